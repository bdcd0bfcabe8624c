/*
 * Holds one record as Gson reads it from server fields, and turns its embedded JSON parameter
 * string into a drill-data object on demand. getDrillParam parses that string once and caches the
 * result in drillParam, and setDrillParam replaces the cache, so after either call the string is
 * no longer read.
 */
package com.i56s.haier.bean

import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.annotations.SerializedName
import com.i56s.haier.request.DrillSaveReq

data class RecordListBean(
    @SerializedName("tbidocmentrecordProjectdesc") val projectName: String?,
    @SerializedName("tbidocmentrecordDocmentidx") val userId: Int,
    @SerializedName("tbidocmentrecordCode") val recordCode: String?,
    @SerializedName("tbidocmentrecordProjectkind") val projectKind: String?,
    @SerializedName("tbidocmentrecordProjecttypeid") val typeId: Int,
    @SerializedName("tbidocmentrecordProjectcode") val projectCode: String?,
    @SerializedName("tbidocmentrecordPlannedtime") val planTime: Int,
    @SerializedName("tbidocmentrecordUsedtime") val realTime: Int,
    @SerializedName("tbidocmentrecordBegindate") val startDate: String?,
    @SerializedName("tbidocmentrecordBegintime") val startTime: String?,
    @SerializedName("tbidocmentrecordEnddate") val endDate: String?,
    @SerializedName("tbidocmentrecordEndtime") val endTime: String?,
    @SerializedName("tbidocmentrecordStrength") val strength: Int,
    @SerializedName("tbidocmentrecordState") val state: String?,
    @SerializedName("tbidocmentrecordDoctor") val doctor: String?,
    @SerializedName("tbidocmentrecordDevicemodelname") val deviceName: String?
) {
    @SerializedName("tbidocmentrecordParam")
    private var recordParam: String? = null //json数据，解析为 DrillData

    /**
     * Cache for the parsed parameters, filled by the setter or on the first getDrillParam call.
     */
    private var drillParam: DrillSaveReq.DrillData? = null

    fun setDrillParam(drillParam: DrillSaveReq.DrillData?) {
        this.drillParam = drillParam
    }

    fun getDrillParam(): DrillSaveReq.DrillData? {
        // A null or empty string becomes "{}", so Gson builds an empty DrillData instead of
        // parsing no content.
        if (TextUtils.isEmpty(recordParam)) {
            recordParam = "{}"
        }
        // The string is parsed only while the cache is null, so a value set through setDrillParam
        // is returned as is.
        if (drillParam == null) {
            drillParam = GsonUtils.fromJson(
                recordParam,
                DrillSaveReq.DrillData::class.java
            )
        }
        return drillParam
    }

    /**
     * 是否已完成，true：完成
     */
    fun isComplete(): Boolean {
        // A null state or any other code counts as not complete.
        return "BIDRSTFN" == state
    }

}
