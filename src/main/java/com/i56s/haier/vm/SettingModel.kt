/*
 * Checks the latest software version and signs the user out, both as JSON POSTs keyed by the
 * stored user or device.
 */
package com.i56s.haier.vm

import com.i56s.haier.base.BaseViewModel
import com.i56s.haier.bean.VersionBean
import com.i56s.haier.utils.MMKVTools
import rxhttp.wrapper.utils.javaTypeOf
import rxhttp.toAwait
import rxhttp.wrapper.param.BaseRxHttp
import rxhttp.wrapper.param.RxHttp

class SettingModel : BaseViewModel() {

    //type 1 checks the device software, any other type checks the app
    suspend fun getVersion(type: Int): VersionBean? =
        RxHttp.postJson("/haier/version/IAGetTlgdevice")
            .add("defineid", "9102")
            .add("softname", if (type == 1) MMKVTools.deviceType else "degas_android")
            .add("softnametype", 0)
            .toAwait(BaseRxHttp.wrapBaseResponse<VersionBean?>(javaTypeOf<VersionBean?>())).await()

    /**
     * Only the stored phone identifies the session to end. Local user data in MMKVTools is not
     * touched here.
     */
    suspend fun logout(): Any? =
        RxHttp.postJson("/haier/userapi/ACExit")
            .add("defineid", "1401")
            .add("userphone", MMKVTools.userInfo?.phone)
            .toAwait(BaseRxHttp.wrapBaseResponse<Any?>(javaTypeOf<Any?>())).await()
}
