/*
 * Runs the main screen of a Bluetooth device-pairing flow. It shows the stored user's masked phone
 * and photo, binds BleService, and listens on the "serial" LiveDataBus channel for a device
 * serial. Each serial opens a confirmation dialog. Confirming calls the view model's bindDevice,
 * releases the service and passes the user to a login routine found by reflection. The BLE row
 * installs a scan rule before opening the service's device dialog, and isBound keeps the service
 * connection from being unbound twice.
 */
package com.i56s.haier.activity

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import androidx.activity.addCallback
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.BarUtils
import com.bumptech.glide.Glide
import com.clj.fastble.BleManager
import com.clj.fastble.scan.BleScanRuleConfig
import com.i56s.haier.R
import com.i56s.haier.base.BaseActivity
import com.i56s.haier.bean.UserBean
import com.i56s.haier.databinding.ActivityHSkipMainBinding
import com.i56s.haier.event.ValueEvent
import com.i56s.haier.orders.launchLoading
import com.i56s.haier.service.BleService
import com.i56s.haier.utils.DialogUtils
import com.i56s.haier.utils.LiveDataBus
import com.i56s.haier.utils.MMKVTools
import com.i56s.haier.vm.SkipModel
import com.i56s.ktlib.orders.gone
import com.i56s.ktlib.orders.setOnSingleClickListener
import com.i56s.ktlib.orders.visible
import com.i56s.ktlib.utils.ToastUtils
import kotlinx.coroutines.delay
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SkipMainActivity : BaseActivity<ActivityHSkipMainBinding, SkipModel>() {

    override fun getViewBinding() = ActivityHSkipMainBinding.inflate(layoutInflater)

    override fun getViewModel() = SkipModel::class.java

    /**
     * Time of the last back press that showed the exit hint; 0 means the first press always shows
     * the hint.
     */
    private var mFirstTime: Long = 0
    /**
     * Stays true while a binding dialog is open, so serials that arrive meanwhile are dropped
     * instead of stacking dialogs.
     */
    private var isShow = false
    var mService: BleService? = null
    private var isBound = false

    override fun initCreate() {
        EventBus.getDefault().register(this)
        // With no stored user the header is left untouched. Example mask: 13812345678 becomes
        // 138****5678.
        MMKVTools.userInfo?.run {
            // Mask the middle four digits of the phone number
            mBinding.minePhone.text = phone?.replace("(\\d{3})\\d{4}(\\d{4})".toRegex(), "$1****$2")
            Glide.with(mContext)
                .load(photoUrl)
                .circleCrop()
                .error(R.mipmap.ic_h_photo_default)
                .into(mBinding.minePhoto)
        }

        BarUtils.setStatusBarLightMode(this, true)

        val intent = Intent(mContext, BleService::class.java)
        bindService(intent, mConnection, BIND_AUTO_CREATE)
        // Set right after bindService so that onDestroy knows it must unbind.
        isBound = true

        LiveDataBus.with<String>("serial").observe(this) {
            val serial = it
            // Drops a serial that arrives while a dialog is already showing.
            if (isShow) return@observe
            isShow = true
            // Drops any current BLE link before asking, and mService may still be null if the
            // service has not connected yet.
            mService?.disConnect()
            DialogUtils.showTipsDialog(mContext, "确定要绑定该设备？") {
                isShow = false
            }.apply {
                setOnConfirmListener("确定") {
                    lifecycleScope.launchLoading {
                        // A null mModel or a null result skips the whole success branch, so
                        // isRegister and the binding stay unchanged.
                        val bean = mModel?.bindDevice(serial)
                        bean?.run {
                            MMKVTools.isRegister = false
                            ToastUtils.showToast("绑定成功")
                            // Clearing isBound after unbinding makes onDestroy skip its
                            // unbindService call, since unbinding a connection twice throws
                            // IllegalArgumentException.
                            unbindService(mConnection)
                            mService = null
                            this@SkipMainActivity.isBound = false
                            delay(1000)
                            // Hand the logged-in user over to the host framework, looked up at runtime
                            val singleedClazz = Class.forName("com.selviro.ysframework.other.LoginUtils")
                            val singleMethod = singleedClazz.getMethod(
                                "loginSucceed", Activity::class.java, UserBean::class.java, Boolean::class.java
                            )
                            // The receiver is null, so the method is called statically. Inside
                            // run, this is the bindDevice result, passed as the UserBean argument.
                            singleMethod.invoke(null, this@SkipMainActivity, this, true)
                        }
                    }
                    true
                }
                setOnCancelListener("取消") {
                    true
                }
            }
        }
    }

    private val mConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName?, service: IBinder) {
            // Only a LocalBinder yields the service reference, and any other binder leaves
            // mService null.
            if (service is BleService.LocalBinder) {
                this@SkipMainActivity.mService = service.service
            }
        }

        override fun onServiceDisconnected(name: ComponentName?) {

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBleEvent1(event: ValueEvent) {

    }

    override fun initEvent() {
        onBackPressedDispatcher.addCallback {
            val secondTime = System.currentTimeMillis()
            // Exits only if the previous press was within 800 ms. A press at 1000 ms after one at
            // 500 ms exits, while one at 1400 ms just shows the hint again.
            if (secondTime - mFirstTime > 800) {
                ToastUtils.showToast("再按一次退出")
                mFirstTime = secondTime
            } else {
                lifecycleScope.launchLoading(false) {
                    finish()
                    // Waits 300 ms after finish before the process exits.
                    delay(300)
                    System.exit(0)
                }
            }
        }
        mBinding.mainRg.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == mBinding.menuHome.id) {
                mBinding.skipHome.visible()
                mBinding.skipMine.gone()
            } else if (checkedId == mBinding.menuMine.id) {
                mBinding.skipHome.gone()
                mBinding.skipMine.visible()
            }
        }
        mBinding.setting.setOnSingleClickListener {
            start(SkipSettingActivity::class)
        }
        mBinding.homeBleLl.setOnSingleClickListener {
            (MMKVTools.isRegister) = true
            val autoConnect = false
            // The rule matches device names against these three values and stops scanning after 60
            // * 1000 = 60000 ms. It is installed before showBleDialog so that the dialog scans
            // with it.
            val scanRuleConfig = BleScanRuleConfig.Builder()
                .setDeviceName(true, "Medical", "DT", "HYY")
                .setAutoConnect(autoConnect)
                .setScanTimeOut(60 * 1000).build()
            BleManager.getInstance().initScanRule(scanRuleConfig)
            mService?.showBleDialog(mContext)
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        // Unregisters before releasing BLE, then unbinds only if the success path has not already
        // done so.
        mService?.disConnect()
        if (isBound) {
            unbindService(mConnection)
        }
        super.onDestroy()
    }

    override fun isOverstepStatusBar(): Boolean = true
}
