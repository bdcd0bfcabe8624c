/*
 * Draws a grey full ring and, over it, a coloured arc from the top, clockwise, whose sweep is the
 * progress percentage. setProgress either jumps to the new value or animates from the value
 * currently shown, redrawing on every step.
 */
package com.selviro.ysframework.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度：灰色底环上按进度（0 到 100）画一段彩色圆弧
 */
public class ProgressCircleView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final RectF mRect = new RectF();

    private float mProgress;

    private boolean mAnimatorEnable = true;

    public ProgressCircleView(Context context) {
        this(context, null);
    }

    public ProgressCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setAnimatorEnable(boolean enable) {
        mAnimatorEnable = enable;
    }

    public void setProgress(int progress) {
        // Clamps to 0..100, so -5 becomes 0 and 150 becomes 100.
        float target = Math.max(0, Math.min(100, progress));
        if (!mAnimatorEnable) {
            mProgress = target;
            invalidate();
            return;
        }
        // Starts from the value shown now, which may be part-way through an earlier animation.
        ValueAnimator animator = ValueAnimator.ofFloat(mProgress, target);
        animator.addUpdateListener(animation -> {
            mProgress = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Stroke is a tenth of the smaller side; e.g. a 200 by 200 view gives 20.
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        mPaint.setStrokeWidth(stroke);
        // Insetting by the full stroke keeps the stroke's half-width inside the view; at 200 by
        // 200 the bounds run from 20 to 180.
        mRect.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        mPaint.setColor(Color.LTGRAY);
        canvas.drawArc(mRect, 0, 360, false, mPaint);
        mPaint.setColor(Color.rgb(0x2E, 0x9B, 0xE6));
        // Angle -90 is twelve o'clock; progress 25 sweeps 90 degrees, to three o'clock.
        canvas.drawArc(mRect, -90, 360 * mProgress / 100f, false, mPaint);
    }
}
