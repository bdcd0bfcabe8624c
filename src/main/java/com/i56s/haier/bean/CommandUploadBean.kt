/*
 * Carries three optional strings plus a creation timestamp.
 */
package com.i56s.haier.bean

import java.text.SimpleDateFormat
import java.util.Locale

data class CommandUploadBean(
    val t: String? = null,
    val r: String? = null,
    val e: String? = null
) {
    /**
     * Body property, so it is set once per instance and left out of equals and copy.
     */
    private val d: String =
        SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss.SSS",
            Locale.getDefault()
        ).format(System.currentTimeMillis())
}
