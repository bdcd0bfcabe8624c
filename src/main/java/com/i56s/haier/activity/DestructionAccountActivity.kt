/*
 * Deletes the signed-in user's account from a form showing the stored phone number and a
 * verification code field. Tapping the code button requests a code and shows a countdown on that
 * button. Tapping the submit button checks the inputs and opens a confirmation dialog. Confirming
 * disconnects the BLE service, sends the deletion request, clears the stored user info and logs
 * out. BleService is bound in initCreate and unbound in onDestroy, so mService stays null until
 * the binding connects.
 */
package com.i56s.haier.activity

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import androidx.lifecycle.lifecycleScope
import com.i56s.haier.HaierApp
import com.i56s.haier.base.BaseActivity
import com.i56s.haier.databinding.ActivityHDestructionAccountBinding
import com.i56s.haier.orders.launchLoading
import com.i56s.haier.service.BleService
import com.i56s.haier.utils.CheckUtils
import com.i56s.haier.utils.DialogUtils
import com.i56s.haier.utils.MMKVTools
import com.i56s.haier.vm.DestructionAccountModel
import com.i56s.ktlib.orders.setOnSingleClickListener
import com.i56s.ktlib.utils.ToastUtils
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

class DestructionAccountActivity : BaseActivity<ActivityHDestructionAccountBinding, DestructionAccountModel>() {

    /**
     * Set only when the binder is a BleService.LocalBinder; while it is null, the disConnect call
     * on confirm is skipped.
     */
    private var mService: BleService? = null
    private val mConnection = object : ServiceConnection{
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            if (service is BleService.LocalBinder){
                mService = service.service
            }
        }

        override fun onServiceDisconnected(name: ComponentName?) {

        }
    }

    override fun getViewBinding(): ActivityHDestructionAccountBinding =
        ActivityHDestructionAccountBinding.inflate(layoutInflater)

    override fun getViewModel(): Class<DestructionAccountModel> = DestructionAccountModel::class.java

    override fun initCreate() {
        MMKVTools.userInfo?.let {
            mBinding.destructionPhone.text = it.phone
        }
        if (HaierApp.isDebug) { mBinding.destructionCode.setText("202404") }

        // BIND_AUTO_CREATE creates the service if it is not running; this binding is released by
        // unbindService in onDestroy.
        bindService(Intent(mContext,BleService::class.java),mConnection,Context.BIND_AUTO_CREATE)
    }

    override fun initEvent() {
        mBinding.destructionCodeGet.setOnSingleClickListener {
            val phone = mBinding.destructionPhone.text?.toString()
            if (CheckUtils.checkedPhone(phone)) {
                lifecycleScope.launchLoading {
                    // Each emitted value is shown on the button as a seconds count; the button
                    // stays disabled from flow start until completion, then its label and enabled
                    // state are restored.
                    mModel?.getCode(phone,9)
                        ?.onStart { mBinding.destructionCodeGet.isEnabled = false }
                        ?.onCompletion {
                            mBinding.destructionCodeGet.text = "获取验证码"
                            mBinding.destructionCodeGet.isEnabled = true
                        }
                        ?.collect { mBinding.destructionCodeGet.text = "$it s" }
                }
            }
        }

        mBinding.destructionBtn.setOnSingleClickListener {
            val phone = mBinding.destructionPhone.text?.toString()
            // Only the code is trimmed; the phone is passed as shown.
            val code = mBinding.destructionCode.text?.toString()?.trim()
            if (!CheckUtils.checkedPhone(phone)) return@setOnSingleClickListener
            if (!CheckUtils.checkedCode(code)) return@setOnSingleClickListener
            DialogUtils.showTipsDialog(mContext,"注销账户后所有数据不可恢复，耗材不可再次绑定使用，请谨慎操作！","注销账号")
                .setOnCancelListener("取消"){ true }
                .setOnConfirmListener("注销"){
                    lifecycleScope.launchLoading { mService?.disConnect();mModel?.destruction(phone,code)
                        // Runs after the destruction call returns; if mModel is null the safe call
                        // skips the request but the user info is still cleared.
                        MMKVTools.userInfo = null; ToastUtils.showToast("注销成功")
                        // Static logout looked up by name in the framework module
                        Class.forName("com.selviro.ysframework.other.LoginUtils").getMethod("loginOut").invoke(null)
                    }
                    true
                }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        unbindService(mConnection)
    }

}
