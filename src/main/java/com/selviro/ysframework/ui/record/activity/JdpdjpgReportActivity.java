/*
 * Shows a pelvic-floor muscle assessment report. start() packs the assessment's name, record code,
 * project type, duration and date into Intent extras. initView fills the header and builds the
 * playback parameter from those extras, and initData sends two independent POST requests: one
 * fills the graded result rows, the other supplies the chart curves. The chart response is kept in
 * lineDataBean, and showLine redraws from it when it arrives and each time the split/merge toggle
 * flips. The toolbar's right action saves a capture of the report to the album, and the playback
 * button opens RecordPlaybackActivity with the built parameter.
 */
package com.selviro.ysframework.ui.record.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.constraintlayout.widget.Group;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.selviro.ysframework.R;
import com.selviro.ysframework.aop.SingleClick;
import com.selviro.ysframework.app.AppActivity;
import com.selviro.ysframework.bean.RecordPlaybackParam;
import com.selviro.ysframework.bean.UserInfoBean;
import com.selviro.ysframework.http.api.LoadDrillChartDataApi;
import com.selviro.ysframework.http.api.LoadReportApi;
import com.selviro.ysframework.http.model.HttpData;
import com.selviro.ysframework.manager.LineChartsManager;
import com.selviro.ysframework.other.MyUtils;
import com.selviro.ysframework.other.UserSPUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 盆底肌评估报告
 */
public final class JdpdjpgReportActivity extends AppActivity {

    /**
     * Filled once in initView from the launch extras and handed to RecordPlaybackActivity on a
     * playback tap; it stays null until initView has run.
     */
    private RecordPlaybackParam mRecordParam = null;

