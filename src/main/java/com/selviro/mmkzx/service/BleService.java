/*
 * Runs one Bluetooth LE GATT connection as a bound Android service. It connects to a device by
 * address, checks for a fixed vendor service, turns on notifications and sends commands through a
 * queue that moves on with each write callback. Notifications on the read characteristic go to
 * BleDeal, and state changes go out as local broadcasts. The flow is connectBle, then
 * onConnectionStateChange, then discoverServices, then onServicesDiscovered, which queues the
 * first command, enables notifications after 500 ms and arms a 3500 ms data timeout; the
 * descriptor write then starts NotifyThread, which queues a second command. The GATT handle, the
 * queue and the static connection fields are shared by the caller thread, the main Handler, GATT
 * callback threads and the helper threads, and an unexpected disconnect from the current address
 * starts a thread that reconnects to the saved address.
 */
package com.selviro.mmkzx.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.util.Log;

import com.lidroid.xutils.util.LogUtils;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.StringUtils;
import com.selviro.mmkzx.MyApp;
import com.selviro.ysframework.sdk.AccessBean;
import com.selviro.ysframework.shared.ShareperferencesDevice;
import com.selviro.ysframework.ble.Command;
import com.selviro.mmkzx.utils.FileUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import com.selviro.ysframework.ble.service.DisConnctUtil;

public class BleService extends Service {

    /**
     * Looked up again on every initBle call, together with mBluetoothAdapter.
     */
    public BluetoothManager mBluetoothManager;
    /**
     * Pending commands, oldest last. It is guarded by the synchronized writeValue and writeValue2,
     * but onServicesDiscovered clears it without that lock.
     */
    public List<byte[]> waitList = new ArrayList<>();
    /**
     * Sends intents only to receivers registered in this app's process; it is set in onCreate, so
     * broadcasts need the service to be created first.
     */
    private LocalBroadcastManager localBroadcastManager;
    public BluetoothAdapter mBluetoothAdapter;
    /**
     * The single live GATT handle. disConnectBle, failed discovery, a failed descriptor write and
     * an unexpected disconnect set it to null, so most methods check it before use.
     */
    public BluetoothGatt mBluetoothGatt;
    public static final String BLE_SERVICE_UUID = "CDEACB80-5235-4C07-8846-93A37EE6B86D";
    public static final String BLE_CHARACTERISTIC_READ_UUID = "CDEACB81-5235-4C07-8846-93A37EE6B86D";
    /**
     * Client Characteristic Configuration descriptor from the Bluetooth standard; writing
     * ENABLE_NOTIFICATION_VALUE to it turns notifications on at the device.
     */
    public static final String DES_UUID1 = "00002902-0000-1000-8000-00805f9b34fb";
    public static final String BLE_CHARACTERISTIC_WRITE_UUID = "CDEACB82-5235-4C07-8846-93A37EE6B86D";
    /**
     * Same string as BLE_CHARACTERISTIC_READ_UUID, so reads and notifications use one
     * characteristic.
     */
    public static final String BLE_CHARACTERISTIC_NOTIFY_UUID = "CDEACB81-5235-4C07-8846-93A37EE6B86D";
    public static final String TAG = BleService.class.getSimpleName();
    private final IBinder mBinder = new LocalBinder();
    /**
     * Set only after a successful service discovery and cleared on the first disconnect that
     * follows, so the disconnect broadcast and callback fire once per session.
     */
    public static boolean isDisAlarm;
    public static BluetoothDevice device;
    /**
     * True only once onServicesDiscovered has found the required characteristics; writeValue
     * queues nothing while it is false.
     */
    public static boolean connect_flag;
    /**
     * Address of the device currently being connected; the disconnect handling and AutoReConn
     * compare against it.
     */
    public static String deviceAddress;
    /**
     * Invoked from the GATT callback thread when a discovered session ends.
     */
    DisCallBack disCallBack;


    public static final String ACTION_ASSI = "com.selviro.ysframework.ble.BleService.ACTION_ASSI";
    public static final String ACTION_STATE_CONNECTED = "com.selviro.ysframework.ble.BleService.ACTION_STATE_CONNECTED";
    public static final String ACTION_STATE_DISCONNECTED = "com.selviro.ysframework.ble.BleService.ACTION_STATE_DISCONNECTED";
    public static final String ACTION_STATE_ABNORMALITY_CONNECT = "com.selviro.ysframework.ble.BleService.ACTION_STATE_ABNORMALITY_CONNECT";
    public static final String ACTION_STATE_SERVICE_DISCOVERED = "com.selviro.ysframework.ble.BleService.ACTION_STATE_SERVICE_DISCOVERED";

