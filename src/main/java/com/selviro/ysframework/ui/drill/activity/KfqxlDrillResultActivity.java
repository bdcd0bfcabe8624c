/*
 * Shows the outcome of a finished drill. The static start method packs a KfqDrillResult into an
 * Intent under the key "data". initData reads that object back and fills the text views, and
 * onResume pushes its percent into the circular progress view. initData writes into the views that
 * initView looks up, so initView has to run first. Drill type 1 gets three timed sections and a
 * completed-day count; any other type gets one section titled with the drill's name.
 */
package com.selviro.ysframework.ui.drill.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.selviro.ysframework.R;
import com.selviro.ysframework.aop.SingleClick;
import com.selviro.ysframework.app.AppActivity;
import com.selviro.ysframework.bean.KfqDrillResult;
import com.selviro.ysframework.other.MyUtils;
import com.selviro.ysframework.widget.ProgressCircleView;

public final class KfqxlDrillResultActivity extends AppActivity {

    /**
     * Result read in initData; onResume reads it again, so it has to be loaded by the time the
     * activity resumes.
     */
    KfqDrillResult mDrillResult;
    TextView tv_drill_percent;
    TextView tv_drill_title;
    TextView tv_drill_type_title;
    TextView tv_drill_type_title2;
    TextView tv_drill_type_title3;
    TextView tv_drill_day;
    TextView tv_score;
    TextView tv_drill_type_time;
    TextView tv_drill_type_time2;
    TextView tv_drill_type_time3;
    TextView tv_drill_type_count;
    TextView tv_drill_type_count2;
    TextView tv_drill_type_count3;
    /**
     * Container for the second and third sections; it is made visible only for drill type 1 and
     * otherwise left as the layout defines it.
     */
    View layout_drill_type23;
    ProgressCircleView progress_bar;

    @Override
    protected int getLayoutId() {
        return R.layout.kfqxl_drill_result_activity;
    }

    @Override
    protected void initView() {
        progress_bar = findViewById(R.id.progress_bar);
        tv_drill_percent = findViewById(R.id.tv_drill_percent);
        tv_drill_title = findViewById(R.id.tv_drill_title);
        tv_drill_type_title = findViewById(R.id.tv_drill_type_title);
        tv_drill_day = findViewById(R.id.tv_drill_day);
        tv_score = findViewById(R.id.tv_score);
        layout_drill_type23 = findViewById(R.id.layout_drill_type23);
        tv_drill_type_title2 = findViewById(R.id.tv_drill_type_title2);
        tv_drill_type_title3 = findViewById(R.id.tv_drill_type_title3);
        tv_drill_type_time = findViewById(R.id.tv_drill_type_time);
        tv_drill_type_time2 = findViewById(R.id.tv_drill_type_time2);
        tv_drill_type_time3 = findViewById(R.id.tv_drill_type_time3);
        tv_drill_type_count = findViewById(R.id.tv_drill_type_count);
        tv_drill_type_count2 = findViewById(R.id.tv_drill_type_count2);
        tv_drill_type_count3 = findViewById(R.id.tv_drill_type_count3);
    }

    @Override
    protected void initData() {
        // Reads the extra back under "data", the same key start writes with putExtra.
        mDrillResult = (KfqDrillResult) getSerializable("data");
        // The percent is shown as plain text with a sign appended, so 75 becomes "75%"; the circle
        // gets the same value separately in onResume.
        tv_drill_percent.setText(mDrillResult.getPercent() + "%");
        tv_score.setText(StringUtils.getString(R.string.score_d, mDrillResult.getScore()));
        // Section one is filled for every drill type: time1 in milliseconds goes through
        // MyUtils.ms2TimeStr into the duration_s template, and count1 goes into count_d.
        tv_drill_type_time.setText(StringUtils.getString(R.string.duration_s, MyUtils.ms2TimeStr(mDrillResult.getTime1())));
        tv_drill_type_count.setText(StringUtils.getString(R.string.count_d, mDrillResult.getCount1()));
        // Drill type 1 shows the day count and the second and third sections
        if (mDrillResult.getDrillType() == 1) {
            tv_drill_day.setText(StringUtils.getString(R.string.complete_d_day, mDrillResult.getDrillDay()));
            tv_drill_day.setVisibility(View.VISIBLE);
            tv_drill_type_time2.setText(StringUtils.getString(R.string.duration_s, MyUtils.ms2TimeStr(mDrillResult.getTime2())));
            tv_drill_type_count2.setText(StringUtils.getString(R.string.count_d, mDrillResult.getCount2()));
            tv_drill_type_time3.setText(StringUtils.getString(R.string.duration_s, MyUtils.ms2TimeStr(mDrillResult.getTime3())));
            tv_drill_type_count3.setText(StringUtils.getString(R.string.count_d, mDrillResult.getCount3()));
            layout_drill_type23.setVisibility(View.VISIBLE);
        } else {
            // Other drill types keep only section one, whose title is replaced by the drill's
            // name; the day count and sections two and three are not touched.
            tv_drill_type_title.setText(mDrillResult.getDrillName());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Progress is set on every resume rather than once in initData, so returning to this
        // screen sets the circle again from the same percent.
        progress_bar.setProgress(mDrillResult.getPercent());
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        // No click listeners are registered in initView, so only the default branch exists.
        switch (v.getId()) {
            default:
                break;
        }
    }

    /**
     * Entry point for callers: stores the result as a serializable extra under "data" and launches
     * this activity from the given context.
     */
    public static void start(Context context, KfqDrillResult drillResult) {
        Intent intent = new Intent(context, KfqxlDrillResultActivity.class);
        intent.putExtra("data", drillResult);
        context.startActivity(intent);
    }
}
