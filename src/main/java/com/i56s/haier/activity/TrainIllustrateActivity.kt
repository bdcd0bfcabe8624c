/*
 * Shows a training project's guide list and then starts the matching training screen over BLE. It
 * binds to BleService to write commands. For typeId 11 it loads the first project from
 * ProjectModel, then writes a switch command and opens LimberUpActivity. Other types take their
 * list and drill parameters from the "stageBean" extra. toDrillActivity picks the next screen by
 * modeId and sends the mode command. The "respondFunE" observer opens that screen only after
 * isSendCommand and startClass have been set.
 */
package com.i56s.haier.activity

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import androidx.lifecycle.lifecycleScope
import com.i56s.haier.HaierApp
import com.i56s.haier.adapter.TrainIllustrateAdapter
import com.i56s.haier.base.BaseActivity
import com.i56s.haier.bean.DrillBaseBean
import com.i56s.haier.bean.ProjectBean
import com.i56s.haier.databinding.ActivityHTrainIllustrateBinding
import com.i56s.haier.orders.getSerializableEx
import com.i56s.haier.orders.launchLoading
import com.i56s.haier.service.BleService
import com.i56s.haier.utils.CheckUtils
import com.i56s.haier.utils.CommandUtils
import com.i56s.haier.utils.LiveDataBus
import com.i56s.haier.vm.ProjectModel
import com.i56s.ktlib.orders.setOnSingleClickListener
import com.i56s.ktlib.utils.LogUtils
import kotlin.reflect.KClass

class TrainIllustrateActivity : BaseActivity<ActivityHTrainIllustrateBinding, ProjectModel>() {

    /**
     * Defaults to 0 when the extra is missing; 11 selects the limb function training path in every
     * branch below.
     */
    internal val mTypeId by lazy {  intent.getIntExtra("typeId", 0) }

    /**
     * Null until onServiceConnected runs; every write uses ?. so a command issued before binding
     * is silently skipped.
     */
    internal var mService: BleService? = null
    private val mConnection = object : ServiceConnection {
        override fun onServiceDisconnected(name: ComponentName?) {
        }

        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            if (binder is BleService.LocalBinder) {
                mService = binder.service
            }
        }
    }

    /**
     * Set only by toDrillActivity, so earlier bus events are ignored; cleared on the first event
     * so one response opens at most one screen.
     */
    private var isSendCommand = false
    /**
     * Stays null for an unmatched modeId; the response is then consumed without navigating.
     */
    private var startClass: KClass<out BaseActivity<*, *>>? = null
    private val mList = mutableListOf<ProjectBean.GuideForm>()
    private val mAdapter by lazy { TrainIllustrateAdapter(mContext, mList) }

    override fun getViewBinding(): ActivityHTrainIllustrateBinding? = ActivityHTrainIllustrateBinding.inflate(layoutInflater)

    override fun getViewModel(): Class<ProjectModel>? = ProjectModel::class.java

    override fun initCreate() {
        // Bound for the activity's lifetime and released in onDestroy.
        bindService(Intent(mContext, BleService::class.java), mConnection, Context.BIND_AUTO_CREATE)
        val bean = intent.getSerializableEx("stageBean", ProjectBean::class.java)
        // Prefers the project name from the passed bean and falls back to the "title" extra.
        mBinding.illustrateTitle.text = if (bean != null && bean.projectName != null) {
            bean.projectName
        } else {
            intent.getStringExtra("title")
        }
        mBinding.illustrateList.adapter = mAdapter

        //肢体功能训练
        if (mTypeId == 11) {
            //请求项目数据
            lifecycleScope.launchLoading {
                mModel?.apply {
                    getProjectList(mTypeId)?.apply {
                        firstOrNull()?.apply project@{
                            // Writes the fetched project back into this intent so the later
                            // putExtras(intent) forwards it to LimberUpActivity.
                            intent.apply {
                                putExtra("title", projectName)
                                putExtra("stageBean", this@project)
                            }
                            slideImage?.guideForm?.apply {
                                mList.clear()
                                mList.addAll(this)
                                mAdapter.notifyDataSetChanged()
                            }
                        }
                    }
                }
            }
        }

        // Any posted value counts as a response; the payload itself is never read.
        LiveDataBus.with("respondFunE").observe(this) {
            if (!isSendCommand) {
                return@observe
            }
            isSendCommand = false
            startClass?.let { clazz ->
                start(clazz) {
                    // Forwards every extra, including stageBean; "title" is then overwritten with
                    // the displayed text.
                    putExtras(intent)
                    putExtra("title", mBinding.illustrateTitle.text)
                }
                finish()
            }
        }

        // For other types the list comes from the passed bean; it stays empty when no bean was
        // given.
        if (mTypeId != 11 && bean != null) {
            bean.slideImage?.guideForm?.apply {
                mList.clear()
                mList.addAll(this)
                mAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun initEvent() {
        mBinding.illustrateStart.setOnSingleClickListener {
            if (mTypeId == 11) { //肢体功能训练
                if (!CheckUtils.checkedDeviceConnected()) {
                    return@setOnSingleClickListener
                }
                lifecycleScope.launchLoading {
                    // The write is awaited before navigating, so the device switches project
                    // first.
                    mService?.writeCommandAwait(CommandUtils.switchProject(mTypeId))
                    start(LimberUpActivity::class) {
                        putExtras(intent)
                    }
                    finish()
                }
            } else {
                val bean = intent.getSerializableEx("stageBean", ProjectBean::class.java)
                bean?.drillParam?.base?.apply {
                    toDrillActivity(this)
                }
            }
        }
    }

    /**
     * Example: modeId 2000 writes switchProject(301) and targets TrainCollectActivity; 3000 writes
     * 201 with the same target; 1000 needs no switch. Next it sends switchModeProject with the
     * bean's func, waveMode, preset and channel, and the observer navigates once the response
     * arrives.
     */
    private fun toDrillActivity(baseBean: DrillBaseBean) {
        lifecycleScope.launchLoading(false) {
            //根据收到modeId
            startClass = when(baseBean.modeId) {
                2000 -> {
                    mService?.writeCommandAwait(CommandUtils.switchProject(301))
                    TrainCollectActivity::class
                }
                3000 -> {
                    mService?.writeCommandAwait(CommandUtils.switchProject(201))
                    TrainCollectActivity::class
                }
                1000 -> { //电刺激训练
                    ElectricalStimulateDrillActivity::class
                }
                else -> null
            }
            // Set before the mode command is written, so a response arriving during the await is
            // not dropped.
            isSendCommand = true
            LogUtils.d("指令参数：func = ${baseBean.func}，waveMode = ${baseBean.waveMode}，preset = ${baseBean.preset}，channel = ${baseBean.channel}")
            //模拟返回数据
            if (HaierApp.isDebug) {
                // Fakes the device response; postValue delivers it on the main thread after this
                // point.
                LiveDataBus.with("respondFunE").postValue(0xFF)
            }
            mService?.writeCommandAwait(CommandUtils.switchModeProject(
                baseBean.func,
                baseBean.waveMode,
                baseBean.preset,
                baseBean.channel
            ))
        }
    }

    override fun onDestroy() {
        // Unbinds before super.onDestroy, matching the bind in initCreate.
        unbindService(mConnection)
        super.onDestroy()
    }
}
