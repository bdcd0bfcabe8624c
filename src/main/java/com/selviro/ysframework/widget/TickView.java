/*
 * Draws a 270-degree progress gauge: a grey background arc, a pink arc for the current value, and
 * a round knob with a white centre at the end of the pink arc. onMeasure sizes the view and
 * computes the arc bounds. updateData and setMaxValue change the value and the target. onDraw
 * turns the value into a sweep angle of value times 270 divided by the target.
 */
package com.selviro.ysframework.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

public class TickView extends View {

    public TickView(Context context) {
        this(context, null);
    }

    public TickView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    private float mRadius; // 弧线半径
    private int mMaxValue = 150; // 最大步数目标
    private int mCurrentValue = 0; // 当前步数
    private final Paint mPaint = new Paint(); // 画笔
    /**
     * With the default target of 150 each step is 1.8 degrees, so a value of 75 sweeps 135
     * degrees; setMaxValue keeps this in sync.
     */
    private float mAvgAngle = 270f / mMaxValue; // 每一步对应的角度
    private final RectF mRectF = new RectF(); // 圆弧形状和大小的界限

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureHandler(widthMeasureSpec); // 测量之后的宽度
        int height = measureHandler(heightMeasureSpec); // 测量之后的高度
        // Example: an 800 by 800 view gives radius 320 and centre (400, 480), so the arc bounds
        // run from 80 to 720 across and from 160 to 800 down.
        mRadius = Math.min(width, height) / 2f * 0.80f; // 半径
        float centerX = width / 2f;
        float centerY = height / 2f * 1.2f;
        mRectF.set(centerX - mRadius, centerY - mRadius, centerX + mRadius, centerY + mRadius);
        setMeasuredDimension(width, height);
    }

    private int measureHandler(int measureSpec) {
        int result;
        int mode = MeasureSpec.getMode(measureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            result = MeasureSpec.getSize(measureSpec);
        } else {
            // Without an exact size, such as for wrap_content, the side is a fixed 800 pixels.
            result = 800;
        }
        return result;
    }

    private float getCurrentRatio() {
        return mCurrentValue * 1.0f / mMaxValue;
    }

    // 更新数据
    public void updateData(int stepNum) {
        mCurrentValue = stepNum;
        // Only values above the target are capped; negative values are kept as given.
        if (stepNum > mMaxValue) {
            mCurrentValue = mMaxValue;
        }
        invalidate();
    }

    // 设置步数目标
    public void setMaxValue(int maxValue) {
        // A zero target is ignored, which keeps the per-step angle finite; no redraw is requested
        // here.
        if (maxValue == 0) return;
        mMaxValue = maxValue;
        mAvgAngle = 270f / mMaxValue;
    }

    private DisplayMetrics getDisplayMetrics() {
        return getResources().getDisplayMetrics();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Clears the fill style and white color left over from the previous frame's knob.
        mPaint.reset();
        // 1 初始化画笔
        canvas.save();
        canvas.rotate(55, mRectF.centerX(), mRectF.centerY());
        mPaint.setColor(Color.parseColor("#E6E6E6"));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(3f);
        canvas.restore();
        // 画背景灰色圆弧区域，从135度开始扫过270度
        mPaint.setStrokeWidth(20);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        // Angles run clockwise from three o'clock, so starting at 135 and sweeping 270 leaves the
        // gap at the bottom.
        canvas.drawArc(mRectF, 135, 270, false, mPaint);
        // 2 画现在的粉色圆弧数据区域
        mPaint.setColor(Color.parseColor("#F3A7A5"));
        canvas.drawArc(mRectF, 135, mCurrentValue * mAvgAngle, false, mPaint);
        // 3 画滑块
        canvas.save();
        // The knob is drawn at the bottom of the circle, at 90 degrees, so rotating by sweep plus
        // 45 places it at 135 plus sweep, the end of the pink arc; at value 0 it sits at the arc
        // start.
        canvas.rotate(mCurrentValue * mAvgAngle + 45, mRectF.centerX(), mRectF.centerY());
        canvas.drawCircle(mRectF.centerX(), mRectF.centerY() + mRadius, 15, mPaint);
        // The pink ring above was drawn with the still-stroked paint; the white fill of radius 13
        // now covers its centre.
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(mRectF.centerX(), mRectF.centerY() + mRadius, 13, mPaint);
        canvas.restore();
    }
}
