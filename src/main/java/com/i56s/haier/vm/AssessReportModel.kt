/*
 * Fetches a record's report data and chart data for the current user by posting JSON requests,
 * each with its own defineid, and unwrapping a string reply. Both methods suspend until the reply
 * arrives and return null when the unwrapped data is null.
 */
package com.i56s.haier.vm

import com.blankj.utilcode.util.GsonUtils
import com.i56s.haier.base.BaseViewModel
import com.i56s.haier.request.DrillSaveReq
import com.i56s.haier.utils.MMKVTools
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import org.json.JSONObject
import rxhttp.toAwait
import rxhttp.wrapper.param.BaseRxHttp
import rxhttp.wrapper.param.RxHttp

class AssessReportModel : BaseViewModel() {

    @OptIn(ExperimentalStdlibApi::class)
    suspend fun getReport(recordCode:String?):DrillSaveReq.ReportData?{
        val data =RxHttp.postJson("/haier/recordapi/BILoadDocmentReport")
            .add("defineid","2141")
            .add("docmentrecordcode", recordCode)
            .add("docmentrecorddocmentidx", MMKVTools.userId)
            .toAwait(BaseRxHttp.wrapBaseResponse<String?>(typeOf<String?>().javaType)).await()
        // The unwrapped string is itself JSON, and its docmentreportparam field holds another JSON
        // string that Gson turns into ReportData. getString throws if that field is missing.
        return  data?.let {
            GsonUtils.fromJson(JSONObject(it).getString("docmentreportparam"),DrillSaveReq.ReportData::class.java)
        }
    }

    @OptIn(ExperimentalStdlibApi::class)
    suspend fun getLineData(recordCode:String?):DrillSaveReq.ChartData?{
        val data =RxHttp.postJson("/haier/recordapi/BILoadDocmentData")
            .add("defineid","2121")
            .add("docmentrecorddocmentidx", MMKVTools.userId)
            .add("docmentrecordcode", recordCode)
            .toAwait(BaseRxHttp.wrapBaseResponse<String?>(typeOf<String?>().javaType)).await()
        // Same two-step parse, reading the docmentdataparam field into ChartData.
        return  data?.let {
            GsonUtils.fromJson(JSONObject(it).getString("docmentdataparam"),DrillSaveReq.ChartData::class.java)
        }
    }

}
