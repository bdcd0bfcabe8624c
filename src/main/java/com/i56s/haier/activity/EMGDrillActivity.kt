/*
 * Runs a two-channel drill screen that sets up two line charts and the time, threshold and
 * strength controls, then on start sends threshold and drill commands and, after a countdown,
 * calls EMGDrillStartLambda. Channel readings arrive in onMessageEvent, onDrillTime samples them
 * into mReq.chartData.line1/line2 each tick, and onDrilling replays those buffers by index into
 * the charts while updating remaining time, sounds, command labels and discharge state. Threshold
 * crossings are counted during replay, and onDrillStop copies them with the chart bounds and
 * maxima into mReq.
 */
package com.i56s.haier.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.i56s.haier.HaierApp
import com.i56s.haier.R
import com.i56s.haier.base.BaseDrillActivity
import com.i56s.haier.bean.DeviceAuthorityBean
import com.i56s.haier.data.AlarmData
import com.i56s.haier.data.DrillData
import com.i56s.haier.data.DrillParamData
import com.i56s.haier.databinding.ActivityHEmgDrillBinding
import com.i56s.haier.event.ValueEvent
import com.i56s.haier.orders.LineChartsManager
import com.i56s.haier.orders.launchLoading
import com.i56s.haier.utils.CheckUtils
import com.i56s.haier.utils.CommandUtils
import com.i56s.haier.utils.DialogUtils
import com.i56s.haier.utils.DrillParamUtils
import com.i56s.haier.utils.LiveDataBus
import com.i56s.haier.utils.MMKVTools
import com.i56s.haier.utils.SoundUtils
import com.i56s.haier.utils.TimeUtils
import com.i56s.ktlib.orders.gone
import com.i56s.ktlib.orders.invisible
import com.i56s.ktlib.orders.isVisible
import com.i56s.ktlib.orders.setOnSingleClickListener
import com.i56s.ktlib.utils.LogUtils
import com.i56s.ktlib.utils.ToastUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

class EMGDrillActivity : BaseDrillActivity<ActivityHEmgDrillBinding>(){

    companion object {
        /**
         * Compared against mModeId: DRILL_TYPE_JDCF adds the strength check, the pelvic threshold
         * command, parameter writing and discharge handling, while DRILL_TYPE_JDXL hides the
         * pelvic threshold and strength controls.
         */
        const val DRILL_TYPE_JDCF = 2000
        const val DRILL_TYPE_JDXL = 3000
    }

    private var mChartManager: LineChartsManager? = null
    private var mChartManager2: LineChartsManager? = null
    /**
     * Latest channel-1 reading, which may be replaced by the last buffered sample, and sampled
     * into line1 by onDrillTime.
     */
    private var mPdjRealValue:Int = 0
    private var mFjRealValue:Int = 0
    /**
     * Built by rePreviewChart; its soundMap, commandMap and countMap are keyed by millisecond
     * offsets that match mPdjIndex * 100.
     */
    private var mDrillBean: DrillData? = null

    /**
     * Next index of line1 that onDrilling replays; each index stands for 100 ms of drill time.
     */
    var mPdjIndex:Int = 0
    var mFjIndex:Int = 0

    /**
     * Remaining count: drillTotalCount minus the countMap entry 200 ms ahead of the current
     * sample, with 0 for any missing value.
     */
    private var mDrillCount = 0
    /**
     * While true, onMessageEvent shows the last buffered sample instead of the raw reading.
     */
    private var isDischarge = false//是否正在放电
    /**
     * Set from the commandMap entry at the current offset (type 3) and cleared when the drill
     * stops.
     */
    private var isDischargeChecked = false//是否选择了放电指令
    /**
     * Set by start(); while true every raw channel-1 value is appended to mStartDataList.
     */
    internal var isStartClick = false
    //点击开始后收到的盆底肌数值
    internal val mStartDataList: MutableList<Int> = ArrayList()
    /**
     * Gates the three-second over-threshold countdown shown in onDrilling.
     */
    internal var isShowFjTips = true
    //红色分界线上方的次数，即异常次数
    var mExceedThresholdCount = 0
    //蓝色分界线上方的次数，即异常次数
    var mExceedPdjThresholdCount =0
    /**
     * Copied into yAvg1 and maxRest when the drill stops.
     */
    var mAvg = 0
    /**
     * Holds the countdown tip coroutine so onDrillState can cancel it on stop.
     */
    var job: Job? = null


