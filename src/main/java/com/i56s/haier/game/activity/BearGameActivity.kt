/*
 * Runs the bear training game: it binds to BleService, sends the command for the game's kind, and
 * feeds channel readings that arrive over EventBus into BearSurfaceView (mmkGame), whose
 * countdown, score, end and air callbacks update this screen. For the stress kind (typeId 3104)
 * the device must be inflated before play: startCommond posts startCommondrunable, which writes
 * two commands 300 ms apart and then starts mIsAirOFFRun, which counts airnumber down once a
 * second before setting areadyAir. Other kinds skip inflation and instead average channel 1 over a
 * start countdown to set the game's low strength. Alarm events pause the game and offer dialogs,
 * and showGameOver fetches the top score, hands it to mHandler for the grade dialog, and saves a
 * DrillSaveReq when time was played. Every timer runs on the main-looper mHandler, which onDestroy
 * clears together with the EventBus registration and the service binding.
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
import com.i56s.haier.bean.DeviceBean
import com.i56s.haier.bean.ProjectBean
import com.i56s.haier.data.AlarmData
import com.i56s.haier.databinding.GameHBearActivityBinding
import com.i56s.haier.event.ValueEvent
import com.i56s.haier.game.GameDevice
import com.i56s.haier.game.GameSettingManager
import com.i56s.haier.game.bean.GameSettingBean
import com.i56s.haier.game.dialog.BearLevelDialog
import com.i56s.haier.game.dialog.BearNormalDialog
import com.i56s.haier.game.help.BearDialogHelper
import com.i56s.haier.game.utils.AppSPUtils
import com.i56s.haier.game.utils.GameSoundUtils
import com.i56s.haier.game.views.BearSurfaceView
import com.i56s.haier.orders.getSerializableEx
import com.i56s.haier.orders.launchLoading
import com.i56s.haier.request.DrillSaveReq
import com.i56s.haier.service.BleService
import com.i56s.haier.utils.CheckUtils
import com.i56s.haier.utils.CommandUtils
import com.i56s.haier.utils.DialogUtils
import com.i56s.haier.utils.LiveDataBus
import com.i56s.haier.utils.MMKVTools
import com.i56s.haier.vm.ConsumablesModel
import com.i56s.haier.vm.GameModel
import com.selviro.ysframework.ble.Command
import com.selviro.ysframework.bean.BaseDrillParam
import com.selviro.ysframework.other.BleUtils
import com.selviro.ysframework.other.event.MessageEvent
import com.i56s.ktlib.orders.gone
import com.i56s.ktlib.orders.setOnSingleClickListener
import com.i56s.ktlib.utils.LogUtils
import com.i56s.haier.HaierApp
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BearGameActivity : BaseActivity<GameHBearActivityBinding, GameModel>() {
    /**
     * Becomes true only when mIsAirInflationRun fires, two minutes after the latest startCommond;
     * while it is true and no inflation is running, a channel 0 reading below 35 starts another
     * inflation. stopClose and onDeviceLost clear it for the stress kind.
     */
    private var mIsAirInflation = false

    /**是否计划充气完成（正常点击）*/
    private var isNormalPress = false

    /**
     * Stays null until the LocalBinder arrives in onServiceConnected; every write passes this
     * field to GameDevice.write.
     */
    private var mBleService: BleService? = null

    /**
     * A missing extra gives 0, which is not 3104, so such a launch plays the non-stress kind.
     */
    private val mTypeId by lazy { intent.getIntExtra("typeId", 0) }

    /**
     * Built once per screen with the type id, filled from stageBean in initCreate and from the
     * game state in showGameOver; the same object is reused for every game saved from this screen.
     */
    private val mReq by lazy { DrillSaveReq(typeId = mTypeId) }
    private var gameScore = 0
    private var gameTime = 0L
    /**
     * The inflation-wait dialog, created anew by state 1 of startCommondrunable and updated each
     * second by mIsAirOFFRun.
     */
    internal var normalTipsDialog: BearNormalDialog? = null

    /**
     * 类型ID为3104的是压力类游戏
     * */
    private fun isStressType() = mTypeId == 3104

    /**
     * True from the moment the inflate command is written until mIsAirOFFRun finishes waiting;
     * while true, isContinue returns false, so the pause and inflate buttons do nothing.
     */
    internal var isAirOFF //是否充气了
            = false

    /**
     * True only during the non-stress start countdown; while set, channel 1 readings are collected
     * into mJdValueList instead of reaching the game.
     */
    internal var isCountDown: Boolean = false

    /**
     * Only a BleService.LocalBinder is accepted; its service is stored before onServiceBind runs,
     * because onServiceBind writes through that field.
     */
    private val mConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            if (service is BleService.LocalBinder) {
                mBleService = service.service
                onServiceBind(service.service)
            }
        }

        // Nothing is reset here; device loss is handled through the connectedDevice observer set
        // up in onServiceBind.
        override fun onServiceDisconnected(name: ComponentName?) {

        }
    }

    override fun getViewModel(): Class<GameModel> = GameModel::class.java

    override fun isRemoveStatusBar(): Boolean = true
    override fun getViewBinding(): GameHBearActivityBinding = GameHBearActivityBinding.inflate(layoutInflater)
    /**
     * Seconds left in the inflation wait; state 1 of startCommondrunable resets it (10 in debug
     * builds, 15 otherwise), and mIsAirOFFRun counts it down to 0.
     */
    internal var airnumber = 15 //等待充气完成时间
    /**
     * Lazily created and scoped to this activity; used only to record consumable use when a game
     * starts.
     */
    internal val mConsumModel: ConsumablesModel by lazy {
        ViewModelProvider(this)[ConsumablesModel::class.java]
    }

    /**
     * Settings are loaded before the stress check because that check reads the first-time flag
     * from them; the level check runs last so a missing level opens the level picker once setup is
     * done.
     */
    override fun initCreate() {
        EventBus.getDefault().register(this)

        bindService(Intent(mContext, BleService::class.java), mConnection, BIND_AUTO_CREATE)

        // Codes missing from the stage bean become 0 in the save request.
        intent.getSerializableEx("stageBean", ProjectBean::class.java)?.let {
            mReq.projectCode = it.projectCode
            mReq.projectName = it.projectName
            mReq.schemeCode = it.schemeCode?.toLong() ?: 0L
            mReq.schemeStageCode = it.schemeStageCode?.toLong() ?: 0L
            mReq.schemeStageProjectCode = it.schemeStageProjectCode?.toLong() ?: 0L
            mReq.relevancyCode = it.relevancyCode?.toLong() ?: 0L
        }
        GameSoundUtils.init(this)
        if (GameSettingManager.isBearMusicEnable()) {
            GameSoundUtils.startMusic()
        }
        // Read once here; the first-time flags are changed only in memory and written back to
        // MMKVTools in onDestroy.
        gameSettingBean = MMKVTools.gameSettingBean
        if (isStressType()) { //压力
            // The inflate guide is shown only on the first stress game; clearing the flag here is
            // kept across launches by the write-back in onDestroy.
            if (gameSettingBean?.isFristShark() == true) {
                BearDialogHelper.showInflate(this)
                gameSettingBean?.setFristShark(false)
            }
        }
        // Non-stress games need no inflation, so they count as inflated from the start and the
        // inflate button is hidden, which sends the pause button straight to the countdown path.
        if (!isStressType()) { //不是压力
            areadyAir = true
            mBinding.ivBearInflate.gone()
        }
        initMMKClick()
        initLevel()
    }

    /**
     * 初始化等级
     */
    private fun initLevel(): Boolean {
        // A stored level of 0 means none was chosen; the picker then opens through the level
        // button's click handler, and false tells callers not to start.
        val level = AppSPUtils.readGameLevel(mTypeId)
        updateLevelIcon(level)
        //没有选择等级，弹出选择等级框
        if (level == 0) {
            mBinding.ivBearLevel.callOnClick()
            return false
        }
        return true
    }

    private fun updateLevelIcon(level: Int) {
        // Levels 1 and 2 have their own icons; any other value, 0 included, shows the generic one.
        mBinding.ivBearLevel.setBackgroundResource(
            when (level) {
                1 -> R.drawable.ic_h_bear_low_level
                2 -> R.drawable.ic_h_bear_height_level
                else -> R.drawable.ic_h_bear_level
            }
        )
    }

    private fun initMMKClick() {
        // The view's callbacks wrap UI updates in runOnUiThread, so they can be called from any
        // thread.
        mBinding.mmkGame.setMmkCallBack(
            isStressType(),
            object : BearSurfaceView.MmkCallBack {
                override fun countdown(time: String) {
                    runOnUiThread {
                        mBinding.time.text = time
                    }
                }

                override fun score(score: Int) {
                    // The sound effect plays only for a nonzero score, and only when effects are
                    // enabled in the settings.
                    if (score != 0) GameSoundUtils.playSound(GameSettingManager.isBearMusicEffectsEnable())
                    runOnUiThread {
                        mBinding.scoreNow.text = score.toString()

                    }
                }

                override fun end() {
                    runOnUiThread {
                        // The end of the countdown saves the result but keeps the screen open.
                        showGameOver(NOT_NEED_FINISH)
                    }

                }

                override fun air() {
                    // A resume, not a restart; for the stress kind this sends the inflate sequence
                    // again.
                    startTraining(false)
                }
            })
    }

    override fun initEvent() {
        // Back is routed through the delete button so a running game asks for confirmation instead
        // of closing straight away.
        onBackPressedDispatcher.addCallback {
            mBinding.bearDelete.callOnClick()
        }
        //暂停
        mBinding.bearPause.setOnSingleClickListener {
            // The pause button has three roles: choose a level first, resume or pause a running
            // game, or start a new one.
            if (0 == AppSPUtils.readGameLevel(mTypeId)) { //未选择等级游戏时
                showLevelDialog()
                return@setOnSingleClickListener
            }
            if (!isContinue()) return@setOnSingleClickListener
            // A running game that is paused resumes (or asks for inflation first); a running game
            // that is playing is paused and offered continue or end.
            if (mBinding.mmkGame.isRunState()) {
                if (mBinding.mmkGame.isPause()) {
                    if (!areadyAir) { //未充气
                        BearDialogHelper.showInflate(this)
                    } else { //已经充气
                        startTraining(false)
                        setMyClickable(false)
                    }

                } else {
                    stopTraining() //正在运行中，暂停了
                    BearDialogHelper.showTrainPause(this, object : BearNormalDialog.INormaiDialog {
                        override fun leftClick(v: View?, dialog: Dialog?) {
                            startTraining(false)
                            dialog?.dismiss()
                        }

                        override fun rightClick(v: View?, dialog: Dialog?) {
                            showGameOver(NOT_NEED_FINISH)
                            dialog?.dismiss()
                        }
                    })
                    return@setOnSingleClickListener
                }
            } else {  //游戏未开始,真正的start
                // Starting needs inflation for the stress kind; non-stress games always pass
                // because areadyAir was set in initCreate.
                if (areadyAir) {   //已经 充气
                    if (!initLevel()) return@setOnSingleClickListener
                    lifecycleScope.launchLoading {
                        // Consumable use is recorded before the game begins; the amount sent
                        // differs by kind.
                        mConsumModel.useConsumable(MMKVTools.userInfo?.phone, if (isStressType()) "30" else "20")
                        setMyClickable(false)
                        if (isStressType()) { //是压力类
                            startTraining(true)
                        } else {  //不是压力类,发送命令
                            // The list is cleared and isCountDown raised before drill(true) is
                            // written, so the average uses only readings from this countdown.
                            mJdValueList.clear()
                            isCountDown = true
                            write(CommandUtils.drill(true))
                            val mCountdownDialog = DialogUtils.showStartCountdownDialog(mContext)
                            // Integer average of the readings, e.g. 20, 30 and 40 sum to 90 and 90
                            // / 3 = 30 becomes the low strength; with no readings the low strength
                            // is left as it was.
                            mCountdownDialog.setOnCountdownDone {
                                write(CommandUtils.drill(false))
                                isCountDown = false
                                var jdAverage = 0
                                for (elem in mJdValueList) {
                                    jdAverage += elem
                                }

                                if (mJdValueList.isNotEmpty()) {
                                    mBinding.mmkGame.setLowStrength(jdAverage / mJdValueList.size)
                                }
                                startTraining(true)
                            }
                        }
                    }
                } else {
                    BearDialogHelper.showInflate(this)
                }
            }
        }

        //删除
        mBinding.bearDelete.setOnSingleClickListener {
            //找到进度条 是否大于0初始化，正在游戏中
            if (mBinding.mmkGame.getTime() > 0 && mBinding.mmkGame.isRunState()) {
                // Only a game with elapsed time that is still running asks for confirmation;
                // anything else closes the screen at once.
                BearDialogHelper.showfinishTrain(this, object : BearNormalDialog.INormaiDialog {
                    override fun leftClick(v: View?, dialog: Dialog?) {
                        dialog?.dismiss()
                    }

                    override fun rightClick(v: View?, dialog: Dialog?) {

                        // Confirming quits: the drill is stopped, isClose makes the grade dialog
                        // get isFinish true, and the result is saved.
                        write(CommandUtils.drill(false))
                        isClose = true //正在结束了
                        showGameOver(NOT_NEED_FINISH)
                        dialog?.dismiss()
                    }
                })
            } else
                finish()
        }

        //设置
        mBinding.ivBearSetting.setOnSingleClickListener {
            BearDialogHelper
                .showSetting(this, mTypeId)

        }

        //开始充气
        mBinding.ivBearInflate.setOnSingleClickListener {
            // Inflation needs a chosen level and no inflation in progress; isNormalPress is set so
            // the under- and over-pressure alarms during this inflation show their dialogs.
            if (AppSPUtils.readGameLevel(mTypeId) == 0) { //未选择等级游戏时
                showLevelDialog()
                return@setOnSingleClickListener
            }
            if (!isContinue()) return@setOnSingleClickListener
            isNormalPress = true
            startCommond()
        }
        mBinding.ivBearCup.setOnSingleClickListener {
            // The rank dialog's like callback toggles the like on the server and mirrors the
            // change locally in the row.
            lifecycleScope.launchLoading {
                mModel?.getGameRanking(mTypeId)?.let { data ->
                    val dialog = BearDialogHelper.showRank(
                        this@BearGameActivity,
                        data
                    ) { position, data, adapter ->
                        lifecycleScope.launchLoading {
                            mModel?.like(data.scorerecordcode, data.scorepraise == 0)
                                ?.collect {
                                    // Flipped first, then the count follows the new state, e.g.
                                    // count "4" with praise 0 becomes praise 1 and count "5"; a
                                    // count that is not a number is treated as 0.
                                    data.scorepraise = if (data.scorepraise == 0) 1 else 0
                                    data.scorecount = ((data.scorecount?.toIntOrNull() ?: 0) + if (data.scorepraise == 0) -1 else 1).toString()
                                    adapter.notifyDataSetChanged()
                                }
                        }
                    }
                    // The record button loads this type's score history and closes the rank dialog
                    // at once, without waiting for the load.
                    dialog.findViewById<View>(R.id.record).setOnSingleClickListener {
                        lifecycleScope.launchLoading {
                            mModel?.getGameScore(mTypeId)?.let {
                                BearDialogHelper.showRecord(this@BearGameActivity, it)
                            }
                        }
                        dialog.dismiss()
                    }
                }
            }
        }

        //难度
        mBinding.ivBearLevel.setOnSingleClickListener {
            showLevelDialog()
        }
    }

    /**
     * The start pair is set together in startTraining(true) and the end pair in showGameOver; both
     * members of each pair hold the same millisecond value.
     */
    private var mStartDrillDate = 0L
    private var mStartDrillTime = 0L
    private var mEndDrillDate = 0L
    private var mEndDrillTime = 0L

    /**
     * Highest reading seen while the game was running and not paused, from either channel;
     * showGameOver saves it as maxStrength.
     */
    private var mMaxStrength = 0

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ValueEvent) {
        // Channel 0 is the pressure reading: it moves the game only while it runs unpaused, and
        // can trigger re-inflation.
        if (event.channel == 0) {
            if (!mBinding.mmkGame.isRunState() || mBinding.mmkGame.isPause())
            else {
                mBinding.mmkGame.setStrength(event.value)
                // Re-inflation jumps to state 1, skipping the first command, and only once the
                // two-minute flag is set and no inflation is in progress.
                if (event.value < 35 && mIsAirInflation && !isAirOFF) { //运行小于35（一点）
                    startCommondrunableNum = 1
                    mBinding.mmkGame.setPause(false)
                    mHandler.post(startCommondrunable)
                }
                if (event.value > mMaxStrength) mMaxStrength = event.value
            }
        } else if (event.channel == 1) {
            // Channel 1 goes to the countdown average while isCountDown is set, and otherwise
            // drives the game the same way as channel 0, without re-inflation.
            val value = event.value
            if (isCountDown) {
                mJdValueList.add(value)
            } else {
                if (!mBinding.mmkGame.isRunState() || mBinding.mmkGame.isPause())
                else {
                    mBinding.mmkGame.setStrength(value)
                    if (value > mMaxStrength) mMaxStrength = value
                }
            }
        }
    }

    /**
     * 倒计时期间收集通道1的值，倒计时结束后取平均值作为最低强度
     */
    internal val mJdValueList = mutableListOf<Int>()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAlarmDataEvent(event: AlarmData) {
        // Alarm 1 (too little air) and alarm 2 (too much) react only while isNormalPress is set
        // and clear it first, so repeats are ignored until training restarts; alarm 3 always
        // resets the run.
        when (event.b) {
            1 -> {
                LogUtils.e(isNormalPress.toString() + "")
                if (isNormalPress) { //气不足
                    isNormalPress = false //不在正常点击
                    stopTraining()
                    setMyClickable(true)
                    closeLoading()
                    BearDialogHelper.showBlowing(this, object : BearNormalDialog.INormaiDialog {
                        override fun leftClick(v: View?, dialog: Dialog?) {
                            dialog?.dismiss()
                            startTraining(false)
                            // After continuing, the side buttons stay locked only if the game is
                            // already running.
                            setMyClickable(!mBinding.mmkGame.isRunState())

                        }

                        override fun rightClick(v: View?, dialog: Dialog?) {
                            if (mBinding.mmkGame.isRunState())
                                showGameOver(NOT_NEED_FINISH)
                            dialog?.dismiss()
                        }
                    })
                }

            }

            2 -> {
                LogUtils.e("过压，自动放气" + isNormalPress.toString())

                if (isNormalPress) { //气过多
                    isNormalPress = false //不是正常点击
                    stopTraining()
                    closeLoading()
                    setMyClickable(true)
                    BearDialogHelper.showPressureStrange(this, object : BearNormalDialog.INormaiDialog {
                        override fun leftClick(v: View?, dialog: Dialog?) {
                            dialog?.dismiss()
                            startTraining(false)
                            setMyClickable(false)
                        }

                        override fun rightClick(v: View?, dialog: Dialog?) {
                            dialog?.dismiss()
                            // Closing before a game has started restores isNormalPress instead of
                            // ending anything.
                            if (mBinding.mmkGame.isRunState())
                                showGameOver(NOT_NEED_FINISH)
                            else isNormalPress = true
                        }
                    })
                }
            }

            3 -> {
                LogUtils.e("压力通道校准出错" + isNormalPress.toString())
                setMyClickable(true)
                errorClose()
            }
        }
    }

    internal var gameSettingBean: GameSettingBean? = null
    internal var areadyAir //是否充气 游戏中，这个只在开始游戏的 时候置true
            = false
    /**
     * 游戏开始充气
     * 充气指令
     * */
    internal var startCommondrunableNum: Int = 0

    /**
     * 充气状态周期发
     * */
    private val startCommondrunable = object : Runnable {
        // State 0 writes the first command and reposts itself after 300 ms as state 1; state 1
        // writes the inflate command, pauses the game and hands over to mIsAirOFFRun.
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
                    airnumber = if (HaierApp.INSTANCE.isDebug()) 10 else 15
                    //游戏暂停了
                    mBinding.mmkGame.setPause(true)
                    //等待充气完成
                    mHandler.post(mIsAirOFFRun)
                    closeLoading()
                    //显示等待充气的弹窗
                    normalTipsDialog = BearNormalDialog.Builder(mActivity).setText("").setBg(1).build()
                    normalTipsDialog?.show()
                    normalTipsDialog?.setContent(!mBinding.mmkGame.isRunState(), 15, mBinding.mmkGame.isRunState())
                    LogUtils.e("")
                }
            }
        }
    }


    /**检测是否充气完成*/
    internal val mIsAirOFFRun: Runnable by lazy {
        object : Runnable {
            override fun run() {
                // Repeats once a second while time is left and inflation is still marked, e.g.
                // airnumber 15 gives 15 ticks, about 15 seconds; it then closes the dialog and
                // marks the device inflated.
                if (airnumber > 0 && isAirOFF) { //充气中
                    airnumber--
                    if (!isDestroyed && normalTipsDialog != null && normalTipsDialog!!.isShowing)
                        normalTipsDialog!!.setContent(!mBinding.mmkGame.isRunState(), airnumber, mBinding.mmkGame.isRunState())
                    LogUtils.e("$airnumber s等待充气完成")
                    mHandler.postDelayed(this, 1000)
                } else {  //充气完成
                    normalTipsDialog?.dismiss()
                    LogUtils.e("")
                    // On the first stress game, inflation counts as done only after the user
                    // confirms the start dialog; otherwise it is marked at once.
                    if (gameSettingBean?.isFristBearPress() == true)
                        BearDialogHelper.showStartTrain(this@BearGameActivity) { _, dialog ->
                            areadyAir = true
                            isAirOFF = false
                            mHandler.removeCallbacks(this) //停掉本身
                            dialog.dismiss()
                        }.also { gameSettingBean?.setFristBearPress(false) }
                    else {
                        isAirOFF = false
                        areadyAir = true
                        mHandler.removeCallbacks(this) //停掉本身
                    }
                    // A game that was running is unpaused here, since state 1 paused it.
                    if (mBinding.mmkGame.isRunState()) mBinding.mmkGame.setPause(false) //如果暂停了，继续游戏
                }
            }
        }
    }
    /**
     * Bound to the main looper, so runnables and messages posted here touch views on the UI
     * thread.
     */
    internal val mHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                NEED_FINISH -> {
                    finish()
                }

                GET_RANK_SCORE -> {
                    // The top score arrives as an object and is parsed through its text; a server
                    // score above the player's gives isFresh false, while an equal score counts as
                    // fresh, e.g. 120 against 120 gives true.
                    val rankScore = Integer.parseInt(msg.obj.toString())
                    LogUtils.e("获取到的分数：" + msg.obj + " " + rankScore)
                    if (rankScore > mBinding.mmkGame.getScore()) {  //获取服务器的分数>自己
                        showScore(mBinding.mmkGame.getScore(), rankScore, false, isClose)
                    } else {
                        showScore(mBinding.mmkGame.getScore(), rankScore, true, isClose)
                    }

                }
            }
        }
    }

    /**
     * Posted two minutes after each inflation starts; see mIsAirInflation.
     */
    private val mIsAirInflationRun = Runnable { mIsAirInflation = true }

    /**
     * False while inflation is in progress, which blocks the pause and inflate buttons.
     */
    internal fun isContinue(): Boolean {
        if (isAirOFF) {
            LogUtils.e(airnumber.toString() + "")
            return false
        }
        return true
    }

    /**
     * Set only by confirming quit in the delete dialog and passed on as isFinish for the grade
     * dialog.
     */
    private var isClose = false

    /**
     * 开始或继续游戏
     */
    internal fun startTraining(isStart: Boolean) {
        //只有设备连接了才能开始
        if (!BleUtils.getInstance().isConnected && !CheckUtils.checkedDeviceConnected()) return
        // Getting here needs BleUtils or CheckUtils to report a connected device. The pause button
        // shows as selected for a new start or a game already running.
        mBinding.bearPause.isSelected = isStart || mBinding.mmkGame.isRunState()


        // A new start records the start times, applies the stored level and resets the view; a
        // stress resume inflates first and is unpaused later by mIsAirOFFRun.
        if (isStart) { //需要重新开始
            mStartDrillDate = System.currentTimeMillis()
            mStartDrillTime = System.currentTimeMillis()
            mBinding.mmkGame.setLevel(AppSPUtils.readGameLevel(mTypeId))
            mBinding.mmkGame.initStart()
            mBinding.mmkGame.setPause(false)
        } else if (isStressType()) { //压力需要发指令
            startCommond()
        }
        // Non-stress games unpause and send the start command on every start and every resume.
        if (!isStressType()) { //不是压力直接开始
            mBinding.mmkGame.setPause(false)
            write(Command.PDJXL.JDXL.JDSWFK.JD_SWFK_START)
        }

        // Marks training as user-started so the pressure alarms show their dialogs.
        isNormalPress = true
    }

    private val GET_RANK_SCORE = 1004


    private fun startCommond() {
        // Resets to the full two-command sequence and restarts the two-minute window, so each
        // inflation delays re-inflation by another 120000 ms.
        startCommondrunableNum = 0
        mHandler.post(startCommondrunable)
        //清掉充气的，重新来充气的
        mHandler.removeCallbacks(mIsAirInflationRun)
        mHandler.postDelayed(mIsAirInflationRun, 2 * 60 * 1000L)

    }

    /**
     * 游戏暂停
     */
    private fun stopTraining() {
        // State reset comes first, then the kind's stop command, then the game is paused.
        stopClose()
        write(if (isStressType()) Command.PDJXL.STOPCommand else Command.PDJXL.JDXL.JDSWFK.JD_SWFK_END)
        mBinding.mmkGame.setPause(true)
    }

    /**
     * What values showGameOver takes for its finish argument, and what mHandler handles to close
     * the screen.
     */
    private val NEED_FINISH = 111 //需要结束页面
    private val NOT_NEED_FINISH = 0//不需要结束页面

    internal fun showScore(now: Int, top: Int, isFresh: Boolean, isFinish: Boolean) {
        // After the grade dialog opens, the run is reset through errorClose so a new game can
        // start.
        BearDialogHelper.showGrade(this, now, top, isFresh, isFinish)
        setMyClickable(true)
        errorClose()
    }

    internal fun showGameOver(finish: Int) {
        // The rank message is sent before the time check, so the grade dialog appears even when
        // nothing was played; a failed fetch leaves the score as 0.
        lifecycleScope.launchLoading {
            val message = mHandler.obtainMessage()
            message.what = GET_RANK_SCORE
            message.obj = 0
            try {
                val list = mModel?.getGameScore(mTypeId, true)
                message.obj = list?.firstOrNull()?.scoreValue ?: 0
                LogUtils.e("" + message.obj)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            mHandler.sendMessage(message)


            //没有游戏成绩不记录
            if (mBinding.mmkGame.getTime() == 0L) {
                // Nothing was played, so nothing is saved; the screen is closed only if asked.
                if (finish == NEED_FINISH) mHandler.sendEmptyMessage(NEED_FINISH)
                return@launchLoading
            }

            gameTime = mBinding.mmkGame.getTime()
            gameScore = mBinding.mmkGame.getScore()
            mReq.projectName = mReq.projectName ?: intent.getStringExtra("title")
            mReq.userId = MMKVTools.userId
            // The planned time is the view's AMOUNT_TIME divided by 1000; the real time is the
            // view's elapsed time.
            mReq.planTime = (BearSurfaceView.AMOUNT_TIME / 1000).toInt()
            mReq.realTime = mBinding.mmkGame.getTime().toInt()
            mReq.userInfo.drillTime = mReq.realTime.toString()

            mReq.startDate = mStartDrillDate.toString()
            mReq.startTime = mStartDrillTime.toString()

            mEndDrillDate = System.currentTimeMillis()
            mEndDrillTime = mEndDrillDate

            mReq.endDate = mEndDrillDate.toString()
            mReq.endTime = mEndDrillTime.toString()

            // For the stress kind the saved maximum is capped at 150, e.g. a peak of 180 is saved
            // as "150".
            val max = if (isStressType()) mMaxStrength.coerceAtMost(150) else mMaxStrength
            mReq.drillData.maxStrength = max.toString()
            mReq.score = gameScore
            // One state code when no time was left on the countdown, the other when the game ended
            // early; LiveDataBus publishes true only for the first.
            mReq.drillState = if (mBinding.mmkGame.getLastTime() <= 0) "BIDRSTFN" else "BIDRSTBT"
            mModel?.drillSave(mReq)
            LiveDataBus.with("drillStateSave").setValue(mReq.drillState == "BIDRSTFN")
            if (finish == NEED_FINISH)
                mHandler.sendEmptyMessage(NEED_FINISH)
        }
    }

    internal fun closeLoading() {
        // Dismisses the inflation-wait dialog only when it exists and is showing.
        if (normalTipsDialog != null && normalTipsDialog!!.isShowing) {
            normalTipsDialog?.dismiss()
        }
    }

    /**
     * 设置功能按钮能否点击
     * @param isClickable 是否可点击
     */
    internal fun setMyClickable(isClickable: Boolean) {
        // Only these four side buttons are locked; pause and delete stay active so a game can
        // always be paused or quit. Locked buttons are drawn at half opacity.
        val viewList: List<View> =
            listOf(
                mBinding.ivBearSetting,
                mBinding.ivBearCup,
                mBinding.ivBearInflate,
                mBinding.ivBearLevel
            )
        for (v in viewList) {
            if (isClickable) { //能点击
                v.isClickable = true
                v.alpha = 1f
            } else {
                v.isClickable = false
                v.alpha = 0.5f
            }
        }
    }

    /**
     * 不在正常点击
     */
    private fun errorClose() {
        // Marks the game as not running, so the next press of pause starts a new game.
        mBinding.mmkGame.setRunState(false)
        setMyClickable(true)
        LogUtils.e("runState调用了暂停状态")
        stopClose()
    }

    /**
     * 不是正常点击时，设置的状态
     */
    private fun stopClose() {
        // For the stress kind inflation is forgotten, so the next start needs inflation again; the
        // wait countdown and the two-minute flag are cancelled for every kind.
        isNormalPress = false //不是正常点击
        if (isStressType()) {    //只有压力类游戏
            isAirOFF = false
            airnumber = 0
            areadyAir = false //重置是否充气完成字段
            mIsAirInflation = false
        }
        mBinding.bearPause.isSelected = false //暂停键复原
        mHandler.removeCallbacks(mIsAirOFFRun)
        mHandler.removeCallbacks(mIsAirInflationRun)
    }

    private fun onServiceBind(service: BleService) {
        // The mode command depends on the kind and is written as soon as the service is bound.
        if (!isStressType()) {
            LogUtils.d("")
            write(Command.PDJXL.JDSWFKXLCommand)
        } else {  //压力类游戏
            LogUtils.d("")
            write(Command.PDJXL.PDJXLCommand)
        }
        // Observed with this activity as lifecycle owner; a null device means it was lost.
        MMKVTools.connectedDevice.observe(this) { data: DeviceBean? ->
            if (data == null) onDeviceLost()
        }
    }

    /** The device went away (its layer's state, or BleUtils' 1005): a running game ends with its score, else it resets. */
    private fun onDeviceLost() {
        if (mBinding.mmkGame.isRunState() && !mBinding.mmkGame.isPause()) {
            stopTraining()
            showGameOver(NOT_NEED_FINISH)
        } else {
            // A game that is not playing is only reset, with the same field resets as stopClose,
            // and nothing is saved.
            mBinding.mmkGame.setRunState(false)
            setMyClickable(true)
            isNormalPress = false //不是正常点击
            if (isStressType()) {    //只有压力类游戏
                isAirOFF = false
                airnumber = 0
                areadyAir = false //重置是否充气完成字段
                mIsAirInflation = false
            }
            mBinding.bearPause.isSelected = false //暂停键复原
        }
    }

    /**
     * 显示等级弹窗
     */
    private fun showLevelDialog() {
        // Choosing a level only changes the icon; the start callback does nothing, and the game
        // reads the stored level when it starts.
        BearDialogHelper.showLevel(this, mTypeId, object : BearLevelDialog.ILevelDialogClickListener {
            override fun start(v: View?, dialog: Dialog?) {
            }

            override fun levelChange(level: Int) {
                updateLevelIcon(level)
            }
        })
    }

    /** A run counts as drilling until it ends (the newer home's BleUtils asks before its reconnect dialog). */
    fun isDrilling() = mBinding.mmkGame.isRunState()

    /**
     * Every command goes through GameDevice with the bound service.
     */
    private fun write(command: ByteArray) = GameDevice.write(mBleService, command)

    /** What the newer home's BleUtils posts about the device it connected. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceEvent(event: MessageEvent) =
        GameDevice.handOn(event, isStressType(), ::onMessageEvent, ::onAlarmDataEvent, ::onDeviceLost)

    override fun onDestroy() {
        // Unregisters the subscriber that initCreate registered, so events stop arriving after the
        // views are gone.
        EventBus.getDefault().unregister(this)

        GameSoundUtils.destroy()
        BearDialogHelper.dismissDialog()
        // Writes back the first-time flags changed during this visit.
        MMKVTools.gameSettingBean = gameSettingBean
        if (normalTipsDialog != null && normalTipsDialog!!.isShowing)
            normalTipsDialog!!.dismiss()
        // Drops every pending runnable and message, so no timer touches views after destruction.
        mHandler.removeCallbacksAndMessages(null)
        unbindService(mConnection)
        super.onDestroy()
    }

    companion object {
        /**
         * The intent names no target class; callers set it, as start does, or pass these extras
         * into another intent.
         */
        fun getStartIntent(typeId: Int, title: String?, bean: ProjectBean? = null) =
            Intent().putExtra("typeId", typeId)
                .putExtra("title", title)
                .putExtra("stageBean", bean)

        /** Opened by the newer home's drill entries: the project's type id picks the game's kind. */
        @JvmStatic
        fun start(context: Context, gameType: Int, param: BaseDrillParam) = context.startActivity(
            Intent(context, BearGameActivity::class.java).putExtras(getStartIntent(param.projectTypeId, param.title,
                ProjectBean(projectCode = param.projectCode, projectName = param.title, typeId = param.projectTypeId))))
    }
}
