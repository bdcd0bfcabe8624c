/*
 * Wraps the consumables HTTP endpoints on one host for the screens that use this view model. Each
 * method posts a JSON body, unwraps the reply through wrapKQFResponse, and returns the payload as
 * beans or as a raw value. The list, check, query and use calls suspend until the reply arrives.
 * Bind and unbind instead hand back a Flow, and their request runs only when the caller collects
 * it. The methods share no state, so they can be called in any order.
 */
package com.i56s.haier.vm

import com.blankj.utilcode.util.GsonUtils
import com.i56s.haier.HaierApp
import com.i56s.haier.base.BaseViewModel
import com.i56s.haier.bean.ConsumablesBean
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.flow.Flow
import org.json.JSONObject
import rxhttp.toAwait
import rxhttp.toFlow
import rxhttp.wrapper.param.BaseRxHttp
import rxhttp.wrapper.param.RxHttp

@OptIn(ExperimentalStdlibApi::class)
class ConsumablesModel : BaseViewModel() {

    /**
     * 获取耗材列表
     */
    suspend fun getConsumablesList(userPhone: String?): List<ConsumablesBean>? {
        val awaitString = RxHttp.postJson("https://consumables.example:5086/dboapi/LoadUserConsumable")
            .add("phone", userPhone)
            .toAwait(BaseRxHttp.wrapKQFResponse<String?>(typeOf<String?>().javaType))
            .await()
        // A null payload gives null, not an empty list. A non-null payload must be a JSON object
        // whose "data" field is an array of arrays.
        return awaitString?.let {
            val loadUserCList = ArrayList<ConsumablesBean>()
            val jsonArray = JSONObject(it).getJSONArray("data")
            val length = jsonArray.length()
            for (i in 0 until length) {
                val item = jsonArray.getJSONArray(i)
                // Each row is read by position, and rows shorter than three are dropped. For
                // example, ["A","B"] is skipped and ["A","B",5] becomes
                // ConsumablesBean("A","B",5). Elements past index 2 are ignored, and a third
                // element that cannot be read as a long makes getLong throw JSONException.
                if (item.length() < 3) continue
                loadUserCList.add(
                    ConsumablesBean(
                        item.getString(0),
                        item.getString(1),
                        item.getLong(2),
                    )
                )
            }
            loadUserCList
        }
    }


    /**
     * 校验耗材
     */
    suspend fun checkedConsumables(qrCode: String?): ConsumablesBean? {
        val awaitString =
            RxHttp.postJson("https://consumables.example:5086/dboapi/CheckConsumable")
                .add("barcode", qrCode)
                .toAwait(BaseRxHttp.wrapKQFResponse<String?>(typeOf<String?>().javaType))
                .await()
        return awaitString?.let {
            // Unlike the list call, this payload is one JSON object that Gson maps straight onto a
            // ConsumablesBean.
            GsonUtils.fromJson(it, ConsumablesBean::class.java)
        }
    }

    /**
     * 查询耗材
     */
    suspend fun queryConsumables(qrCode: String?): ConsumablesBean? {
        val awaitString =
            RxHttp.postJson("https://consumables.example:5086/dboapi/SearchUserConsumable")
                .add("barcode", qrCode)
                .toAwait(BaseRxHttp.wrapKQFResponse<String?>(typeOf<String?>().javaType))
                .await()
        return awaitString?.let {
            GsonUtils.fromJson(it, ConsumablesBean::class.java)
        }
    }

    /**
     * 增加耗材
     */
    fun bindConsumables(userPhone: String?, qrCode: String?): Flow<Any?> {
        // Nothing is sent here; the request starts when the returned flow is collected, and it is
        // sent again on each new collection.
        return RxHttp.postJson("https://consumables.example:5086/dboapi/AppendUserConsumable")
            .add("phone", userPhone)
            .add("barcode", qrCode)
            .toFlow(BaseRxHttp.wrapKQFResponse<Any?>(typeOf<Any?>().javaType))
    }

    /**
     * 解绑耗材
     */
    fun unbindConsumables(userPhone: String?, qrCode: String?): Flow<Any?> {
        return RxHttp.postJson("https://consumables.example:5086/dboapi/DeleteUserConsumable")
            .add("phone", userPhone)
            .add("barcode", qrCode)
            .toFlow(BaseRxHttp.wrapKQFResponse<Any?>(typeOf<Any?>().javaType))
    }

    /**
     * 使用耗材
     */
    suspend fun useConsumable(userPhone: String?, pCode: String?): Any? {
        // In a debug build the server is never contacted and a non-null placeholder is returned,
        // so callers that treat non-null as success go on.
        if (HaierApp.isDebug()) return Any()
        val await = RxHttp.postJson("https://consumables.example:5086/dboapi/AuditUserConsumable")
            .add("phone", userPhone)
            .add("pcode", pCode)
            .toAwait(BaseRxHttp.wrapKQFResponse<Any?>(typeOf<Any?>().javaType))
            .await()
        return await
    }

}
