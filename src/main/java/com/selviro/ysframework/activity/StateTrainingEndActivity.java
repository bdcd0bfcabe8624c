/*
 * Shows the results of a finished active training session from values passed in the launching
 * Intent. When the averaged score reaches 0.8, it also moves the user forward through a six-stage
 * plan kept on the server. init() fills the views through initData(), then getData() asks the
 * server for the current stage and day and moves one day forward, and choiceDate() saves the
 * session with that stage and day. After a successful save, flashSixStageDate() downloads the list
 * of session dates and stores them locally. The record button does the same download and then
 * opens the record screen. The fields seq, seqDays and treated carry state from initData() into
 * these asynchronous callbacks.
 */
package com.selviro.ysframework.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ys.module.title.TitleBar;
import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.base.BaseActivity;
import com.selviro.ysframework.activity.drill.record.SharedUtil;
import com.selviro.ysframework.sdk.DataMessageDTO;
import com.selviro.ysframework.sdk.ExerciseScheduleDTO;
import com.selviro.ysframework.sdk.GetModeInfoDTO;
import com.selviro.ysframework.sdk.ListMessageDTO;
import com.selviro.ysframework.sdk.RequestListener;
import com.selviro.ysframework.shared.SharePreferenceUser;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 主动训练结束页面
 */
public class StateTrainingEndActivity extends BaseActivity implements View.OnClickListener {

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
    /**
     * Starts at -1, but initData() overwrites it with the Intent's "seq" extra (0 if absent), and
     * getData() may later replace it with the server's stage.
     */
    private int seq = -1;//阶段
    private int seq_doing;
    /**
     * Stays -1 until the getData() callback sets it; each branch of that callback assigns it
     * before choiceDate() reads it.
     */
    private int seqDays = -1;//天数
    /**
     * Kept as a field, not only returned, so the anonymous listener in getData() can read it.
     */
    boolean treated;

    @Override protected void init() {
        treated = initData();

        mTitleBar.setTitle(R.string.end_text);

        boolean finish = false;
        // all is an average of fractions, so 0.8 means 80 percent; below it nothing is sent to the
        // server and only the summary is shown.
        if (all >= 0.8) {
            finish = true;
        }

        LogUtils.e("all::" + all);

        SharePreferenceUser.readTrainDate(this);
        if (finish) {
            getNowTime();
            getData();
        }

        tv_myrecord.setOnClickListener(this);
    }

