/*
 * Runs a pressure-driven shark game: it binds BleService to send device commands, takes pressure
 * values and alarms from EventBus, feeds them into the SharkSurfaceView in mmkGame, and saves each
 * finished run through GameModel. A run starts from the pause button. A level must be set and a
 * consumable used; then the stress kind (type id 3103) goes through an inflate sequence timed on
 * mHandler, while the other kind first averages channel-1 values during a countdown. The flags
 * areadyAir, isAirOFF, mIsAirInflation and isNormalPress are shared by the click handlers, the
 * handler runnables and the event callbacks, and stopClose or errorClose reset them. A run ends in
 * showGameOver, which sends the best rank score to mHandler for the grade dialog and then uploads
 * a DrillSaveReq.
 */
package com.i56s.haier.game.activity

import android.app.Dialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.view.View
import androidx.activity.addCallback
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.i56s.haier.R
import com.i56s.haier.base.BaseActivity
import com.i56s.haier.bean.ProjectBean
import com.i56s.haier.data.AlarmData
import com.i56s.haier.databinding.GameHSharkActivityBinding
import com.i56s.haier.event.ValueEvent
import com.i56s.haier.game.GameDevice
import com.i56s.haier.game.GameSettingManager
import com.i56s.haier.game.bean.GameRecordBean
import com.i56s.haier.game.bean.GameSettingBean
import com.i56s.haier.game.dialog.AboutGameDialog
import com.i56s.haier.game.dialog.LevelDialog
import com.i56s.haier.game.dialog.NormalTipsDialog
import com.i56s.haier.game.dialog.SettingDialog
import com.i56s.haier.game.help.SharkDialogHelper
import com.i56s.haier.game.utils.AppSPUtils
import com.i56s.haier.game.utils.GameSoundUtils
import com.i56s.haier.game.views.SharkSurfaceView
import com.i56s.haier.orders.getSerializableEx
import com.i56s.haier.orders.launchLoading
import com.i56s.haier.request.DrillSaveReq
import com.i56s.haier.service.BleService
import com.i56s.haier.utils.CheckUtils
import com.i56s.haier.utils.CommandUtils
import com.i56s.haier.utils.DialogUtils
import com.i56s.haier.utils.LiveDataBus
import com.i56s.haier.utils.MMKVTools
import com.i56s.haier.HaierApp
import com.i56s.haier.vm.ConsumablesModel
import com.i56s.haier.vm.GameModel
import com.selviro.ysframework.ble.Command
import com.selviro.ysframework.bean.BaseDrillParam
import com.selviro.ysframework.other.BleUtils
import com.selviro.ysframework.other.event.MessageEvent
import com.i56s.ktlib.orders.gone
import com.i56s.ktlib.orders.setOnSingleClickListener
import com.i56s.ktlib.utils.LogUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Calendar

/**
 * initCreate registers for events, binds the service and sets up the view callback and the level
 * icon. initEvent wires the buttons. onDestroy undoes the registration, the binding and any
 * pending handler work.
 */
class SharkGameActivity : BaseActivity<GameHSharkActivityBinding, GameModel>() {

    companion object {
        /**
         * Used both as a showGameOver argument and as the message code that makes mHandler finish
         * the activity; every showGameOver call in this class passes NOT_NEED_FINISH.
         */
        private const val NEED_FINISH = 111
        private const val NOT_NEED_FINISH = 0

        /**
         * Code of the message that carries the best rank score; handleMessage matches the literal
         * 1004, so the two must stay equal.
         */
        private const val GET_RANK_SCORE = 1004

        /**
         * Builds extras only, with no target component; start merges them into an explicit intent.
         * The keys are read back by mTypeId, by initCreate ("stageBean") and by showGameOver
         * ("title").
         */
        fun getStartIntent(typeId: Int, title: String?, bean: ProjectBean? = null) =
            Intent().putExtra("typeId", typeId)
                .putExtra("title", title)
                .putExtra("stageBean", bean)

        /** Opened by the newer home's drill entries: the project's type id picks the game's kind. */
        @JvmStatic
        fun start(context: Context, gameType: Int, param: BaseDrillParam) = context.startActivity(
            Intent(context, SharkGameActivity::class.java).putExtras(getStartIntent(param.projectTypeId, param.title,
                ProjectBean(projectCode = param.projectCode, projectName = param.title, typeId = param.projectTypeId))))
    }

    override fun getViewBinding() = GameHSharkActivityBinding.inflate(layoutInflater)
    override fun getViewModel() = GameModel::class.java
    override fun isRemoveStatusBar() = true
    /**
     * Only type id 3103 uses the inflate phase; any other id, including the default 0, takes the
     * non-inflate path, where areadyAir is preset to true.
     */
    private fun isStressType() = mTypeId == 3103

