/*
 * Stand-in for MPAndroidChart's LineChart (the library is served by no registry): a View that
 * draws the lines of its LineData over a window of the x range, with its axes, grid and labels.
 * The window is as wide as the data or setVisibleXRangeMaximum allows; a drag, a fling or
 * moveViewToX moves it. Zoom, highlights, legend and description are kept as settings only.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.BarLineChartTouchListener;
import com.github.mikephil.charting.listener.ChartTouchListener;

/**
 * Extends View rather than MPAndroidChart's BarLineChartBase. The content area takes fixed margins
 * instead of margins measured from the axis labels: 32dp beside an enabled Y axis, 18dp under an
 * enabled X axis, 8dp on top and 6dp on any other side.
 */
public class LineChart extends View {

    private LineData mData;
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final ChartTouchListener mTouchListener = new BarLineChartTouchListener(this);
    private boolean mTouchEnabled = true;
    private boolean mDragEnabled = true;
    private boolean mScaleEnabled = true;
    private boolean mPinchZoom;
    private boolean mHighlightPerTap = true;
    private boolean mHighlightPerDrag = true;
    private boolean mDrawGridBackground;
    private int mGridBackgroundColor = Color.rgb(240, 240, 240);
    private boolean mDrawBorders;
    private String mNoDataText = "No chart data available.";
    private float mVisibleXRangeMaximum = Float.MAX_VALUE;
    private float mLowestVisibleX;
    private final RectF mContent = new RectF();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineData getData() {
        return mData;
    }

    public LineData getLineData() {
        return mData;
    }

    public void setData(LineData data) {
        mData = data;
        notifyDataSetChanged();
    }

    /** Drops the data; the chart shows its no-data text. */
    public void clear() {
        mData = null;
        invalidate();
    }