    override fun getViewBinding(): ActivityHEmgDrillBinding {
        return ActivityHEmgDrillBinding.inflate(layoutInflater)
    }

    override fun initCreate(){

        // The time picker cannot go below 60 seconds.
        mBinding.emgTime.min = 60
        // Thresholds start at no less than 5; for example a maxFjValue of 3 gives 5.
        mBinding.emgFjyz.current = Math.max(maxFjValue,5)
        mBinding.emgPdjyz.current = Math.max(pdjValue,5)
        mBinding.emgTitleText.text = titleText

        // Appraisal mode (mTypeId 11) hides the adjustable controls and fixes the duration at 360
        // seconds.
        if (isAppraisal()){
            //评估界面
            mBinding.emgTime.isShowBtn = false
            mBinding.emgPdjyz.invisible()
            mBinding.emgStrength.invisible()
            mBinding.emgTime.invisible()
            //评估固定训练时长   评估-类型
            mBinding.emgTime.current = 360
            mReq.projectCode = mTemplateBean?.projectCode
            mReq.projectName = mTemplateBean?.projectName
        }

        LogUtils.d("数值打印："+mModeId)

        //初始化
        mChartManager = LineChartsManager(mBinding.emgChart, maxPdjValue.coerceAtLeast(50),0, 60, drillTime)
        // Both charts use at least 50 as their upper value; for example a max of 30 becomes 50.
        mChartManager2 = LineChartsManager(mBinding.emgChart2, maxFjValue.coerceAtLeast(50),0, 60, drillTime)

        mBinding.emgTimeEnd.text = TimeUtils.second2Clock(mBinding.emgTime.current)
    }


    override fun initEvent(){

        // Index 1 of the array is the new strength; only positive values are stored as
        // maxStrength, so a drop to zero keeps the last recorded strength.
        LiveDataBus.with<IntArray>("strength").observe(this) {
            //0 增加强度   1减少强度
            mBinding.emgStrength.current = it[1]
            if (it[1] > 0){
                //最大耐受强度 表格内数据单独设置
                mReq.drillData.maxStrength = mBinding.emgStrength.current.toString()
            }
        }

        // Changing the duration updates the end label and rebuilds both charts for the new length.
        mBinding.emgTime.setNumberChangeListener { current, isAdd ->
            //拖动后直接再次绘制
            lifecycleScope.launchLoading(false) {
                mBinding.emgTimeEnd.text = TimeUtils.second2Clock(current)
                mChartManager?.reCreate(current)
                mChartManager2?.reCreate(current)
            }
        }
        // Only debug builds rebuild the second chart when the strength changes.
        mBinding.emgStrength.setNumberChangeListener { current, isAdd ->
            //测试表格内数据时使用
            lifecycleScope.launchLoading(false) {
                if (HaierApp.isDebug()){
                    mChartManager2?.reCreate(drillTime)
                }
            }
        }

        // One button toggles between stopping with confirmation and starting.
        mBinding.emgStart.setOnSingleClickListener {

            if (isDrilling){

                //停止训练
                DialogUtils.showTipsDialog(mContext,"确定要停止吗？")
                    .setOnCancelListener {
                        //点击取消处理
                        true
                    }.setOnConfirmListener {
                        //点击确定处理
                        stopDrill()
                        true
                    }
            }else{

                // Start checks run in order: template present, non-zero strength in JDCF mode,
                // device connected, the debug time check, then battery.
                if (mTemplateBean == null){
                    ToastUtils.showToast("请先设置模板")
                    return@setOnSingleClickListener
                }

                if (isJdcf() && mBinding.emgStrength.current == 0){
                    DialogUtils.showTipsDialog(mContext,"请调节合适的强度后，再开始训练")
                    return@setOnSingleClickListener
                }

                if (CheckUtils.checkedDeviceConnected()){
                    //调试情况下  训练时长不能小于方案里面的 时间总长
                   if (HaierApp.isDebug()){
                       // Sums the template segment durations in milliseconds; for example segments
                       // of 10 s and 5.5 s give 15500, which fails only if it is 0 or more than
                       // the picker time × 1000 (360000 for 360 s).
                       val millisecond = mTemplateBean?.drillParam?.chart?.map {
                           (it.time * 1000L).toLong()
                       }?.fold(0L) { a, b ->
                           a + b
                       } ?: 0L
                       if (millisecond == 0L || millisecond > mBinding.emgTime.current * 1000L){
                           DialogUtils.showTipsDialog(mContext,"训练开始失败，时间不足以一次训练，请调整合适的时间",title ="错误")
                               .setOnConfirmListener("好的") {
                                   true
                               }
                           return@setOnSingleClickListener
                       }
                   }

                    val deviceAuthority: DeviceAuthorityBean? = MMKVTools.deviceAuthorityBean.value

                    // The battery warning only applies when the device authority flags isBatter; a
                    // level of 0 blocks the first click only, because isShowPowerDialog stays set
                    // and later clicks go on to start.
                    if (deviceAuthority?.isBatter == true) {
                        if ((LiveDataBus.with("battery").value as Int?) == 0 && !isShowPowerDialog) {//电量警报
                            DialogUtils.showTipsDialog(mContext,"电量不足，请充电！")
                                .setOnConfirmListener("好的"){
                                    true
                                }
                            /** 如果已经提示过则不再提示 */
                            isShowPowerDialog = true
                            return@setOnSingleClickListener
                        }
                    }
                    lifecycleScope.launchLoading(false) { start()}

                }

            }
        }
    }

