/*
 * Shows a centered popup with a wheel-style list of the given items. The list starts scrolled to
 * currentPosition, and Confirm reads whichever row the picker layout manager reports as picked.
 * Confirm then logs that item, passes its position, the item and the dialog to the listener, and
 * dismisses. Cancel only dismisses. setOnSelectedListener returns the dialog, so it can be
 * chained, and it must be set before Confirm is tapped.
 */
package com.i56s.haier.dialog

import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.i56s.haier.R
import com.i56s.haier.adapter.SelectedAdapter
import com.i56s.haier.databinding.DialogHSelectedBinding
import com.i56s.haier.orders.PickerLayoutManager
import com.i56s.ktlib.orders.setOnSingleClickListener
import com.i56s.ktlib.utils.LogUtils
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.util.XPopupUtils

/**
 * 选择
 */
class SelectedDialog<T>(
    context: Context,
    private val list: List<T>,//选项数据
    private var currentPosition: Int = 0//选项索引
) : CenterPopupView(context) {

    /**
     * Bound lazily against contentView, so it is first touched in onCreate, after the popup has
     * inflated its layout.
     */
    private val mBinding: DialogHSelectedBinding by lazy {
        DialogHSelectedBinding.bind(contentView)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_h_selected
    }

    private var mListener: ((position: Int, item: T, view: SelectedDialog<T>) -> Unit)? = null
    override fun onCreate() {
        // Clears the container's background and that of its two enclosing views, so only the
        // layout's own background shows; the casts assume both ancestors are Views.
        centerPopupContainer.setBackgroundColor(Color.TRANSPARENT)
        (parent as View).setBackgroundColor(Color.TRANSPARENT)
        ((parent as View).parent as View).setBackgroundColor(Color.TRANSPARENT)
        mBinding.selectedList.run {
            layoutManager = PickerLayoutManager.Builder(this@SelectedDialog.context).setAlpha(false).build()
            adapter = SelectedAdapter(this@SelectedDialog.context, list.toMutableList())
        }
        mBinding.selectedList.scrollToPosition(currentPosition)
        mBinding.selectedCancel.setOnSingleClickListener {
            dismiss()
        }
        mBinding.selectedConfirm.setOnSingleClickListener {
            // The position comes from the layout manager, not from this dialog, and is then used
            // to index list, so it has to fall within the list's range.
            val findPosition = (mBinding.selectedList.layoutManager as PickerLayoutManager).pickedPosition
            currentPosition = findPosition
            LogUtils.d("选择：" + list[currentPosition].toString())
            // With no listener set, Confirm still logs and dismisses.
            mListener?.invoke(findPosition, list[findPosition], this)
            dismiss()
        }
    }

    fun setOnSelectedListener(listener: (position: Int, item: T, view: SelectedDialog<T>) -> Unit): SelectedDialog<T> {
        mListener = listener
        return this
    }

    /**
     * Caps the width at 80% of the screen width, so a 1080 px wide screen gives 864.
     */
    override fun getMaxWidth(): Int {
        return (XPopupUtils.getScreenWidth(context) * 0.8f).toInt()
    }
}
