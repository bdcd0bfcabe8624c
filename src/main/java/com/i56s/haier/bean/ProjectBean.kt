/*
 * Holds one project record read from JSON by Gson, with the server's key names mapped onto shorter
 * property names. Two nested settings arrive as raw JSON strings in private fields and are parsed
 * only when first read, into SlideImageBean and ProjectParam. The parsed object is then cached in
 * the property's backing field. Every type here implements Serializable, so nested types must stay
 * serializable.
 */
package com.i56s.haier.bean

import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.annotations.SerializedName
import com.i56s.haier.data.DrillParamData
import java.io.Serializable

data class ProjectBean(
    @SerializedName("tbaprojectCode") var projectCode: String? = null,
    @SerializedName("tbaprojectDesc") var projectName: String? = null,
    @SerializedName("tbaprojectTypeid") var typeId: Int = 0,
    @SerializedName("tbaprojectLevel") var level: Int = 0,
    @SerializedName("tbaprojectKind") var projectKind: String? = null,
    @SerializedName("tbaprojectSeq") var seq: Int = 0,
    @SerializedName("tbaprojectSeqState") var state: Int = 0,
    var schemeCode: String? = "0",
    var schemeStageCode: String? = "0",
    var schemeStageProjectCode: String? = "0",
    var relevancyCode: String? = "0",
    var cureCode: String? = "0",
    var isChecked: Boolean = false
) : Serializable {
    /**
     * Every level except 9 counts as custom, including the default 0.
     */
    val isCustom get() = level != 9

    /**
     * Private and without an annotation, so Gson fills it from the JSON key "tbaprojectParam".
     */
    private var tbaprojectParam: String? = null
    // 首次读取时由 tbaprojectParam 的 JSON 解析
    var slideImage: SlideImageBean? = null
        get() {
            if (field == null) {
                // A null or empty string becomes "{}", so the getter returns an object with unset
                // fields rather than null.
                if (TextUtils.isEmpty(tbaprojectParam)) {
                    tbaprojectParam = "{}"
                }
                // Assigning null to slideImage makes the next read parse the string again.
                field =
                    GsonUtils.fromJson(tbaprojectParam, SlideImageBean::class.java)
            }
            return field
        }

    private var tbaprojectParamParam: String? = null
    // 首次读取时由 tbaprojectParamParam 的 JSON 解析
    var drillParam: ProjectParam? = null
        get() {
            if (field == null) {
                // Same "{}" fallback as for slideImage.
                if (TextUtils.isEmpty(tbaprojectParamParam)) {
                    tbaprojectParamParam = "{}"
                }
                field =
                    GsonUtils.fromJson(tbaprojectParamParam, ProjectParam::class.java)
            }
            return field
        }

    data class SlideImageBean(
        @SerializedName("modeid") val modeId: Int,
        @SerializedName("slideshow") val slideUrl: String?,
        @SerializedName("guideform") val guideForm: List<GuideForm>?,
    ) : Serializable

    data class GuideForm(
        val title: String?,
        val description: List<String>?,
        val image: String?
    ) : Serializable

    /**
     * tens and chart are var, so they can be replaced after parsing.
     */
    data class ProjectParam(
        val base: DrillBaseBean? = null,
        var tens: List<ProjectParamBean>? = null,
        var chart: List<DrillParamData>? = null
    ) : Serializable
}
