/*
 * Runs a screen with two training entries, one for project code 402 and one for 401, whose status
 * display follows the device authority value observed from MMKVTools. A click on either entry
 * first checks the clicked view's selected state. It then loads that code's first project inside a
 * loading coroutine, caches it in a field, and opens TrainIllustrateActivity with extras built by
 * BaseDrillActivity.startIntent.
 */
package com.i56s.haier.activity

import androidx.lifecycle.lifecycleScope
import com.i56s.haier.HaierApp
import com.i56s.haier.base.BaseActivity
import com.i56s.haier.base.BaseDrillActivity
import com.i56s.haier.bean.ProjectBean
import com.i56s.haier.databinding.ActivityHAbdomenRecoveredBinding
import com.i56s.haier.orders.launchLoading
import com.i56s.haier.utils.CheckUtils
import com.i56s.haier.utils.DialogUtils
import com.i56s.haier.utils.MMKVTools
import com.i56s.haier.vm.ProjectModel
import com.i56s.ktlib.orders.setOnSingleClickListener

class AbdomenRecoveredActivity : BaseActivity<ActivityHAbdomenRecoveredBinding, ProjectModel>(){

    /**
     * Stays null until the first click queries it, and stays null again if the query returns
     * nothing, so later clicks query once more.
     */
    private var rectusBean: ProjectBean?=null
    private var uterusBean: ProjectBean?=null
    override fun getViewBinding() = ActivityHAbdomenRecoveredBinding.inflate(layoutInflater)
    override fun getViewModel() = ProjectModel::class.java
    override fun initCreate() {
        // Uses this activity as lifecycle owner, and a null authority value is skipped, leaving
        // both views unchanged.
        MMKVTools.deviceAuthorityBean.observe(this){
            it?.let {
                CheckUtils.showViewStatus(mBinding.abdomenRect, it.status402)
                CheckUtils.showViewStatus(mBinding.abdomenUterus, it.status401)
            }
        }
    }

    override fun initEvent() {
        mBinding.abdomenRect.setOnSingleClickListener {
            // An unselected view shows a tip dialog and stops, unless the app is in debug, where
            // any click continues.
            if (!it.isSelected && !HaierApp.isDebug()){
                DialogUtils.showTipsDialog(mContext,"设备不支持此功能！")
                return@setOnSingleClickListener
            }
            // If the model is null or the list is empty, the screen still starts, with a null
            // project name and bean.
            lifecycleScope.launchLoading {
                if (rectusBean==null){
                    rectusBean=mModel?.getProjectList(402)?.firstOrNull()
                }
                start(TrainIllustrateActivity::class){
                    putExtras(BaseDrillActivity.startIntent(402,rectusBean?.projectName, rectusBean))
                }
            }
        }
        mBinding.abdomenUterus.setOnSingleClickListener {
            if (!it.isSelected && !HaierApp.isDebug()){
                DialogUtils.showTipsDialog(mContext,"设备不支持此功能！")
                return@setOnSingleClickListener
            }
            lifecycleScope.launchLoading {
                // Follows the same steps as the 402 entry, using code 401 and its own cache.
                if (uterusBean==null){
                    uterusBean=mModel?.getProjectList(401)?.firstOrNull()
                }
                start(TrainIllustrateActivity::class){
                    putExtras(BaseDrillActivity.startIntent(401,uterusBean?.projectName,uterusBean))
                }
            }
        }
    }

}
