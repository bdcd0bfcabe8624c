package com.i56s.haier.service

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGattCharacteristic
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.GsonUtils
import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleNotifyCallback
import com.clj.fastble.callback.BleScanCallback
import com.clj.fastble.callback.BleWriteCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.exception.BleException
import com.clj.fastble.scan.BleScanRuleConfig
import com.i56s.haier.HaierApp
import com.i56s.haier.bean.CommandUploadBean
import com.i56s.haier.bean.DeviceBean
import com.i56s.haier.bean.DeviceRecordBean
import com.i56s.haier.data.AlarmData
import com.i56s.haier.dialog.BleDialog
import com.i56s.haier.dialog.TipsDialog
import com.i56s.haier.event.DrillStateEvent
import com.i56s.haier.event.ValueEvent
import com.i56s.haier.orders.DrillFloatWindow
import com.i56s.haier.orders.launchLoading
import com.i56s.haier.orders.toAscii
import com.i56s.haier.request.DrillSaveReq
import com.i56s.haier.utils.CommandUtils
import com.i56s.haier.utils.DataUtils
import com.i56s.haier.utils.LiveDataBus
import com.i56s.haier.utils.MMKVTools
import com.i56s.haier.utils.SoundUtils
import com.i56s.haier.vm.BleModel
import com.i56s.ktlib.utils.LogUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.math.pow
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import rxhttp.toAwait
import rxhttp.wrapper.param.BaseRxHttp
import rxhttp.wrapper.param.RxHttp

/**
 * 蓝牙服务
 * 负责与设备建立连接，并接收指令和数据
 *
 */
class BleService : LifecycleService(), ViewModelStoreOwner {
    /**
     * Drill state codes assigned to drillState; every assignment is posted as a DrillStateEvent
     * carrying one of these numbers. DRILL_APPRAISAL_REPORT is set by dealData once enough report
     * fields have arrived, not by any of the drill methods.
     */
    companion object {
        private const val TAG = "蓝牙服务"

        /**
         * 训练状态
         */
        const val DRILL_START = 1
        const val DRILL_PAUSE = 2
        const val DRILL_RESUME = 3
        const val DRILL_STOP = 4
        const val DRILL_STOP_ACCIDENT = 5
        const val DRILL_COMPLETE = 6
        const val DRILL_APPRAISAL_REPORT = 7
    }

    /**
     * Created on first use from this service's own ViewModelStore, returned by getViewModelStore
     * below, so the BleModel lives until onDestroy clears that store; drillSave and
     * onCommandWriteFail use it to upload the command log.
     */
    internal val mModel: BleModel by lazy { ViewModelProvider(this)[BleModel::class.java] }

    /**
     * 蓝牙连接弹窗
     */
    var mBleDialog: BleDialog? = null

    var devTipsDialog: TipsDialog? = null

    /**
     * 是否是升级蓝牙模块
     */
    var isDfu: Boolean = false

    /**
     * 搜索到的设备列表
     */
    val scanDevices = mutableListOf<DeviceBean>()

    /**
     * 连接中的设备
     */
    var connectingMac: DeviceBean? = null

    /**
     * 准备连接的设备
     */
    var connectPreMac: DeviceBean? = null

    /**
     * 已连接的设备
     */
    var connectedMac: DeviceBean? = null

    /**
     * 心跳时间
     */
    var mHeartbeatTime: Long = 0L

    /**
     * 指令等待时间
     */
    var commandWaitTime: Long = 0L

    /**
     * 设备上传的记录
     */
    var mRecordBean: DeviceRecordBean? = null

    /**
     * 是否是海尔的uuid
     */
    var isHaierUuid = false

    /**
     * 是否正在搜索设备
     */
    var isScanning = false

    /**
     * Main-looper handler that runs mTimeRun and mDrillRun; drillStart removes both runnables
     * before posting them, drillPause removes them, and onDestroy clears every callback and
     * message on it.
     */
    val mHandler = Handler(Looper.getMainLooper())
    /**
     * Pending outgoing commands. writeCommand and writeCommandAwait append here;
     * writeCommandToDevice clears the whole list when it finds no connected device, and onDestroy
     * clears it too.
     */
    internal val mCommandList: MutableList<ByteBean> = mutableListOf()
    /**
     * Waiting callers of writeCommandAwait, keyed by the command array. ByteArray keys compare by
     * identity, so an entry is found only through the very array instance passed in, which
     * ByteBean.bytes and currentByteBean keep; a copy with equal content would not match.
     */
    val mCommandMap: MutableMap<ByteArray, CancellableContinuation<Boolean>> = mutableMapOf()
    /**
     * Bytes of the frame notifyData is assembling; whenever it is non-empty its first byte is
     * 0x02, because bytes are only appended after a 0x02 has been stored.
     */
    private val dataBuff: MutableList<Byte> = mutableListOf()

    /**
     * 是否正在进行训练
     */
    private val isDrilling: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * Hands out the MutableLiveData itself so observers can watch it. drillStart sets it true, and
     * drillStop and drillStopAccident set it false and use it as their guard.
     */
    fun isDrilling(): MutableLiveData<Boolean> {
        return isDrilling
    }

    /**
     * 训练模式id，保存训练数据后恢复
     */
    private var mModeId: Int = 0

    /**
     * Main-dispatcher scope used by disConnect, drillSave and the notify retries; onDestroy
     * cancels it, after which new launches in it no longer run.
     */
    var mCoroutineScope = CoroutineScope(Dispatchers.Main)

    /**
     * 开启通知重试次数
     */
    var openNotifyCount: Int = 3

    /** 选择项目界面传递过来的参数**/
    var mSaveReq: DrillSaveReq? = null

    /** 监听训练的时间回调**/
    private var mDrillTimeListener: ((millisUntilFinished: Long) -> Unit)? = null
    /**
     * Keeps only one listener, replacing any earlier one; it is called from the drillTime setter
     * with each new value.
     */
    fun setDrillTimeListener(listener: (millisUntilFinished: Long) -> Unit) {
        mDrillTimeListener = listener
    }

    /**
     * 判断是否正在训练
     */
    var mDrillingListener: (() -> Boolean)? = null
    fun setDrillingListener(listener: () -> Boolean) {
        mDrillingListener = listener
    }

    /** 训练时间（毫秒）**/
    var drillTime: Long = 0
        set(value) {
            // The listener runs before field is assigned, so inside the callback drillTime still
            // returns the previous value and the new one arrives only as the argument. drillStop
            // and drillStopAccident reset drillTime to drillTotalTime, which also reaches the
            // listener.
            mDrillTimeListener?.invoke(value)
            field = value
        }

    /**训练总时间（毫秒）**/
    var drillTotalTime: Long = 0
        /**
         * Written only by drillStart, which copies the current drillTime as the planned duration;
         * the stop methods compute elapsed time as drillTotalTime minus the remaining drillTime.
         */
        private set

    /**
     * 训练开始时间
     */
    var drillStartTime: Long = 0L

    /**
     * 暂停总时长
     */
    var drillPauseTotalTime: Long = 0

    /**
     * 暂停时间
     */
    private var drillPauseTime: Long = 0L

    /**
     * 训练状态，变化时通过EventBus发送
     */
    var drillState = 0
        /**
         * EventBus posts before the field changes, so a subscriber delivered synchronously on the
         * posting thread still reads the old drillState and has to use the value carried by the
         * event.
         */
        internal set(value) {
            EventBus.getDefault().post(DrillStateEvent(value))
            field = value
        }

    /**
     * 是否连接设备时自动发送的指令正在执行
     */
    var isCommandWait: Boolean = false

    /** 蓝牙连接监听 */
    internal val bleConnectCallback = BleConnectCallback(this)

    /** 指令重发 */
    var retryCount: Int = 3

    /**
     * 发送指令
     */
    internal val mWriteRun by lazy { WriteRunnable(this) }

    /** 训练时间（毫秒）**/
    internal val mTimeRun by lazy { TimeRunnable(this) }

    /**
     * 发送训练中指令
     */
    internal val mDrillRun by lazy { DrillRunnable(this) }

    /**
     * 当前正在写入的字节
     * 成功了会从发送队列[mCommandList]中删除
     */
    internal var currentByteBean: ByteBean? = null

    /**
     * Built on first use; windowUpdateTime, windowUpdateValue and windowClose call it directly, so
     * any of them creates the window object even if windowShow never ran.
     */
    private val mDrillFloatWindow by lazy { DrillFloatWindow(this) }

    /**
     * 保存训练数据
     */
    private val pgByteData = mutableListOf<String>()

    /**
     * Store behind getViewModelStore; the BleModel in mModel lives here and is cleared in
     * onDestroy.
     */
    private val mViewModelStore = ViewModelStore()

    override fun getViewModelStore(): ViewModelStore = mViewModelStore

    /** 服务绑定 */
    override fun onBind(intent: Intent): IBinder? {
        // super.onBind is still called so LifecycleService dispatches its lifecycle event, but its
        // return value is discarded; every bind returns a new LocalBinder wrapping this instance.
        LogUtils.d(TAG, "服务绑定")
        super.onBind(intent)
        return LocalBinder(this)
    }

    /**
     * Binder that hands a bound client this service object directly, so the client reads service
     * from it and calls methods in the same process.
     */
    class LocalBinder(val service: BleService) : Binder()

    override fun onCreate() {
        super.onCreate()

        LogUtils.d(TAG, "服务创建：$isScanning")

        /**
         * The lazy receiver is created here; it follows adapter on/off broadcasts so a scan starts
         * when Bluetooth turns on and stops when it turns off. onDestroy unregisters the same
         * instance.
         */
        registerReceiver(mStatusReceive, IntentFilter().apply {
            addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        })

        /**
         * Loads the sound data, then configures the shared BleManager: at most one connection,
         * three reconnect attempts 5000 ms apart, writes split into 20-byte packets, 15-second
         * connect and operation timeouts, and a scan rule that only reports the listed device
         * names.
         */
        SoundUtils.loadData(this)

        // 初始化蓝牙
        BleManager.getInstance()
            .enableLog(HaierApp.isDebug)// 是否打印日志
            .setMaxConnectCount(1)
            .setReConnectCount(3, 5000)// 重连：尝试次数、时间间隔
            .setSplitWriteNum(20)
            .setConnectOverTime(15 * 1000L)// 连接：连接超期时间
            .setOperateTimeout(15 * 1000)// 操作超时时间
            .initScanRule(
                BleScanRuleConfig.Builder()
                    .setDeviceName(true, "Medical", "DT", "HYY")// 只扫描指定广播名的设备，可选
                    .setAutoConnect(false)// 连接时的autoConnect参数，可选，默认false
                    .setScanTimeOut(0)         // 扫描超时时间，可选，默认10秒
                    .build()
            )
    }

