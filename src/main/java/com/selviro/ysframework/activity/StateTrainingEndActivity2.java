/*
 * Shows the results of a finished active training session from the launching Intent's extras:
 * durations, press counts and an averaged score as a percentage. initData() rounds each score part
 * to four decimals, averages the parts and turns the result into a percentage before init() tests
 * it against 80. Nothing is sent to or fetched from the server in this class; the record button
 * only opens the record screen.
 */
package com.selviro.ysframework.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.ys.module.title.TitleBar;
import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.base.BaseActivity;
import com.selviro.ysframework.shared.SharePreferenceUser;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 主动训练结束页面
 */
public class StateTrainingEndActivity2 extends BaseActivity implements View.OnClickListener {

    /** 开始时间 */
    private String startTime;
    /** 结束时间 */
    private String stopTime;
    /** 右侧按键的次数 */
    private int count;
    /** 左侧按键次数 */
    private int count2;
    /** 右侧手放松放松 */
    private int time;
    /** 左侧膝关节伸展/松弛 */
    private int time2;
    /** 行走松弛 */
    private int time3;
    @ViewInject(R.id.one_state)
    private TextView one_state;
    @ViewInject(R.id.two_state)
    private TextView two_state;
    @ViewInject(R.id.walk_time)
    private TextView walk_time;
    @ViewInject(R.id.all_state)
    private TextView all_state;
    @ViewInject(R.id.tv_myrecord)
    private TextView tv_myrecord;
    @ViewInject(R.id.one_num)
    private TextView one_num;
    @ViewInject(R.id.two_num)
    private TextView two_num;
    @ViewInject(R.id.done_days)
    private TextView done_days;
    @ViewInject(R.id.tb_title)
    private TitleBar mTitleBar;
    private Object data;
    private double all;
    private int seq;//阶段
    private int seq_doing;
    private int seqDays;//天数

    @Override protected void init() {
        boolean treated = initData();

        mTitleBar.setTitle(R.string.end_text);

        boolean finish = false;
        // initData() has already turned all into a percentage, so 80 is the pass mark in percent.
        if (all >= 80) {
            finish = true;
        }

        if (!treated && finish) {
            String lastTrainDate = SharePreferenceUser.readTrainDate(this);
            // 跟最后一次训练日期对比
            getNowTime().equals(lastTrainDate);
        }
        tv_myrecord.setOnClickListener(this);
    }

    private boolean initData() {
        startTime = getIntent().getStringExtra("startTime");
        stopTime = getIntent().getStringExtra("stopTime");
        count = getIntent().getIntExtra("count", 0);
        count2 = getIntent().getIntExtra("count2", 0);
        time = getIntent().getIntExtra("time", 0);
        time2 = getIntent().getIntExtra("time2", 0);
        time3 = getIntent().getIntExtra("time3", 0);

        double one = getIntent().getDoubleExtra("one", 0);
        double two = getIntent().getDoubleExtra("two", 0);
        double three = getIntent().getDoubleExtra("three", 0);

        one = intToDouble(one);
        two = intToDouble(two);
        three = intToDouble(three);

        boolean treated = getIntent().getBooleanExtra("treated", false);
        // Example: parts 0.8333, 0.9 and 0.8 average to 2.5333 / 3, rounded to 0.8444, which
        // becomes 84.44 below.
        all = intToDouble((one + two + three) / 3);

        // From here on, all holds a percentage rounded to hundredths (0.8433 becomes 84.33, 0.29
        // becomes 29.0, not 28.99), and init() compares this value with 80.
        all = Math.round(all * 10000) / 100.0;
        String all_string = String.valueOf(all);
        String integer = all_string.split("\\.")[0];
        // A fraction longer than two digits is cut to two without rounding. A fraction of one or
        // two digits is shown as it is.
        String floatt = all_string.split("\\.")[1];
        if (floatt.length() > 2) {
            floatt = floatt.substring(0, 2);
        } else if (floatt.isEmpty()) {
            floatt = "0";
        }
        all_string = integer + "." + floatt + "%";
        all_state.setText(all_string);

        String one_string = secondsToMinutes(time);
        String two_string = secondsToMinutes(time2);
        String time3_string = secondsToMinutes(time3);
        one_state.setText(one_string);
        two_state.setText(two_string);
        walk_time.setText(time3_string);
        one_num.setText(count + "");
        two_num.setText(count2 + "");

        return treated;
    }

    /**
     * 秒转为 xx分xx秒
     */
    private String secondsToMinutes(int seconds) {
        String string = null;
        // Negative seconds return null; 61 gives 61 / 60 = 1 and 61 % 60 = 1, so "1分1秒".
        if (seconds >= 0 && seconds < 60) {
            string = seconds + "秒";
        } else if (seconds >= 60) {
            string = seconds / 60 + "分" + seconds % 60 + "秒";
        }

        return string;
    }

    private double intToDouble(double number) {
        // new BigDecimal(double) takes the exact binary value of the double, and HALF_UP rounds
        // that value to four decimals, e.g. 0.83333 becomes 0.8333.
        BigDecimal bd = new BigDecimal(number);
        return bd.setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 获取当前日期 yyyy-MM-dd
     */
    private String getNowTime() {
        // Formats the current moment in the device's default time zone and locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        return dateFormat.format(date);
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_myrecord:
                // Opens the record screen without fetching data first, and this screen stays in
                // the back stack.
                Intent intent = new Intent(this, StageRecordActivity.class);
                intent.putExtra("title","康复器训练记录");
                intent.putExtra("type","INITIATIVE");

                startActivity(intent);
                break;
        }
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back closes this screen directly, and the key event is still passed to the
                // superclass afterwards.
                finish();
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override protected int setLayoutId() {
        return R.layout.activity_state_training_end;
    }
}
