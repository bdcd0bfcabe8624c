/*
 * Runs a BLE firmware upgrade for the stored device. initCreate binds BleService and asks it for
 * the device version. The "version" bus message then fills the labels and deviceVersion. Tapping
 * start compares that version with the server's and shows the update dialog. Once the zip has
 * downloaded, a callback chain runs indicate, then writeDfuName, then writeDfu, then scanDfu, and
 * each step starts only from the previous step's success callback. scanDfu reconnects under a new
 * advertised name and hands the zip to the DFU service, whose events come back through
 * dfuProgressListener. mService.isDfu is set true before the rescan and cleared on connect
 * failure, disconnect, completion, abort or error.
 */
package com.i56s.haier.activity

import android.bluetooth.BluetoothGatt
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.IBinder
import android.text.TextUtils

import androidx.lifecycle.lifecycleScope

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleIndicateCallback
import com.clj.fastble.callback.BleScanAndConnectCallback
import com.clj.fastble.callback.BleWriteCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.exception.BleException
import com.clj.fastble.scan.BleScanRuleConfig
import com.i56s.haier.HaierApp
import com.i56s.haier.base.BaseActivity
import com.i56s.haier.databinding.ActivityHDfuBinding
import com.i56s.haier.orders.launchLoading
import com.i56s.haier.service.BleService
import com.i56s.haier.utils.CheckUtils
import com.i56s.haier.utils.CommandUtils
import com.i56s.haier.utils.DialogUtils
import com.i56s.haier.utils.LiveDataBus
import com.i56s.haier.utils.MMKVTools
import com.i56s.haier.vm.SettingModel
import com.i56s.ktlib.orders.setOnSingleClickListener
import com.i56s.ktlib.orders.visible
import com.i56s.ktlib.utils.LogUtils
import com.i56s.ktlib.utils.ToastUtils

import no.nordicsemi.android.dfu.DfuBaseService
import no.nordicsemi.android.dfu.DfuProgressListener
import no.nordicsemi.android.dfu.DfuServiceInitiator
import no.nordicsemi.android.dfu.DfuServiceListenerHelper

/**
 * 固件dfu升级页
 */
class DfuActivity : BaseActivity<ActivityHDfuBinding, SettingModel>() {
    /**
     * Software version from the "version" message. It stays empty until one arrives. Outside debug
     * builds an empty value means nothing to upgrade; otherwise it is compared with the server's
     * versionname.
     */
    private var deviceVersion = ""
    override fun getViewBinding(): ActivityHDfuBinding =
        ActivityHDfuBinding.inflate(layoutInflater)

    override fun getViewModel(): Class<SettingModel> = SettingModel::class.java

    override fun initCreate() {
        // Binding is asynchronous, so mService stays null until onServiceConnected runs, and every
        // mService?. call before then does nothing.
        bindService(Intent(mContext, BleService::class.java), mConnection, BIND_AUTO_CREATE)
        mBinding.dfuProgress.setAnimatorEnable(false)
        // Registered here and unregistered in onDestroy, so progress events reach this screen only
        // while it exists.
        DfuServiceListenerHelper.registerProgressListener(mContext, dfuProgressListener)
        mBinding.dfuName.text = MMKVTools.deviceBean?.bleName
        // The payload must hold at least two entries, hardware version at index 0 and software
        // version at index 1. A shorter array throws an index error here.
        LiveDataBus.with<Array<String>>("version").observe(this) {
            deviceVersion = it[1]
            mBinding.dfuHardwareVersion.text = "硬件版本：${it[0]}"
            mBinding.dfuSoftwareVersion.text = "软件版本：$deviceVersion"
        }
    }