    private boolean initData() {
        seq = getIntent().getIntExtra("seq", 0);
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

        // Each part is rounded to two decimals, then the average is rounded again, e.g. 0.83, 0.9
        // and 0.7 give 2.43 / 3 = 0.81.
        one = intToDouble(one);
        two = intToDouble(two);
        three = intToDouble(three);

        boolean treated = getIntent().getBooleanExtra("treated", false);
        all = intToDouble((one + two + three) / 3);

        double percent = Math.round(all * 100);
        String all_string = String.valueOf(percent);
        // The percentage is rounded to a whole number first, so its fraction always shows as
        // ".0": 0.84 becomes 84.0 and displays as "84.0%".
        String integer = all_string.split("\\.")[0];
        String floatt = all_string.split("\\.")[1];
        if (floatt.length() > 2) {
            floatt = floatt.substring(0, 2);
        } else {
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
        // Negative input matches neither branch and returns null. Example: 125 gives 125 / 60 = 2
        // and 125 % 60 = 5, so "2分5秒"; 45 gives "45秒".
        if (seconds >= 0 && seconds < 60) {
            string = seconds + "秒";
        } else if (seconds >= 60) {
            string = seconds / 60 + "分" + seconds % 60 + "秒";
        }

        return string;
    }

    private double intToDouble(double number) {
        double doubleData = 0.0d;
        // The "#.00" pattern keeps two decimals and drops a zero integer part, so 0.8333 formats
        // as ".83", which Double.valueOf still parses to 0.83. Rounding uses DecimalFormat's
        // default half-even mode. Locale.US fixes the separator to '.', which Double.valueOf
        // needs; a comma separator would make the parse throw.
        DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
        doubleData = Double.valueOf(df.format(number));
        return doubleData;
    }

    /**
     * 请求网络
     */
    public void getData() {
        // Asks the server for the user's current stage and day in "INITIATIVE" mode; all stage
        // logic runs in the success callback, which then calls choiceDate() to save this session.
        getHttp().getModeInfo("INITIATIVE", new RequestListener<GetModeInfoDTO>() {
            @Override public void onSuccess(GetModeInfoDTO results) {

                if (results.getSeq() != null && results.getSeqDays() != null) {
                    try {
                        if (results.getSeq() != 0) {
                            // The day only moves forward when this session was not marked treated
                            // and the plan is not at its last day, stage 6 day 10.
                            if (!treated && (results.getSeq() != 6
                                    || results.getSeqDays() != 10)) {//未训练完
                                seq = results.getSeq();
                                seqDays = results.getSeqDays();

                                // Stages 1 to 4 last 7 days each. Example: stage 2 day 3 becomes
                                // day 4, shown as (2 - 1) * 7 + 4 = 11 days; stage 4 day 7 rolls
                                // to stage 5 day 1, shown as (5 - 1) * 7 + 1 = 29.
                                if (seq <= 4) {//前四个阶段每阶段7天
                                    if (seqDays < 7) {
                                        seqDays += 1;
                                    } else if (seqDays == 7) {
                                        seq += 1;
                                        seqDays = 1;
                                    }

                                    done_days.setText(
                                            "已经完成" + Integer.valueOf((seq - 1) * 7 + seqDays) + "天");
                                } else if (seq > 4) {//之后的阶段每阶段10天
                                    if (seqDays < 10) {
                                        seqDays += 1;
                                    } else if (seqDays == 10) {
                                        seq += 1;
                                        seqDays = 1;
                                    }
                                    done_days.setText(
                                            "已经完成" + Integer.valueOf((seq - 5) * 10 + 28 + seqDays)
                                                    + "天");
                                }
                            } else {
                                // Here seq still holds the Intent's "seq" extra, because the
                                // server's values are only copied in the branch above. The day is
                                // set to that stage's last day, and the done-days text is left as
                                // it is.
                                seqDays = seq > 4 ? 10 : 7;
                            }
                        } else {
                            // A server stage of 0 counts as the first session: stage 1, day 1.
                            seq = 1;
                            seqDays = 1;
                            LogUtils.e("测试--未进行存储" + "----阶段号==" + seq);
                        }
                    } catch (Exception e) {

                    }
                } else {
                    // If the server sends no stage or no day, the session is also saved as stage
                    // 1, day 1.
                    seq = 1;
                    seqDays = 1;
                }

                // Runs after every branch, including when the try block throws, so the save still
                // goes out with whatever seq and seqDays hold at that point.
                choiceDate();
            }
        });
    }

    //提交本次训练记录
    private void choiceDate() {
        // These locals shadow the fields. The saved time adds a fixed 300 seconds to both sides'
        // durations, e.g. 120 + 90 + 300 = 510; time3 is not included.
        int time = this.time + this.time2 + 5 * 60;
        int count = this.count + this.count2;

        // For stages above 6, nothing is saved and the date list is not refreshed.
        if (seq > 6) {
            return;
        }
        saveSixStageMode(time, count, seq, seqDays);
        LogUtils.e("阶段训练保存记录" + "---seq----" + seq + "----seqDays-----" + seqDays);
    }

    /**
     * 保存六阶段模式事务点
     *
     * @param s total time秒
     * @param i 次数
     */
    private void saveSixStageMode(int s, int i, int seq, int seqDays) {
        // startTime and stopTime are sent exactly as received in the Intent extras.
        getHttp().saveModeExercise("INITIATIVE", seq, seqDays, startTime, stopTime, s, i,
                new RequestListener<DataMessageDTO>() {
                    @Override public void onSuccess(DataMessageDTO results) {
                        // 刷新六阶段训练事务点
                        flashSixStageDate();
                    }
                });
    }

    private void flashSixStageDate() {
        final List<String> sixStage = new ArrayList<>();
        getHttp().findExercise("INITIATIVE", null, null,
                new RequestListener<ListMessageDTO<ExerciseScheduleDTO>>(false) {
                    @Override public void onSuccess(ListMessageDTO<ExerciseScheduleDTO> results) {
                        LogUtils.e("INITIATIVE--" + results);
                        if (results != null) {
                            StringBuffer stringBuffer = new StringBuffer();
                            // Each begin value is split at the first space, and its date part is
                            // split on '-'. Month and day go through Integer.parseInt, which drops
                            // leading zeros, so a month "03" is stored as "3".
                            for (int i = 0; i < results.getList().size(); i++) {
                                String time = results.getList().get(i).getBegin();
                                String[] split = time.split(" ");
                                String[] dd = split[0].split("-");
                                int month = Integer.parseInt(dd[1]);
                                int day = Integer.parseInt(dd[2]);
                                String dataPoint = dd[0] + "-" + month + "-" + day;
                                stringBuffer.append(dataPoint + "\n");
                                sixStage.add(dataPoint);
                            }
                            LogUtils.e("6阶段训练事务点---" + stringBuffer.toString());
                            // Stores the collected dates under the "sixStage" key; a null response
                            // skips the loop and the save.
                            SharedUtil.saveRecordDate(getApplicationContext(), "sixStage", sixStage);
                        }
                    }
                });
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
                getRecord();
                break;
        }
    }

    /**
     * Downloads and stores the session dates the same way flashSixStageDate() does, and only then
     * opens the record screen and closes this one. With a null response nothing happens and this
     * screen stays open.
     */
    private void getRecord() {
        final List<String> sixStage = new ArrayList<>();
        getHttp().findExercise("INITIATIVE", null, null,
                new RequestListener<ListMessageDTO<ExerciseScheduleDTO>>(false) {
                    @Override public void onSuccess(ListMessageDTO<ExerciseScheduleDTO> results) {
                        LogUtils.e("INITIATIVE--" + results);
                        if (results != null) {
                            StringBuffer stringBuffer = new StringBuffer();
                            for (int i = 0; i < results.getList().size(); i++) {
                                String time = results.getList().get(i).getBegin();
                                String[] split = time.split(" ");
                                String[] dd = split[0].split("-");
                                int month = Integer.parseInt(dd[1]);
                                int day = Integer.parseInt(dd[2]);
                                String dataPoint = dd[0] + "-" + month + "-" + day;
                                stringBuffer.append(dataPoint + "\n");
                                sixStage.add(dataPoint);
                            }
                            LogUtils.e("6阶段训练事务点---" + stringBuffer.toString());
                            SharedUtil.saveRecordDate(getApplicationContext(), "sixStage", sixStage);
                            Intent intent = new Intent(getApplicationContext(),
                                    StageRecordActivity.class);
                            intent.putExtra("title", "康复器训练记录");
                            intent.putExtra("type", "INITIATIVE");
                            startActivity(intent);
                            finish();
                        }
                    }
                });
    }

    /**
     * Back closes this screen directly, and the key event is still passed to the superclass
     * afterwards.
     */
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override protected int setLayoutId() {
        return R.layout.activity_state_training_end;
    }
}
