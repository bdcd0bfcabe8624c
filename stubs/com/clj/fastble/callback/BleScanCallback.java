/*
 * Stand-in for FastBle's BleScanCallback (no registry serves FastBle): what a scan reports: its start, each matching device once, and the devices found when it ends.
 */
package com.clj.fastble.callback;

import com.clj.fastble.data.BleDevice;

import java.util.List;

public abstract class BleScanCallback {

    public abstract void onScanStarted(boolean success);

    public abstract void onScanning(BleDevice bleDevice);

    public abstract void onScanFinished(List<BleDevice> scanResultList);
}
