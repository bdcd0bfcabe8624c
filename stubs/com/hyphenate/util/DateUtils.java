/*
 * Stand-in for the Hyphenate chat SDK's DateUtils (see com.hyphenate.chat.EMClient): a message
 * time as shown in a conversation list, the time for today, else the date.
 */
package com.hyphenate.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static String getTimestampString(Date date) {
        String pattern = android.text.format.DateUtils.isToday(date.getTime()) ? "HH:mm" : "yyyy-MM-dd";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
