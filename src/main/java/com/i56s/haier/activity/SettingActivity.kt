/*
 * Drives the settings screen. While the activity lives, it stays bound to BleService, shows the
 * stored floating-window flag in a switch, and gives each settings row its own action. Rows that
 * fetch or clear data run inside launchLoading on lifecycleScope, so that work is tied to the
 * activity's lifecycle: the version check, the three web-page rows, cache clearing and logout. The
 * logout flow uses the bound service reference to disconnect the device before the login state is
 * reset. MMKVTools is the shared store for both the floating-window flag and the user info that
 * logout clears.
 */
package com.i56s.haier.activity

import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.CacheDiskUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.PhoneUtils
import com.bumptech.glide.Glide
import com.i56s.haier.base.BaseActivity
import com.i56s.haier.databinding.ActivityHSettingBinding
import com.i56s.haier.orders.launchLoading
import com.i56s.haier.service.BleService
import com.i56s.haier.utils.CheckUtils
import com.i56s.haier.utils.DialogUtils
import com.i56s.haier.utils.MMKVTools
import com.i56s.haier.vm.KnowledgeModel
import com.i56s.haier.vm.SettingModel
import com.i56s.ktlib.orders.setOnSingleClickListener
import com.i56s.ktlib.utils.ToastUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class SettingActivity : BaseActivity<ActivityHSettingBinding, SettingModel>() {


    /**
     * Stays null until onServiceConnected receives a BleService.LocalBinder. Callers use ?., so
     * actions taken before the bind completes skip the service.
     */
    var mService: BleService? = null
    /**
     * Created on the first click of the About, Privacy or Agreement rows, and scoped to this
     * activity.
     */
    val mKnowledgeModel: KnowledgeModel by lazy { ViewModelProvider(this)[KnowledgeModel::class.java] }
    private val mConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            // Any other binder type is ignored, and mService is left unchanged.
            if (service is BleService.LocalBinder) {
                mService = service.service
            }
        }

        override fun onServiceDisconnected(name: ComponentName) {
        }
    }

    override fun getViewBinding(): ActivityHSettingBinding {
        return ActivityHSettingBinding.inflate(layoutInflater)
    }

    override fun initCreate() {
        mBinding.settingFloatingWindow.isChecked = MMKVTools.isShowFloatWindow
        mBinding.settingUpdate.content = AppUtils.getAppVersionName()
        // Paired with unbindService in onDestroy. BIND_AUTO_CREATE starts the service if it is not
        // already running.
        bindService(Intent(mContext, BleService::class.java), mConnection, BIND_AUTO_CREATE)
    }

    override fun initEvent() {

        // Switching on stores the flag only when overlay permission is already held. Otherwise a
        // dialog asks first, and the switch and the stored flag then follow the permission result.
        // Cancelling the dialog unchecks the switch but does not touch the stored flag.
        mBinding.settingFloatingWindow.setOnCheckedListener { button, isChecked ->
            if (isChecked) {
                if (PermissionUtils.isGrantedDrawOverlays()) {
                    MMKVTools.isShowFloatWindow = true
                    ToastUtils.showToast("悬浮窗已开启")
                } else {
                    val dialog =
                        DialogUtils.showTipsDialog(mContext, "APP使用悬浮窗需要您授权，是否前往开启？", "悬浮窗权限申请", false)
                    dialog.setOnCancelListener {
                        button.isChecked = false
                        true
                    }.setOnConfirmListener {
                        PermissionUtils.requestDrawOverlays(object :
                            PermissionUtils.SimpleCallback {
                            override fun onGranted() {
                                button.isChecked = true
                                MMKVTools.isShowFloatWindow = true
                                ToastUtils.showToast("悬浮窗已开启")

                            }

                            override fun onDenied() {
                                button.isChecked = false
                                MMKVTools.isShowFloatWindow = false
                            }
                        })
                        true
                    }

                }


            } else {
                MMKVTools.isShowFloatWindow = false
                ToastUtils.showToast("悬浮窗已关闭")
            }
        }
        // Target activities are looked up by name at runtime
        mBinding.settingChangePhone.setOnSingleClickListener {
            startActivity(Intent(mContext, Class.forName("com.selviro.ysframework.ui.me.activity.ChangePhoneActivity")))
        }
        mBinding.settingResetPassword.setOnSingleClickListener {
            startActivity(Intent(mContext, Class.forName("com.selviro.ysframework.ui.me.activity.ForgotPasswordActivity")))
        }

        mBinding.settingUpdate.setOnSingleClickListener {
            lifecycleScope.launchLoading {
                // A null result ends the action with no message. Example: a server versioncode of
                // 12 against an installed 11 opens the update dialog, while 11 against 11 shows
                // the up-to-date toast.
                mModel?.getVersion(0)?.let {
                    if (it.versioncode > AppUtils.getAppVersionCode()) {
                        DialogUtils.showUpdateDialog(
                            mContext,
                            it.versionname, it.updatecontent, false, it.downloadurl, false
                        )
                    } else {
                        ToastUtils.showToast("已是最新版本")
                    }
                }

            }

        }
        mBinding.settingDeviceVersion.setOnSingleClickListener {
            // DfuActivity opens only when CheckUtils reports a connected device; otherwise this
            // click does nothing further.
            if (!CheckUtils.checkedDeviceConnected()) return@setOnSingleClickListener
            start(DfuActivity::class)
        }
        mBinding.settingAboutUs.setOnSingleClickListener {

            lifecycleScope.launchLoading {

                // Codes 10, 11 and 12 select the page for the three rows. Only the first returned
                // item is used, along with the first of its content beans. A null or empty list
                // opens nothing.
                mKnowledgeModel.loadWebUrl(10)?.firstOrNull()?.let {
                    start(WebActivity::class) {
                        putExtras(WebActivity.startIntent(it.name, it.getContentBean()?.firstOrNull()))
                    }
                }


            }

        }
        mBinding.settingPrivacy.setOnSingleClickListener {
            lifecycleScope.launchLoading {

                mKnowledgeModel.loadWebUrl(11)?.firstOrNull()?.let {
                    start(WebActivity::class) {
                        putExtras(WebActivity.startIntent(it.name, it.getContentBean()?.firstOrNull()))
                    }
                }
            }
        }
        mBinding.settingUserAgreement.setOnSingleClickListener {
            lifecycleScope.launchLoading {
                mKnowledgeModel.loadWebUrl(12)?.firstOrNull()?.let {
                    start(WebActivity::class) {
                        putExtras(WebActivity.startIntent(it.name, it.getContentBean()?.firstOrNull()))
                    }
                }
            }
        }
        mBinding.settingContactUs.setOnSingleClickListener {
            PhoneUtils.dial("4001234567")
        }
        mBinding.settingCleanCache.setOnSingleClickListener {
            lifecycleScope.launchLoading {
                // Glide requires clearMemory on the main thread and clearDiskCache off it, which
                // is why the calls are split. The toast appears only after both disk caches are
                // cleared.
                Glide.get(mContext).clearMemory()
                withContext(Dispatchers.IO) {
                    Glide.get(mContext).clearDiskCache()
                    CacheDiskUtils.getInstance().clear()
                }
                ToastUtils.showToast("清除成功")
            }


        }
        mBinding.settingDestructionAccount.setOnSingleClickListener {
            start(DestructionAccountActivity::class)
        }

        mBinding.settingLogout.setOnSingleClickListener {
            DialogUtils.showTipsDialog(mContext, "确定要退出登录？", "退出登录", false)
                .setOnCancelListener("取消") {
                    true
                }.setOnConfirmListener("退出") {
                    // The server logout, clearing the stored user and disconnecting the device all
                    // run in this order. The reflective loginOut call comes last, after a 700 ms
                    // pause. Because invoke receives null, loginOut is called as a static method.
                    lifecycleScope.launchLoading {
                        mModel?.logout()
                        MMKVTools.userInfo = null
                        mService?.disConnect()
                        delay(700)
                        // Login helper is looked up by name at runtime
                        Class.forName("com.selviro.ysframework.other.LoginUtils").getMethod("loginOut").invoke(null)
                    }

                    true
                }


        }
    }

    /**
     * Releases the binding made in initCreate, after the base class has finished its own teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
        unbindService(mConnection)
    }

    override fun getViewModel(): Class<SettingModel> {
        return SettingModel::class.java
    }
}
