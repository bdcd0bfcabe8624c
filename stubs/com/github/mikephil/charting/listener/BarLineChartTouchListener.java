/*
 * Stand-in for MPAndroidChart's BarLineChartTouchListener (the library is served by no registry):
 * drags the chart's visible x window and lets a fling run on, slowing down, until it stops or
 * stopDeceleration is called.
 */
package com.github.mikephil.charting.listener;

import android.view.MotionEvent;

import com.github.mikephil.charting.charts.LineChart;

public class BarLineChartTouchListener extends ChartTouchListener {

    private static final long FRAME_MS = 16;
    /** Fling speed in pixels a second. */
    private float mVelocity;
    private final Runnable mDecelerate = new Runnable() {
        @Override
        public void run() {
            mChart.scrollByPixels(mVelocity * FRAME_MS / 1000f);
            mVelocity *= 0.9f;
            if (Math.abs(mVelocity) > 50f) {
                mChart.postDelayed(this, FRAME_MS);
            } else {
                mVelocity = 0f;
            }
        }
    };

    public BarLineChartTouchListener(LineChart chart) {
        super(chart);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        stopDeceleration();
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (!mChart.isDragEnabled()) {
            return false;
        }
        mChart.scrollByPixels(distanceX);
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (!mChart.isDragEnabled()) {
            return false;
        }
        stopDeceleration();
        mVelocity = -velocityX;
        mChart.postDelayed(mDecelerate, FRAME_MS);
        return true;
    }

    public void stopDeceleration() {
        mVelocity = 0f;
        mChart.removeCallbacks(mDecelerate);
    }
}
