/*
 * Formats a count of seconds either as a zero-padded clock string or as a Chinese duration that
 * keeps only the non-zero units.
 */
package com.i56s.haier.utils

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 常用时间转换
 */
object TimeUtils {

    private val mFormat = SimpleDateFormat("", Locale.getDefault())

    /**
     * 秒数转时分秒
     * @param type 2: mm:ss,3: hh:mm:ss
     */
    fun second2Clock(second: Int, type: Int = 2): String {
        return when (type) {
            2 -> {
                // Minutes do not wrap at the hour, so 3725 seconds gives 62:05.
                val m = "%02d".format(second / 60)
                val s = "%02d".format(second % 60)
                "$m:$s"
            }
            3 -> {
                val h = "%02d".format(second / 3600)
                // Whole hours are subtracted before dividing, so 3725 seconds gives h=1,
                // m=(3725-3600)/60=2 and s=5, which prints as 01:02:05.
                val m = "%02d".format((second - (second / 3600) * 3600) / 60)
                val s = "%02d".format(second % 60)
                "$h:$m:$s"
            }
            else -> {
                "${second}"
            }
        }
    }

    /**
     * 秒数转X时X分X秒
     *
     * 只返回有值的字段
     */
    fun second2Duration(second: Int): String {

        if (second <= 0) return "0秒"

        var duration = second

        var h = 0
        var m = 0
        var s = 0

        if (duration >= 3600) {
            h = duration / 3600
            duration -= (h * 3600)
        }

        if (duration >= 60) {
            m = duration / 60
            duration -= (m * 60)
        }

        s = duration

        // Each branch matches one pattern of zero and non-zero parts, and the fallback covers
        // hours together with seconds, so 3605 seconds gives 1小时00分05秒 while 3660 gives 1小时01分.
        return when {
            h > 0 && m == 0 && s == 0 -> "%d小时".format(h)
            h == 0 && m > 0 && s == 0 -> "%d分钟".format(m)
            h > 0 && m > 0 && s == 0 -> "%d小时%02d分".format(h, m)
            h == 0 && m > 0 && s > 0 -> "%d分%02d秒".format(m, s)
            h == 0 && m == 0 && s > 0 -> "%d秒".format(s)
            else -> "%d小时%02d分%02d秒".format(h, m, s)
        }
    }
}
