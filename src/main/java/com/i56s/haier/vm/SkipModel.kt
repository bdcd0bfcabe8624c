/*
 * Binds a device serial to the stored user over a single JSON POST.
 */
package com.i56s.haier.vm

import com.i56s.haier.base.BaseViewModel
import com.i56s.haier.bean.UserBean
import com.i56s.haier.utils.MMKVTools
import rxhttp.wrapper.utils.javaTypeOf
import rxhttp.toAwait
import rxhttp.wrapper.param.BaseRxHttp
import rxhttp.wrapper.param.RxHttp

class SkipModel : BaseViewModel() {
    /**
     * userparam is a JSON object sent as a string, holding the stored device model and the given
     * serial.
     */
    suspend fun bindDevice(serial: String): UserBean? =
        RxHttp.postJson("/haier/userapi/ACSetUser")
            .add("defineid", "1601")
            .add("userphone", MMKVTools.userInfo?.phone)
            .add("userparam", "{\"devicemodel\":\"${MMKVTools.deviceType}\",\"serialno\":\"${serial}\"}")
            .toAwait(BaseRxHttp.wrapBaseResponse<UserBean?>(javaTypeOf<UserBean?>())).await()
}
