/*
 * Builds a strength up or down command and sends it with sendCommand's second argument false.
 */
package com.i56s.haier.activity

import com.i56s.haier.utils.CommandUtils

/**
 * 功率加减
 */
internal suspend fun sendStrength(activity: EMGDrillActivity, isAdd: Boolean) {
    val bs = CommandUtils.strength(isAdd)
    activity.sendCommand(bs, false)
}
