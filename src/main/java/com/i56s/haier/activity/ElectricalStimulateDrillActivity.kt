/*
 * Runs a timed electrical stimulation drill on a connected device, on top of the shared drill
 * lifecycle in BaseDrillActivity. The user's duration and strength changes are sent at once as
 * device commands, and the strength the device reports back comes in over the "strength" bus.
 * While a drill runs, onDrillTime pads mDrillLineData with the current strength at ten samples per
 * second of elapsed time. onDrilling then uses one sample per call to extend the chart, count the
 * time down and update the progress bar and floating window.
 */
package com.i56s.haier.activity

import android.annotation.SuppressLint
import android.app.Activity
import androidx.lifecycle.lifecycleScope

import com.i56s.haier.HaierApp
import com.i56s.haier.R
import com.i56s.haier.base.BaseDrillActivity
import com.i56s.haier.data.AlarmData
import com.i56s.haier.databinding.ActivityHElectricalStimulateDrillBinding
import com.i56s.haier.orders.LineChartsManager
import com.i56s.haier.orders.launchLoading
import com.i56s.haier.utils.CheckUtils
import com.i56s.haier.utils.CommandUtils
import com.i56s.haier.utils.DialogUtils
import com.i56s.haier.utils.LiveDataBus
import com.i56s.haier.utils.MMKVTools
import com.i56s.haier.utils.SoundUtils
import com.i56s.haier.utils.TimeUtils
import com.i56s.ktlib.orders.setOnSingleClickListener
import com.i56s.ktlib.utils.LogUtils
import com.i56s.ktlib.utils.ToastUtils

