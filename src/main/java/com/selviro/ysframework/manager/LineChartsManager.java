/*
 * Drives one MPAndroidChart LineChart with three data sets: a template (amplitude) line, a
 * measured line and a filled background that marks discharge. Each point uses its sample index as
 * x, five per second, so axis labels and the visible window are seconds times five. The measured
 * and template values are also kept in two integer lists, which init replays to rebuild the chart
 * after reset, reCreate or a style change; background points live only in the chart. Single new
 * measured points scroll the view so the newest screen stays in sight.
 */
package com.selviro.ysframework.manager;

import android.graphics.Color;
import android.view.ViewGroup;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 训练曲线：模板线、实测线和放电背景，每 200 毫秒一个点（每秒 5 个）
 */
public class LineChartsManager {

    /** 每秒的点数 */
    private static final int POINTS_PER_SECOND = 5;

    /**
     * Indexes of the three data sets. init must add the sets in this order, because add and
     * clearData look them up by index.
     */
    private static final int LINE_AMPLITUDE = 0;
    private static final int LINE_DATA = 1;
    private static final int LINE_BACKGROUND = 2;

    private LineChart mChart;
    private final boolean mShowXAxis;
    private final boolean mShowYAxis;
    private final ValueFormatter mXFormatter;
    private float mYAxisMaximum;
    /**
     * Starts at 0. addBackgroundEntry draws points outside discharge at this value and points in
     * discharge at the maximum.
     */
    private float mYAxisMinimum;
    /**
     * Seconds shown in one screen. At 0 or below no visible range is set, and moveCurrentScreenX
     * then moves straight to the newest point.
     */
    private int mOneScreenTime;
    private boolean mDragEnabled = true;
    private float mAmplitudeLineWidth = 1.5f;

    /**
     * Measured values rounded to int, while the chart itself keeps the float values;
     * mDataAmplitude does the same for the template line.
     */
    private final List<Integer> mData = new ArrayList<>();
    private final List<Integer> mDataAmplitude = new ArrayList<>();

    /**
     * @param yAxisMaximum   纵轴最大值
     * @param oneScreenTime  一屏显示的秒数，0 为全部
     * @param totalTime      训练的总秒数
     * @param xFormatter     横轴标签，为 null 时显示秒数
     */
    public LineChartsManager(LineChart chart, boolean showXAxis, boolean showYAxis, float yAxisMaximum,
                             int oneScreenTime) {
        // Passes oneScreenTime again as totalTime, so a 0 here leaves the screen width at 0 and
        // uses the default second labels.
        this(chart, showXAxis, showYAxis, yAxisMaximum, oneScreenTime, oneScreenTime, null);
    }

    public LineChartsManager(LineChart chart, boolean showXAxis, boolean showYAxis, float yAxisMaximum,
                             int oneScreenTime, int totalTime, ValueFormatter xFormatter) {
        mShowXAxis = showXAxis;
        mShowYAxis = showYAxis;
        mXFormatter = xFormatter;
        mYAxisMaximum = yAxisMaximum;
        // A positive oneScreenTime is used as given; otherwise the whole training fits one screen,
        // e.g. (0, 120) gives 120 s, that is 600 points.
        mOneScreenTime = oneScreenTime > 0 ? oneScreenTime : totalTime;
        init(chart);
    }

