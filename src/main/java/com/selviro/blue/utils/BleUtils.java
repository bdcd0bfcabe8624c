package com.selviro.blue.utils;

import com.blankj.utilcode.util.ConvertUtils;

/**
 * Hex text and bytes, both ways.
 */
public class BleUtils {

    /** "024C3503" gives {0x02, 0x4C, 0x35, 0x03}. */
    public static byte[] hexStringToByte(String hex) {
        return ConvertUtils.hexString2Bytes(hex);
    }

    /** {0x02, 0x4C} gives "024C". */
    public static String toHexString(byte[] bytes) {
        return ConvertUtils.bytes2HexString(bytes);
    }
}
