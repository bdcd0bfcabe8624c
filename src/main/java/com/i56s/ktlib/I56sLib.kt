/*
 * Keeps the library's global state. The context comes from Utils.getApp, the foreground activity
 * is held weakly, and setOnSingleClickListener reads the click interval on each click.
 */
package com.i56s.ktlib

import android.app.Activity
import android.content.Context
import com.blankj.utilcode.util.Utils
import java.lang.ref.WeakReference

/**
 * 库的全局状态：应用上下文、前台页面和防重复点击的间隔
 */
object I56sLib {

    /**
     * Held weakly, so an activity that is never cleared can still be collected.
     */
    private var mActivity: WeakReference<Activity>? = null

    internal var singleClickDelayMillis = 500L
        private set

    /**
     * 应用上下文
     */
    val context: Context
        get() = Utils.getApp()

    /**
     * 前台页面，由LibBaseActivity在onResume时设置
     */
    var activity: Activity?
        get() = mActivity?.get()
        internal set(value) {
            mActivity = value?.let { WeakReference(it) }
        }

    /**
     * 设置防重复点击的间隔（毫秒）
     */
    fun setSingleClickDelayMillis(millis: Long) {
        singleClickDelayMillis = millis
    }
}
