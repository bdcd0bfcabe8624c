/*
 * Replays a recorded drill as line charts. The activity receives a RecordPlaybackParam through its
 * intent and fills the summary rows and chart titles according to the project type code. It then
 * fetches the template and drill lines over HTTP and steps through them one point per tick.
 * onClick acts as a start/pause/stop state machine that schedules playRunnable. Each tick moves a
 * shared index forward, updates both charts and publishes status, speed and progress through
 * RecordPlaybackData. EventBus messages 3001 to 3003 are routed into the same onClick branches, so
 * external controls follow the same transitions.
 */
package com.selviro.ysframework.ui.record.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.StringUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.selviro.ysframework.R;
import com.selviro.ysframework.app.AppActivity;
import com.selviro.ysframework.bean.RecordPlaybackParam;
import com.selviro.ysframework.http.api.LoadDrillChartDataApi;
import com.selviro.ysframework.http.model.HttpData;
import com.selviro.ysframework.manager.LineChartsManager;
import com.selviro.ysframework.other.MyUtils;
import com.selviro.ysframework.other.RecordPlayBaseChart;
import com.selviro.ysframework.other.RecordPlaybackData;
import com.selviro.ysframework.other.event.MessageEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 回放画面
 */
public final class RecordPlaybackActivity extends AppActivity {

