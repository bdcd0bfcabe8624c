/*
 * Shows one drill's assessment report. start passes the report bean and the record code as intent
 * extras, and initData reads them back. initData then builds two line charts with fixed time
 * labels and fills the text views from the report. Last, it posts a request for the recorded drill
 * line and feeds two fixed index ranges of it into the charts. The playback button opens
 * RecordPlaybackActivity with values copied from the report. The right action saves a picture of
 * the content scroll view to the album on a background thread.
 */
package com.selviro.ysframework.ui.record.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.selviro.ysframework.R;
import com.selviro.ysframework.aop.SingleClick;
import com.selviro.ysframework.app.AppActivity;
import com.selviro.ysframework.bean.RecordPlaybackParam;
import com.selviro.ysframework.bean.UserInfoBean;
import com.selviro.ysframework.http.api.LoadDrillChartDataApi;
import com.selviro.ysframework.http.api.LoadReportApi;
import com.selviro.ysframework.http.model.HttpData;
import com.selviro.ysframework.manager.LineChartsManager;
import com.selviro.ysframework.other.LoginUtils;
import com.selviro.ysframework.other.MyUtils;

import java.io.File;
import java.util.List;

public final class YlpdjpgReportActivity extends AppActivity {
    /**
     * Read from the "data" extra in initData; showData and onClick use it without a null check,
     * and start only launches when the report is non-null.
     */
    LoadReportApi.Bean mReportData;
    /**
     * Read from the "data2" extra; it keys both the chart request and the playback parameters.
     */
    long docCode;
    /**
     * Serves as the playback click target and is hidden while the report picture is drawn.
     */
    View btn_playback;
    TextView tv_i_level_value;
    TextView tv_ii_ksssy_value;
    TextView tv_ii_ssgs_value;
    TextView tv_ii_level_value;
    LineChart line_chart_i;
    LineChart line_chart_ii;
    TextView tv_i_cxssy_value;
    TextView tv_jxy;
    TextView tv_pdssy;
    TextView tv_i_level;
    TextView tv_ii_level;
    TextView tv_result;
    TextView tv_date;
    TextView tv_air_status;
    TextView tv_user_name;
    TextView tv_i_cxsj_value;
    /**
     * The view drawn into the saved bitmap in onRightClick.
     */
    ScrollView view_content;

    /**
     * On a null report this shows a toast and returns without launching; the extra keys must match
     * the getSerializable and getLong reads in initData.
     */
    public static void start(Context context, long docCode, LoadReportApi.Bean reportData) {
        if (reportData == null) {
            ToastUtils.show(R.string.error_null_param);
            return;
        }
        Intent intent = new Intent(context, YlpdjpgReportActivity.class);
        intent.putExtra("data", reportData);
        intent.putExtra("data2", docCode);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ylpdjpg_report_activity;
    }

    @Override
    protected void initView() {
        view_content = findViewById(R.id.view_content);
        tv_user_name = findViewById(R.id.tv_user_name);
        tv_air_status = findViewById(R.id.tv_air_status);
        tv_date = findViewById(R.id.tv_date);
        tv_result = findViewById(R.id.tv_result);
        tv_i_level = findViewById(R.id.tv_i_level);
        tv_ii_level = findViewById(R.id.tv_ii_level);
        tv_jxy = findViewById(R.id.tv_jxy);
        tv_pdssy = findViewById(R.id.tv_pdssy);
        line_chart_i = findViewById(R.id.line_chart_i);
        line_chart_ii = findViewById(R.id.line_chart_ii);
        tv_i_cxssy_value = findViewById(R.id.tv_i_cxssy_value);
        tv_i_cxsj_value = findViewById(R.id.tv_i_cxsj_value);
        tv_i_level_value = findViewById(R.id.tv_i_level_value);
        tv_ii_ksssy_value = findViewById(R.id.tv_ii_ksssy_value);
        tv_ii_ssgs_value = findViewById(R.id.tv_ii_ssgs_value);
        tv_ii_level_value = findViewById(R.id.tv_ii_level_value);
        btn_playback = findViewById(R.id.btn_playback);

        setOnClickListener(R.id.btn_playback);
    }

    /**
     * Both are created in initData before showData runs, and are filled only by the chart request
     * callback.
     */
    LineChartsManager mChartsManagerI;
    LineChartsManager mChartsManagerII;

