/*
 * Shows scan results from a device list in a centered popup. Row clicks, the refresh button and
 * the optional skip button become calls on the listeners the owner sets. The adapter reads the
 * same list object that was passed in, so changes to it appear only after refreshList or
 * refreshListAdd notifies the adapter. Refresh goes through requestPermission, so refreshListener
 * runs only once all three location and Bluetooth permissions are granted.
 */
package com.i56s.haier.dialog

import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.i56s.haier.R
import com.i56s.haier.adapter.BleAdapter
import com.i56s.haier.bean.DeviceBean
import com.i56s.haier.databinding.DialogHBleBinding
import com.i56s.ktlib.orders.gone
import com.i56s.ktlib.orders.setOnSingleClickListener
import com.i56s.ktlib.orders.visible
import com.i56s.ktlib.utils.ToastUtils
import com.lxj.xpopup.core.CenterPopupView

/**
 * 蓝牙连接：BleService 的搜索结果列表，连接、断开、刷新与跳过
 */
class BleDialog(
    context: Context,
    private var isScanning: Boolean,
    private val list: MutableList<DeviceBean>
) : CenterPopupView(context) {

    /**
     * Lazy, so binding waits until its first use in onCreate, when contentView holds the layout
     * from getImplLayoutId.
     */
    private val mBinding: DialogHBleBinding by lazy {
        DialogHBleBinding.bind(contentView)
    }

    private val mAdapter by lazy { BleAdapter(context, list) }

    /** 刷新按钮 */
    var refreshListener: (() -> Unit)? = null

    /** 跳过搜索，为空时不显示 */
    var skipListener: (() -> Unit)? = null

    /** 连接(true)或断开(false)设备 */
    var connectListener: ((Boolean, DeviceBean) -> Unit)? = null

    override fun getImplLayoutId(): Int = R.layout.dialog_h_ble

    override fun onCreate() {
        // Both the popup container and its parent are made transparent, so only the layout's own
        // background shows.
        centerPopupContainer.setBackgroundColor(Color.TRANSPARENT)
        (parent as View).setBackgroundColor(Color.TRANSPARENT)
        mBinding.bleList.layoutManager = LinearLayoutManager(context)
        mBinding.bleList.adapter = mAdapter
        // A row whose state is 2 yields false, a disconnect request, and any other state yields
        // true, a connect request.
        mAdapter.setOnConnectClickListener { _, data ->
            connectListener?.invoke(data.state != 2, data)
        }
        mBinding.bleRefresh.setOnSingleClickListener {
            requestPermission(true)
        }
        // skipListener is read only once, here, so it must be set before the popup is created for
        // the skip button to show. Setting it later leaves the button hidden.
        if (skipListener == null) {
            mBinding.bleSkip.gone()
        } else {
            mBinding.bleSkip.setOnSingleClickListener {
                dismiss()
                skipListener?.invoke()
            }
        }
        setScanState(isScanning)
    }

    /**
     * 申请蓝牙与定位权限，得到后按 isScan 开始搜索
     */
    fun requestPermission(isScan: Boolean) {
        XXPermissions.with(context)
            .permission(
                Permission.ACCESS_FINE_LOCATION,
                Permission.BLUETOOTH_SCAN,
                Permission.BLUETOOTH_CONNECT
            )
            .request(object : OnPermissionCallback {
                // Partial grants do nothing. requestPermission(false) only asks for the
                // permissions, without starting a refresh.
                override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                    if (allGranted && isScan) refreshListener?.invoke()
                }

                override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                    ToastUtils.showToast("请允许蓝牙与定位权限")
                }
            })
    }

    fun setScanState(isScanning: Boolean) {
        this.isScanning = isScanning
        if (isScanning) mBinding.bleLoading.visible() else mBinding.bleLoading.gone()
        mBinding.bleTitle.text = if (isScanning) "正在搜索设备..." else "搜索结束"
    }

    /**
     * 刷新一项，null 时刷新整个列表
     */
    fun refreshList(bean: DeviceBean?) {
        // A bean that is not in list gives -1, which falls back to a full refresh just as null
        // does.
        val index = if (bean == null) -1 else list.indexOf(bean)
        if (index < 0) mAdapter.notifyDataSetChanged() else mAdapter.notifyItemChanged(index)
    }

    /** 列表头部新增一项 */
    fun refreshListAdd() {
        // This only notifies the adapter, so the new device must already be at index 0 of list.
        // Scrolling to position 0 brings it into view.
        mAdapter.notifyItemInserted(0)
        mBinding.bleList.scrollToPosition(0)
    }
}
