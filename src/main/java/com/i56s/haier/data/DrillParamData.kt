/*
 * Serializable record of one step's type, hint, time, value and percent.
 */
package com.i56s.haier.data

import java.io.Serializable

data class DrillParamData(
    var type: Int = 0,
    var hint: Int = 0,
    var time: Float = 0f,
    var value: Float = 0f,
    var percent: Float = 0f
) : Serializable
