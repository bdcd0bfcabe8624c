/*
 * Drives one FastBle connection at a time. connect sets CONNECTING, and the state becomes CONNECT
 * only after the device connects and notifications on CHA_NOTIFY are on; writeData requires
 * CONNECT. Every state change goes through setState to the state listeners, and the bytes of each
 * notification go to the data listeners. When the link drops, gone reports DISCONNECT. If the
 * reconnect flag is set, connect then runs again for the same device with isReconnect true, and
 * disConnect sets that flag before disconnecting.
 */
package com.selviro.blue;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.lidroid.xutils.util.LogUtils;
import com.selviro.blue.enums.DeviceState;
import com.selviro.blue.listener.BleDataListener;
import com.selviro.blue.listener.BleStateListener;
import com.selviro.ysframework.ble.BleConstans;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Connects to one device at a time through FastBle, turns on the notifications of the device's
 * notify characteristic, writes commands to its write characteristic (BleConstans) and hands every
 * notification to the data listeners. A device that drops is connected again while reconnect is
 * on.
 */
public class SingleDriver {

    private final Set<BleStateListener> stateListeners = new LinkedHashSet<>();
    private final Set<BleDataListener> dataListeners = new LinkedHashSet<>();
    /**
     * UNKNOW until the first connect.
     */
    private DeviceState deviceState = DeviceState.UNKNOW;
    private BluetoothDevice connectDevice;
    private BleDevice bleDevice;
    /**
     * Kept after the device is gone, so DISCONNECT reports still carry it.
     */
    private String address;
    /**
     * Read when the link drops; false until setReconnect or disConnect changes it.
     */
    private boolean reconnect;

    public void addBleStateListener(BleStateListener listener) {
        stateListeners.add(listener);
    }

    public void removeBleStateListener(BleStateListener listener) {
        stateListeners.remove(listener);
    }

    public void addBleDataListener(BleDataListener listener) {
        dataListeners.add(listener);
    }

    public void removeBleDataListener(BleDataListener listener) {
        dataListeners.remove(listener);
    }

    public DeviceState getDeviceState() {
        return deviceState;
    }

    /** The device connected, or being connected; null once it is gone. */
    public BluetoothDevice getConnectDevice() {
        return connectDevice;
    }

    public void setReconnect(boolean reconnect) {
        this.reconnect = reconnect;
    }

    /**
     * Drops the device connected before, if any, without reporting it, then connects to this one.
     * isReconnect tells the listeners, once it is connected, that it was connected again.
     */
    public void connect(String address, BluetoothDevice device, boolean isReconnect) {
        if (bleDevice != null) {
            // The old device's callback is removed first, so its drop reports no DISCONNECT and
            // starts no reconnect.
            BleManager.getInstance().removeConnectGattCallback(bleDevice);
            BleManager.getInstance().disconnectAllDevice();
        }
        this.address = address;
        // Set before CONNECTING is reported, so listeners can already read it.
        connectDevice = device;
        BleDevice target = new BleDevice(device, device.getName());
        bleDevice = target;
        setState(DeviceState.CONNECTING);
        BleManager.getInstance().connect(target, new BleGattCallback() {
            @Override
            public void onStartConnect() {
            }

            @Override
            public void onConnectFail(BleDevice failed, BleException exception) {
                LogUtils.e("连接失败：" + exception);
                // Only the current attempt reports failure; a failure for a device replaced by a
                // later connect is ignored.
                if (bleDevice == target) {
                    gone();
                }
            }

            @Override
            public void onConnectSuccess(BleDevice connected, BluetoothGatt gatt, int status) {
                // The state stays CONNECTING until notifications are on, so writeData still
                // returns false at this point.
                BleManager.getInstance().notify(connected, BleConstans.SERVICE_UUID1, BleConstans.CHA_NOTIFY, null, new BleNotifyCallback() {
                    @Override
                    public void onNotifySuccess() {
                        setState(DeviceState.CONNECT);
                        for (BleStateListener listener : new ArrayList<>(stateListeners)) {
                            listener.onNotifySuccess(BleConstans.CHA_NOTIFY);
                            // reConnected is sent only for a connect called with isReconnect true,
                            // as the drop handler below does.
                            if (isReconnect) {
                                listener.reConnected(address);
                            }
                        }
                    }

                    @Override
                    public void onNotifyFailure(BleException exception) {
                        LogUtils.e("通知开启失败：" + exception);
                        // disConnect(false) clears the reconnect flag, so the drop that follows is
                        // not reconnected.
                        disConnect(false);
                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        for (BleDataListener listener : new ArrayList<>(dataListeners)) {
                            listener.onCharacteristicChanged(BleConstans.CHA_NOTIFY, data);
                        }
                    }
                });
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice gone, BluetoothGatt gatt, int status) {
                gone();
                // The flag is read at this moment, so disConnect(true) makes even a requested
                // disconnect reconnect.
                if (reconnect) {
                    connect(address, device, true);
                }
            }
        });
    }

    /** Stops talking to the device; reconnect says whether the driver connects it again. */
    public void disConnect(boolean reconnect) {
        this.reconnect = reconnect;
        // With no device, only the flag changes and no state is reported.
        if (bleDevice != null) {
            setState(DeviceState.DISCONNECTING);
            BleManager.getInstance().disconnectAllDevice();
        }
    }

    /** Writes a command to the connected device; false when none is connected. */
    public boolean writeData(byte[] data) {
        if (deviceState != DeviceState.CONNECT) {
            return false;
        }
        BleManager.getInstance().write(bleDevice, BleConstans.SERVICE_UUID1, BleConstans.CHA_WRITE, data, new BleWriteCallback() {
            @Override
            public void onWriteSuccess(int current, int total, byte[] justWrite) {
            }

            @Override
            public void onWriteFailure(BleException exception) {
                LogUtils.e("写入失败：" + exception);
            }
        });
        // True means the write was handed to FastBle; a failed write is only logged.
        return true;
    }

    private void gone() {
        // Clearing bleDevice also makes a late onConnectFail for this attempt do nothing.
        connectDevice = null;
        bleDevice = null;
        setState(DeviceState.DISCONNECT);
    }

    private void setState(DeviceState state) {
        deviceState = state;
        // The state is stored before listeners are called, so getDeviceState inside a callback
        // already returns the new state.
        for (BleStateListener listener : new ArrayList<>(stateListeners)) {
            listener.deviceStateChange(address, state);
        }
    }
}