    private var mService: BleService? = null
    private val mConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            if (service is BleService.LocalBinder) {
                mService = service.service
                // The version request is sent the moment the binder arrives; the labels change
                // only when a "version" bus message is observed.
                service.service.writeCommand(CommandUtils.DEVICE_VERSION)
            }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
        }
    }

    override fun initEvent() {
        mBinding.dfuStart.setOnSingleClickListener {
            if (!CheckUtils.checkedDeviceConnected())
                return@setOnSingleClickListener
            // Debug builds skip the empty-version guard, so the server check runs even if the
            // device never reported a version.
            if (!HaierApp.isDebug() && TextUtils.isEmpty(deviceVersion)) {
                ToastUtils.showToast("已经是最新版本")
                return@setOnSingleClickListener
            }
            // A null result from getVersion(1) ends the tap silently. Any mismatch counts as an
            // update, so a device on "1.2" with the server on "1.1" still gets the dialog.
            lifecycleScope.launchLoading {
                val version = mModel?.getVersion(1)
                if (version != null) {
                    if (deviceVersion != version.versionname) {
                        // Progress is reset before the dialog so a previous attempt's percentage
                        // is not shown for the new download.
                        mBinding.dfuProgress.setProgress(0)
                        mBinding.dfuProgressText.text = "0%"
                        mBinding.dfuSoftwareVersionNew.text = "软件版本：${version.versionname}"
                        DialogUtils.showUpdateDialog(
                            mContext,
                            version.versionname,
                            version.updatecontent,
                            false,
                            version.downloadurl,
                            true
                        )
                            .setOnDownloadStart {
                                mBinding.dfuUpdateIds.visible()
                            }
                            .setOnDownloadComplete {
                                // The button is disabled before the BLE chain starts, so a second
                                // tap cannot launch a second chain on the same device.
                                mBinding.dfuStart.isEnabled = false
                                mBinding.dfuStart.text = "升级中"
                                indicate(it.absolutePath)
                            }
                    } else {
                        ToastUtils.showToast("已经是最新版本")
                    }
                }
            }
        }
    }

    /**
     * Restores the scan rule that matches only devices named "Medical", with a 60000 ms (60 s)
     * timeout. It replaces the "Medical_Dfuing" rule that scanDfu installs, and runs after
     * completion, abort and error.
     */
    private fun resetBle() {
        val scanRuleConfig = BleScanRuleConfig.Builder()
            .setDeviceName(true, "Medical") // 只扫描指定广播名的设备
            .setAutoConnect(false)      // 连接时的autoConnect参数
            .setScanTimeOut(60000)              // 扫描超时时间
            .build()
        BleManager.getInstance().initScanRule(scanRuleConfig)
    }

    override fun onDestroy() {
        // Unbinds and unregisters before super.onDestroy so neither the service nor the DFU
        // library keeps calling into a destroyed activity.
        unbindService(mConnection)
        DfuServiceListenerHelper.unregisterProgressListener(mContext, dfuProgressListener)
        super.onDestroy()
    }

    /**
     * Only the started, progress and final-state callbacks touch the UI or the service flag; the
     * rest ignore their events.
     */
    private val dfuProgressListener = object : DfuProgressListener {
        override fun onDeviceConnecting(deviceAddress: String) {}
        override fun onDeviceConnected(deviceAddress: String) {}
        override fun onDfuProcessStarting(deviceAddress: String) {}
        override fun onDfuProcessStarted(deviceAddress: String) {
            mBinding.dfuStart.isEnabled = false
        }

        override fun onEnablingDfuMode(deviceAddress: String) {}
        override fun onProgressChanged(
            deviceAddress: String,
            percent: Int,
            speed: Float,
            avgSpeed: Float,
            currentPart: Int,
            partsTotal: Int
        ) {
            // The library's percent is shown as-is on the bar and as text, e.g. 42 becomes "42%".
            mBinding.dfuProgress.setProgress(percent)
            mBinding.dfuProgressText.text = "$percent%"
        }

        override fun onFirmwareValidating(deviceAddress: String) {

        }

        override fun onDeviceDisconnecting(deviceAddress: String?) {}
        override fun onDeviceDisconnected(deviceAddress: String) {

        }

        override fun onDfuCompleted(deviceAddress: String) {
            // Clears the flag and restores the normal scan rule before prompting. Confirming the
            // dialog relaunches the whole app rather than reconnecting here.
            mService?.isDfu = false
            resetBle()
            DialogUtils.showTipsDialog(mContext, "固件升级完成，请重新连接设备！")
                .setOnConfirmListener {
                    AppUtils.relaunchApp()
                    true
                }
            mBinding.dfuStart.text = "升级完成"
            LogUtils.e("升级完成：$deviceAddress")
        }

        override fun onDfuAborted(deviceAddress: String) {
            // Same cleanup as completion, but the dialog only informs and there is no relaunch.
            mService?.isDfu = false
            resetBle()
            DialogUtils.showTipsDialog(mContext, "发生未知错误，固件升级被中止，请稍后再试！")
            LogUtils.e("升级中止：$deviceAddress")
        }

        override fun onError(deviceAddress: String, error: Int, errorType: Int, message: String?) {
            // The numeric error code is written only to the log; the user sees a generic failure
            // message.
            mService?.isDfu = false
            resetBle()
            DialogUtils.showTipsDialog(mContext, "固件升级失败，请稍后再试！")
            LogUtils.e("升级失败：$deviceAddress，$error")
        }
    }

    /**
     * 接收发送升级指令
     */
    fun indicate(filePath: String) {
        // With no connected device nothing happens and no message is shown.
        val device = MMKVTools.connectedDevice.value?.dev
        if (device != null) {
            // Indications are enabled on this characteristic first; only on success does
            // writeDfuName run, so the following writes go to a characteristic already indicating.
            BleManager.getInstance().indicate(
                device,
                "0000FE59-0000-1000-8000-00805F9B34FB",
                "8ec90003-f315-4f60-9fb8-838830daea50",
                object : BleIndicateCallback() {
                    override fun onIndicateSuccess() {
                        writeDfuName(filePath, device)
                    }

                    override fun onIndicateFailure(exception: BleException?) {
                        LogUtils.e("onIndicateFailure失败" + exception?.description)
                    }

                    override fun onCharacteristicChanged(data: ByteArray?) {
                    }
                })
        }
    }


    private fun writeDfuName(filePath: String, device: BleDevice) {
        // Must equal the name scanDfu filters on, because the device is found again under this
        // advertised name.
        val name = "Medical_Dfuing"
        //发送dfu广播名称
        val array = arrayListOf<Byte>()
        // Payload is byte 2, a length byte, then the name's UTF-8 bytes. "Medical_Dfuing" is 14
        // bytes, giving 16 bytes: 2, 14, then the 14 name bytes. The and(0xff) keeps only the low
        // 8 bits of the length.
        array.add(2)
        array.add(name.toByteArray().size.and(0xff).toByte())
        array.addAll(name.toByteArray().toList())
        BleManager.getInstance().write(
            device,
            "0000FE59-0000-1000-8000-00805F9B34FB",
            "8ec90003-f315-4f60-9fb8-838830daea50",
            array.toByteArray(),
            object : BleWriteCallback() {
                override fun onWriteSuccess(
                    current: Int,
                    total: Int,
                    justWrite: ByteArray?
                ) {
                    LogUtils.e("duf名称修改成功")
                    // The next write is sent only after this one succeeds, keeping the two writes
                    // in order.
                    writeDfu(filePath, device)
                }

                override fun onWriteFailure(exception: BleException?) {
                    LogUtils.e("写入dfu名称失败" + exception?.description)
                }
            })

    }

    private fun writeDfu(filePath: String, device: BleDevice) {

        //发送升级指令
        BleManager.getInstance().write(
            device,
            "0000FE59-0000-1000-8000-00805F9B34FB",
            "8ec90003-f315-4f60-9fb8-838830daea50",
            byteArrayOf(1),
            object : BleWriteCallback() {
                override fun onWriteSuccess(
                    current: Int,
                    total: Int,
                    justWrite: ByteArray?
                ) {
                    LogUtils.e("进入dfu模式成功")
                    scanDfu(filePath)
                }

                override fun onWriteFailure(exception: BleException?) {
                    LogUtils.e("进入dfu模式失败" + exception?.description)
                }
            })
    }

    /**
     * 搜索设备升级
     */
    private fun scanDfu(filePath: String) {
        // Set before disconnectAllDevice, so the flag is already true when that disconnect occurs.
        mService?.isDfu = true
        BleManager.getInstance().disconnectAllDevice()
        val name = "Medical_Dfuing"
        LogUtils.e("搜索名称：Medical_Dfuing")
        // This replaces the global scan rule, which stays in force until resetBle restores the
        // "Medical" rule.
        BleManager.getInstance().initScanRule(
            BleScanRuleConfig.Builder()
                .setDeviceName(true, name)
                .build()
        )

        // Scans with the rule above and connects to the first match; the connected device's mac
        // and name feed the DFU initiator.
        BleManager.getInstance().scanAndConnect(
            object : BleScanAndConnectCallback() {
                override fun onScanStarted(success: Boolean) {}
                override fun onStartConnect() {}
                override fun onConnectFail(bleDevice: BleDevice?, exception: BleException?) {
                    // A failed connection only clears the flag and logs; no dialog is shown and
                    // the start button stays disabled.
                    mService?.isDfu = false
                    LogUtils.e("dfu设备连接失败" + exception?.description)
                }

                override fun onConnectSuccess(
                    dev: BleDevice?,
                    gatt: BluetoothGatt?,
                    status: Int
                ) {
                    if (dev != null) {
                        // The initiator targets the reconnected device by mac, does not keep the
                        // bond, and uploads the downloaded zip at filePath.
                        val starter = DfuServiceInitiator(dev.mac)
                            .setDeviceName(dev.name)
                            .setKeepBond(false)
                            .setDisableNotification(true)
                            .setPacketsReceiptNotificationsEnabled(false)
                            .setPacketsReceiptNotificationsValue(10)
                            .setUnsafeExperimentalButtonlessServiceInSecureDfuEnabled(true)
                            //选择升级zip文件路径
                            .setZip(filePath)
                        // On Android O and later a notification channel must exist before the DFU
                        // service posts its foreground notification.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            DfuServiceInitiator.createDfuNotificationChannel(ActivityUtils.getTopActivity() as Context);
                        }
                        // The service class is loaded by name at runtime; if it is absent,
                        // Class.forName throws ClassNotFoundException inside this callback.
                        starter.start(
                            ActivityUtils.getTopActivity() as Context,
                            Class.forName("com.selviro.ysframework.dfu.DfuService") as Class<out DfuBaseService>
                        )
                    }
                }

                override fun onDisConnected(
                    isActiveDisConnected: Boolean,
                    device: BleDevice?,
                    gatt: BluetoothGatt?,
                    status: Int
                ) {
                    // Any disconnect of this scanned link clears the flag, whoever started it.
                    mService?.isDfu = false
                }

                override fun onScanning(result: BleDevice?) {
                }

                override fun onScanFinished(scanResult: BleDevice?) {
                    // A null result is logged without a name; in both branches the scan end is
                    // only logged.
                    if (scanResult == null) {
                        LogUtils.e("dfu设备搜索完成")
                    } else {
                        LogUtils.e("dfu设备搜索完成" + scanResult.getName())
                    }
                }
            }
        )
    }
}