    override fun onServiceBind() {
        jdcfWriteParam()
        if (HaierApp.isDebug()) rePreviewChart()

    }

    /**
     * Channel 1 feeds the lower pelvic chart and channel 2 the upper one; readings of 9999 or
     * more, or any reading during discharge, are replaced by the last buffered sample when one
     * exists.
     */
    override fun onMessageEvent(event: ValueEvent) {
        when(event.channel){
            1 ->{
                mPdjRealValue = event.value
                if ((isDischarge || mPdjRealValue >= 9999) && mReq.chartData.line1.isNotEmpty()){
                    //放电中或者值过高 使用的是实时波形的值
                    mPdjRealValue = mReq.chartData.line1.last() ?: 0
                }
                // The raw event value is stored here, not the substituted display value.
                if (isStartClick) mStartDataList.add(event.value)

                mBinding.emgRealPdj.text = mPdjRealValue.toString()
            }
            2 ->{
                mFjRealValue = event.value
                if ((isDischarge || mFjRealValue >= 9999) && mReq.chartData.line2.isNotEmpty()){
                    //放电中或者值过高 使用的是实时波形的值
                    mFjRealValue = mReq.chartData.line2.last() ?: 0
                }
                mBinding.emgRealFj.text = mFjRealValue.toString()
            }
        }
    }

    override fun commandReadReport(): ByteArray {
        //读取肌电数据上报
        return CommandUtils.reportEmg()
    }

    /**
     * Both parameters are unused; only the JDXL mode hides controls here.
     */
    override fun setSchemeDrill(drillTime: Int, isPlan: Boolean) {

        if (mModeId == DRILL_TYPE_JDXL){
            //骨盆修复型 没有盆底肌强度调节选项
            mBinding.emgPdjyz.gone()
            mBinding.emgStrength.gone()
        }
    }

    /**
     * onDrilling rewrites emgTime.current with the remaining seconds, so during a drill this
     * returns the time left rather than the configured duration.
     */
    override val drillTime: Int get() {
        return mBinding.emgTime.current
    }
    /**
     * 是否是评估 评估为固定时长
     */
    override fun isAppraisal():Boolean{
        return mTypeId == 11
    }
    /**
     * 是不是常规提升模式
     */
    fun isJdcf():Boolean{
        return mModeId == DRILL_TYPE_JDCF
    }

    /**
     * On stop, strength stays locked unless a template is chosen, the discharge selection is
     * cleared and any running countdown tip is cancelled.
     */
    override fun onDrillState(isDrilling: Boolean) {
        if (isDrilling){
            mBinding.emgStart.text = "停止"
            //禁用调整设置
            mBinding.emgTime.setEnabled(false)
            mBinding.emgPdjyz.setEnabled(false)
            mBinding.emgFjyz.setEnabled(false)
            mBinding.emgStrength.setEnabled(false)
            //数值移动，禁止拖动
            mChartManager?.setDragEnabled(false)
            mChartManager2?.setDragEnabled(false)
        }else{
            mBinding.emgStart.text = "开始"
            mBinding.emgTime.setEnabled(true)
            mBinding.emgPdjyz.setEnabled(true)
            mBinding.emgFjyz.setEnabled(true)
            //盆底肌强度 在选择了方案的状态下 才可以手动调节
            mBinding.emgStrength.setEnabled(mTemplateBean != null)
            //数值移动，重新可以拖动
            mChartManager?.setDragEnabled(true)
            mChartManager2?.setDragEnabled(true)

            isDischargeChecked = false
            job?.cancel()
            job = null
        }
    }