    private void init(LineChart chart) {
        mChart = chart;
        mChart.getDescription().setEnabled(false);
        mChart.getLegend().setEnabled(false);
        mChart.setScaleEnabled(false);
        mChart.setDragEnabled(mDragEnabled);
        mChart.getAxisRight().setEnabled(false);
        mChart.getXAxis().setDrawLabels(mShowXAxis);
        mChart.getAxisLeft().setDrawLabels(mShowYAxis);
        // The default label turns a point index into whole seconds: x 37 gives 37 / 5 = 7.
        mChart.getXAxis().setValueFormatter(mXFormatter != null ? mXFormatter : new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return String.valueOf((int) value / POINTS_PER_SECOND);
            }
        });
        mChart.getAxisLeft().setAxisMaximum(mYAxisMaximum);
        mChart.getAxisLeft().setAxisMinimum(mYAxisMinimum);
        // A fresh LineData each time, so earlier chart entries, background included, are dropped
        // and only the stored lists are replayed below.
        LineData data = new LineData();
        LineDataSet amplitude = createSet(Color.rgb(0xFF, 0xA5, 0x00));
        amplitude.setLineWidth(mAmplitudeLineWidth);
        data.addDataSet(amplitude);
        data.addDataSet(createSet(Color.rgb(0x2E, 0x9B, 0xE6)));
        LineDataSet background = createSet(Color.argb(0x40, 0xE6, 0x3C, 0x3C));
        background.setDrawFilled(true);
        data.addDataSet(background);
        mChart.setData(data);
        // Replays stored values with their list index as x, so a rebuild puts every point where
        // the first add put it.
        for (int i = 0; i < mDataAmplitude.size(); i++) {
            add(LINE_AMPLITUDE, i, mDataAmplitude.get(i));
        }
        for (int i = 0; i < mData.size(); i++) {
            add(LINE_DATA, i, mData.get(i));
        }
        // Applies the visible window again on the new data; refresh then makes the chart draw the
        // replayed points.
        setOneScreenTime(mOneScreenTime);
        refresh();
    }

    /** 按已设的纵轴、线宽和时长重建曲线，已有数据保留 */
    public void init() {
        // Picks up values set since the last build, such as setAmplitudeLineWidth or a width
        // stored by setDrillTime.
        init(mChart);
    }

    private LineDataSet createSet(int color) {
        LineDataSet set = new LineDataSet(new ArrayList<>(), null);
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        set.setColor(color);
        set.setLineWidth(1.5f);
        set.setDrawCircles(false);
        set.setDrawValues(false);
        return set;
    }

    /**
     * x is the sample index, not time; callers pass the next free index of the matching list.
     */
    private void add(int line, int x, float y) {
        mChart.getData().getDataSetByIndex(line).addEntry(new Entry(x, y));
    }

    /**
     * Both calls are needed: the data recalculates its bounds, then the chart recomputes its axes
     * and redraws.
     */
    private void refresh() {
        mChart.getData().notifyDataChanged();
        mChart.notifyDataSetChanged();
    }

    /** 重新建一个曲线控件放在 layout 里，数据保留，总时长改为 totalTime */
    public void reCreate(ViewGroup layout, int totalTime) {
        // The replacement takes the old chart's slot and layout params; if the old chart is not a
        // child of layout, the new one is appended with default params.
        LineChart chart = new LineChart(layout.getContext());
        int index = layout.indexOfChild(mChart);
        if (index >= 0) {
            chart.setLayoutParams(mChart.getLayoutParams());
            layout.removeViewAt(index);
            layout.addView(chart, index);
        } else {
            layout.addView(chart);
        }
        // totalTime applies only when no positive screen width was set; an existing width is kept.
        if (mOneScreenTime <= 0) {
            mOneScreenTime = totalTime;
        }
        init(chart);
    }

    /** 清空模板、实测线和背景 */
    public void reset() {
        mData.clear();
        mDataAmplitude.clear();
        init(mChart);
    }

    public void addEntry(int value) {
        mData.add(value);
        // The value goes into the list first, so its x is size - 1, the same index addEntry(float)
        // gets from size before adding.
        add(LINE_DATA, mData.size() - 1, value);
        refresh();
        moveCurrentScreenX();
    }

    public void addEntry(float value) {
        add(LINE_DATA, mData.size(), value);
        // Stored rounded: 2.5f is kept as 3 in mData while the chart shows 2.5.
        mData.add(Math.round(value));
        refresh();
        moveCurrentScreenX();
    }

    /**
     * Unlike the single-value forms this does not scroll, so call moveCurrentScreenX afterwards to
     * show the newest screen; null is ignored.
     */
    public void addEntry(List<? extends Number> values) {
        if (values == null) {
            return;
        }
        for (Number value : values) {
            add(LINE_DATA, mData.size(), value.floatValue());
            mData.add(Math.round(value.floatValue()));
        }
        refresh();
    }

    /** 清空实测线和背景，模板线保留 */
    public void clearData() {
        // mDataAmplitude and the template set are left alone, so the threshold line stays while
        // new measurements start again from x 0.
        mData.clear();
        mChart.getData().getDataSetByIndex(LINE_DATA).clear();
        mChart.getData().getDataSetByIndex(LINE_BACKGROUND).clear();
        refresh();
    }

    public void addEntryList(List<Integer> values) {
        if (values == null) {
            return;
        }
        for (int value : values) {
            mData.add(value);
            add(LINE_DATA, mData.size() - 1, value);
        }
        refresh();
    }

    /** 新计划的模板线：先清空模板、实测线和背景 */
    public void addEntryAmplitude(List<? extends Number> values) {
        // reset rebuilds the chart from empty lists before the new template is added, so old
        // measurements go too; with null the chart stays empty.
        reset();
        if (values == null) {
            return;
        }
        for (Number value : values) {
            add(LINE_AMPLITUDE, mDataAmplitude.size(), value.floatValue());
            mDataAmplitude.add(Math.round(value.floatValue()));
        }
        refresh();
    }

    /**
     * Appends to the current template without clearing, continuing x from the current list size.
     */
    public void addEntryAmplitudeList(List<Integer> values) {
        if (values == null) {
            return;
        }
        for (int value : values) {
            mDataAmplitude.add(value);
            add(LINE_AMPLITUDE, mDataAmplitude.size() - 1, value);
        }
        refresh();
    }

    /** 新计划的一条 count 个点的水平模板线（阈值），先清空模板、实测线和背景 */
    public void addEntryAmplitudeLine(int value, int count) {
        // e.g. value 300 and count 150 give a flat line at 300 lasting 30 seconds; a negative
        // count makes nCopies throw.
        addEntryAmplitude(Collections.nCopies(count, value));
    }

    /** 放电中的点画成满高的背景 */
    public void addBackgroundEntry(boolean isDischarge) {
        // x is mData.size(): after a sample's addEntry that is one past the sample, before it the
        // sample's own index. The height uses the axis limits at call time, and the point is not
        // kept for rebuilds.
        add(LINE_BACKGROUND, mData.size(), isDischarge ? mYAxisMaximum : mYAxisMinimum);
        refresh();
    }

    /**
     * Returns the live list, so changes to it alter what the next init replays.
     */
    public List<Integer> getData() {
        return mData;
    }

    public List<Integer> getDataAmplitude() {
        return mDataAmplitude;
    }

    public float getMaxValue() {
        // Collections.max throws on an empty list, so empty data reports 0.
        return mData.isEmpty() ? 0 : Collections.max(mData);
    }

    public float getMinValue() {
        return mData.isEmpty() ? 0 : Collections.min(mData);
    }

    public float getAmplitudeMaxValue() {
        return mDataAmplitude.isEmpty() ? 0 : Collections.max(mDataAmplitude);
    }

    public int getYAxisMaximum() {
        return (int) mYAxisMaximum;
    }

    /**
     * Updates the axis now and stores the value, so later rebuilds and background points use it.
     */
    public void setYAxisMaximum(float maximum) {
        mYAxisMaximum = maximum;
        mChart.getAxisLeft().setAxisMaximum(maximum);
        refresh();
    }

    public int getYAxisMinimum() {
        return (int) mYAxisMinimum;
    }

    public void setYAxisMinimum(float minimum) {
        mYAxisMinimum = minimum;
        mChart.getAxisLeft().setAxisMinimum(minimum);
        refresh();
    }

    /** 一屏显示的秒数 */
    public void setOneScreenTime(int second) {
        // The value is stored even at 0 or below, but then the chart's visible range is left as it
        // was; 60 s shows at most 300 points.
        mOneScreenTime = second;
        if (second > 0) {
            mChart.setVisibleXRangeMaximum(second * POINTS_PER_SECOND);
        }
    }

    /** 训练总秒数：未设一屏秒数时一屏显示全部 */
    public void setDrillTime(int second) {
        // Only stores the width, and only when no positive width was set; it takes effect at the
        // next init or reCreate.
        if (mOneScreenTime <= 0) {
            mOneScreenTime = second;
        }
    }

    public void setAmplitudeLineWidth(float width) {
        // Read only when a chart is built, so call init afterwards for it to show.
        mAmplitudeLineWidth = width;
    }

    /**
     * Takes a point index, so a time in seconds must be multiplied by five first.
     */
    public void moveX(int x) {
        mChart.moveViewToX(x);
    }

    public void setDragEnabled(boolean enabled) {
        // Stored so that a rebuilt chart keeps the setting.
        mDragEnabled = enabled;
        mChart.setDragEnabled(enabled);
    }

    /** 移到最新的点所在的一屏 */
    public void moveCurrentScreenX() {
        // Left edge of the last full screen: 350 points at 60 s per screen give 350 - 300 = 50;
        // while fewer points than one screen exist it stays at 0.
        mChart.moveViewToX(Math.max(0, mData.size() - mOneScreenTime * POINTS_PER_SECOND));
    }
}
