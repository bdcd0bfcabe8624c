/*
 * Uploads the drill commands queued in MMKVTools.commandList for one record. It calls the listener
 * whether the upload is skipped or succeeds.
 */
package com.i56s.haier.vm

import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.GsonUtils
import com.i56s.haier.HaierApp
import com.i56s.haier.base.BaseViewModel
import com.i56s.haier.bean.DeviceAuthorityBean
import com.i56s.haier.orders.launchLoading
import com.i56s.haier.utils.MMKVTools
import com.i56s.ktlib.utils.LogUtils
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.toAwait
import rxhttp.wrapper.param.BaseRxHttp
import rxhttp.wrapper.param.RxHttp

class BleModel : BaseViewModel() {


    /**
     * 上传演练指令
     */
    @OptIn(ExperimentalStdlibApi::class)
    fun uploadDrillCommand(recordCode: String?,listener: (()-> Unit)?){
        // When HaierApp.isDebug is set, the queue is emptied, so the empty check below skips the
        // upload and calls the listener.
        if (HaierApp.isDebug){
            MMKVTools.commandList.clear()
            LogUtils.d("调试模式不上传指令")
        }
        if (MMKVTools.commandList.isEmpty()){//没有指令，不上传
            listener?.invoke()
            return
        }
        // A missing permission bean does not block the upload. Only a present bean with
        // isInstruct_2 false drops the queued commands.
        val tt: DeviceAuthorityBean? = MMKVTools.deviceAuthorityBean.value
        if (tt!=null&&!tt.isInstruct_2){
            LogUtils.d("权限对象不存在")
            listener?.invoke()
            MMKVTools.commandList.clear()
            return
        }
        // The listener is also passed to launchLoading. The commands are cleared only after await
        // returns, so if the request throws they stay queued for the next call.
        viewModelScope.launchLoading(false, { listener?.invoke() }){
            RxHttp.postJson("/haier/recordapi/BISetDocmentInStruct")
                .add("defineid","2191")
                .add("docmentrecorddocmentidx", MMKVTools.userId)
                .add("docmentrecordcode",recordCode)//档案CODE
                .add("docmentrecordinstructparam",GsonUtils.getGson("gsonNull").toJson(MMKVTools.commandList))
                .toAwait(BaseRxHttp.wrapBaseResponse<Any?>(typeOf<Any?>().javaType))
                .await()
            LogUtils.d("命令上传成功")
            MMKVTools.commandList.clear()
            listener?.invoke()
        }
    }


}