    /**
     * A null param shows a toast and opens nothing; otherwise the param travels under the key
     * "data", which initData reads back with getSerializable.
     */
    public static void start(Context context, RecordPlaybackParam data) {
        if (data == null) {
            ToastUtils.show(R.string.no_support);
            return;
        }
        Intent intent = new Intent(context, RecordPlaybackActivity.class);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    /**
     * showInfo writes only the rows each project type code needs, so which of these eight rows
     * receive text depends on the code.
     */
    TextView tv_data_1, tv_data_2, tv_data_3, tv_data_4;
    TextView tv_data_5, tv_data_6, tv_data_7, tv_data_8;
    ImageView iv_play_stop, iv_play_start_pause;
    TextView tv_play_speed;
    RecordPlaybackParam mPlaybackParam;

    /**
     * Always receives the calls; the second chart is built for every code but is called only while
     * its isVisible flag is set.
     */
    private RecordPlayBaseChart mChart = null;//图表1
    private Chart2 mChart2 = null;
    /**
     * 当前回放状态
     */
    private int mPlayStatus = STATUS_STOP;
    /**
     * 是否显示2个表格
     */
    private boolean isShowChart2 = false;
    /**
     * 当前播放速度
     */
    private int mPlaySpeed = 1;
    /**
     * Speed cycles from 1 to 5, and the tick delay is 200 / speed in integer milliseconds, so the
     * steps are 200, 100, 66, 50 and 40 ms.
     */
    private static final int MIN_SPEED = 1;
    private static final int MAX_SPEED = 5;
    /**
     * 当前播放进度
     */
    private int mCurrentPlayDataIndex1 = 0;
    /**
     * Used only for code 3401: holds the template value at the current point when it equals the
     * template maximum, otherwise 0; the stop button resets it.
     */
    private float tempValue = 0f;

    /**
     * These codes are posted to RecordPlaybackData.playStatus; STATUS_RESUME_PLAYING is only
     * posted, and mPlayStatus itself moves back to STATUS_PLAYING on resume.
     */
    public static final int STATUS_PLAYING = 1;//播放中
    public static final int STATUS_RESUME_PLAYING = 2;//恢复播放
    public static final int STATUS_PAUSE = 3;//播放暂停
    public static final int STATUS_STOP = 4;//停止播放

    @Override
    protected int getLayoutId() {
        return R.layout.record_playback_activity;
    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    @Override
    protected void initView() {
        tv_data_1 = findViewById(R.id.tv_data_1);
        tv_data_2 = findViewById(R.id.tv_data_2);
        tv_data_3 = findViewById(R.id.tv_data_3);
        tv_data_4 = findViewById(R.id.tv_data_4);
        tv_data_5 = findViewById(R.id.tv_data_5);
        tv_data_6 = findViewById(R.id.tv_data_6);
        tv_data_7 = findViewById(R.id.tv_data_7);
        tv_data_8 = findViewById(R.id.tv_data_8);
        iv_play_stop = findViewById(R.id.iv_play_stop);
        iv_play_start_pause = findViewById(R.id.iv_play_start_pause);
        tv_play_speed = findViewById(R.id.tv_play_speed);
        // All three playback controls share onClick, which switches on the view id.
        setOnClickListener(iv_play_stop, iv_play_start_pause, tv_play_speed);
    }

    @Override
    protected void initData() {
        // A missing param shows a toast and finishes, so none of the chart setup below runs.
        mPlaybackParam = getSerializable("data");
        if (mPlaybackParam != null) {
            //设置title
            String title = StringUtils.getString(R.string.s_drill_playback, mPlaybackParam.drillName);
            // The last LineChartsManager argument defaults to 60, is 69 for code 1001 and 80 for
            // code 1101, and both charts receive the same value.
            int max = 60;
            switch (mPlaybackParam.projectTypeId) {
                case "1001":
                    max = 69;
                    break;
                case "1101":
                    max = 80;
                    break;
                default:
            }
            // Chart 1 binds its title, unit, current-time, seek-bar and total-time views together
            // with its line chart.
            mChart = new RecordPlayBaseChart(
                    mPlaybackParam.planTime,
                    mPlaybackParam.useTime,
                    findViewById(R.id.tv_title_chart),
                    findViewById(R.id.unit),
                    findViewById(R.id.tv_play_time_current),
                    findViewById(R.id.seek_bar_play),
                    findViewById(R.id.tv_play_time_total),
                    new LineChartsManager(findViewById(R.id.line_chart), true, true, 150f, max));
            // Chart2 looks up its own views, those with the "2" suffix, through the activity
            // passed in.
            mChart2 = new Chart2(
                    mPlaybackParam.planTime,
                    mPlaybackParam.useTime,
                    this,
                    new LineChartsManager(findViewById(R.id.line_chart2), true, true, 150f, max));

            // showInfo sets mChart2.isVisible, and initLineChat reads that flag when the HTTP
            // result arrives to choose between single- and dual-chart loading.
            setTitle(title);
            showInfo();
            startLoadChartData();
        } else {
            toast("数据有误");
            finish();
        }
    }

    /**
     * Runs on the main thread because it touches views; each message simulates a click, so the
     * status, icon and published values stay consistent with taps on the buttons.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.type) {
            case 3001://开始暂停
                onClick(findViewById(R.id.iv_play_start_pause));
                break;
            case 3002://停止
                onClick(findViewById(R.id.iv_play_stop));
                break;
            case 3003://切换速度
                onClick(findViewById(R.id.tv_play_speed));
                break;
            default:
                break;
        }
    }

    /**
     * 数据结果根据项目类型ID显示
     */
    private void showInfo() {
        // These defaults are overridden per case; the title of chart 2 is applied only when that
        // chart is visible.
        int titleChart1 = R.string.ylswfk_chart_line;
        int titleChart2 = R.string.fj_chart;

        // Cases that enable chart 2 set both mChart2 visibility and isShowChart2; the default case
        // sets no rows and leaves chart 2 in its initial state.
        switch (mPlaybackParam.projectTypeId) {
            case "1001":
                showDataText(tv_data_1, StringUtils.getString(R.string.duration_), MyUtils.ms2TimeStr(mPlaybackParam.useTime));
                showDataText(tv_data_2, R.string.text_zhjg, mPlaybackParam.reportResult);
                showDataText(tv_data_3, R.string.i_level, mPlaybackParam.reportLevel1);
                showDataText(tv_data_4, R.string.ii_level, mPlaybackParam.reportLevel2);
                showDataText(tv_data_5, R.string.text_jxy, mPlaybackParam.rpressure + StringUtils.getString(R.string.mmhg));
                showDataText(tv_data_6, R.string.text_pdssy, mPlaybackParam.reportPdssy + StringUtils.getString(R.string.mmhg));

                mChart2.setVisibility(false);

                mChart.setUnit("单位：mmHg");
                ((TextView) findViewById(R.id.textView)).setText("评估曲线");

                titleChart1 = R.string.pdjxl_ylpdjpg;
                titleChart2 = R.string.chart_line;
                break;
            case "1101":
            case "1102":
                showDataText(tv_data_1, StringUtils.getString(R.string.duration_), MyUtils.ms2TimeStr(mPlaybackParam.useTime));
                showDataText(tv_data_2, R.string.assess_date, mPlaybackParam.reportPdssy);

                mChart2.setVisibility(true);
                isShowChart2 = true;

                mChart.setUnit("幅值：μVr.m.s.");
                mChart2.setUnit("幅值：μVr.m.s.");
                ((TextView) findViewById(R.id.textView)).setText("评估曲线");
                ((TextView) findViewById(R.id.textView4)).setText("评估曲线");

                titleChart1 = R.string.pdj_chart;
                break;
            case "3101":
                showDataText(tv_data_1, StringUtils.getString(R.string.duration_), MyUtils.ms2TimeStr(mPlaybackParam.useTime));
                showDataText(tv_data_2, R.string.text_yljxz, mPlaybackParam.rpressure);
                showDataText(tv_data_3, R.string.text_iljzgz, mPlaybackParam.maxMuscle1);
                showDataText(tv_data_4, R.string.text_iiljzgz, mPlaybackParam.maxMuscle2);

                mChart2.setVisibility(false);

                mChart.setUnit("单位：mmHg");

                titleChart2 = R.string.chart_line;
                break;
            case "3105":
            case "3106":
            case "3108":
            case "3109":
            case "3107":
                showDataText(tv_data_1, StringUtils.getString(R.string.duration_), MyUtils.ms2TimeStr(mPlaybackParam.useTime));
                showDataText(tv_data_2, R.string.text_yljxz, mPlaybackParam.rpressure);
                showDataText(tv_data_3, R.string.max_value, mPlaybackParam.maxStrength);

                mChart2.setVisibility(false);

                mChart.setUnit("单位：mmHg");

                titleChart2 = R.string.chart_line;
                break;
            case "3202":
            case "3203":
            case "3204":
            case "3201":
            case "3301":
            case "3302":
                showDataText(tv_data_1, R.string.drill_template, mPlaybackParam.projectName);
                showDataText(tv_data_2, StringUtils.getString(R.string.duration_), MyUtils.ms2TimeStr(mPlaybackParam.useTime));
                showDataText(tv_data_3, R.string.text_pdj_max, mPlaybackParam.maxPfmuscle);
                showDataText(tv_data_4, R.string.text_fj_max, mPlaybackParam.maxAmthreshold);//μVr.m.s.

                try {
                    // exceedCount is a count of 0.2 s samples, so "7" becomes "1.4s"; a value that
                    // does not parse as an integer throws, the exception is printed and row 6 is
                    // left unset.
                    showDataText(tv_data_6, R.string.text_cgyzcs, String.format("%.1fs", Integer.parseInt(mPlaybackParam.exceedCount) * 0.2f));//次数按每次0.2秒换算
                } catch (Exception e) {
                    e.printStackTrace();
                }
                showDataText(tv_data_5, R.string.text_fjyz, mPlaybackParam.amthreshold);//μVr.m.s.

                mChart2.setVisibility(true);
                isShowChart2 = true;

                mChart.setUnit("幅值：μVr.m.s.");
                mChart2.setUnit("幅值：μVr.m.s.");

                titleChart1 = R.string.pdj_chart;
                break;
            case "3401":
                showDataText(tv_data_1, R.string.drill_template, mPlaybackParam.projectName);
                showDataText(tv_data_2, StringUtils.getString(R.string.duration_), MyUtils.ms2TimeStr(mPlaybackParam.useTime));
                showDataText(tv_data_3, R.string.text_pdj_max, mPlaybackParam.maxPfmuscle);
                showDataText(tv_data_4, R.string.text_fj_max, mPlaybackParam.maxAmthreshold);//μVr.m.s.
                showDataText(tv_data_5, R.string.text_fjyz, mPlaybackParam.amthreshold);//μVr.m.s.
                showDataText(tv_data_6, R.string.max_strength, mPlaybackParam.maxStrength);

                mChart2.setVisibility(true);
                isShowChart2 = true;

                mChart.setUnit("幅值：μVr.m.s.");
                mChart2.setUnit("幅值：μVr.m.s.");

                titleChart1 = R.string.pdj_chart;
                break;
            default:
                titleChart1 = R.string.chart_line;
                titleChart2 = R.string.chart_line;
                break;
        }
        mChart.setTitle(titleChart1);
        // For the dual-chart codes, which do not override titleChart2, chart 2 keeps the fj_chart
        // title.
        if (mChart2.isVisible) {
            mChart2.setTitle(titleChart2);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_play_start_pause:
                // The transitions are STOP to PLAYING, PLAYING to PAUSE and PAUSE to PLAYING; only
                // the stop button returns to STOP.
                switch (mPlayStatus) {
                    case STATUS_PLAYING:
                        //暂停，接下来显示重新开始
                        iv_play_start_pause.setImageResource(R.drawable.ic_chart_play_start);
                        // Cancelling the pending tick freezes mCurrentPlayDataIndex1, so a later
                        // resume continues from the same point.
                        removeCallbacks(playRunnable);
                        mPlayStatus = STATUS_PAUSE;
                        mChart.pausePlay();
                        if (mChart2.isVisible) {
                            mChart2.pausePlay();
                        }
                        RecordPlaybackData.playStatus.postValue(STATUS_PAUSE);
                        break;
                    case STATUS_PAUSE:
                        //重新开始，显示暂停
                        iv_play_start_pause.setImageResource(R.mipmap.ic_chart_play_pause);
                        // The index is not reset here, unlike the STOP branch, which makes this a
                        // resume rather than a restart.
                        post(playRunnable);
                        mPlayStatus = STATUS_PLAYING;
                        mChart.resumePlay();
                        if (mChart2.isVisible) {
                            mChart2.resumePlay();
                        }
                        RecordPlaybackData.playStatus.postValue(STATUS_RESUME_PLAYING);

                        break;
                    case STATUS_STOP:
                        // Playback is refused while the chart has no data, including before the
                        // HTTP load has finished.
                        if (mChart.isDataEmpty()) {
                            toast(R.string.data_error_no_play);
                            mPlayStatus = STATUS_STOP;
                            return;
                        }
                        iv_play_start_pause.setImageResource(R.mipmap.ic_chart_play_pause);
                        // Starting from STOP always replays from the first point.
                        mCurrentPlayDataIndex1 = 0;
                        post(playRunnable);
                        mChart.startPlay();
                        if (mChart2.isVisible) {
                            mChart2.startPlay();
                        }
                        mPlayStatus = STATUS_PLAYING;
                        RecordPlaybackData.playStatus.postValue(STATUS_PLAYING);
                        break;
                }
                break;
            case R.id.iv_play_stop:
                // Also reached from playRunnable when the drill data returns -1, so the end of
                // data and a user stop share this reset path.
                tempValue = 0f;

                //停止，重新显示开始，数据重置
                removeCallbacks(playRunnable);
                iv_play_start_pause.setImageResource(R.drawable.ic_chart_play_start);
                mChart.stopPlay();
                if (mChart2.isVisible) {
                    mChart2.stopPlay();
                }
                mPlayStatus = STATUS_STOP;

                // Progress is reset to 0 so observers of RecordPlaybackData no longer show the old
                // position.
                RecordPlaybackData.playProgress.setValue(0);
                RecordPlaybackData.playStatus.postValue(STATUS_STOP);
                break;
            case R.id.tv_play_speed:
                //切换速度
                //1,2,3,4,5
                if (mPlaySpeed < MAX_SPEED) {
                    mPlaySpeed += 1;
                } else if (mPlaySpeed == MAX_SPEED) {
                    mPlaySpeed = MIN_SPEED;
                }
                tv_play_speed.setText(String.valueOf(mPlaySpeed));

                RecordPlaybackData.playSpeed.postValue(mPlaySpeed);

                break;
        }
    }

    //加载曲线图数据
    private void startLoadChartData() {
        // Chart lines are requested by recordCode, and only the success callback is handled here.
        EasyHttp.post(this).api(new LoadDrillChartDataApi(mPlaybackParam.recordCode))
                .request(new HttpCallback<HttpData<LoadDrillChartDataApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<LoadDrillChartDataApi.Bean> result) {
                        initLineChat(result.getData());
                    }
                });
    }

