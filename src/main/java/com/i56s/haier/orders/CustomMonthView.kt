/*
 * Draws each day cell of the month grid: a filled circle behind the selected day, a small dot near
 * the bottom of days with a scheme, and the day number on top. The base class supplies cell size,
 * origin, baseline and paints. The circle radius is set in the preview hook, so that hook must run
 * before any selected day is drawn.
 */
package com.i56s.haier.orders

import android.content.Context
import android.graphics.Canvas
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.MonthView
import com.i56s.ktlib.utils.SizeUtils
import kotlin.math.min

class CustomMonthView(context: Context) : MonthView(context) {

    /**
     * 选中圆形半径
     */
    private var mRadius: Int = 0

    override fun onPreviewHook() {
        // 获取选择标记宽高和确定圆形半径
        mRadius = min(mItemWidth, mItemHeight) / 5 * 2
        // Days outside the shown month are drawn in regular weight.
        mOtherMonthTextPaint.isFakeBoldText = false
    }

    /**
     * 绘制选中的日子
     *
     * @param canvas     canvas
     * @param calendar   日历calendar
     * @param x          日历Card x起点坐标
     * @param y          日历Card y起点坐标
     * @param hasScheme hasScheme 是否有标记
     * @return true
     */
    override fun onDrawSelected(canvas: Canvas?, calendar: Calendar?, x: Int, y: Int, hasScheme: Boolean): Boolean {
        val cx: Float = (x + mItemWidth / 2f).toFloat()
        val cy: Float = (y + mItemHeight / 2f).toFloat()
        canvas?.drawCircle(cx, cy, mRadius.toFloat(), mSelectedPaint)
        return true
    }

    /**
     * 绘制标记的事件日子
     *
     * @param canvas   canvas
     * @param calendar 日历calendar
     * @param x        日历Card x起点坐标
     * @param y        日历Card y起点坐标
     */
    override fun onDrawScheme(canvas: Canvas?, calendar: Calendar?, x: Int, y: Int) {
        val top = SizeUtils.dp2px(3.0F)
        val cx: Float = (x + mItemWidth / 2f).toFloat()
        // The dot is centred two radii above the cell's bottom edge, so its lower rim sits one
        // radius clear of it; a 6 px radius in an 80 px cell at y = 0 puts the centre at 68.
        val cy: Float = (y + mItemHeight - top * 2).toFloat()
        canvas?.drawCircle(cx, cy, top.toFloat(), mSchemePaint)
    }

    override fun onDrawText(canvas: Canvas?, calendar: Calendar?, x: Int, y: Int, hasScheme: Boolean, isSelected: Boolean) {
        val cx: Float = (x + mItemWidth / 2f).toFloat()
        // Lifts the text above the base baseline by a fifteenth of the cell height, e.g. 5 px for
        // a 75 px cell; a null calendar draws an empty string.
        val cy: Float = (y - mItemHeight / 15f).toFloat()
        if (isSelected) {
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
