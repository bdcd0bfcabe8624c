/*
 * Shows a consumable's name, remaining count and date under a given title in a centered popup.
 * Pressing OK runs the confirm callback, while cancel only closes the popup.
 */
package com.i56s.haier.dialog

import android.content.Context
import android.graphics.Color
import android.view.View
import com.i56s.haier.R
import com.i56s.haier.bean.ConsumablesBean
import com.i56s.haier.databinding.DialogHConsumablesBinding
import com.i56s.ktlib.orders.setOnSingleClickListener
import com.lxj.xpopup.core.CenterPopupView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 耗材绑定/解绑确认：耗材名称、剩余次数与日期
 */
class ConsumablesDialog(
    context: Context,
    private val title: String,
    private val bean: ConsumablesBean
) : CenterPopupView(context) {

    private val mBinding: DialogHConsumablesBinding by lazy {
        DialogHConsumablesBinding.bind(contentView)
    }

    /**
     * Stays null unless setConfirmListener is called, in which case OK just dismisses the popup.
     */
    private var mConfirmListener: (() -> Unit)? = null

    override fun getImplLayoutId(): Int = R.layout.dialog_h_consumables

    override fun onCreate() {
        centerPopupContainer.setBackgroundColor(Color.TRANSPARENT)
        (parent as View).setBackgroundColor(Color.TRANSPARENT)
        mBinding.run {
            dialogTitle.text = title
            dialogConName.text = bean.name
            dialogConCount.text = bean.count
            // bean.time is taken as milliseconds since the epoch and formatted in the device's
            // default time zone. Locale.CHINA only fixes the formatting symbols.
            dialogConDate.text = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date(bean.time))
            tipsCancel.setOnSingleClickListener { dismiss() }
            // The popup is dismissed before the callback runs.
            tipsOk.setOnSingleClickListener {
                dismiss()
                mConfirmListener?.invoke()
            }
        }
    }

    fun setConfirmListener(listener: () -> Unit): ConsumablesDialog {
        mConfirmListener = listener
        return this
    }
}
