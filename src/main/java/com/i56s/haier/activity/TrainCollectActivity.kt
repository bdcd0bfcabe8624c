/*
 * Runs a two-phase muscle-value collection over a bound BleService: first abdominal, then pelvic
 * floor, then opens EMGDrillActivity with the results. Each phase writes a gather command and
 * resends it on a 3-second timer until a LiveDataBus response arrives. collectValue then runs a
 * 100 ms tick loop that plots live values from EventBus channels 1 and 2, and finally writes a
 * read command. A channel-11 reply starts the pelvic phase, and a channel-12 reply ends it. The
 * tick loop and the retry timer share mHandle, so removeCallbacksAndMessages(null) stops both.
 */
package com.i56s.haier.activity

import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.view.WindowManager

import com.i56s.haier.HaierApp
import com.i56s.haier.base.BaseActivity
import com.i56s.haier.base.BaseViewModel
import com.i56s.haier.data.DrillParamData
import com.i56s.haier.databinding.ActivityHTrainCollectBinding
import com.i56s.haier.event.ValueEvent
import com.i56s.haier.orders.LineChartsManager
import com.i56s.haier.service.BleService
import com.i56s.haier.utils.CommandUtils
import com.i56s.haier.utils.DrillParamUtils
import com.i56s.haier.utils.LiveDataBus
import com.i56s.haier.utils.MMKVTools
import com.i56s.haier.utils.SoundUtils
import com.i56s.haier.utils.TimeUtils
import com.i56s.ktlib.I56sLib
import com.i56s.ktlib.orders.setOnSingleClickListener
import com.i56s.ktlib.utils.LogUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TrainCollectActivity : BaseActivity<ActivityHTrainCollectBinding, BaseViewModel>() {

    override fun getViewModel(): Class<BaseViewModel>? = null

    /**
     * Abdominal result taken from the channel-11 event.
     */
    private var maxFjValue = 0
    /**
     * -1 means the pelvic result has not arrived yet; toDrillActivity waits until both this and
     * pdjValue are set.
     */
    private var maxPdjValue = -1
    private var pdjValue = -1
    /**
     * One main-thread handler drives both the tick loop and mWriteTimeoutRun, so clearing it stops
     * both at once.
     */
    internal val mHandle = Handler(Looper.getMainLooper())
    internal var fjRealValue = 0
    internal var pdjRealValue = 0
    internal var mChartManager: LineChartsManager? = null
    internal var mService: BleService? = null

    /**
     * In seconds; the phase is also identified by comparing a time value against this, so it must
     * differ from collectPdjTime, as it does in both modes.
     */
    internal val collectFjTime = if (HaierApp.isDebug) 5 else 15 // 腹肌电值采集
    private val collectPdjTime = if (HaierApp.isDebug) 10 else 20 // 盆底肌采集

    /**
     * Last command sent, kept so mWriteTimeoutRun can resend it.
     */
    internal var commandBytes: ByteArray? = null
    internal val WRITE_TIMEOUT_TIME = 3000L
    /**
     * Reset to 5 on every device answer, so one command gets at most five resends.
     */
    internal var rewriteCount = 5 //重复写次数

    /**
     * Chooses which gather command the start button resends; collectValue updates it when a phase
     * begins.
     */
    private var currentTime = collectFjTime

    override fun onCreateBefore() {
        super.onCreateBefore()
        window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun getViewBinding() = ActivityHTrainCollectBinding.inflate(layoutInflater)

    override fun initCreate() {
        I56sLib.setSingleClickDelayMillis(1500)
        EventBus.getDefault().register(this)

        mBinding.collectTimeEnd.text = TimeUtils.second2Clock(collectFjTime)

        // The first gather command is written only once mConnection sees the service connect.
        bindService(Intent(mContext, BleService::class.java), mConnection, BIND_AUTO_CREATE)

        mChartManager = LineChartsManager(mBinding.collectChart, 50, 0, collectFjTime, collectFjTime)

        // Device answer to the abdominal gather: cancels retries and starts the timed abdominal
        // collection.
        LiveDataBus.with("respondFunA").observe(this, {
            rewriteCount = 5
            mHandle.removeCallbacks(mWriteTimeoutRun)
            collectValue(collectFjTime)
        })
        LiveDataBus.with("respondFunC").observe(this, {
            rewriteCount = 5
            mHandle.removeCallbacks(mWriteTimeoutRun)
            collectValue(collectPdjTime)
        })
        // A null device means disconnection; stop the tick loop and retries so nothing more is
        // written.
        MMKVTools.connectedDevice.observe(this, { device ->
            if (device == null) {
                mHandle.removeCallbacksAndMessages(null)
            }
        })
    }

    override fun initEvent() {
        // Restarts the current phase: clears pending work, stops the drill, resends the gather
        // command and arms the retry timer.
        mBinding.collectStart.setOnSingleClickListener {
            mHandle.removeCallbacksAndMessages(null)
            rewriteCount = 5
            mService?.writeCommand(CommandUtils.drill(false))

            commandBytes = if (currentTime == collectFjTime) {
                CommandUtils.gatherAbdomen(collectFjTime)
            } else {
                CommandUtils.gatherPelvic(collectPdjTime)
            }
            mService?.writeCommand(commandBytes!!)

            mHandle.postDelayed(mWriteTimeoutRun, WRITE_TIMEOUT_TIME)
        }
    }

    private val mConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            if (service is BleService.LocalBinder) {
                mService = service.service
                commandBytes = CommandUtils.gatherAbdomen(collectFjTime)
                mService?.writeCommand(commandBytes!!, true)

                mHandle.postDelayed(mWriteTimeoutRun, WRITE_TIMEOUT_TIME)
            }
        }

        override fun onServiceDisconnected(name: ComponentName?) {}

    }

    /**
     * Runs on the main thread, so it may touch views; collectRealFj.isSelected decides which live
     * channel the label shows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMsg(event: ValueEvent) {
        when (event.channel) {
            1 -> {
                pdjRealValue = event.value
                if (mBinding.collectRealFj.isSelected) {
                    mBinding.collectRealFj.text = pdjRealValue.toString()
                }
            }
            2 -> {
                fjRealValue = event.value
                if (!mBinding.collectRealFj.isSelected) {
                    mBinding.collectRealFj.text = fjRealValue.toString()
                }
            }
            // Abdominal result arrived; the pelvic gather is requested immediately.
            11 -> {
                rewriteCount = 5
                maxFjValue = event.value
                mHandle.removeCallbacks(mWriteTimeoutRun)
                LogUtils.d("腹肌采集值：" + maxFjValue)
                commandBytes = CommandUtils.gatherPelvic(collectPdjTime)
                mService?.writeCommand(commandBytes!!)
                mHandle.postDelayed(mWriteTimeoutRun, WRITE_TIMEOUT_TIME)
            }
            12 -> {
                // The value packs two numbers: the upper bits hold maxPdjValue and the low 16 bits
                // hold pdjValue; e.g. 196708 = 3·65536 + 100 gives 3 and 100.
                maxPdjValue = event.value shr 16
                pdjValue = event.value - (maxPdjValue shl 16)
                rewriteCount = 5
                mHandle.removeCallbacks(mWriteTimeoutRun)
                toDrillActivity()
            }
        }
    }

    override fun onDestroy() {
        I56sLib.setSingleClickDelayMillis(500)
        mHandle.removeCallbacksAndMessages(null)
        EventBus.getDefault().unregister(this)
        mService?.writeCommand(CommandUtils.drill(false))
        unbindService(mConnection)
        super.onDestroy()
    }

    //传入发送指令时长
    private fun collectValue(time: Int) {
        // Builds the template for the phase, sets labels, and rebuilds the chart before starting
        // the 100 ms tick loop.
        currentTime = time
        val data = if (time == collectFjTime) {
            DrillParamUtils.getDrillData(time, listOf(DrillParamData(0, 0, time.toFloat(), 10f)))
        } else {
            DrillParamUtils.getDrillData(
                time, listOf(
                    DrillParamData(0, 0, 1.5f, 4f),
                    DrillParamData(1, 3, 0.5f, 40f),
                    DrillParamData(2, 0, 0.5f, 4f),
                    DrillParamData(0, 0, 1.5f, 4f)
                )
            )
        }

        mBinding.collectProgress.progress = 0
        mBinding.collectTimeEnd.text = TimeUtils.second2Clock(time)

        if (time == collectFjTime) {
            mBinding.collectTitle.text = "腹部肌电值采集"
            mBinding.collectUnit.text = "腹部肌电值(μV)"
            mBinding.textView13.text = "实时腹部肌电值："
            mBinding.collectRealFj.isSelected = false
        } else {
            mBinding.collectTitle.text = "盆底肌肌电值采集"
            mBinding.collectUnit.text = "盆底肌肌电值(μV)"
            mBinding.textView13.text = "实时盆底肌肌电值："
            mBinding.collectRealFj.isSelected = true
        }

        mChartManager = LineChartsManager(mBinding.collectChart, 50, 0, time, time)
        mChartManager?.addTemplateValues(data.amplitudeList)
        LogUtils.d("点数：${data.amplitudeList.size}")

        // One tick is 100 ms, so 15 s gives 150 ticks; the runnable runs for nowTime 0 through
        // 150.
        val allTimes = time * 10
        var nowTime = 0
        mService?.writeCommand(CommandUtils.drill(true))
        // Drops the pending gather retry; it must run before the post below, or it would also
        // remove the new loop.
        mHandle.removeCallbacksAndMessages(null)
        mHandle.post(object : Runnable {
            override fun run() {
                // The maps are keyed in milliseconds from the start, so tick 25 looks up key 2500.
                val commandData = data.commandMap[100L * nowTime]
                if (commandData != null) {
                    mBinding.collectCommand.text = commandData.name
                }
                val sound = data.soundMap[100L * nowTime]
                if (sound != null) {
                    SoundUtils.play(sound.toInt())
                }
                mChartManager?.addDrillValue((if (time == collectFjTime) fjRealValue else pdjRealValue).toFloat())
                mBinding.collectTimeStart.text = TimeUtils.second2Clock(nowTime / 10)
                // Uses whole seconds: with time 15 and nowTime 75, 7·100/15 gives 46.
                mBinding.collectProgress.progress = ((nowTime / 10) * 100 / time)
                // At the end the drill stops and the phase's read command is sent; its reply
                // arrives as channel 11 or 12.
                if (nowTime >= allTimes) {
                    mService?.writeCommand(CommandUtils.drill(false))
                    if (time == collectFjTime) {
                        commandBytes = CommandUtils.readAbdomen()
                        mService?.writeCommand(commandBytes!!)

                        mHandle.postDelayed(mWriteTimeoutRun, WRITE_TIMEOUT_TIME)
                    } else {
                        commandBytes = CommandUtils.readPelvic()
                        mService?.writeCommand(commandBytes!!)

                        mHandle.postDelayed(mWriteTimeoutRun, WRITE_TIMEOUT_TIME)
                    }
                } else {
                    nowTime++
                    mHandle.postDelayed(this, 100)
                }
            }
        })
    }

    /**
     * Resends commandBytes every WRITE_TIMEOUT_TIME until a response cancels it or rewriteCount
     * reaches zero.
     */
    private val mWriteTimeoutRun = object : Runnable {
        override fun run() {
            showLoading(false)
            // At zero it stops reposting, so the command is simply abandoned.
            if (rewriteCount > 0) {
                commandBytes?.let { mService?.writeCommand(it) }
                --rewriteCount

                mHandle.postDelayed(this, WRITE_TIMEOUT_TIME)
            }
        }
    }

    private fun toDrillActivity() {
        // Both values are set only by a channel-12 event.
        if (maxPdjValue != -1 && pdjValue != -1) {
            start(EMGDrillActivity::class) {
                putExtras(intent)
                putExtra("maxFjValue", maxFjValue)
                putExtra("maxPdjValue", maxPdjValue)
                putExtra("pdjValue", pdjValue)
            }
            finish()
            // Resets the markers so a repeated call does not open the drill screen again with
            // stale values.
            maxPdjValue = -1
            pdjValue = -1
        }
    }
}
