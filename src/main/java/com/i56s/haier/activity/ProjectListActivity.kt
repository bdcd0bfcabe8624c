/*
 * Shows the training projects for the type id passed in the launch intent, loading them through
 * the view model and marking each as finished, current or locked from a stored sequence number.
 * For type 101 the list loads only when the stored device authority allows it; otherwise a
 * placeholder image opens a customization screen. Tapping a project checks the device connection,
 * and for type 101 device support, then opens TrainIllustrateActivity with the project in its
 * extras. A footer button opens an assessment the same way. A true "drillStateSave" bus value
 * reloads the list.
 */
package com.i56s.haier.activity

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.i56s.haier.HaierApp
import com.i56s.haier.adapter.ProjectListAdapter
import com.i56s.haier.base.BaseActivity
import com.i56s.haier.base.BaseDrillActivity
import com.i56s.haier.bean.DeviceAuthorityBean
import com.i56s.haier.bean.ProjectBean
import com.i56s.haier.databinding.ActivityHProjectListBinding
import com.i56s.haier.databinding.ItemHFootProjectListBinding
import com.i56s.haier.orders.launchLoading
import com.i56s.haier.utils.CheckUtils
import com.i56s.haier.utils.DialogUtils
import com.i56s.haier.utils.LiveDataBus
import com.i56s.haier.utils.MMKVTools
import com.i56s.haier.vm.ProjectModel
import com.i56s.ktlib.orders.gone
import com.i56s.ktlib.orders.setOnSingleClickListener
import com.i56s.ktlib.orders.visible
import com.i56s.ktlib.utils.ToastUtils

class ProjectListActivity : BaseActivity<ActivityHProjectListBinding, ProjectModel>() {
    companion object {

        /**
         * Builds an intent that holds only extras and names no target class. The typeId and title
         * it stores are read back by mTypeId and initCreate.
         */
        fun getStartIntent(typeId: Int, title: String?): Intent {
            return Intent().putExtra("typeId", typeId).putExtra("title", title)
        }
    }

    /**
     * Shared by reference with mAdapter, and loadData changes it in place before notifying the
     * adapter, so it must not be reassigned.
     */
    private val mList = mutableListOf<ProjectBean>()
    private val mAdapter by lazy { ProjectListAdapter(mContext, mList) }
    private val mFootView by lazy { ItemHFootProjectListBinding.inflate(layoutInflater) }
    /**
     * Defaults to 0 when the extra is absent, which takes the non-101 branches everywhere.
     */
    private val mTypeId by lazy { intent.getIntExtra("typeId", 0) }
    override fun getViewBinding(): ActivityHProjectListBinding {
        return ActivityHProjectListBinding.inflate(layoutInflater)
    }

    override fun initCreate() {
        mBinding.curingList.adapter = mAdapter
        mBinding.curingTitle.text = intent.getStringExtra("title")
        // Bound to this activity's lifecycle. For type 101 a reload also needs the stored
        // authority to allow showing the list.
        LiveDataBus.with<Boolean>("drillStateSave").observe(this) { drillTrue ->
            if (mTypeId == 101) {
                if (DeviceAuthorityBean.isShow(MMKVTools.deviceAuthorityBean.value?.status101 ?: 0) && drillTrue) {
                    loadData()
                }
            } else {
                if (drillTrue) {
                    loadData()
                }
            }
        }
        // The first load follows the same authority rule as the observer. When type 101 is not
        // allowed, the placeholder image is shown instead of the list.
        if (mTypeId == 101) {
            mBinding.recoveredAdd.visible()
            if (DeviceAuthorityBean.isShow(MMKVTools.deviceAuthorityBean.value?.status101 ?: 0)) {
                loadData()
            } else {
                mBinding.pelvicImg07.visible()
            }
        } else {
            loadData()
        }
    }

    override fun initEvent() {
        mAdapter.setOnItemClickListener { _, data ->
            if (!CheckUtils.checkedDeviceConnected()) {
                return@setOnItemClickListener
            }
            if (mTypeId == 101) {
                if (!DeviceAuthorityBean.isSupport(MMKVTools.deviceAuthorityBean.value?.status101 ?: 0)) {
                    DialogUtils.showTipsDialog(mContext, "设备不支持此功能！")
                    return@setOnItemClickListener
                }
            }
            // State 3 is the locked state set in loadData, and debug builds skip this check.
            if (data.state == 3 && !HaierApp.isDebug) {
                ToastUtils.showToast("请先完成上一个项目训练")
                return@setOnItemClickListener
            }
            lifecycleScope.launchLoading(mTypeId == 101) {
                // Skipped for type 501 and in debug builds. Its return value is discarded here.
                if (mTypeId != 501 && !HaierApp.isDebug) {
                    mModel?.getProjectInterval(mTypeId)
                }
                // Stored before the next screen starts and cleared in onDestroy.
                MMKVTools.projectCode = data.projectCode
                start(TrainIllustrateActivity::class, extrasBlock = {
                    putExtras(BaseDrillActivity.startIntent(mTypeId, data.projectName, data))
                })
            }
        }

        mFootView.curingAssess.setOnSingleClickListener {
            if (!CheckUtils.checkedDeviceConnected()) {
                return@setOnSingleClickListener
            }
            start(TrainIllustrateActivity::class, extrasBlock = {
                putExtras(BaseDrillActivity.startIntent(11, "盆底肌评估"))
            })
        }
        mBinding.recoveredAdd.setOnSingleClickListener {
            start(CustomizedParamsActivity::class)
        }

        mBinding.pelvicImg07.setOnSingleClickListener {
            start(PelvicRecoveredCustomizedActivity::class)
        }
    }

    private fun loadData() {
        lifecycleScope.launchLoading {
            // Stops without loading if the view model is null.
            val model = mModel ?: return@launchLoading
            // A null result leaves the list and footer unchanged, while an empty result clears
            // them.
            model.getProjectList(mTypeId)?.also {
                mList.clear()
                mList.addAll(it)
                if (mList.isNotEmpty()) {
                    // If no sequence is stored for this type, the loaded states are kept. With a
                    // stored value of 3, seq 1 and 2 become 1, seq 3 becomes 2, and seq 4 becomes
                    // 3.
                    MMKVTools.drillSeqMap[mTypeId]?.let { c ->
                        // 1: finished, 2: current, 3: locked until earlier projects are done
                        mList.forEach { pro ->
                            pro.state = when {
                                pro.seq < c -> 1
                                pro.seq == c -> 2
                                else -> 3
                            }
                        }
                    }
                    mBinding.pelvicImg07.gone()
                    // The footer root's tag records whether the footer is attached. This way
                    // repeated loads add it once and remove it only when it is present.
                    if (mFootView.root.tag == null) {
                        mAdapter.addFootView(mFootView)
                        mFootView.root.tag = "1"
                    }
                    // Runs after the state loop, so the last project's state is computed from its
                    // real seq before that seq is overwritten with 0.
                    mList.last().seq = 0
                } else if (mFootView.root.tag != null) {
                    mAdapter.removeFootView(mFootView)
                    mFootView.root.tag = null
                }

                // Shows the placeholder for an empty list; in the non-empty case it was hidden
                // above.
                if (mList.isEmpty()) {
                    mBinding.pelvicImg07.visible()
                }
                mAdapter.notifyDataSetChanged()
            }

        }
    }

    override fun onDestroy() {
        // Clears the project code stored on item tap.
        MMKVTools.projectCode = null
        super.onDestroy()
    }

    override fun getViewModel(): Class<ProjectModel> {
        return ProjectModel::class.java
    }
}
