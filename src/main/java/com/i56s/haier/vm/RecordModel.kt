/*
 * Fetches record statistics and record lists for the stored user over JSON POSTs, parsing each
 * reply via wrapBaseResponse into its bean type. The user id comes from MMKVTools.userId rather
 * than userInfo, while the phone still comes from userInfo.
 */
package com.i56s.haier.vm

import android.text.TextUtils
import com.i56s.haier.base.BaseViewModel
import com.i56s.haier.bean.RecordCountBean
import com.i56s.haier.bean.RecordListBean
import com.i56s.haier.bean.RecordProjectCountBean
import com.i56s.haier.utils.MMKVTools
import rxhttp.wrapper.utils.javaTypeOf
import rxhttp.toAwait
import rxhttp.wrapper.param.BaseRxHttp
import rxhttp.wrapper.param.RxHttp

class RecordModel : BaseViewModel() {
    suspend fun getRecordCount(): RecordCountBean? =
        RxHttp.postJson("/haier/recordapi/WLGetProjectTypeID")
            .add("defineid", "101101")
            .add("projecttypeidaccode", MMKVTools.userInfo?.phone)
            .add("projecttypeiddocmentidx", MMKVTools.userId)
            .toAwait(BaseRxHttp.wrapBaseResponse<RecordCountBean?>(javaTypeOf<RecordCountBean?>())).await()

    /**
     * The whole typeIds array is added as one field, so the counts for all the types are requested
     * in a single call.
     */
    suspend fun getRecordProjectCount(typeIds: Array<Int>): List<RecordProjectCountBean>? =
        RxHttp.postJson("/haier/recordapi/WLGetProject")
            .add("defineid", "101001")
            .add("projectaccode", MMKVTools.userInfo?.phone)
            .add("projectdocmentidx", MMKVTools.userId)
            .add("projecttypeid", typeIds)
            .toAwait(
                BaseRxHttp.wrapBaseResponse<List<RecordProjectCountBean>?>(javaTypeOf<List<RecordProjectCountBean>?>())
            ).await()

    /**
     * A non-empty recordCode selects "2113", otherwise "2111". The default null code therefore
     * loads by type and date with "2111". typeId and date are passed through even when null.
     */
    suspend fun getRecordList(typeId: Int?, date: String?, recordCode: String? = null): List<RecordListBean>? =
        RxHttp.postJson("/haier/recordapi/BILoadDocmentRecord")
            .add("defineid", if (!TextUtils.isEmpty(recordCode)) "2113" else "2111")
            .add("docmentrecorddocmentidx", MMKVTools.userId)
            .add("docmentrecordprojecttypeid", typeId)
            .add("docmentrecorddatetime", date)
            .add("docmentrecordcode", recordCode)
            .toAwait(BaseRxHttp.wrapBaseResponse<List<RecordListBean>?>(javaTypeOf<List<RecordListBean>?>())).await()
}
