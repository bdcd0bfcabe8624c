/*
 * Base screen for drill and assessment sessions run through a bound BleService. On create it binds
 * the service, registers for EventBus events and gives the service the same DrillSaveReq it edits,
 * so the service's save sends whatever the screen has put there. Drill state codes 1 to 7 arrive
 * as DrillStateEvent and are passed to abstract hooks. Stopping or finishing leads to saveDrill,
 * and the service's save result decides which dialog follows. For assessments, finishing sends a
 * read-report command and starts a 5 second timeout, which the state 7 event cancels before
 * saving.
 */
package com.i56s.haier.base

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.addCallback
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.i56s.haier.HaierApp
import com.i56s.haier.R
import com.i56s.haier.activity.AssessReportActivity
import com.i56s.haier.activity.EMGDrillActivity
import com.i56s.haier.activity.RecordListActivity
import com.i56s.haier.bean.ProjectBean
import com.i56s.haier.data.AlarmData
import com.i56s.haier.event.DrillStateEvent
import com.i56s.haier.event.ValueEvent
import com.i56s.haier.orders.getSerializableEx
import com.i56s.haier.orders.launchLoading
import com.i56s.haier.request.DrillSaveReq
import com.i56s.haier.service.BleService
import com.i56s.haier.utils.CommandUtils
import com.i56s.haier.utils.DataUtils
import com.i56s.haier.utils.DialogUtils
import com.i56s.haier.utils.MMKVTools
import com.i56s.haier.utils.SoundUtils
import com.i56s.haier.vm.ConsumablesModel
import com.i56s.ktlib.utils.LogUtils
import com.i56s.ktlib.views.TitleView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * T is the layout binding a subclass inflates; the view model is always ConsumablesModel, as
 * getViewModel returns.
 */
abstract class BaseDrillActivity<T : ViewBinding> : BaseActivity<T, ConsumablesModel>() {

    companion object {
        /**
         * The keys written here are the ones the lazy fields below read; maxFjValue, maxPdjValue
         * and pdjValue are not written here and read 0 unless the caller adds them.
         */
        fun startIntent(typeId: Int, title: String?, bean: ProjectBean? = null,isPlan: Boolean=false): Intent {
            return Intent()
                .putExtra("typeId", typeId)
                .putExtra("title", title)
                .putExtra("stageBean", bean)
                .putExtra("isPlan", isPlan)
        }
    }

    /**
     * Set only by the mTemplateBean initializer; onStop passes it to windowShow.
     */
    protected var mModeId = 0
        private set
    /**
     * When true, a successful save finishes the screen at once with no result dialog.
     */
    private val isScheme by lazy {
        intent.getBooleanExtra("isPlan", false)
    }
    val mTypeId by lazy {
        intent.getIntExtra("typeId", 0)
    }
    /**
     * The first read copies the bean's codes into mReq, using 0L for any null code, sets the mode
     * id, may swap the chart, and calls setSchemeDrill. The lazy runs this block only once, and
     * never if nothing reads the field.
     */
    protected val mTemplateBean by lazy {
        intent.getSerializableEx("stageBean", ProjectBean::class.java)?.also { bean ->
            mReq.typeId = bean.typeId
            mReq.projectCode = bean.projectCode
            mReq.schemeCode = bean.schemeCode?.toLong() ?: 0L
            mReq.schemeStageCode = bean.schemeStageCode?.toLong() ?: 0L
            mReq.schemeStageProjectCode = bean.schemeStageProjectCode?.toLong() ?: 0L
            mReq.relevancyCode = bean.relevancyCode?.toLong() ?: 0L
            mReq.cureCode = bean.cureCode?.toLong() ?: 0L
            mReq.projectName = bean.projectName
            mReq.seq = bean.seq
            // The default is 900, or 60 in debug builds; type 11 changes it to 360 below, but only
            // when drillParam is non-null, since that change sits inside the let.
            var time = if (HaierApp.isDebug) 60 else 900
            mModeId = bean.drillParam?.base?.modeId ?: 0
            mReq.drillData.modeId = mModeId
            bean.drillParam?.let { param ->
                // 类型11使用固定的曲线模板
                param.chart = if (mTypeId == 11) {
                    time = 360
                    DataUtils.getPdjpgTemplateList()
                } else {
                    param.chart
                }
            }
            LogUtils.d("训练曲线模板数据：${bean.drillParam?.chart}")
            setSchemeDrill(time, isScheme)
        }
    }
    /**
     * These extras fall back to 0 when the launching intent does not carry them.
     */
    protected val maxFjValue by lazy {
        intent.getIntExtra("maxFjValue", 0)
    }
    protected val maxPdjValue by lazy {
        intent.getIntExtra("maxPdjValue", 0)
    }
    protected val pdjValue by lazy {
        intent.getIntExtra("pdjValue", 0)
    }