    /**
     * The extra keys written here must match the getString/getInt/getLong keys read in initView,
     * initData and showLine, and their types must match too: docCode is a long, pgTime and
     * projectTypeId are ints.
     */
    public static void start(Context context, String assessName, long docCode, int projectTypeId, int pgTime, String pgDate) {
        Intent intent = new Intent(context, JdpdjpgReportActivity.class);
        intent.putExtra("pgName", assessName);
        intent.putExtra("docCode", docCode);
        intent.putExtra("projectTypeId", projectTypeId);
        intent.putExtra("pgTime", pgTime);
        intent.putExtra("pgDate", pgDate);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jdpdjpg_report_activity;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    protected void initView() {
        // The assessment name both labels the header and becomes the playback drillName.
        String pgName = getString("pgName");
        lineGroup2 = (Group) findViewById(R.id.lineGroup2);
        textView = (TextView) findViewById(R.id.textView);
        UserInfoBean userInfoBean = UserSPUtils.readUserInfo(true);
        setTvText(R.id.tv_user_name, getString(R.string.user_name)+"："+userInfoBean.getShowUserNick());
        setTvText(R.id.tv_age, getString(R.string.age)+"："+userInfoBean.getPersonage());
        setTvText(R.id.tv_assess_name, getString(R.string.name)+"："+pgName);
        setTvText(R.id.tv_assess_duration, getString(R.string.assess_duration)+"："+MyUtils.ms2TimeStr(getInt("pgTime")));
        setTvText(R.id.tv_assess_date, getString(R.string.assess_date)+"："+getString("pgDate"));

        mRecordParam = new RecordPlaybackParam();
        // Stored as a string for the playback screen; showLine re-reads the same int extra to
        // choose its axis ranges.
        mRecordParam.projectTypeId = String.valueOf(getInt("projectTypeId"));
        mRecordParam.drillName = pgName;
        mRecordParam.recordCode = getLong("docCode");
        mRecordParam.useTime = getInt("pgTime");
        // Planned time is set equal to the recorded duration, so playback treats the assessment as
        // run for its full length.
        mRecordParam.planTime = mRecordParam.useTime;
        mRecordParam.reportPdssy = getString("pgDate");
        // Routes the playback button to this activity's onClick.
        setOnClickListener(R.id.btn_playback);


        // The button's selected state is the split mode. When selected, its label offers "合并显示"
        // (merge) for the next tap, and lineGroup2 is shown. Visibility must change before
        // showLine runs, because showLine reads it to pick the layout.
        findViewById(R.id.btn_change).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                view.setSelected(!view.isSelected());
                ((TextView) view).setText(view.isSelected()? "合并显示":"拆分显示");
                lineGroup2.setVisibility(view.isSelected()? View.VISIBLE:View.GONE);
                showLine();
            }
        });
    }

    /**
     * Its visibility is the only record of split versus merged mode that showLine consults.
     */
    private Group lineGroup2 ;
    @Override
    protected void initData() {
        long docCode = getLong("docCode");
        // The record code is sent as a string. Each measured value is shown through
        // R.string.jdpg_report with an arrow: "↑" above the upper bound, "↓" below the lower one,
        // empty otherwise. For example, avg 4.5 gives "↑", 1.5 gives "↓", and 3 gives no arrow.
        EasyHttp.post(this).api(new LoadReportApi(String.valueOf(docCode))).request(new HttpCallback<HttpData<LoadReportApi.Bean>>(this){
            @Override
            public void onSucceed(HttpData<LoadReportApi.Bean> data) {
                LoadReportApi.Bean reportBean = data.getData();
                LoadReportApi.Bean.ReportParam reportParam = reportBean.getReportParam();
                setTvText(R.id.tv_qjxjd_level_value, reportParam.getGrade());

                setTvText(R.id.tv_qjxjd_average_result_value, Html.fromHtml(
                        getString(R.string.jdpg_report, String.valueOf(reportParam.avg), reportParam.avg > 4f ? "↑" : reportParam.avg < 2f ? "↓":"")));
                // Variability rows carry only an upward flag, for values above 0.2 (0.25 → "↑",
                // 0.2 → "").
                setTvText(R.id.tv_qjxjd_byxs_result_value, Html.fromHtml(
                        getString(R.string.jdpg_report, String.valueOf(reportParam.byxs), reportParam.byxs > 0.2f ? "↑":"")));


                setTvText(R.id.tv_ksss_level_value, reportParam.getKsGrade());
                // Fast-contraction peak uses 45 and 35 as its bounds, so 40 shows no arrow.
                setTvText(R.id.tv_ksssjd_max_result_value, Html.fromHtml(
                        getString(R.string.jdpg_report, String.valueOf(reportParam.kssMax),reportParam.kssMax > 45f ? "↑" : reportParam.kssMax < 35f ? "↓":"")));

                // Fast-contraction relax time is flagged only when it is above 0.5, and gets no
                // downward case.
                setTvText(R.id.tv_ksssjd_fssj_result_value, Html.fromHtml(
                        getString(R.string.jdpg_report, String.valueOf(reportParam.kssRestTime),
                                reportParam.kssRestTime > 0.5f ? "↑" : ""
                        )));

                //MSS评级描述
                setTvText(R.id.tv_jzssjd_level_value, reportParam.getMssGrade());
                //平均值
                setTvText(R.id.tv_jzssjd_average_result_value, Html.fromHtml(
                        getString(R.string.jdpg_report, String.valueOf(reportParam.mssAvg),
                                reportParam.mssAvg > 40f ? "↑" : reportParam.mssAvg < 30f ? "↓":""
                        )));
                // Same 0.2 upper-only rule as the other variability rows.
                setTvText(R.id.tv_jzssjd_byxs_result_value, Html.fromHtml(
                        getString(R.string.jdpg_report, String.valueOf(reportParam.mssByxs),
                                reportParam.mssByxs > 0.2f ? "↑":""
                        )));
                //放松时间
                setTvText(R.id.tv_jzssjd_fssj_result_value, Html.fromHtml(
                        getString(R.string.jdpg_report, String.valueOf(reportParam.mssRestTime),
                                reportParam.mssRestTime > 1f ? "↑" : ""
                        )));

                // The third group reuses the 4/2 bounds of the first group's average.
                setTvText(R.id.tv_hjxjd_level_value, reportParam.getHjxGrade());
                setTvText(R.id.tv_hjxjd_average_result_value, Html.fromHtml(
                        getString(R.string.jdpg_report, String.valueOf(reportParam.hjxAvg),
                                reportParam.hjxAvg > 4f ? "↑" : reportParam.hjxAvg < 2f ? "↓":""
                        )));

                setTvText(R.id.tv_hjxjd_byxs_result_value, Html.fromHtml(
                        getString(R.string.jdpg_report, String.valueOf(reportParam.hjxByxs),
                                reportParam.hjxByxs > 0.2f ? "↑" : ""
                        )));

                // The two fatigue grades and the involvement grade come straight from the bean,
                // and their values below are plain text without Html or arrows.
                setTvText(R.id.tv_pld_i_level_value, reportParam.getPdjGrade());
                setTvText(R.id.tv_pld_ii_level_value, reportParam.getPdjGrade2());

                setTvText(R.id.tv_pld_i_average_result_value, String.valueOf(reportParam.pdjFatigue));
                setTvText(R.id.tv_pld_ii_result_value, String.valueOf(reportParam.pdjFatigue2));
                setTvText(R.id.tv_fjcyd_level_value, reportParam.getFjGrade());
                setTvText(R.id.tv_fjcyd_average_result_value, String.valueOf(reportParam.fjInvolvement));

                // The overall grade and overall level go through their own string templates, which
                // are parsed as HTML.
                setTvText(R.id.repAllGrade, Html.fromHtml(getString(R.string.text_zhdj, reportParam.getAllGrade())));
                setTvText(R.id.repAllLevel, Html.fromHtml(getString(R.string.text_zhpj, reportParam.getAllLevel())));
            }
        });

        // This request is independent of the report request, and either may finish first; storing
        // the bean before calling showLine is what lets later toggle taps redraw.
        EasyHttp.post(this).api(new LoadDrillChartDataApi(docCode)).request(new HttpCallback<HttpData<LoadDrillChartDataApi.Bean>>(this){
            @Override
            public void onSucceed(HttpData<LoadDrillChartDataApi.Bean> data) {
                lineDataBean = data.getData();
                showLine();
            }
        });
    }

    /**
     * The playback button is made invisible only for the capture and restored straight after, so
     * it is left out of the image; its height is passed along to MyUtils.getBitmapByView. The
     * bitmap is taken on the UI thread, and only the album save runs on the single background
     * thread.
     */
    @Override
    public void onRightClick(View view) {
        showDialog();
        View button = findViewById(R.id.btn_playback);
        button.setVisibility(View.INVISIBLE);
        final ScrollView scrollView = (ScrollView) findViewById(R.id.reportSv);
        final Bitmap bitmapByView = MyUtils.getBitmapByView(scrollView, button.getHeight());
        button.setVisibility(View.VISIBLE);
        ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<File>() {
            @Override
            public File doInBackground() {
                return ImageUtils.save2Album(bitmapByView, Bitmap.CompressFormat.PNG);
            }

            @Override
            public void onSuccess(File file) {
                // A null file ends the task with no toast; the dialog is still hidden in onDone.
                if (file == null) {
                    return;
                }
                LogUtils.e("图片地址：" + file.getAbsolutePath());
                toast(R.string.save_ok);
            }

            // Hiding the dialog in onDone rather than onSuccess clears it on the null-file path as
            // well.
            @Override
            protected void onDone() {
                super.onDone();
                hideDialog();
            }
        });
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // Only the playback button is registered to this listener in initView.
        if (view.getId() == R.id.btn_playback) {
            RecordPlaybackActivity.start(this, mRecordParam);
        }
    }


    /**
     * The id must refer to a TextView, or the cast throws.
     */
    private void setTvText(@IdRes int id, CharSequence charSequence){
        TextView tv = (TextView) findViewById(id);
        tv.setText(charSequence);
    }




    /**
     * Rebuilt on every showLine call because its axis labels depend on the mode; mChartsManager2
     * and mChartsManager3 are created once and then reused.
     */
    private LineChartsManager mChartsManager;
    private LineChartsManager mChartsManager2;
    private LineChartsManager mChartsManager3;//拆分后的前半段

    private TextView textView;
    /**
     * Stays null until the chart request succeeds, which is why an early toggle tap draws nothing.
     */
    private LoadDrillChartDataApi.Bean lineDataBean = null;

    private void showLine() {
        // A local copy keeps the whole redraw on one bean.
        LoadDrillChartDataApi.Bean lineDataBean = this.lineDataBean;
        if (lineDataBean == null){
            return;
        }
        List<Float> drillLine1 = lineDataBean.getDrillLine1();
        List<Float> drillLine2 = lineDataBean.getDrillLine2();
        List<Float> templateLine1 = lineDataBean.getTemplateLine1();
        List<Float> templateLine2 = lineDataBean.getTemplateLine2();

        final int yRange;//y轴范围
        final int Ystep;//y轴线
        final int y2Range;
        // Project 1101 gives range 80, step 20 and secondary range 40; project 1102 gives 180, 40
        // and 60; any other id gives zeros. Later code tests yRange == 80 to mean project 1101.
        switch (String.valueOf(getInt("projectTypeId"))) {
            case "1101":
                yRange = 80;
                Ystep = 20;
                y2Range = 40;

                break;
            case "1102":
                yRange = 180;
                Ystep = 40;
                y2Range = 60;
                break;
            default:
                yRange = 0;
                Ystep = 0;
                y2Range = 0;
                break;
        }

        if (mChartsManager2 == null) {
            mChartsManager2 = new LineChartsManager((LineChart) findViewById(R.id.line_chart2), true, true, 150, yRange);
        }

        if (mChartsManager3 == null) {
            //X轴时间刻度
            final String[] timex;
            // Only project 1101 (yRange 80) gets the first label set; 1102 and unknown ids both
            // fall to the second set.
            if (yRange == 80) {
                timex = new String[]{"00:10","00:18","00:26","00:34","00:42","00:50"};
            } else {
                timex = new String[]{"00:40", "00:52", "01:04", "01:16", "01:28", "01:40"};
            }

            mChartsManager3 = new LineChartsManager((LineChart) findViewById(R.id.line_chart3), true, true, 0, y2Range,y2Range,new ValueFormatter() {
                @Override
                public String getAxisLabel(float v, AxisBase axisBase) {
                    // The label is picked by the value's position among the axis entries, so the
                    // six labels cover at most six ticks; extra ticks stay blank.
                    int index = MyUtils.getArrayIndex(axisBase.mEntries, v);
                    if (index >= 0 && index < timex.length){
                        return timex[index];
                    }
                    return "";
                }
            });
        }

        /**
         * 切换效果
         */
        if (lineGroup2.getVisibility() == View.VISIBLE){
            //显示拆分后的图表
            textView.setText("盆底肌Ⅰ类肌表面肌电图");
            //X轴时间刻度
            final String[] timex;
            // Split-mode labels for the main chart cover the later window drawn onto it below.
            if (yRange == 80) {
                timex = new String[]{"00:50", "00:54", "00:58", "01:02", "01:06", "01:10"};
            } else {
                timex = new String[]{"01:40","01:48","01:56","02:04","02:12","02:20"};
            }
            // In split mode the step value is passed where the merged branch passes yRange,
            // together with the time-label formatter.
            mChartsManager = new LineChartsManager((LineChart) findViewById(R.id.line_chart), true, true, 0,Ystep,Ystep, new ValueFormatter() {
                @Override
                public String getAxisLabel(float v, AxisBase axisBase) {
                    int index = MyUtils.getArrayIndex(axisBase.mEntries, v);
                    if (index >= 0 && index < timex.length){
                        return timex[index];
                    }
                    return "";
                }
            });
        } else {
            textView.setText(R.string.text_pdj_bmjdt);
            //显示合并后的图表
            mChartsManager = new LineChartsManager((LineChart) findViewById(R.id.line_chart), true, true, 0, yRange);
        }


        LoadDrillChartDataApi.DataParam dataParam = lineDataBean.getDataParam();
        // A yaxlemax1 of -1, or no dataParam at all, means no fixed bounds; each chart is then
        // scaled from its own drill curve by MyUtils.setLineChartY. The main chart and
        // mChartsManager3 share the first pair of bounds, and chart 2 uses the second pair.
        if (dataParam != null && dataParam.yaxlemax1 != -1){
            mChartsManager.setYAxisMaximum(dataParam.yaxlemax1);
            mChartsManager.setYAxisMinimum(dataParam.yaxlemin1);
            mChartsManager3.setYAxisMaximum(dataParam.yaxlemax1);
            mChartsManager3.setYAxisMinimum(dataParam.yaxlemin1);

            mChartsManager2.setYAxisMaximum(dataParam.yaxlemax2);
            mChartsManager2.setYAxisMinimum(dataParam.yaxlemin2);

        } else {
            MyUtils.setLineChartY(mChartsManager, drillLine1);
            MyUtils.setLineChartY(mChartsManager3, drillLine1);
            MyUtils.setLineChartY(mChartsManager2, drillLine2);
        }


        // Axis bounds and line width are set before init, and curves are added only after init.
        mChartsManager.setAmplitudeLineWidth(1f);
        mChartsManager3.setAmplitudeLineWidth(1f);

        mChartsManager.init();
        mChartsManager3.init();

        if (lineGroup2.getVisibility() == View.VISIBLE){
            //拆分显示

            List<Float> templateWindow = new ArrayList<>();
            List<Float> drillWindow = new ArrayList<>();
            if (yRange == 80) {
                // Windows are inclusive. For project 1101 the main chart gets indices 250–350 (101
                // points); otherwise it gets 500–700 (201 points). drillLine1 and templateLine1
                // therefore need at least 351 or 701 entries, or get throws.
                for (int i = 250; i <= 350; i++) {
                    drillWindow.add(drillLine1.get(i));
                    templateWindow.add(templateLine1.get(i));
                }
            } else {
                for (int i = 500; i <= 700; i++) {
                    drillWindow.add(drillLine1.get(i));
                    templateWindow.add(templateLine1.get(i));
                }
            }
            mChartsManager.addEntryAmplitude(templateWindow);//显示模板
            mChartsManager.addEntry(drillWindow);//显示训练曲线
            // Both lists are emptied and refilled for the earlier window rather than newly
            // allocated.
            templateWindow.clear();
            drillWindow.clear();
            if (yRange == 80) {
                // The earlier window goes to mChartsManager3: 50–250 (201 points) for 1101, or
                // 200–500 (301 points) otherwise. Each window ends where the later one starts, at
                // index 250 or 500.
                for (int i = 50; i <= 250; i++) {
                    drillWindow.add(drillLine1.get(i));
                    templateWindow.add(templateLine1.get(i));
                }
            } else {
                for (int i = 200; i <= 500; i++) {
                    drillWindow.add(drillLine1.get(i));
                    templateWindow.add(templateLine1.get(i));
                }
            }
            mChartsManager3.addEntryAmplitude(templateWindow);//显示模板
            mChartsManager3.addEntry(drillWindow);//显示训练曲线

        } else {
            //显示模板
            mChartsManager.addEntryAmplitude(templateLine1);//显示模板
            //显示训练曲线
            mChartsManager.addEntry(drillLine1);

        }

        // Chart 2 always shows the full second-channel curves, whatever the split mode.
        mChartsManager2.setAmplitudeLineWidth(1f);
        mChartsManager2.init();
        mChartsManager2.addEntryAmplitude(templateLine2);//显示模板
        mChartsManager2.addEntry(drillLine2);//显示训练曲线


    }

}
