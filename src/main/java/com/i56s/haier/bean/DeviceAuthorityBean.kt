/*
 * Gson maps the numeric JSON keys onto the statusNNN properties through @SerializedName, while the
 * last three fields use their own names. Every parameter has a default, so any key missing from
 * the JSON keeps 0 or false.
 */
package com.i56s.haier.bean

import com.google.gson.annotations.SerializedName

/**
 * 设备授权（服务器返回的 tbideviceParam）：各功能按编号给出状态，1 为支持，-1 为不显示
 */
data class DeviceAuthorityBean(
    @SerializedName("10") var status10: Int = 0,
    @SerializedName("20") var status20: Int = 0,
    @SerializedName("21") var status21: Int = 0,
    @SerializedName("22") var status22: Int = 0,
    @SerializedName("100") var status100: Int = 0,
    @SerializedName("101") var status101: Int = 0,
    @SerializedName("200") var status200: Int = 0,
    @SerializedName("201") var status201: Int = 0,
    @SerializedName("202") var status202: Int = 0,
    @SerializedName("203") var status203: Int = 0,
    @SerializedName("204") var status204: Int = 0,
    @SerializedName("205") var status205: Int = 0,
    @SerializedName("300") var status300: Int = 0,
    @SerializedName("301") var status301: Int = 0,
    @SerializedName("302") var status302: Int = 0,
    @SerializedName("303") var status303: Int = 0,
    @SerializedName("304") var status304: Int = 0,
    @SerializedName("305") var status305: Int = 0,
    @SerializedName("306") var status306: Int = 0,
    @SerializedName("400") var status400: Int = 0,
    @SerializedName("401") var status401: Int = 0,
    @SerializedName("402") var status402: Int = 0,
    @SerializedName("501") var status501: Int = 0,
    /** 是否显示电池，1 为显示 */
    var isBattery: Int = 0,
    /** 租赁剩余次数 */
    var leaseCount: Int = 0,
    /** 是否上传设备指令记录 */
    var isInstruct_2: Boolean = false
) {

    /**
     * Any value other than 1, including the default 0, reads as false.
     */
    val isBatter: Boolean
        get() = isBattery == 1

    /**
     * Example: status 0 is shown but not supported, 1 is both shown and supported, and -1 is
     * neither.
     */
    companion object {
        /** 只有 1 表示支持 */
        @JvmStatic
        fun isSupport(status: Int): Boolean = status == 1

        /** 除 -1 以外都显示 */
        @JvmStatic
        fun isShow(status: Int): Boolean = status != -1
    }
}
