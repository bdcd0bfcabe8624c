/*
 * Converts byte arrays to a String or an int; the int path reads the bytes as decimal digit
 * characters and yields 0 for anything it cannot parse.
 */
package com.selviro.ysframework.ble.util;

import com.ys.module.utils.StringUtils;

/**
 * ASII码转码工具类
 */
public class AsiiUtil {

    /**
     * 字节转字符串
     *
     * @param values 字节数组
     */
    public static String byteOrString(byte... values) {
        // Decodes with the platform default charset.
        return new String(values);
    }

    /**
     * 字节转整型，需要字节为数字字符，否则返回0
     *
     * @param values 字节数组
     */
    public static int byteOrInt(byte... values) {
        try {
            String str = new String(values).trim();

            if (StringUtils.isNumeric(str)) {//判断是否为数字
                //去除多余的0
                while (str.startsWith("0")) {
                    if (str.length() > 1) {
                        str = str.substring(1);
                    } else {
                        return 0;
                    }
                }
                // Reached with the leading zeros stripped, e.g. "007" becomes "7"; a value beyond
                // int range throws here and the catch returns 0.
                return Integer.valueOf(str);
            } else {
                return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