    /**
     * Null until onServiceConnected runs; calls made through ?. before then do nothing, and
     * sendCommand returns false.
     */
    protected var mBleService: BleService? = null
    /**
     * onServiceBind gives the service this same instance as mSaveReq, so later edits here, such as
     * maxStrength, show up in what the service saves.
     */
    var mReq: DrillSaveReq = DrillSaveReq()
        protected set
    /**
     * Posts run on the main thread; onDestroy clears every pending post, including the report
     * timeout.
     */
    internal val mHandler = Handler(Looper.getMainLooper())

    /**
     * Shows a retry dialog when no report arrives within 5 seconds; retry resends the read command
     * and posts this same runnable again. It keeps repeating until state 7 or onDestroy removes
     * it.
     */
    private val mReportTimeoutRun: Runnable by lazy {
        object : Runnable {
            override fun run() {
                showLoading(false)
                DialogUtils.showTipsDialog(mContext, "评估报告读取超时")
                    .setOnCancelListener { true }
                    .setOnConfirmListener("重试") {
                        showLoading(true)
                        lifecycleScope.launchLoading(false) {
                            sendCommand(commandReadReport(), false)
                        }
                        mHandler.postDelayed(this, 5000)
                        true
                    }
            }
        }
    }

    /**
     * Each flag belongs to this screen: isDrillDone picks the result dialog, isShowErrorDialog
     * stops electrode dialogs from stacking, isDrilling follows the service LiveData, isSave
     * blocks a second state 7 save, and isFinishActivity lets an assessment save when it stops.
     */
    protected var isShowPowerDialog = false
    private var isDrillDone = false
    private var isShowErrorDialog = false
    protected var isDrilling = false
    private var isSave = false
    /**
     * Set to drillTime * 10 in startDrill; for example, 900 gives 9000.
     */
    var totalTimeCount = 0
        private set
    private var isFinishActivity = false

    override fun onCreateBefore() {
        super.onCreateBefore()
        // 保持屏幕常亮
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must pair with the unregister in onDestroy; the @Subscribe methods below get events only
        // while registered.
        EventBus.getDefault().register(this)
        mReq.userId = MMKVTools.userId
        // Binding completes later through mConnection, so mBleService is still null during the
        // rest of onCreate.
        bindService(Intent(mContext, BleService::class.java), mConnection, Context.BIND_AUTO_CREATE)
        // An EMG screen with no chart shows an exit dialog and returns early, so the title and
        // back-press handlers below are never installed.
        if (this is EMGDrillActivity) {
            if (mTemplateBean?.drillParam?.chart.isNullOrEmpty()) {
                DialogUtils.showTipsDialog(mContext, "训练数据有误！", "错误")
                    .setOnConfirmListener("退出") {
                        finish()
                        true
                    }
                return
            }
        }

        // Only the root's direct children are searched; a TitleView nested deeper gets no handler.
        mBinding.root.run {
            this as ViewGroup
            for (i in 0 until childCount) {
                val v = getChildAt(i)
                if (v is TitleView) {
                    v.setOnBackClickListener {
                        val isDrilling = mBleService?.isDrilling()?.value == true
                        if (isDrilling) {
                            showBackDialog()
                        }
                        isDrilling
                    }
                }
            }
        }
        // While a drill runs, back asks for confirmation; otherwise it simply finishes.
        onBackPressedDispatcher.addCallback {
            val isDrilling = mBleService?.isDrilling()?.value == true
            if (isDrilling) {
                showBackDialog()
            } else {
                finish()
            }
        }

    }