    /**
     * A single chart uses a fixed y range of 150 to 0; two charts take their y limits from
     * DataParam, or pass -1 for both limits when DataParam is absent.
     */
    private void initLineChat(LoadDrillChartDataApi.Bean data) {
        if (!mChart2.isVisible) {
            mChart.initData(data.getTemplateLine1(), data.getDrillLine1(), 150, 0);
        } else {
            LoadDrillChartDataApi.DataParam dataParam = data.getDataParam();
            if (dataParam != null) {
                mChart.initData(data.getTemplateLine1(), data.getDrillLine1(), dataParam.yaxlemax1, dataParam.yaxlemin1);
                mChart2.initData(data.getTemplateLine2(), data.getDrillLine2(), dataParam.yaxlemax2, dataParam.yaxlemin2);
            } else {
                mChart.initData(data.getTemplateLine1(), data.getDrillLine1(), -1, -1);
                mChart2.initData(data.getTemplateLine2(), data.getDrillLine2(), -1, -1);
            }
        }
    }

    /**
     * Each run draws one point, publishes the index and then either stops or reschedules itself,
     * so only one tick is pending at a time.
     */
    Runnable playRunnable = new Runnable() {
        @Override
        public void run() {
            boolean flag = false;
            //锻炼数据超过模板最大值时标记
            if ("3401".equals(mPlaybackParam.projectTypeId)) {
                float data = mChart.getDrillData(mCurrentPlayDataIndex1);

                float temp = mChart.getTemplateData(mCurrentPlayDataIndex1);
                float max = mChart.getMaxTemplateValue();
                if (temp == max) {
                    tempValue = temp;
                } else {
                    tempValue = 0;
                }
                if (tempValue != 0 && data > tempValue) {
                    flag = true;
                }
            }
            mChart.setProgress(mCurrentPlayDataIndex1, flag);
            // Chart 2 follows isShowChart2 rather than isVisible, so it keeps advancing even while
            // landscape has hidden it; it is never flagged.
            if (isShowChart2) {
                mChart2.setProgress(mCurrentPlayDataIndex1, false);
            }
            RecordPlaybackData.playProgress.setValue(mCurrentPlayDataIndex1);

            // A drill value of -1 marks the end of data and triggers stop. Otherwise the next tick
            // is queued; at speed 2, for example, it runs 100 ms later.
            if (mChart.getDrillData(mCurrentPlayDataIndex1) == -1) {
                onClick(iv_play_stop);
            } else {
                postDelayed(playRunnable, 200 / mPlaySpeed);
            }
            // The index is incremented after it is used, so the next tick reads the following
            // point.
            mCurrentPlayDataIndex1++;
        }
    };

