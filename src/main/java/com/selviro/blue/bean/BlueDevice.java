/*
 * Wraps an Android BluetoothDevice with a user-set nickname and, when built from a scan result,
 * its signal strength and advertisement bytes. The MAC address and name are not stored; they are
 * read live from the wrapped device, so a device must be set before either is asked for.
 */
package com.selviro.blue.bean;

import android.bluetooth.BluetoothDevice;

import java.io.Serializable;

public class BlueDevice implements Serializable {

    private String nickName;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * Leaves rssi at 0 and scanRecord null, so those two only carry data when the three-argument
     * constructor is used.
     */
    public BlueDevice(BluetoothDevice bluetoothDevice) {
        this.device = bluetoothDevice;
    }

    /** A scan result: the device, its signal strength and its advertisement bytes (may be null). */
    public BlueDevice(BluetoothDevice bluetoothDevice, int rssi, byte[] scanRecord) {
        this(bluetoothDevice);
        this.rssi = rssi;
        this.scanRecord = scanRecord;
    }

    private int rssi;
    private byte[] scanRecord;

    public String getMac() {
        return device.getAddress();
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public String getName() {
        return device.getName();
    }

    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }
    private BluetoothDevice device;

}
