package com.selviro.mmkzx.utils;

import com.selviro.blue.utils.FileWriteUtils;

/**
 * mmkzx's BLE log: each line goes to the same timed log file as the BLE library's
 * (FileWriteUtils, files/ble_log.txt).
 */
public class FileUtils {

    public static void initData(String text) {
        FileWriteUtils.initWrite(text);
    }
}
