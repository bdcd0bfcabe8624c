/*
 * Defines BLE constants: one service UUID, write and notify characteristic UUIDs, an action string
 * for reconnect-scanner state changes, and a mutable static reconnect-scanning switch.
 */
package com.selviro.ysframework.ble;

public class BleConstans {

    public final static String SERVICE_UUID1 = "CDEACB80-5235-4C07-8846-93A37EE6B86D";

    public final static String CHA_WRITE = "CDEACB82-5235-4C07-8846-93A37EE6B86D";
    public final static String CHA_NOTIFY = "CDEACB81-5235-4C07-8846-93A37EE6B86D";


    public static final String RECONNECT_SCANNER_STATE_CHANGLE = "com.selviro.ble.RECONNECT_SCANNER_STATE_CHANGLE";

    /**
     * 是否开启重连扫描
     */
    public static boolean isOpenReconnectScanner = true;
}