    /**
     * Teardown order: the receiver goes first so adapter broadcasts can no longer start a scan,
     * the handler is emptied so the drill runnables stop, the queue is dropped, the stored
     * connected device is reported through bleConnectCallback as disconnected, then scanning and
     * all links stop, sounds are released, the scope is cancelled and the ViewModels are cleared
     * before super.
     */
    override fun onDestroy() {
        LogUtils.d(TAG, "服务销毁")
        unregisterReceiver(mStatusReceive)
        mHandler.removeCallbacksAndMessages(null)
        mCommandList.clear()

        // 获取连接中的设备，把状态改为正常
        MMKVTools.connectedDevice.value?.let { device ->
            bleConnectCallback.onDisConnected(false, device.dev, null, 0)
        }

        if (isScanning) {
            scanStop()
        }
        // Unlike disConnect, no BLE_DISCONNECT command is written first; every link is dropped at
        // once.
        BleManager.getInstance().disconnectAllDevice()
        SoundUtils.release()

        // Cancelled after the disconnect calls; jobs in lifecycleScope, such as mConnectWriteJob,
        // are ended by the lifecycle when super.onDestroy runs instead.
        mCoroutineScope.cancel()
        viewModelStore.clear()
        super.onDestroy()
    }

    /**
     * 显示蓝牙连接弹窗
     *
     */
    fun showBleDialog(
        context: Context,
        // 用户点击搜索附近无序列号的设备
        listener: (() -> Unit)? = null
    ) {
        // 如果弹窗已存在，就不重新弹出
        if (mBleDialog != null) {
            // The guard reads mBleDialog, which onShow assigns and onDismiss clears, so it
            // reflects a dialog that is currently on screen.
            return
        }

        // 创建弹窗
        val dialog = BleDialog(context, isScanning, scanDevices).apply {
            // 刷新按钮
            refreshListener = {
                scanStop()
                scanDevice()
            }

            // 跳过搜索
            skipListener = listener

            // 用户点击连接设备
            connectListener = { isConnect, data ->
                if (isConnect) {
                    // A connect tap goes through connectDevice, which ignores a device that is
                    // already connected; any other tap disconnects through disConnect, which
                    // writes BLE_DISCONNECT before dropping the link.
                    LogUtils.d("用户点击连接")
                    connectDevice(data)
                } else {
                    disConnect()
                }
            }
        }

        // The XPopup callbacks keep mBleDialog in step with what is visible, so scanDevice only
        // updates the list and scan state of the dialog between onShow and onDismiss.
        XPopup.Builder(context)
            .setPopupCallback(object : SimpleCallback() {
                override fun onShow(popupView: BasePopupView?) {
                    // The dialog is asked to request permissions only when no scan is already
                    // running; with a scan under way it just receives the current scan state.
                    if (!isScanning) {
                        dialog.requestPermission(true)
                    }

                    // 同步搜索状态
                    dialog.setScanState(isScanning)

                    // 保存引用
                    mBleDialog = dialog
                }

                // Clearing the reference lets the next showBleDialog build a fresh dialog and
                // stops scan callbacks from updating a dismissed one.
                override fun onDismiss(popupView: BasePopupView?) {
                    //  移除引用
                    mBleDialog = null
                }
            }).asCustom(dialog).show()
    }

    /**
     * Dismisses through XPopup; mBleDialog becomes null only when onDismiss fires, not at this
     * call.
     */
    fun dismissBleDialog() {
        mBleDialog?.dismiss()
    }

    /**
     * 扫描设备
     */
    fun scanDevice() {
        // Nothing happens while the adapter is off; mStatusReceive calls scanDevice again once
        // Bluetooth reports STATE_ON.
        if (!BleManager.getInstance().isBlueEnable) {
            LogUtils.d(TAG, "蓝牙未开启！")
            return
        }

        LogUtils.d(TAG, "过滤器数据：${scanDevices.joinToString()}")
        // Repeated calls are ignored while isScanning is true; the dialog's refresh handler calls
        // scanStop first so this check passes.
        if (isScanning) {
            LogUtils.d(TAG, "正在搜索中，不做任何操作")
            return
        }

        // Set before the scan actually starts so overlapping calls are turned away; onScanStarted
        // then overwrites it with whether the scan began, and onScanFinished and scanStop reset
        // it.
        isScanning = true

        /** 正在连接中的设备 */
        val connectingItem = scanDevices.firstOrNull { it == connectingMac }

        // 每次搜索都清空数据
        scanDevices.clear()
        // The list is emptied and the dialog told to refresh, then the connecting and connected
        // devices are put back so they stay listed across a rescan.
        mBleDialog?.refreshList(null)

        // The connecting device keeps its previous entry object and gets state 1; it is found only
        // if it was already in scanDevices, so a connecting device missing from the old results is
        // not re-added here.
        if (connectingItem != null) {
            LogUtils.d(TAG, "添加连接中的设备：$connectingItem")
            connectingItem.state = 1
            scanDevices.add(0, connectingItem)
            mBleDialog?.refreshListAdd()
        }

        // Inserted at index 0 after the connecting entry, so the list starts connected then
        // connecting; each device found later is also inserted at index 0 and appears above both,
        // newest first. State 2 is what connectDevice treats as already connected.
        connectedMac?.let { mac ->
            LogUtils.d(TAG, "添加已连接设备：$mac")
            mac.state = 2
            scanDevices.add(0, mac)
            mBleDialog?.refreshListAdd()
        }

        LogUtils.d(TAG, "开启搜索-过滤器数据：${scanDevices.joinToString()}")

        // The configured name filter is read back only for the log line.
        val limitsName = BleManager.getInstance().scanRuleConfig.deviceNames
        LogUtils.d(TAG, "扫描规则:${limitsName.joinToString()}")
        // BleManager callbacks drive the rest of the scan state: onScanStarted confirms
        // isScanning, onScanning adds new devices and may connect one, onScanFinished clears the
        // flag.
        BleManager.getInstance().scan(object : BleScanCallback() {
            override fun onScanStarted(success: Boolean) {
                LogUtils.d(TAG, "开始搜索设备")
                isScanning = success
                mBleDialog?.setScanState(success)
            }

            override fun onScanning(bleDevice: BleDevice?) {
                LogUtils.d(
                    TAG, "搜索到的设备：${bleDevice?.name}，${bleDevice?.mac}"
                )

                // Results are deduplicated by MAC against everything in scanDevices, including the
                // connected and connecting entries put back above, so those are not listed twice.
                bleDevice?.let { device ->
                    val exist = scanDevices.firstOrNull { item ->
                        item.bleMac == device.mac
                    }
                    if (exist == null) {
                        LogUtils.d(TAG, "添加设备：${device.name}，${device.mac}")
                        DeviceBean(device.mac, device.name, device).apply {
                            scanDevices.add(0, this)
                            mBleDialog?.refreshListAdd()

                            // 如果重连对象不为空，则重新连接设备
                            val deviceBean = MMKVTools.deviceBean
                            // MMKVTools.deviceBean is the remembered device; a newly found result
                            // with its MAC is connected at once. After the 'I' frame in dealData
                            // clears it, no automatic connection happens.
                            if (deviceBean != null) {
                                // 判断扫描到的和连接的设备，Mac是否一样
                                if (deviceBean.bleMac == device.mac) {
                                    LogUtils.d("扫描连接")
                                    connectDevice(this)
                                } else {
                                    LogUtils.d(TAG, "MAC不一样，不自动连接")
                                }
                            } else {
                                LogUtils.d(TAG, "重连对象为空")
                            }
                        }
                    } else {
                        LogUtils.d(TAG, "已经添加过了")
                    }
                }
            }

            // Resets the flag and the dialog's scan state when BleManager reports the scan has
            // ended.
            override fun onScanFinished(scanResultList: List<BleDevice>?) {
                LogUtils.d(TAG, "搜索设备结束")
                isScanning = false
                mBleDialog?.setScanState(false)
            }
        })
    }

    /**
     * 停止搜索
     */
    internal fun scanStop() {
        // A failing cancelScan is only logged; in that case isScanning keeps its old value,
        // because the assignment comes after the call.
        try {
            LogUtils.d(TAG, "停止搜索")
            BleManager.getInstance().cancelScan()
            isScanning = false
        } catch (e: Exception) {
            LogUtils.e(TAG, "停止扫描出错", e)
        }
    }

    /**
     * 连接设备
     */
    internal fun connectDevice(dev: DeviceBean?) {
        // A null device is ignored, so dialog and scan callers may pass a missing item.
        if (dev == null) return

        // 设备未连接，并且设备不是当前设备
        if (dev.state != 2 &&
            dev.bleMac != (MMKVTools.connectedDevice.value?.bleMac ?: "")
        ) {
            // connectPreMac records the requested device before anything else, so it is set even
            // on the path that only disconnects. Scanning is stopped before any connection is
            // attempted.
            connectPreMac = dev
            scanStop()

            // While a device is connected this call only starts disConnect and returns; no
            // connection to dev is started here, and dev remains in connectPreMac.
            if (MMKVTools.connectedDevice.value != null) {
                disConnect()
                return
            }

            // An earlier pending connection is cancelled and forgotten, so at most one attempt is
            // outstanding, in line with setMaxConnectCount(1) from onCreate.
            if (connectingMac != null) {
                BleManager.getInstance().disconnect(connectingMac?.dev)
                connectingMac = null
            }

            // bleConnectCallback is a single shared instance, so every connection attempt reports
            // to the same object.
            BleManager.getInstance().connect(dev.dev, bleConnectCallback)
        } else {
            LogUtils.d(TAG, "设备正在连接或已连接")
        }
    }

    /**
     * 断开连接
     */
    fun disConnect() {
        LogUtils.e(TAG, "即将断开连接")
        // The disconnect command is written straight to the characteristic, bypassing
        // mCommandList, and 300 ms pass before every link is dropped so the write can go out
        // first; launchLoading receives false.
        mCoroutineScope.launchLoading(false) {
            LogUtils.e(TAG, "执行断开连接")
            writeCommandToDevice(CommandUtils.BLE_DISCONNECT)
            delay(300)
            BleManager.getInstance().disconnectAllDevice()
        }
    }

