package com.i56s.haier.activity

import com.i56s.haier.utils.CommandUtils
import com.i56s.haier.utils.TimeUtils

/**
 * Sends a time-sync command for the given seconds, then shows that value as a clock in emgTimeEnd.
 */
internal suspend fun EMGDrillActivity.syncDrillTime(current: Int) {

    //同步时间
    val bs = CommandUtils.time(current)
    sendCommand(bs)
    mBinding.emgTimeEnd.text = TimeUtils.second2Clock(current)
}