    @Override
    public void onCreate() {
        super.onCreate();
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        // Receives every notification payload from the read characteristic.
        bleDeal = new BleDeal();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Drops the GATT connection once all bound clients have unbound.
        disConnectBle();
        return super.onUnbind(intent);
    }

    /**
     * Returns at once when there is no handle, so a second call does nothing; otherwise it
     * disconnects, closes and clears the handle and marks the service as not connected.
     */
    public void disConnectBle() {
        if (mBluetoothGatt == null) {
            return;
        }
        mBluetoothGatt.disconnect();
        mBluetoothGatt.close();
        connect_flag = false;
        mBluetoothGatt = null;
        Log.e(TAG, "disConnectBle。断开连接");
    }

    /**
     * Static, so callers can check the state without a bound instance.
     */
    public static boolean isConnected() {
        return connect_flag;
    }

    /**
     * 连接设备
     */
    public boolean connectBle(String address) {
        // Refreshes the manager and adapter, then tears down any existing connection before
        // opening a new one.
        initBle();
        disConnectBle();
        //如果设备不为空，并且地址相等，那么直接进行重连
        if (!StringUtils.isEmpty(deviceAddress) && deviceAddress.equals(address) && mBluetoothGatt != null) {
            Log.e(TAG,"设备重连接");
            return mBluetoothGatt.connect();
        } else {
            // Throws IllegalArgumentException if the address is not a valid Bluetooth address.
            BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
            if (device == null) {
                Log.e(TAG, "device不存在");
                connect_flag = false;
                return connect_flag;
            }
            this.device = device;
            this.deviceAddress = address;
            Log.e(TAG,"设备连接");
            // autoConnect is false, so this is a direct connection attempt. true only means the
            // attempt started; the outcome arrives in onConnectionStateChange.
            mBluetoothGatt = device.connectGatt(getApplicationContext(), false, mGattCallback);
            return true;
        }
    }

    /**
     * 事件广播
     *
     * @param action
     */
    public void broadcastUpdate(final String action) {
        // Sends a plain action intent with no extras.
        localBroadcastManager.sendBroadcast(new Intent(action));
    }

    public void broadcastUpdate(final String action, final String key, final String datas) {

        Intent intent = new Intent(action);
        intent.putExtra(key, datas);
        localBroadcastManager.sendBroadcast(intent);
    }

    public void broadcastUpdate(final String action, final String key, final byte[] datas) {
        Intent intent = new Intent(action);
        intent.putExtra(key, datas);
        localBroadcastManager.sendBroadcast(intent);
    }

