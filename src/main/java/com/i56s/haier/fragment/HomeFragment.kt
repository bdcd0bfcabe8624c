/*
 * Shows the home screen, which reflects device connection, per-feature support and battery level,
 * and routes feature taps to their screens. Three observers drive the views: the connected device
 * sets the connection label, the authority bean sets each feature view's isSelected flag and the
 * battery visibility, and the "battery" bus channel picks the battery icon. Those isSelected flags
 * are the shared state that onClick reads later, so a tap only opens a screen after authority data
 * has marked that feature as supported. Until then, every tap shows the unsupported tip, except in
 * debug builds.
 */
package com.i56s.haier.fragment

import android.view.LayoutInflater
import android.view.View
import com.bumptech.glide.Glide
import com.i56s.haier.HaierApp
import com.i56s.haier.MainActivity
import com.i56s.haier.R
import com.i56s.haier.activity.AbdomenRecoveredActivity
import com.i56s.haier.activity.GameActivity
import com.i56s.haier.activity.PelvicRecoveredActivity
import com.i56s.haier.activity.PelvicTrainActivity
import com.i56s.haier.activity.ProjectListActivity
import com.i56s.haier.activity.TrainIllustrateActivity
import com.i56s.haier.base.BaseDrillActivity
import com.i56s.haier.base.BaseFragment
import com.i56s.haier.bean.DeviceAuthorityBean
import com.i56s.haier.databinding.FragmentHHomeBinding
import com.i56s.haier.utils.CheckUtils
import com.i56s.haier.utils.DialogUtils
import com.i56s.haier.utils.LiveDataBus
import com.i56s.haier.utils.MMKVTools
import com.i56s.ktlib.orders.gone
import com.i56s.ktlib.orders.setOnSingleClickListener

class HomeFragment : BaseFragment<FragmentHHomeBinding>(), View.OnClickListener {

    override fun getViewBinding(layoutInflater: LayoutInflater) =
        FragmentHHomeBinding.inflate(layoutInflater)

    override fun initData() {
        // Connecting never re-shows the battery view here; only the authority observer makes it
        // visible again.
        MMKVTools.connectedDevice.observe(this) {
            if (it != null) {
                // A connected device with a null bleName falls back to the fixed connected label.
                mBinding.homeBle.text = it.bleName ?: "已连接"
            } else {
                mBinding.deviceBattery.gone()
                mBinding.homeBle.setText("请连接设备")
            }
        }
        // A null bean hides the battery but leaves each feature's isSelected flag at its previous
        // value.
        MMKVTools.deviceAuthorityBean.observe(this) {
            if (it == null) {
                mBinding.deviceBattery.gone()
                return@observe
            }
            with(mBinding) {
                // isSelected is the support flag that onClick checks, so these assignments decide
                // which taps open screens.
                homePdjpg.isSelected = DeviceAuthorityBean.isSupport(it.status10)
                homePdjby.isSelected = DeviceAuthorityBean.isSupport(it.status100)
                homePdjxl.isSelected = DeviceAuthorityBean.isSupport(it.status200)
                homePdjkf.isSelected = DeviceAuthorityBean.isSupport(it.status300)
                homeFbkf.isSelected = DeviceAuthorityBean.isSupport(it.status400)
                homeGame.isSelected = DeviceAuthorityBean.isSupport(it.status20)
                deviceBattery.visibility = if (it.isBatter) View.VISIBLE else View.GONE
            }
        }
        // Levels 1 to 3 have their own icons, and 4 reuses the level-3 icon. For example, 4 gives
        // ic_h_battery_3, while 0, 7 or any non-integer value gives ic_h_battery_0.
        LiveDataBus.with("battery").observe(this) {
            val batteryIcon = when (it) {
                1 -> R.drawable.ic_h_battery_1
                2 -> R.drawable.ic_h_battery_2
                3 -> R.drawable.ic_h_battery_3
                4 -> R.drawable.ic_h_battery_3
                0 -> R.drawable.ic_h_battery_0
                else -> R.drawable.ic_h_battery_0
            }
            // Glide loads the drawable into the same battery view that the other observers show or
            // hide.
            Glide.with(mContext)
                .load(batteryIcon)
                .into(mBinding.deviceBattery)
        }
    }

    override fun initEvent() {
        mBinding.homeBle.setOnSingleClickListener {
            (mActivity as? MainActivity)?.showBleDialog()
        }
        // All six feature views share this fragment as their listener, and onClick tells them
        // apart by identity.
        mBinding.homePdjpg.setOnSingleClickListener(this)
        mBinding.homePdjby.setOnSingleClickListener(this)
        mBinding.homePdjxl.setOnSingleClickListener(this)
        mBinding.homePdjkf.setOnSingleClickListener(this)
        mBinding.homeFbkf.setOnSingleClickListener(this)
        mBinding.homeGame.setOnSingleClickListener(this)
    }

    override fun onClick(v: View?) {
        // The connection check runs before the support check, so a disconnected tap returns early
        // and never reaches the unsupported-feature dialog.
        if (!CheckUtils.checkedDeviceConnected()) return
        // Unsupported features are only reachable in debug builds
        if (v?.isSelected == true || HaierApp.isDebug()) {
            if (v == mBinding.homePdjpg) {
                // Passes the fixed code 11 and the button's current text, or null when it has
                // none, into the extras built by BaseDrillActivity.
                this.start(TrainIllustrateActivity::class) {
                    putExtras(
                        BaseDrillActivity.startIntent(
                            11,
                            mBinding.homePdjpg.text?.toString()
                        )
                    )
                }
            } else if (v == mBinding.homePdjby) {
                // Same pattern as above, with the code 101 and the button's text passed through
                // ProjectListActivity's own extras builder.
                this.start(ProjectListActivity::class) {
                    putExtras(
                        ProjectListActivity.getStartIntent(
                            101,
                            mBinding.homePdjby.text?.toString()
                        )
                    )
                }
            } else if (v == mBinding.homePdjxl) {
                // This screen and the remaining three start without extras.
                this.start(PelvicTrainActivity::class)
            } else if (v == mBinding.homePdjkf) {
                this.start(PelvicRecoveredActivity::class)
            } else if (v == mBinding.homeFbkf) {
                this.start(AbdomenRecoveredActivity::class)
            } else if (v == mBinding.homeGame) {
                this.start(GameActivity::class)
            }
        } else {
            // Reached when the tapped view is not selected, or is null, in a non-debug build.
            DialogUtils.showTipsDialog(mContext, "设备不支持此功能！")
        }
    }

}
