package com.selviro.ysframework.utils;

import android.graphics.Color;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;

/**
 * The older drill screens' curve: one line of the values as they come (pressure every 200 ms,
 * strength every second), from 0 to yMax; pointsPerSecond of them make one second of the
 * x axis, and the chart follows the newest ten seconds.
 */
public class LineChartsManager {

    private static final int SCREEN_SECONDS = 10;

    private final LineChart chart;
    private final int pointsPerSecond;
    private final LineDataSet set;
    private int count;

    public LineChartsManager(LineChart chart, float yMax) {
        this(chart, yMax, 5);
    }

    public LineChartsManager(LineChart chart, float yMax, int pointsPerSecond) {
        this.chart = chart;
        this.pointsPerSecond = pointsPerSecond;
        chart.getDescription().setEnabled(false);
        chart.getLegend().setEnabled(false);
        chart.getAxisRight().setEnabled(false);
        chart.getAxisLeft().setAxisMaximum(yMax);
        chart.getAxisLeft().setAxisMinimum(0);
        set = new LineDataSet(new ArrayList<>(), null);
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        set.setColor(Color.rgb(0xF0, 0x6C, 0x8B));
        set.setLineWidth(1.5f);
        set.setDrawCircles(false);
        set.setDrawValues(false);
        LineData data = new LineData();
        data.addDataSet(set);
        chart.setData(data);
        chart.setVisibleXRangeMaximum(SCREEN_SECONDS * pointsPerSecond);
    }

    public void addEntry(int value) {
        addEntry(value, 1);
    }

    /** The value, times times in a row. */
    public void addEntry(int value, int times) {
        for (int i = 0; i < times; i++) {
            set.addEntry(new Entry(count++, value));
        }
        chart.getData().notifyDataChanged();
        chart.notifyDataSetChanged();
        chart.setVisibleXRangeMaximum(SCREEN_SECONDS * pointsPerSecond);
        chart.moveViewToX(count);
    }

    public void clearData() {
        set.clear();
        count = 0;
        chart.getData().notifyDataChanged();
        chart.notifyDataSetChanged();
    }
}