    /**
     * 游戏类型ID
     */
    private val mTypeId by lazy {
        // A missing extra gives 0, so levels and records are then stored under id 0 and the
        // non-inflate path is used.
        intent.getIntExtra("typeId", 0)
    }

    /**
     * Set when training or inflation starts. Alarms 1 and 2 are handled only while it is true, and
     * they clear it first, so one alarm shows one dialog.
     */
    private var isNormalPress = false
    /**
     * Set by mIsAirOFFRun when the inflate wait ends. For the stress kind, stopClose clears it, so
     * each resume inflates again before play.
     */
    private var areadyAir = false //是否已完成充气
    /**
     * While true, isContinue blocks the pause and inflate buttons, and the low-pressure refill in
     * onMessageEvent is skipped.
     */
    private var isAirOFF = false //是否正在充气等待中
    /**
     * Becomes true only 120 s after startCommond, through mIsAirInflationRun; after that, pressure
     * below 35 triggers a refill.
     */
    private var mIsAirInflation = false //是否已起始充气
    private var gameTime = 0L
    private var gameScore = 0
    private var mBleService: BleService? = null

    /**
     * Lazy so that mTypeId can already read the intent. initCreate fills the project codes and
     * showGameOver fills the rest, on the same object for every run in this activity.
     */
    private val mReq: DrillSaveReq by lazy {
        DrillSaveReq(typeId = mTypeId)
    }

    /**
     * Start date and start time get the same currentTimeMillis in startTraining(true) and are sent
     * as strings.
     */
    private var mStartDrillDate = 0L
    private var mStartDrillTime = 0L

    private var mEndDrillDate = 0L
    private var mEndDrillTime = 0L

    /**
     * Highest channel value seen while the game runs unpaused. showGameOver reads it, capping it
     * at 150 for the stress kind; nothing here sets it back to zero.
     */
    private var mMaxStrength = 0
    private var gameSettingBean: GameSettingBean? = null
    /**
     * Seconds left in the inflate wait. Step 1 of startCommondrunable sets it to 10 or 15,
     * mIsAirOFFRun counts it down, and stopClose or onDeviceLost set it to 0.
     */
    private var airnumber = 15
    /**
     * Countdown dialog built in step 1 of the inflate sequence and refreshed each second.
     * closeLoading, the end branch of mIsAirOFFRun or onDestroy dismiss it.
     */
    private var normalTipsDialog: NormalTipsDialog? = null

    /**
     * Posted 120 s after each startCommond. Until it runs, a low pressure reading does not refill.
     */
    private val mIsAirInflationRun = Runnable {
        mIsAirInflation = true
    }

    /**
     * Scoped to this activity through ViewModelProvider, separate from the GameModel supplied by
     * BaseActivity.
     */
    private val mConsumModel by lazy {
        ViewModelProvider(this@SharkGameActivity).get(ConsumablesModel::class.java)
    }

    override fun initCreate() {
        EventBus.getDefault().register(this)

        // mBleService stays null until onServiceConnected, so earlier write calls pass a null
        // service to GameDevice.
        bindService(Intent(mContext, BleService::class.java), mConnection, BIND_AUTO_CREATE)

        // Null code strings become 0. A code string that is not a number makes toLong throw here.
        intent.getSerializableEx("stageBean", ProjectBean::class.java)?.run {
            mReq.projectCode = projectCode
            mReq.projectName = projectName
            mReq.schemeCode = schemeCode?.toLong() ?: 0
            mReq.schemeStageCode = schemeStageCode?.toLong() ?: 0
            mReq.schemeStageProjectCode = schemeStageProjectCode?.toLong() ?: 0
            mReq.relevancyCode = relevancyCode?.toLong() ?: 0
        }

        // Sounds are set up before the music may start; onDestroy releases them through
        // GameSoundUtils.destroy.
        GameSoundUtils.init(this)
        if (GameSettingManager.isSharkMusicEnable()) {
            GameSoundUtils.startMusic()
        }
        gameSettingBean = MMKVTools.gameSettingBean
        // The first-run flag is cleared only on the in-memory bean; onDestroy writes the bean back
        // to MMKV.
        if (isStressType() && gameSettingBean?.isFristShark == true) {
            SharkDialogHelper.showInflate(this@SharkGameActivity)
            gameSettingBean?.isFristShark = false
        }

        // The non-inflate kind has no air phase, so it counts as already inflated and its inflate
        // button is hidden.
        if (isStressType().not()) {
            areadyAir = true
            mBinding.ivSharkInflate.gone()
        }


        // The view callback must be in place before any start. initLevel shows the level icon and
        // opens the level dialog when level 0 is stored.
        initMMKClick()
        initLevel()

    }

