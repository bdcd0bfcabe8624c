/*
 * Checks form inputs and device state before an action goes ahead, and tells the user about any
 * failure so callers only need the Boolean result. Each checked method returns false and shows its
 * own toast when its input is null or empty. The device check shows a tips dialog instead.
 * showViewStatus maps a permission status onto a view's visibility and selected state.
 */
package com.i56s.haier.utils

import android.content.Context
import android.text.TextUtils
import android.view.View

import com.i56s.haier.HaierApp
import com.i56s.haier.bean.DeviceAuthorityBean
import com.i56s.ktlib.I56sLib
import com.i56s.ktlib.utils.ToastUtils

object CheckUtils {

    /**
     * Null and empty text both fail because TextUtils.isEmpty treats them alike, but
     * whitespace-only text passes.
     */
    fun checkedPhone(phone: String?): Boolean {
        val flag: Boolean
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast("请输入手机号")
            flag = false
        } else {
            flag = true
        }
        return flag
    }

    fun checkedPassword(password: String?): Boolean {
        val flag: Boolean
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showToast("请输入密码")
            flag = false
        } else {
            flag = true
        }
        return flag
    }

    fun checkedCode(code: String?): Boolean {
        val flag: Boolean
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast("请输入验证码")
            flag = false
        } else {
            flag = true
        }
        return flag
    }

    fun checkedName(name: String?): Boolean {
        val flag: Boolean
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast("请输入姓名")
            flag = false
        } else {
            flag = true
        }
        return flag
    }

    /**
     * When no device is stored in MMKVTools, this shows the dialog and returns false.
     */
    fun checkedDeviceConnected(): Boolean {
        var flag = true
        // In debug mode the connected-device check is skipped
        if (!HaierApp.isDebug() && MMKVTools.connectedDevice.value == null) {
            // The cast to Context throws if I56sLib.activity is null at this point.
            DialogUtils.showTipsDialog(I56sLib.activity as Context, "请先选择设备进行设备连接！")
            flag = false
        }
        return flag
    }

    /**
     * Visibility and selection come from separate status checks, so a hidden view can still be
     * selected.
     */
    fun showViewStatus(view: View, status: Int) {
        view.visibility = if (DeviceAuthorityBean.isShow(status)) View.VISIBLE else View.GONE
        view.isSelected = DeviceAuthorityBean.isSupport(status)
    }
}
