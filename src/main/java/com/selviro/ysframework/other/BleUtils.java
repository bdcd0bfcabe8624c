/*
 * Manages one Bluetooth LE link to a device through FastBle's BleManager as a lazily created
 * singleton: scanning, connecting, writing commands, and parsing framed replies into numbered
 * events posted through EventUtils. Outgoing commands go through sendCommand into a queue that a
 * self-reposting runnable drains one at a time. Incoming notification bytes are reassembled into
 * frames and decoded by dealData. A successful connect checks the GATT service, enables
 * notifications, replays remembered mode and project commands, connects the socket link and starts
 * a heartbeat, while an unexpected disconnect may offer the user a reconnect scan. A separate
 * chain starting at indicate switches the device into DFU and hands a zip file to the Nordic DFU
 * service.
 */
package com.selviro.ysframework.other;

import android.app.Activity;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleIndicateCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanAndConnectCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.hjq.base.action.HandlerAction;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.i56s.haier.bean.CommandUploadBean;
import com.i56s.haier.utils.MMKVTools;
import com.tencent.mmkv.MMKV;
import com.selviro.ysframework.R;
import com.selviro.ysframework.app.AppActivity;
import com.selviro.ysframework.app.AppApplication;
import com.selviro.ysframework.bean.AlarmBean;
import com.selviro.ysframework.bean.DeviceInfo;
import com.selviro.ysframework.bean.DeviceStateInfo;
import com.selviro.ysframework.bean.JdpgbgBleBean;
import com.selviro.ysframework.bean.PeriodParamBean;
import com.selviro.ysframework.dfu.DfuService;
import com.selviro.ysframework.http.api.DeviceFunctionApi;
import com.selviro.ysframework.http.api.LoadReportApi;
import com.selviro.ysframework.http.model.HttpData;
import com.selviro.ysframework.other.event.EventUtils;
import com.selviro.ysframework.ui.drill.base.BaseDrillActivity;
import com.i56s.haier.game.activity.BearGameActivity;
import com.i56s.haier.game.activity.SharkGameActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import no.nordicsemi.android.dfu.DfuServiceInitiator;

/**
 * All connection state lives in instance fields shared between BleManager callbacks and runnables
 * posted through HandlerAction, so callers go through getInstance; the constructor is private.
 */
public class BleUtils implements HandlerAction {

    private final static String TAG = "BleUtils";

    /**
     * Set once by getInstance; volatile so the double-checked lock publishes a fully constructed
     * instance.
     */
    private static volatile BleUtils instance = null;

    /**
     * Addresses already reported during the current scan; cleared by each startScan so every
     * device posts its found event once per scan.
     */
    private final List<String> mScanResults = new ArrayList<>();

    /**
     * Created on connect success and never set back to null; after a disconnect it remains with
     * isConnect false, so checks need the flag as well as a non-null value.
     */
    private DeviceInfo mDeviceInfo;

    /**
     * Address to connect to automatically when a scan sees it; empty or null means no
     * auto-connect. Cleared on connect success, or when a scan ends without seeing it.
     */
    private String awaitReconnectDeviceMac;
    /**
     * Address of a connect in progress, set in onStartConnect and emptied on success, failure or
     * disDevices; the isConnecting methods read it.
     */
    private String mConnectingDeviceMac;
    /**
     * Pending writes, drained from the head by mCommandSendRun and cleared on each new connection
     * so commands meant for an earlier link are not sent.
     */
    private final List<ByteBean> mCommandList = new ArrayList<>();

    /**
     * Last command for each of two slots, filled by sendCommand and replayed by openNotify after
     * every connect, so the device gets that state back after a reconnect. Slots stay null until a
     * matching command is sent.
     */
    private final byte[][] modeProjectCommand = new byte[2][];

    /**
     * 发送队列
     */
    private final Runnable mCommandSendRun = new Runnable() {
        @Override
        public void run() {
            // Polls every 50 ms while idle or disconnected; after a write it waits that command's
            // own delay. Example: A queued with 200 and B with 1000 give A now, B 200 ms later,
            // and the next poll 1000 ms after B.
            long delay = 50;
            // While disconnected nothing is removed, so queued commands wait until the next
            // connect success clears them.
            if (isConnected() && !mCommandList.isEmpty()) {
                ByteBean byteBean = mCommandList.get(0);
                delay = byteBean.delay;
                writeData(byteBean.bytes);
                mCommandList.remove(0);
            }
            // Reposts itself unconditionally, so once the constructor starts it the loop runs for
            // the life of the singleton.
            postDelayed(this, delay);
        }
    };

    private BleUtils() {
        // Changes the global LogUtils config, so this class's many log calls are also written to
        // file.
        LogUtils.getConfig().setLog2FileSwitch(true);
        // Starts the queue drain loop; nothing here ever removes it.
        post(mCommandSendRun);
    }

    /**
     * Double-checked locking: the outer check avoids locking once the instance exists, and the
     * inner check stops two racing threads from each building one.
     */
    public static BleUtils getInstance() {
        if (instance == null) {
            synchronized (BleUtils.class) {
                if (instance == null) {
                    instance = new BleUtils();
                }
            }
        }
        return instance;
    }

    /**
     * True only while a connect to exactly this address sits between onStartConnect and its
     * outcome.
     */
    public boolean isConnecting(String mac) {
        return !TextUtils.isEmpty(mConnectingDeviceMac) && mConnectingDeviceMac.equals(mac);
    }


    public boolean isConnecting() {
        return !TextUtils.isEmpty(mConnectingDeviceMac);
    }

    public DeviceInfo getDeviceInfo() {
        return mDeviceInfo;
    }

