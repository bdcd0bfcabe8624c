package com.i56s.haier.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 设备的项目参数类
 *
 */
data class ProjectParamBean(var name: String? = null, var projectCode: String? = null,
                            var cycleqty: Int = 1, var downtime: Float = 0f, var slowontime: Int = 0,
                            var slowofftime: Int = 0, var slowamplitude: Int = 0, var fastontime: Int = 0,
                            var fastofftime: Int = 0, var fastamplitude: Int = 0, var ontime: Int = 0,
                            @SerializedName("modeid") var modeId: Int = -1, var pulsewidth: Int = 0, var freq: Int = 0,
                            var offtime: Int = 0, var preset: Int = 0, var cycletime: Int = 0, var uptime: Float = 20f,
                            var heightId: String? = null, var threshold: Int = 0, var channel: Int = 4,
                            @SerializedName("wavemode") var waveMode: Int = 1) : Serializable {
    // 是否是自定义方案：modeId 不为 0
    fun isCustom() = modeId != 0
}
