package com.i56s.haier.bean

import java.io.Serializable

//随访方案
data class PlanBean(
    val schemeDocmentidx: String?,
    val schemeCode: String?,
    val schemeDesc: String?,
    val schemeTypeid: String?,
    val schemeKind: String?,
    val schemeStageqty: String?,
    val schemeProjectqty: String?,
    val schemeLongtime: Int,
    val schemeFreq: String?,
    val schemeFirstdate: String?,
    val schemeFirsttime: String?,
    val schemeLastdate: String?,
    val schemeLasttime: String?,
    var schemeState: String?,
    var schemeDatetime: String?,
    var schemeDoctor: String?
): Serializable
