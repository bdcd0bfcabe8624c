/*
 * Shows a centered loading layout over a clear background. Its mask view consumes taps so they
 * don't reach the views behind it.
 */
package com.i56s.haier.dialog

import android.content.Context
import android.graphics.Color
import android.view.View
import com.i56s.haier.R
import com.i56s.haier.databinding.DialogHMessageLoadingBinding
import com.i56s.ktlib.orders.setOnSingleClickListener
import com.lxj.xpopup.core.CenterPopupView

class MessageLoadingDialog(context: Context) : CenterPopupView(context) {

    private val mBinding: DialogHMessageLoadingBinding by lazy { DialogHMessageLoadingBinding.bind(contentView) }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_h_message_loading
    }

    override fun onCreate() {
        // Clears the container and its two ancestors so only the layout's own mask and content are
        // visible.
        centerPopupContainer.setBackgroundColor(Color.TRANSPARENT)
        (parent as View).setBackgroundColor(Color.TRANSPARENT)
        ((parent as View).parent as View).setBackgroundColor(Color.TRANSPARENT)
        // swallow clicks on the mask
        mBinding.msgMask.setOnSingleClickListener {  }
    }
}
