/*
 * Shows a centered text prompt with a title, preset text, hint and length cap, and passes the
 * trimmed entry to a confirm callback. onCreate fills the views and wires both buttons. Confirm
 * runs in a loading coroutine that, outside debug builds, first awaits a server content check.
 * Cancel fires its callback and dismisses, but confirm never dismisses, so the listener gets the
 * dialog and closes it itself.
 */
package com.i56s.haier.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.InputFilter
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.i56s.haier.HaierApp
import com.i56s.haier.R
import com.i56s.haier.orders.launchLoading
import com.i56s.ktlib.orders.setOnSingleClickListener
import com.i56s.ktlib.utils.ToastUtils
import com.i56s.haier.databinding.DialogHInputBinding
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.util.XPopupUtils
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.toAwait
import rxhttp.wrapper.param.BaseRxHttp
import rxhttp.wrapper.param.RxHttp

@SuppressLint("ViewConstructor")
class InputDialog(
    context: Context,
    private val title: String?,
    private val text: String?,
    private val hint: String?,
    private val maxLength: Int,
) : CenterPopupView(context) {

    /**
     * Bound on first use in onCreate, after contentView holds the layout from getImplLayoutId.
     */
    private val mBinding: DialogHInputBinding by lazy { DialogHInputBinding.bind(contentView) }
    private var mListener: ((String?, InputDialog) -> Unit)? = null
    private var mCancelListener: (() -> Unit)? = null

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_h_input
    }

    @OptIn(ExperimentalStdlibApi::class)
    override fun onCreate() {
        // Clears the container and two ancestor views so only the layout's own background shows;
        // the casts assume both ancestors exist when onCreate runs.
        centerPopupContainer.setBackgroundColor(Color.TRANSPARENT)
        (parent as View).setBackgroundColor(Color.TRANSPARENT)
        ((parent as View).parent as View).setBackgroundColor(Color.TRANSPARENT)
        mBinding.inputTitle.text = this@InputDialog.title
        text?.let {
            mBinding.inputText.setText(it)
            if (it.isNotEmpty()) {
                // Puts the cursor at the end, e.g. after the fifth character for a five-character
                // preset.
                mBinding.inputText.setSelection(it.length)
            }
        }
        mBinding.inputText.hint = hint
        mBinding.inputText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
        mBinding.inputCancel.setOnSingleClickListener {
            mCancelListener?.invoke()
            dismiss()
        }
        mBinding.inputConfirm.setOnSingleClickListener {
            val inputText = mBinding.inputText.text?.toString()?.trim()
            // Blank input passes only in debug builds; otherwise the hint, if non-empty, is shown
            // as a toast.
            if (!TextUtils.isEmpty(inputText) || HaierApp.isDebug()) {
                lifecycleScope.launchLoading {
                    // server-side content check, skipped in debug builds
                    if (!HaierApp.isDebug()){
                        // The listener runs only after this await returns, so a failed check skips
                        // the callback.
                        RxHttp.postJson("/haier/userapi/ACDetectionContent")
                        .add("defineid", "11")
                        .add("content", inputText)
                        .toAwait(BaseRxHttp.wrapBaseResponse<Any?>(typeOf<Any?>().javaType)).await()
                    }
                    val text = mBinding.inputText.text?.toString()?.trim()
                    mListener?.invoke(text, this@InputDialog)
                }
            } else {
                if (!TextUtils.isEmpty(hint)) {
                    ToastUtils.showToast(hint)
                }
            }
        }
    }

    fun setOnCancelListener(listener: () -> Unit): InputDialog {
        mCancelListener = listener
        return this
    }

    fun setOnConfirmListener(listener: (String?, InputDialog) -> Unit): InputDialog {
        mListener = listener
        return this
    }

    override fun getMaxWidth(): Int {
        // 80% of screen width, e.g. 864 px on a 1080 px screen.
        return (XPopupUtils.getScreenWidth(context) * 0.8f).toInt()
    }
}
