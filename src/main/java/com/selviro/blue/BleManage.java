package com.selviro.blue;

/**
 * The BLE library's entry: one scanner driver that finds devices, and one single driver that
 * connects to one device at a time and talks to it.
 */
public class BleManage {

    private static final BleManage INSTANCE = new BleManage();

    private final BleScannerDriver myBleScannerDriver = new BleScannerDriver();
    private final SingleDriver mySingleDriver = new SingleDriver();

    public static BleManage getInstance() {
        return INSTANCE;
    }

    public BleScannerDriver getMyBleScannerDriver() {
        return myBleScannerDriver;
    }

    public SingleDriver getMySingleDriver() {
        return mySingleDriver;
    }
}
