/*
 * Drives account cancellation. getCode asks the server to send an SMS code, and after it succeeds
 * it emits a countdown from countDownTime to 0, one value per second. destruction then posts the
 * phone and the received code to cancel the account.
 */
package com.i56s.haier.vm

import com.blankj.utilcode.util.AppUtils
import com.i56s.haier.base.BaseViewModel
import com.i56s.haier.base.getMsg
import com.i56s.ktlib.utils.LogUtils
import com.i56s.ktlib.utils.ToastUtils
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import rxhttp.toAwait
import rxhttp.toFlow
import rxhttp.wrapper.param.BaseRxHttp
import rxhttp.wrapper.param.RxHttp

@OptIn(ExperimentalStdlibApi::class)
class DestructionAccountModel : BaseViewModel() {
    /**
     * Starting value of the countdown in seconds; the loop emits 61 values, from 60 down to 0.
     */
    val countDownTime = 60


    /**
     * 获取验证码
     * @param phone 手机号码
     * @param type 短信返回类型
     * @return 倒计时剩余秒数
     */
    suspend fun getCode(phone: String?, type: Int): Flow<Int> {
        // Loading is shown as soon as getCode is called, before the flow is collected. It is
        // hidden only inside the flow, when the request fails or succeeds.
        showLoading(true)
        return flow {
            RxHttp.postJson("/haier/userapi/sendPhoneSms")
                .add("defineid", "10")
                .add("userphone", phone)
                .add("devicesoftsendtype", type.toString())
                .add("devicesoftname", "sample_android")
                .add("devicesoftversion", AppUtils.getAppVersionName())
                .toFlow(BaseRxHttp.wrapBaseResponse<Any>(typeOf<Any>().javaType))
                .catch {
                    showLoading(false)
                    ToastUtils.showToast("获取验证码失败，" + it.getMsg())
                }
                .collect {
                    showLoading(false)
                    ToastUtils.showToast("验证码已发送")
                    // Emits 60, 59, and so on down to 0, with a one-second pause after each, so
                    // the collector always holds the remaining seconds.
                    for (i in countDownTime downTo 0) {
                        emit(i)
                        LogUtils.d("执行中")
                        delay(1000)
                    }
                }

        }
    }

    suspend fun destruction(phone: String?, code: String?): Any? {
        // The unwrapped payload is returned unchanged; a failed request surfaces as an exception
        // from await.
        val await: Any? = RxHttp.postJson("/haier/userapi/ACCancelPerson")
            .add("defineid", "1101")
            .add("userphone", phone)
            .add("usersmscode", code)
            .toAwait(BaseRxHttp.wrapBaseResponse<Any?>(typeOf<Any?>().javaType))
            .await()
        return await
    }
}
