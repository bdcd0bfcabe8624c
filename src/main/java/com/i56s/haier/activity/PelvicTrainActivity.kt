/*
 * Shows the pelvic training menu and sends the chosen mode to the project list. initCreate updates
 * the five training buttons from the observed device authority bean. initEvent routes those
 * buttons to onClick and opens the customization screens from two other views. onClick reads each
 * button's selected state, so outside debug a click only goes through once that state is set.
 */
package com.i56s.haier.activity

import android.view.View
import com.i56s.haier.HaierApp
import com.i56s.haier.base.BaseActivity
import com.i56s.haier.base.BaseDrillActivity
import com.i56s.haier.base.BaseViewModel
import com.i56s.haier.databinding.ActivityHPelvicTrainBinding
import com.i56s.haier.utils.CheckUtils
import com.i56s.haier.utils.DialogUtils
import com.i56s.haier.utils.MMKVTools
import com.i56s.ktlib.orders.setOnSingleClickListener

class PelvicTrainActivity : BaseActivity<ActivityHPelvicTrainBinding, BaseViewModel>(),
    View.OnClickListener {

    override fun getViewModel(): Class<BaseViewModel>? = null
    override fun getViewBinding(): ActivityHPelvicTrainBinding {
        return ActivityHPelvicTrainBinding.inflate(layoutInflater)
    }

    override fun initCreate() {
        MMKVTools.deviceAuthorityBean.observe(this) {
            // A null authority bean changes nothing, so the buttons keep their previous state.
            if (it != null) {
                CheckUtils.showViewStatus(mBinding.trainSlow, it.status201)
                CheckUtils.showViewStatus(mBinding.trainFast, it.status202)
                CheckUtils.showViewStatus(mBinding.trainBlend, it.status204)
                // Codes 203 and 204 are swapped against the button order: stamina uses 203 and
                // blend uses 204, matching the mode codes in onClick.
                CheckUtils.showViewStatus(mBinding.trainStamina, it.status203)
                CheckUtils.showViewStatus(mBinding.trainTight, it.status205)
            }
        }
    }

    override fun initEvent() {
        mBinding.trainSlow.setOnSingleClickListener(this)
        mBinding.trainFast.setOnSingleClickListener(this)
        mBinding.trainBlend.setOnSingleClickListener(this)
        mBinding.trainStamina.setOnSingleClickListener(this)
        mBinding.trainTight.setOnSingleClickListener(this)

        //定制
        mBinding.pelvicImg07.setOnSingleClickListener {
            start(PelvicRecoveredCustomizedActivity::class)
        }
        //定制参数
        mBinding.recoveredAdd.setOnSingleClickListener {
            start(CustomizedParamsActivity::class)
        }
    }

    override fun onClick(v: View?) {
        //判断是否有权限使用训练 - 有权限时 可以正常使用. 没有时 提示没有
        val checkStatus = v?.isSelected ?: false
        if (!checkStatus && !HaierApp.isDebug()) {
            DialogUtils.showTipsDialog(mContext, "设备不支持此功能！")
            return
        }
        //标题&模式
        var (mode, title) = when (v) {
            mBinding.trainSlow -> Pair(201, "Ⅰ类肌针对训练")
            mBinding.trainFast -> Pair(202, "Ⅱ类肌针对训练")
            mBinding.trainBlend -> Pair(204, "快慢肌结合训练")
            mBinding.trainStamina -> Pair(203, "耐力训练")
            mBinding.trainTight -> Pair(205, "紧致训练")
            else -> Pair(0, "")
        }
        //检查设备连接
        if (!(CheckUtils.checkedDeviceConnected())) return
        //进入项目列表页面
        start(ProjectListActivity::class) {
            //传递训练、标题
            putExtras(BaseDrillActivity.startIntent(mode, title))
        }
    }

}
