/*
 * Holds BLE UUID strings, a reconnect switch that starts true and can be changed at runtime, and
 * one broadcast action name.
 */
package com.selviro.ysframework;

public class BleConstans {
    /**
     * 蓝牙的格式：
     */
    public static final String SERVICE_UUID1="CDEACB80-5235-4C07-8846-93A37EE6B86D";
    /**
     * The three UUIDs differ only in the last two characters of the first group: 80, 82 and 81.
     */
    public static final String CHA_WRITE="CDEACB82-5235-4C07-8846-93A37EE6B86D";
    public static final String CHA_NOTIFY="CDEACB81-5235-4C07-8846-93A37EE6B86D";

    /**
     * 重连机制开关
     */
    public static boolean isOpenReconnectScanner = true;

    /**广播action	重连扫描器状态改变*/
    public static final String RECONNECT_SCANNER_STATE_CHANGLE="com.selviro.ble.RECONNECT_SCANNER_STATE_CHANGLE";

}
