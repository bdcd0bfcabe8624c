package com.selviro.ysframework.utils;

import java.util.Locale;

/**
 * Time of a drill shown in its title bar.
 */
public class TimeShowUtil {

    /**
     * Seconds as "mm:ss", e.g. 605 gives "10:05".
     */
    public static String getTimeFromInt(int seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
