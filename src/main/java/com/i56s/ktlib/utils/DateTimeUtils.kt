/*
 * Formats a Calendar's instant as a date in the default locale and time zone, not the Calendar's
 * own zone.
 */
package com.i56s.ktlib.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object DateTimeUtils {

    /**
     * 格式化为年-月-日，如2024-03-08
     */
    fun yearMonthDayFormat(calendar: Calendar): String =
        SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(calendar.time)
}
