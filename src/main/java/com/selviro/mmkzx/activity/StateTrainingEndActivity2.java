/*
 * Shows the same end-of-training summary as StateTrainingEndActivity, filled from the same Intent
 * extras, but sends nothing to the server and advances no stage. initData builds the labels and
 * the percentage in all. init reads the stored training date only when the session is untreated
 * and at or above 80 percent. The record link opens StageRecordActivity directly and leaves this
 * screen open.
 */
package com.selviro.mmkzx.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.ys.module.title.TitleBar;
import com.selviro.mmkzx.R;
import com.selviro.ysframework.activity.base.BaseActivity;
import com.selviro.ysframework.shared.SharePreferenceUser;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import com.selviro.ysframework.activity.StageRecordActivity;

/**
 * @des 状态训练结束页
 */
public class StateTrainingEndActivity2 extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.tv_myrecord)
    private TextView tv_myrecord;
    @ViewInject(R.id.tb_title)
    private TitleBar mTitleBar;
    @ViewInject(R.id.all_state)
    private TextView all_state;
    @ViewInject(R.id.one_state)
    private TextView one_state;
    @ViewInject(R.id.two_state)
    private TextView two_state;
    @ViewInject(R.id.walk_time)
    private TextView walk_time;
    @ViewInject(R.id.done_days)
    private TextView done_days;
    @ViewInject(R.id.one_num)
    private TextView one_num;
    @ViewInject(R.id.two_num)
    private TextView two_num;
    private String startTime;
    private String stopTime;
    /**
     * Average ratio as a percent; with four-place rounding in intToDouble a value such as 78.56
     * keeps both decimals.
     */
    private double all;

    private Object data;

    private int count2;
    private int time;
    private int time2;
    private int time3;
    private int count;
    private int seq;
    private int seqDays;
    private int seq_doing;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_state_training_end;
    }

    @Override
    protected void init() {
        // initData runs first because it sets all, which the threshold check below reads.
        final boolean treated = initData();
        mTitleBar.setTitle(R.string.end_text);
        final int treated_ratio = all >= 80 ? 1 : 0;//治疗比达标为1，治疗比不达标为0
        if (!treated && treated_ratio == 1) {
            //读取保存的训练日期并与当天比较
            String oldDate = SharePreferenceUser.readTrainDate(StateTrainingEndActivity2.this);
            getNowTime().equals(oldDate);
        }
        tv_myrecord.setOnClickListener(this);
    }

    /**
     * 初始化数据
     *
     * @return 是否已治疗（treated）
     */
    private boolean initData() {
        startTime = getIntent().getStringExtra("startTime");
        stopTime = getIntent().getStringExtra("stopTime");
        count = getIntent().getIntExtra("count", 0);
        count2 = getIntent().getIntExtra("count2", 0);
        time = getIntent().getIntExtra("time", 0);
        time2 = getIntent().getIntExtra("time2", 0);
        time3 = getIntent().getIntExtra("time3", 0);
        double one = intToDouble(getIntent().getDoubleExtra("one", 0));
        double two = intToDouble(getIntent().getDoubleExtra("two", 0));
        double three = intToDouble(getIntent().getDoubleExtra("three", 0));
        boolean isTreated = getIntent().getBooleanExtra("treated", false);
        // 0.85674, 0.8 and 0.7 average to 0.78558, round to 0.7856 and scale to about 78.56, which
        // is below the 80 threshold.
        all = (one + two + three) / 3;
        all = intToDouble(all);
        all = all *= 100;

        // The fraction is cut to two digits, not rounded, so float tails left by the
        // multiplication never reach the label.
        String allIntStr = String.valueOf(all).split("\\.")[0];
        String allDecimalStr = String.valueOf(all).split("\\.")[1];
        if (allDecimalStr.length() > 2) {//小数点后多于2位，截取前2位
            allDecimalStr = allDecimalStr.substring(0, 2);
        }
        String allDecimalString = allIntStr + "." + allDecimalStr + "%";
        all_state.setText(allDecimalString);
        String timeString = secondsToMinutes(time);
        String time2String = secondsToMinutes(time2);
        String time3String = secondsToMinutes(time3);
        one_state.setText(timeString);
        two_state.setText(time2String);
        walk_time.setText(time3String);

        one_num.setText(count + "");
        two_num.setText(count2 + "");

        return isTreated;
    }

    /**
     * 将时间转换为分钟和秒
     *
     * @param time 秒数
     * @return 格式化后的时间，负数返回null
     */
    private String secondsToMinutes(int time) {
        // 125 gives 2分5秒 and 45 gives 45秒; a negative input returns null.
        String timeStr = null;
        int min = 0;
        int minStr_int = 0;
        if (time >= 0 && time < 60) {
            timeStr = time + "秒";
        } else if (time >= 60) {
            min = time / 60;
            minStr_int = time % 60;
            timeStr = min + "分" + minStr_int + "秒";
        }
        return timeStr;
    }


    /**
     * new BigDecimal(double) takes the exact binary value, which is then rounded half-up to four
     * places: 0.85674 gives 0.8567.
     */
    private double intToDouble(double d) {
        BigDecimal bigDecimal = new BigDecimal(d);
        BigDecimal bigDecimal1 = bigDecimal.setScale(4, BigDecimal.ROUND_HALF_UP);
        return bigDecimal1.doubleValue();
    }

    private String getNowTime() {
        // Zero-padded yyyy-MM-dd in the device's default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(new Date());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_myrecord://我的训练记录
                // Opens the record list without refreshing the stored stage dates first, and this
                // screen stays on the back stack.
                Intent intent = new Intent(StateTrainingEndActivity2.this, StageRecordActivity.class);
                intent.putExtra("title", "康复器训练记录");
                intent.putExtra("type", "INITIATIVE");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // finish is called, and the event is then still passed to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

}