    /**
     * Requires both the local isConnect flag and BleManager's own state, so a stale mDeviceInfo
     * from an earlier link and a link BleManager has dropped both read as disconnected.
     */
    public boolean isConnected() {
        return mDeviceInfo != null && mDeviceInfo.getMac() != null && mDeviceInfo.isConnect && BleManager.getInstance().isConnected(mDeviceInfo.getMac());
    }

    /**
     * Unlike isConnected(), this ignores the isConnect flag and checks only the address match and
     * BleManager's state.
     */
    public boolean isConnected(String mac) {
        return mDeviceInfo != null && mDeviceInfo.getMac().equals(mac) && BleManager.getInstance().isConnected(mDeviceInfo.getMac());
    }

    public void startScan() {
        startScan("");
    }

    /**
     * Passing an address makes this scan connect to that device as soon as it is seen;
     * showDisconnectDialog uses this to reconnect.
     */
    public void startScan(String deviceMac) {
        awaitReconnectDeviceMac = deviceMac;
        mScanResults.clear();
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
                // The success flag is not passed on; the same event is posted either way.
                EventUtils.post(1006);
            }

            @Override
            public void onScanning(BleDevice bleDevice) {
                // BleManager may report a device repeatedly during one scan; the list keeps each
                // address to one found event.
                if (!mScanResults.contains(bleDevice.getMac())) {
                    mScanResults.add(bleDevice.getMac());
                    EventUtils.post(1007, new DeviceInfo(bleDevice.getName(), bleDevice.getMac()));
                    // Once a reconnect target is set, seeing that target's address in this scan
                    // starts a connect to it. connect() then stops the scan.
                    if (!TextUtils.isEmpty(awaitReconnectDeviceMac) && awaitReconnectDeviceMac.equals(bleDevice.getMac()) && !isConnected()) {
                        connect(awaitReconnectDeviceMac);
                    }

                }
            }

