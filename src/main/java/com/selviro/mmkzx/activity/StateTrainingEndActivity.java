/*
 * Shows the summary screen after an active (INITIATIVE) training session and, when the session
 * qualifies, records it as one day of a staged program. init reads the session values from the
 * launching Intent through initData, which fills the text views and the percentage in all. If the
 * Intent does not flag the session as treated and that percentage is at least 80, getData asks the
 * server for the current stage and day and advances them, and choiceDate passes them to
 * saveSixStageMode. A successful save triggers flashSixStageDate, which re-reads the session list
 * and stores its begin dates in SharePreferences. Tapping the record link refreshes the dates the
 * same way before opening StageRecordActivity.
 */
package com.selviro.mmkzx.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ys.module.title.TitleBar;
import com.selviro.mmkzx.R;
import com.selviro.ysframework.activity.base.BaseActivity;
import com.selviro.ysframework.sdk.DataMessageDTO;
import com.selviro.ysframework.sdk.ExerciseScheduleDTO;
import com.selviro.ysframework.sdk.GetModeInfoDTO;
import com.selviro.ysframework.sdk.ListMessageDTO;
import com.selviro.ysframework.sdk.RequestListener;
import com.selviro.ysframework.shared.SharePreferenceUser;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import com.selviro.ysframework.activity.StageRecordActivity;

/**
 * @des 状态训练结束页
 */
public class StateTrainingEndActivity extends BaseActivity implements View.OnClickListener {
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
    /**
     * Raw strings from the Intent, forwarded unchanged to saveModeExercise.
     */
    private String startTime;
    private String stopTime;
    /**
     * Average of the three ratio extras as a percentage, e.g. 80.0; init compares it against 80.
     */
    private double all;

    private Object data;

