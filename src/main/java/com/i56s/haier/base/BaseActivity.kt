/*
 * Base activity that ties a loading dialog and an account-state signal to shared LiveDataBus keys.
 * In onCreate it subscribes to "isShowLoading" and "isAccountState". The dialog opens only when
 * this activity is both the one I56sLib reports as current and resumed. isLoadingClose tells
 * code-driven closes apart from other dismissals, so only the latter publish false back to the
 * bus. onCreateAfter starts the start-activity manager delegated from msa().
 */
package com.i56s.haier.base

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.i56s.haier.dialog.MessageLoadingDialog
import com.i56s.haier.utils.LiveDataBus
import com.i56s.haier.vm.BleModel
import com.i56s.ktlib.I56sLib
import com.i56s.ktlib.base.LibBaseActivity
import com.i56s.ktlib.utils.LogUtils
import com.itxca.msa.IManageStartActivity
import com.itxca.msa.msa
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback

abstract class BaseActivity<T : ViewBinding, B : BaseViewModel> : LibBaseActivity<T, B>(),
    IManageStartActivity by msa() {

    /**
     * 蓝牙ViewModel
     */
    private val mBleModel by lazy { ViewModelProvider(this).get(BleModel::class.java) }

    /**
     * 页面是否在前台
     */
    private var isActivityResume = false

    /**
     * 加载对话框是否由代码主动关闭
     */
    internal var isLoadingClose = false

    /**
     * Built on first access. The value kept is the dialog itself; XPopup's outside-touch setting
     * and dismiss callback are attached to it through asCustom.
     */
    private val mLoading by lazy {
        val dialog = MessageLoadingDialog(mContext)
        XPopup.Builder(mContext).dismissOnTouchOutside(false)
            .setPopupCallback(object : SimpleCallback() {
                override fun onDismiss(popupView: BasePopupView?) {
                    // 加载对话框不是由代码关闭时，同步隐藏加载状态
                    if (!isLoadingClose) {
                        LiveDataBus.showLoading(false)
                    }
                }
            }).asCustom(dialog)
        dialog
    }


    /**
     * 创建之后
     */
    override fun onCreateAfter() {
        initManageStartActivity()
    }

    /**
     * 创建之前
     */
    override fun onCreateBefore() {

    }

    /**
     * 创建
     *
     * @param savedInstanceState Bundle?
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LiveDataBus.with<Boolean>("isShowLoading").observe(this, Observer<Boolean> {
            // Only the current activity reacts, so stacked activities that observe the same key do
            // not each open a dialog.
            if (I56sLib.activity == this) {
                // A true that arrives while the activity is not resumed is ignored rather than
                // queued.
                if (it && !mLoading.isShow && isActivityResume) {
                    isLoadingClose = false
                    mLoading.show()
                } else if (!it && mLoading.isShow) {
                    // Set before dismiss so the onDismiss callback sees a code-driven close and
                    // does not publish false again.
                    isLoadingClose = true
                    mLoading.dismiss()
                }
            }
        })
        LiveDataBus.with<Boolean>("isAccountState").observe(this, Observer<Boolean> {
            LogUtils.d("页面基类", "${this}-账号状态-${it}")
            // The default accountState finishes the activity for either value, true or false.
            accountState(it)
        })
    }

    override fun onResume() {
        isActivityResume = true
        super.onResume()
    }

    override fun onPause() {
        isActivityResume = false
        super.onPause()
    }

    /**
     * 账号态
     *
     * @param isState Boolean
     */
    open fun accountState(isState:Boolean){
        // Subclasses that must survive an account-state change override this without calling
        // super.
        finish()
    }
    /**
     * 显示或隐藏加载框
     */
    fun showLoading(isShow: Boolean) {
        LiveDataBus.showLoading(isShow)
    }

    override fun onDestroy() {
        // Publishes false so a dialog left open is dismissed; every other observer of the shared
        // key receives it too.
        showLoading(false)
        super.onDestroy()
    }

    override fun isOverstepStatusBar(): Boolean {
        return false
    }

    override fun isRemoveStatusBar(): Boolean {
        return false
    }

    /**
     * 获取ViewModel
     *
     * @return ViewModel
     */
    fun <VM : BaseViewModel> getVModel(clazz: Class<VM>): VM {
        // Scoped to this activity, so repeated calls with the same class return the same instance.
        return ViewModelProvider(this).get(clazz)
    }
}