    public void broadcastUpdate(final String action, final String key, final int data) {
        final Intent intent = new Intent();
        intent.setAction(action);
        intent.putExtra(key, data);
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * Has the same effect as the String overload above.
     */
    public void brocastUpdate2(final String action, final String key, final String data) {
        final Intent intent = new Intent();
        intent.setAction(action);
        intent.putExtra(key, data);
        localBroadcastManager.sendBroadcast(intent);
    }

    // 事件广播
    public void broadcastUpdate(final String action, final String key, final AccessBean datas) {
        Intent intent = new Intent();
        intent.setAction(action);
        intent.putExtra(key, datas);
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * 蓝牙初始化
     *
     * @return 是否获取到蓝牙适配器
     */
    public boolean initBle() {
        // Returns false when the system has no Bluetooth service or no adapter.
        mBluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        /**首先判断手机是否支持蓝牙模块**/
        if (mBluetoothManager == null) {
            return false;
        }
        mBluetoothAdapter = mBluetoothManager.getAdapter();
        return mBluetoothAdapter != null;
    }

    /**
     * Created when the service is constructed, so its runnables run on the main thread.
     */
    Handler handler = new Handler();
    /**
     * Set by the first notification after discovery; the 3500 ms timeout checks it.
     */
    boolean isNotify = false;

    /**
     * 延时发送指令，失败则再发送一次
     *
     * @param command
     * @param interval
     */
    private void writeCommand(final byte[] command, final int interval) {
        // The connection is checked when the command is scheduled, not when it runs after interval
        // milliseconds.
        if (isConnected()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A false result is retried exactly once and the second result is discarded.
                    boolean flag = MyApp.getBleService().writeValue(command);
                    LogUtils.e("flag" + flag);
                    if (!flag) {
                        MyApp.getBleService().writeValue(command);
                    }
                }
            }, interval);
        } else {
            LogUtils.e("蓝牙未连接");
        }
    }

    /**
     * 蓝牙读取设备数据
     * 读需要指定uuid
     */
    public void readCharacteristic(String service, String characteristic) {
        // The value arrives in onCharacteristicRead, which only logs it.
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            return;
        }
        BluetoothGattCharacteristic bc = getCharacteristic(service, characteristic);
        if (null != bc) {
            mBluetoothGatt.readCharacteristic(bc);
        }
    }

    /**
     * 按UUID获取特征值
     *
     * @param serviceUuid
     * @param characteristicUuid
     * @return
     */
    private BluetoothGattCharacteristic getCharacteristic(String serviceUuid, String characteristicUuid) {
        if (mBluetoothGatt == null) {
            return null;
        }
        // Returns null when there is no handle, or when the service or characteristic is absent; a
        // malformed UUID string makes UUID.fromString throw.
        BluetoothGattService service = mBluetoothGatt.getService(UUID.fromString(serviceUuid));
        if (null != service) {
            BluetoothGattCharacteristic bc = service.getCharacteristic(UUID
                    .fromString(characteristicUuid));
            return bc;
        }
        return null;
    }

    public void setCharacteristicNotification(BluetoothGattCharacteristic bc, boolean enabled) {
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            return;
        }
        // Enables notification delivery on the phone side; the descriptor write below tells the
        // device to send, and its result arrives in onDescriptorWrite.
        mBluetoothGatt.setCharacteristicNotification(bc, true);
        BluetoothGattDescriptor descriptor = bc.getDescriptor(UUID
                .fromString(DES_UUID1));
        if (descriptor == null) {
            return;
        }
        descriptor
                .setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        mBluetoothGatt.writeDescriptor(descriptor);

    }

    /**
     * 给蓝牙发送指令使用
     *
     * @param data
     * @return
     */
    public synchronized boolean writeValue(byte[] data) {

        // FIFO queue: new data goes in at index 0 and the oldest item sits at the tail. For
        // example, writeValue(A) makes [A] and sends A; writeValue(B) makes [B, A] and returns
        // true without sending; when A's write succeeds, onCharacteristicWrite removes A and sends
        // B.
        if (isConnected()) {
            waitList.add(0, data);
            // Only the call that finds the queue empty starts a transmission; later items wait for
            // onCharacteristicWrite to send them.
            if (waitList.size() == 1) {
                boolean started = writeValue2();
                if (!started) {
                    // Removes the item that could not start, so the next writeValue finds an empty
                    // queue and tries again.
                    waitList.remove(0);
                }
                return started;
            }
            return true;
        } else {
            // While disconnected the data is not queued, yet true is still returned.
            return true;
        }

    }

    /**
     * Sends the tail item but leaves it in the queue; onCharacteristicWrite removes it only after
     * a successful write. A failed start is retried once right away.
     */
    public synchronized boolean writeValue2() {
        if (waitList.size() > 0) {
            byte[] datas = waitList.get(waitList.size() - 1);
            boolean res = writeDate(BLE_SERVICE_UUID, BLE_CHARACTERISTIC_WRITE_UUID, datas);
            if (!res) {

                return writeDate(BLE_SERVICE_UUID, BLE_CHARACTERISTIC_WRITE_UUID, datas);
            }

            return res;
        }
        return false;
    }

    /**
     * 开始通知手机读取蓝牙数据
     *
     * @param serviceUuid
     * @param characteristicUuid
     */
    private void startNotification(String serviceUuid, String characteristicUuid) {
        // If the characteristic is missing the handle is closed, though the field keeps its value.
        BluetoothGattCharacteristic bc = getCharacteristic(serviceUuid, characteristicUuid);
        if (null != bc) {
            LogUtils.e("获取到了通知");
            final int charaProp = bc.getProperties();
            if ((charaProp | BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
                Log.e("BleService","继续清理1");
                setCharacteristicNotification(bc, true);
            }
        } else {
            if (mBluetoothGatt != null) {
                mBluetoothGatt.close();
            }
        }
    }

    /**
     * A new formatter on each call, using the default locale and time zone.
     */
    private String getNowTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        return sdf.format(date);
    }

    private synchronized boolean writeDate(String service, String characteristic, byte[] bytes) {

        // Builds a lowercase hex string for the log, two digits per byte; for example, bytes 0x0A
        // and (byte) 0xFF give "0aff".
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            String b = String.format("%02x", bytes[i]).toString().trim();
            stringBuilder.append(b);
        }
        FileUtils.initData(getNowTime() + " 发送：" + stringBuilder.toString());
        Log.e(TAG, "发送：" + stringBuilder.toString());

        BluetoothGattCharacteristic bc = getCharacteristic(service, characteristic);
        if (null == bc) {
            // Shows a toast from whatever thread calls this, including GATT callback threads.
            ToastTool.showNormalShort(this, "Not found characteristic");
            Log.e(TAG, "Not found characteristic");
            return false;
        }
        bc.setValue(bytes);
        // Android returns false when the write cannot be queued, for example while another GATT
        // operation is still pending; the retry is made once at once.
        boolean state = mBluetoothGatt.writeCharacteristic(bc);
        if (!state) {
            state = mBluetoothGatt.writeCharacteristic(bc);
            Log.e(TAG, "写入失败：" + state);
        } else {
            Log.e(TAG, "写入成功：" + state);
        }

        FileUtils.initData("写入状态：" + state);
        Log.e(TAG, "写入状态：" + state);
        return state;
    }


    /**
     * Callbacks run on a Binder thread rather than the main thread, so fields shared with the
     * Handler and other threads are read and written without a common lock, except for the queue
     * block in onCharacteristicWrite.
     */
    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        /**
         *  连接状态改变回调
         * @param gatt
         * @param status
         * @param newState
         */
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            LogUtils.e("gatt" + gatt);
            LogUtils.e("mBluetoothGatt" + mBluetoothGatt);
            Log.e(TAG, "newState:" + newState + "status:" + status);
            // Any other mix of state and status, including a connect with a non-success status, is
            // handled as a disconnect.
            if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                //连接成功
                try {
                    // Blocks the callback thread for 100 ms before starting service discovery.
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Log.e(TAG, "连接成功");
                // 扫描蓝牙服务
                mBluetoothGatt.discoverServices();
            } else {
                Log.e(TAG, "onConnectionStateChange 断开连接");
                connect_flag = false;
                // Only a drop of the current device closes the handle, starts reconnection and
                // sends the abnormal-connection broadcast.
                if (deviceAddress != null && deviceAddress.equals(gatt.getDevice().getAddress())) {
                    mBluetoothGatt.close();
                    mBluetoothGatt = null;
                    AutoReConn autoReConn = new AutoReConn();
                    autoReConn.start();
                    String intentAction_curr = "com.selviro.ysframework.ble.BleService.ACTION_STATE_ABNORMALITY_CONNECT";
                    broadcastUpdate(intentAction_curr);
                }

                // Sends the disconnected broadcast and callbacks only when the session had reached
                // service discovery.
                if (deviceAddress.equals(gatt.getDevice().getAddress()) && isDisAlarm) {
                    isDisAlarm = false;
                    String intentAction_curr = "com.selviro.ysframework.ble.BleService.ACTION_STATE_DISCONNECTED";
                    broadcastUpdate(intentAction_curr);
                    if (disCallBack != null) {
                        disCallBack.disconnect();
                    }
                    DisConnctUtil.disConnect();
                }
            }
        }

        // Polls once a second; it ends only after it has reconnected or been interrupted.
        class AutoReConn extends Thread {
            /**
             * Read once, when the thread object is created; later changes to the saved address are
             * not picked up.
             */
            String address = ShareperferencesDevice.getAddress(getBaseContext());
            boolean flag = true;

            @Override
            public void run() {
                while (flag) {
                    try {
                        Thread.sleep(1000);
                        // 蓝牙未开启或没有保存的地址时继续等待
                        if (!mBluetoothAdapter.isEnabled() || StringUtils.isEmpty(address)) {
                            continue;
                        }
                        // Reconnects only if the saved address is still the current device;
                        // otherwise it goes on polling.
                        if (deviceAddress != null && deviceAddress.equals(address)) {
                            flag = false;
                            if (mBluetoothGatt != null) {
                                mBluetoothGatt.close();
                                mBluetoothGatt = null;
                            }
                            connectBle(address);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        return;
                    }
                }
            }
        }

        /**
         * 蓝牙通知硬件匹配读取成功回调
         * @param gatt
         * @param descriptor
         * @param status
         */
        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);
            LogUtils.e("BleService" + "onDescriptorWrite" + status);
            // 写入失败则关闭连接
            if (status != 0) {
                mBluetoothGatt.close();
                mBluetoothGatt = null;
                return;
            }
            // UUID.toString gives lowercase text, so it is uppercased to match the uppercase
            // constants.
            String cuuid = descriptor.getCharacteristic().getUuid().toString().toUpperCase();
            if (cuuid.equals(BleService.BLE_CHARACTERISTIC_NOTIFY_UUID)) {
                // Notifications are now on, so the follow-up command is sent from a separate
                // thread.
                NotifyThread notifyThread = new NotifyThread();
                notifyThread.start();
            }
        }


        /**
         *  获取读取硬件数据回调
         * @param gatt
         * @param characteristic
         * @param status
         */
        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            LogUtils.e("onCharacteristicRead");
            super.onCharacteristicRead(gatt, characteristic, status);
        }

        /**
         *硬件写入回调
         * @param gatt
         * @param characteristic
         * @param status
         */
        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            LogUtils.e("BleServiceonCharacteristicWrite" + status);
            // On success the sent tail item is removed and the next one is sent; on failure the
            // same tail item is sent again.
            if (status == BluetoothGatt.GATT_SUCCESS) {

                synchronized (BleService.this) {
                    if (waitList.size() >= 1) {
                        waitList.remove(waitList.size() - 1);
                    }
                }
                writeValue2();
            } else {
                writeValue2();
            }
        }

        /**
         * 这里开始进行广播机制数据采集
         *
         * @param gatt
         * @param characteristic
         */
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {

            String uuid = characteristic.getUuid().toString().trim();
            byte[] datas = characteristic.getValue();
            // Decoded with the default charset only for the log line.
            String s = new String(datas);
            LogUtils.e("BleServiceonCharacteristicChanged" + " :uuid" + s);
            if (uuid.toUpperCase().equals(BLE_CHARACTERISTIC_READ_UUID)) {
                isNotify = true;
                // Cancels every pending runnable on the handler: the 3500 ms timeout, the 500 ms
                // notification start if it has not run yet, and any writeCommand posts.
                handler.removeCallbacksAndMessages(null);
                bleDeal.dealData(datas, BleService.this);
            }
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            super.onReadRemoteRssi(gatt, rssi, status);
            // The extra key is the empty string, so receivers read the RSSI under "".
            broadcastUpdate(ACTION_ASSI, "", rssi);
        }

        /**
         *服务扫描回调
         *status 0 表示成功 其他表示不成功
         * @param gatt
         * @param status
         */
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            Log.e(TAG, "status :" + status + "gatt" + gatt);
            // Drops any commands left from an earlier session before the new one starts.
            waitList.clear();
            if (status == BluetoothGatt.GATT_SUCCESS) {
                BluetoothGattService bluetoothGattService = gatt.getService(UUID.fromString(BLE_SERVICE_UUID));
                if (bluetoothGattService != null &&
                        bluetoothGattService.getCharacteristic(UUID.fromString(BLE_CHARACTERISTIC_READ_UUID)) != null &&
                        bluetoothGattService.getCharacteristic(UUID.fromString(BLE_CHARACTERISTIC_WRITE_UUID)) != null) {
                    // connect_flag must be true before writeValue, because writeValue queues
                    // nothing while disconnected.
                    connect_flag = true;
                    writeValue(Command.BluCommand);
                    isDisAlarm = true;
                    broadcastUpdate("com.selviro.ysframework.ble.BleService.ACTION_STATE_CONNECTED");
                    broadcastUpdate("com.selviro.ysframework.ble.BleService.ACTION_STATE_SERVICE_DISCOVERED");
                    device = gatt.getDevice();
                    isNotify = false;
                    // Notifications are enabled 500 ms later on the main thread rather than inside
                    // this callback.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startNotification(BLE_SERVICE_UUID, BLE_CHARACTERISTIC_NOTIFY_UUID);
                        }
                    }, 500);
                    // 规定时间内没有收到通知数据则断开
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isNotify) {
                                disConnectBle();
                            }
                        }
                    }, 3500);
                } else {
                    // The device lacks the expected service or characteristics, so the connection
                    // is dropped.
                    disConnectBle();
                }
            } else {
                //如果失败直接关闭蓝牙连接
                mBluetoothGatt.close();
                mBluetoothGatt = null;
            }
            super.onServicesDiscovered(gatt, status);
        }
    };
    /**
     * Created in onCreate.
     */
    BleDeal bleDeal;

    /**
     * 开启硬件读取
     */
    public class NotifyThread extends Thread {
        @Override
        public void run() {
            Log.e(TAG, "NotifyThread");
            if (initBle()) {
                try {
                    Thread.sleep(100);
                    writeValue(Command.XLHCommand);
                } catch (Exception e) {
                }
            }

        }
    }

    /**
     * Lets clients in the same process get the service instance directly once they bind.
     */
    public class LocalBinder extends Binder {
        /**
         * 获取服务
         * @return
         */
        public BleService getInstance() {
            return BleService.this;
        }
    }

    public interface DisCallBack {
        void disconnect();
    }

    public DisCallBack getDisCallBack() {
        return disCallBack;
    }

    /**
     * Replaces any earlier callback; pass null to stop callbacks.
     */
    public void setDisCallBack(DisCallBack disCallBack) {
        this.disCallBack = disCallBack;
    }

}