    /**
     * 向设备写入指令(挂起)
     * @param command 字节数组
     * @param isRetry 失败后是否重发
     * @return 是否成功
     */
    suspend fun writeCommandAwait(command: ByteArray, isRetry: Boolean = true): Boolean {
        // Suspends until the command is acknowledged. dealData resumes it with true when an 'r'
        // frame names its letter or, for the serial request, when the SN frame arrives;
        // onCommandWriteFail or writeCommandToDevice without a device resume it with an exception.
        // An empty command or missing connection fails at once, before anything is queued.
        return suspendCancellableCoroutine { continuation ->
            if (command.isEmpty()) {
                // resumeWithException makes the call throw at the suspension point, so a sequence
                // such as the handshake in onNotifySuccess stops at its first failed step.
                continuation.resumeWithException(RuntimeException("指令为空"))
                return@suspendCancellableCoroutine
            }

            val device = MMKVTools.connectedDevice.value
            if (device == null) {
                continuation.resumeWithException(RuntimeException("设备未连接"))
                return@suspendCancellableCoroutine
            }

            // 把挂起函数存起来
            mCommandMap[command] = continuation

            // 添加到写入队列
            mCommandList.add(ByteBean(command, isRetry))
        }
    }

    /**
     * 向设备写入指令
     * @param command 字节数组
     * @param isRetry 失败后是否重发
     */
    fun writeCommand(command: ByteArray, isRetry: Boolean = true) {
        // Fire-and-forget variant: the bean is queued with no continuation, so nothing waits for
        // the acknowledgement, and unlike writeCommandAwait the connection is not checked here.
        // Empty arrays are dropped silently.
        if (command.isEmpty()) return

        mCommandList.add(ByteBean(command, isRetry))
    }

