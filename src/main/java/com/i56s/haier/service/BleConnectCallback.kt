/*
 * Drives a device record through the BleService's three slots, connectPreMac (requested),
 * connectingMac (in progress) and connectedMac (connected), as the BLE library reports connection
 * events, and sets the record's state to 1, 2 or 0 so the device list dialog can show it. A
 * successful connection finds one of two GATT services, opens notifications and starts the write
 * loop posted on the service's handler. A failure or disconnect clears queued commands, fails the
 * command that is still waiting for an answer, resets the stored device details and scans again.
 * All state belongs to the service, so onStartConnect must run before the success or fail
 * callbacks, which only read connectingMac.
 */
package com.i56s.haier.service

import android.bluetooth.BluetoothGatt

import com.blankj.utilcode.util.ActivityUtils
import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleGattCallback
import com.clj.fastble.callback.BleMtuChangedCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.exception.BleException
import com.i56s.haier.R
import com.i56s.haier.activity.LimberUpActivity
import com.i56s.haier.activity.TrainCollectActivity
import com.i56s.haier.base.BaseDrillActivity
import com.i56s.haier.utils.DialogUtils
import com.i56s.haier.utils.LiveDataBus
import com.i56s.haier.utils.MMKVTools
import com.i56s.haier.utils.SoundUtils
import com.i56s.ktlib.utils.LogUtils
import com.i56s.ktlib.utils.ToastUtils

import java.util.UUID

import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 连接回调
 */
internal class BleConnectCallback(private val service: BleService) : BleGattCallback() {
    override fun onStartConnect() {
        LogUtils.d("蓝牙服务", "开始连接")
        //连接中状态记录
        service.connectingMac = service.connectPreMac
        service.connectingMac?.state = 1
        service.mBleDialog?.refreshList(service.connectingMac)
    }

    override fun onConnectFail(bleDevice: BleDevice?, exception: BleException?) {
        LogUtils.d("蓝牙服务", "连接失败:" + exception?.description)
        // The dialog is refreshed before connectingMac is cleared, because after that there is no
        // record left to pass.
        service.connectingMac?.state = 0
        service.mBleDialog?.refreshList(service.connectingMac)
        service.connectingMac = null
        service.connectedMac = null
        // 连接失败要做处理
        service.connectPreMac = null    //此mac地址使用过后置空，默认不重连
        service.scanDevice()
    }

    override fun onConnectSuccess(bleDevice: BleDevice?, gatt: BluetoothGatt?, status: Int) {
        LogUtils.d("蓝牙服务", "连接成功")
        // MTU 设置是异步的最好在 Gatt 初始化操作时设置，默认MTU固定大小是 23
        BleManager.getInstance().setMtu(bleDevice, 512, object :
            BleMtuChangedCallback() {
            override fun onSetMTUFailure(exception: BleException) {
            }

            override fun onMtuChanged(mtu: Int) {
            }
        })


        //连接结果记录
        service.connectedMac = service.connectingMac
        service.connectPreMac = null
        service.connectingMac = null
        service.connectedMac?.state = 2
        service.devTipsDialog?.dismiss()
        service.dismissBleDialog()
        //保存设备信息，作为下次重连使用
        if (!MMKVTools.isRegister) {
            // The device is stored as the reconnect target only when registration is not in
            // progress.
            LogUtils.d("保存已连接的mac地址")
            MMKVTools.deviceBean = service.connectedMac
        }
        MMKVTools.connectedDevice.postValue(service.connectedMac)
        SoundUtils.play(R.raw.sound_ble_connect_success)

        //查看特征和服务
        var gattService = gatt?.getService(UUID.fromString("CDEACB80-5235-4C07-8846-93A37EE6B86D"))
        // If the first service UUID is absent, the lookup falls back to the second one, and
        // gattService stays null only when neither exists.
        if (gattService == null)
            gattService = gatt?.getService(UUID.fromString("00005500-d102-11e1-9b23-00025b00a5a5"))
        if (gattService != null) {
            //设置特征蓝牙指令
            service.isHaierUuid = gattService.uuid.toString() == "00005500-d102-11e1-9b23-00025b00a5a5"
            LogUtils.e("蓝牙服务", "已获取服务特征:" + gattService.uuid)
            //开启通知
            var characteristic =
                gattService.getCharacteristic(UUID.fromString(if (service.isHaierUuid) "00005501-d102-11e1-9b23-00025b00a5a5" else "CDEACB81-5235-4C07-8846-93A37EE6B86D"))
            // Notifications are opened only if the characteristic exists, and bleDevice!! throws
            // if the library passed a null device.
            characteristic?.let {
                service.openNotify(
                    bleDevice!!,
                    it,
                    gattService.uuid.toString(),
                    it.uuid.toString()
                )
            }
            //设置写入特征
            characteristic =
                gattService.getCharacteristic(UUID.fromString(if (service.isHaierUuid) "00005501-d102-11e1-9b23-00025b00a5a5" else "CDEACB82-5235-4C07-8846-93A37EE6B86D"))
            if (characteristic != null) {
                LogUtils.e("蓝牙服务", "已获取写入特征")
                // Stale commands and every pending handler callback are dropped before mWriteRun
                // is posted, so leftovers from an earlier link are not carried into this one.
                service.mCommandList.clear()
                service.mHandler.removeCallbacksAndMessages(null)
                service.mHandler.post(service.mWriteRun)
            } else {
                LogUtils.e("蓝牙服务", "写入特征获取失败")
                ToastUtils.showToast("数据有误，断开连接")
                service.disConnect()
            }
        } else {
            LogUtils.e("蓝牙服务", "服务特征获取失败")
            ToastUtils.showToast("数据有误，断开连接")
            service.disConnect()
        }
    }

