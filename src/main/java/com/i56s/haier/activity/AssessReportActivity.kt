/*
 * Shows a pelvic-floor assessment report for one record code and lets the user save it as an
 * image. initCreate fills in the static help text and the user header, then loads the record
 * summary, the report figures and the chart lines inside one coroutine. Each figure is shown next
 * to an arrow when it falls outside its reference value. initEvent connects the save button, which
 * needs storage permission, and the adviser dialog button.
 */
package com.i56s.haier.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.text.TextUtils
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.SpanUtils
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.i56s.haier.base.BaseActivity
import com.i56s.haier.databinding.ActivityHAssessReportBinding
import com.i56s.haier.orders.LineChartsManager
import com.i56s.haier.orders.launchLoading
import com.i56s.haier.utils.DialogUtils
import com.i56s.haier.utils.ImageUtils
import com.i56s.haier.utils.MMKVTools
import com.i56s.haier.utils.TimeUtils
import com.i56s.haier.vm.AssessReportModel
import com.i56s.haier.vm.RecordModel
import com.i56s.ktlib.orders.invisible
import com.i56s.ktlib.orders.setOnSingleClickListener
import com.i56s.ktlib.orders.visible
import com.i56s.ktlib.utils.LogUtils
import com.i56s.ktlib.utils.ToastUtils
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.absoluteValue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AssessReportActivity : BaseActivity<ActivityHAssessReportBinding, AssessReportModel>() {
    private var mChartManager: LineChartsManager? = null
    private var mChartManager2: LineChartsManager? = null
    private val mRecordModel: RecordModel by lazy { ViewModelProvider(this)[RecordModel::class.java] }

    override fun getViewBinding() = ActivityHAssessReportBinding.inflate(layoutInflater)

    override fun initCreate() {
        // Both charts first get a y range of 50 to 0. They are rebuilt further down with the
        // ranges that come back from getLineData.
        mChartManager = LineChartsManager(mBinding.reportChart1, 50, 0, 360, 360)
        mChartManager2 = LineChartsManager(mBinding.reportChart2, 50, 0, 360, 360)
        mBinding.reportTitle.text = intent.getStringExtra("title")

        //创建文字
        SpanUtils.with(mBinding.textView7)
            .append("盆底肌得分：").setBold().setForegroundColor(Color.BLACK)
            .append("\n　　分数越高说明盆底肌的整体情况越好")
            .append("\n前/后静息阶段：").setBold().setForegroundColor(Color.BLACK)
            .append("\n　　如果平均值超出参考值，变异值高，可能表明盆底肌肉在静息状态下张力过高，可能存在肌肉过度活动，可能导致盆底肌肉疲劳、疼痛或其他不适。")
            .append( "\n快肌阶段：").setBold().setForegroundColor(Color.BLACK)
            .append("\n　　如果最大值低于参考值，上升时间和下降时间较长，可能表明快肌纤维的收缩力量不足，这可能导致尿失禁或其他控尿问题。")
            .append("\n慢肌阶段：").setBold().setForegroundColor(Color.BLACK)
            .append("\n　　如果平均值低于参考值，可能表明慢肌纤维的肌力不足，影响盆底肌肉的支撑功能，可能导致盆腔器官脱垂问题。")
            .append("\n耐力测试阶段：").setBold().setForegroundColor(Color.BLACK)
            .append("\n　　如果平均值、后10秒和前10秒的比值降低，可能表明盆底肌肉的耐力不足，这可能导致在持续活动中肌肉疲劳，可能引起盆腔疼痛和阴道松弛问题。")
            .append("\n腹肌参与度：").setBold().setForegroundColor(Color.BLACK)
            .append("\n　　测试腹肌参与的情况，腹肌参与度越小，盆腹收缩协调性越好。")
            .create()

        val code = intent.getStringExtra("recordCode")
        // With no record code, only the title and the help text are shown. The user header is not
        // filled in and nothing is requested.
        if (TextUtils.isEmpty(code)) return

        //用户姓名电话年龄等
        MMKVTools.userInfo?.apply {
            // nickName is used when present. Otherwise the phone number is masked by keeping its
            // first three and last four digits, so 13812345678 becomes 138****5678.
            mBinding.reportUserName2.text = nickName ?: phone?.replace(
                "(\\d{3})\\d{4}(\\d{4})".toRegex(), "$1****$2"
            )
            mBinding.reportAge.text = "年龄：" + if (!TextUtils.isEmpty(age)) age else {
                if (TextUtils.isEmpty(documentParam?.birthday)) "--" else try {
                    val sd = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    val time: Long = sd.parse(documentParam?.birthday ?: "")?.time ?: 0
                    val nowTime = System.currentTimeMillis()
                    // Age is the whole number of 365-day years between birthday and now, ignoring
                    // leap days. A birthday 10 years and 2 days ago gives about 3652 days / 365 =
                    // 10. absoluteValue keeps a future date positive. A parse failure is caught
                    // and shown as "--".
                    val year = 1000L * 60 * 60 * 24 * 365
                    ((nowTime - time).absoluteValue / year).toString()
                } catch (e: Exception) {
                    e.printStackTrace()
                    "--"
                }
            }
        }

        lifecycleScope.launchLoading {
            //项目信息
            mRecordModel.getRecordList(null, null, code)?.firstOrNull()?.apply {
                mBinding.reportName.text = "名称：$projectName"
                mBinding.reportDate.text = "评估日期：$startDate $startTime"
                mBinding.reportDuration.text = "评估时长：" + TimeUtils.second2Duration(realTime)
            }

            //数据
            mModel?.getReport(code)?.apply {
                // Each value gets "↑" when it is above its reference and "↓" when it is below one.
                // For example, wbbavgv "5.2" against 4 shows "5.2↑", and fssmav "38" against 40
                // shows "38↓".
                mBinding.wbbavgv.text = wbbavgv + addUpArrow(wbbavgv, 4f)
                mBinding.wbbcvv.text = wbbcvv + addUpArrow(wbbcvv, 0.2f)
                mBinding.rrscorewb.text = rrscorewb
                mBinding.fssmav.text = fssmav + addDownArrow(fssmav, 40f)
                mBinding.fssstv.text = fssstv + addUpArrow(fssstv, 0.5f)
                mBinding.fsrrtv.text = fsrrtv + addUpArrow(fsrrtv, 0.5f)
                mBinding.rrscorefs.text = rrscorefs
                mBinding.sssavgv.text = sssavgv + addDownArrow(sssavgv, 35f)
                mBinding.ssscvv.text = ssscvv + addUpArrow(ssscvv, 0.2f)
                mBinding.rrscoress.text = rrscoress
                mBinding.eseavgv.text = eseavgv + addDownArrow(eseavgv, 30f)
                mBinding.esecvv.text = esecvv + addUpArrow(esecvv, 0.2f)
                mBinding.eseorv.text = eseorv?.let {
                    // The endurance ratio is checked in both directions. Values from 0.8 to 1.2
                    // get no arrow, so 0.75 shows "0.75↓" and 1.3 shows "1.3↑".
                    val arrow = if (it.toFloat() < 0.8f) "↓" else if (it.toFloat() > 1.2f) "↑" else ""
                    it.toString() + arrow
                }
                mBinding.rrscorees.text = rrscorees
                mBinding.wabavgv.text = wabavgv + addUpArrow(wabavgv, 4f)
                mBinding.wabcvv.text = wabcvv + addUpArrow(wabcvv, 0.2f)
                mBinding.rrscorewa.text = rrscorewa
                mBinding.teav.text = teav ?: "--"
                mBinding.rrscoret.text = rrscoret
                //总得分
                mBinding.rrscoretotal.text = rrscoretotal
                mBinding.reportTotalScore.text = "分数：$rrscoretotal"
                //文本
                mBinding.textView11.text = "　　$rrtext"
            }

            // The managers created in initCreate are replaced here, so every later template and
            // line call goes to charts built with the loaded y ranges.
            mModel?.getLineData(code)?.let {
                mChartManager = LineChartsManager(mBinding.reportChart1, it.yMax1, it.yMin1, 360, 360)
                mChartManager2 = LineChartsManager(mBinding.reportChart2, it.yMax2, it.yMin2, 360, 360)

                it.template1?.apply { mChartManager?.addTemplateValues(this) }
                it.template2?.apply { mChartManager2?.addTemplateValues(this) }

                mChartManager?.addDrillValue(it.line1)
                mChartManager2?.addDrillValue(it.line2)
            }
        }
    }

    override fun initEvent() {
        mBinding.reportSave.setOnSingleClickListener {
            // When storage access is already granted, save runs at once. Otherwise a permission
            // request is made, and save runs only if every permission in the group is granted. Any
            // partial grant just shows a toast.
            if (XXPermissions.isGranted(mContext, Permission.Group.STORAGE)) save()
            else XXPermissions.with(mContext).permission(Permission.Group.STORAGE).request { _, all ->
                if (all) save() else ToastUtils.showToast("报告没有保存")
            }
        }

        mBinding.reportAdd.setOnSingleClickListener {
            DialogUtils.showAdviserCodeDialog(mContext)
        }
    }

    private fun save() {
        lifecycleScope.launchLoading {
            // The two buttons are hidden before the scroll view is drawn to a bitmap, so they do
            // not appear in the saved image. They are shown again after the write finishes.
            mBinding.reportSave.invisible()
            mBinding.reportAdd.invisible()
            var file: File? = null
            val bitmap = ImageUtils.scrollViewToBitmap(mBinding.reportEleScroll, 0)

            // Writing the PNG to the album runs on the IO dispatcher. A null file afterwards leads
            // to the failure toast.
            withContext(Dispatchers.IO) {
                file = com.blankj.utilcode.util.ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.PNG)
                LogUtils.d("图片保存：${file?.absolutePath}")
            }

            mBinding.reportSave.visible()
            mBinding.reportAdd.visible()
            ToastUtils.showToast("保存" + if (file == null) "失败" else "成功")
        }
    }

    private fun addUpArrow(value: String?, base: Float): String {
        // A null value counts as 0, so it never gets an up arrow against a positive base.
        // addDownArrow below counts null the same way, which means a null value does get "↓". Text
        // that is not a number makes toFloat throw.
        val v = value?.toFloat() ?: 0f
        return if (v > base) "↑" else ""
    }

    private fun addDownArrow(value: String?, base: Float): String {
        val v = value?.toFloat() ?: 0f
        return if (v < base) "↓" else ""
    }

    override fun getViewModel() = AssessReportModel::class.java

    companion object {
        /**
         * The extra keys match the ones initCreate reads. The Intent carries no target class, so
         * the caller must set one.
         */
        fun startIntent(title: String?, recordCode: String?) = Intent()
            .putExtra("recordCode", recordCode)
            .putExtra("title", title)
    }
}
