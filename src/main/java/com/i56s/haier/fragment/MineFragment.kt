/*
 * Shows the stored user's masked phone number and round avatar, and links the profile menu entries
 * to their screens. initData reads the user from MMKVTools.userInfo and fills the bound views.
 * initEvent attaches the click handlers; the avatar handler reruns initData when UserInfoActivity
 * returns RESULT_OK, so edits show up without rebuilding the fragment.
 */
package com.i56s.haier.fragment

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import com.bumptech.glide.Glide
import com.i56s.haier.R
import com.i56s.haier.activity.ConsumeActivity
import com.i56s.haier.activity.SettingActivity
import com.i56s.haier.activity.UserInfoActivity
import com.i56s.haier.base.BaseFragment
import com.i56s.haier.databinding.FragmentHMineBinding
import com.i56s.haier.utils.CheckUtils
import com.i56s.haier.utils.DialogUtils
import com.i56s.haier.utils.MMKVTools
import com.i56s.ktlib.orders.setOnSingleClickListener

/**
 *  Describe：个人信息
 */
class MineFragment : BaseFragment<FragmentHMineBinding>() {

    override fun getViewBinding(layoutInflater: LayoutInflater) =
        FragmentHMineBinding.inflate(layoutInflater)

    override fun initData() {
        var userInfo = MMKVTools.userInfo
        mBinding.apply {
            // When no user is stored, this block is skipped and the views keep whatever they
            // showed before.
            userInfo?.apply {
                // Mask the middle four digits of the phone number
                minePhone.text = phone?.replace(Regex("(\\d{3})\\d{4}(\\d{4})"), "$1****$2")
                // The avatar is cropped to a circle, and the default photo is shown if loading
                // fails.
                Glide.with(mContext).load(photoUrl).circleCrop()
                    .error(R.mipmap.ic_h_photo_default)
                    .into(minePhoto)
            }

        }
    }

    override fun initEvent() {
        mBinding.minePhoto.setOnSingleClickListener {
            startForResult(UserInfoActivity::class) { resultCode, _ ->
                if (resultCode == Activity.RESULT_OK) {
                    initData()
                }
            }
        }

        mBinding.settingConsume.setOnSingleClickListener {
            // When the check fails, the handler returns early and ConsumeActivity is not opened.
            if (!CheckUtils.checkedDeviceConnected()) return@setOnSingleClickListener
            start(ConsumeActivity::class)
        }

        mBinding.settingRemind.setOnSingleClickListener {
            startActivity(
                Intent(mContext,
                    Class.forName("com.selviro.ysframework.ui.me.activity.RecoveryAppointmentActivity")
                )
            )
        }

        mBinding.settingAdviser.setOnSingleClickListener {
           DialogUtils.showAdviserCodeDialog(mContext)
        }

        mBinding.settingProblem.setOnSingleClickListener {

        }

        mBinding.setting.setOnSingleClickListener {
            start(SettingActivity::class)
        }
    }


}