    /** Recounts the data's range after entries were added or removed. */
    public void notifyDataSetChanged() {
        if (mData != null) {
            mData.notifyDataChanged();
        }
        invalidate();
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public ChartTouchListener getOnTouchListener() {
        return mTouchListener;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return mDragEnabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTap = enabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        mHighlightPerDrag = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        mGridBackgroundColor = color;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    /** At most this much of the x range shows at once; the rest is reached by scrolling. */
    public void setVisibleXRangeMaximum(float maxXRange) {
        mVisibleXRangeMaximum = maxXRange;
        invalidate();
    }

    /** Moves the window so that it starts at xValue, as far as the data reaches. */
    public void moveViewToX(float xValue) {
        mLowestVisibleX = xValue;
        invalidate();
    }

    public float getVisibleXRange() {
        if (mData == null) {
            return 1f;
        }
        float range = Math.min(mVisibleXRangeMaximum, mData.getXMax() - mData.getXMin());
        return range > 0 ? range : 1f;
    }

    public float getLowestVisibleX() {
        if (mData == null) {
            return 0f;
        }
        float max = Math.max(mData.getXMin(), mData.getXMax() - getVisibleXRange());
        return Math.max(mData.getXMin(), Math.min(mLowestVisibleX, max));
    }

    /** Moves the window by a distance in pixels, positive to the right. */
    public void scrollByPixels(float pixels) {
        if (mContent.width() > 0) {
            mLowestVisibleX = getLowestVisibleX() + pixels / mContent.width() * getVisibleXRange();
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(mDragEnabled);
        }
        return mTouchListener.onTouch(this, event);
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setPathEffect(null);
        if (mData == null || mData.getEntryCount() == 0) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.rgb(247, 189, 51));
            mPaint.setTextSize(dp(12));
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mPaint);
            return;
        }
        mContent.set(getPaddingLeft() + (mAxisLeft.isEnabled() ? dp(32) : dp(6)), getPaddingTop() + dp(8),
                getWidth() - getPaddingRight() - (mAxisRight.isEnabled() ? dp(32) : dp(6)),
                getHeight() - getPaddingBottom() - (mXAxis.isEnabled() ? dp(18) : dp(6)));
        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mGridBackgroundColor);
            canvas.drawRect(mContent, mPaint);
        }
        mAxisLeft.calculate(mData.getYMin(), mData.getYMax());
        mAxisRight.calculate(mData.getYMin(), mData.getYMax());
        float low = getLowestVisibleX();
        mXAxis.calculate(low, low + getVisibleXRange());
        drawYAxis(canvas, mAxisLeft, mContent.left - dp(4), Paint.Align.RIGHT);
        drawYAxis(canvas, mAxisRight, mContent.right + dp(4), Paint.Align.LEFT);
        drawXAxis(canvas);
        canvas.save();
        canvas.clipRect(mContent);
        for (ILineDataSet set : mData.getDataSets()) {
            drawDataSet(canvas, set, set.getAxisDependency() == YAxis.AxisDependency.RIGHT ? mAxisRight : mAxisLeft);
        }
        canvas.restore();
        if (mDrawBorders) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(1));
            mPaint.setColor(Color.BLACK);
            canvas.drawRect(mContent, mPaint);
        }
    }

    private float xPixel(float x) {
        return mContent.left + (x - mXAxis.getAxisMinimum()) / (mXAxis.getAxisMaximum() - mXAxis.getAxisMinimum()) * mContent.width();
    }

    private float yPixel(float y, AxisBase axis) {
        return mContent.bottom - (y - axis.getAxisMinimum()) / (axis.getAxisMaximum() - axis.getAxisMinimum()) * mContent.height();
    }

    private void prepareGrid(AxisBase axis) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(axis.getGridColor());
        mPaint.setStrokeWidth(dp(axis.getGridLineWidth()));
        mPaint.setPathEffect(axis.getGridDashPathEffect());
    }

    private void prepareText(AxisBase axis, Paint.Align align) {
        mPaint.setPathEffect(null);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(axis.getTextColor());
        mPaint.setTextSize(dp(axis.getTextSize()));
        mPaint.setTextAlign(align);
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float labelX, Paint.Align align) {
        if (!axis.isEnabled()) {
            return;
        }
        for (float value : axis.computeEntries(axis.getAxisMinimum(), axis.getAxisMaximum())) {
            float y = yPixel(value, axis);
            if (axis.isDrawGridLinesEnabled()) {
                prepareGrid(axis);
                canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
            }
            if (axis.isDrawLabelsEnabled()) {
                prepareText(axis, align);
                canvas.drawText(axis.getFormattedLabel(value), labelX, y + mPaint.getTextSize() / 3, mPaint);
            }
        }
    }

    private void drawXAxis(Canvas canvas) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        float[] values = mXAxis.computeEntries(mXAxis.getAxisMinimum(), mXAxis.getAxisMaximum());
        for (int i = 0; i < values.length; i++) {
            float x = xPixel(values[i]);
            if (mXAxis.isDrawGridLinesEnabled()) {
                prepareGrid(mXAxis);
                canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
            }
            if (mXAxis.isDrawLabelsEnabled()) {
                Paint.Align align = Paint.Align.CENTER;
                if (mXAxis.isAvoidFirstLastClippingEnabled() && i == 0) align = Paint.Align.LEFT;
                if (mXAxis.isAvoidFirstLastClippingEnabled() && i == values.length - 1) align = Paint.Align.RIGHT;
                prepareText(mXAxis, align);
                // Only BOTTOM puts the labels under the content area, and any other position draws
                // them just above it. MPAndroidChart also offers inside and both-sided placements.
                float y = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM
                        ? mContent.bottom + mPaint.getTextSize() + dp(2) : mContent.top - dp(2);
                canvas.drawText(mXAxis.getFormattedLabel(values[i]), x, y, mPaint);
            }
        }
    }

    private void drawDataSet(Canvas canvas, ILineDataSet set, YAxis axis) {
        int count = set.getEntryCount();
        if (count == 0) {
            return;
        }
        mPath.reset();
        // Always joins the entries with straight segments. MPAndroidChart also draws cubic or
        // stepped lines according to the data set's line mode, which plays no part in this stub.
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            if (i == 0) mPath.moveTo(xPixel(e.getX()), yPixel(e.getY(), axis));
            else mPath.lineTo(xPixel(e.getX()), yPixel(e.getY(), axis));
        }
        mPaint.setPathEffect(null);
        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(mPath);
            // Fills down to the bottom of the content area whatever the values are.
            // MPAndroidChart's default fill stops at zero when a set holds both signs, and rises
            // to the top when all of its values are negative.
            fill.lineTo(xPixel(set.getEntryForIndex(count - 1).getX()), mContent.bottom);
            fill.lineTo(xPixel(set.getEntryForIndex(0).getX()), mContent.bottom);
            fill.close();
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(set.getFillColor());
            mPaint.setAlpha(set.getFillAlpha());
            canvas.drawPath(fill, mPaint);
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(set.getColor());
        mPaint.setStrokeWidth(dp(set.getLineWidth()));
        canvas.drawPath(mPath, mPaint);
        if (!set.isDrawCirclesEnabled() && !set.isDrawValuesEnabled()) {
            return;
        }
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(dp(set.getValueTextSize()));
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            float x = xPixel(e.getX());
            float y = yPixel(e.getY(), axis);
            if (set.isDrawCirclesEnabled()) {
                mPaint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, dp(set.getCircleRadius()), mPaint);
                // The hole is always white and half the circle's radius here, whereas
                // MPAndroidChart takes both from the data set's circle hole colour and circle hole
                // radius.
                if (set.isDrawCircleHoleEnabled()) {
                    mPaint.setColor(Color.WHITE);
                    canvas.drawCircle(x, y, dp(set.getCircleRadius()) / 2, mPaint);
                }
            }
            if (set.isDrawValuesEnabled()) {
                mPaint.setColor(set.getValueTextColor());
                canvas.drawText(ValueFormatter.format(e.getY()), x, y - dp(5), mPaint);
            }
        }
    }
}
