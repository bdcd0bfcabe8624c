/*
 * Shows one row per DeviceBean with its name, its address and a connect button, and passes taps on
 * that button or on the edit control to callbacks set by the owner. onCreate inflates a row and
 * onBind fills it. Both listener fields stay null until their setters are called, and a tap does
 * nothing while its field is null. The button's label and enabled flag come from the device state,
 * so a row must be rebound after a state change before it shows the change.
 */
package com.i56s.haier.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.i56s.haier.bean.DeviceBean
import com.i56s.haier.databinding.ItemHBleBinding
import com.i56s.ktlib.base.BaseRecyclerAdapter
import com.i56s.ktlib.orders.setOnSingleClickListener

internal class BleAdapter(context :Context, list: List<DeviceBean>) : BaseRecyclerAdapter<DeviceBean>(context, list) {

    private var mConnectClick: ((Int, DeviceBean) -> Unit)? = null
    private var mEditClick: ((Int, DeviceBean) -> Unit)? = null
    override fun onCreate(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ViewBinding = ItemHBleBinding.inflate(layoutInflater)
        .also {
            // A row inflated without a parent has no layout params, so they are set here to make
            // each row span the list width.
            it.root.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

    override fun onBind(
        holder: RecyclerView.ViewHolder,
        binding: ViewBinding,
        position: Int,
        data: DeviceBean
    ) {
        binding as ItemHBleBinding
        binding.bleName.text = data.bleName
        binding.bleMac.text = data.bleMac
        // State 1 shows a connecting label and state 2 a disconnect label; any other value,
        // including an unknown one, shows a connect label.
        binding.bleBtn.text = when (data.state) {
            1 -> "正在连接..."
            2 -> "断开连接"
            else -> "连接"
        }
        // The button is disabled only while connecting (state 1), so a second connect tap can't be
        // sent during an attempt.
        binding.bleBtn.isEnabled = data.state != 1
        // Listeners are set again on every bind, so a recycled row reports the position and item
        // it was last bound to.
        binding.bleBtn.setOnSingleClickListener {
            mConnectClick?.invoke(position, data)
        }
        binding.bleEdit.setOnSingleClickListener {
            mEditClick?.invoke(position,data)
        }
    }

    fun setOnConnectClickListener(listener: ((Int, DeviceBean) -> Unit)?) {
        mConnectClick = listener
    }
    fun setOnEditClickListener(listener: ((Int, DeviceBean) -> Unit)?) {
        mEditClick = listener
    }
}
