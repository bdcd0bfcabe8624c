/*
 * Shows a popup that uploads the records stored on a connected device to the server, one record at
 * a time. The OK button checks the battery and sends the start command. The device's
 * "respondRecordStart" reply switches the dialog to reading mode and requests record 1. Each
 * "respondRecordBean" reply is checked and passed to uploadData. After a successful save,
 * uploadData confirms the record and either requests the next number or sends the stop command.
 * The "respondRecordStop" reply shows a final notice based on isDone. currentNum, isReading and
 * isDone are the state shared by these observers and the click handlers.
 */
package com.i56s.haier.dialog

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import com.i56s.haier.HaierApp
import com.i56s.haier.R
import com.i56s.haier.bean.DeviceRecordBean
import com.i56s.haier.bean.ProjectBean
import com.i56s.haier.data.DrillParamData
import com.i56s.haier.databinding.DialogHRecordBinding
import com.i56s.haier.orders.launchLoading
import com.i56s.haier.request.DrillSaveReq
import com.i56s.haier.service.BleService
import com.i56s.haier.utils.CommandUtils
import com.i56s.haier.utils.DataUtils
import com.i56s.haier.utils.DialogUtils
import com.i56s.haier.utils.DrillParamUtils
import com.i56s.haier.utils.LiveDataBus
import com.i56s.haier.utils.MMKVTools
import com.i56s.haier.vm.DrillModel
import com.i56s.haier.vm.ProjectModel
import com.i56s.ktlib.orders.gone
import com.i56s.ktlib.orders.setOnSingleClickListener
import com.i56s.ktlib.utils.LogUtils
import com.lxj.xpopup.core.CenterPopupView
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.LinkedHashMap
import java.util.Locale
import kotlin.math.max

/**
 * Implements ViewModelStoreOwner so the view models obtained here belong to the popup. They are
 * cleared in destroy rather than outliving it.
 */
