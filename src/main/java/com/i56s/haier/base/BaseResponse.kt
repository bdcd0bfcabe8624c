/*
 * Parses a server envelope with code, data and msg, and turns its code into the data payload, a
 * null result, or a ParseException. Some codes also post UI work to the main looper: a logout
 * invoked by reflection followed by finishing the top activity, or a tips dialog over the top
 * activity.
 */
package com.i56s.haier.base

import android.os.Handler
import android.os.Looper
import com.blankj.utilcode.util.ActivityUtils
import com.i56s.haier.utils.DialogUtils
import com.i56s.ktlib.utils.LogUtils
import java.lang.reflect.Type
import okhttp3.Response
import rxhttp.wrapper.exception.ParseException
import rxhttp.wrapper.parse.TypeParser
import rxhttp.wrapper.utils.convertTo

open class BaseResponse<T> : TypeParser<T> {

    var code: Int = 0
    var data: T? = null
    var msg: String? = null

    /**
     * Handler bound to the main looper so the dialog and activity calls below run on the UI
     * thread, whatever thread onParse is called on.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    protected constructor() : super()

    constructor(type: Type) : super(type)

    override fun onParse(response: Response): T? {
        // The whole body is decoded as a BaseResponse whose data type comes from this parser's
        // types.
        val result: BaseResponse<T> = response.convertTo(BaseResponse::class, *types)
        val data = result.data
        when (result.code) {
            // Code 6003 returns null instead of throwing, so the caller gets neither data nor an
            // error.
            6003 -> {
                LogUtils.w("回调", "找不到该数据")
                return null
            }
            6005 -> {
                //token失效

                mHandler.post {
                    val topActivity = ActivityUtils.getTopActivity()
                    //通过反射调用退出登录
                    Class.forName("com.selviro.ysframework.other.LoginUtils").getMethod("loginOut").invoke(null)
                    topActivity.finish()
                }

                LogUtils.w("回调", "token失效")
                // The logout is only posted, and this throw happens without waiting for it, so the
                // caller's error path and the posted logout run independently.
                throw ParseException(result.code.toString(), "", response)
            }
            6029 -> {
                LogUtils.w("回调", "操作过快")
                return null
            }
            // Codes 6030 and 6042 only log here, then fall through to the non-200 check below,
            // which throws.
            6030 -> {
                LogUtils.w("回调", "验签错误")
            }
            6042 -> LogUtils.w("回调", "未找到该机构账号")
            6043 -> {
                mHandler.post {
                    val topActivity = ActivityUtils.getTopActivity()
                    DialogUtils.showTipsDialog(topActivity, result.msg).setOnConfirmListener("好的") {
                        true
                    }
                }
                // The dialog is posted, but parsing still fails at once with the code as the error
                // code.
                throw ParseException(result.code.toString(), "", response)
            }
            6044 -> {
                mHandler.post {
                    val topActivity = ActivityUtils.getTopActivity()
                    DialogUtils.showTipsDialog(topActivity, result.msg).setOnConfirmListener("取消") {
                        true
                    }.setOnCancelListener("切换账号") {
                        Class.forName("com.selviro.ysframework.other.LoginUtils").getMethod("loginOut").invoke(null)
                        topActivity.finish()
                        true
                    }
                }
                throw ParseException(result.code.toString(), "", response)
            }
        }

        // Any code other than 200 that reaches this point throws, using msg or an empty message
        // when msg is null; for example, 6030 throws with error code "6030".
        if (result.code != 200) throw ParseException(result.code.toString(), result.msg ?: "", response)

        return data
    }
}