    override fun onDrillTime(totalTime: Long,ms: Long) {

        //处理波形，防止图表卡顿不同步问题
        //对总毫秒数进行重新计算
        val last = (totalTime - ms) * 10L/1000L
        // Each tick appends one sample per line, capped at totalTimeCount.
        if (mReq.chartData.line1.size < totalTimeCount){
            //盆底肌下方的波形图
            mReq.chartData.line1.add(mPdjRealValue)
        }
        if (mReq.chartData.line2.size < totalTimeCount){
            //肌电上方的波形图
            mReq.chartData.line2.add(mFjRealValue)
        }
        // When a line lags behind that expected count, one extra sample is appended, so it catches
        // up by at most one per tick.
        if (mReq.chartData.line1.size < last){
            //只有当目前的更新数组少于实际参与训练的数量，才进行对比补充
            //仅仅是防止第一个图表卡顿现象
            if (mReq.chartData.line1.size < totalTimeCount) {
                //盆底肌下方的波形图
                mReq.chartData.line1.add(mPdjRealValue)
            }
        }
        if (mReq.chartData.line2.size < last){

            //只有当目前的更新数组少于实际参与训练的数量，才进行对比补充
            //仅仅是防止第二个图表卡顿现象
            if (mReq.chartData.line2.size < totalTimeCount){
                //肌电上方的波形图
                mReq.chartData.line2.add(mFjRealValue)
            }
        }
    }

    override fun onDrilling(): Boolean {

        // Evaluated before the index advances: true while mPdjIndex is at most totalTimeCount.
        val drillFinish = mPdjIndex < totalTimeCount + 1

        // Replays at most one buffered line1 sample per call, so the chart can trail the buffer
        // but never read past it.
        if (mPdjIndex < mReq.chartData.line1.size){
            //执行第一个图表的盆底肌下方的绘制
            val value = mReq.chartData.line1[mPdjIndex]!!
            mChartManager?.addDrillValue(value.toFloat())

            mBleService?.windowUpdateValue(value)

            //更新剩余时间
            mBinding.emgTime.current = totalTimeCount / 10 - (mPdjIndex + 1) / 10
            mBleService?.windowUpdateTime(mBinding.emgTime.formatDataText)
            //更新进程
            mBinding.emgProgress.setProgress((mPdjIndex + 1) * 100 / totalTimeCount)
            //更新当前训练时间
            mBinding.emgTimeStart.text = TimeUtils.second2Clock((mPdjIndex + 1) / 10)

            // Millisecond offset of this sample, for example index 25 gives 2500, used to look up
            // sounds, commands and counts.
            val mSecond = mPdjIndex * 100L

            if (value > mBinding.emgPdjyz.current) mExceedPdjThresholdCount ++

            //播放提示音
            mDrillBean?.soundMap?.get(mSecond)?.let {
                SoundUtils.play(it)
            }

            // In appraisal mode each sample sends a report command, but only when CommandUtils
            // returns one for this index.
            if (isAppraisal()) {
                //评估指令
                lifecycleScope.launchLoading(false) {
                    CommandUtils.reportEmgCommand(mPdjIndex)?.let {
                        sendCommand(it, false)
                    }
                }
            }

            //开启放电指令监听
            mDrillBean?.commandMap?.get(mSecond)?.let {
                // A command at this offset updates the label; type 3 selects discharge and any
                // other type clears it, and the choice stays until the next entry.
                mBinding.emgCommand.text = it.name
                isDischargeChecked = it.type == 3
            }

            // In JDCF mode discharge starts once selected and the sample reaches the template
            // maximum (0 if the chart is missing), and stops as soon as the selection is cleared;
            // the chart marks the state for every sample.
            if (isJdcf()){
                //常规提升 放电指令
                if (isDischargeChecked){
                    if (!isDischarge && value >= (mChartManager?.templateMaxValue ?: 0)){
                        //放电指令被选中  且没有开启放电则开启放电，开启结束后 下面放电指令收回
                        if (HaierApp.isDebug()) ToastUtils.showToast("开始放电")
                        LogUtils.e("正在放电...")
                        lifecycleScope.launchLoading(false) {
                            sendCommand(CommandUtils.discharge(true), false)
                        }
                        isDischarge = true
                    }
                }else{
                    //未被选中
                    if (isDischarge){
                        //判断如果正在放电状态则关闭放电
                        lifecycleScope.launchLoading(false) {
                            sendCommand(CommandUtils.discharge(false), false)
                        }
                        isDischarge = false
                    }
                }

                //波形添加放电
                mChartManager?.addDischargeValue(isDischarge)
            }

            mDrillCount = (mDrillBean?.drillTotalCount?:0) - (mDrillBean?.countMap?.get(mSecond+200L) ?: 0)
            mPdjIndex ++

            //非评估且训练时长为整分钟时 每10个点刷入一次时钟
            if (!isAppraisal() && drillTime % 60 == 0 && mPdjIndex % 10 == 0){
                lifecycleScope.launchLoading(false) { sendCommand(CommandUtils.time(drillTime), false) }
            }
        }

        // The second line is replayed with its own index, so the two charts can advance
        // independently.
        if (mFjIndex < mReq.chartData.line2.size){
            //执行第二个图表的肌电上方的绘制
            val value2 = mReq.chartData.line2[mFjIndex]!!
            mChartManager2?.addDrillValue(value2.toFloat())
            mFjIndex ++

            if (value2 >mBinding.emgFjyz.current){
                // Counted for every sample above the threshold, whether or not the tip is shown.
                mExceedThresholdCount ++
                //超过肌电阈值提示
                if (!isDischarge && isShowFjTips && !mBinding.emgFjHeight.isVisible()){
                    //运行计时显示
                    job = lifecycleScope.launchLoading(false) {
                        // Emits 3, 2, 1 one second apart; the visibility check above stops a
                        // second countdown from starting while one is shown, and onCompletion
                        // hides the tip even when the job is cancelled.
                        flow {
                            var time = 3
                            while (time > 0) {
                                emit(time--)
                                delay(1000)
                            }
                        }.onStart {
                            mBinding.emgFjHeight.visibility = View.VISIBLE
                        }.onCompletion {
                            mBinding.emgFjHeight.invisible()
                        }.collect {
                            mBinding.emgFjHeight.text = it.toString()
                        }
                    }
                }
            }
        }

        return drillFinish
    }