    override fun initEvent() {

        // Back is routed through the delete button, which asks to confirm during a timed run and
        // otherwise finishes.
        onBackPressedDispatcher.addCallback {
            mBinding.sharkDelete.callOnClick()
        }
        /**
         * 暂停
         */
        mBinding.sharkPause.setOnSingleClickListener {
            // Level 0 means no level has been chosen yet, so the level dialog opens instead.
            if (AppSPUtils.readGameLevel(mTypeId) == 0) {
                showLevelDialog()
                return@setOnSingleClickListener
            }
            // Ignored while the inflate countdown is running.
            if (!isContinue()) {
                return@setOnSingleClickListener
            }

            // Three cases: running and paused resumes (after inflating if needed), running and
            // unpaused pauses with a dialog, not running starts a new run.
            if (mBinding.mmkGame.isRunState) {
                //游戏中
                if (mBinding.mmkGame.isPause) {
                    //暂停按钮
                    if (areadyAir) {
                        // For the stress kind this starts the inflate sequence rather than
                        // resuming directly; the view stays paused until the wait ends in
                        // mIsAirOFFRun.
                        startTraining(false)
                        setMyClickable(false)
                    } else {
                        SharkDialogHelper.showInflate(this@SharkGameActivity)
                    }

                } else {
                    // Stops the device and pauses the view. In the dialog, left resumes through
                    // startTraining(false) and right ends the run with a save.
                    stopTraining()
                    SharkDialogHelper.trainPause(
                        this,
                        object : NormalTipsDialog.INormaiDialog {
                            override fun leftClick(v: View?, dialog: Dialog?) {
                                startTraining(false)
                                dialog?.dismiss()
                            }

                            override fun rightClick(v: View?, dialog: Dialog?) {
                                showGameOver(NOT_NEED_FINISH)
                                //数据保存
                                dialog?.dismiss()
                            }
                        })
                }

            } else {//未开始游戏
                // The stress kind must finish inflating before the first start, so only the
                // inflate hint is shown.
                if (!areadyAir) {
                    SharkDialogHelper.showInflate(this@SharkGameActivity)
                    return@setOnSingleClickListener
                }


                // Checks the level again; on false the level dialog is already open.
                if (!initLevel()) return@setOnSingleClickListener
                // Uses consumable "30" for the stress kind and "20" otherwise. A null response
                // starts nothing and leaves the icons clickable.
                lifecycleScope.launchLoading {
                    val resp = mConsumModel.useConsumable(
                        MMKVTools.userInfo?.phone,
                        if (isStressType()) "30" else "20"
                    )
                    resp?.run {
                        setMyClickable(false)
                        //开始训练
                        if (isStressType()) {
                            startTraining(true)
                        } else {
                            // Baseline for the non-inflate kind: while isCountDown is true,
                            // onMessageEvent collects channel-1 values instead of drawing. When
                            // the countdown ends, their integer average becomes the low strength;
                            // for example, 10, 20 and 33 give 63 / 3 = 21. An empty list leaves
                            // the low strength unchanged.
                            mJdValueList.clear()
                            isCountDown = true
                            write(CommandUtils.drill(true))
                            DialogUtils.showStartCountdownDialog(mContext)
                                .setOnCountdownDone {
                                    write(CommandUtils.drill(false))
                                    isCountDown = false
                                    var total = 0
                                    mJdValueList.forEach { total += it }
                                    if (mJdValueList.isEmpty().not()) {
                                        mBinding.mmkGame.setLowStrength(total / mJdValueList.size)
                                    }
                                    startTraining(true)
                                }
                        }
                    }
                }

            }

        }

        /**
         * 删除
         */
        mBinding.sharkDelete.setOnSingleClickListener {

            // Confirmation is asked only when the run is active with time above 0; otherwise the
            // activity finishes at once.
            if (mBinding.mmkGame.time > 0 && mBinding.mmkGame.isRunState) {
                //询问是否结束
                SharkDialogHelper.isStopTrain(
                    this,
                    object : NormalTipsDialog.INormaiDialog {
                        override fun leftClick(v: View?, dialog: Dialog?) {
                            dialog?.dismiss()
                        }

                        override fun rightClick(v: View?, dialog: Dialog?) {
                            write(CommandUtils.drill(false))
                            // isClose reaches showScore as isFinish through the rank-score
                            // message, so the grade dialog knows the user quit.
                            isClose = true
                            showGameOver(NOT_NEED_FINISH)
                            //数据保存
                            dialog?.dismiss()
                        }
                    })
                return@setOnSingleClickListener
            }

            finish()
        }

        /**
         * 设置界面
         */
        mBinding.ivSharkSetting.setOnSingleClickListener {
            SharkDialogHelper.showSetting(
                this, mTypeId,
                object : SettingDialog.ISharkSetting {
                    override fun sharkRank(isOpen: Boolean) {
                        GameSettingManager.setSharkRankEnable(isOpen)
                    }

                    override fun sharkMusicEffect(isOpen: Boolean) {
                        GameSettingManager.setSharkMusicEffectsEnable(isOpen)
                    }

                    override fun sharkMusic(isOpen: Boolean) {
                        // Music start is called for either switch value, before the setting is
                        // saved.
                        GameSoundUtils.startMusic()
                        GameSettingManager.setSharkMusicEnable(isOpen)
                    }

                    override fun aboutGame() {
                        AboutGameDialog(mActivity).show()
                    }
                })

        }

        /**
         * 充气
         */
        mBinding.ivSharkInflate.setOnSingleClickListener {
            // Same level and countdown checks as the pause button. isNormalPress is then set so
            // that alarms during inflation get their dialogs.
            if (AppSPUtils.readGameLevel(mTypeId) == 0) {
                showLevelDialog()
                return@setOnSingleClickListener
            }
            if (!isContinue()) {
                return@setOnSingleClickListener
            }
            isNormalPress = true
            startCommond()
        }

        /**
         * 排行榜
         */
        mBinding.ivSharkCup.setOnSingleClickListener {
            // Loads the ranking for this type. The item callback toggles a like on the clicked
            // record.
            lifecycleScope.launchLoading {
                mModel?.getGameRanking(mTypeId)?.let {
                    val dialog = SharkDialogHelper.showCup(
                        this@SharkGameActivity,
                        it
                    ) { _, data, adapter ->
                        lifecycleScope.launchLoading {
                            // The second argument is true when the record is not yet liked. On
                            // each collected result the flag flips and the count moves by one:
                            // with count "7" and scorepraise 0, the result is scorepraise 1 and
                            // count "8". A count that is not a number counts as 0.
                            mModel?.like(data.scorerecordcode, data.scorepraise == 0)
                                ?.collect {
                                    data.scorepraise =
                                        if (data.scorepraise == 0) 1 else 0
                                    data.scorecount = ((data.scorecount.orEmpty()
                                        .toIntOrNull() ?: 0) + if (data.scorepraise == 0) -1 else 1).toString()
                                    adapter.notifyDataSetChanged()
                                }
                        }
                    }
                    // The record button loads this user's scores for the type in a new coroutine
                    // and closes the ranking dialog right away, without waiting for that load.
                    dialog.findViewById<View>(R.id.record).setOnSingleClickListener {
                        lifecycleScope.launchLoading {
                            mModel?.getGameScore(mTypeId)?.let {
                                SharkDialogHelper.showRecord(
                                    this@SharkGameActivity,
                                    it
                                )
                            }
                        }
                        dialog.dismiss()
                    }
                }
            }
        }

        /**
         * 设置等级
         */
        mBinding.ivSharkLevel.setOnSingleClickListener {
            showLevelDialog()
        }
    }

