/*
 * Creates one fragment per tab lazily and keeps it in mFragments, so later switches only hide and
 * show fragments. Two LiveDataBus channels fed by the device drive model calls in lifecycleScope:
 * one saves the connection and the other stores the device authority in MMKVTools. The service
 * arrives asynchronously, so mService may be null and is reached only through safe calls.
 */
package com.i56s.haier

import android.content.ComponentName
import android.content.ServiceConnection
import android.content.Intent
import android.os.IBinder
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.i56s.haier.base.BaseActivity
import com.i56s.haier.databinding.ActivityHMainBinding
import com.i56s.haier.fragment.HomeFragment
import com.i56s.haier.fragment.KnowledgeFragment
import com.i56s.haier.fragment.MineFragment
import com.i56s.haier.fragment.RecordFragment
import com.i56s.haier.orders.launchLoading
import com.i56s.haier.service.BleService
import com.i56s.haier.utils.LiveDataBus
import com.i56s.haier.utils.MMKVTools
import com.i56s.haier.vm.MainModel

/**
 * 主页：首页、知识、记录、我的四个标签，绑定蓝牙服务
 */
class MainActivity : BaseActivity<ActivityHMainBinding, MainModel>() {

    override fun getViewBinding() = ActivityHMainBinding.inflate(layoutInflater)

    override fun getViewModel() = MainModel::class.java

    /**
     * Set only in onServiceConnected; onServiceDisconnected does not clear it.
     */
    var mService: BleService? = null

    /**
     * Keyed by the id of the checked radio button.
     */
    private val mFragments = mutableMapOf<Int, Fragment>()

    private val mConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName?, service: IBinder) {
            if (service is BleService.LocalBinder) {
                this@MainActivity.mService = service.service
            }
        }

        override fun onServiceDisconnected(className: ComponentName?) {
        }
    }

    override fun initCreate() {
        bindService(Intent(mContext, BleService::class.java), mConnection, BIND_AUTO_CREATE)
        // 设备上报版本后保存连接记录，上报序列号后取设备权限
        LiveDataBus.with<Array<String>>("version").observe(this) {
            lifecycleScope.launchLoading(false) {
                // Uses the first two strings of the event array; a null mModel skips the save.
                mModel?.saveBleConnected(it[0], it[1])
            }
        }
        LiveDataBus.with<String>("serial").observe(this) {
            lifecycleScope.launchLoading(false) {
                // A null mModel stores null as the authority.
                MMKVTools.deviceAuthorityBean.value = mModel?.getDeviceAuthority(it)
            }
        }
        // Shows home directly, then checks its button so the radio group matches the visible tab.
        showTab(mBinding.menuHome.id)
        mBinding.mainRg.check(mBinding.menuHome.id)
    }

    override fun initEvent() {
        mBinding.mainRg.setOnCheckedChangeListener { _, checkedId -> showTab(checkedId) }
    }

    private fun showTab(checkedId: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        mFragments.values.forEach { transaction.hide(it) }
        // Example: the first tap on record creates a RecordFragment and adds it; later taps find
        // it in the map and only show it. Unknown ids fall back to HomeFragment.
        val fragment = mFragments.getOrPut(checkedId) {
            when (checkedId) {
                mBinding.menuKnowledge.id -> KnowledgeFragment()
                mBinding.menuRecord.id -> RecordFragment()
                mBinding.menuMine.id -> MineFragment()
                else -> HomeFragment()
            }.also { transaction.add(mBinding.mainFl.id, it) }
        }
        // commitNow applies the hide, add and show at once instead of queuing them.
        transaction.show(fragment).commitNow()
    }

    /**
     * 显示蓝牙连接弹窗
     */
    fun showBleDialog() {
        mService?.showBleDialog(mContext)
    }

    override fun onDestroy() {
        // Disconnects the device before unbinding, while mService is still set.
        mService?.disConnect()
        unbindService(mConnection)
        super.onDestroy()
    }
}
