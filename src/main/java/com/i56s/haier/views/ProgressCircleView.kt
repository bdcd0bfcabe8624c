/*
 * Draws a progress ring: a grey full circle with a blue arc on top that starts at twelve o'clock
 * and runs clockwise. setProgress clamps its input to 0..100, then either animates mProgress from
 * its current value or sets it at once. Every change invalidates the view, and onDraw repaints
 * from mProgress.
 */
package com.i56s.haier.views

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * 圆环进度（0-100），可带过渡动画
 */
class ProgressCircleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        // The stroke is 12dp wide, which is 24px at density 2. onDraw insets the ring by half of
        // that, so the stroke stays inside the view.
        strokeWidth = 12 * resources.displayMetrics.density
        strokeCap = Paint.Cap.ROUND
    }
    private val mRect = RectF()
    private var isAnimatorEnable = true
    private var mProgress = 0f

    fun setAnimatorEnable(enable: Boolean) {
        isAnimatorEnable = enable
    }

    fun setProgress(progress: Int) {
        val target = progress.coerceIn(0, 100).toFloat()
        if (isAnimatorEnable) {
            ValueAnimator.ofFloat(mProgress, target).apply {
                addUpdateListener { mProgress = it.animatedValue as Float; invalidate() }
            }.start()
        } else {
            mProgress = target
            invalidate()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val size = (160 * resources.displayMetrics.density).toInt()
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        val half = mPaint.strokeWidth / 2
        val radius = minOf(width, height) / 2f - half
        mRect.set(width / 2f - radius, height / 2f - radius, width / 2f + radius, height / 2f + radius)
        mPaint.color = Color.parseColor("#E0E0E0")
        canvas.drawArc(mRect, 0f, 360f, false, mPaint)
        mPaint.color = Color.parseColor("#2E7CF6")
        // Each progress point is 3.6 degrees, so 25 gives a 90-degree arc from the top and 100
        // gives a full ring.
        canvas.drawArc(mRect, -90f, mProgress * 3.6f, false, mPaint)
    }
}