class ElectricalStimulateDrillActivity :
    BaseDrillActivity<ActivityHElectricalStimulateDrillBinding>() {
    var mChartManager: LineChartsManager? = null
    private val mDrillLineData = mutableListOf<Float>()
    private var mDataIndex = 0

    override fun getViewBinding() = ActivityHElectricalStimulateDrillBinding.inflate(layoutInflater)

    @SuppressLint("SetTextI18n")
    override fun initCreate() {
        // The duration picker holds seconds, and its lower bound is one minute.
        mBinding.electricalTime.min = 60
        mBinding.electricalTitleText.text = titleText
        mChartManager =
            LineChartsManager(mBinding.electricalChart, 100, 0, 60, mBinding.electricalTime.current)
        mBinding.electricalTimeEnd.text = TimeUtils.second2Clock(mBinding.electricalTime.current)
    }

    override fun initEvent() {
        mBinding.electricalTime.setNumberChangeListener { number, _ ->
            lifecycleScope.launchLoading(false) {
                sendCommand(CommandUtils.time(number), false)
                mBinding.electricalTimeEnd.text = TimeUtils.second2Clock(number)
            }
        }
        // Only the direction of the change is sent; the displayed strength is set later, when the
        // device reports it on the "strength" bus.
        mBinding.electricalStrength.setNumberChangeListener { _, isAdd ->
            lifecycleScope.launchLoading(false) {
                sendCommand(CommandUtils.strength(isAdd), false)
            }
        }
        LiveDataBus.with("strength").observe(this) {
            val value = it as IntArray
            // Index 1 of the reported array is used as the current strength.
            mBinding.electricalStrength.current = value[1]
        }
        // One button both starts and stops; isDrilling from the base class picks the branch.
        mBinding.electricalStart.setOnSingleClickListener {
            if (isDrilling) {
                //结束
                DialogUtils.showTipsDialog(mContext, "确定要停止吗？")
                    .setOnCancelListener {
                        true
                    }.setOnConfirmListener {
                        stopDrill()
                        true
                    }
            } else {
                if (!CheckUtils.checkedDeviceConnected()) return@setOnSingleClickListener
                val authorityBean = MMKVTools.deviceAuthorityBean.value
                // Only battery-authorised devices are checked. A null battery reading passes, and
                // the low-power dialog blocks at most once while isShowPowerDialog stays set.
                if (authorityBean?.isBatter == true) {
                    //电池版权限
                    val batteryValue = LiveDataBus.with("battery").value as Int?
                    if (batteryValue == 0 && !isShowPowerDialog) {
                        DialogUtils.showTipsDialog(mContext, "电量不足，请充电！")
                            .setOnConfirmListener("好的") {
                                true
                            }
                        isShowPowerDialog = true
                        return@setOnSingleClickListener
                    }
                }
                // If the block fails, the error handler turns the button back on.
                lifecycleScope.launchLoading(false, err = {
                    mBinding.electricalStart.isEnabled = true
                }) {
                    val mLoginInfo = MMKVTools.userInfo
                    // Type ids 401 and 402 use the consumable name "10", and every other type uses
                    // "20".
                    val name = if (mTypeId == 401 || mTypeId == 402) {
                        "10"
                    } else {
                        "20"
                    }
                    // A null result ends the start here, before the button is disabled or any
                    // command is sent.
                    mModel?.useConsumable(mLoginInfo?.phone, name) ?: return@launchLoading
                    mBinding.electricalStart.isEnabled = false
                    // The order matters: the drill is switched on, then the duration is sent, then
                    // the chart is rebuilt with a zero first point, and only then does the base
                    // timer start.
                    sendCommand(CommandUtils.drill(true))
                    sendCommand(CommandUtils.time(mBinding.electricalTime.current))
                    mChartManager?.reCreate(mBinding.electricalTime.current)
                    mChartManager?.addDrillValue(0F)
                    startDrill()
                    mBinding.electricalStart.isEnabled = true
                }
            }
        }
    }

    override fun onServiceBind() {
        mTemplateBean?.drillParam?.tens?.firstOrNull()?.let { param ->
            lifecycleScope.launchLoading(false) {
                // A template with modeId 0 sends no custom parameters.
                if (mTemplateBean?.drillParam?.base?.modeId == 0) return@launchLoading
                // A failure while building or sending the parameters is caught so it does not end
                // the binding. A toast tells the user to choose the template again.
                try {
                    val b = CommandUtils.customParam(
                        param.ontime,
                        param.freq,
                        param.offtime,
                        param.pulsewidth,
                        param.uptime
                    )
                    sendCommand(b, false)
                } catch (e: Exception) {
                    ToastUtils.showToast("写入参数有误，请重新选择模板")
                    e.printStackTrace()
                }
            }
        }
    }

    override val drillTime: Int get() {
        return mBinding.electricalTime.current
    }

    override fun onDrillState(isDrilling: Boolean) {
        if (isDrilling) {
            mBinding.electricalStart.text = "停止"
            mBinding.electricalTime.isEnabled = false
            mBinding.electricalStrength.isEnabled = true
            mChartManager?.setDragEnabled(false)
        } else {
            mBinding.electricalStart.text = "开始"
            mBinding.electricalTime.isEnabled = true
            mBinding.electricalStrength.isEnabled = false
            mChartManager?.setDragEnabled(true)
        }
    }

    override fun onDrilling(): Boolean {
        // This is decided before mDataIndex moves on. With totalTimeCount 600, ticks continue
        // while the index is below 601.
        val continueState = mDataIndex < totalTimeCount + 1
        // A tick only advances when onDrillTime has already buffered a sample for this index.
        if (mDataIndex < mDrillLineData.size) {
            mChartManager?.addDrillValue(mBinding.electricalStrength.current.toFloat())
            // When the remaining seconds are a whole number of minutes, the time is resent every
            // tenth tick.
            if (!isAppraisal() && drillTime >= 60 && drillTime % 60 == 0) {
                //每秒回写一次时间
                if (mDataIndex % 10 == 0) {
                    lifecycleScope.launchLoading(false) {
                        sendCommand(CommandUtils.time(drillTime), false)
                    }
                }
            }
            // Tenths are turned into seconds. With totalTimeCount 600 and index 9, this gives 60 -
            // 1 = 59.
            mBinding.electricalTime.current = (totalTimeCount / 10 - (mDataIndex + 1) / 10)//当前倒计时
            mBleService?.windowUpdateTime(mBinding.electricalTime.formatDataText)//当前倒计时
            // With totalTimeCount 600 and index 299, progress is 300 * 100 / 600 = 50.
            mBinding.electricalProgress.progress = ((mDataIndex + 1) * 100 / totalTimeCount)
            mBinding.electricalTimeStart.text = TimeUtils.second2Clock((mDataIndex + 1) / 10)//当前进度
            mBleService?.windowUpdateValue(mBinding.electricalStrength.current)//攻击负荷
            mDataIndex++
        }
        return continueState
    }

    override fun onDrillStart() {
        LogUtils.d("开始了")
        // The sample buffer and its index are reset so the new run starts from its first tick.
        mDrillLineData.clear()
        mDataIndex = 0
        mBinding.electricalStrength.current = 0
        SoundUtils.play(R.raw.sound_drill_start)
    }

    override fun onDrillResume() {
        lifecycleScope.launchLoading(false) {
            val time =
                if (mBinding.electricalTime.current % 60 == 0) mBinding.electricalTime.current else (mBinding.electricalTime.current / 60 + 1) * 60
            sendCommand(
                CommandUtils.time(
                    time
                )
            )
            sendCommand(CommandUtils.drill(true))
            mBinding.electricalStrength.current = 0
            SoundUtils.play(R.raw.sound_drill_start)
        }
    }

    override fun onDrillStop(): Boolean {
        lifecycleScope.launchLoading(false) {
            sendCommand(CommandUtils.drill(false), false)
        }
        // The peak strength of the run is read from the chart before the strength is cleared.
        mReq.drillData.maxStrength = mChartManager?.maxValue?.toString()
        mBinding.electricalStrength.current = 0//归零
        return false
    }

    override fun onAlarm(alarmData: AlarmData) {

    }

    override fun onDrillPause() {

    }

    override fun onDrillTime(totalTime: Long, ms: Long) {
        // Elapsed time is turned into tenths of a second. For totalTime 60000 and ms 58500, this
        // gives 1500 * 10 / 1000 = 15.
        val currentCount = (totalTime - ms) * 10 / 1000
        val needCount = totalTime * 10 / 1000
        // The buffer is topped up to currentCount with copies of the present strength, so a late
        // timer callback still leaves one sample for each tick.
        if (mDrillLineData.size < currentCount) {
            //不够数据的时候，拼接数据
            val startCount = currentCount - mDrillLineData.size
            for (i in 0 until startCount) {
                mDrillLineData.add(mBinding.electricalStrength.current.toFloat())
            }
        }

    }

    override fun setSchemeDrill(drillTime: Int, isPlan: Boolean) {

    }

    override fun isAppraisal(): Boolean {
        // Because this returns false, the periodic time resend in onDrilling is not blocked by an
        // appraisal state.
        return false
    }

    override fun isPauseRetry(): Boolean {
        // Returning true tells the base class that this drill supports retrying after a pause.
        return true
    }

    override fun onDrillComplete() {
        // A completed drill reports RESULT_OK to the Activity that launched it.
        setResult(Activity.RESULT_OK)
    }
}
