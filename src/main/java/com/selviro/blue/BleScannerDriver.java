/*
 * Runs one BLE scan at a time and reports to a set of listeners. scan stops any running scan, then
 * starts a new one. Its callback keeps devices whose name starts with the given name and posts
 * them to the main thread. State changes from scan and stop reach listeners on the caller's
 * thread, while scan failures are posted to the main thread.
 */
package com.selviro.blue;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;

import com.selviro.blue.bean.BlueDevice;
import com.selviro.blue.enums.BleScannerState;
import com.selviro.blue.enums.ScanNameType;
import com.selviro.blue.listener.BleScannerListener;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Scans with the default adapter's BluetoothLeScanner until stopped, and hands each device whose
 * name matches to the listeners, on the main thread.
 */
public class BleScannerDriver {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Set<BleScannerListener> listeners = new LinkedHashSet<>();
    private BluetoothLeScanner scanner;
    private ScanCallback scanning;

    public void addBleScannerLister(BleScannerListener listener) {
        listeners.add(listener);
    }

    public void removeBleScannerLister(BleScannerListener listener) {
        listeners.remove(listener);
    }

    /** A running scan is stopped first; with Bluetooth off the listeners hear SCAN_ERROR. */
    public void scan(String name, ScanNameType type) {
        // So a repeated scan reports STOP before SCANNING.
        stop();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // scanner is null when there is no adapter, when Bluetooth is off, or when no LE scanner
        // is returned.
        scanner = adapter == null || !adapter.isEnabled() ? null : adapter.getBluetoothLeScanner();
        if (scanner == null) {
            state(BleScannerState.SCAN_ERROR);
            return;
        }
        scanning = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                // The name in the scan record wins; BluetoothDevice.getName is the fallback.
                String deviceName = result.getScanRecord() != null && result.getScanRecord().getDeviceName() != null
                        ? result.getScanRecord().getDeviceName() : result.getDevice().getName();
                // Devices with no name never match, and the prefix test is case-sensitive.
                if (type == ScanNameType.START && deviceName != null && deviceName.startsWith(name)) {
                    BlueDevice device = new BlueDevice(result.getDevice(), result.getRssi(),
                            result.getScanRecord() == null ? null : result.getScanRecord().getBytes());
                    handler.post(() -> {
                        // Listeners are copied before each loop, so one listener may add or remove
                        // listeners while being called.
                        for (BleScannerListener listener : new ArrayList<>(listeners)) {
                            listener.scan(device);
                        }
                    });
                }
            }

            @Override
            public void onScanFailed(int errorCode) {
                handler.post(() -> {
                    // Cleared so that a later stop() reports nothing for this failed scan.
                    scanning = null;
                    state(BleScannerState.SCAN_ERROR);
                });
            }
        };
        state(BleScannerState.SCANNING);
        scanner.startScan(scanning);
    }

    public void stop() {
        if (scanning != null) {
            BleScannerState result = BleScannerState.STOP;
            try {
                scanner.stopScan(scanning);
            } catch (IllegalStateException e) {
                result = BleScannerState.SCAN_ERROR;
            }
            scanning = null;
            state(result);
        }
    }

    private void state(BleScannerState state) {
        for (BleScannerListener listener : new ArrayList<>(listeners)) {
            listener.scanState(state);
        }
    }
}
