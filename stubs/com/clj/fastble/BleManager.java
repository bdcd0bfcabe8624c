/*
 * Stand-in for FastBle's BleManager (no registry serves FastBle): a thin layer over
 * android.bluetooth. It scans with the default adapter's BluetoothLeScanner, connects with
 * BluetoothDevice.connectGatt and discovers services, writes (split into packets), turns on
 * notifications and indications (the client configuration descriptor), and asks for an MTU, all
 * through BluetoothGatt; its callbacks run on the main thread. Whatever answers at the
 * android.bluetooth level (a phone's stack, or Robolectric's shadows) answers here.
 */
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleIndicateCallback;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanAndConnectCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BleManager {

    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final BleManager INSTANCE = new BleManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Link> links = new LinkedHashMap<>();
    private Application context;
    private BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder().build();
    private int maxConnectCount = 7;
    private int reConnectCount;
    private long reConnectInterval;
    private int splitWriteNum = 20;
    private long connectOverTime = 10000;
    private int operateTimeout = 5000;
    private ScanCallback scanning;
    private Runnable endScan;

    public static BleManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        context = application;
    }

    /**
     * The flag is ignored in this stub, unlike FastBle, which switches its own logging on or off
     * with it.
     */
    public BleManager enableLog(boolean enable) {
        return this;
    }

    /**
     * Any count is stored here, unlike FastBle, which lowers a count above its default of 7 to 7.
     */
    public BleManager setMaxConnectCount(int count) {
        maxConnectCount = count;
        return this;
    }

    /**
     * Both values are stored as given here, unlike FastBle, which lowers a count above 10 to 10
     * and raises a negative interval to 0.
     */
    public BleManager setReConnectCount(int count, long intervalMillis) {
        reConnectCount = count;
        reConnectInterval = intervalMillis;
        return this;
    }

    /**
     * Any value is stored here, unlike FastBle, which keeps the old size unless num is above zero;
     * write steps through data by this size, so zero or less keeps its packet loop from ever
     * ending on non-empty data.
     */
    public BleManager setSplitWriteNum(int num) {
        splitWriteNum = num;
        return this;
    }

    public BleManager setConnectOverTime(long millis) {
        connectOverTime = millis;
        return this;
    }

    public BleManager setOperateTimeout(int millis) {
        operateTimeout = millis;
        return this;
    }

    public void initScanRule(BleScanRuleConfig config) {
        scanRuleConfig = config;
    }

    public BleScanRuleConfig getScanRuleConfig() {
        return scanRuleConfig;
    }

    public boolean isBlueEnable() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public BleScanState getScanSate() {
        return scanning == null ? BleScanState.STATE_IDLE : BleScanState.STATE_SCANNING;
    }

    /**
     * A null callback fails here with a NullPointerException, unlike FastBle, which throws an
     * IllegalArgumentException for it.
     */
    public void scan(BleScanCallback callback) {
        List<BleDevice> found = new ArrayList<>();
        startScan(callback::onScanStarted, device -> {
            found.add(device);
            callback.onScanning(device);
        }, () -> callback.onScanFinished(found));
    }

    /** Scans until the first matching device, then connects to it. */
    public void scanAndConnect(BleScanAndConnectCallback callback) {
        BleDevice[] first = new BleDevice[1];
        startScan(callback::onScanStarted, device -> {
            if (first[0] == null) {
                first[0] = device;
                callback.onScanning(device);
                cancelScan();
            }
        }, () -> {
            callback.onScanFinished(first[0]);
            if (first[0] != null) {
                connect(first[0], callback);
            }
        });
    }

    public void cancelScan() {
        if (endScan != null) {
            endScan.run();
        }
    }

    private interface Started {
        void on(boolean success);
    }

    private interface Found {
        void on(BleDevice device);
    }

    private void startScan(Started started, Found found, Runnable finished) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothLeScanner scanner = adapter == null || !adapter.isEnabled() ? null : adapter.getBluetoothLeScanner();
        if (scanner == null || scanning != null) {
            started.on(false);
            return;
        }
        BleScanRuleConfig rule = scanRuleConfig;
        List<String> seen = new ArrayList<>();
        scanning = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                handler.post(() -> {
                    BluetoothDevice device = result.getDevice();
                    String name = result.getScanRecord() != null && result.getScanRecord().getDeviceName() != null
                            ? result.getScanRecord().getDeviceName() : device.getName();
                    if (scanning == this && !seen.contains(device.getAddress()) && matches(rule, name)) {
                        seen.add(device.getAddress());
                        found.on(new BleDevice(device, name));
                    }
                });
            }

            @Override
            public void onScanFailed(int errorCode) {
                handler.post(BleManager.this::cancelScan);
            }
        };
        ScanCallback current = scanning;
        endScan = () -> {
            if (scanning != current) {
                return;
            }
            handler.removeCallbacks(endScan);
            scanning = null;
            endScan = null;
            scanner.stopScan(current);
            finished.run();
        };
        started.on(true);
        scanner.startScan(current);
        if (rule.getScanTimeOut() > 0) {
            handler.postDelayed(endScan, rule.getScanTimeOut());
        }
    }

    private static boolean matches(BleScanRuleConfig rule, String name) {
        if (rule.getDeviceNames().length == 0) {
            return true;
        }
        for (String wanted : rule.getDeviceNames()) {
            if (name != null && (rule.isFuzzy() ? name.contains(wanted) : name.equals(wanted))) {
                return true;
            }
        }
        return false;
    }

    public BluetoothGatt connect(String mac, BleGattCallback callback) {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
        return connect(new BleDevice(device, device.getName()), callback);
    }

    /**
     * Whether Bluetooth is on is not checked here, unlike FastBle, which first reports
     * onConnectFail with "Bluetooth not enable!" when it is off; a null callback also fails here
     * with a NullPointerException rather than FastBle's IllegalArgumentException.
     */
    public BluetoothGatt connect(BleDevice bleDevice, BleGattCallback callback) {
        if (bleDevice == null || bleDevice.getDevice() == null) {
            callback.onConnectFail(bleDevice, new BleException(BleException.ERROR_CODE_OTHER, "Not Found Device Exception Occurred!"));
            return null;
        }
        // Past the limit, the oldest link is dropped to make room.
        if (links.size() >= maxConnectCount && !links.isEmpty()) {
            drop(links.values().iterator().next());
        }
        Link link = new Link(bleDevice, callback);
        links.put(bleDevice.getMac(), link);
        callback.onStartConnect();
        link.open();
        return link.gatt;
    }

    public boolean isConnected(String mac) {
        Link link = links.get(mac);
        return link != null && link.connected;
    }

    public void disconnect(BleDevice bleDevice) {
        Link link = bleDevice == null ? null : links.get(bleDevice.getMac());
        if (link != null) {
            drop(link);
        }
    }

    public void disconnectAllDevice() {
        for (Link link : new ArrayList<>(links.values())) {
            drop(link);
        }
    }

    /** Ends a link at the app's request: a connection is disconnected, an attempt given up. */
    private void drop(Link link) {
        link.active = true;
        if (link.connected) {
            link.gatt.disconnect();
        } else {
            link.close();
            if (link.callback != null) {
                link.callback.onDisConnected(true, link.device, link.gatt, 0);
            }
        }
    }

    /** Nothing more about this device's connection is reported. */
    public void removeConnectGattCallback(BleDevice bleDevice) {
        Link link = bleDevice == null ? null : links.get(bleDevice.getMac());
        if (link != null) {
            link.callback = null;
        }
    }

    /**
     * Null data fails here with a NullPointerException on data.length, unlike FastBle, which
     * reports "data is Null!" through onWriteFailure.
     */
    public void write(BleDevice bleDevice, String serviceUuid, String writeUuid, byte[] data, BleWriteCallback callback) {
        Link link = connected(bleDevice);
        BluetoothGattCharacteristic characteristic = link == null ? null : link.characteristic(serviceUuid, writeUuid);
        if (characteristic == null || (characteristic.getProperties() & (BluetoothGattCharacteristic.PROPERTY_WRITE
                | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) == 0) {
            callback.onWriteFailure(new BleException(BleException.ERROR_CODE_OTHER, "this characteristic not support write!"));
            return;
        }
        List<byte[]> packets = new ArrayList<>();
        for (int i = 0; i < data.length || i == 0; i += splitWriteNum) {
            packets.add(Arrays.copyOfRange(data, i, Math.min(data.length, i + splitWriteNum)));
        }
        link.writes.put(characteristic.getUuid(), new Write(characteristic, packets, callback));
        link.writeNext(characteristic.getUuid());
    }

    public void notify(BleDevice bleDevice, String serviceUuid, String notifyUuid, BluetoothGattCharacteristic characteristic,
                       BleNotifyCallback callback) {
        Link link = connected(bleDevice);
        if (link != null && characteristic == null) {
            characteristic = link.characteristic(serviceUuid, notifyUuid);
        }
        if (link == null || characteristic == null) {
            callback.onNotifyFailure(new BleException(BleException.ERROR_CODE_OTHER, "this characteristic not support notify!"));
            return;
        }
        link.listen(characteristic, new Listener(callback, null), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
    }

    public void indicate(BleDevice bleDevice, String serviceUuid, String indicateUuid, BleIndicateCallback callback) {
        Link link = connected(bleDevice);
        BluetoothGattCharacteristic characteristic = link == null ? null : link.characteristic(serviceUuid, indicateUuid);
        if (characteristic == null) {
            callback.onIndicateFailure(new BleException(BleException.ERROR_CODE_OTHER, "this characteristic not support indicate!"));
            return;
        }
        link.listen(characteristic, new Listener(null, callback), BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
    }

    public void setMtu(BleDevice bleDevice, int mtu, BleMtuChangedCallback callback) {
        Link link = connected(bleDevice);
        if (link == null || mtu > 512 || mtu < 23) {
            callback.onSetMTUFailure(new BleException(BleException.ERROR_CODE_OTHER, "requiredMtu should lower than 512 and higher than 23, on a connected device"));
            return;
        }
        link.mtu = callback;
        link.timeout("mtu", () -> link.mtuFailed(new BleException(BleException.ERROR_CODE_TIMEOUT, "Timeout Exception Occurred!")));
        if (!link.gatt.requestMtu(mtu)) {
            link.mtuFailed(new BleException(BleException.ERROR_CODE_OTHER, "gatt requestMtu fail"));
        }
    }

    private Link connected(BleDevice bleDevice) {
        Link link = bleDevice == null ? null : links.get(bleDevice.getMac());
        return link != null && link.connected ? link : null;
    }

    /** A pending write: its packets, the next one's index, and who hears of it. */
    private static class Write {
        final BluetoothGattCharacteristic characteristic;
        final List<byte[]> packets;
        final BleWriteCallback callback;
        int next;

        Write(BluetoothGattCharacteristic characteristic, List<byte[]> packets, BleWriteCallback callback) {
            this.characteristic = characteristic;
            this.packets = packets;
            this.callback = callback;
        }
    }

    /** Who hears of a notifying or indicating characteristic: one of the two callbacks. */
    private static class Listener {
        final BleNotifyCallback notify;
        final BleIndicateCallback indicate;
        boolean on;

        Listener(BleNotifyCallback notify, BleIndicateCallback indicate) {
            this.notify = notify;
            this.indicate = indicate;
        }

        void succeeded() {
            on = true;
            if (notify != null) {
                notify.onNotifySuccess();
            } else {
                indicate.onIndicateSuccess();
            }
        }

        void failed(BleException exception) {
            if (notify != null) {
                notify.onNotifyFailure(exception);
            } else {
                indicate.onIndicateFailure(exception);
            }
        }

        void changed(byte[] value) {
            if (notify != null) {
                notify.onCharacteristicChanged(value);
            } else {
                indicate.onCharacteristicChanged(value);
            }
        }
    }

    /** One device's connection and what is pending on it. */
    private class Link extends BluetoothGattCallback {
        final BleDevice device;
        BleGattCallback callback;
        BluetoothGatt gatt;
        boolean connected;
        boolean active;
        int retries;
        BleMtuChangedCallback mtu;
        final Map<UUID, Write> writes = new HashMap<>();
        final Map<UUID, Listener> listeners = new HashMap<>();
        /** The timeout of each pending operation: "connect", "mtu" or a characteristic's UUID. */
        private final Map<Object, Runnable> timeouts = new HashMap<>();

        Link(BleDevice device, BleGattCallback callback) {
            this.device = device;
            this.callback = callback;
        }

        void open() {
            timeout("connect", () -> failed(BleException.ERROR_CODE_TIMEOUT, "Timeout Exception Occurred!", 0), connectOverTime);
            gatt = device.getDevice().connectGatt(context, scanRuleConfig.isAutoConnect(), this, BluetoothDevice.TRANSPORT_LE);
        }

        void close() {
            for (Runnable action : timeouts.values()) {
                handler.removeCallbacks(action);
            }
            timeouts.clear();
            links.remove(device.getMac());
            if (gatt != null) {
                gatt.close();
            }
        }

        void timeout(Object key, Runnable action) {
            timeout(key, action, operateTimeout);
        }

        void timeout(Object key, Runnable action, long millis) {
            cancelTimeout(key);
            timeouts.put(key, action);
            handler.postDelayed(action, millis);
        }

        void cancelTimeout(Object key) {
            Runnable action = timeouts.remove(key);
            if (action != null) {
                handler.removeCallbacks(action);
            }
        }

        /** A connection attempt failed: try again while retries are left, else report it. */
        void failed(int code, String description, int status) {
            if (connected || links.get(device.getMac()) != this) {
                return;
            }
            cancelTimeout("connect");
            if (gatt != null) {
                BluetoothGatt old = gatt;
                gatt = null;
                old.disconnect();
                old.close();
            }
            if (!active && retries < reConnectCount) {
                retries++;
                handler.postDelayed(() -> {
                    if (links.get(device.getMac()) == this && !active) {
                        open();
                    }
                }, reConnectInterval);
                return;
            }
            links.remove(device.getMac());
            if (callback != null) {
                callback.onConnectFail(device, new BleException(code, description + " status " + status));
            }
        }

        BluetoothGattCharacteristic characteristic(String serviceUuid, String characteristicUuid) {
            BluetoothGattService service = gatt.getService(UUID.fromString(serviceUuid));
            return service == null ? null : service.getCharacteristic(UUID.fromString(characteristicUuid));
        }

        void writeNext(UUID uuid) {
            Write write = writes.get(uuid);
            write.characteristic.setValue(write.packets.get(write.next));
            timeout(uuid, () -> writeFailed(uuid, new BleException(BleException.ERROR_CODE_TIMEOUT, "Timeout Exception Occurred!")));
            if (!gatt.writeCharacteristic(write.characteristic)) {
                writeFailed(uuid, new BleException(BleException.ERROR_CODE_OTHER, "gatt writeCharacteristic fail"));
            }
        }

        void writeFailed(UUID uuid, BleException exception) {
            cancelTimeout(uuid);
            Write write = writes.remove(uuid);
            if (write != null) {
                write.callback.onWriteFailure(exception);
            }
        }

        void listen(BluetoothGattCharacteristic characteristic, Listener listener, byte[] descriptorValue) {
            UUID uuid = characteristic.getUuid();
            listeners.put(uuid, listener);
            if (!gatt.setCharacteristicNotification(characteristic, true)) {
                listenFailed(uuid, new BleException(BleException.ERROR_CODE_OTHER, "gatt setCharacteristicNotification fail"));
                return;
            }
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CONFIG);
            if (descriptor == null) {
                handler.post(listener::succeeded);
                return;
            }
            descriptor.setValue(descriptorValue);
            timeout(uuid, () -> listenFailed(uuid, new BleException(BleException.ERROR_CODE_TIMEOUT, "Timeout Exception Occurred!")));
            if (!gatt.writeDescriptor(descriptor)) {
                listenFailed(uuid, new BleException(BleException.ERROR_CODE_OTHER, "gatt writeDescriptor fail"));
            }
        }

        void listenFailed(UUID uuid, BleException exception) {
            cancelTimeout(uuid);
            Listener listener = listeners.remove(uuid);
            if (listener != null) {
                listener.failed(exception);
            }
        }

        void mtuFailed(BleException exception) {
            cancelTimeout("mtu");
            if (mtu != null) {
                BleMtuChangedCallback callback = mtu;
                mtu = null;
                callback.onSetMTUFailure(exception);
            }
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            handler.post(() -> {
                if (links.get(device.getMac()) != this || g != gatt) {
                    return;
                }
                if (newState == BluetoothProfile.STATE_CONNECTED && !connected) {
                    if (!g.discoverServices()) {
                        failed(BleException.ERROR_CODE_GATT, "Gatt Exception Occurred!", status);
                    }
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    if (!connected) {
                        failed(BleException.ERROR_CODE_GATT, "Gatt Exception Occurred!", status);
                        return;
                    }
                    connected = false;
                    close();
                    if (callback != null) {
                        callback.onDisConnected(active, device, g, status);
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            handler.post(() -> {
                if (links.get(device.getMac()) != this || g != gatt || connected) {
                    return;
                }
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    failed(BleException.ERROR_CODE_GATT, "Gatt Exception Occurred!", status);
                    return;
                }
                cancelTimeout("connect");
                connected = true;
                if (callback != null) {
                    callback.onConnectSuccess(device, g, status);
                }
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            UUID uuid = characteristic.getUuid();
            handler.post(() -> {
                Write write = writes.get(uuid);
                if (write == null) {
                    return;
                }
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    writeFailed(uuid, new BleException(BleException.ERROR_CODE_GATT, "Gatt Exception Occurred! status " + status));
                    return;
                }
                cancelTimeout(uuid);
                byte[] packet = write.packets.get(write.next++);
                write.callback.onWriteSuccess(write.next, write.packets.size(), packet);
                if (write.next < write.packets.size()) {
                    writeNext(uuid);
                } else {
                    writes.remove(uuid);
                }
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            UUID uuid = descriptor.getCharacteristic().getUuid();
            handler.post(() -> {
                Listener listener = listeners.get(uuid);
                if (listener == null || listener.on) {
                    return;
                }
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    listenFailed(uuid, new BleException(BleException.ERROR_CODE_GATT, "Gatt Exception Occurred! status " + status));
                    return;
                }
                cancelTimeout(uuid);
                listener.succeeded();
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value) {
            UUID uuid = characteristic.getUuid();
            byte[] copy = value.clone();
            handler.post(() -> {
                Listener listener = listeners.get(uuid);
                if (listener != null && listener.on) {
                    listener.changed(copy);
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            onCharacteristicChanged(g, characteristic, characteristic.getValue());
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtuSize, int status) {
            handler.post(() -> {
                if (mtu == null) {
                    return;
                }
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    mtuFailed(new BleException(BleException.ERROR_CODE_GATT, "Gatt Exception Occurred! status " + status));
                    return;
                }
                cancelTimeout("mtu");
                BleMtuChangedCallback callback = mtu;
                mtu = null;
                callback.onMtuChanged(mtuSize);
            });
        }
    }
}
