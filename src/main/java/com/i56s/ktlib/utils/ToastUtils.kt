/*
 * Shows toasts with the app context by posting to a main-looper Handler. Calls from any thread,
 * the main thread included, show after the current message.
 */
package com.i56s.ktlib.utils

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.i56s.ktlib.I56sLib

/**
 * 吐司，可在任意线程调用
 */
object ToastUtils {

    private val mHandler = Handler(Looper.getMainLooper())

    fun showToast(msg: String?) = show(msg, Toast.LENGTH_SHORT)

    fun showToastLong(msg: String?) = show(msg, Toast.LENGTH_LONG)

    private fun show(msg: String?, duration: Int) {
        mHandler.post { Toast.makeText(I56sLib.context, msg, duration).show() }
    }
}
