/*
 * Draws a single week row with the same selected circle, scheme dot and day number as the month
 * grid, using the same sizes and paint choices. The base class passes only an x origin, so every y
 * position is measured from the row's top at 0. The radius is set in the preview hook before
 * drawing, and this hook leaves the other-month paint's bold setting untouched.
 */
package com.i56s.haier.orders

import android.content.Context
import android.graphics.Canvas
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.WeekView
import com.i56s.ktlib.utils.SizeUtils
import kotlin.math.min

class CustomWeekView(context: Context) : WeekView(context) {

    /**
     * 选中圆形半径
     */
    private var mRadius: Int = 0

    override fun onPreviewHook() {
        // 获取选择标记宽高和确定圆形半径
        mRadius = min(mItemWidth, mItemHeight) / 5 * 2
    }

    /**
     * 绘制选中的日子
     *
     * @param canvas     canvas
     * @param calendar   日历calendar
     * @param x          日历Card x起点坐标
     * @param hasScheme hasScheme 是否有标记
     * @return true
     */
    override fun onDrawSelected(canvas: Canvas?, calendar: Calendar?, x: Int, hasScheme: Boolean): Boolean {
        val cx: Float = (x + mItemWidth / 2f).toFloat()
        val cy: Float = (mItemHeight / 2f).toFloat()
        canvas?.drawCircle(cx, cy, mRadius.toFloat(), mSelectedPaint)
        return true
    }

    /**
     * 绘制标记的事件日子
     *
     * @param canvas   canvas
     * @param calendar 日历calendar
     * @param x        日历Card x起点坐标
     */
    override fun onDrawScheme(canvas: Canvas?, calendar: Calendar?, x: Int) {
        val top = SizeUtils.dp2px(3.0F)
        val cx: Float = (x + mItemWidth / 2f).toFloat()
        // The dot centre sits two dot radii above the row bottom, e.g. 70 - 12 = 58 for a 6 px
        // radius.
        val cy: Float = (mItemHeight - top * 2).toFloat()
        canvas?.drawCircle(cx, cy, top.toFloat(), mSchemePaint)
    }

    override fun onDrawText(canvas: Canvas?, calendar: Calendar?, x: Int, hasScheme: Boolean, isSelected: Boolean) {
        val cx: Float = (x + mItemWidth / 2f).toFloat()
        // A negative offset raises the text above the base baseline by a fifteenth of the row
        // height.
        val cy: Float = (-mItemHeight / 15f).toFloat()
        if (isSelected) {
            // Today keeps its own paint in every branch; otherwise scheme days and plain days use
            // the other-month paint when outside the current month.
            canvas?.drawText(calendar?.day?.toString() ?: "", cx,
                    mTextBaseLine + cy,
                    if (calendar?.isCurrentDay == true) mCurDayTextPaint else mSelectTextPaint)
        } else if (hasScheme) {
            canvas?.drawText(calendar?.day?.toString() ?: "", cx,
                    mTextBaseLine + cy,
                    if (calendar?.isCurrentDay == true) mCurDayTextPaint else
                        if (calendar?.isCurrentMonth == true)
                            mSchemeTextPaint else
                            mOtherMonthTextPaint)
        } else {
            canvas?.drawText(calendar?.day?.toString() ?: "", cx,
                    mTextBaseLine + cy,
                    if (calendar?.isCurrentDay == true) mCurDayTextPaint else
                        if (calendar?.isCurrentMonth == true)
                            mCurMonthTextPaint else
                            mOtherMonthTextPaint)
        }
    }
}
