package com.i56s.haier.activity

import androidx.lifecycle.lifecycleScope
import com.i56s.haier.base.BaseActivity
import com.i56s.haier.base.BaseViewModel
import com.i56s.haier.databinding.ActivityHSkipSettingBinding
import com.i56s.haier.orders.launchLoading
import com.i56s.haier.utils.DialogUtils
import com.i56s.haier.utils.MMKVTools
import com.i56s.ktlib.orders.setOnSingleClickListener
import com.selviro.ysframework.other.LoginUtils
import com.selviro.ysframework.other.MyUtils
import kotlin.coroutines.resume
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 管理页面
 */
class SkipSettingActivity : BaseActivity<ActivityHSkipSettingBinding, BaseViewModel>() {
    /**
     * Nothing is set up at creation; all of the page's behaviour is wired in initEvent.
     */
    override fun initCreate() {
    }

    override fun getViewBinding() = ActivityHSkipSettingBinding.inflate(layoutInflater)
    /**
     * Returns null, so no view model class is supplied for this page.
     */
    override fun getViewModel(): Class<BaseViewModel>? = null

    override fun initEvent() {
        mBinding.settingPrivacy.setOnSingleClickListener {
            lifecycleScope.launchLoading {
                // Suspends the block given to launchLoading until startLoadWebUrl invokes its
                // callback, so that block does not finish before the callback runs; the String
                // result is never used.
                suspendCancellableCoroutine<String> { cont ->
                    MyUtils.startLoadWebUrl(this@SkipSettingActivity, "隐私政策", "11", true) {
                        // The callback must run at most once, because a second resume on the same
                        // continuation throws.
                        cont.resume("")
                    }
                }
            }
        }
        mBinding.settingUserAgreement.setOnSingleClickListener {
            lifecycleScope.launchLoading {
                // Same pattern as the privacy item, with the title "用户协议" and the argument "12"
                // instead of "11".
                suspendCancellableCoroutine<String> { cont ->
                    MyUtils.startLoadWebUrl(this@SkipSettingActivity, "用户协议", "12", true) {
                        cont.resume("")
                    }
                }
            }
        }
        mBinding.settingDestructionAccount.setOnSingleClickListener {
            start(DestructionAccountActivity::class)
        }

        mBinding.settingLogout.setOnSingleClickListener {
            // Logout happens only through the confirm button of this dialog.
            DialogUtils.showTipsDialog(mContext, "确定要退出登录？", "退出登录")
                .setOnCancelListener("取消"){true}
                .setOnConfirmListener("退出") {
                // Clears the stored user info first, waits 700 ms, then calls loginOut, all inside
                // one launchLoading coroutine.
                lifecycleScope.launchLoading {
                    MMKVTools.userInfo = null
                    delay(700L)
                    LoginUtils.loginOut()
                }
                true
            }
        }
    }
}