            @Override
            public void onScanFinished(List<BleDevice> list) {
                EventUtils.post(1008);
                // If the target never appeared it is dropped, so a later plain scan cannot connect
                // to it; if it did appear the field is left as is, and onConnectSuccess clears it.
                if (!TextUtils.isEmpty(awaitReconnectDeviceMac) && !mScanResults.contains(awaitReconnectDeviceMac)) {
                    awaitReconnectDeviceMac = "";
                }
            }
        });
    }

    /**
     * Exceptions from cancelScan are only printed, so callers such as connect can call this
     * whether or not a scan is running.
     */
    public void stopScan() {
        try {
            BleManager.getInstance().cancelScan();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the disconnect event with the address of any connect in progress, then forgets that
     * address.
     */
    public void disDevices() {
        BleManager.getInstance().disconnectAllDevice();
        EventUtils.post(1005, mConnectingDeviceMac);
        this.mConnectingDeviceMac = "";
    }

    /**
     * Flow is: stop the scan, drop any earlier link, then connect; the callback fills mDeviceInfo
     * only after the expected service and both characteristics are found.
     */
    public void connect(String mac) {
        stopScan();
        // mDeviceInfo is non-null after any earlier successful connect, even when that link is
        // gone, so in that case all links are dropped before the new connect.
        if (mDeviceInfo != null) {
            BleManager.getInstance().disconnectAllDevice();
        }
        BleManager.getInstance()
                .connect(mac, new BleGattCallback() {
                    @Override
                    public void onStartConnect() {
                        // Set here rather than before calling connect, so isConnecting turns true
                        // only once BleManager has begun.
                        mConnectingDeviceMac = mac;
                        EventUtils.post(1001);
                    }

                    @Override
                    public void onConnectFail(BleDevice bleDevice, BleException exception) {
                        mConnectingDeviceMac = "";
                        EventUtils.post(1004, mac);
                    }

                    @Override
                    public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                        // Both characteristics of this service must exist; the first is used for
                        // notifications by openNotify and the second for writes by writeData,
                        // which name them by the same UUID strings.
                        BluetoothGattService service = gatt.getService(UUID.fromString("CDEACB80-5235-4C07-8846-93A37EE6B86D"));
                        if (service != null) {
                            BluetoothGattCharacteristic notify = service.getCharacteristic(UUID.fromString("CDEACB81-5235-4C07-8846-93A37EE6B86D"));
                            BluetoothGattCharacteristic write = service.getCharacteristic(UUID.fromString("CDEACB82-5235-4C07-8846-93A37EE6B86D"));
                            if (notify != null && write != null) {
                                mConnectingDeviceMac = "";
                                awaitReconnectDeviceMac = "";
                                mDeviceInfo = new DeviceInfo(bleDevice.getName(), bleDevice.getMac());
                                mDeviceInfo.setBleDevice(bleDevice);
                                mDeviceInfo.isConnect = true;
                                // Drops commands queued for an earlier link before openNotify
                                // queues the setup and replay commands.
                                mCommandList.clear();
                                openNotify(notify);
                                // The connected event, saving the address, the sound, the socket
                                // connect and the heartbeat run 500 ms after notify setup has been
                                // started.
                                postDelayed(() -> {
                                    EventUtils.post(1003, mac);
                                    AppSPUtils.saveLastConnectDeviceMac(mac);
                                    SoundUtils.getInstance().play(R.raw.ble_connect_success);
                                    SocketUtils.getInstance().connect();
                                    startHeartbeat();
                                }, 500);
                            } else {
                                mConnectingDeviceMac = "";
                                // A device without the expected service or characteristics is
                                // rejected; disconnect(true) also stops the heartbeat and the
                                // socket.
                                disconnect(true);
                            }
                        } else {
                            mConnectingDeviceMac = "";
                            disconnect(true);
                        }
                    }

                    @Override
                    public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
                        // Resets per-link state, the lease-count retry budget and the
                        // function-request guard, so the next connection repeats both.
                        mSendCount = 3;
                        isLoadPermision = false;
                        if (mDeviceInfo != null) {
                            mDeviceInfo.isConnect = false;
                            // The function set fetched over HTTP belongs to this link; the next
                            // serial reply fetches it again.
                            mDeviceInfo.setFunction(null);
                        }
                        // A disconnect during the DFU switch is expected, so it is handled like an
                        // active one: no sound, no socket disconnect and no dialog.
                        if (isDfu) {
                            stopHeartbeat();
                            isActiveDisConnected = true;
                        } else {
                            SoundUtils.getInstance().play(R.raw.ble_disconnect);
                        }
                        // Only a link dropped from the device side gets here; the dialog is
                        // skipped while the top activity is one of the three drill or game screens
                        // and reports isDrilling.
                        if (!isActiveDisConnected) {
                            stopHeartbeat();
                            SocketUtils.getInstance().disconnect();
                            boolean isShow = true;
                            Activity activity = ActivityUtils.getTopActivity();
                            if (activity != null) {
                                boolean isDrilling;
                                if (activity instanceof BaseDrillActivity) {
                                    isDrilling = ((BaseDrillActivity) activity).isDrilling();
                                    isShow = !isDrilling;
                                } else if (activity instanceof BearGameActivity) {
                                    isDrilling = ((BearGameActivity) activity).isDrilling();
                                    isShow = !isDrilling;
                                } else if (activity instanceof SharkGameActivity) {
                                    isDrilling = ((SharkGameActivity) activity).isDrilling();
                                    isShow = !isDrilling;
                                }
                                if (isShow) {
                                    showDisconnectDialog(activity, device.getMac());
                                }
                            }
                        }
                        // Posted for every disconnect, active or not.
                        EventUtils.post(1005, mac);
                    }
                });
    }

    /**
     * On confirm, runs MyUtils.startCheckBle and, only if it reports success, starts a scan that
     * auto-connects to the lost device. The cast requires the activity to be an AppActivity.
     */
    private void showDisconnectDialog(Activity context, String mac) {
        DialogUtils.showTip(context, R.string.device_disconnect, dialog -> MyUtils.startCheckBle((AppActivity) context, success -> {
            if (success) {
                startScan(mac);
            }
        }));
    }


    /**
     * Uses mDeviceInfo's BleDevice, so it must run after mDeviceInfo is set, as onConnectSuccess
     * does.
     */
    public void openNotify(BluetoothGattCharacteristic notify) {
        BleManager.getInstance()
                .notify(mDeviceInfo.getBleDevice(), "CDEACB80-5235-4C07-8846-93A37EE6B86D", "CDEACB81-5235-4C07-8846-93A37EE6B86D", notify, new BleNotifyCallback() {
                    @Override
                    public void onNotifySuccess() {
                        // Three setup commands are queued first, then the remembered slot
                        // commands; with 200 ms spacing the first slot command is written about
                        // 600 ms after the first setup command.
                        sendCommand(CommandUtils.COMMAND_BLE_CONNECTED);
                        sendCommand(CommandUtils.COMMAND_DEV_SERIAL);
                        sendCommand(CommandUtils.COMMAND_DEV_VERSION);
                        for (byte[] bytes : modeProjectCommand) {
                            if (bytes != null && bytes.length > 0) {
                                sendCommand(bytes);
                            }
                        }
                    }

                    @Override
                    public void onNotifyFailure(BleException exception) {
                        LogUtils.e(TAG, "Notify Failure", exception);
                    }

                    @Override
                    public void onCharacteristicChanged(byte[] bytes) {
                        if (bytes == null) {
                            return;
                        }
                        // Frames run from a 0x02 byte to a 0x03 byte and may be split across
                        // notifications, since mDataBuffer is a field that keeps a partial frame
                        // between calls. Bytes that arrive while no frame is open are dropped.
                        for (byte b : bytes) {
                            // A start byte while a frame is still open means the old one never got
                            // its end byte; its hex goes into the third argument of a
                            // CommandUploadBean and the buffer restarts at this byte.
                            if (b == 0x02) {
                                if (!mDataBuffer.isEmpty()) {
                                    MMKVTools.INSTANCE.getCommandList().add(new CommandUploadBean(null, null, bytesToString(mDataBuffer)));
                                }
                                mDataBuffer.clear();
                                mDataBuffer.add(b);
                            } else if (!mDataBuffer.isEmpty() && mDataBuffer.get(0) == 0x02) {
                                mDataBuffer.add(b);
                                // The end byte completes the frame and buf keeps both markers, so
                                // dealData finds the type at index 1. Example: notification 02 47
                                // 35 03 yields a four-byte frame and a battery value of 5.
                                if (b == 0x03) {
                                    byte[] buf = new byte[mDataBuffer.size()];
                                    StringBuilder stringBuilder = new StringBuilder();
                                    for (int i = 0; i < mDataBuffer.size(); i++) {
                                        buf[i] = mDataBuffer.get(i);
                                        stringBuilder.append(String.format("%02X", mDataBuffer.get(i)));
                                    }
                                    mDataBuffer.clear();
                                    // Any exception from dealData is printed and swallowed, so the
                                    // next frame is still parsed.
                                    try {
                                        dealData(buf);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Bytes of the frame being assembled; either empty or starting with 0x02.
     */
    private final List<Byte> mDataBuffer = new ArrayList<>();

    /**
     * Dispatches on the type byte at index 1 and reads fields as ASCII digit bytes through
     * byteToInt, posting one event per recognized frame; unknown types post nothing.
     */
    private void dealData(byte[] data) {
        byte type = data[1];
        // The five listed types are not recorded; every other received frame is stored as hex in
        // the second argument of a CommandUploadBean.
        if (type != 0x54 && type != 0x47 && type != 0x59 && type != 0x30 && type != 0x31) {
            MMKVTools.INSTANCE.getCommandList().add(new CommandUploadBean(null, bytesToString(data), null));
        }
        // Frames shorter than start, type and one more byte end here, after being recorded.
        if (data.length < 3) {
            return;
        }
        // A twelve-byte frame with 0x4E after the type is the serial reply: index 3 is a
        // one-character device type and indices 4 to 10 are seven ASCII digits. Other 0x53 frames
        // fall through to the period-parameter case below.
        if (type == 0x53 && data[2] == 0x4E && data.length == 12) {
            String deviceType = String.valueOf((char) data[3]);
            StringBuilder deviceMac = new StringBuilder();
            // Each byte minus 0x30 is appended as text, so digit bytes 31 32 33 add 1, 2 and 3 in
            // turn.
            for (int i = 4; i <= 10; i++) {
                deviceMac.append(data[i] - 0x30);
            }
            if (TextUtils.isEmpty(deviceType)) {
                LogUtils.e("机器序列号获取失败");
            } else {
                MMKV.defaultMMKV().encode("deviceType", deviceType);
                LogUtils.d("机器序列号", deviceMac.toString(), deviceType);
                // Only the first serial reply per connection fetches the function set;
                // onDisConnected resets the flag.
                if (isLoadPermision) {
                    return;
                }
                isLoadPermision = true;
                LogUtils.d("机器序列号，");
                // Success with data stores the function and posts an event, and a lease device
                // also starts the lease-count request loop; no data or a failed request drops the
                // link.
                EasyHttp.post(AppApplication.getInstance())
                        .api(new DeviceFunctionApi(deviceType, mDeviceInfo.getBleDevice().getMac()))
                        .request(new HttpCallback<HttpData<DeviceFunctionApi.Bean>>(null) {
                            @Override
                            public void onSucceed(HttpData<DeviceFunctionApi.Bean> data) {
                                DeviceFunctionApi.Bean bean = data.getData();
                                if (bean != null) {
                                    getDeviceInfo().setFunction(bean.getParam());
                                    getDeviceInfo().setTeasParam(bean.getParam().getTeasParam());
                                    EventUtils.post(1015);
                                    if (getDeviceInfo().getFunction().isLease()) {
                                        // Holds -1 until a 0x4B reply replaces it.
                                        getDeviceInfo().setLeaseCount(-1);
                                        postDelayed(mSendCountCommand, 50);
                                    }
                                } else {
                                    ToastUtils.showShort(R.string.no_support_device);
                                    disconnect(true);
                                }
                            }

                            @Override
                            public void onFail(Exception e) {
                                disconnect(true);
                            }
                        });
            }
            return;
        }
        String value;
        switch (data[1]) {
            case 0x30:
            case 0x31:
                // The type byte itself is the first digit: frame 02 31 32 35 03 posts 125, and
                // type 0x30 always gives values under 100.
                EventUtils.post(2004, byteToInt(data[1], data[2], data[3]));
                break;
            case 0x43:
                // Subtype 0x37 carries one digit at index 5; otherwise indices 3 to 5 form a
                // three-digit value.
                if (data[2] == 0x37) {
                    int warmType = byteToInt(data[5]);
                    LogUtils.e("温热类型=" + warmType);
                    EventUtils.post(2012, warmType);
                } else {
                    int strength = byteToInt(data[3], data[4], data[5]);
                    LogUtils.d("强度=" + strength);
                    EventUtils.post(2001, strength);
                }
                break;
            case 0x44:
                EventUtils.post(2014);
                break;
            case 0x45:
                // Maps index 2 and index 3 to 1 through 5, or index 2 of 0x39 to 0; any other pair
                // posts nothing.
                if (data.length < 5) {
                    return;
                }
                switch (data[2]) {
                    case 0x36:
                        if (data[3] == 0x30) {
                            EventUtils.post(2015, 1);
                        } else if (data[3] == 0x31) {
                            EventUtils.post(2015, 2);
                        } else if (data[3] == 0x32) {
                            EventUtils.post(2015, 3);
                        }
                        break;
                    case 0x37:
                        if (data[3] == 0x30) {
                            EventUtils.post(2015, 4);
                        } else if (data[3] == 0x31) {
                            EventUtils.post(2015, 5);
                        }
                        break;
                    case 0x39:
                        EventUtils.post(2015, 0);
                        break;
                }
                break;
            case 0x46:
                if (data.length < 7) {
                    return;
                }
                // Stays empty, and is posted empty, when no branch below matches.
                value = "";
                switch (data[2]) {
                    case 0x36:
                        // With 0x36 at index 2, 0x31 at index 3 selects zdy and otherwise the byte
                        // at index 5 selects P1 to P6; with 0x37, only 0x31 at index 5 gives P7.
                        if (data[3] == 0x31) {
                            value = "zdy";
                        } else {
                            switch (data[5]) {
                                case 0x31:
                                    value = "P1";
                                    break;
                                case 0x32:
                                    value = "P2";
                                    break;
                                case 0x33:
                                    value = "P3";
                                    break;
                                case 0x34:
                                    value = "P4";
                                    break;
                                case 0x35:
                                    value = "P5";
                                    break;
                                case 0x36:
                                    value = "P6";
                                    break;
                            }
                        }
                        break;
                    case 0x37:
                        if (data[5] == 0x31) {
                            value = "P7";
                        }
                        break;
                }
                EventUtils.post(2011, value);
                break;
            case 0x47:
                if (data.length < 4) {
                    return;
                }
                // One ASCII digit at index 2, so digit bytes give 0 to 9.
                int battery = byteToInt(data[2]);

                getInstance().getDeviceInfo().setBattery(battery);
                EventUtils.post(1012, battery);
                break;
            case 0x4B:
                // Three digits at indices 2 to 4; the reply also ends the retry loop started after
                // the function fetch.
                int leaseCount = byteToInt(data[2], data[3], data[4]);
                LogUtils.d(TAG, "租赁次数", leaseCount);
                mDeviceInfo.setLeaseCount(leaseCount);
                EventUtils.post(1010, leaseCount);
                removeCallbacks(mSendCountCommand);
                break;
            case 0x4C:
                int volume = byteToInt(data[2]);
                LogUtils.d(TAG, "volume", volume);
                EventUtils.post(1009, volume);
                break;
            case 0x4F:
                JdpgbgBleBean bleBean = new JdpgbgBleBean();
                LogUtils.e("评估数据", ConvertUtils.bytes2HexString(data));
                float value5, value6, value7;
                // Subtypes 0x30 to 0x33 read a five-digit and a three-digit number, each divided
                // by 100, so digits 0 1 2 3 4 give 12.34; subtype 0x34 reads three whole
                // three-digit numbers. Any other subtype posts a bean with only defaults.
                switch (data[2]) {
                    case 0x30:
                        value5 = byteToInt(data[3], data[4], data[5], data[6], data[7]) / 100f;
                        value6 = byteToInt(data[8], data[9], data[10]) / 100f;
                        bleBean.type = 30;
                        bleBean.avg = value5;
                        bleBean.byxs = value6;
                        LogUtils.e("30：avg= " + value5 + "，byxs= " + value6);
                        break;
                    case 0x31:
                        value5 = byteToInt(data[3], data[4], data[5], data[6], data[7]) / 100f;
                        value6 = byteToInt(data[8], data[9], data[10]) / 100f;
                        bleBean.type = 31;
                        bleBean.kssMax = value5;
                        bleBean.kssRestTime = value6;
                        LogUtils.e("31：kssMax= " + value5 + "，kssRestTime= " + value6);
                        break;
                    case 0x32:
                        value5 = byteToInt(data[3], data[4], data[5], data[6], data[7]) / 100f;
                        value6 = byteToInt(data[8], data[9], data[10]) / 100f;
                        value7 = byteToInt(data[11], data[12], data[13]) / 100f;
                        bleBean.type = 32;
                        bleBean.mssAvg = value5;
                        bleBean.mssByxs = value6;
                        bleBean.mssRestTime = value7;
                        LogUtils.e("32：mssAvg= " + value5 + "，mssByxs= " + value6 + "，mssRestTime= " + value7);
                        break;
                    case 0x33:
                        value5 = byteToInt(data[3], data[4], data[5], data[6], data[7]) / 100f;
                        value6 = byteToInt(data[8], data[9], data[10]) / 100f;
                        bleBean.type = 33;
                        bleBean.hjxAvg = value5;
                        bleBean.hjxByxs = value6;
                        LogUtils.e("33：hjxAvg= " + value5 + "，hjxByxs= " + value6);
                        break;
                    case 0x34:
                        int pdjFatigue = byteToInt(data[3], data[4], data[5]);
                        int pdjFatigue2 = byteToInt(data[6], data[7], data[8]);
                        int fjInvolvement = byteToInt(data[9], data[10], data[11]);
                        bleBean.type = 34;
                        bleBean.pdjFatigue = pdjFatigue;
                        bleBean.pdjFatigue2 = pdjFatigue2;
                        bleBean.fjInvolvement = fjInvolvement;
                        LogUtils.e("34：pdjFatigue= " + pdjFatigue + "，pdjFatigue2= " + pdjFatigue2 + "，fjInvolvement= " + fjInvolvement);
                        break;
                }
                EventUtils.post(2010, bleBean);
                break;
            case 0x50:
                switch (data[2]) {
                    case 0x31:
                        // Subtype 0x31 is only logged.
                        LogUtils.i("数据解析", "充气气压：" + byteToInt(data[3], data[4], data[5]) + " mmHg");
                        break;
                    case 0x36:
                        // Indices up to 19 are read below, so shorter frames are rejected.
                        if (data.length < 20) {
                            LogUtils.i("数据解析", "压力评估数据错误");
                            return;
                        }
                        int jxy = byteToInt(data[3], data[4], data[5]);
                        int pdssy = byteToInt(data[6], data[7], data[8]);
                        // Two digits in tenths: bytes 34 35 give 45 times 0.1, formatted as 4.5
                        // below.
                        float xwCxsj = (byteToInt(data[9], data[10]) * 0.1f);
                        int xwCxssy = byteToInt(data[11], data[12], data[13]);
                        int ssgs = byteToInt(data[14]);
                        int xwKsssy = byteToInt(data[15], data[16], data[17]);
                        int i_level = byteToInt(data[18]);
                        int ii_level = byteToInt(data[19]);

                        LoadReportApi.Bean.ReportParam reportParam = new LoadReportApi.Bean.ReportParam();
                        reportParam.i_level = i_level;
                        reportParam.ii_level = ii_level;
                        reportParam.jxy = jxy;
                        reportParam.pdssy = pdssy;
                        reportParam.i_xw_cxssy = xwCxssy;
                        reportParam.i_xw_cxsj = String.format("%.1f", xwCxsj);
                        reportParam.ii_xw_ksssy = xwKsssy;
                        reportParam.ii_xw_ssgs = ssgs;
                        reportParam.i_xw_level = i_level;
                        reportParam.ii_xw_level = ii_level;
                        EventUtils.post(2006, reportParam);
                        break;
                }
                break;
            case 0x41:
                AlarmBean alarmBean = new AlarmBean();
                // Each field is read only when the frame extends past it by one, so the trailing
                // 0x03 end byte is never taken as a field; missing fields default to the text 30,
                // which is what a byte 0x30 formats to.
                alarmBean.b = data.length > 3 ? String.format("%02X", data[2]) : "30";
                alarmBean.c = data.length > 4 ? String.format("%02X", data[3]) : "30";
                alarmBean.d = data.length > 5 ? String.format("%02X", data[4]) : "30";
                alarmBean.e = data.length > 6 ? String.format("%02X", data[5]) : "30";
                alarmBean.f = data.length > 7 ? String.format("%02X", data[6]) : "30";
                alarmBean.g = data.length > 8 ? String.format("%02X", data[7]) : "30";
                alarmBean.h = data.length > 9 ? String.format("%02X", data[8]) : "30";
                LogUtils.e(TAG, "Air Leak" + alarmBean.b, "electric1" + alarmBean.c, "electric2" + alarmBean.d, "electric3" + alarmBean.e, "electric4" + alarmBean.f, "electric5" + alarmBean.g, "electric6" + alarmBean.h);
                EventUtils.post(2002, alarmBean);
                break;
            case 0x49:
                LogUtils.d(TAG, "设备关机");
                EventUtils.post(1013);
                break;
            case 0x56:
                // Each part is one digit. An eleven-byte frame carries two four-part versions
                // where patch and build are joined with no dot, so digits 1 2 3 4 give 1.2.34;
                // shorter frames give two two-part strings such as 1.2 and 3.4.
                int major = byteToInt(data[2]);
                int minor = byteToInt(data[3]);
                int patch = byteToInt(data[4]);
                int build = byteToInt(data[5]);
                String name;
                String version;
                if (data.length == 11) {
                    int major1 = byteToInt(data[6]);
                    int minor1 = byteToInt(data[7]);
                    int patch1 = byteToInt(data[8]);
                    int build1 = byteToInt(data[9]);

                    name = major + "." + minor + "." + patch + build;
                    version = major1 + "." + minor1 + "." + patch1 + "" + build1;
                } else {
                    name = major + "." + minor;
                    version = patch + "." + build;
                }
                String deviceVersion = name + "," + version;
                LogUtils.d(TAG, "设备版本：", deviceVersion);
                // Saved and posted as name,version.
                UserSPUtils.saveDeviceVersion(deviceVersion);
                EventUtils.post(1011, deviceVersion);
                break;
            case 0x53:
                // Indices up to 18 are read below, so shorter frames are rejected.
                if (data.length < 20) {
                    return;
                }
                PeriodParamBean bean = new PeriodParamBean();
                // Indices 2 to 5 are skipped; frequency is a four-digit number and the other
                // fields are one- or two-digit groups.
                bean.funType = byteToInt(data[6]);
                bean.squareType = byteToInt(data[7]);
                bean.frequency = byteToInt(data[8], data[9], data[10], data[11]);
                bean.pulseWidth = byteToInt(data[12], data[13]);
                bean.waveTime = byteToInt(data[14]);
                bean.runTime = byteToInt(data[15], data[16]);
                bean.restTime = byteToInt(data[17], data[18]);
                EventUtils.post(2013, bean);
                break;
            case 0x57:
                DeviceStateInfo info = new DeviceStateInfo();
                info.type = byteToInt(data[2]);
                info.project = byteToInt(data[3], data[4], data[5]);
                // Indices 6 to 9 are read as two minute digits and two second digits: 1 2 3 4
                // gives 12 min 34 s, or 754 seconds.
                info.timeSecond = byteToInt(data[6]) * 10 * 60
                        + byteToInt(data[7]) * 60
                        + byteToInt(data[8]) * 10
                        + byteToInt(data[9]);
                info.strengthType = byteToInt(data[10]);
                info.strength = byteToInt(data[11], data[12], data[13]);

                EventUtils.post(1016, info);
                break;
            case 0x59:
                if (data.length < 7) {
                    return;
                }
                // Subtype 0x31 or 0x32 selects the event for the four-digit value at indices 3 to
                // 6; other subtypes post nothing.
                if (data[2] == 0x31) {
                    EventUtils.post(2008, byteToInt(data[3], data[4], data[5], data[6]));
                } else if (data[2] == 0x32) {
                    EventUtils.post(2009, byteToInt(data[3], data[4], data[5], data[6]));
                }
                break;
        }
    }

    /**
     * Treats each byte as an ASCII digit, most significant first: bytes 31 32 33 give 3 + 20 + 100
     * = 123. Bytes outside 0x30 to 0x39 are not rejected and contribute their difference from
     * 0x30; an empty call gives 0.
     */
    private int byteToInt(byte... data) {
        if (data.length == 0) {
            return 0;
        }
        if (data.length == 1) {
            return data[0] - 0x30;
        }
        int value = 0;
        for (int i = 0; i < data.length; i++) {
            // Math.pow yields a double, and the compound assignment narrows the running sum back
            // to int.
            value += (data[data.length - 1 - i] - 0x30) * Math.pow(10, i);
        }
        return value;
    }

    /**
     * Bytes 转换成 字符串
     *
     * @param bytes         要转换的 bytes
     * @return 转换后的 字符串
     */
    private String bytesToString(byte[] bytes) {
        // Two uppercase hex digits per byte with no separator, so bytes 02 0E become 020E.
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            builder.append(String.format("%02X", b));
        }
        return builder.toString();
    }

    /**
     * 集合 转换成 字符串
     *
     * @param bytes         要转换的 bytes
     * @return 转换后的 字符串
     */
    private String bytesToString(List<Byte> bytes) {
        // Same format as the array version, used for an unfinished frame buffer.
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            builder.append(String.format("%02X", b));
        }
        return builder.toString();
    }

    /**
     * Writes the disconnect command directly rather than through the queue, because the link is
     * dropped right after and the queue would not get to send it. writeData skips it when
     * isConnect is already false.
     */
    public void disconnect(boolean isDisConnect) {
        SocketUtils.getInstance().disconnect();
        writeData(CommandUtils.COMMAND_BLE_DISCONNECTED);
        // True also stops the heartbeat; with false it stays posted and keeps calling sendCommand,
        // which drops commands while disconnected.
        if (isDisConnect) {
            stopHeartbeat();
            SocketUtils.getInstance().disconnect();
        }
        BleManager.getInstance().disconnectAllDevice();
    }

    /**
     * Default wait of 200 ms before the next queued command.
     */
    public void sendCommand(byte[] bytes) {
        sendCommand(bytes, 200);
    }

    /**
     * Empty arrays are ignored. Matching mode or project commands are remembered even while
     * disconnected so openNotify can send them after the next connect; anything else sent while
     * disconnected is dropped.
     */
    public void sendCommand(byte[] bytes, long delay) {
        if (bytes.length == 0) {
            return;
        }
        // Slot 0 takes five-byte commands with 0x41 then 0x35; slot 1 takes either a seven-byte
        // 0x46 command or a four-byte 0x51 command, whichever came last.
        if (bytes.length == 5 && bytes[1] == 0x41 && bytes[2] == 0x35) {
            modeProjectCommand[0] = bytes;
        } else if (bytes.length == 7 && bytes[1] == 0x46) {
            modeProjectCommand[1] = bytes;
        } else if (bytes.length == 4 && bytes[1] == 0x51) {
            modeProjectCommand[1] = bytes;
        }

        if (isConnected()) {
            mCommandList.add(new ByteBean(bytes, delay));
        }
    }

    /**
     * Writes straight to the write characteristic, bypassing the queue; mCommandSendRun and
     * disconnect call it.
     */
    private void writeData(byte[] data) {
        final List<String> strs = new ArrayList<>();
        for (byte datum : data) {
            strs.add("0x" + ConvertUtils.bytes2HexString(new byte[]{datum}));
        }
        // Commands of three bytes or fewer are neither logged nor recorded; longer ones are stored
        // as hex in the first argument of a CommandUploadBean before the write.
        if (data.length > 3) {
            LogUtils.e("发出的指令：", strs);
        }
        if (mDeviceInfo == null || !mDeviceInfo.isConnect) {
            LogUtils.e(TAG, "指令写入，设备未连接", data);
            return;
        }
        if (data.length > 3) {
            MMKVTools.INSTANCE.getCommandList().add(new CommandUploadBean(bytesToString(data), null, null));
        }
        BleManager.getInstance().write(mDeviceInfo.getBleDevice(), "CDEACB80-5235-4C07-8846-93A37EE6B86D", "CDEACB82-5235-4C07-8846-93A37EE6B86D", data, new BleWriteCallback() {
            @Override
            public void onWriteSuccess(int current, int total, byte[] justWrite) {
                // strs holds one entry per byte, so this matches the length test above.
                if (strs.size() > 3) {
                    LogUtils.e(TAG, "写入成功", strs);
                }
            }

            @Override
            public void onWriteFailure(BleException exception) {
                LogUtils.e(TAG, "写入失败", strs, exception.toString());
            }
        });
    }

    /**
     * Gets whether it is scanning.
     * <p>check current scan state</p>
     *
     * @return the boolean
     */
    public boolean isScanIng() {
        // Reads BleManager's shared scan state, so the DFU scan started by scanDfu also counts.
        return (BleManager.getInstance().getScanSate() == BleScanState.STATE_SCANNING);
    }

    /**
     * Queues the heartbeat command every 10 s; because it goes through sendCommand, beats are
     * dropped while disconnected but the loop keeps reposting until stopHeartbeat.
     */
    private final Runnable mHeartbeatRunnable = new Runnable() {
        @Override
        public void run() {
            sendCommand(CommandUtils.COMMAND_HEARTBEAT);
            postDelayed(this, 10000);
        }
    };

    public void startHeartbeat() {
        // Removing first keeps a single heartbeat loop even if this is called twice.
        stopHeartbeat();
        post(mHeartbeatRunnable);
    }

    public void stopHeartbeat() {
        removeCallbacks(mHeartbeatRunnable);
    }

    /**
     * Guard so the serial reply requests the function set once per connection.
     */
    private boolean isLoadPermision = false;

    /**
     * One queued write: the bytes, and how many milliseconds mCommandSendRun waits after writing
     * them.
     */
    private static class ByteBean {

        public byte[] bytes;

        public long delay;

        public ByteBean(byte[] bytes, long delay) {
            this.bytes = bytes;
            this.delay = delay;
        }
    }

    /**
     * Retry budget for the lease-count request, reset to 3 on disconnect.
     */
    private int mSendCount = 3;

    private final Runnable mSendCountCommand = new Runnable() {
        @Override
        public void run() {
            // Decrements before sending, so a budget of 3 sends at most two requests: 3 to 2
            // sends, 2 to 1 sends, 1 to 0 stops. A 0x4B reply cancels the loop sooner.
            mSendCount--;
            if (mSendCount <= 0) {
                return;
            }
            sendCommand(CommandUtils.COMMAND_LEASE_COUNT);
            postDelayed(this, 5000);
        }
    };

    /**
     * True from scanDfu until the DFU connection fails or drops; onDisConnected reads it to treat
     * the expected disconnect as an active one.
     */
    public boolean isDfu = false;

    /**
     * First step of the DFU chain, indicate then writeDfuName then writeDfu then scanDfu, each
     * started only from the previous step's success callback; a failure only logs and ends the
     * chain. Needs mDeviceInfo from a connected device.
     */
    public void indicate(String filePath) {
        BleManager.getInstance().indicate(mDeviceInfo.getBleDevice(), "0000FE59-0000-1000-8000-00805F9B34FB", "8ec90003-f315-4f60-9fb8-838830daea50", new BleIndicateCallback() {
            @Override
            public void onIndicateSuccess() {
                writeDfuName(filePath);
            }

            @Override
            public void onIndicateFailure(BleException exception) {
                LogUtils.e("onIndicateFailure失败", exception.getDescription());
            }

            @Override
            public void onCharacteristicChanged(byte[] data) {
            }
        });
    }

    private void writeDfuName(String filePath) {
        // Payload is 0x02, the name length, then the name bytes: Medical_Dfuing has 14 characters,
        // which is 0x0E, so 16 bytes in all.
        byte[] bytes1 = new byte[2 + "Medical_Dfuing".getBytes().length];
        bytes1[0] = (byte) 0x02;
        bytes1[1] = (byte) 0x0E;
        for (int i = 0, k = 2; i < "Medical_Dfuing".getBytes().length; i++, k++) {
            bytes1[k] = "Medical_Dfuing".getBytes()[i];
        }
        BleManager.getInstance().write(mDeviceInfo.getBleDevice(), "0000FE59-0000-1000-8000-00805F9B34FB", "8ec90003-f315-4f60-9fb8-838830daea50", bytes1, new BleWriteCallback() {
            @Override
            public void onWriteSuccess(int current, int total, byte[] justWrite) {
                LogUtils.e("duf名称修改成功");
                writeDfu(filePath);
            }

            @Override
            public void onWriteFailure(BleException exception) {
                LogUtils.e("写入dfu名称失败", exception.getDescription());
            }
        });
    }

    private void writeDfu(String filePath) {

        // A single byte 0x01 on the same characteristic; on success the device is searched for
        // under the name written before.
        BleManager.getInstance().write(mDeviceInfo.getBleDevice(), "0000FE59-0000-1000-8000-00805F9B34FB", "8ec90003-f315-4f60-9fb8-838830daea50", new byte[]{0x01}, new BleWriteCallback() {
            @Override
            public void onWriteSuccess(int current, int total, byte[] justWrite) {
                LogUtils.e("进入dfu模式成功");
                scanDfu(filePath);
            }

            @Override
            public void onWriteFailure(BleException exception) {
                LogUtils.e("进入dfu模式失败", exception.getDescription());
            }
        });
    }

    private void scanDfu(String filePath) {
        // Set before dropping the link so onDisConnected treats that disconnect as expected.
        isDfu = true;
        BleManager.getInstance().disconnectAllDevice();
        LogUtils.e("搜索名称：Medical_Dfuing");
        // This replaces the scan rule on the shared BleManager with a filter on the DFU name until
        // the scan has started, then the previous rule is put back.
        final BleScanRuleConfig previousScanRule = BleManager.getInstance().getScanRuleConfig();
        BleManager.getInstance().initScanRule(new BleScanRuleConfig.Builder()
                .setDeviceName(true, "Medical_Dfuing").build());
        BleManager.getInstance().scanAndConnect(new BleScanAndConnectCallback() {
            @Override
            public void onScanStarted(boolean success) {
                BleManager.getInstance().initScanRule(previousScanRule);
            }

            @Override
            public void onScanning(BleDevice bleDevice) {

            }

            @Override
            public void onScanFinished(BleDevice scanResult) {
                if (scanResult == null) {
                    LogUtils.e("dfu设备搜索完成");
                } else {
                    LogUtils.e("dfu设备搜索完成", scanResult.getName());
                }

            }

            @Override
            public void onStartConnect() {

            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                isDfu = false;
                LogUtils.e("dfu设备连接失败", exception.getDescription());
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                // Builds the Nordic DFU request for the found device with the zip at filePath,
                // then starts DfuService from the top activity.
                final DfuServiceInitiator starter = new DfuServiceInitiator(bleDevice.getMac())
                        .setDeviceName(bleDevice.getName())
                        .setKeepBond(false)
                        .setDisableNotification(true)
                        .setPacketsReceiptNotificationsEnabled(false)
                        .setPacketsReceiptNotificationsValue(10)
                        .setUnsafeExperimentalButtonlessServiceInSecureDfuEnabled(true).setZip(filePath);
                // Android 8 and later need a notification channel before the DFU service can show
                // its notification.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    DfuServiceInitiator.createDfuNotificationChannel(ActivityUtils.getTopActivity());
                }
                starter.start(ActivityUtils.getTopActivity(), DfuService.class);
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice bleDevice, BluetoothGatt gatt, int status) {
                // Any drop of the DFU-mode connection clears the flag.
                isDfu = false;
            }
        });
    }
}
