/*
 * Shows the user's progress in the fifth training stage and decides whether a session may start.
 * init shows the blocked button first, then getData asks for the "INITIATIVE" mode info. From the
 * returned stage number seq and the days within that stage seqDays, it fills the day counters and
 * the stage label, picks the start or close button, and sets treated. Pressing start asks for the
 * exercise records. eightHourLimite then opens StateTrainingReadyActivity through
 * showNextActivity, or shows a rest prompt when the newest recorded end is within eight hours.
 */
package com.selviro.ysframework.fragment.sixstage;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ys.module.title.TitleBar;
import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.StateTrainingReadyActivity;
import com.selviro.ysframework.fragment.base.BaseFragment;
import com.selviro.ysframework.sdk.ExerciseScheduleDTO;
import com.selviro.ysframework.sdk.GetModeInfoDTO;
import com.selviro.ysframework.sdk.ListMessageDTO;
import com.selviro.ysframework.sdk.RequestListener;
import com.selviro.ysframework.utils.DialogUtils;
import com.selviro.ysframework.utils.StepUtils;
import com.selviro.ysframework.widget.ProgressStepView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 第五阶段训练
 */
public class ApparatusFifthStateFragment extends BaseFragment {


    @ViewInject(R.id.pb_apparatus_first_state)
    private ProgressBar progressBar;
    @ViewInject(R.id.tv_train_total_count)
    private TextView tv_train_total_count;//还需要坚持训练的天数
    @ViewInject(R.id.tv_finish_train_count)
    private TextView tv_finish_train_count;//已经完成的天数
    @ViewInject(R.id.tv_train_count)
    private TextView tv_train_count;//总共已训练的天数
    @ViewInject(R.id.ll_btn_start)
    private LinearLayout ll_btn_start;// 开始我们的训练
    @ViewInject(R.id.ll_btn_close)
    private LinearLayout ll_btn_close;//不允许训练
    @ViewInject(R.id.tb_title)
    private TitleBar mTitleBar;
    @ViewInject(R.id.step_view)
    private ProgressStepView step_view;

    /**
     * Stage number and days within that stage from the latest mode-info response; both stay null
     * until a response with a non-null seq arrives.
     */
    private Integer seq;
    private Integer seqDays;
    private int num;
    /**
     * Set once the fifth stage has reached its ten days. It is read when start is pressed, so it
     * is still false if the mode-info response has not arrived by then.
     */
    private boolean treated = false;
    @ViewInject(R.id.tv)
    private TextView tv;
    @Override
    protected int setLayoutId() {
        return R.layout.fragment_apparatus_fifth_state;
    }

    @Override
    protected void init() {
        mTitleBar.setTitle(R.string.stair_training_text);
        // The start button stays hidden until the response shows that the fifth stage is open.
        showStop();
        getData();
        step_view.setValue(0, 0, 6, false);
    }
    /**
     * Takes the completed and remaining days of the ten-day stage separately, e.g. 3 and 7 on the
     * third day.
     */
    private void showDetil(int already, int left) {
        String already_finished_days = "已经完成" +already + "天";
        tv_finish_train_count.setText(already_finished_days);
        String left_finished_days = "还需要坚持训练" + left + "天";
        tv_train_total_count.setText(left_finished_days);
    }
    private void getData() {
        getHttp().getModeInfo("INITIATIVE", new RequestListener<GetModeInfoDTO>(false) {

            @Override
            public void onSuccess(GetModeInfoDTO data) {
                if (data == null) {
                    return;
                }
                // A null seq means nothing has been trained yet; the else branch keeps training
                // blocked at 0/10.
                if (data.getSeq() != null) {
                    seq = data.getSeq();
                    seqDays = data.getSeqDays();
                    //总的训练天数
                    Integer days = data.getDays();
                    StepUtils.switchUtils(getActivity(),step_view,seq,seqDays);
                    //已经完成的天数
                    if (seq != 0) {
                        //循序
                        if (seq <= 4) {
                            // Stages one to four last 7 days each, so seq 3 with seqDays 2 gives
                            // 7*2+2 = 16 days.
                            tv_train_count.setText("已结训练" + Integer.valueOf(7 * (seq - 1) + seqDays) + "天");
                        } else {
                            // From stage five on, each stage counts 10 days after the 28 days of
                            // the first four, so seq 6 with seqDays 4 gives 10+28+4 = 42.
                            tv_train_count.setText("已结训练" + Integer.valueOf(10 * (seq - 5) + 28 + seqDays) + "天");
                            if(seq>5){
                                tv.setText("第五阶段(已完成)");
                            }
                        }
                    }

                    LogUtils.e("seq---" + seq + "--seqDays--" + seqDays + "---days---" + days);
                    // Before stage five the stage shows 0 of 10 and stays blocked. The one
                    // exception is stage four with at least 7 days, which opens the start button
                    // while still showing 0/10.
                    if (seq < 5) {//循序
                        //天数不足 不让训练
                        showStop();
                        showDetil(0, 10);
                        //第四阶段已满7天
                        if (seq == 4 && seqDays >= 7) {
                            //就让他开始训练
                            showStart();
                            showDetil(0, 10);
                        }

                    } else if (seq == 5) {//区间（10天）
                        // Stage five is always open; seqDays 3 shows 3 done and 7 left.
                        showStart();;
                        if (seqDays < 10) {
                            showDetil(seqDays, 10 - seqDays);
                        } else if (seqDays >= 10) {//本阶段天数已满
                            showDetil(10, 0);
                            // From 10 days on the display stays at 10/0 and treated is set, which
                            // showNextActivity passes on as "treated".
                            treated = true;
                        }
                    } else if (seq > 5) {//区间后面，（无限接近无穷大）
                        // Every later stage keeps this stage open and shown as complete.
                        showStart();
                        showDetil(10, 0);
                        treated = true;
                    }

                } else {
                    //第一次开始
                    //天数不足 不让训练
                    showStop();
                    showDetil(0, 10);
                }

            }
        });
    }



