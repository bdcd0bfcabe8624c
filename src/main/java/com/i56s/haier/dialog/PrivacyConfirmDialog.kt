/*
 * Shows a consent prompt for the user agreement and privacy policy, with the two document names as
 * tappable spans that report which one was tapped. onCreate builds the styled text and wires two
 * buttons to Boolean callbacks. A callback that returns true dismisses the dialog, and false keeps
 * it open. A button with no callback is hidden. onCreate decides this only once, so listeners must
 * be set before the dialog is shown.
 */
package com.i56s.haier.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.View.OnClickListener
import com.blankj.utilcode.util.SpanUtils
import com.i56s.haier.R
import com.i56s.haier.databinding.DialogHTipsBinding
import com.i56s.ktlib.orders.gone
import com.i56s.ktlib.orders.setOnSingleClickListener
import com.lxj.xpopup.core.CenterPopupView

@SuppressLint("ViewConstructor")
class PrivacyConfirmDialog(context: Context) : CenterPopupView(context) {

    private val mBinding: DialogHTipsBinding by lazy { DialogHTipsBinding.bind(contentView) }
    /**
     * Defaults to a callback that returns true, so the tipsOk button is shown and dismisses the
     * dialog unless this is replaced.
     */
    private var mConfirmListener: (() -> Boolean)? = { true }
    /**
     * Null by default, which hides the tipsCancel button unless setOnCancelListener runs before
     * onCreate.
     */
    private var mCancelListener: (() -> Boolean)? = null
    /**
     * Called with true for the user agreement link and false for the privacy policy link.
     */
    private var mPrivacyListener: ((Boolean) -> Unit)? = null

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_h_tips
    }

    override fun onCreate() {
        centerPopupContainer.setBackgroundColor(Color.TRANSPARENT)
        (parent as View).setBackgroundColor(Color.TRANSPARENT)
        ((parent as View).parent as View).setBackgroundColor(Color.TRANSPARENT)
        mBinding.tipsTitle.text = "用户协议和隐私政策"
        SpanUtils.with(mBinding.tipsContent)
            .append("请你务必审慎阅读、充分理解“用户协议”和“隐私政策”各条款，包括但不限于：为了更好为你提供服务，我们需要采集你的设备信息、操作日志统一，等个人信息，你可以在“设置”中查看、变更、删除个人信息并管理你的授权。你可阅读")
            .setForegroundColor(Color.parseColor("#333333"))
            .append("《用户协议》").setBackgroundColor(Color.WHITE)
            .setClickSpan(Color.parseColor("#27BDFF"), false,
                OnClickListener {
                    mPrivacyListener?.invoke(true)
                })
            .append("和").setForegroundColor(Color.parseColor("#333333"))
            .append("《隐私政策》").setBackgroundColor(Color.WHITE)
            .setClickSpan(Color.parseColor("#27BDFF"), false,
                OnClickListener {
                    mPrivacyListener?.invoke(false)
                })
            .append("了解详细信息。如你同意，请点击“同意”开始接受我们的服务。")
            .setForegroundColor(Color.parseColor("#333333"))
            .create()
        // tipsOk carries the refuse label and runs mConfirmListener; tipsCancel carries the agree
        // label and runs mCancelListener.
        mBinding.tipsOk.text = "拒绝"
        mBinding.tipsCancel.text = "同意"
        mBinding.tipsCancel.setOnSingleClickListener {
            if (mCancelListener != null) {
                if (mCancelListener?.invoke() == true) {
                    dismiss()
                }
            } else {
                dismiss()
            }
        }
        mBinding.tipsOk.setOnSingleClickListener {
            if (mConfirmListener != null) {
                if (mConfirmListener?.invoke() == true) {
                    dismiss()
                }
            } else {
                dismiss()
            }
        }
        if (mCancelListener == null) {
            mBinding.tipsCancel.gone()
        }
        if (mConfirmListener == null) {
            mBinding.tipsOk.gone()
        }
    }

    fun setOnCancelListener(listener: () -> Boolean): PrivacyConfirmDialog {
        mCancelListener = listener
        return this
    }

    fun setOnConfirmListener(listener: () -> Boolean): PrivacyConfirmDialog {
        mConfirmListener = listener
        return this
    }

    /**
     * Returns nothing, so unlike the other setters it cannot be chained.
     */
    fun setOnPrivacy(listener: (Boolean) -> Unit) {
        mPrivacyListener = listener
    }
}
