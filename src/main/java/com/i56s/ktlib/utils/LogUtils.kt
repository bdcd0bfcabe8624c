/*
 * Thin wrappers over android.util.Log at four levels. The forms without a tag log under I56sLib,
 * and msg.toString() writes a null message as the text null.
 */
package com.i56s.ktlib.utils

import android.util.Log

/**
 * 日志，未给标签时用默认标签
 */
object LogUtils {

    private const val TAG = "I56sLib"

    fun d(msg: String?) = d(TAG, msg)

    fun d(tag: String, msg: String?) {
        Log.d(tag, msg.toString())
    }

    fun i(msg: String?) = i(TAG, msg)

    fun i(tag: String, msg: String?) {
        Log.i(tag, msg.toString())
    }

    fun w(msg: String?) = w(TAG, msg)

    fun w(tag: String, msg: String?) {
        Log.w(tag, msg.toString())
    }

    fun e(msg: String?) = e(TAG, msg)

    fun e(msg: String?, tr: Throwable?) = e(TAG, msg, tr)

    fun e(tag: String, msg: String?, tr: Throwable? = null) {
        Log.e(tag, msg.toString(), tr)
    }
}
