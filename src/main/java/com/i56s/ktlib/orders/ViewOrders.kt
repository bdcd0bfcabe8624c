/*
 * Kotlin extensions that set a view's visibility, plus a click listener that drops repeated
 * clicks.
 */
package com.i56s.ktlib.orders

import android.os.SystemClock
import android.view.View
import com.i56s.ktlib.I56sLib

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.isVisible(): Boolean = visibility == View.VISIBLE

/**
 * 防重复点击：距上次生效的点击不足I56sLib.setSingleClickDelayMillis的间隔时忽略
 */
infix fun View.setOnSingleClickListener(listener: View.OnClickListener) {
    // Each listener keeps its own last time. With a 500ms interval, clicks at 1000 and 1300 give
    // one call, and a third click at 1600 passes.
    var lastClick: Long? = null
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        val last = lastClick
        if (last == null || now - last >= I56sLib.singleClickDelayMillis) {
            lastClick = now
            listener.onClick(it)
        }
    }
}
