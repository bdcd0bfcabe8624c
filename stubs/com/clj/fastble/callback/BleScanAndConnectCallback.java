/*
 * Stand-in for FastBle's BleScanAndConnectCallback (no registry serves FastBle): a scan that connects to the first matching device: the scan's events, then the connection's.
 */
package com.clj.fastble.callback;

import com.clj.fastble.data.BleDevice;

public abstract class BleScanAndConnectCallback extends BleGattCallback {

    public abstract void onScanStarted(boolean success);

    public abstract void onScanning(BleDevice bleDevice);

    /** The device that is connected next, or null when none matched. */
    public abstract void onScanFinished(BleDevice scanResult);
}