    private int count2;
    private int time;
    private int time2;
    private int time3;
    private int count;
    /**
     * Current stage and day within it; -1 until getData's callback assigns them, after which both
     * are passed on to saveModeExercise.
     */
    private int seq=-1;
    private int seqDays=-1;
    private int seq_doing;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_state_training_end;
    }

    @Override
    protected void init() {
        // initData must run first because it sets all, which the threshold check below reads.
        final boolean treated = initData();
        mTitleBar.setTitle(R.string.end_text);
        final int treated_ratio = all >= 80 ? 1 : 0;//治疗比达标为1，治疗比不达标为0
        SharePreferenceUser.readTrainDate(StateTrainingEndActivity.this);
        if (!treated && treated_ratio == 1) {
            //未标记为已治疗且治疗比达标时，保存本次阶段训练记录
            getNowTime();
            getData();
        }
        tv_myrecord.setOnClickListener(this);
    }

    /**
     * 初始化数据
     *
     * @return 是否已治疗（treated）
     */
    private boolean initData() {
        // Missing extras default to 0, so an empty Intent gives a 0.0% label and 0秒 times.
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
        // Each ratio is rounded to two places, then averaged, rounded again and scaled to percent:
        // 0.9, 0.8 and 0.7 give 0.8 and then 80.0.
        all = (one + two + three) / 3;
        all = intToDouble(all);
        all = all *= 100;

        // String.valueOf gives the double's shortest decimal form, which can carry float noise;
        // 0.81 * 100 prints as 81.00000000000001, so the fraction is cut to two digits and shown
        // as 81.00%, while 80.0 shows as 80.0%.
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
        // Whole minutes come from integer division and the rest from the remainder: 125 gives 2分5秒
        // and 45 gives 45秒, while a negative input matches neither branch and yields null.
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
     * Rounds to two decimals by formatting and parsing back; DecimalFormat rounds half-even by
     * default, so 0.8567 becomes 0.86. US symbols keep '.' as the separator so Double.valueOf can
     * parse the text in any device locale; for values under 1 the pattern drops the leading zero
     * (".86"), which Double.valueOf still accepts.
     */
    private double intToDouble(double d) {
        java.text.DecimalFormat df = new java.text.DecimalFormat("#.00", new java.text.DecimalFormatSymbols(java.util.Locale.US));
        return Double.valueOf(df.format(d));
    }

    /**
     * 获取阶段信息并计算已完成天数
     */
    @SuppressWarnings("unchecked")
    public void getData() {
        // The request is asynchronous and the stage fields are only set inside this callback,
        // which is why choiceDate is called from here.
        getHttp().getModeInfo("INITIATIVE", new RequestListener<GetModeInfoDTO>() {
            @Override
            public void onSuccess(GetModeInfoDTO modeDTO) {
                // With no stored stage the session counts as stage 1, day 1, and done_days keeps
                // its layout text.
                if (modeDTO.getSeq() == null || modeDTO.getSeqDays()== null) {
                	seq = 1;
                    seqDays = 1;
				}else
				{
					try {
	                    if (modeDTO.getSeq().intValue() != 0) {
	                    	seq = modeDTO.getSeq();
	                        seqDays = modeDTO.getSeqDays();
	                        // Stages 1 to 4 last 7 days. The stored day moves up by one; after day
	                        // 7 the next stage starts at day 1, and a stored day above 7 is left
	                        // as is. Completed days = (seq - 1) * 7 + seqDays: stage 2 day 3
	                        // becomes day 4, giving 11; stage 4 day 7 becomes stage 5 day 1,
	                        // giving 29.
	                        if (seq <= 4) {//6阶段,从第一到第四阶段
	                            if (seqDays < 7) {
	                                seqDays += 1;
	                            } else if (seqDays == 7) {//当天为7的时候不累加，seqDays是存放的当天的时间序号
	                                Integer next_state = seq;
	                                seq = next_state + 1;
	                                seqDays = 1;
	                            }
	                            //计算已完成天数
	                            Integer day_amount = (seq - 1) * 7;
	                            Integer done = day_amount + seqDays;
	                            done_days.setText("已经完成" + done + "天");
	                        } else if (seq > 4) {
	                            if (seqDays < 10) {
	                                seqDays += 1;
	                            } else if (seqDays == 10) {//当天为10的时候不累加，seqDays是存放的当天的时间序号
	                                Integer next_state = seq;
	                                seq = next_state + 1;
	                                seqDays = 1;
	
	                            }
	                            //计算已完成天数
	                            Integer day_amount = (seq - 5) * 10;
	                            Integer done = 28 + day_amount + seqDays;
	                            done_days.setText("已经完成" + done + "天");
	                        }
	                    } else {
	                        seq = 1;
	                        seqDays = 1;
	                        LogUtils.e("测试--未进行存储----阶段号==" + seq);
	                    }
	                } catch (Exception e) {
	                }
				}
                choiceDate();
            }
        });
    }

    /**
     * 阶段训练
     */
    private void choiceDate() {
        // The reported duration is the first two phase times plus a fixed 300 seconds, with time3
        // not included: time 600 and time2 300 send 1200.
        int durtime = time + time2 + 300;
        int durcount = count + count2;

        // seq reaches 7 only after the last day of stage 6, so no session beyond six stages is
        // sent.
        if (seq > 6) {
            //超过6个阶段，不保存
        } else {
            saveSixStageMode(durtime,durcount,seq,seqDays);
            LogUtils.e("阶段训练保存记录---seq----"+seq+"----seqDays-----"+seqDays);
        }

    }

    private void saveSixStageMode(int durtime, int durcount, int seq, int seqDays) {
        // seq and seqDays are the advanced values from getData, so the server receives the day
        // this session fills.
        getHttp().saveModeExercise("INITIATIVE", seq, seqDays
                , startTime, stopTime, durtime, durcount
                , new RequestListener<DataMessageDTO>() {
                    @Override
                    public void onSuccess(DataMessageDTO dataMessageDTO) {
                        // 保存成功后刷新本地的阶段训练日期
                        flashSixStageDate();
                    }
                });
    }

    /**
     * 存入SharePreference数据
     */
    private void flashSixStageDate() {
        // Filled inside the callback and saved only when the server returns a non-null list.
        final List<String> sixStageDate = new ArrayList<>();
        getHttp().findExercise("INITIATIVE", null, null
                , new RequestListener<ListMessageDTO<ExerciseScheduleDTO>>(false) {
                    @Override
                    public void onSuccess(ListMessageDTO<ExerciseScheduleDTO> list) {
                        LogUtils.e("INITIATIVE" + "--" + list);
                        if (list != null) {
                            StringBuffer buffer = new StringBuffer();
                            for (int i = 0; i < list.getList().size(); i++) {
                                String dateDetail = (list.getList().get(i)).getBegin();
                                // Begin values are read as a date, a space, then a time, with '-'
                                // between date parts; parseInt drops leading zeros, so month and
                                // day parts such as 03 and 05 are stored as 3 and 5.
                                String date = dateDetail.split(" ")[0];//取出年月日
                                String[] split = date.split("-");
                                int i_yue = Integer.parseInt(split[1]);
                                int i_ri = Integer.parseInt(split[2]);
                                String date_user = split[0] + "-" + i_yue + "-" + i_ri;
                                buffer.append(date_user + "\n");
                                sixStageDate.add(date_user);
                            }
                            LogUtils.e("6阶段训练事务点---" + buffer.toString());
                            SharePreferenceUser.saveSixStageDate(getApplicationContext(), sixStageDate);//将查询到的日期保存到SharePreference
                        }
                    }
                });
    }

    /**
     * 保存训练完成的时间到SharePreference
     */
    private void saveSharePre() {
        // Stores today's date in getNowTime's zero-padded yyyy-MM-dd form, unlike the unpadded
        // form kept for the stage dates.
        SharePreferenceUser.saveTrainDate(StateTrainingEndActivity.this, getNowTime());
    }

    /**
     * 获取现在的时间
     *
     * @return String格式的年月日时间
     */
    private String getNowTime() {
        // Uses the device's default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(new Date());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_myrecord://我的训练记录

                getRecord();
                break;
            default:
                break;
        }
    }

    /**
     * 查看训练记录
     */
    private void getRecord() {
        // Repeats flashSixStageDate's refresh, then opens the record screen only after the dates
        // are saved, so that screen reads the fresh list; if the server returns null the screen is
        // not opened.
        final List<String> sixStageDate = new ArrayList<>();
        getHttp().findExercise("INITIATIVE", null, null
                , new RequestListener<ListMessageDTO<ExerciseScheduleDTO>>(false) {
                    @Override
                    public void onSuccess(ListMessageDTO<ExerciseScheduleDTO> list) {
                        LogUtils.e("INITIATIVE" + "--" + list);
                        if (list != null) {
                            StringBuffer buffer = new StringBuffer();
                            for (int i = 0; i < list.getList().size(); i++) {
                                String dateDetail = (list.getList().get(i)).getBegin();
                                String date = dateDetail.split(" ")[0];//取出年月日
                                String[] split = date.split("-");
                                int i_yue = Integer.parseInt(split[1]);
                                int i_ri = Integer.parseInt(split[2]);
                                String date_user = split[0] + "-" + i_yue + "-" + i_ri;
                                buffer.append(date_user + "\n");
                                sixStageDate.add(date_user);
                            }
                            LogUtils.e("6阶段训练事务点---" + buffer.toString());
                            SharePreferenceUser.saveSixStageDate(getApplicationContext(), sixStageDate);//将查询到的日期保存到SharePreference
                            Intent intent = new Intent(getApplicationContext(), StageRecordActivity.class);
                            intent.putExtra("title", "康复器训练记录");
                            intent.putExtra("type", "INITIATIVE");
                            startActivity(intent);
                            // Closing this summary means going back from the record screen does
                            // not return here.
                            finish();
                        }
                    }
                });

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
