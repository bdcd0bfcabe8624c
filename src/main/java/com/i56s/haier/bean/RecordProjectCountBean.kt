package com.i56s.haier.bean

import com.google.gson.annotations.SerializedName

/**
 * 项目任务数量bean
 */
data class RecordProjectCountBean(
    @SerializedName("tbaprojectdesc") val projectName: String?,
    @SerializedName("twlprojectProjectcode") val projectCode: String?,
    @SerializedName("twlprojectCount") val totalCount: Int,
    @SerializedName("twlprojectBTCount") val btCount: Int,
    @SerializedName("twlprojectFNCount")val fnCount: Int,
    @SerializedName("twlprojectProjecttypeid") val typeId: Int
) {
}