    @Override
    protected void initData() {

        mReportData = (LoadReportApi.Bean) getSerializable("data");
        docCode = getLong("data2");

        // The formatter takes the position of the axis value among axis.mEntries from
        // MyUtils.getArrayIndex and maps it to a label; for position 2 it returns "00:52", and a
        // negative position or one of 6 or more gives an empty label.
        String[] chart1Times = new String[]{"00:42", "00:47", "00:52", "00:57", "01:02", "01:07"};

        mChartsManagerI = new LineChartsManager(line_chart_i, false, false, 150, 0, 0, new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                int index = MyUtils.getArrayIndex(axis.mEntries, value);
                if (index >= 0 && index < chart1Times.length) {
                    return chart1Times[index];
                }
                return "";
            }
        });

        // Same lookup as chart one, with its own six labels; position 5 gives "00:42".
        String[] chart2Times = new String[]{"00:23", "00:27", "00:31", "00:35", "00:39", "00:42"};
        mChartsManagerII = new LineChartsManager(line_chart_ii, false, false, 150, 0, 0, new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                int index = MyUtils.getArrayIndex(axis.mEntries, value);
                if (index >= 0 && index < chart2Times.length) {
                    return chart2Times[index];
                }
                return "";
            }
        });
        // Called after both managers exist, because showData ends by starting the chart request
        // that adds entries to them.
        showData();
    }

    private void showData() {
        UserInfoBean userInfo = LoginUtils.readUserInfo();
        tv_user_name.setText(MyUtils.getStringColon(R.string.user_name) + userInfo.getShowUserNick());
        tv_air_status.setText(MyUtils.getStringColon(R.string.full_status) + mReportData.getReportParam().air_status);
        tv_date.setText(MyUtils.getStringColon(R.string.assess_date) + mReportData.time);
        tv_result.setText(MyUtils.getStringColon(R.string.assess_result) + mReportData.getReportParam().getResult());
        tv_i_level.setText(MyUtils.getStringColon(R.string.i_level) + mReportData.getReportParam().getLevelStr(mReportData.getReportParam().i_level));
        tv_ii_level.setText(MyUtils.getStringColon(R.string.ii_level) + mReportData.getReportParam().getLevelStr(mReportData.getReportParam().ii_level));
        tv_jxy.setText(MyUtils.getStringColon(R.string.text_jxy) + mReportData.getReportParam().jxy + StringUtils.getString(R.string.mmhg));
        tv_pdssy.setText(MyUtils.getStringColon(R.string.text_pdssy) + mReportData.getReportParam().pdssy + StringUtils.getString(R.string.mmhg));

        // These three values and the next three are shown as bare numbers with no caption or unit,
        // unlike the summary lines above that add a colon label and mmHg.
        tv_i_cxssy_value.setText(String.valueOf(mReportData.getReportParam().i_xw_cxssy ));
        tv_i_cxsj_value.setText(String.valueOf( mReportData.getReportParam().i_xw_cxsj));
        tv_i_level_value.setText(String.valueOf(mReportData.getReportParam().i_xw_level));

        tv_ii_ksssy_value.setText(String.valueOf(mReportData.getReportParam().ii_xw_ksssy ));
        tv_ii_ssgs_value.setText(String.valueOf( mReportData.getReportParam().ii_xw_ssgs));
        tv_ii_level_value.setText(String.valueOf(mReportData.getReportParam().ii_xw_level ));

        loadChartData();
    }

    @Override
    public void onRightClick(View v) {
        // Hide the playback button so it is left out of the saved screenshot
        btn_playback.setVisibility(View.INVISIBLE);
        // INVISIBLE, not GONE, keeps the layout the same while drawing, and the button's height is
        // passed in with the view; the button is shown again right after the capture.
        Bitmap bitmap = MyUtils.getBitmapByView(view_content, btn_playback.getHeight());
        btn_playback.setVisibility(View.VISIBLE);
        // The dialog stays up until onDone of the save task hides it.
        showDialog();
        // The album write runs on a single background thread; a null file from save2Album is
        // reported as a save failure.
        ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<File>() {
            @Override
            public File doInBackground() {
                return ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.PNG);
            }

            @Override
            public void onSuccess(File result) {
                toast(result == null ? R.string.save_failure : R.string.save_ok);
            }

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
        if (view == btn_playback) {
            RecordPlaybackParam playbackBean = new RecordPlaybackParam();
            playbackBean.projectTypeId = "1001";
            playbackBean.recordCode = docCode;
            playbackBean.drillName = StringUtils.getString(R.string.pdjxl_ylpdjpg);
            // planTime copies useTime, so both hold the report duration.
            playbackBean.useTime = mReportData.duration;
            playbackBean.planTime = playbackBean.useTime;
            playbackBean.reportResult = mReportData.getReportParam().result;
            playbackBean.reportLevel1 = mReportData.getReportParam().getLevelStr(mReportData.getReportParam().i_level);
            playbackBean.reportLevel2 = mReportData.getReportParam().getLevelStr(mReportData.getReportParam().ii_level);
            // Pressure values are passed as plain strings without the mmHg unit used on screen.
            playbackBean.rpressure = String.valueOf(mReportData.getReportParam().jxy);
            playbackBean.reportPdssy = String.valueOf(mReportData.getReportParam().pdssy);
            RecordPlaybackActivity.start(this, playbackBean);
        }
    }

    private void loadChartData() {
        EasyHttp.post(this)
                .api(new LoadDrillChartDataApi(docCode))
                .request(new HttpCallback<HttpData<LoadDrillChartDataApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<LoadDrillChartDataApi.Bean> data) {
                        List<Float> drillLine1 = data.getData().getDrillLine1();
                        // Each chart shows its own fixed slice of the recorded drill line
                        for (int i = 0; i < drillLine1.size(); i++) {
                            // Both bounds are inclusive: chart one gets indices 210 to 335 (126
                            // samples) and chart two gets 115 to 210 (96 samples), so index 210
                            // lands in both. A shorter list only cuts the slices short; with 115
                            // or fewer samples both charts stay empty.
                            if (i >= 210 && i <= 335) {
                                mChartsManagerI.addEntry(drillLine1.get(i));
                            }
                            if (i >= 115 && i <= 210) {
                                mChartsManagerII.addEntry(drillLine1.get(i));
                            }
                        }
                    }
                });
    }
}
