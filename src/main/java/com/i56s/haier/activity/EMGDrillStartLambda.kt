/*
 * Starts a drill session as a callback, running inside a loading coroutine on the activity's
 * lifecycle scope. It resets baseline, buffers and chart data, signals the device in some modes,
 * then starts the drill.
 */
package com.i56s.haier.activity

import androidx.lifecycle.lifecycleScope
import com.i56s.haier.orders.launchLoading
import com.i56s.haier.utils.CommandUtils

/**
     * 开始
     */
internal class EMGDrillStartLambda(private val activity: EMGDrillActivity) : () -> Unit {
    override fun invoke() {
        activity.lifecycleScope.launchLoading(false) {
            //初始化数据
            activity.mAvg = activity.mBinding.emgPdjyz.current
            activity.mStartDataList.clear()
            activity.rePreviewChart()
            //通知设备开始输出
            if (activity.isJdcf() || activity.isAppraisal()) {
                // Only jdcf or appraisal modes send the drill-on command.
                activity.sendCommand(CommandUtils.drill(true))
            }
            //清空数据
            activity.mReq.chartData.line1.clear()
            activity.mReq.chartData.line2.clear()
            // Indexes and threshold counters restart at zero so counts cover only this session.
            activity.mPdjIndex = 0
            activity.mFjIndex = 0
            activity.mExceedPdjThresholdCount = 0
            activity.mExceedThresholdCount = 0
            //开始康复
            activity.startDrill()
            // Cleared only after startDrill returns.
            activity.isStartClick = false
        }
    }
}
