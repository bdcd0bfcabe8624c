/*
 * Drives a playback chart from two recorded series, a template line and a drill line, with the
 * seek bar, the time labels and a LineChartsManager kept in step. Progress is counted in steps of
 * one fifth of a second, so the seek bar maximum is five times the total seconds. Callers call
 * initData first, then startPlay, then feed points through setProgress or addProgress, toggling
 * chart dragging with pause, resume and stop.
 */
package com.selviro.ysframework.other;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.blankj.utilcode.util.LogUtils;
import com.selviro.ysframework.manager.LineChartsManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 回放图表
 */
public class RecordPlayBaseChart {

    private final TextView tvTitleChart;
    private final TextView unit;
    private final TextView tvPlayTimeCurrent;
    private final AppCompatSeekBar seekBarPlay;
    private final TextView tvPlayTimeTotal;
    private final LineChartsManager mChartsManager;

    /**
     * Indexed by progress step, five values per second, as used by setProgress.
     */
    protected final List<Float> templateLine = new ArrayList<>();
    protected final List<Float> drillLine = new ArrayList<>();
    private int planTime;

    public RecordPlayBaseChart(int planTime, int time, TextView tvTitleChart,
                               TextView unit,
                               TextView tvPlayTimeCurrent,
                               AppCompatSeekBar seekBarPlay,
                               TextView tvPlayTimeTotal,
                               LineChartsManager mChartsManager) {
        this.planTime = planTime;
        this.tvTitleChart = tvTitleChart;
        this.unit = unit;
        this.tvPlayTimeCurrent = tvPlayTimeCurrent;
        this.seekBarPlay = seekBarPlay;
        this.tvPlayTimeTotal = tvPlayTimeTotal;
        this.mChartsManager = mChartsManager;
        tvPlayTimeTotal.setText(MyUtils.ms2Time(time * 1000L));
        // Consumes every touch so the user cannot drag the seek bar; only setProgress moves it.
        seekBarPlay.setOnTouchListener((v, event) -> true);
        // For example, a time of 60 seconds gives a maximum of 300 steps.
        seekBarPlay.setMax(time * 5);
    }

    public void setTitle(int title) {
        tvTitleChart.setText(title);
    }

    public void setTitle(String title) {
        tvTitleChart.setText(title);
    }

    public void setUnit(String unit) {
        this.unit.setText(unit);
    }

    public void initData(List<Float> templateChart, List<Float> testChart, int maxValue, int minValue) {
        // A null or empty list keeps the previous data, so calling again with only one series
        // updates only that line.
        if (testChart != null && !testChart.isEmpty()) {
            drillLine.clear();
            drillLine.addAll(testChart);
        }
        if (templateChart != null && !templateChart.isEmpty()) {
            templateLine.clear();
            templateLine.addAll(templateChart);
        }
        // A -1 for either bound makes the Y axis scale from the template values instead of fixed
        // limits.
        if (maxValue == -1 || minValue == -1) {
            MyUtils.setLineChartY(mChartsManager, templateChart);
        } else {
            mChartsManager.setYAxisMaximum(maxValue);
            mChartsManager.setYAxisMinimum(minValue);
        }
        mChartsManager.setDrillTime(planTime);
        mChartsManager.init();
        mChartsManager.addEntryAmplitude(templateLine);
        LogUtils.e("初始化了");
    }

    public float getDrillData(int index) {
        // Any index past the end, or an empty list, gives -1 instead of throwing.
        if (!drillLine.isEmpty() && index <= drillLine.size() - 1) {
            return drillLine.get(index);
        }
        return -1;
    }

    public float getTemplateData(int index) {
        if (!templateLine.isEmpty() && index <= templateLine.size() - 1) {
            return templateLine.get(index);
        }
        return -1;
    }

    public float getMaxTemplateValue() {
        return mChartsManager.getAmplitudeMaxValue();
    }


    public List<Float> getDrillDataList(Integer index) {
        List<Float> list = new ArrayList<>();
        if (index == null) {
            return list;
        }
        // Returns the values before the index, not including it; index 3 gives entries 0 to 2. An
        // index past the last entry gives an empty list.
        if (!drillLine.isEmpty() && index <= drillLine.size() - 1) {
            for (int i = 0; i < index; i++) {
                list.add(drillLine.get(i));
            }
        }
        return list;
    }

    public boolean isDataEmpty() {
        return templateLine.isEmpty() || drillLine.isEmpty();
    }

    public int getMaxProgress() {
        return drillLine.size();
    }

    public void setProgress(int i, boolean isRecover) {
        seekBarPlay.setProgress(i);
        // Rounds the step up to whole seconds: step 7 gives 7/5 = 1 plus 1 for the remainder, so 2
        // seconds; step 10 gives exactly 2.
        int second = i / 5 + (i % 5 == 0 ? 0 : 1);
        tvPlayTimeCurrent.setText(MyUtils.ms2Time(second * 1000L));
        // An out-of-range step passes -1 to the chart as the drill value.
        mChartsManager.addEntry(getDrillData(i));
        mChartsManager.addBackgroundEntry(isRecover);
    }

    public void addProgress(List<Float> list) {
        if (list != null && !list.isEmpty()) {
            mChartsManager.addEntry(list);
            mChartsManager.moveCurrentScreenX();
        }
    }

    public void addBackgroundEntry(boolean isRecover) {
        mChartsManager.addBackgroundEntry(isRecover);
    }

    public void startPlay() {
        tvPlayTimeCurrent.setText(MyUtils.ms2Time(0L));
        mChartsManager.setDragEnabled(false);
        mChartsManager.moveX(0);
        seekBarPlay.setProgress(0);
        // Resets the seek bar, the time label and the view position before clearing the plotted
        // drill data, so a replay starts from an empty chart at zero.
        mChartsManager.clearData();
    }

    public void pausePlay() {
        mChartsManager.setDragEnabled(true);
    }

    public void resumePlay() {
        mChartsManager.setDragEnabled(false);
        mChartsManager.moveCurrentScreenX();
    }

    public void moveToCurrent() {
        mChartsManager.moveCurrentScreenX();
    }


    public void stopPlay() {
        mChartsManager.setDragEnabled(true);
    }
}
