/*
 * Stand-in for FastBle's BleDevice (no registry serves FastBle): a device found by a scan or named by its address. The android.bluetooth device is not serialised: a saved copy keeps the name and address.
 */
package com.clj.fastble.data;

import android.bluetooth.BluetoothDevice;

public class BleDevice {

    private final transient BluetoothDevice device;
    private final String name;
    private final String mac;

    public BleDevice(BluetoothDevice device, String name) {
        this.device = device;
        this.name = name;
        this.mac = device.getAddress();
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public String getName() {
        return name;
    }

    public String getMac() {
        return mac;
    }

    @Override
    public String toString() {
        return name + " " + mac;
    }
}