    /**
     * 处理数据，按0x02开头、0x03结尾拼接成完整的一条指令
     */
    private fun notifyData(dataByte: ByteArray) {
        // Notify packets can split or join frames, so bytes are taken one by one. A 0x02 always
        // opens a new frame, and any unfinished frame still in dataBuff is logged as an 'e' entry
        // and discarded; bytes arriving while no frame is open are dropped. Example: packets 02
        // 'G' '5' then '0' 03 02 yield one frame 02 'G' '5' '0' 03 and leave a new 02 open.
        dataByte.forEach { byte ->
            if (byte == 0x2.toByte()) {
                if (dataBuff.isNotEmpty()) {
                    MMKVTools.commandList.add(
                        CommandUploadBean(
                            e = dataBuff.joinToString(separator = "") { "0x%02X ".format(it) }
                        )
                    )
                }
                dataBuff.clear()
                dataBuff.add(byte)
            } else if (dataBuff.firstOrNull() == 0x2.toByte()) {
                dataBuff.add(byte)
                if (byte == 0x3.toByte()) {
                    try {
                        // dataBuff is cleared only after dealData returns; when a branch throws,
                        // the error is printed and the bytes stay in the buffer until the next
                        // 0x02 logs and resets it.
                        dealData(dataBuff.toByteArray())
                        dataBuff.clear()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * 开始训练
     */
    fun drillStart() {
        // A repeated start is ignored. The remaining time already set in drillTime becomes the
        // planned total, and with zero nothing starts. Example: drillTime 600000 gives planTime
        // 600 seconds, and the same millisecond timestamp is written to both startDate and
        // startTime.
        if (drillState == DRILL_START) return
        LogUtils.d(TAG, "训练开始")
        drillTotalTime = drillTime
        if (drillTotalTime == 0L) {
            return
        }
        drillPauseTotalTime = 0

        drillStartTime = System.currentTimeMillis()

        mSaveReq?.planTime = (drillTotalTime / 1000).toInt()
        mSaveReq?.startDate = drillStartTime.toString()
        mSaveReq?.startTime = drillStartTime.toString()

        // Removing before posting leaves exactly one queued copy of each runnable, even if an
        // earlier session left them on the handler.
        mHandler.removeCallbacks(mTimeRun)
        mHandler.removeCallbacks(mDrillRun)

        mHandler.post(mTimeRun)
        mHandler.post(mDrillRun)

        // isDrilling turns true before drillState changes, so DrillStateEvent subscribers already
        // see the session as running.
        isDrilling.value = true
        drillState = DRILL_START
    }

    /**
     * 暂停训练
     */
    fun drillPause() {
        // drillPauseTime marks the start of this pause, and drillResume adds the interval to
        // drillPauseTotalTime. Removing the runnables freezes the countdown held in drillTime.
        if (drillState == DRILL_PAUSE) return
        LogUtils.d(TAG, "训练暂停")
        drillState = DRILL_PAUSE
        drillPauseTime = System.currentTimeMillis()

        mHandler.removeCallbacks(mTimeRun)
        mHandler.removeCallbacks(mDrillRun)
    }

    /**
     * 恢复训练
     */
    fun drillResume() {
        // Only a repeated resume is ignored. Example: paused at 10000 ms and resumed at 13500 ms
        // adds 3500 to drillPauseTotalTime. Both runnables, removed by drillPause, are posted
        // again.
        if (drillState == DRILL_RESUME) return
        drillState = DRILL_RESUME
        drillPauseTotalTime += System.currentTimeMillis() - drillPauseTime
        LogUtils.d(TAG, "训练恢复，时间：$drillPauseTotalTime")
        mHandler.post(mTimeRun)
        mHandler.post(mDrillRun)
    }

    /**
     * 停止训练
     */
    fun drillStop() {
        // Does nothing unless a session is running; drillStart is the only place in this class
        // that sets isDrilling to true.
        if (isDrilling.value == false) {
            return
        }

        LogUtils.d(TAG, "训练停止")
        mHandler.removeCallbacks(mTimeRun)

        // When mSaveReq.drillState is BIDRSTFN, mDrillRun stays on the handler and keeps running
        // after the stop; otherwise both runnables are removed.
        if (mSaveReq?.drillState != "BIDRSTFN") {
            mHandler.removeCallbacks(mDrillRun)
        }

        // realTime is elapsed whole seconds: drillTotalTime 600000 with 420000 ms remaining gives
        // 180. drillSave pads chart lines to realTime*10 points based on it.
        mSaveReq?.realTime = ((drillTotalTime - drillTime) / 1000).toInt()
        val endTime = System.currentTimeMillis()
        mSaveReq?.endDate = endTime.toString()
        mSaveReq?.endTime = endTime.toString()

        drillState = DRILL_STOP
        isDrilling.value = false
        // Resetting drillTime to the full total goes through its setter, so the time listener
        // receives drillTotalTime as its last value.
        drillTime = drillTotalTime
    }

    /**
     * 意外停止训练
     */
    fun drillStopAccident() {
        // Same bookkeeping as drillStop, except mDrillRun is always removed and the state becomes
        // DRILL_STOP_ACCIDENT; dealData calls it when the device reports the 'I' frame.
        if (isDrilling.value == false) {
            return
        }

        LogUtils.d(TAG, "训练意外停止")

        mHandler.removeCallbacks(mTimeRun)

        mHandler.removeCallbacks(mDrillRun)

        mSaveReq?.realTime = ((drillTotalTime - drillTime) / 1000).toInt()
        val endTime = System.currentTimeMillis()
        mSaveReq?.endDate = endTime.toString()
        mSaveReq?.endTime = endTime.toString()

        drillState = DRILL_STOP_ACCIDENT
        isDrilling.value = false
        drillTime = drillTotalTime
    }

    /**
     * 保存训练数据
     */
    @OptIn(ExperimentalStdlibApi::class)
    fun drillSave(listener: (success: Boolean, recordCode: String) -> Unit) {
        // Runs the whole upload through launchLoading in mCoroutineScope. With no mSaveReq it
        // returns without calling listener, and a null save result also skips the listener; any
        // thrown exception reports false with an empty code. On success the listener gets true and
        // the parsed record code, or an empty string when parsing fails.
        mCoroutineScope.launchLoading {
            val req = mSaveReq ?: return@launchLoading

            try {
                // For typeId 1101 and 1102 the assessment values collected by dealData are sent to
                // the assessment service first, with the template picked by typeId; a non-null
                // reply copies its level fields and rrtext into reportData and rrlv into
                // drillData.result before the record body is built.
                if (req.typeId == 1101 || req.typeId == 1102) {
                    RxHttp.postJson("https://assess.example:5086/dboapi/GetAssessResultLv")
                        .add("templet", if (req.typeId == 1101) "TEMPLET_ASSESS_1" else "TEMPLET_ASSESS_3")
                        .add("WB.B.AVG.V", req.reportData.wbbavgv)
                        .add("WB.B.CV.V", req.reportData.wbbcvv)
                        .add("FS.S.MA.V", req.reportData.fssmav)
                        .add("FS.R.RT.V", req.reportData.fsrrtv)
                        .add("SS.S.AVG.V", req.reportData.sssavgv)
                        .add("SS.S.CV.V", req.reportData.ssscvv)
                        .add("SS.R.RT.V", req.reportData.ssrrtv)
                        .add("WA.B.AVG.V", req.reportData.wabavgv)
                        .add("WA.B.CV.V", req.reportData.wabcvv)
                        .add("CI.F.P.V", req.reportData.cifpv)
                        .add("CII.F.P.V", req.reportData.ciifpv)
                        .add("T.E.A.V", req.reportData.teav)
                        .add("ES.E.AVG.V", req.reportData.eseavgv)
                        .add("ES.E.CV.V", req.reportData.esecvv)
                        .toAwait<DrillSaveReq.ReportData?>()
                        .await()?.let {
                            req.reportData.rrlvwb = it.rrlvwb
                            req.reportData.rrlvfs = it.rrlvfs
                            req.reportData.rrlvss = it.rrlvss
                            req.reportData.rrlvwa = it.rrlvwa
                            req.reportData.rrlvci = it.rrlvci
                            req.reportData.rrlvcii = it.rrlvcii
                            req.reportData.rrlvt = it.rrlvt
                            req.reportData.rrtext = it.rrtext
                            req.reportData.rrlv = it.rrlv

                            req.drillData.result = it.rrlv
                        }
                }

                // typeId 11 stores the raw 'h','d' stage frames collected in pgByteData as a JSON
                // array, then empties the list so the next session starts without them.
                if (req.typeId == 11) {
                    req.reportData.byteData = GsonUtils.toJson(pgByteData)
                    pgByteData.clear()
                }

                // The mode id is set aside because drillData is replaced after a successful save;
                // it is written back into the new drillData at the end.
                mModeId = mSaveReq?.drillData?.modeId ?: 0

                // req is serialized with the Gson registered under gsonEmpty and reparsed as a
                // JSONObject, so whole parameter groups can be removed by key for types that do
                // not use them.
                val bodyString = JSONObject(
                    GsonUtils.getGson("gsonEmpty").toJson(req)
                )

                // 非报告类项目不上传报告数据
                if (req.typeId != 1001 && req.typeId != 1101 && req.typeId != 1102 && req.typeId != 11) {
                    bodyString.remove("docmentreportparam")
                }

                if (req.typeId != 3103 && req.typeId != 3104 && req.typeId != 3205 && req.typeId != 3206) {
                    // The score fields are sent only for typeIds 3103, 3104, 3205 and 3206.
                    bodyString.remove("docmentscorekind")
                    bodyString.remove("docmentscoreparam")
                    bodyString.remove("docmentscorevalue")
                }

                // 这些项目不上传训练数据参数
                if (req.typeId == 101 || req.typeId == 2001
                    || req.typeId == 2101 || req.typeId == 2201 || req.typeId == 401 || req.typeId == 402
                    || req.typeId == 3103 || req.typeId == 3104 || req.typeId == 3205 || req.typeId == 3206
                ) {
                    bodyString.remove("docmentdataparam")
                }

                // 曲线数据不足时用最后一个值补齐
                val count = req.realTime * 10

                // Example: realTime 180 gives count 1800, and a line1 of 1750 points gets 50
                // copies of its last value. An empty line stays empty, and a line already at or
                // above count is not trimmed.
                if (req.chartData.line1.isNotEmpty() && req.chartData.line1.size < count) {
                    val addCount = count - req.chartData.line1.size
                    repeat(addCount) {
                        req.chartData.line1.add(req.chartData.line1.last())
                    }
                }

                if (req.chartData.line2.isNotEmpty() && req.chartData.line2.size < count) {
                    val addCount = count - req.chartData.line2.size
                    repeat(addCount) {
                        req.chartData.line2.add(req.chartData.line2.last())
                    }
                }

                // Main save request: the stripped JSON body is merged into the parameters next to
                // defineid, and the reply is unwrapped from the base response as a nullable
                // string.
                val result = RxHttp.postJson("/haier/recordapi/BISaveDocmentRecord")
                    .add("defineid", "2101")
                    .addAll(bodyString.toString())
                    .toAwait(BaseRxHttp.wrapBaseResponse<String?>(typeOf<String?>().javaType))
                    .await()

                if (result == null) {
                    return@launchLoading
                }

                // After a successful save of a BIDRSTFN session the device gets the number-set
                // command for this typeId and seq, queued without retry; when CommandUtils returns
                // null nothing is sent.
                if (mSaveReq?.drillState == "BIDRSTFN") {
                    mSaveReq?.let { data ->
                        CommandUtils.drillNumberSet(data.typeId, data.seq)?.let {
                            writeCommand(it, false)
                        }
                    }
                }

                // Publishes whether the saved session was BIDRSTFN.
                LiveDataBus.with("drillStateSave").postValue(req.drillState == "BIDRSTFN")

                var recordCode: String? = null
                // 解析训练编码
                try {
                    // The reply is parsed as JSON for tbidocmentrecordcode; a missing key or a
                    // non-JSON reply only prints the error and leaves recordCode null.
                    val json = JSONObject(result)
                    recordCode = json.getString("tbidocmentrecordcode")
                    LogUtils.e(TAG, "保存的记录编码：$recordCode")
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // 上传指令记录
                mModel.uploadDrillCommand(recordCode, null)

                // The command log upload is started with the record code before the listener runs,
                // and the listener is invoked on the main dispatcher.
                withContext(Dispatchers.Main) {
                    listener(true, recordCode ?: "")
                }

                // 保存后重置训练数据，保留模式id
                mSaveReq?.drillState = "BIDRSTBT"
                // The reset comes after the listener, so the callback still sees the saved data in
                // mSaveReq; drillState returns to BIDRSTBT and fresh data objects replace the old
                // ones.
                mSaveReq?.drillData = DrillSaveReq.DrillData()
                mSaveReq?.chartData = DrillSaveReq.ChartData()
                mSaveReq?.reportData = DrillSaveReq.ReportData()

                mSaveReq?.drillData?.modeId = mModeId
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtils.e(TAG, "数据上传失败：", e)
                withContext(Dispatchers.Main) {
                    listener(false, "")
                }
            }
        }
    }

    /**
     * Shows the floating window only when the stored setting allows it and a session is running;
     * otherwise the call does nothing.
     */
    fun windowShow(modeId: Int) {
        if (MMKVTools.isShowFloatWindow && isDrilling.value == true) {
            mDrillFloatWindow.show(modeId, mSaveReq?.projectName)
        }
    }

    fun windowUpdateTime(time: String) {
        mDrillFloatWindow.updateTime(time)
    }

    fun windowUpdateValue(value: Int) {
        mDrillFloatWindow.updateValue(value)
    }

    fun windowClose() {
        mDrillFloatWindow.close()
    }

    fun dialogToNull() {
        devTipsDialog = null
    }

    /**
     * Keeps the LifecycleService default so its start event is dispatched, and returns whatever
     * that default gives.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        LogUtils.d(TAG, "服务启动")
        return super.onStartCommand(intent, flags, startId)
    }

    /** 状态监听 */
    private val mStatusReceive by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // Any state other than STATE_ON stops scanning, including the turning-on and
                // turning-off states and an intent without the extra, which defaults to STATE_OFF.
                if (intent?.getIntExtra(
                        BluetoothAdapter.EXTRA_STATE,
                        BluetoothAdapter.STATE_OFF
                    ) == BluetoothAdapter.STATE_ON
                ) {
                    LogUtils.d(TAG, "开启蓝牙")
                    scanDevice()
                } else {
                    LogUtils.d(TAG, "关闭蓝牙")
                    scanStop()
                }
            }
        }
    }

    /**
     * Handles a queued command that could not be completed: the command log is uploaded under
     * projectCode or "2", retryCount and isCommandWait are reset, the link is dropped when the
     * failed command is the serial request, and the waiting writeCommandAwait call, if any, is
     * failed so its coroutine throws.
     */
    internal fun onCommandWriteFail() {
        // 上传指令记录
        mModel.uploadDrillCommand(MMKVTools.projectCode ?: "2", null)

        LogUtils.e("指令失败：${byteToString(currentByteBean?.bytes)}")

        retryCount = 3
        isCommandWait = false

        // 如果是序列号等待失败，则断开连接
        if (currentByteBean?.bytes?.size == 5) {
            // The serial request is recognised as a five-byte command with 'A','8','1' at indexes
            // 1 to 3; the 'r' branch of dealData uses the same test to wait for the SN frame
            // instead of the acknowledgement.
            if (currentByteBean?.bytes?.get(1) == 'A'.code.toByte() &&
                currentByteBean?.bytes?.get(2) == '8'.code.toByte() &&
                currentByteBean?.bytes?.get(3) == '1'.code.toByte()
            ) {
                LogUtils.e("序列号失败，断开连接")
                disConnect()
            }
        }

        // The array is read once so the lookup and the removal use the same instance; only
        // commands sent through writeCommandAwait have an entry, so for plain writeCommand
        // failures nothing is resumed.
        val currentCommand = currentByteBean?.bytes
        currentCommand?.let {
            mCommandMap[it]
        }?.resumeWithException(RuntimeException("请稍后再试"))
        currentCommand?.let {
            mCommandMap.remove(it)
        }
    }

    /** 发送数据 */
    internal fun writeCommandToDevice(command: ByteArray, listener: ((Boolean) -> Unit)? = null) {
        // Commands longer than three bytes are logged as 't' entries alongside the 'r' and 'e'
        // entries from the receive side; shorter ones are written without logging.
        if (command.size > 3) {
            MMKVTools.commandList.add(
                CommandUploadBean(
                    t = command.joinToString(separator = "") { "0x%02X ".format(it) }
                )
            )
        }

        val str = command.joinToString(separator = ", ") { "%02x".format(it) }

        // The target is the device stored in MMKVTools.connectedDevice, not connectedMac.
        val device = MMKVTools.connectedDevice.value?.dev
        if (device != null) {
            // The UUID flag chooses between the two service and characteristic pairs; the
            // listener, when given, receives true from onWriteSuccess and false from
            // onWriteFailure.
            BleManager.getInstance().write(
                device,
                if (isHaierUuid) "00005500-d102-11e1-9b23-00025b00a5a5" else "CDEACB80-5235-4C07-8846-93A37EE6B86D",
                if (isHaierUuid) "00005501-d102-11e1-9b23-00025b00a5a5" else "CDEACB82-5235-4C07-8846-93A37EE6B86D",
                command,
                object : BleWriteCallback() {
                    override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray?) {
                        LogUtils.d(TAG, "发送成功：$str")
                        listener?.invoke(true)
                    }

                    override fun onWriteFailure(exception: BleException?) {
                        LogUtils.e(TAG, "发送失败：${exception?.description}-$str")
                        listener?.invoke(false)
                    }
                })
        } else {
            LogUtils.e(TAG, "设备未连接")
            // Without a connected device, the whole queue is dropped and every stored
            // continuation fails.
            mCommandList.clear()
            // The continuations are copied and the map emptied before any is resumed, so each
            // waiter fails exactly once and the map is already empty when resumed code runs.
            val pending = mCommandMap.values.toList()
            mCommandMap.clear()
            pending.forEach { it.resumeWithException(RuntimeException("设备未连接")) }
        }
    }

    /**
     * 打开特征通知
     * @param device 设备
     * @param notify 通知特征值
     * @param serviceUuid 服务uuid
     * @param notifyUuid 通知uuid
     */
    internal fun openNotify(
        device: BleDevice,
        notify: BluetoothGattCharacteristic,
        serviceUuid: String,
        notifyUuid: String
    ) {
        // Enables notifications on the given characteristic. Every received packet is passed to
        // notifyData, a failure retries while openNotifyCount is positive, and success starts the
        // connect handshake.
        BleManager.getInstance().notify(
            device,
            serviceUuid,
            notifyUuid,
            notify,
            object : BleNotifyCallback() {
                override fun onCharacteristicChanged(dataByte: ByteArray?) {
                    dataByte?.let { notifyData(it) }
                }

                override fun onNotifyFailure(exception: BleException?) {
                    LogUtils.e(TAG, "通知开启失败：${exception?.description}")

                    // Example: with openNotifyCount at 3, three retries follow the first failure,
                    // four attempts in all, before the counter is set back to 3 and the device is
                    // disconnected. Each retry is launched in mCoroutineScope rather than run
                    // inside the callback.
                    if (openNotifyCount > 0) {
                        mCoroutineScope.launch {
                            openNotifyCount--
                            openNotify(device, notify, serviceUuid, notifyUuid)
                        }
                    } else {
                        openNotifyCount = 3
                        disConnect()
                    }
                }

                override fun onNotifySuccess() {
                    // The command log is emptied so it holds only traffic from this connection
                    // onward.
                    MMKVTools.commandList.clear()

                    LogUtils.d(TAG, "通知开启成功")

                    // 开启成功后，发送连接指令，通过后再进行后续的操作
                    mConnectWriteJob = this@BleService.lifecycleScope.launchLoading {
                        writeCommandToDevice(CommandUtils.BLE_CONNECT)
                        writeCommandAwait(CommandUtils.DEVICE_SERIAL)
                        writeCommandAwait(CommandUtils.DEVICE_VERSION)
                    }
                }
            })
    }

    /**
     * Handle to the handshake launched in onNotifySuccess; each successful notify replaces it.
     */
    internal var mConnectWriteJob: Job? = null

    /**
     * 指令解析
     */
    private fun dealData(bytes: ByteArray) {
        // Handles one complete frame, bytes[0] being 0x02 and the last byte 0x03, by the letter in
        // bytes[1]. Frames of types T, G, Y, '0' and '1' are not logged, all others are added as
        // 'r' entries. Branches read fixed indexes, so a frame shorter than its branch expects
        // throws IndexOutOfBoundsException, which notifyData catches.
        if (bytes[1] != 'T'.code.toByte() &&
            bytes[1] != 'G'.code.toByte() &&
            bytes[1] != 'Y'.code.toByte() &&
            bytes[1] != '0'.code.toByte() &&
            bytes[1] != '1'.code.toByte()
        ) {
            MMKVTools.commandList.add(
                CommandUploadBean(
                    r = bytes.joinToString(separator = "") { "0x%02X ".format(it) }
                )
            )
        }

        // 至少有3位数据
        if (bytes.size < 3) return
        when {
            // Serial frame: bytes[3] goes through toAscii and is stored as the device type, and
            // the bytes from index 4 up to the one before the trailer form the serial, e.g.
            // indexes 4 and 5 of a seven-byte frame. Frames of six bytes or fewer leave the serial
            // empty.
            bytes[1] == 'S'.code.toByte() && bytes[2] == 'N'.code.toByte() -> {
                LogUtils.d(TAG, "序列号：${byteToString(bytes)}")
                val model = bytes[3].toAscii()
                MMKVTools.deviceType = model
                var serial = ""
                if (bytes.size > 6) {
                    serial = ConvertUtils.bytes2String(bytes.toList().subList(4, bytes.size - 1).toByteArray())
                }
                LogUtils.i(TAG, "设备类型：$model  序列号：$serial")

                // 保存序列号
                MMKVTools.registerSerial = serial
                connectedMac?.model = model
                connectedMac?.serial = serial
                // The remembered device is replaced by connectedMac with its model and serial,
                // which scanDevice later uses for automatic reconnection.
                connectedMac?.let { MMKVTools.deviceBean = it }

                // 序列号指令完成
                currentByteBean?.bytes?.let {
                    // Resumes whichever command is current, relying on the serial request being
                    // the one in flight; this, not the 'r' acknowledgement, is what completes
                    // writeCommandAwait for the serial request.
                    mCommandMap[it]
                }?.resume(true)
                currentByteBean?.bytes?.let {
                    mCommandMap.remove(it)
                }

                // Same resets as on a matched 'r' acknowledgement and in onCommandWriteFail.
                retryCount = 3
                isCommandWait = false

                LiveDataBus.with("serial").postValue(serial)
            }

            bytes[1] == 'A'.code.toByte() -> {
                // Each alarm digit is the byte minus '0', or -1 when the frame is too short to
                // hold it before the trailer; a six-byte frame fills byte0 to byte2 and leaves
                // byte3 to byte6 at -1.
                val byte0 = if (bytes.size > 3) bytes[2] - '0'.code.toByte() else -1
                val byte1 = if (bytes.size > 4) bytes[3] - '0'.code.toByte() else -1
                val byte2 = if (bytes.size > 5) bytes[4] - '0'.code.toByte() else -1
                val byte3 = if (bytes.size > 6) bytes[5] - '0'.code.toByte() else -1
                val byte4 = if (bytes.size > 7) bytes[6] - '0'.code.toByte() else -1
                val byte5 = if (bytes.size > 8) bytes[7] - '0'.code.toByte() else -1
                val byte6 = if (bytes.size > 9) bytes[8] - '0'.code.toByte() else -1
                val warn = AlarmData(byte0, byte1, byte2, byte3, byte4, byte5, byte6)
                LogUtils.i("数据解析", "报警信息 $warn")
                EventBus.getDefault().post(warn)
            }

            // The B, D, E, F, H, J, Q, U and X frames are only logged and change no state.
            bytes[1] == 'B'.code.toByte() -> {
                LogUtils.i("数据解析", "盆腔肌力：${byteToInt(bytes[2], bytes[3])} 级")
            }

            bytes[1] == 'C'.code.toByte() -> {
                // One channel digit and three strength digits: 02 'C' '1' '0' '4' '5' 03 gives
                // channel 1 and strength 45, published as [1, 45] under "strength".
                val channel = byteToInt(bytes[2])
                val value = byteToInt(bytes[3], bytes[4], bytes[5])
                LogUtils.i("数据解析", "通道：$channel，强度：$value")

                LiveDataBus.with("strength").value = intArrayOf(channel, value)
            }

            bytes[1] == 'D'.code.toByte() -> {
                LogUtils.i(
                    "数据解析",
                    "通道：${byteToInt(bytes[2])}，剩余时间：${byteToInt(bytes[3], bytes[4])}"
                )
            }

            bytes[1] == 'E'.code.toByte() -> {
                LogUtils.i("数据解析", "通道状态：${byteToInt(bytes[2], bytes[3])}")
            }

            bytes[1] == 'F'.code.toByte() -> {
                LogUtils.i(
                    "数据解析",
                    "通道：${(bytes[2] - '0'.code.toByte())}，波形：${byteToInt(bytes[3], bytes[4], bytes[5])}"
                )
            }

            bytes[1] == 'G'.code.toByte() -> {
                // A one-digit battery level, published only when deviceAuthorityBean says
                // isBatter; otherwise -1 is published.
                val num = byteToInt(bytes[2])
                LiveDataBus.with("battery").value =
                    if (MMKVTools.deviceAuthorityBean.value?.isBatter == true) num
                    else -1
            }

            bytes[1] == 'H'.code.toByte() -> {
                LogUtils.i("数据解析", "界面信息：${bytes[2] - '0'.code.toByte()}")
            }

            bytes[1] == 'I'.code.toByte() -> {
                // Device power-off: the remembered device is cleared so the next scan does not
                // auto-connect, a running session is ended as accidental, and the disconnect
                // callback runs with a null device.
                LogUtils.i("数据解析", "设备关机")
                MMKVTools.deviceBean = null
                drillStopAccident()
                bleConnectCallback.onDisConnected(false, null, null, 0)
            }

            bytes[1] == 'J'.code.toByte() -> {
                LogUtils.i(
                    "数据解析",
                    "同步输出通道：${byteToInt(bytes[2], bytes[3])} 状态：${(bytes[4] - '0'.code.toByte())}"
                )
            }

            bytes[1] == 'K'.code.toByte() -> {
                // Three lease-count digits, written into the current authority bean if there is
                // one and then published.
                val count = byteToInt(bytes[2], bytes[3], bytes[4])
                LogUtils.i("数据解析", "租赁次数：$count")

                MMKVTools.deviceAuthorityBean.value?.leaseCount = count
                LiveDataBus.with("leaseCount").value = count
            }

            bytes[1] == 'L'.code.toByte() -> {
                val value = byteToInt(bytes[2])
                LogUtils.i("数据解析", "当前音量：$value")

                LiveDataBus.with("volume").value = value
            }

            // Assessment stages picked by bytes[2]: five digits over 100 and three digits over
            // 100, so '0','1','2','3','4' gives 12.34. Once stages 0 to 4 have each set their
            // first field, drillState becomes DRILL_APPRAISAL_REPORT, and every further 'O' frame
            // sets it and posts the event again.
            bytes[1] == 'O'.code.toByte() -> {
                when (bytes[2]) {
                    '0'.code.toByte() -> {
                        val avg = byteToInt(
                            bytes[3],
                            bytes[4],
                            bytes[5],
                            bytes[6],
                            bytes[7]
                        ) / 100.0f
                        val byxs = byteToInt(bytes[8], bytes[9], bytes[10]) / 100.0f
                        LogUtils.i("数据解析", "前静息阶段平均值：$avg 变异系数：$byxs")
                        mSaveReq?.reportData?.wbbavgv = "$avg"
                        mSaveReq?.reportData?.wbbcvv = "$byxs"
                    }

                    '1'.code.toByte() -> {
                        val max = byteToInt(
                            bytes[3],
                            bytes[4],
                            bytes[5],
                            bytes[6],
                            bytes[7]
                        ) / 100.0f
                        val time = byteToInt(bytes[8], bytes[9], bytes[10]) / 100.0f
                        LogUtils.i("数据解析", "快速收缩阶段最大值：$max 放松时间：$time")
                        mSaveReq?.reportData?.fssmav = "$max"
                        mSaveReq?.reportData?.fsrrtv = "$time"
                    }

                    '2'.code.toByte() -> {
                        val avg = byteToInt(
                            bytes[3],
                            bytes[4],
                            bytes[5],
                            bytes[6],
                            bytes[7]
                        ) / 100.0f
                        val byxs = byteToInt(bytes[8], bytes[9], bytes[10]) / 100.0f
                        val time = byteToInt(bytes[11], bytes[12], bytes[13]) / 100.0f
                        LogUtils.i(
                            "数据解析",
                            "慢收缩阶段平均值：$avg 变异系数：$byxs 放松时间：$time"
                        )

                        mSaveReq?.reportData?.sssavgv = "$avg"
                        mSaveReq?.reportData?.ssscvv = "$byxs"
                        mSaveReq?.reportData?.ssrrtv = "$time"
                    }

                    '3'.code.toByte() -> {
                        val avg = byteToInt(
                            bytes[3],
                            bytes[4],
                            bytes[5],
                            bytes[6],
                            bytes[7]
                        ) / 100.0f
                        val byxs = byteToInt(bytes[8], bytes[9], bytes[10]) / 100.0f
                        LogUtils.i("数据解析", "后静息阶段平均值：$avg 变异系数：$byxs")

                        mSaveReq?.reportData?.wabavgv = "$avg"
                        mSaveReq?.reportData?.wabcvv = "$byxs"
                    }

                    '4'.code.toByte() -> {
                        // Stage 4 values are plain integers, not divided by 100.
                        val icilfp = byteToInt(bytes[3], bytes[4], bytes[5])
                        val iicilfp = byteToInt(bytes[6], bytes[7], bytes[8])
                        val teaev = byteToInt(bytes[9], bytes[10], bytes[11])
                        LogUtils.i(
                            "数据解析",
                            "参与度I类肌疲劳度：$icilfp 变异系数：$iicilfp 腹肌参与度：$teaev"
                        )

                        mSaveReq?.reportData?.cifpv = "$icilfp"
                        mSaveReq?.reportData?.ciifpv = "$iicilfp"
                        mSaveReq?.reportData?.teav = "$teaev"
                    }
                }

                if (mSaveReq?.reportData?.wbbavgv != null &&
                    mSaveReq?.reportData?.fssmav != null &&
                    mSaveReq?.reportData?.sssavgv != null &&
                    mSaveReq?.reportData?.wabavgv != null &&
                    mSaveReq?.reportData?.cifpv != null
                ) {
                    drillState = DRILL_APPRAISAL_REPORT
                }
            }

            bytes[1] == 'P'.code.toByte() -> {
                when (bytes[2]) {
                    '1'.code.toByte() -> {
                        val value = byteToInt(bytes[3], bytes[4], bytes[5])
                        LogUtils.i("数据解析", "充气气压：$value mmHg")
                    }

                    '6'.code.toByte() -> {
                        // The first complete pressure report wins: once apsrv is set, later P6
                        // frames are ignored until drillSave replaces reportData. The frame must
                        // reach index 19, hence the 20-byte minimum.
                        if (mSaveReq?.reportData?.apsrv != null) {
                            return
                        }

                        if (bytes.size < 20) {
                            LogUtils.i("数据解析", "压力评估数据错误")
                            return
                        }

                        val rest: Int = byteToInt(bytes[3], bytes[4], bytes[5])
                        val shrink: Int = byteToInt(bytes[6], bytes[7], bytes[8])
                        // Two digits over 10: '1','5' gives 1.5.
                        val iTime = byteToInt(bytes[9], bytes[10]) / 10f
                        val iShrink = byteToInt(bytes[11], bytes[12], bytes[13])
                        val iiShrinkCount = byteToInt(bytes[14])
                        val iiShrink = byteToInt(bytes[15], bytes[16], bytes[17])
                        val iLevel = byteToInt(bytes[18])
                        val iiLevel = byteToInt(bytes[19])

                        mSaveReq?.reportData?.apsrv = "$rest"
                        mSaveReq?.reportData?.apssv = "$shrink"
                        mSaveReq?.reportData?.apcistv = "$iTime"
                        mSaveReq?.reportData?.apcissv = "$iShrink"
                        mSaveReq?.reportData?.apciiscv = "$iiShrinkCount"
                        mSaveReq?.reportData?.apciifsv = "$iiShrink"
                        mSaveReq?.reportData?.apciv = "$iLevel"
                        mSaveReq?.reportData?.apcilvv = "$iLevel"
                        mSaveReq?.reportData?.apciiv = "$iiLevel"
                        mSaveReq?.reportData?.apciilvv = "$iiLevel"
                        // The overall level is the integer mean of the two levels, so 3 and 4 give
                        // 3, which getLevelStr turns into both apsav and drillData.result.
                        mSaveReq?.reportData?.apsav =
                            mSaveReq?.reportData?.getLevelStr((iLevel + iiLevel) / 2)
                        mSaveReq?.drillData?.result =
                            mSaveReq?.reportData?.getLevelStr((iLevel + iiLevel) / 2)

                        LogUtils.i(
                            "数据解析",
                            "压力评估报告 rest = $rest,shrink = $shrink," +
                                    "iTime = $iTime,iShrink = $iShrink,iiShrinkCount = $iiShrinkCount," +
                                    "iiShrink = $iiShrink,iLevel = $iLevel,iiLevel = $iiLevel"
                        )

                        drillState = DRILL_APPRAISAL_REPORT
                    }
                }
            }

            bytes[1] == 'Q'.code.toByte() -> {
                LogUtils.d("数据解析", "收到Q指令：${byteToString(bytes)}")
            }

            bytes[1] == 'U'.code.toByte() -> {
                LogUtils.i(
                    "数据解析",
                    "触发训练肌电值设置通道：${byteToInt(bytes[2])}，肌电值：${byteToInt(bytes[3], bytes[4], bytes[5], bytes[6])}"
                )
            }

            // Acknowledgement frames: bytes[2] is the letter of the command being acknowledged;
            // 'rT' frames are not logged.
            bytes[1] == 'r'.code.toByte() -> {
                if (bytes[2] != 'T'.code.toByte()) {
                    LogUtils.i("响应指令：${byteToString(bytes)}")
                }

                // 当存在等待回复对象时，把等待的指令对象移除，并记录成功
                if (currentByteBean?.bytes?.get(1) == bytes[2]) {
                    if (currentByteBean?.bytes?.size == 5 &&
                        currentByteBean?.bytes?.get(1) == 'A'.code.toByte() &&
                        currentByteBean?.bytes?.get(2) == '8'.code.toByte() &&
                        currentByteBean?.bytes?.get(3) == '1'.code.toByte()
                    ) {
                        LogUtils.d("序列号回传")
                    } else {
                        LogUtils.d(
                            String.format("移除等待：0x%X", bytes[2])
                        )
                        currentByteBean?.bytes?.let {
                            mCommandMap[it]
                        }?.resume(true)
                        currentByteBean?.bytes?.let {
                            mCommandMap.remove(it)
                        }

                        retryCount = 3
                        isCommandWait = false

                        // A matched acknowledgement also hides the loading indicator through
                        // LiveDataBus.
                        LiveDataBus.showLoading(false)
                    }
                }

                // For 'h' responses bytes[3] is the sub-command and bytes[4] the result, posted as
                // its raw byte code, so '1' is posted as 49, not 1.
                if (bytes[2] == 'h'.code.toByte()) {
                    when (bytes[3]) {
                        'a'.code.toByte() -> {
                            LogUtils.d("腹肌肌电值采集响应：${byteToString(bytes)}")
                            LiveDataBus.with("respondFunA").postValue(bytes[4].toInt())
                        }

                        'b'.code.toByte() -> {
                            LogUtils.d("读取腹部肌电值响应：${byteToString(bytes)}")
                            LiveDataBus.with("respondFunB").postValue(bytes[4].toInt())
                        }

                        'c'.code.toByte() -> {
                            LogUtils.d("盆底肌最大肌电位采集响应：${byteToString(bytes)}")
                            LiveDataBus.with("respondFunC").postValue(bytes[4].toInt())
                        }

                        'd'.code.toByte() -> {
                            LogUtils.d("读取盆底肌最大肌电位值响应：${byteToString(bytes)}")
                            LiveDataBus.with("respondFunD").postValue(bytes[4].toInt())
                        }

                        'e'.code.toByte() -> {
                            LogUtils.d("设置功能模块及治疗序列信息响应：${byteToString(bytes)}")
                            LiveDataBus.with("respondFunE").postValue(bytes[4].toInt())
                        }

                        'g'.code.toByte() -> {
                            if (bytes[4] == '1'.code.toByte()) {
                                LogUtils.e("记录读取失败")
                            } else {
                                LogUtils.d("可以读取记录")
                            }
                        }

                        'i'.code.toByte() -> {
                            LogUtils.d("i指令响应：${byteToString(bytes)}")
                        }
                    }
                }
            }

            // Version frame: with 11 bytes, eight digits, the first four form the hardware and the
            // next four the software version, so digits 1 2 0 3 1 0 0 5 give 1.2.03 and 1.0.05;
            // any other length reads four digits as 1.2 and 0.3.
            bytes[1] == 'V'.code.toByte() -> {
                val hardware: String
                val software: String

                val ma = byteToInt(bytes[2])
                val mi = byteToInt(bytes[3])
                val ba = byteToInt(bytes[4])
                val bi = byteToInt(bytes[5])
                if (bytes.size == 11) {
                    val ma2 = byteToInt(bytes[6])
                    val mi2 = byteToInt(bytes[7])
                    val ba2 = byteToInt(bytes[8])
                    val bi2 = byteToInt(bytes[9])

                    hardware = "$ma.$mi.$ba$bi"
                    software = "$ma2.$mi2.$ba2$bi2"
                } else {
                    hardware = "$ma.$mi"
                    software = "$ba.$bi"
                }

                LogUtils.i("数据解析", "设备硬件版本：$hardware，软件版本：$software")
                // The versions are stored on connectedMac and persisted; without a connectedMac
                // only the LiveDataBus value is published.
                connectedMac?.let { mac ->
                    mac.hardwareVersion = hardware
                    mac.softwareVersion = software

                    MMKVTools.deviceBean = mac
                }

                LiveDataBus.with("version").value = arrayOf(hardware, software)
            }

            bytes[1] == 'X'.code.toByte() -> {
                LogUtils.i("数据解析", "触发训练放电状态：${byteToInt(bytes[2])}")
            }

            bytes[1] == 'Y'.code.toByte() -> {
                // One channel digit and a four-digit value, sent as a ValueEvent.
                EventBus.getDefault().post(ValueEvent(byteToInt(bytes[2]), byteToInt(bytes[3], bytes[4], bytes[5], bytes[6])))
            }

            // The type letter doubles as the hundreds digit: 02 '1' '2' '3' 03 gives ValueEvent(0,
            // 123), and 02 '0' '4' '5' 03 gives 45.
            bytes[1] == '0'.code.toByte() || bytes[1] == '1'.code.toByte() -> {
                val count = byteToInt(bytes[1], bytes[2], bytes[3])
                EventBus.getDefault().post(ValueEvent(0, count))
            }

            // Device-initiated 'h' frames, with bytes[2] picking the sub-type; the fixed size
            // checks in a, b and c drop frames of any other length.
            bytes[1] == 'h'.code.toByte() -> {
                when (bytes[2]) {
                    'a'.code.toByte() -> {
                        if (bytes.size == 8) {
                            val value = byteToInt(bytes[3], bytes[4], bytes[5], bytes[6])
                            LogUtils.d("腹肌肌电最大值：$value")
                            EventBus.getDefault().post(ValueEvent(11, value))
                        }
                    }

                    'b'.code.toByte() -> {
                        // Value and threshold share one Int, the value shifted left by 16 bits
                        // plus the threshold: 5 and 300 give 5*65536+300 = 327980, which splits
                        // back cleanly while the threshold stays below 65536.
                        if (bytes.size == 12) {
                            val value = byteToInt(bytes[3], bytes[4], bytes[5], bytes[6])
                            val time = byteToInt(bytes[7], bytes[8], bytes[9], bytes[10])
                            LogUtils.d("盆底肌肌电最大值：$value，阈值：$time")
                            EventBus.getDefault().post(
                                ValueEvent(
                                    12,
                                    value.shl(16) + time
                                )
                            )
                        }
                    }

                    'c'.code.toByte() -> {
                        if (bytes.size == 8) {
                            val value = byteToInt(bytes[3], bytes[4], bytes[5], bytes[6])
                            LogUtils.d("盆底肌肌电值：$value")
                            EventBus.getDefault().post(ValueEvent(13, value))
                        }
                    }

                    'd'.code.toByte() -> {
                        // Assessment stage results picked by bytes[3] from '0' to '6'; each
                        // recognised stage is also appended as hex text to pgByteData, which
                        // drillSave stores for typeId 11.
                        if (bytes[3] == '0'.code.toByte()) {
                            val avg =
                                byteToInt(
                                    bytes[4],
                                    bytes[5],
                                    bytes[6],
                                    bytes[7],
                                    bytes[8]
                                ) / 100.0f
                            val durvriable =
                                byteToInt(bytes[9], bytes[10], bytes[11]) / 100.0f
                            val fs = byteToInt(bytes[12], bytes[13], bytes[14])
                            LogUtils.i(
                                "数据解析",
                                "前静息阶段->平均值：$avg，变异系数：$durvriable，得分：$fs"
                            )

                            mSaveReq?.reportData?.wbbavgv = "$avg"
                            mSaveReq?.reportData?.wbbcvv = "$durvriable"
                            mSaveReq?.reportData?.rrscorewb = "$fs"

                            pgByteData.add(byteToString(bytes))
                        } else if (bytes[3] == '1'.code.toByte()) {
                            val max = byteToInt(
                                bytes[4],
                                bytes[5],
                                bytes[6],
                                bytes[7],
                                bytes[8]
                            ) / 100.0f
                            val rise = byteToInt(bytes[9], bytes[10], bytes[11]) / 100.0f
                            val recover = byteToInt(bytes[12], bytes[13], bytes[14]) / 100.0f
                            val fs = byteToInt(bytes[15], bytes[16], bytes[17])
                            LogUtils.i(
                                "数据解析",
                                "快肌阶段->最大值：$max，上升时间：$rise，恢复时间：$recover，得分：$fs"
                            )

                            mSaveReq?.reportData?.fssmav = "$max"
                            mSaveReq?.reportData?.fssstv = "$rise"
                            mSaveReq?.reportData?.fsrrtv = "$recover"
                            mSaveReq?.reportData?.rrscorefs = "$fs"

                            pgByteData.add(byteToString(bytes))
                        } else if (bytes[3] == '2'.code.toByte()) {
                            val avg = byteToInt(
                                bytes[4],
                                bytes[5],
                                bytes[6],
                                bytes[7],
                                bytes[8]
                            ) / 100.0f
                            val byxs = byteToInt(bytes[9], bytes[10], bytes[11]) / 100.0f
                            val fs = byteToInt(bytes[12], bytes[13], bytes[14])
                            LogUtils.i(
                                "数据解析",
                                "慢肌阶段->平均值：$avg，变异系数：$byxs，得分：$fs"
                            )

                            mSaveReq?.reportData?.sssavgv = "$avg"
                            mSaveReq?.reportData?.ssscvv = "$byxs"
                            mSaveReq?.reportData?.rrscoress = "$fs"

                            pgByteData.add(byteToString(bytes))
                        } else if (bytes[3] == '3'.code.toByte()) {
                            val avg = byteToInt(
                                bytes[4],
                                bytes[5],
                                bytes[6],
                                bytes[7],
                                bytes[8]
                            ) / 100.0f
                            val byxs = byteToInt(bytes[9], bytes[10], bytes[11]) / 100.0f
                            val bz = byteToInt(bytes[12], bytes[13]) / 10.0f
                            val fs = byteToInt(bytes[14], bytes[15], bytes[16])
                            LogUtils.i(
                                "数据解析",
                                "耐力测试阶段->平均值：$avg，变异系数：$byxs，比值：$bz，得分：$fs"
                            )

                            mSaveReq?.reportData?.eseavgv = "$avg"
                            mSaveReq?.reportData?.esecvv = "$byxs"
                            mSaveReq?.reportData?.eseorv = "$bz"
                            mSaveReq?.reportData?.rrscorees = "$fs"

                            pgByteData.add(byteToString(bytes))
                        } else if (bytes[3] == '4'.code.toByte()) {
                            val avg = byteToInt(
                                bytes[4],
                                bytes[5],
                                bytes[6],
                                bytes[7],
                                bytes[8]
                            ) / 100.0f
                            val byxs = byteToInt(bytes[9], bytes[10], bytes[11]) / 100.0f
                            val fs = byteToInt(bytes[12], bytes[13], bytes[14])
                            LogUtils.i(
                                "数据解析",
                                "后静息阶段->平均值：$avg，变异系数：$byxs 得分：$fs"
                            )

                            mSaveReq?.reportData?.wabavgv = "$avg"
                            mSaveReq?.reportData?.wabcvv = "$byxs"
                            mSaveReq?.reportData?.rrscorewa = "$fs"

                            pgByteData.add(byteToString(bytes))
                        } else if (bytes[3] == '5'.code.toByte()) {
                            val type1Digits = byteToInt(bytes[5], bytes[6], bytes[7])
                            // The sign byte decides the sign: '+' keeps the digits positive and
                            // any other byte negates them, so '-','0','1','2' gives -12.
                            val type1Fatigue = (bytes[4] == '+'.code.toByte()).let {
                                if (it) {
                                    type1Digits
                                } else {
                                    -type1Digits
                                }
                            }
                            val type2Digits = byteToInt(bytes[9], bytes[10], bytes[11])
                            val type2Fatigue = (bytes[8] == '+'.code.toByte()).let {
                                if (it) {
                                    type2Digits
                                } else {
                                    -type2Digits
                                }
                            }
                            val involvement = byteToInt(bytes[12], bytes[13], bytes[14])

                            LogUtils.i(
                                "数据解析",
                                "后静息阶段->I类肌疲劳度：$type1Fatigue，II类肌疲劳度：$type2Fatigue 腹肌参与度：$involvement"
                            )

                            mSaveReq?.reportData?.cifpv = "$type1Fatigue"
                            mSaveReq?.reportData?.ciifpv = "$type2Fatigue"
                            mSaveReq?.reportData?.teav = "$involvement"

                            pgByteData.add(byteToString(bytes))
                        } else if (bytes[3] == '6'.code.toByte()) {
                            val total = byteToInt(bytes[4], bytes[5], bytes[6])
                            val no = byteToInt(bytes[7], bytes[8], bytes[9])
                            LogUtils.i(
                                "数据解析",
                                "报告总结信息->总得分：$total，训练建议代码：$no"
                            )

                            mSaveReq?.reportData?.rrscoretotal = "$total"
                            mSaveReq?.reportData?.rrtextno = "$no"
                            mSaveReq?.reportData?.rrtext = MMKVTools.getRrtextnoText(no)

                            pgByteData.add(byteToString(bytes))
                        }

                        // This path needs seven fields, including eseavgv and rrscoretotal, before
                        // it reports DRILL_APPRAISAL_REPORT, while the 'O' path checks only five.
                        if (mSaveReq?.reportData?.wbbavgv != null &&
                            mSaveReq?.reportData?.fssmav != null &&
                            mSaveReq?.reportData?.sssavgv != null &&
                            mSaveReq?.reportData?.eseavgv != null &&
                            mSaveReq?.reportData?.wabavgv != null &&
                            mSaveReq?.reportData?.cifpv != null &&
                            mSaveReq?.reportData?.rrscoretotal != null
                        ) {
                            drillState = DRILL_APPRAISAL_REPORT
                        }
                    }

                    'e'.code.toByte() -> {
                        // Record count and upload time are published together as a Pair.
                        val count = byteToInt(bytes[3], bytes[4], bytes[5])
                        val time = byteToInt(bytes[6], bytes[7], bytes[8], bytes[9])
                        LogUtils.d("记录数量：$count，上传需要时间：$time")

                        LiveDataBus.with("respondRecord").postValue(Pair(count, time))
                    }

                    'f'.code.toByte() -> {
                        // Record transfer framing: sub-type '1' starts a fresh DeviceRecordBean,
                        // dropping any unfinished one, and '2' posts the current bean; the index
                        // digits are only logged.
                        val index = byteToInt(bytes[4], bytes[5], bytes[6])
                        when (bytes[3]) {
                            '1'.code.toByte() -> {
                                mRecordBean = DeviceRecordBean()
                                LogUtils.d("记录开始接收：$index")
                            }

                            '2'.code.toByte() -> {
                                LogUtils.d("记录停止接收：$index")

                                mRecordBean?.let {
                                    LiveDataBus.with("respondRecordBean").postValue(it)
                                }
                            }
                        }
                    }

                    'g'.code.toByte() -> {
                        // Record detail frames fill mRecordBean field by field, with bytes[7]
                        // choosing the field group; before the first 'hf' start frame mRecordBean
                        // is null and these values are dropped.
                        mRecordBean?.num = byteToInt(bytes[3], bytes[4], bytes[5])
                        mRecordBean?.recordType = bytes[6] - '0'.code.toByte()
                        when (bytes[7]) {
                            '0'.code.toByte() -> {
                                val type =
                                    byteToInt(bytes[8], bytes[9])
                                val index =
                                    byteToInt(bytes[10], bytes[11])
                                val seq =
                                    byteToInt(bytes[12], bytes[13])
                                mRecordBean?.seq = seq
                                val typeId = DataUtils.moduleToTypeId(type, index)
                                mRecordBean?.typeId = typeId
                                LogUtils.d("功能模块：$type，类型：$index，序号：$seq，类型id：$typeId")
                            }

                            '1'.code.toByte() -> {
                                val dateYear =
                                    byteToInt(bytes[8], bytes[9], bytes[10], bytes[11])
                                val dateMonth =
                                    byteToInt(bytes[12], bytes[13])
                                val dateDate =
                                    byteToInt(bytes[14], bytes[15])
                                val dateHour =
                                    byteToInt(bytes[16], bytes[17])
                                val dateMinute =
                                    byteToInt(bytes[18], bytes[19])
                                val dateSecond =
                                    byteToInt(bytes[20], bytes[21])
                                mRecordBean?.drillDate =
                                    "$dateYear-$dateMonth-$dateDate $dateHour:$dateMinute:$dateSecond"

                                LogUtils.d("日期：$dateYear-$dateMonth-$dateDate $dateHour:$dateMinute:$dateSecond")
                            }

                            '2'.code.toByte() -> {
                                val minute =
                                    byteToInt(bytes[8], bytes[9])
                                val second =
                                    byteToInt(bytes[10], bytes[11])
                                // Minutes and seconds become seconds: '0','2' and '3','0' give
                                // 2*60+30 = 150.
                                val time = minute * 60 + second
                                LogUtils.d("时长：$time")
                                mRecordBean?.duration = time
                            }

                            '3'.code.toByte() -> {
                                val max =
                                    byteToInt(bytes[8], bytes[9], bytes[10], bytes[11])
                                LogUtils.d("盆底肌最大值：$max")
                                mRecordBean?.pdjMaxValue = max
                            }

                            '4'.code.toByte() -> {
                                val max =
                                    byteToInt(bytes[8], bytes[9], bytes[10], bytes[11])
                                LogUtils.d("腹肌最大值：$max")
                                mRecordBean?.fjMaxValue = max
                            }

                            '5'.code.toByte() -> {
                                val value =
                                    byteToInt(bytes[8], bytes[9], bytes[10], bytes[11])
                                LogUtils.d("腹肌阈值：$value")
                                mRecordBean?.fjValue = value
                            }

                            '6'.code.toByte() -> {
                                val value = byteToInt(bytes[8], bytes[9], bytes[10])
                                LogUtils.d("最大强度：$value")
                                mRecordBean?.strengthMax = value
                            }

                            '7'.code.toByte() -> {
                                val value =
                                    byteToInt(bytes[8], bytes[9], bytes[10], bytes[11])
                                val time = bytes[12] - '0'.code.toByte()
                                // Four digits plus one tenth digit: 12 and '3' give 12.3.
                                val exceedTime = value + 0.1f * time
                                LogUtils.d("超出阈值时间：$exceedTime")
                                mRecordBean?.exceedValueTime = exceedTime
                            }

                            '8'.code.toByte() -> {
                                val behavior =
                                    byteToInt(bytes[8], bytes[9], bytes[10], bytes[11], bytes[12]) / 100.0f
                                val durvriable =
                                    byteToInt(bytes[13], bytes[14], bytes[15]) / 100.0f
                                val fs = byteToInt(bytes[16], bytes[17], bytes[18])
                                mRecordBean?.wbbavgv = "$behavior"
                                mRecordBean?.wbbcvv = "$durvriable"
                                mRecordBean?.rrscorewb = "$fs"

                                LogUtils.d("评估-前静息阶段，avg = $behavior，byxs = $durvriable，score = $fs")
                            }

                            '9'.code.toByte() -> {
                                val fsMax =
                                    byteToInt(
                                        bytes[8],
                                        bytes[9],
                                        bytes[10],
                                        bytes[11],
                                        bytes[12]
                                    ) / 100.0f
                                val spAvg =
                                    byteToInt(bytes[13], bytes[14], bytes[15]) / 100.0f
                                val spDurvriable =
                                    byteToInt(bytes[16], bytes[17], bytes[18]) / 100.0f
                                val spFs = byteToInt(bytes[19], bytes[20], bytes[21])
                                mRecordBean?.fssmav = "$fsMax"
                                mRecordBean?.fssstv = "$spAvg"
                                mRecordBean?.fsrrtv = "$spDurvriable"
                                mRecordBean?.rrscorefs = "$spFs"

                                LogUtils.d("评估-快速收缩阶段，kssMax = $fsMax，kssRestTime = $spAvg，restTime = $spDurvriable，score = $spFs")
                            }

                            ':'.code.toByte() -> {
                                val fsMax =
                                    byteToInt(
                                        bytes[8],
                                        bytes[9],
                                        bytes[10],
                                        bytes[11],
                                        bytes[12]
                                    ) / 100.0f
                                val spAvg =
                                    byteToInt(bytes[13], bytes[14], bytes[15]) / 100.0f
                                val spFs = byteToInt(bytes[16], bytes[17], bytes[18])
                                mRecordBean?.sssavgv = "$fsMax"
                                mRecordBean?.ssscvv = "$spAvg"
                                mRecordBean?.rrscoress = "$spFs"

                                LogUtils.d("评估-慢收缩阶段，mssAvg = $fsMax，mssByxs = $spAvg，mssRestTime = $spFs")
                            }

                            ';'.code.toByte() -> {
                                val fsMax =
                                    byteToInt(
                                        bytes[8],
                                        bytes[9],
                                        bytes[10],
                                        bytes[11],
                                        bytes[12]
                                    ) / 100.0f
                                val spAvg =
                                    byteToInt(bytes[13], bytes[14], bytes[15]) / 100.0f
                                val spDurvriable =
                                    byteToInt(bytes[16], bytes[17]) / 10.0f
                                val spFs = byteToInt(bytes[18], bytes[19], bytes[20])
                                mRecordBean?.eseavgv = "$fsMax"
                                mRecordBean?.esecvv = "$spAvg"
                                mRecordBean?.eseorv = "$spDurvriable"
                                mRecordBean?.rrscorees = "$spFs"

                                LogUtils.d("评估-耐力测试阶段，hjxAvg = $fsMax，hjxByxs = $spAvg，bz = $spDurvriable，score = $spFs")
                            }

                            '<'.code.toByte() -> {
                                val fsMax =
                                    byteToInt(
                                        bytes[8],
                                        bytes[9],
                                        bytes[10],
                                        bytes[11],
                                        bytes[12]
                                    ) / 100.0f
                                val spAvg =
                                    byteToInt(bytes[13], bytes[14], bytes[15]) / 100.0f
                                val spDurvriable =
                                    byteToInt(bytes[16], bytes[17], bytes[18])
                                mRecordBean?.wabavgv = "$fsMax"
                                mRecordBean?.wabcvv = "$spAvg"
                                mRecordBean?.rrscorewa = "$spDurvriable"

                                LogUtils.d("评估-后静息阶段，pdjFatigue = $fsMax，pdjFatigue2 = $spAvg，fjInvolvement = $spDurvriable")
                            }

                            '='.code.toByte() -> {
                                val type1Digits = byteToInt(bytes[9], bytes[10], bytes[11])
                                val type1Fatigue = (bytes[8] == '+'.code.toByte()).let {
                                    if (it) {
                                        type1Digits
                                    } else {
                                        -type1Digits
                                    }
                                }
                                val type2Digits = byteToInt(bytes[13], bytes[14], bytes[15])
                                val type2Fatigue = (bytes[12] == '+'.code.toByte()).let {
                                    if (it) {
                                        type2Digits
                                    } else {
                                        -type2Digits
                                    }
                                }
                                val involvement = byteToInt(bytes[16], bytes[17], bytes[18])
                                mRecordBean?.cifpv = "$type1Fatigue"
                                mRecordBean?.ciifpv = "$type2Fatigue"
                                mRecordBean?.teav = "$involvement"

                                LogUtils.d("评估-盆底肌疲劳度和腹肌参与度，pdjFatigue = $type1Fatigue，pdjFatigue2 = $type2Fatigue，fjInvolvement = $involvement")
                            }

                            '>'.code.toByte() -> {
                                val total = byteToInt(bytes[8], bytes[9], bytes[10])
                                val no = byteToInt(bytes[11], bytes[12], bytes[13])
                                mRecordBean?.rrscoretotal = "$total"
                                mRecordBean?.rrtextno = "$no"
                                mRecordBean?.rrtext = MMKVTools.getRrtextnoText(no)

                                LogUtils.d("评估-报告总结信息，totalScore = $total，proposal = $no，\n评价：${mRecordBean?.rrtext}")
                            }

                            '?'.code.toByte(), '@'.code.toByte() -> {
                                val values = mutableListOf<Int>()

                                // Four-digit values start at index 10, and the loop stops once
                                // fewer than four bytes remain from i; a 19-byte frame yields
                                // values from indexes 10 to 13 and 14 to 17.
                                for (i in 10 until bytes.size step 4) {
                                    if (i + 3 >= bytes.size) break
                                    val value = byteToInt(bytes[i], bytes[i + 1], bytes[i + 2], bytes[i + 3])
                                    values.add(value)
                                }

                                // '?' appends to line1 and '@' to line2.
                                if (bytes[7] == '?'.code.toByte()) {
                                    mRecordBean?.line1?.addAll(values)
                                } else {
                                    mRecordBean?.line2?.addAll(values)
                                }
                            }
                        }
                    }

                    'h'.code.toByte() -> {
                        // Stores the device's sequence number for this typeId in drillSeqMap; a
                        // later frame for the same typeId overwrites it.
                        val type = byteToInt(bytes[3], bytes[4])
                        val index = byteToInt(bytes[5], bytes[6])
                        val seq = byteToInt(bytes[7], bytes[8])
                        val typeId = DataUtils.moduleToTypeId(type, index)

                        LogUtils.d(
                            "序号功能模块：$type，类型：$index，序号：$seq，类型id：$typeId，名称：${
                                DataUtils.getProjectNameForTypeIdAndNum(typeId, seq)
                            }"
                        )

                        MMKVTools.drillSeqMap[typeId] = seq
                    }
                }
            }
        }
    }

    /**
     * 把ASCII数字字节转换为十进制数
     */
    private fun byteToInt(vararg bytes: Byte): Int {
        // Reads ASCII decimal digits, most significant first: '1','2','3' adds 3*1, 2*10 and 1*100
        // to give 123. Each byte counts as its code minus '0', so a non-digit still contributes,
        // e.g. ':' counts as 10, and no arguments give 0.
        var result = 0
        if (bytes.isEmpty()) return result
        result = if (bytes.size == 1) {
            (bytes[0] - '0'.code.toByte()).toInt()
        } else {
            var i = 0
            for (it in bytes.reversed()) {
                result += (it - '0'.code.toByte()) * 10.0.pow(i.toDouble()).toInt()
                i++
            }
            result
        }
        return result
    }

    /**
     * Each byte becomes "0x%02X " and joinToString adds its default ", " separator, so 02 03
     * becomes "0x02 , 0x03 "; null or empty input gives an empty string.
     */
    internal fun byteToString(bytes: ByteArray?): String {
        if (bytes == null || bytes.isEmpty()) return ""
        return bytes.joinToString {
            "0x%02X ".format(it)
        }
    }

    /**
     * Queue entry for one command. equals compares only the byte content and ignores isRetry, so
     * list operations treat two queued copies of the same command as equal, while mCommandMap
     * still keys on the array instance.
     */
    internal data class ByteBean(
        val bytes: ByteArray,
        val isRetry: Boolean = false
    ) {
        // 只比较字节内容
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as ByteBean
            return bytes.contentEquals(other.bytes)
        }

        override fun hashCode(): Int {
            return bytes.contentHashCode() * 31 + isRetry.hashCode()
        }
    }
}
