/*
 * Reports device connection details to the server and asks whether a device serial is authorized.
 * Both calls read the logged-in user and device model from MMKVTools, and the connection report
 * also reads the serial of the currently connected device.
 */
package com.i56s.haier.vm

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.GsonUtils
import com.i56s.haier.base.BaseViewModel
import com.i56s.haier.bean.DeviceAuthorityBean
import com.i56s.haier.utils.MMKVTools
import org.json.JSONObject
import rxhttp.toAwait
import rxhttp.wrapper.param.RxHttp

class MainModel : BaseViewModel() {
    /**
     * Phone, account code and serial are read with safe calls, so a missing user or no connected
     * device sends null for those fields, and the reply comes back untyped.
     */
    suspend fun saveBleConnected(hardwareVersion: String,softwareVersion:String): Any? {

        return RxHttp.postJson("/haier/tlgdeviceeapi/BISaveTlgdevice")
            .add("devicesoftname", "degas_android")
            .add("devicesoftversion", AppUtils.getAppVersionName())
            .add("devicephone", MMKVTools.userInfo?.phone)
            .add("deviceaccode", MMKVTools.userInfo?.useraccode)
            .add("devicemodel", MMKVTools.deviceType)
            .add("deviceserialno", MMKVTools.connectedDevice.value?.serial)
            .add("devicepcbversion", hardwareVersion)
            .add("devicedriverversion", softwareVersion)
            .toAwait<Any?>()
            .await()
    }

    /**
     * The reply is read as text, and then its tbideviceParam string is parsed by Gson into the
     * bean. A null reply gives null, while a reply without that key makes getString throw.
     */
    suspend fun getDeviceAuthority(serial: String): DeviceAuthorityBean? {
        return RxHttp.postJson("/haier/deviceapi/BILoadAuthDevice")
            .add("defineid", "9111")
            .add("userphone", MMKVTools.userInfo?.phone)
            .add("devicesoftname", "degas_android")
            .add("devicemodel", MMKVTools.deviceType)
            .add("deviceserialno", serial)
            .toAwait<String?>()
            .await()?.let {
                GsonUtils.fromJson(
                    JSONObject(it).getString("tbideviceParam"),
                    DeviceAuthorityBean::class.java
                )
            }
    }

}
