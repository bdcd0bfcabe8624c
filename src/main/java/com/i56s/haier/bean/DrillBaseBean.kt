/*
 * Serializable integer settings; Gson maps modeId and waveMode to the keys modeid and wavemode.
 */
package com.i56s.haier.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class DrillBaseBean(
    var func: Int = 0,
    @SerializedName("modeid")
    var modeId: Int = 0,
    var preset: Int = 0,
    var channel: Int = 4,
    @SerializedName("wavemode")
    var waveMode: Int = 0
) : Serializable