    override fun onDrillStart() {
        SoundUtils.play(if (isAppraisal()) R.raw.sound_evaluate_start else R.raw.sound_drill_start)
    }

    override fun onDrillPause() {
    }

    override fun onDrillResume() {
    }

    override fun onDrillStop():Boolean {

        lifecycleScope.launchLoading(false) {
            // The drill-off command is skipped only for an appraisal that has reached state
            // "BIDRSTFN"; an active discharge is always switched off.
            if (!isAppraisal() || mReq.drillState != "BIDRSTFN"){
                //评估未完成
                sendCommand(CommandUtils.drill(false), false)
            }
            if (isDischarge){
                isDischarge = false
                sendCommand(CommandUtils.discharge(false), false)
            }
        }

        mReq.kind = mTemplateBean?.projectKind
        mReq.projectCode = mTemplateBean?.projectCode
        mReq.projectName = mTemplateBean?.projectName

        mReq.chartData.template1 = mChartManager?.getTemplateDatas()
        mReq.chartData.template2 = mChartManager2?.getTemplateDatas()
        mReq.chartData.yMin1 = mChartManager?.yMinValue ?: 0
        mReq.chartData.yMax1 = mChartManager?.yMaxValue ?: 0
        mReq.chartData.yAvg1 = mAvg

        mReq.chartData.yMin2 = mChartManager2?.yMinValue ?: 0
        mReq.chartData.yMax2 = mChartManager2?.yMaxValue ?: 0

        mReq.chartData.yAvg2 = mBinding.emgFjyz.current

        mReq.drillData.amThreshold = mBinding.emgFjyz.current.toString()
        // JDCF mode reports crossings of the pelvic threshold, while the other modes report
        // crossings of the upper threshold.
        mReq.drillData.aboveThresholdCount = (if (isJdcf()) mExceedPdjThresholdCount else mExceedThresholdCount).toString()
        mReq.drillData.maxAmThreshold = mChartManager2?.maxValue?.toString()
        mReq.drillData.maxPelvicThreshold  = mChartManager?.maxValue?.toString()

        //最大阻力 表格属性
        mReq.drillData.maxRest = mAvg.toString()

        return false
    }

