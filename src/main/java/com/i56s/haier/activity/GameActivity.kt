/*
 * Shows two game entries, bear and shark, whose button state follows the device authority values
 * observed in initCreate. On click, each button checks its view's selected flag, which debug
 * builds skip, then fetches and caches the first project for its code (22 or 21) in a loading
 * coroutine and starts the matching game activity with that project as extras.
 */
package com.i56s.haier.activity

import androidx.lifecycle.lifecycleScope
import com.i56s.haier.HaierApp
import com.i56s.haier.base.BaseActivity
import com.i56s.haier.bean.ProjectBean
import com.i56s.haier.databinding.ActivityHGameBinding
import com.i56s.haier.game.activity.BearGameActivity
import com.i56s.haier.game.activity.SharkGameActivity
import com.i56s.haier.orders.launchLoading
import com.i56s.haier.utils.CheckUtils
import com.i56s.haier.utils.DialogUtils
import com.i56s.haier.utils.MMKVTools
import com.i56s.haier.vm.ProjectModel
import com.i56s.ktlib.orders.setOnSingleClickListener

class GameActivity: BaseActivity<ActivityHGameBinding, ProjectModel>() {
    /**
     * Cached project for code 22; it stays null while the fetched list is empty.
     */
    private var bearBean:ProjectBean?=null
    private var sharkBean:ProjectBean?=null

    override fun getViewBinding(): ActivityHGameBinding =
        ActivityHGameBinding.inflate(layoutInflater)

    override fun initCreate() {
        // Null authority values are skipped, so the buttons keep their last shown state.
        MMKVTools.deviceAuthorityBean.observe(this) {
            if (it == null) return@observe
            // Status 22 drives the bear button and status 21 the shark button, matching the codes
            // passed to getProjectList below.
            CheckUtils.showViewStatus(mBinding.gameBear, it.status22)
            CheckUtils.showViewStatus(mBinding.gameShark, it.status21)
        }
    }

    override fun initEvent() {
        mBinding.gameBear.setOnSingleClickListener {
            // Only a selected view may proceed, unless HaierApp.isDebug is set.
            if(!it.isSelected&&!HaierApp.isDebug){
                DialogUtils.showTipsDialog(mContext,"设备不支持此功能！")
                return@setOnSingleClickListener
            }
            lifecycleScope.launchLoading {
                // Load the project once and reuse it on later clicks
                if (bearBean == null) {
                    // If mModel is null or the list is empty, the game still starts with a null
                    // name and bean, and the next click tries the fetch again.
                    bearBean = mModel?.getProjectList(22)?.firstOrNull()
                }
                start(BearGameActivity::class) {
                    putExtras(
                        BearGameActivity.getStartIntent(
                            22, bearBean?.projectName, bearBean
                        )
                    )
                }
            }
        }

        // Same flow as the bear button, using code 21.
        mBinding.gameShark.setOnSingleClickListener {
            if(!it.isSelected&&!HaierApp.isDebug){
                DialogUtils.showTipsDialog(mContext,"设备不支持此功能！")
                return@setOnSingleClickListener
            }
            lifecycleScope.launchLoading {
                // Load the project once and reuse it on later clicks
                if (sharkBean == null) {
                    sharkBean = mModel?.getProjectList(21)?.firstOrNull()
                }
                start(SharkGameActivity::class) {
                    putExtras(
                        SharkGameActivity.getStartIntent(
                            21, sharkBean?.projectName, sharkBean
                        )
                    )
                }
            }
        }
    }

    override fun getViewModel(): Class<ProjectModel>? =ProjectModel::class.java
}