    /**
     * 显示开始训练按钮
     */
    private void showStart() {
        // showStart and showStop are exact opposites, so exactly one of the two buttons is visible
        // at a time.
        ll_btn_start.setVisibility(View.VISIBLE);
        ll_btn_close.setVisibility(View.GONE);
    }

    /**
     * 显示不让继续训练
     */
    private void showStop() {
        ll_btn_start.setVisibility(View.GONE);
        ll_btn_close.setVisibility(View.VISIBLE);
    }

    /**
     * 获取当前时间
     */
    @SuppressLint("SimpleDateFormat")
    private String getNowTime() {
        // Uses the same pattern and default time zone that eightHourLimite parses with, so both
        // times are read on one clock; milliseconds are dropped.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(new Date());
    }

    /**
     * An empty or null record list goes straight on. Otherwise the latest end time that parses is
     * taken, and training is allowed only if more than eight hours have passed since it.
     */
    private void eightHourLimite(ListMessageDTO<ExerciseScheduleDTO> list) {
        //如果列表为空，没有训练数据，第一次开始
        if (list.getList() == null || list.getList().size() == 0) {
            showNextActivity();
            return;
        }
        //有数据
        else {
            long max = 0;//最近的结束时间的毫秒值
            Date d2 = null;
            String nowTime = getNowTime();//当前时间
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Records with a null or unparseable end are skipped. If none parse, max stays 0, the
            // gap spans the whole epoch, and training is allowed.
            for (int i = 0; i < list.getList().size(); i++) {
                String end = list.getList().get(i).getEnd();
                Date d1 = null;
                try {
                    d1 = end != null ? format.parse(end) : null;
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (d1 != null && max < d1.getTime()) {
                    max = d1.getTime();
                }
            }
            try {
                // The current time is formatted and parsed again, so it carries no milliseconds,
                // just like the record times.
                d2 = format.parse(nowTime);
                // The limit is 28,800,000 ms and the test is strict. A record ending at 08:00:00
                // and a press at 16:00:00 therefore still gets the rest prompt.
                long delta = d2.getTime() - max;
                //距上次训练结束超过8小时
                if (delta > 60 * 60 * 8 * 1000) {
                    //允许训练
                    showNextActivity();
                } else {
                    //不允许训练
                    DialogUtils.crateDialogForPrompt(getActivity(), "连续锻炼间隔时间是8小时，先休息一下再来吧!");
                }
            } catch (ParseException e) {
                // If the current time fails to parse, neither the activity nor the prompt appears.
                e.printStackTrace();
            }

        }
    }

    private void findExRecord() {
        // Fetches the "INITIATIVE" records with both middle arguments null and hands them to
        // eightHourLimite.
        getHttp().findExercise("INITIATIVE", null, null, new RequestListener<ListMessageDTO<ExerciseScheduleDTO>>(false) {
            @Override
            public void onSuccess(ListMessageDTO<ExerciseScheduleDTO> list) {
                eightHourLimite(list);
            }
        });
    }


    /**
     * Bound only to the start button; the close button has no handler here, so a blocked stage
     * offers no action.
     */
    @OnClick({R.id.ll_btn_start})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_btn_start:
                //先发送请求,判断是否允许训练
                findExRecord();
                break;
            default:
                break;
        }
    }

    private void showNextActivity() {
        // The settings are nested in a Bundle under the "bundle" extra, so the receiver must read
        // them with getBundleExtra("bundle"), not as top-level extras.
        Intent intent = new Intent(mActivity, StateTrainingReadyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("shrink", 5);         //强直收缩
        bundle.putInt("relax", 8);            //强直放松
        bundle.putInt("count", 30);            //训练次数
        // Count times one contract-relax cycle: 30 * (5 + 8) = 390.
        bundle.putInt("alltime", 30 * (5 + 8));    //训练总时间
        // Carries the value from the last mode-info response at the moment start was pressed.
        bundle.putBoolean("treated", treated);    //是否训练过
        bundle.putInt("shrink2", 1);        //动力收缩
        bundle.putInt("relax2", 1);            //动力放松
        bundle.putInt("rest2", 5);            //动力休息
        bundle.putInt("count2", 30);        //训练次数
        // 7 is one dynamic cycle of 1 + 1 + 5, giving 30 * 7 = 210.
        bundle.putInt("alltime2", 30 * 7);        //训练总时间
        bundle.putInt("workTime", 300);//持续运动时间
        bundle.putString("title","第五阶段训练");
        intent.putExtra("bundle", bundle);
        mActivity.startActivity(intent);
    }
}
