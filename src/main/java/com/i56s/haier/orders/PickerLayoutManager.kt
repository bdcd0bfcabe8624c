/*
 * Lays a RecyclerView out as a vertical wheel. onMeasure sizes it to maxItem rows and pads it, the
 * snap helper settles scrolling on a row's center, and pickedPosition reads which row that is.
 * After each layout and scroll, fade dims the rows when fading is on.
 */
package com.i56s.haier.orders

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * 滚轮选择的布局管理器：竖向显示maxItem行，停下时吸附到中间一行，中间一行为选中项；
 * 开启透明度时离中间越远越淡
 */
class PickerLayoutManager private constructor(
    context: Context,
    private val maxItem: Int,
    private val isAlpha: Boolean
) : LinearLayoutManager(context, VERTICAL, false) {

    private val mSnapHelper = LinearSnapHelper()

    /**
     * Kept from onAttachedToWindow so that onMeasure can set padding on the view itself.
     */
    private var mRecyclerView: RecyclerView? = null

    /**
     * 中间一行的位置，列表为空时为0
     */
    val pickedPosition: Int
        get() = mSnapHelper.findSnapView(this)?.let { getPosition(it) } ?: 0

    override fun onAttachedToWindow(view: RecyclerView) {
        super.onAttachedToWindow(view)
        mRecyclerView = view
        view.clipToPadding = false
        mSnapHelper.attachToRecyclerView(view)
    }

    /**
     * Turned off so the custom onMeasure below decides the size instead of measuring laid-out
     * children.
     */
    override fun isAutoMeasureEnabled() = false

    /**
     * 行获得焦点时不滚动，选中项只由滚动决定
     */
    override fun onRequestChildFocus(
        parent: RecyclerView,
        state: RecyclerView.State,
        child: View,
        focused: View?
    ) = true

    override fun onMeasure(
        recycler: RecyclerView.Recycler,
        state: RecyclerView.State,
        widthSpec: Int,
        heightSpec: Int
    ) {
        if (state.itemCount == 0) {
            super.onMeasure(recycler, state, widthSpec, heightSpec)
            return
        }
        // 高为maxItem行，上下留白使首尾两行也能停在中间
        val item = recycler.getViewForPosition(0)
        item.measure(widthSpec, View.MeasureSpec.UNSPECIFIED)
        val itemHeight = item.measuredHeight
        // With maxItem 3 and 40-pixel rows, space is 40 and the height 120, and row 0's center
        // sits at 40 + 20 = 60, the middle. Every row is taken to be as tall as row 0.
        val space = itemHeight * (maxItem - 1) / 2
        recycler.recycleView(item)
        setMeasuredDimension(View.MeasureSpec.getSize(widthSpec), itemHeight * maxItem)
        // Padding is set only when it differs, so repeated measures leave an already-padded view
        // alone.
        mRecyclerView?.takeIf { it.paddingTop != space }?.setPadding(0, space, 0, space)
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        super.onLayoutChildren(recycler, state)
        fade()
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        val scrolled = super.scrollVerticallyBy(dy, recycler, state)
        fade()
        return scrolled
    }

    private fun fade() {
        // Skipped when fading is off, and before the first measure, when a height of 0 would make
        // center 0.
        if (!isAlpha || height == 0) return
        val center = height / 2f
        for (i in 0 until childCount) {
            val child = getChildAt(i) ?: continue
            val distance = Math.abs((child.top + child.bottom) / 2f - center)
            // Alpha falls from 1 at the center to 0.3 at the edge. With height 120, a row centered
            // 40 pixels away gets 1 - 40/60 * 0.7 ≈ 0.53.
            child.alpha = 1f - Math.min(distance / center, 1f) * 0.7f
        }
    }

    class Builder(private val context: Context) {

        /**
         * By default the wheel shows three rows with fading on.
         */
        private var maxItem = 3
        private var isAlpha = true

        /**
         * 显示的行数，取奇数，中间一行为选中项
         */
        fun setMaxItem(maxItem: Int): Builder {
            this.maxItem = maxItem
            return this
        }

        fun setAlpha(isAlpha: Boolean): Builder {
            this.isAlpha = isAlpha
            return this
        }

        fun build() = PickerLayoutManager(context, maxItem, isAlpha)
    }
}
