/*
 * Runs a 30-second guided warm-up: an intro audio clip plays over an animated dialog, and when the
 * clip ends or the user skips it, a drill start command goes to the bound BLE service. A
 * main-thread 100 ms tick loop then drives the clock, progress bar, chart, cue text and sounds.
 * The live channel-1 value that EventBus delivers feeds both its label and the chart on each tick.
 * At the last tick a stop command is sent and the activity hands its extras to
 * TrainCollectActivity and finishes.
 */
package com.i56s.haier.activity

import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.media.MediaPlayer
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.view.WindowManager
import androidx.activity.addCallback
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.i56s.haier.R
import com.i56s.haier.base.BaseActivity
import com.i56s.haier.base.BaseViewModel
import com.i56s.haier.data.DrillParamData
import com.i56s.haier.databinding.ActivityHLimberUpBinding
import com.i56s.haier.event.ValueEvent
import com.i56s.haier.orders.LineChartsManager
import com.i56s.haier.orders.launchLoading
import com.i56s.haier.service.BleService
import com.i56s.haier.utils.CommandUtils
import com.i56s.haier.utils.DrillParamUtils
import com.i56s.haier.utils.MMKVTools
import com.i56s.haier.utils.SoundUtils
import com.i56s.haier.utils.TimeUtils
import com.i56s.ktlib.orders.gone
import com.i56s.ktlib.orders.setOnSingleClickListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LimberUpActivity : BaseActivity<ActivityHLimberUpBinding, BaseViewModel>() {
    var mService: BleService? = null
    val mHandle = Handler(Looper.getMainLooper())
    val totalTime = 30 // 训练总时长
    /**
     * Latest channel-1 reading from onEventMsg. The tick loop samples it every 100 ms, so the
     * chart sees only the newest value per tick.
     */
    var pdjRealValue = 0
    var mChartManager: LineChartsManager? = null

    override fun onCreateBefore() {
        super.onCreateBefore()
        window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun getViewBinding(): ActivityHLimberUpBinding {
        return ActivityHLimberUpBinding.inflate(layoutInflater)
    }

    override fun getViewModel(): Class<BaseViewModel>? {
        return null
    }

    override fun initCreate() {
        EventBus.getDefault().register(this)
        // mService stays null until onServiceConnected runs, so any `mService?.writeCommandAwait`
        // before then is skipped without sending.
        bindService(Intent(mContext, BleService::class.java), mConnection, BIND_AUTO_CREATE)
        Glide.with(mContext).asGif().load(R.drawable.ic_h_speech_effect)
            .into(mBinding.collectDialogImage)
        mChartManager = LineChartsManager(mBinding.collectChart, 50, 0, totalTime, totalTime)
        mChartManager?.addTemplateValues(mDrillBean.amplitudeList)
        MMKVTools.connectedDevice.observe(this) {
            // On disconnect, removing all handler callbacks ends the tick loop; no drill stop
            // command is written in this path.
            if (null == it) { //断开连接
                mediaPlayer.stop() //停止播放
                mHandle.removeCallbacksAndMessages(null) //移除定时器
            }
        }
        mediaPlayer.start()
    }

    override fun initEvent() {
        mediaPlayer.setOnCompletionListener {
            // Reusing the skip handler means the drill starts the same way whether the intro audio
            // finishes or the user skips it.
            mBinding.collectDialogSkip.callOnClick()
        }
        mBinding.collectTitle.setOnBackClickListener {
            isBack = true
            false
        }
        onBackPressedDispatcher.addCallback {
            isBack = true
            finish()
        }
        mBinding.collectStart.setOnSingleClickListener {
            isBack = true
            // Forwards this activity's intent extras unchanged to the next screen.
            start(TrainCollectActivity::class) {
                putExtras(intent)
            }
            finish()
        }
        mBinding.collectDialogMark.setOnSingleClickListener { }
        mBinding.collectDialogSkip.setOnSingleClickListener {
            mBinding.collectDialogMark.gone()
            mBinding.collectDialog.gone()
            mediaPlayer.stop()
            mBinding.collectTimeStart.text = "00:00"
            // With totalTime 30, this shows "00:30".
            mBinding.collectTimeEnd.text = "00:${"%02d".format(totalTime)}"
            mBinding.collectProgress.progress = 0
            lifecycleScope.launchLoading(false) {
                mService?.writeCommandAwait(CommandUtils.drill(true))


                // Tick counter in tenths of a second; totalPoint is 300 ticks for 30 s.
                var point = 0
                val totalPoint = totalTime * 10
                mHandle.post(object : Runnable {
                    override fun run() {
                        // Integer division, so the clock and progress move once per second. For
                        // example, point 155 gives t 15 and progress 100*15/30 = 50.
                        val t = point / 10 // 播放时间
                        mBinding.collectTimeStart.text = TimeUtils.second2Clock(t)
                        mBinding.collectProgress.progress = 100 * t / totalTime

                        // 图量
                        mChartManager?.addDrillValue(pdjRealValue.toFloat())

                        // 提示
                        mDrillBean.commandMap[100L * point]?.let {
                            mBinding.collectCommand.text = it.name
                        }

                        // 声音
                        mDrillBean.soundMap[100L * point]?.let {
                            SoundUtils.play(it)
                        }

                        // The loop reposts itself until point reaches 300. That last tick still
                        // draws and plays cues, then sends the stop command and triggers the start
                        // button instead of scheduling another tick.
                        if (point >= totalPoint) {
                            lifecycleScope.launchLoading(false) {
                                mService?.writeCommandAwait(CommandUtils.drill(false))
                                mBinding.collectStart.callOnClick()
                            }
                        } else {
                            mHandle.postDelayed(this, 100L)
                        }
                        point++
                    }
                })
            }
        }
    }

    override fun onDestroy() {
        mediaPlayer.release()
        // Drops any pending tick so the Runnable does not touch views after destruction.
        mHandle.removeCallbacksAndMessages(null)
        EventBus.getDefault().unregister(this)
        unbindService(mConnection)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMsg(eventMessage: ValueEvent) {
        // Channel 1 updates both the label and the chart input; channel 2 only updates its label;
        // other channels are ignored.
        when ((eventMessage.channel)) {
            1 -> {
                pdjRealValue = eventMessage.value
                mBinding.collectRealPdj.text = "${eventMessage.value}"
            }

            2 -> {
                mBinding.collectRealFj.text = "${eventMessage.value}"
            }

        }
    }

    private val mConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder?) {
            // Only a BleService.LocalBinder is accepted; any other binder leaves mService null.
            if (service is BleService.LocalBinder) {
                mService = service.service
            }
        }

        override fun onServiceDisconnected(componentName: ComponentName) {}
    }

    private val mediaPlayer by lazy { MediaPlayer.create(mContext, R.raw.sound_limber_up) }

    private var isBack = false

    /**
     * Built lazily from totalTime and a fixed segment list. It supplies the template amplitudes
     * for the chart plus the command and sound maps read by the tick loop.
     */
    internal val mDrillBean by lazy {
        DrillParamUtils.getDrillData(
            totalTime,
            listOf(
                DrillParamData(0, 0, 10f, 4f),
                DrillParamData(1, 3, 0.5f, 40f),
                DrillParamData(2, 0, 0.5f, 4f),
                DrillParamData(0, 0, 3f, 4f),
                DrillParamData(1, 3, 0.5f, 40f),
                DrillParamData(2, 0, 0.5f, 4f),
                DrillParamData(0, 0, 3f, 4f),
                DrillParamData(1, 3, 0.5f, 40f),
                DrillParamData(2, 0, 0.5f, 4f),
                DrillParamData(0, 0, 3f, 4f),
                DrillParamData(1, 3, 0.5f, 40f),
                DrillParamData(2, 0, 0.5f, 4f),
                DrillParamData(0, 0, 3f, 4f),
                DrillParamData(1, 3, 0.5f, 40f),
                DrillParamData(2, 0, 0.5f, 4f),
                DrillParamData(0, 0, 3f, 4f),
            )
        )
    }

}
