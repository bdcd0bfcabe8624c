/*
 * Tracks one Bluetooth device: the name and address are fixed at creation. The BLE handle,
 * connection flag, battery, lease count and the two function settings are set later through
 * setters as they become known. firstAlarmBatteryLow starts true until a caller sets it false.
 */
package com.selviro.ysframework.bean;

import com.clj.fastble.data.BleDevice;
import com.selviro.ysframework.http.api.DeviceFunctionApi;

/**
 * 扫描到或已连接的设备：名称、地址、连接状态、电量、租赁次数和设备功能
 */
public class DeviceInfo {

    private final String name;

    private final String mac;

    private BleDevice bleDevice;

    /**
     * Public and not linked to bleDevice by this class, so whoever connects or disconnects must
     * set it.
     */
    public boolean isConnect;

    private int battery;

    private int leaseCount;

    private boolean firstAlarmBatteryLow = true;

    private DeviceFunctionApi.TbideviceParam function;

    private DeviceFunctionApi.TeasParam teasParam;

    public DeviceInfo(String name, String mac) {
        this.name = name;
        this.mac = mac;
    }

    public String getName() {
        return name;
    }

    public String getMac() {
        return mac;
    }

    /** The address without its colons, as the backend takes a serial number. */
    public String getMacStr() {
        // For "AA:BB:CC:DD:EE:FF" this gives "AABBCCDDEEFF"; a null address yields "" instead of
        // throwing.
        return mac == null ? "" : mac.replaceAll(":", "");
    }

    public BleDevice getBleDevice() {
        return bleDevice;
    }

    public void setBleDevice(BleDevice bleDevice) {
        this.bleDevice = bleDevice;
    }

    public int getBattery() {
        return battery;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public int getLeaseCount() {
        return leaseCount;
    }

    public void setLeaseCount(int leaseCount) {
        this.leaseCount = leaseCount;
    }

    public boolean isFirstAlarmBatteryLow() {
        return firstAlarmBatteryLow;
    }

    public void setFirstAlarmBatteryLow(boolean firstAlarmBatteryLow) {
        this.firstAlarmBatteryLow = firstAlarmBatteryLow;
    }

    public DeviceFunctionApi.TbideviceParam getFunction() {
        return function;
    }

    public void setFunction(DeviceFunctionApi.TbideviceParam function) {
        this.function = function;
    }

    public DeviceFunctionApi.TeasParam getTeasParam() {
        return teasParam;
    }

    public void setTeasParam(DeviceFunctionApi.TeasParam teasParam) {
        this.teasParam = teasParam;
    }
}