class RecordDialog(
    context: Context,
    private val recordNum: Int,
    private val recordTime: Int,
    private val service: BleService?
) : CenterPopupView(context),
    ViewModelStoreOwner {

    override fun getImplLayoutId(): Int = R.layout.dialog_h_record
    /**
     * Binds to contentView, so it can only be used after the layout from getImplLayoutId has been
     * inflated, that is from onCreate onward.
     */
    private val mBinding by lazy { DialogHRecordBinding.bind(contentView) }
    private val mProjectModel by lazy { ViewModelProvider(this).get(ProjectModel::class.java) }
    private val mDrillModel by lazy { ViewModelProvider(this).get(DrillModel::class.java) }
    /**
     * The pattern must match the device's drillDate text. Any mismatch makes parse throw inside
     * uploadData.
     */
    private val mFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
    /**
     * 1-based number of the record currently being read; it is shown as "currentNum/recordNum" and
     * sent with the read and confirm commands.
     */
    private var currentNum = 1
    private var isReading = false
    /**
     * Set only after the last record is saved; it decides whether the stop reply reports
     * completion or cancellation.
     */
    private var isDone = false
    /**
     * Holds whichever tip dialog is open so that stop, disconnect and destroy can close it; each
     * dialog's dismiss callback resets it to null.
     */
    private var mTipsDialog: TipsDialog? = null

    /**
     * Caches project lists by typeId so that a run of records of the same type fetches the list
     * once. A null fetch result is not stored, so it is requested again for the next record.
     */
    private val mMap = LinkedHashMap<Int, List<ProjectBean>>()

    private val pdjpgDatas by lazy { DataUtils.getPdjpgTemplateList() }

    override fun onCreate() {
        mBinding.tipsContent.text = "检测到已连接HYY-P90X产品，是否选择上传存储数据（共：$recordNum 条）"
        // Only the device's reply to the start command enters reading mode. The OK button is
        // hidden and Cancel then means stopping the transfer.
        LiveDataBus.with<Any>("respondRecordStart").observe(this) {
            isReading = true
            mBinding.tipsContent.text = getCurrentText()
            mBinding.tipsOk.gone()
            mBinding.tipsCancel.text = "取消上传"
            service?.writeCommand(CommandUtils.readRecord(1))
        }
        // This handles every stop, whether it came from completion, the user, an error or a list
        // problem. It replaces any open tip, and its single button closes the whole popup.
        LiveDataBus.with<Any>("respondRecordStop").observe(this) {
            mTipsDialog?.dismiss()
            mTipsDialog = DialogUtils.showTipsDialog(context, if (isDone) "数据上传已完成" else "数据上传已取消") {
                mTipsDialog = null
            }.setOnConfirmListener("", null).setOnCancelListener("确定") {
                dismiss()
                true
            }
        }
        // A record that fails checkedData is not skipped. Retry re-reads the same currentNum and
        // cancel stops the transfer.
        LiveDataBus.with<DeviceRecordBean>("respondRecordBean").observe(this) { bean ->
            if (!bean.checkedData()) {
                LogUtils.e("记录数据有误，重新读取数据")
                mTipsDialog = DialogUtils.showTipsDialog(context, "记录数据有误，是否重试？") {
                    mTipsDialog = null
                }.setOnConfirmListener {
                    service?.writeCommand(CommandUtils.readRecord(currentNum))
                    true
                }.setOnCancelListener {
                    service?.writeCommand(CommandUtils.readRecordStop())
                    true
                }
            } else {
                uploadData(bean)
            }
        }
        // A null connected device means the link was lost, so both the tip and the popup close
        // because no further command can be sent.
        MMKVTools.connectedDevice.observe(this) {
            if (null == it) {
                mTipsDialog?.dismiss()
                dismiss()
            }
        }
        mBinding.tipsOk.setOnSingleClickListener {
            // A missing battery value counts as 0, so the upload is refused until a positive level
            // has been posted.
            val battery = LiveDataBus.with<Int>("battery").value ?: 0
            if (battery > 0) {
                service?.writeCommand(CommandUtils.readRecordStart())
            } else {
                mTipsDialog =
                    DialogUtils.showTipsDialog(context, "设备电量不足，无法进行记录上传") { mTipsDialog = null }
                        .setOnConfirmListener(null, null)
                        .setOnCancelListener("好的") {
                            dismiss()
                            true
                        }
            }
        }
        mBinding.tipsCancel.setOnSingleClickListener {
            // Before reading starts, confirming simply closes the popup. During reading,
            // confirming sends stop and the popup closes later from the stop reply.
            mTipsDialog = DialogUtils.showTipsDialog(
                context,
                if (isReading) "取消上传，单机存储额度有限，存储数据满额时，会覆盖早期数据，是否取消？" else "单机存储额度有限，存储数据满额时，会覆盖早期数据，是否确认不上传？"
            ) {
                mTipsDialog = null
            }.setOnCancelListener {
                true
            }.setOnConfirmListener {
                if (isReading) service?.writeCommand(CommandUtils.readRecordStop())
                else dismiss()
                true
            }
        }

    }


    private val mViewModelStore = ViewModelStore()
    override fun getViewModelStore(): ViewModelStore = mViewModelStore
    override fun destroy() {
        super.destroy()
        // Clearing the store releases ProjectModel and DrillModel together with the popup.
        mViewModelStore.clear()
        mTipsDialog?.dismiss()
    }

    /**
     * 上传本地的数据到服务器
     */
    private fun uploadData(bean: DeviceRecordBean) {
        lifecycleScope.launchLoading(false, err = {
            mTipsDialog = DialogUtils.showTipsDialog(context, "记录上传失败，是否重试？") {
                mTipsDialog = null
            }.setOnConfirmListener {
                uploadData(bean)
                true
            }.setOnCancelListener {
                service?.writeCommand(CommandUtils.readRecordStop())
                true
            }
        }) {
            //检查常规项目列表是否存在
            val projectList =
                mMap[bean.typeId] ?: mProjectModel.getProjectList(bean.typeId)?.apply {
                    mMap[bean.typeId] = this
                }
            projectList?.apply {
                // Type 11 always uses the first project in the list; other types use the record's
                // 1-based seq. For example, seq 3 selects index 2 and requires a list of at least
                // 3 items.
                val index = if (bean.typeId == 11) 1 else bean.seq
                LogUtils.d("开始上传记录：$index") //项目的Index，从1开始
                if (isNotEmpty() && index > 0 && index - 1 < size) {
                    val projectBean = get(index - 1)//通过列表获取当前的ProjectBean
                    val req = projectBean.projectToReq()
                    try {
                        // A null drillDate sets startDate to null. A parse failure is caught and
                        // only printed, leaving both dates at their existing values, and the
                        // upload continues.
                        req.startDate = bean.drillDate?.let { mFormat.parse(it) }?.time?.toString()
                        req.startTime = req.startDate
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    req.realTime = bean.duration
                    req.planTime = bean.duration
                    req.drillState = "BIDRSTFN" //训练结束
                    //盆底提肌，报告也需要传
                    if (bean.typeId == 11) {
                        req.chartData.line1.addAll(bean.line1)
                        req.chartData.line2.addAll(bean.line2)
                        //模板1：按模板参数生成幅度曲线
                        pdjpgDatas.map {
                            DrillParamData(
                                it.type,
                                it.hint,
                                it.time,
                                //如果设定了百分比，百分比*最大值，与值取最大
                                if (it.percent != 0f) max(
                                    it.value,
                                    bean.pdjMaxValue * it.percent
                                ) else it.value,
                                it.percent
                            )
                        }.run {
                            if (isNotEmpty()) req.chartData.template1 = DrillParamUtils.getDrillData(360, this).amplitudeList
                        }
                        //模板2直接使用记录值
                        req.chartData.template2 = Collections.nCopies(3600, bean.fjValue.toFloat())
                        //上下限，需要大于最大值
                        req.chartData.yMax1 = max(50, bean.pdjMaxValue)
                        // Doubles fjValue and then rounds strictly up to the next multiple of 3.
                        // For example, 10 gives 20 and then 21, and 9 gives 18 and then 21,
                        // because a value that is already a multiple still gets another 3 added.
                        req.chartData.yMax2 = bean.fjValue.run {
                            val temp = this * 2
                            temp + (3 - temp % 3)
                        }
                        //报告数据
                        req.reportData.wbbavgv = bean.wbbavgv
                        req.reportData.wbbcvv = bean.wbbcvv
                        req.reportData.rrscorewb = bean.rrscorewb
                        req.reportData.fssmav = bean.fssmav
                        req.reportData.fssstv = bean.fssstv
                        req.reportData.fsrrtv = bean.fsrrtv
                        req.reportData.rrscorefs = bean.rrscorefs
                        req.reportData.sssavgv = bean.sssavgv
                        req.reportData.ssscvv = bean.ssscvv
                        req.reportData.rrscoress = bean.rrscoress
                        req.reportData.eseavgv = bean.eseavgv
                        req.reportData.esecvv = bean.esecvv
                        req.reportData.eseorv = bean.eseorv
                        req.reportData.rrscorees = bean.rrscorees
                        req.reportData.wabavgv = bean.wabavgv
                        req.reportData.wabcvv = bean.wabcvv
                        req.reportData.rrscorewa = bean.rrscorewa
                        req.reportData.cifpv = bean.cifpv
                        req.reportData.ciifpv = bean.ciifpv
                        req.reportData.teav = bean.teav
                        req.reportData.rrscoretotal = bean.rrscoretotal
                        req.reportData.rrtextno = bean.rrtextno
                        req.reportData.rrtext = bean.rrtext
                    }
                    req.drillData.modeId = bean.modeId
                    // The bean uses -1 to mark an absent value, which is sent as null rather than
                    // as "-1".
                    req.drillData.maxStrength = if (bean.strengthMax != -1) bean.strengthMax.toString() else null
                    req.drillData.amThreshold = if (bean.fjValue != -1) bean.fjValue.toString() else null
                    req.drillData.aboveThresholdCount =
                        if (bean.exceedValueTime != -1f) (bean.exceedValueTime * 10).toInt().toString() else null
                    req.drillData.maxAmThreshold = if (bean.fjMaxValue != -1) bean.fjMaxValue.toString() else null
                    req.drillData.maxPelvicThreshold = if (bean.pdjMaxValue != -1) bean.pdjMaxValue.toString() else null
                    // A null save result is treated as failure. The record is not confirmed and
                    // currentNum stays the same, so retrying from the error dialog uploads the
                    // same bean again.
                    if (null != mDrillModel.drillSave(req)) {
                        LogUtils.d("确认记录：$currentNum")
                        // Debug builds skip the confirm command, so records remain stored on the
                        // device while the upload is tested.
                        if (!HaierApp.isDebug) service?.writeCommand(CommandUtils.readRecordConfirm(currentNum))
                        if (recordNum == currentNum) {
                            isDone = true
                            // With no service the stop cannot be sent, so this throws instead of
                            // quietly finishing.
                            service?.writeCommand(CommandUtils.readRecordStop()) ?: throw RuntimeException("数据上传失败")
                        } else {
                            // The counter advances before the next read, so the displayed text and
                            // the requested record stay in step.
                            currentNum++
                            mBinding.tipsContent.text = getCurrentText()
                            service?.writeCommand(CommandUtils.readRecord(currentNum)) ?: throw RuntimeException("数据上传失败")
                        }
                    } else {
                        throw RuntimeException("数据上传失败")
                    }
                } else {
                    LogUtils.e("列表为空")
                    // This dialog is not stored in mTipsDialog, so stop, disconnect and destroy do
                    // not close it; the transfer only stops when its button is pressed.
                    DialogUtils.showTipsDialog(context, "列表数据有误，已终止上传")
                        .setOnConfirmListener(null, null)
                        .setOnCancelListener("好的") {
                            service?.writeCommand(CommandUtils.readRecordStop())
                            true
                        }
                }
            }
        }

    }

    /**
     * The this@projectToReq labels are needed because DrillSaveReq has properties with the same
     * names, and an unlabelled name inside apply would resolve to the request.
     */
    private fun ProjectBean.projectToReq(): DrillSaveReq {
        return DrillSaveReq().apply {
            this.kind = projectKind
            this.typeId = this@projectToReq.typeId
            this.projectCode = this@projectToReq.projectCode
            this.projectName = this@projectToReq.projectName
            seq = this@projectToReq.seq
        }
    }

    /**
     * Whole minutes from recordTime seconds plus one; for example, 150 seconds gives 150 / 60 + 1
     * = 3 minutes.
     */
    private fun getCurrentText(): String =
        "正在进行数据上传，请勿操作，预计需要${recordTime / 60 + 1}分钟，数据上传完成后，单机存储删除（当前：$currentNum/$recordNum）"

}