    /**
     * Resolves the title through MyUtils.getStringColon before building the row.
     */
    private void showDataText(TextView view, int titleId, String data) {
        showDataText(view, MyUtils.getStringColon(titleId), data);
    }

    /**
     * An empty title hides the row; null data shows as an empty value, and the accent colour
     * applies to the data segment appended last.
     */
    private void showDataText(TextView view, String title, String data) {
        if (!TextUtils.isEmpty(title)) {
            SpanUtils.with(view)
                    .append(title)
                    .append(data == null ? "" : data)
                    .setForegroundColor(ColorUtils.getColor(R.color.common_accent_color))
                    .create();
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Adds a visibility flag and the group2 container; the activity reads isVisible to decide
     * whether to forward chart calls.
     */
    static class Chart2 extends RecordPlayBaseChart {
        public boolean isVisible;
        private final View group2;

        public Chart2(int planTime, int useTime, Activity activity, LineChartsManager manager) {
            super(planTime, useTime,
                    activity.findViewById(R.id.tv_title_chart2),
                    activity.findViewById(R.id.unit2),
                    activity.findViewById(R.id.tv_play_time_current2),
                    activity.findViewById(R.id.seek_bar_play2),
                    activity.findViewById(R.id.tv_play_time_total2),
                    manager
            );
            group2 = activity.findViewById(R.id.group2);
        }

        /**
         * Keeps the flag and the group2 view in sync; callers that only toggle the view would
         * leave isVisible out of date.
         */
        public void setVisibility(boolean isVisible) {
            this.isVisible = isVisible;
            group2.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Clears the shared RecordPlaybackData state after the activity's own teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        RecordPlaybackData.clear();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                findViewById(R.id.layout_data).setVisibility(View.VISIBLE);
                findViewById(R.id.playBtnCv).setVisibility(View.VISIBLE);
                if (isShowChart2) {
                    mChart2.setVisibility(true);
                }
                mChart2.moveToCurrent();
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                findViewById(R.id.layout_data).setVisibility(View.GONE);
                findViewById(R.id.playBtnCv).setVisibility(View.GONE);
                mChart2.setVisibility(false);
                break;
        }
        // Both charts are then moved to the current playback position for the new layout; chart 2
        // is moved only when its project type uses it.
        mChart.moveToCurrent();
        if (isShowChart2) {
            mChart2.moveToCurrent();
        }
    }
}
