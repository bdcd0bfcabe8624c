/*
 * Shows a list of projects loaded through ProjectModel with code 501. Tapping an item sends mode
 * commands to a bound BleService and then opens a drill screen. The service is bound in initCreate
 * and unbound in onDestroy. Until it connects, mService is null and every command write is skipped
 * without notice. A tap records startClass and raises isSendCommand; the next screen opens only
 * when a "respondFunE" event arrives while that flag is set. A RESULT_OK return from
 * CustomizedParamsActivity reloads the list.
 */
package com.i56s.haier.activity

import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import androidx.lifecycle.lifecycleScope
import com.i56s.haier.adapter.PelvicRecoveredCustomizedAdapter
import com.i56s.haier.base.BaseActivity
import com.i56s.haier.base.BaseDrillActivity
import com.i56s.haier.bean.DrillBaseBean
import com.i56s.haier.bean.ProjectBean
import com.i56s.haier.databinding.ActivityHPelvicRecoveredCustomizedBinding
import com.i56s.haier.orders.launchLoading
import com.i56s.haier.service.BleService
import com.i56s.haier.utils.CheckUtils
import com.i56s.haier.utils.CommandUtils
import com.i56s.haier.utils.LiveDataBus
import com.i56s.haier.utils.MMKVTools
import com.i56s.haier.vm.ProjectModel
import com.i56s.ktlib.orders.setOnSingleClickListener
import com.i56s.ktlib.utils.LogUtils
import kotlin.reflect.KClass

class PelvicRecoveredCustomizedActivity
    : BaseActivity<ActivityHPelvicRecoveredCustomizedBinding, ProjectModel>() {

    private var mService: BleService? = null
    // Gates the respondFunE observer so that only a reply after a command sent from here opens the
    // next screen; the first such reply clears it.
    private var isSendCommand = false
    private val mList = ArrayList<ProjectBean>()
    private val mAdapter: PelvicRecoveredCustomizedAdapter by lazy {
        PelvicRecoveredCustomizedAdapter(mContext, mList)
    }

    // Activity 启动标记
    private var startClass: KClass<out BaseActivity<*, *>>? = null

    private val mConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            // Only a BleService.LocalBinder provides the service; any other binder leaves mService
            // null.
            if (service is BleService.LocalBinder)
                mService = service.service
        }

        override fun onServiceDisconnected(name: ComponentName?) {}
    }

    override fun getViewBinding(): ActivityHPelvicRecoveredCustomizedBinding {
        return ActivityHPelvicRecoveredCustomizedBinding.inflate(layoutInflater)
    }

    override fun initCreate() {
        bindService(Intent(mContext, BleService::class.java), mConnection, BIND_AUTO_CREATE)
        mBinding.customizedList.adapter = mAdapter
        loadData()

        // 等待修改参数的回复
        LiveDataBus.with("respondFunE").observe(this) {
            if (isSendCommand) {
                isSendCommand = false
                // If startClass is null (modeId not 1000, 2000 or 3000), the reply is consumed and
                // nothing opens. putExtras(intent) forwards this activity's extras, which the item
                // tap filled.
                startClass?.let { k -> start(k) { putExtras(intent) } }
            }
        }
    }

    override fun initEvent() {
        mBinding.recoveredAdd.setOnSingleClickListener {
            startForResult(CustomizedParamsActivity::class) { result, data ->
                if (result == RESULT_OK) loadData()
            }
        }

        mAdapter.setOnItemClickListener { _, data ->
            if (!CheckUtils.checkedDeviceConnected())
                return@setOnItemClickListener

            // The stored projectCode is cleared again in onDestroy.
            MMKVTools.projectCode = data.projectCode
            intent.putExtras(BaseDrillActivity.startIntent(data.typeId, data.projectName, data))
            // If drillParam or its base is null, the tap ends here, but projectCode and the intent
            // extras are already set.
            toDrillActivity(data.drillParam?.base ?: return@setOnItemClickListener)
        }
    }

    override fun onDestroy() {
        MMKVTools.projectCode = null
        unbindService(mConnection)
        super.onDestroy()
    }

    /**
     * 加载数据
     */
    fun loadData() {
        lifecycleScope.launchLoading {
            // If the model returns null, the current list and adapter stay unchanged.
            mModel?.getProjectList(501)?.let {
                mList.clear()
                mList.addAll(it)
                mAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * 跳转练习页面
     */
    private fun toDrillActivity(base: DrillBaseBean) {
        // 获取 Activity 的启动标记，以及是否需要切换项目
        lifecycleScope.launchLoading(false) {
            when (base.modeId) {
                1000 -> {
                    startClass = ElectricalStimulateDrillActivity::class
                }
                // For example, modeId 2000 switches to project 301 and 3000 switches to 201; both
                // then open TrainCollectActivity.
                2000, 3000 -> {
                    // 提前切换项目
                    if (base.modeId == 2000) {
                        mService?.writeCommandAwait(CommandUtils.switchProject(301))
                    } else {
                        mService?.writeCommandAwait(CommandUtils.switchProject(201))
                    }
                    startClass = TrainCollectActivity::class
                }
                else -> {
                    startClass = null
                }
            }
            // Raised after any awaited switchProject write, so only respondFunE events from this
            // point can trigger navigation.
            isSendCommand = true
            LogUtils.d(
                "指令参数：func = ${base.func}，waveMode = ${base.waveMode}，" +
                        "preset = ${base.preset}，channel = ${base.channel}"
            )
            mService?.writeCommandAwait(
                CommandUtils.switchModeProject(base.func, base.waveMode, base.preset, base.channel)
            )
        }
    }

    override fun getViewModel(): Class<ProjectModel> {
        return ProjectModel::class.java
    }
}
