package com.selviro.ysframework.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 阶段进度：一排圆点，已完成的天数着色
 */
public class ProgressStepView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private boolean mShowNumber;

    private int mProgress;

    private int mMax;

    public ProgressStepView(Context context) {
        this(context, null);
    }

    public ProgressStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param showNumber 是否在点上显示天数
     * @param progress   已完成的天数
     * @param max        总天数
     */
    public void show(boolean showNumber, int progress, int max) {
        mShowNumber = showNumber;
        mProgress = progress;
        mMax = max;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mMax <= 0) {
            return;
        }
        float step = getWidth() / (float) mMax;
        float radius = Math.min(step, getHeight()) / 3f;
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(radius);
        for (int i = 0; i < mMax; i++) {
            float x = step * i + step / 2;
            mPaint.setColor(i < mProgress ? Color.rgb(0x2E, 0x9B, 0xE6) : Color.LTGRAY);
            canvas.drawCircle(x, getHeight() / 2f, radius, mPaint);
            if (mShowNumber) {
                mPaint.setColor(Color.WHITE);
                canvas.drawText(String.valueOf(i + 1), x, getHeight() / 2f + radius / 3, mPaint);
            }
        }
    }
}