    /**
     * Runs on the main looper, so the dialogs and binding calls in handleMessage touch views on
     * the UI thread.
     */
    private val mHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1004 -> {
                    // obj is the Int set in showGameOver and is read back through toString.
                    val rankScore = msg.obj.toString().toInt()
                    // Only a strictly higher rank score keeps the record. A tie counts as a new
                    // record: rank 120 with score 120 is fresh and is saved under the current year
                    // and quarter.
                    if (rankScore > mBinding.mmkGame.score) {
                        showScore(mBinding.mmkGame.score, rankScore, false, isClose)
                    } else {
                        showScore(mBinding.mmkGame.score, rankScore, true, isClose)
                        getQuarter().run {
                            AppSPUtils.saveGameRecord(
                                mTypeId,
                                GameRecordBean(first, second, mBinding.mmkGame.score)
                            )
                        }
                    }
                }

                NEED_FINISH -> {
                    finish()
                }
            }
        }
    }

    /**
     * Also called directly by GameDevice.handOn through onDeviceEvent. The branches below key on
     * the alarm's value 1, 2 or 3.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAlarmDataEvent(data: AlarmData) {
        when (data.b) {
            1 -> {
                // Alarm 1 stops training, re-enables the icons, closes the inflate dialog and asks
                // the user how to go on.
                LogUtils.e("" + isNormalPress)
                if (isNormalPress) {
                    isNormalPress = false
                    stopTraining()
                    setMyClickable(true)
                    closeLoading()
                    SharkDialogHelper.blowing(
                        this@SharkGameActivity,
                        object : NormalTipsDialog.INormaiDialog {
                            override fun leftClick(v: View?, dialog: Dialog?) {//继续游戏
                                dialog?.dismiss()
                                startTraining(false)
                                // After resuming, the icons stay disabled while a run is active
                                // and are enabled again when none is.
                                setMyClickable(mBinding.mmkGame.isRunState.not())
                            }

                            override fun rightClick(v: View?, dialog: Dialog?) {
                                if (mBinding.mmkGame.isRunState) {
                                    showGameOver(NOT_NEED_FINISH)
                                }
                                dialog?.dismiss()
                            }
                        })
                }
            }
            2 -> {
                // Alarm 2 follows the same stop-and-ask flow as alarm 1, with its own dialog and
                // resume path.
                LogUtils.e("过压，自动放气" + isNormalPress)
                if (isNormalPress) {
                    isNormalPress = false
                    stopTraining()
                    closeLoading()
                    setMyClickable(true)
                    SharkDialogHelper.pressureError(
                        this@SharkGameActivity,
                        object : NormalTipsDialog.INormaiDialog {
                            override fun leftClick(v: View?, dialog: Dialog?) {
                                dialog?.dismiss()
                                startTraining(false)
                                setMyClickable(false)
                            }

                            override fun rightClick(v: View?, dialog: Dialog?) {
                                dialog?.dismiss()
                                if (mBinding.mmkGame.isRunState) {
                                    showGameOver(NOT_NEED_FINISH)
                                } else {
                                    // With no run active, isNormalPress is set again so that a
                                    // later alarm still gets a dialog.
                                    isNormalPress = true
                                }
                            }
                        })
                }
            }
            // Alarm 3 is handled whatever isNormalPress is: it always marks the game not running
            // and clears the air state.
            3 -> {
                //压力通道校准
                LogUtils.e("压力通道校准出错" + isNormalPress)
                setMyClickable(true)
                errorClose()
            }
        }

    }

    private val mConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            // Only this service's LocalBinder is accepted; any other binder leaves mBleService
            // null.
            if (service is BleService.LocalBinder) {
                mBleService = service.service
                onServiceBind(service.service)
            }
        }

        // mBleService is kept after a disconnect; device loss is handled through connectedDevice
        // instead.
        override fun onServiceDisconnected(name: ComponentName) {
        }
    }

    private fun onServiceBind(service: BleService) {

        // Sends the mode command for this kind once the service is bound.
        if (!isStressType()) {
            write(Command.PDJXL.JDSWFKXLCommand)
        } else {
            write(Command.PDJXL.PDJXLCommand)
        }

        // Observed with this activity as lifecycle owner; a null device means the connection was
        // lost.
        MMKVTools.connectedDevice.observe(this) {
            if (it == null) onDeviceLost()
        }
    }

    /** The device went away (its layer's state, or BleUtils' 1005): a running game ends with its score, else it resets. */
    private fun onDeviceLost() {
        // An active unpaused run ends with a save. When paused or idle, the state is reset like
        // stopClose, but pending handler callbacks are not removed.
        if (mBinding.mmkGame.isRunState && !mBinding.mmkGame.isPause) {
            SharkDialogHelper.dismissDialog()
            stopTraining()
            showGameOver(NOT_NEED_FINISH)
        } else {
            mBinding.mmkGame.isRunState = false
            setMyClickable(true)
            isNormalPress = false
            if (isStressType()) {
                isAirOFF = false
                airnumber = 0
                areadyAir = false
                mIsAirInflation = false
            }
            mBinding.sharkPause.isSelected = false
        }
    }

    /**
     * Returns false and opens the level dialog when level 0 is stored; callers use the result to
     * stop a start.
     */
    private fun initLevel(): Boolean {
        val gameLevel = AppSPUtils.readGameLevel(mTypeId)
        updateLevelIcon(gameLevel)
        if (gameLevel == 0) {
            mBinding.ivSharkLevel.callOnClick()
            return false
        }
        return true
    }

    private fun updateLevelIcon(gameLevel: Int) {
        // Levels 1 and 2 have their own icons; 0 and any other value show the default icon.
        mBinding.ivSharkLevel.setBackgroundResource(
            when (gameLevel) {
                1 -> {
                    R.drawable.ic_h_shark_low_level
                }

                2 -> {
                    R.drawable.ic_h_shark_height_level
                }

                else -> {
                    R.drawable.ic_h_shark_level
                }
            }
        )
    }

    /**
     * startCommond resets this to 0. onMessageEvent sets it to 1 so that a refill skips the first
     * command.
     */
    private var startCommondrunableNum = 0//充气指令执行步骤
    /**
     * Step 0 writes GBQFCommand and schedules step 1 after 300 ms. Step 1 writes AIRTOFIVE, starts
     * the countdown and pauses the view. Step 1 leaves the step number unchanged, so any later
     * post repeats step 1.
     */
    private var startCommondrunable = object : Runnable {
        override fun run() {
            when (startCommondrunableNum) {
                0 -> {
                    write(Command.PDJXL.GBQFCommand)
                    startCommondrunableNum = 1
                    LogUtils.d("")
                    mHandler.postDelayed(this, 300)
                }

                1 -> {
                    write(Command.PDJXL.AIRTOFIVE)
                    isAirOFF = true
                    // Debug builds wait 10 s and others 15 s; the dialog's first content always
                    // shows 15.
                    airnumber = if (HaierApp.isDebug) 10 else 15
                    // Pausing the view makes onMessageEvent ignore pressure values during the
                    // wait.
                    mBinding.mmkGame.isPause = true
                    mHandler.post(mIsAirOFFRun)
                    closeLoading()

                    // A new dialog is built on each step 1, replacing the earlier reference.
                    normalTipsDialog = NormalTipsDialog.Builder(mActivity).setText("").setBg(1).build()
                    normalTipsDialog?.show()
                    normalTipsDialog?.setContent(
                        mBinding.mmkGame.isRunState.not(),
                        15,
                        mBinding.mmkGame.isRunState
                    )
                    LogUtils.e("")
                }
            }


        }

    }
    /**
     * Ticks once per second while airnumber > 0 and isAirOFF; a start from 15 gives 15 ticks,
     * about 15 s. Then it closes the dialog and marks inflation done, on the first-use confirm
     * dialog if that flag is set and at once otherwise.
     */
    private val mIsAirOFFRun: Runnable by lazy {
        object : Runnable {
            override fun run() {
                if (airnumber > 0 && isAirOFF) {
                    airnumber--
                    if (!isDestroyed && normalTipsDialog != null) {
                        // Updates the count only while the dialog is showing and the activity is
                        // not destroyed.
                        if (normalTipsDialog?.isShowing == true) {
                            normalTipsDialog?.setContent(
                                mBinding.mmkGame.isRunState.not(),
                                airnumber,
                                mBinding.mmkGame.isRunState
                            )
                        }
                    }
                    LogUtils.e("$airnumber s等待充气完成")
                    mHandler.postDelayed(this, 1000)
                } else {
                    normalTipsDialog?.dismiss()
                    LogUtils.e("")
                    if (gameSettingBean?.isFristSharkPress == true) {
                        SharkDialogHelper.startTrain(this@SharkGameActivity) { _, dialog ->
                            areadyAir = true
                            // On first use, the air flags change only when the start-train dialog
                            // is confirmed, so isContinue keeps blocking until then.
                            isAirOFF = false
                            mHandler.removeCallbacks(this)
                            dialog.dismiss()
                        }
                        gameSettingBean?.isFristSharkPress = false
                    } else {
                        isAirOFF = false
                        areadyAir = true
                        mHandler.removeCallbacks(this)
                    }
                    // Unpauses only an active run; before a start, the view stays paused until
                    // startTraining(true).
                    if (mBinding.mmkGame.isRunState) {
                        mBinding.mmkGame.isPause = false
                    }

                }
            }

        }

    }

    private fun initMMKClick() {

        // Callbacks may arrive off the main thread, so text updates and end handling go through
        // runOnUiThread.
        mBinding.mmkGame.setMmkCallBack(isStressType(), object : SharkSurfaceView.MmkCallBack {
            override fun air() {
                // air resumes through startTraining(false), which for the stress kind starts a new
                // inflate sequence.
                startTraining(false)
            }

            override fun end() {
                runOnUiThread {
                    showGameOver(NOT_NEED_FINISH)
                }
            }

            override fun score(score: Int) {
                // A score of 0 plays no sound; the sound-effect setting is passed to playSound.
                if (score != 0) {
                    GameSoundUtils.playSound(GameSettingManager.isSharkMusicEffectsEnable())
                }
                runOnUiThread {
                    mBinding.scoreNow.text = score.toString()
                }
            }

            override fun countdown(time: String?) {
                runOnUiThread {
                    mBinding.time.text = time
                }
            }
        })
    }

    /**
     * 开始游戏
     */
    private fun startTraining(isStart: Boolean) {
        // Returns without change when both BleUtils and CheckUtils report no connected device.
        if (!BleUtils.getInstance().isConnected && !CheckUtils.checkedDeviceConnected()) return
        // The pause button shows as selected on a new start or while a run is active.
        mBinding.sharkPause.isSelected = isStart || mBinding.mmkGame.isRunState
        if (isStart) {
            mStartDrillDate = System.currentTimeMillis()
            mStartDrillTime = System.currentTimeMillis()

            // The stored level is applied before initStart, so the run uses it.
            mBinding.mmkGame.setLevel(AppSPUtils.readGameLevel(mTypeId))
            mBinding.mmkGame.initStart()
            mBinding.mmkGame.isPause = false
        } else {
            // Resuming the stress kind inflates first; the view's pause is lifted by mIsAirOFFRun.
            if (isStressType()) {
                startCommond()
            }

        }

        // The non-inflate kind unpauses and sends the start command both on a new start and on a
        // resume.
        if (isStressType().not()) {
            mBinding.mmkGame.isPause = false
            write(Command.PDJXL.JDXL.JDSWFK.JD_SWFK_START)
        }

        isNormalPress = true
    }

    /**
     * 开始充气
     */
    private fun startCommond() {
        // Resets the sequence to step 0. The 120 s flag timer is removed before it is posted
        // again, so only one stays pending.
        startCommondrunableNum = 0
        mHandler.post(startCommondrunable)
        mHandler.removeCallbacks(mIsAirInflationRun)
        mHandler.postDelayed(mIsAirInflationRun, 120000)
    }

    /**
     * True only between the drill(true) and drill(false) writes of the countdown baseline.
     */
    private var isCountDown = false

    /**
     * 停止训练
     */
    private fun stopTraining() {
        // Clears the flags and pending runnables before the stop command for this kind.
        stopClose()
        if (isStressType()) {
            write(Command.PDJXL.STOPCommand)
        } else {
            write(Command.PDJXL.JDXL.JDSWFK.JD_SWFK_END)
        }
        mBinding.mmkGame.isPause = true
    }

    /**
     * 是否继续
     */
    private fun isContinue(): Boolean {
        // Blocks only during the inflate wait.
        if (isAirOFF) {
            LogUtils.e("$airnumber")
            return false
        }
        return true
    }

    private fun showScore(now: Int, top: Int, isFresh: Boolean, isFinish: Boolean) {
        // Shows the grade dialog, then errorClose marks the game not running and resets the air
        // state.
        SharkDialogHelper.showGrade(this, now, top, isFresh, isFinish)
        setMyClickable(true)
        errorClose()
    }

    /**
     * 游戏结束，保存数据
     */
    private fun showGameOver(finish: Int) {
        // The rank score defaults to 0. If the query throws, finally still sends the message with
        // 0, so the grade dialog always appears, even when nothing is uploaded.
        lifecycleScope.launchLoading {
            val msg = mHandler.obtainMessage()
            msg.what = GET_RANK_SCORE
            msg.obj = 0

            try {
                // Takes the scoreValue of the first entry that getGameScore returns with true as
                // its flag.
                msg.obj = (mModel?.getGameScore(mTypeId, true)?.firstOrNull()?.scoreValue ?: 0)
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                mHandler.sendMessage(msg)
            }

            //训练时间 ==0 不上报数据
            if (mBinding.mmkGame.time == 0L) {
                // With no run time, nothing is uploaded; the finish message is still sent when
                // asked for.
                if (finish == NEED_FINISH) {
                    mHandler.sendEmptyMessage(NEED_FINISH)
                }
                return@launchLoading
            }

            gameTime = mBinding.mmkGame.time
            gameScore = mBinding.mmkGame.score
            //提交数据

            mReq.projectName = mReq.projectName ?: intent.getStringExtra("title")
            mReq.userId = MMKVTools.userId
            // planTime is AMOUNT_TIME divided by 1000; realTime is the view's time as it is.
            mReq.planTime = (SharkSurfaceView.AMOUNT_TIME / 1000).toInt()
            mReq.realTime = (mBinding.mmkGame.time).toInt()
            mReq.userInfo.drillTime = mReq.realTime.toString()
            mReq.startDate = mStartDrillDate.toString()
            mReq.startTime = mStartDrillTime.toString()
            // End date and end time are the same instant.
            mEndDrillDate = System.currentTimeMillis()
            mEndDrillTime = mEndDrillDate
            mReq.endDate = mEndDrillDate.toString()
            mReq.endTime = mEndDrillTime.toString()

            // The stress kind caps the value at 150, so 180 is sent as 150; the other kind sends
            // it unchanged.
            val strVal = mMaxStrength.run {
                if (isStressType()) {
                    coerceAtMost(150)
                } else {
                    this
                }
            }
            mReq.drillData.maxStrength = strVal.toString()
            mReq.score = gameScore
            // BIDRSTFN when the view's lastTime has run down to 0 or below, BIDRSTBT otherwise.
            mReq.drillState = if (mBinding.mmkGame.lastTime <= 0) {
                "BIDRSTFN"
            } else {
                "BIDRSTBT"
            }// 是否完成
            mModel?.drillSave(mReq)
            // Posts true to drillStateSave only for BIDRSTFN.
            LiveDataBus.with<Boolean>("drillStateSave").value = mReq.drillState == "BIDRSTFN"
            if (finish == NEED_FINISH) {
                mHandler.sendEmptyMessage(NEED_FINISH)
            }
        }

    }

    private fun closeLoading() {
        if (normalTipsDialog?.isShowing == true) {
            normalTipsDialog?.dismiss()
        }
    }

    /**
     * Covers four icons; the pause and delete buttons are left out so they stay usable during a
     * run. Disabled icons are drawn at half alpha.
     */
    private fun setMyClickable(isClickable: Boolean) {
        val iconList = listOf(
            mBinding.ivSharkSetting,
            mBinding.ivSharkCup,
            mBinding.ivSharkInflate,
            mBinding.ivSharkLevel
        )
        for (icon in iconList) {
            if (isClickable) {
                icon.isClickable = true
                icon.alpha = 1f
            } else {
                icon.isClickable = false
                icon.alpha = 0.5f
            }
        }
    }

    /**
     * Set only by the delete confirmation and passed to showScore as isFinish; nothing here clears
     * it.
     */
    private var isClose = false
    private fun errorClose() {
        // Ends the run state in the view, then does the same flag reset as stopClose.
        mBinding.mmkGame.isRunState = false
        setMyClickable(true)
        LogUtils.e("runState调用了暂停状态")
        stopClose()
    }


    private fun stopClose() {
        // For the stress kind the air state is cleared, so the next start or resume inflates
        // again. Removing both runnables stops the countdown and the 120 s flag timer.
        isNormalPress = false
        if (isStressType()) {
            isAirOFF = false
            airnumber = 0
            areadyAir = false
            mIsAirInflation = false
        }
        mBinding.sharkPause.isSelected = false
        mHandler.removeCallbacks(mIsAirOFFRun)
        mHandler.removeCallbacks(mIsAirInflationRun)
    }

    /**
     * 显示等级
     */
    private fun showLevelDialog() {

        // start does nothing here. levelChange only updates the icon; the stored level is read
        // from AppSPUtils when a run starts.
        SharkDialogHelper.showLevel(this, mTypeId, object : LevelDialog.ILevelDialogClickListener {
            override fun start(v: View?, dialog: Dialog?) {
            }

            override fun levelChange(gameLevel: Int) {
                updateLevelIcon(gameLevel)
            }
        })
    }

    /**
     * Baseline samples from the countdown; they are cleared at each non-stress start.
     */
    private val mJdValueList = arrayListOf<Int>()

    /**
     * Runs on the main thread and is also passed to GameDevice.handOn. Channel 0 is the stress
     * kind's pump pressure and channel 1 the other kind's value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ValueEvent) {
        if (event.channel == 0) {//控制泵
            if (!mBinding.mmkGame.isRunState || mBinding.mmkGame.isPause) {//未运行状态，或者暂停状态，不处理
                return
            }
            mBinding.mmkGame.setStrength(event.value)
            if (event.value < 35) {
                //充气压力小于35 开始充气操作
                if (mIsAirInflation && !isAirOFF) {
                    //开启充气状态，并持续充气
                    startCommondrunableNum = 1
                    // A refill jumps straight to step 1 (AIRTOFIVE). For example, a reading of 30
                    // once 120 s have passed, with no wait running, starts a new wait and pauses
                    // the view.
                    mBinding.mmkGame.isPause = false
                    mHandler.post(startCommondrunable)
                }
            }
            if (event.value > mMaxStrength) {
                mMaxStrength = event.value
            }
        } else if (event.channel == 1) {
            // During the countdown, values are collected even though no run is active yet, and
            // they are not drawn.
            val useValue = event.value
            if (isCountDown) {
                mJdValueList.add(useValue)
                return
            }
            if (!mBinding.mmkGame.isRunState || mBinding.mmkGame.isPause) {//未运行状态，或者暂停状态，不处理
                return
            }
            mBinding.mmkGame.setStrength(useValue)

            if (useValue > mMaxStrength) {
                mMaxStrength = useValue
            }

        }
    }

    private fun getQuarter(): Pair<Int, Int> {
        // Calendar.MONTH is zero-based, so adding 1 gives 1 to 12; for example, May gives 5, which
        // is quarter 2.
        val quarter: Int =
            when (Calendar.getInstance().get(Calendar.MONTH) + 1) {
                1, 2, 3 -> {
                    1
                }

                4, 5, 6 -> {
                    2
                }

                7, 8, 9 -> {
                    3
                }

                10, 11, 12 -> {
                    4
                }

                else -> {
                    0
                }
            }
        // Year and month come from two separate Calendar instances.
        val year = Calendar.getInstance().get(Calendar.YEAR)
        return year to quarter
    }

    /** A run counts as drilling until it ends (the newer home's BleUtils asks before its reconnect dialog). */
    fun isDrilling() = mBinding.mmkGame.isRunState

    /**
     * Every device command in this class goes through here, with the bound service, which may
     * still be null.
     */
    private fun write(command: ByteArray) = GameDevice.write(mBleService, command)

    /** What the newer home's BleUtils posts about the device it connected. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceEvent(event: MessageEvent) =
        GameDevice.handOn(event, isStressType(), ::onMessageEvent, ::onAlarmDataEvent, ::onDeviceLost)

    override fun onDestroy() {
        // Unregisters first so that no event reaches views that are being torn down.
        EventBus.getDefault().unregister(this)
        GameSoundUtils.destroy()
        SharkDialogHelper.dismissDialog()
        // Saves the in-memory first-use flags that were changed during this session.
        MMKVTools.gameSettingBean = gameSettingBean
        if (normalTipsDialog?.isShowing == true) {
            normalTipsDialog?.dismiss()
        }
        // Clears all pending runnables and messages so that nothing runs after destroy; then the
        // service is unbound.
        mHandler.removeCallbacksAndMessages(null)
        unbindService(mConnection)
        super.onDestroy()
    }
}