    override fun onDisConnected(
        isActiveDisConnected: Boolean,
        bleDevice: BleDevice?,
        gatt: BluetoothGatt?,
        status: Int
    ) {
        // The write loop and the connect-write job are stopped first, so nothing keeps writing
        // once the link is gone.
        service.mHandler.removeCallbacks(service.mWriteRun)
        service.mConnectWriteJob?.cancel()
        service.mConnectWriteJob = null
        // The command list is cleared only while registration is in progress and the connected
        // record has a model.
        if (MMKVTools.isRegister && service.connectedMac?.model != null) //注册进行的时候清除命令列表
            MMKVTools.commandList.clear()

        service.mModel.uploadDrillCommand("0", null)
        //关闭重连管理
        BleManager.getInstance().removeConnectGattCallback(bleDevice)
        LogUtils.e("蓝牙服务", "连接断开：$isActiveDisConnected")
        //处理数据指令
        service.mCommandMap[service.currentByteBean?.bytes]?.resumeWithException(RuntimeException("请稍后再试"))
        service.mCommandMap.remove(service.currentByteBean?.bytes)

        LiveDataBus.showLoading(false)
        //清空数据
        service.mCommandList.clear()
        service.mCommandMap.clear()
        MMKVTools.connectedDevice.postValue(null)
        // An active disconnect forgets the saved device entirely. Otherwise only hardwareVersion
        // and serial are cleared, and the record stays for reconnecting.
        if (isActiveDisConnected) MMKVTools.deviceBean = null
        MMKVTools.deviceBean?.hardwareVersion = null
        MMKVTools.deviceBean?.serial = null
        //更新列表
        val bean =
            service.scanDevices.find { it.bleMac == (bleDevice?.mac ?: "") }
        if (bean != null) {
            bean.state = 0
            service.mBleDialog?.refreshList(bean)
        }
        // A device that never reached connectedMac, for example after onConnectFail, returns here.
        // That skips the sound, the dialog, drillStop, the list reset and the rescan below.
        if (service.connectedMac == null) {
            LogUtils.e("蓝牙服务", "设备未连接，不做任何操作")
            return
        }
        // A null LiveData value counts as not drilling.
        val isBlunder = service.isDrilling().value ?: false //处于训练中状态,直接保存陷落训练数据
        if (isBlunder) {    //训练意外结束
            service.drillStopAccident()
        }
        // During DFU, both the sound and the disconnect dialog are suppressed.
        if (!service.isDfu) {
            if (!MMKVTools.isRegister)
                SoundUtils.play(R.raw.sound_ble_disconnect)
            if (!isActiveDisConnected) {
                LogUtils.e("蓝牙服务", "非人为断开")
                //弹出设备断开连接弹窗
                if ((service.devTipsDialog == null) && !isBlunder && MMKVTools.isHaier && ActivityUtils.getTopActivity() != null) {
                    service.devTipsDialog = DialogUtils.showTipsDialog(
                        ActivityUtils.getTopActivity(),
                        "设备已断开连接！",
                        dismissCallback = {
                            service.devTipsDialog = null    //恢复状态
                            //Tips:遥控界面启动后后弹出蓝牙断开，点击关闭提示框要退出遥控界面
                            if (ActivityUtils.getTopActivity() is BaseDrillActivity<*> ||
                                ActivityUtils.getTopActivity() is LimberUpActivity ||
                                ActivityUtils.getTopActivity() is TrainCollectActivity
                            ) {
                                ActivityUtils.getTopActivity().finish()
                            }
                        }
                    ).setOnConfirmListener { true }
                }
            } else {
                LogUtils.e("蓝牙服务", "人为断开，主动断开")
            }
        }
        LiveDataBus.with("battery").value = -1
        service.drillStop()
        // This runs after drillStop, so any handler messages that drillStop queued are also
        // removed.
        service.mHandler.removeCallbacksAndMessages(null)
        MMKVTools.deviceAuthorityBean.postValue(null)
        service.connectingMac = null
        service.connectedMac = null
        //清空命令执行锁
        service.isCommandWait = false
        //清空搜索列表后重新搜索
        service.scanDevices.clear()
        service.mBleDialog?.refreshList(null)
        LogUtils.d(
            "蓝牙服务",
            "断开后过滤器数据：${service.scanDevices.joinToString()}"
        )
        service.scanDevice()
        //有待连接设备时1秒后重新连接
        if (service.connectPreMac != null) {
            service.mCoroutineScope.launch {
                LogUtils.d("1秒后开始连接")
                delay(1000)
                LogUtils.d("开始连接")
                service.connectDevice(service.connectPreMac)
            }
        }
    }
}
