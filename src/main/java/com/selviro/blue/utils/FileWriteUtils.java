package com.selviro.blue.utils;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.Utils;

import java.io.File;

/**
 * Keeps a log of the device's traffic and the drills' steps: one timed line each, appended to
 * ble_log.txt in the app's files directory.
 */
public class FileWriteUtils {

    public static void initWrite(String content) {
        File file = new File(Utils.getApp().getFilesDir(), "ble_log.txt");
        FileIOUtils.writeFileFromString(file, TimeUtils.getNowString() + " " + content + "\n", true);
    }
}
