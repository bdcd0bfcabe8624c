/*
 * Shows a centered yes/no prompt with an optional title and a content text. Button labels and
 * click handlers come from the two setters, which must be called before onCreate, because onCreate
 * reads them only once. Each handler returns whether the popup should close, and a button whose
 * handler is null is hidden. By default only the confirm button shows, and it closes the dialog.
 */
package com.i56s.haier.dialog

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import com.i56s.haier.R
import com.i56s.haier.databinding.DialogHTipsBinding
import com.i56s.ktlib.orders.gone
import com.i56s.ktlib.orders.setOnSingleClickListener
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.util.XPopupUtils
import kotlin.math.min

/**
 * 提示
 */
class TipsDialog(context: Context, private val title: String?, private val content: CharSequence?) : CenterPopupView(context) {
    private var mCancelListener: (() -> Boolean)? = null
    private val mBinding: DialogHTipsBinding by lazy {
        DialogHTipsBinding.bind(contentView)
    }
    /**
     * Defaults to the label 否, and the cancel handler starts as null, so the cancel button stays
     * hidden until setOnCancelListener gives it a handler.
     */
    private var cancelText: String? = "否"
    private var confirmText: String? = "是"
    private var mConfirmListener: (() -> Boolean)? = { true }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_h_tips
    }

    override fun onCreate() {
        centerPopupContainer.setBackgroundColor(Color.TRANSPARENT)
        (parent as View).setBackgroundColor(Color.TRANSPARENT)
        ((parent as View).parent as View).setBackgroundColor(Color.TRANSPARENT)
        mBinding.run {
            tipsOk.text = confirmText
            tipsCancel.text = cancelText
            // A null or empty title hides the title view entirely.
            if (TextUtils.isEmpty(title)) {
                tipsTitle.gone()
            } else {
                tipsTitle.text = title
            }
            tipsContent.text = content
            tipsCancel.setOnSingleClickListener {
                // Returning false keeps the popup open; true closes it.
                if (mCancelListener?.invoke() != false) {
                    dismiss()
                }
            }
            tipsOk.setOnSingleClickListener {
                if (mConfirmListener?.invoke() != false) {
                    dismiss()
                }
            }
            // Hidden after the click listeners are attached, so a button with no handler never
            // appears.
            if (mCancelListener == null) {
                tipsCancel.gone()
            }
            if (mConfirmListener == null) {
                tipsOk.gone()
            }
        }
    }

    /**
     * text 显示的文本
     * listener 点击事件，返回是否需要关闭弹窗
     */
    fun setOnCancelListener(text: String? = cancelText, listener: (() -> Boolean)?): TipsDialog {
        // Omitting text keeps the current label; passing a null listener hides this button.
        cancelText = text
        mCancelListener = listener
        return this
    }

    /**
     * text 显示的文本
     * listener 点击事件，返回是否需要关闭弹窗
     */
    fun setOnConfirmListener(text: String? = confirmText, listener: (() -> Boolean)?): TipsDialog {
        confirmText = text
        mConfirmListener = listener
        return this
    }

    /**
     * Uses the shorter screen side, so a 1080×2340 screen gives 864 in either orientation.
     */
    override fun getMaxWidth(): Int {
        return (min(XPopupUtils.getScreenWidth(context), XPopupUtils.getScreenHeight(context)) * 0.8f).toInt()
    }

    /**
     * Asks for at least 80% of the screen height, so a screen 2340 px tall gives 1872.
     */
    override fun getMinimumHeight(): Int {
        return (XPopupUtils.getScreenHeight(context) * 0.8f).toInt()
    }
}
