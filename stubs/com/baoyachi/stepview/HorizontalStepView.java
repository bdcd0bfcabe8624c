/*
 * Stand-in for StepView's HorizontalStepView (served by no registry): a row of steps joined by a
 * line, each shown by the icon of its state (done, current or not yet) with its name below.
 */
package com.baoyachi.stepview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.baoyachi.stepview.bean.StepBean;

import java.util.ArrayList;
import java.util.List;

public class HorizontalStepView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<StepBean> mSteps = new ArrayList<>();
    private int mTextSize = 14;
    private int mCompletedLineColor = Color.WHITE;
    private int mUnCompletedLineColor = Color.GRAY;
    private int mCompletedTextColor = Color.WHITE;
    private int mUnCompletedTextColor = Color.GRAY;
    private Drawable mCompleteIcon;
    private Drawable mDefaultIcon;
    private Drawable mAttentionIcon;

    public HorizontalStepView(Context context) {
        super(context);
    }

    public HorizontalStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalStepView setStepViewTexts(List<StepBean> steps) {
        mSteps = steps == null ? new ArrayList<>() : steps;
        invalidate();
        return this;
    }

    /** In sp. */
    public HorizontalStepView setTextSize(int textSize) {
        mTextSize = textSize;
        return this;
    }

    public HorizontalStepView setStepsViewIndicatorCompletedLineColor(int color) {
        mCompletedLineColor = color;
        return this;
    }

    public HorizontalStepView setStepsViewIndicatorUnCompletedLineColor(int color) {
        mUnCompletedLineColor = color;
        return this;
    }

    public HorizontalStepView setStepViewComplectedTextColor(int color) {
        mCompletedTextColor = color;
        return this;
    }

    public HorizontalStepView setStepViewUnComplectedTextColor(int color) {
        mUnCompletedTextColor = color;
        return this;
    }

    public HorizontalStepView setStepsViewIndicatorCompleteIcon(Drawable icon) {
        mCompleteIcon = icon;
        return this;
    }

    public HorizontalStepView setStepsViewIndicatorDefaultIcon(Drawable icon) {
        mDefaultIcon = icon;
        return this;
    }

    public HorizontalStepView setStepsViewIndicatorAttentionIcon(Drawable icon) {
        mAttentionIcon = icon;
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = mSteps.size();
        if (count == 0) {
            return;
        }
        float cell = getWidth() / (float) count;
        float radius = Math.min(cell, getHeight() / 2f) / 3;
        float cy = radius + getPaddingTop();
        mPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(mTextSize * getResources().getDisplayMetrics().scaledDensity);
        for (int i = 0; i < count; i++) {
            StepBean step = mSteps.get(i);
            boolean done = step.getState() == StepBean.STEP_COMPLETED;
            float cx = cell * i + cell / 2;
            if (i + 1 < count) {
                mPaint.setColor(done ? mCompletedLineColor : mUnCompletedLineColor);
                // Each link is a solid line, coloured by whether the step on its left is done.
                // StepView draws the links that are not yet done as dashed lines.
                canvas.drawLine(cx + radius, cy, cx + cell - radius, cy, mPaint);
            }
            Drawable icon = done ? mCompleteIcon : step.getState() == StepBean.STEP_CURRENT ? mAttentionIcon : mDefaultIcon;
            if (icon != null) {
                icon.setBounds((int) (cx - radius), (int) (cy - radius), (int) (cx + radius), (int) (cy + radius));
                icon.draw(canvas);
            } else {
                mPaint.setColor(done ? mCompletedLineColor : mUnCompletedLineColor);
                canvas.drawCircle(cx, cy, radius, mPaint);
            }
            mPaint.setColor(done ? mCompletedTextColor : mUnCompletedTextColor);
            canvas.drawText(step.getName(), cx, cy + radius + mPaint.getTextSize(), mPaint);
        }
    }
}
