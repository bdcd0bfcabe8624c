/*
 * Formats the current time with fixed patterns and checks whether a minute-precision time lies in
 * a range; each call builds its own formatter in the default time zone.
 */
package com.ys.module.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 描述：当前日期和时间
 */
public class DateUtils {

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    /**
     * 今天，yyyy-MM-dd
     */
    public static String getDate() {
        return now("yyyy-MM-dd");
    }

    /**
     * 现在，yyyy-MM-dd HH:mm:ss
     */
    public static String getDatetwo() {
        return now("yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 现在，yyyy-MM-dd HH:mm
     */
    public static String getDateThree() {
        return now("yyyy-MM-dd HH:mm");
    }

    /**
     * 三个 yyyy-MM-dd HH:mm 时间：now 是否在 start 和 end 之间（含两端），解析失败为 false
     */
    public static boolean getDateFour(String end, String start, String now) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        try {
            Date nowDate = format.parse(now);
            // Argument order is end, start, now; e.g. start 08:00, end 09:00, now 09:00 gives
            // true. parse reads only a leading match, so trailing text is ignored.
            return !nowDate.before(format.parse(start)) && !nowDate.after(format.parse(end));
        } catch (ParseException e) {
            return false;
        }
    }
}