    /**
     * Together with onStop, this closes the service window while the screen is in front and shows
     * it with the current mode id once the screen is hidden.
     */
    protected override fun onResume() {
        super.onResume()
        mBleService?.windowClose()
    }

    protected override fun onStop() {
        super.onStop()
        mBleService?.windowShow(mModeId)
    }

    /**
     * 训练标题
     */
    val titleText: String?
        get() = intent.getStringExtra("title")

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDrillStateEvent(event: DrillStateEvent) {
        when (event.state) {
            // 开始
            1 -> {
                isDrillDone = false
                isSave = false
                onDrillStart()
            }

            // 暂停
            2 -> {
                onDrillPause()
            }

            // 继续
            3 -> {
                onDrillResume()
            }

            // 停止
            4 -> {
                // A true result from the subclass cancels the stop handling: no sound plays and
                // nothing is saved.
                if (onDrillStop()) {
                    return
                }
                // An assessment that stops saves here only if isFinishActivity was set by the back
                // dialog or by state 5; otherwise the save comes with state 7.
                if (isAppraisal()) {
                    SoundUtils.play(R.raw.sound_evaluate_end)
                    if (isFinishActivity) {
                        saveDrill()
                    }
                } else {
                    SoundUtils.play(R.raw.sound_drill_end)
                    saveDrill()
                }
            }

            // 意外退出
            5 -> {
                // The onDrillStop result is ignored here, and the record is always saved.
                LogUtils.d("训练出意外，停止训练")
                if (isDrilling) {
                    onDrillStop()
                }
                isFinishActivity = true
                saveDrill()
            }

            // 完成
            6 -> {
                // Finishing an assessment turns drilling off, asks for the report, and starts the
                // timeout, all before onDrillComplete runs.
                lifecycleScope.launchLoading(false) {
                    isDrillDone = true
                    if (isAppraisal()) {
                        showLoading(true)
                        sendCommand(CommandUtils.drill(false))
                        sendCommand(commandReadReport())
                        mHandler.postDelayed(mReportTimeoutRun, 5000)
                    }
                    onDrillComplete()
                }
            }

            // 完成并保存
            7 -> {
                // isSave is cleared only by state 1, so repeated state 7 events in one session
                // save only once.
                if (!isSave) {
                    lifecycleScope.launchLoading(false) {
                        mHandler.removeCallbacks(mReportTimeoutRun)
                        showLoading(false)
                        isSave = true
                        if (isAppraisal()) {
                            sendCommand(CommandUtils.drill(false))
                        }
                        saveDrill()
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onMessageEvent(event: ValueEvent) {

    }

    override fun getViewModel(): Class<ConsumablesModel> = ConsumablesModel::class.java

    /**
     * 判断是否是评估数据
     */
    abstract fun isAppraisal(): Boolean

    /**
     * 发送读评估报告的命令
     */
    open fun commandReadReport() : ByteArray {
        // Empty by default; an assessment subclass overrides this to send a real read command.
        return byteArrayOf()
    }

    /**
     * 开始训练
     */
    abstract fun onDrillStart()

    /**
     * 结束训练，返回是否拦截结束操作
     */
    abstract fun onDrillStop(): Boolean

    /**
     * 训练暂停
     */
    abstract fun onDrillPause()

    /**
     * 训练继续
     */
    abstract fun onDrillResume()

    /**
     * 训练时间统计
     */
    abstract fun onDrillTime(totalTime: Long, ms: Long)

    /**
     * 训练中意外操作，返回是否拦截操作
     */
    abstract fun onDrilling(): Boolean

    /**
     * 训练完成
     */
    abstract fun onDrillComplete()

    /**
     * 训练状态改变
     */
    abstract fun onDrillState(isDrilling: Boolean)

    /**
     * Multiplied by 1000 for the service's drillTime and by 10 for totalTimeCount.
     */
    abstract val drillTime: Int

    /**
     * 开始训练
     */
    fun startDrill() {
        // Example: drillTime 900 sets the service to 900000 and totalTimeCount to 9000.
        mBleService?.drillTime = drillTime * 1000L
        totalTimeCount = drillTime * 10
        mBleService?.drillStart()
    }

    fun pauseDrill() = mBleService?.drillPause()

    fun resumeDrill() = mBleService?.drillResume()

    /**
     * 停止训练
     */
    fun stopDrill() = mBleService?.drillStop()

    /**
     * The time command rounds up to a whole multiple of 60: 90 becomes (1 + 1) * 60 = 120, and 120
     * stays 120.
     */
    fun saveDrill() {
        lifecycleScope.launchLoading(false) {
            sendCommand(
                CommandUtils.time(
                    if (drillTime % 60 == 0) drillTime else (drillTime / 60 + 1) * 60
                ), false
            )
        }
        // On failure, retry calls saveDrill again, which sends the time command again before
        // saving.
        mBleService?.drillSave { isSuccess, uuid ->
            if (isSuccess) {
                if (isScheme) {
                    finish()
                } else {
                    // The trailing lambda given to showTipsDialog calls finish; a finished
                    // assessment can open its report with the returned uuid.
                    if (isAppraisal()) { // 评估
                        if (isDrillDone) {
                            DialogUtils.showTipsDialog(mContext, "已完成评估") {
                                finish()
                            }.setOnCancelListener("好的") { true }
                                .setOnConfirmListener("查看") {
                                    start(AssessReportActivity::class) {
                                        putExtras(
                                            AssessReportActivity.startIntent("盆底肌评估报告", uuid)
                                        )
                                    }
                                    true
                                }
                        } else {
                            DialogUtils.showTipsDialog(mContext, "评估未完成", "评估结束") {
                                finish()
                            }.setOnConfirmListener("好的") { true }
                        }
                    } else {
                        DialogUtils.showTipsDialog(mContext, if (isDrillDone) "恭喜完成本次训练" else "好棒！下次记得按时训练") {
                            finish()
                        }
                            .setOnCancelListener("好的") { true }
                            .setOnConfirmListener("查看") {
                                // 查看训练记录
                                start(RecordListActivity::class) {
                                    putExtras(
                                        BaseRecordActivity.startIntent(
                                            mTemplateBean?.typeId ?: 0, titleText, uuid
                                        )
                                    )
                                }
                                true
                            }
                    }
                }
            } else {
                DialogUtils.showTipsDialog(mContext, "保存记录失败，重新尝试保存？")
                    .setOnCancelListener { true }
                    .setOnConfirmListener("重试") {
                        saveDrill()
                        true
                    }
            }
        }

    }

    /**
     * 发送命令，服务未绑定时返回false
     */
    suspend fun sendCommand(command: ByteArray, isRetry: Boolean = true): Boolean {
        // isRetry is passed on to the service unchanged.
        return mBleService?.writeCommandAwait(command, isRetry) ?: false
    }

    /**
     * @return 是否要暂停继续重试
     */
    abstract fun isPauseRetry(): Boolean

    /**
     * 有电极脱落，显示提示框
     */
    private fun showElectrodeDropDialog() {
        // The drill is paused straight through the service, and the flag blocks more drop dialogs
        // until a button clears it.
        SoundUtils.play(R.raw.sound_electrode_drop)
        mBleService?.drillPause()
        isShowErrorDialog = true
        DialogUtils.showTipsDialog(mContext, "电极脱落")
            .setOnCancelListener("取消") {
                if (isDrilling) {
                    stopDrill()
                } else {
                    mReq.drillData.maxStrength = "0"
                }
                isShowErrorDialog = false
                true
            }
            .setOnConfirmListener(if (isPauseRetry()) "重试" else "确定") {
                if (isPauseRetry()) {
                    mBleService?.drillResume()
                } else {
                    if (isDrilling) {
                        stopDrill()
                    } else {
                        mReq.drillData.maxStrength = "0"
                    }

                }
                isShowErrorDialog = false
                true
            }
    }

    /**
     * 当前的训练过程中有报警信息时
     */
    abstract fun onAlarm(alarmData: AlarmData)

    /**
     * onAlarm runs for every alarm unless the screen is finishing; the drop dialog also needs no
     * open error dialog, b equal to 0, and any of c through h equal to 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAlarmDataEvent(event: AlarmData) {
        if (isFinishing) {
            return
        }
        event.apply {
            onAlarm(this)
            if (isShowErrorDialog) {
                return
            }

            if (b != 0) {
                return
            }
            if (
                c == 1 || d == 1 ||
                e == 1 || f == 1 ||
                g == 1 || h == 1
            ) {
                showElectrodeDropDialog()
            }
        }
    }

    /**
     * The handler is cleared before super.onDestroy, so the report timeout cannot fire on a
     * destroyed screen.
     */
    protected override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        // 退出训练空闲指令, queued on the service directly: lifecycleScope is already cancelled here
        mBleService?.writeCommand(CommandUtils.drill(false), false)
        mBleService?.dialogToNull()
        unbindService(mConnection)
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * isFinishActivity is set before stopDrill, so the state 4 event that follows saves even for
     * an assessment.
     */
    private fun showBackDialog() {
        DialogUtils.showTipsDialog(
            mContext,
            if (isAppraisal()) "提前结束将不会计入评估记录中，是否提前结束？" else "确定要停止训练并退出吗？"
        )
            .setOnCancelListener { true }
            .setOnConfirmListener {
                isFinishActivity = true
                stopDrill()
                true
            }
    }

    /**
     * Only a BleService.LocalBinder is accepted; on disconnect mBleService is kept as it was.
     */
    private val mConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            if (service is BleService.LocalBinder) {
                mBleService = service.service
                onServiceBind(service.service)
            }
        }

        override fun onServiceDisconnected(name: ComponentName?) {

        }
    }

    /**
     * mSaveReq is set before the subclass hook runs, so the hook already sees the shared request.
     */
    private fun onServiceBind(service: BleService) {
        service.mSaveReq = mReq
        onServiceBind()
        // Here a non-multiple just gets 60 added: 90 becomes 150, and 120 stays 120.
        val time = drillTime.let {
            if (it % 60 == 0) {
                it
            } else {
                it + 60 // 不是60的倍数加60
            }
        }
        lifecycleScope.launchLoading(false) {
            sendCommand(CommandUtils.time(time), false)
        }
        service.drillTime = drillTime * 1000L
        // The observer is tied to this screen's lifecycle and keeps isDrilling in step with the
        // service before calling onDrillState.
        service.isDrilling().observe(this) {
            isDrilling = it
            onDrillState(it)
        }
        service.setDrillTimeListener { ms ->
            onDrillTime(service.drillTotalTime, ms)
        }
        service.setDrillingListener {
            onDrilling()
        }
    }

    /**
     * An empty hook called once the service is bound, after mSaveReq is set.
     */
    open fun onServiceBind() {}

    /**
     * Called only from the mTemplateBean initializer, with 60, 900 or 360 and the isPlan extra.
     */
    abstract fun setSchemeDrill(drillTime: Int,isPlan: Boolean)

}