    override fun onDrillComplete() {
        // Reports success to the calling activity.
        setResult(Activity.RESULT_OK)
    }

    override fun isPauseRetry(): Boolean {
        return false
    }

    override fun onAlarm(alarmData: AlarmData) {
    }

    /**
     * Only JDCF mode writes parameters, taken from the first tens entry; strength adjustment is
     * unlocked only after the write succeeds, and a failure shows a toast instead.
     */
    private fun jdcfWriteParam() {
        if (!isJdcf()) return
        //获取方案参数写入
        mTemplateBean?.drillParam?.tens?.firstOrNull()?.let {
            LogUtils.d("自定义写入参数")
            lifecycleScope.launchLoading(false) {
                try {
                    sendCommand(
                        CommandUtils.customParam(
                            onTime = it.ontime,
                            offTime = it.offtime,
                            freq = it.freq,
                            pulseWidth = it.pulsewidth,
                            upTime = it.uptime
                        )
                    )
                    //骨盆提升型 盆底肌强度不可以调节  在写入指令完成后再开启
                    mBinding.emgStrength.setEnabled(true)
                } catch (e: Exception) {
                    ToastUtils.showToast("写入参数有误，请重新选择模板")
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * 将模板数据显示到图表中
     */
    @SuppressLint("SetTextI18n")
    fun rePreviewChart() {

        // A non-zero percent raises the value to at least maxPdjValue × percent; for example value
        // 20, maxPdjValue 80 and percent 0.5 give 40, while a zero value with zero percent takes
        // the current pelvic threshold.
        mTemplateBean?.drillParam?.chart?.map {
            DrillParamData(it.type, it.hint, it.time, if (it.percent != 0f) {
                Math.max(it.value, maxPdjValue * it.percent)
            } else {
                //因为上面的参数没有，故使用当前的值进行标准化
                if (it.value == 0f) mBinding.emgPdjyz.current.toFloat() else it.value
            },it.percent)
        }?.takeUnless { it.isEmpty() }?.let {
            // An empty chart list skips all of this, leaving mDrillBean and both charts unchanged.
            mDrillBean = DrillParamUtils.getDrillData(drillTime, it)
            mDrillBean?.commandMap?.get(0L)?.let {
                mBinding.emgCommand.text = it.name
            }
            //盆底肌绘制
            val pdjMax = maxPdjValue.coerceAtLeast(50)
            mChartManager?.yMinValue = 0
            mChartManager?.yMaxValue = pdjMax
            mChartManager?.reCreate(drillTime)
            mDrillBean?.amplitudeList?.let { amplitudeList ->
                mChartManager?.addTemplateValues(amplitudeList)
            }

            //肌电阈值上升2倍
            val max = mBinding.emgFjyz.current * 2
            // Doubles the threshold and rounds up to the next multiple of 3, adding a full 3 when
            // it already is one; for example 10 gives 21 and 12 gives 27.
            mChartManager2?.yMaxValue = max + (3 - max % 3)
            mChartManager2?.reCreate(drillTime, false)
            mChartManager2?.addTemplateValuesLine(mBinding.emgFjyz.current.toFloat())
        }
    }

    /**
     * Sends the upper threshold, the pelvic threshold in JDCF mode, the appraisal start, then
     * drill-on, keeping the button disabled until the sequence ends or fails; the clock and
     * EMGDrillStartLambda run only after the countdown dialog finishes.
     */
    fun start() {
        isStartClick = true

        lifecycleScope.launchLoading(false, { //异常
                LogUtils.e(it.message)
                mBinding.emgStart.isEnabled = true
            }) {
                mBinding.emgStart.isEnabled = false
                sendCommand(CommandUtils.abdominal(2, mBinding.emgFjyz.current))
                if (isJdcf()){
                    //预设盆底肌阈值
                    sendCommand(CommandUtils.abdominal(1, mBinding.emgPdjyz.current))
                }
                if (isAppraisal()){
                    //项目代码发送
                    sendCommand(CommandUtils.assessStart(mTypeId))
                }

                sendCommand(CommandUtils.drill(true))
                mBinding.emgStart.isEnabled = true

                DialogUtils.showStartCountdownDialog(mContext).setOnCountdownDone {
                    lifecycleScope.launchLoading(false) { sendCommand(CommandUtils.time(drillTime)) }
                    EMGDrillStartLambda(this@EMGDrillActivity).invoke()
                }
            }

    }
}
