/*
 * Shows a centered popup with a title and a date wheel limited to a start and end date, with one
 * date preselected. Confirm reads the wheel's current year, month and day, passes them to the
 * listener, then dismisses. Cancel only dismisses. The listener is read at click time, so it can
 * be set any time before confirm is pressed.
 */
package com.i56s.haier.dialog

import android.content.Context
import android.graphics.Color
import android.view.View
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.i56s.haier.R
import com.i56s.haier.databinding.DialogHDateSelectedBinding
import com.i56s.ktlib.orders.setOnSingleClickListener
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.util.XPopupUtils
import java.util.Calendar

class DateSelectedDialog(
    context: Context,
    private val title: String?,
    private val startDate: Calendar,
    private val endDate: Calendar,
    private val selectedDate: Calendar,
) : CenterPopupView(context) {
    private val mBinding by lazy {
        DialogHDateSelectedBinding.bind(contentView)
    }

    private var mSelectedListener: ((year: Int, month: Int, day: Int) -> Unit)? = null

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_h_date_selected
    }

    override fun onCreate() {
        // Clears the backgrounds of the container, its parent and grandparent so only the layout's
        // own content shows.
        centerPopupContainer.setBackgroundColor(Color.TRANSPARENT)
        (parent as View).setBackgroundColor(Color.TRANSPARENT)
        parent.parent.let { (it as View).setBackgroundColor(Color.TRANSPARENT) }
        mBinding.dateTitle.text = title

        // Each Calendar is converted to a wheel entity, giving the lower bound, the upper bound
        // and the initial selection.
        mBinding.dateWheel.setRange(
            DateEntity.target(startDate),
            DateEntity.target(endDate),
            DateEntity.target(selectedDate)
        )
        mBinding.dateCancel.setOnSingleClickListener {
            dismiss()
        }
        // Values are read from the wheel when the click happens, so they reflect the user's last
        // scroll.
        mBinding.dateConfirm.setOnSingleClickListener {
            mBinding.dateWheel.selectedYear
            mSelectedListener?.invoke(
                mBinding.dateWheel.selectedYear,
                mBinding.dateWheel.selectedMonth,
                mBinding.dateWheel.selectedDay
            )
            dismiss()
        }
    }

    /**
     * Fixes the popup height at 40% of the screen, so a screen 2000 pixels tall gives 800.
     */
    override fun getPopupHeight(): Int {
        return (XPopupUtils.getScreenHeight(context) * 0.4f).toInt()
    }

    /**
     * Passing null, or calling with no argument, clears the listener, and confirm then only
     * dismisses.
     */
    fun setOnConfirmListener(listener: ((year: Int, month: Int, day: Int) -> Unit)? = null) {
        mSelectedListener = listener
    }
}
