/*
 * Shows the user's progress toward the fifth training stage and, when allowed, opens the
 * stage-five exercise screen. init hides the start button and asks the server for the user's
 * "INITIATIVE" mode info. The callback fills the step view, day counters and stage label, shows
 * start only from the end of stage four on, and sets treated once stage five's ten days are done.
 * Tapping start fetches the exercise history and launches StateTrainingReadyActivity only if the
 * latest recorded end time is more than eight hours ago.
 */
package com.selviro.mmkzx.fragment.sixstage;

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
import com.selviro.mmkzx.R;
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

public class ApparatusFifthStateFragment extends BaseFragment {
    @ViewInject(R.id.tb_title)
    private TitleBar mTitleBar;

    @ViewInject(R.id.step_view)
    private ProgressStepView step_view;

    @ViewInject(R.id.ll_btn_start)
    private LinearLayout ll_btn_start;//开始

    @ViewInject(R.id.ll_btn_close)
    private LinearLayout ll_btn_close;//结束

    @ViewInject(R.id.tv_finish_train_count)
    private TextView tv_finish_train_count;

    @ViewInject(R.id.tv_train_total_count)
    private TextView tv_train_total_count;

    @ViewInject(R.id.pb_apparatus_first_state)
    private ProgressBar pb_apparatus_first_state;
    private Integer seq;
    private Integer seqDays;

    private int num;

    @ViewInject(R.id.tv_train_count)
    private TextView tv_train_count;

    @ViewInject(R.id.tv)
    private TextView tv;
    /**
     * Set to true when the server shows stage five finished or passed; it is sent to the next
     * screen under the "treated" key.
     */
    private boolean treated = false;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_apparatus_fifth_state;
    }

    @Override
    protected void init() {
        mTitleBar.setTitle(R.string.stair_training_text);
        // Start stays hidden until the mode-info callback decides whether this stage is open.
        showStop();
        getData();//获取到当前参数
        step_view.setValue(0,0.00f,6,false);
    }

    private void showDetil(int i, int i1) {
        String finishText = "已经完成" + i + "天" ;
        tv_finish_train_count.setText(finishText);
        String remainText = "还需要坚持训练" + i1 + "天" ;
        tv_train_total_count.setText(remainText);
    }


    private void getData() {
        // Runs asynchronously, so every view update happens in onSuccess. A null DTO changes
        // nothing, and a null seq shows the stage as not started with 0 of 10 days.
        getHttp().getModeInfo("INITIATIVE", new RequestListener<GetModeInfoDTO>(false) {
            @Override
            public void onSuccess(GetModeInfoDTO getModeInfoDTO) {
                if (getModeInfoDTO != null) {
                    if (getModeInfoDTO.getSeq() != null) {
                        seq = getModeInfoDTO.getSeq();
                        seqDays = getModeInfoDTO.getSeqDays();
                        Integer days = getModeInfoDTO.getDays();
                        StepUtils.switchUtils(getActivity(), step_view, seq, seqDays);

                        // Total days trained: stages one to four count seven days each, and later
                        // stages count ten each on top of those 28. For example, seq 3 with
                        // seqDays 2 gives 2*7+2 = 16, and seq 6 with seqDays 3 gives 28+10+3 = 41.
                        // Stage 0 leaves the counter untouched.
                        if (seq!=0){
                            if (seq<=4){
                                tv_train_count.setText("已结训练"+Integer.valueOf((seq-1)*7+seqDays)+"天");
                            } else {
                                tv_train_count.setText("已结训练"+Integer.valueOf(28+(seq - 5)*10+seqDays)+"天");
                                if (seq>5){
                                    tv.setText("第五阶段(已完成)");
                                }
                            }
                        }

                        LogUtils.e("seq---" + String.valueOf(seq) + "--seqDays--" + String.valueOf(seqDays) + "---days---" + days);
                        // Before stage five the counters read 0 done and 10 left. At stage four
                        // with at least seven days the previous stage is complete, so start is
                        // offered.
                        if (seq<5){
                            showStop();
                            showDetil(0,10);
                            if (seq==4 && seqDays>=7){
                                showStart();
                                showDetil(0,10);
                            }


                        }else if (seq==5){
                            showStart();
                            // From 10 days on the display stays at 10 done and 0 left, so the
                            // remaining count never goes negative.
                            if (seqDays<10){
                                showDetil(seqDays,10-seqDays);
                            }else if (seqDays>=10){
                                showDetil(10,0);
                                treated = true;
                            }
                        }
                        else if (seq>5){
                            showStart();
                            showDetil(10,0);
                            treated = true;
                        }
                    } else {
                        showStop();
                        showDetil(0,10);
                    }
                }
            }
        });
    }

    private void showStart() {
        ll_btn_start.setVisibility(View.VISIBLE);
        ll_btn_close.setVisibility(View.GONE);
    }

    private void showStop() {
        ll_btn_start.setVisibility(View.GONE);
        ll_btn_close.setVisibility(View.VISIBLE);
    }

    private String getNowTime() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
        return df.format(new Date());
    }

    /**
     * Lets the user start if the history is missing or empty; otherwise the newest parseable end
     * time must lie more than eight hours before now.
     */
    private void eightHourLimite(ListMessageDTO<ExerciseScheduleDTO> listMessageDTO) {
        //长度为0的形式既可以说明是第一次训练也可以是本次清除了数据
        if (listMessageDTO.getList() == null || listMessageDTO.getList().size() == 0) {
            showNextActivity();
        } else {
            //长度不为0的形式既可以说明是第二次训练也可以是非第一次训练
            long max = 0;
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            for (int i = 0; i < listMessageDTO.getList().size(); i++) {
                String s = listMessageDTO.getList().get(i).getEnd();
                Date d = null;
                try {
                    d = s != null ? df.parse(s) : null;
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (d != null && max < d.getTime()) {
                    max = d.getTime();
                }
            }
            // Formatting now and parsing it back drops the milliseconds, giving the same
            // whole-second precision as the stored end times.
            String s1 = getNowTime();
            Date d2 = null;
            //获取当前系统时间并且进行转换使其为毫秒值
            try {
                d2 = df.parse(s1);
                // 28800000 ms is 8 × 3600 × 1000, which is eight hours, so a gap of exactly eight
                // hours still shows the rest prompt. If the reparse fails, neither the prompt nor
                // the next screen appears.
                if (d2.getTime() - max > 28800000) {
                    showNextActivity();
                } else {
                    DialogUtils.crateDialogForPrompt(getActivity(), "连续锻炼间隔时间是8小时，先休息一下再来吧!");
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches the whole "INITIATIVE" exercise history, with both range arguments null, and hands
     * it to the eight-hour check.
     */
    private void findExRecord() {
        getHttp().findExercise("INITIATIVE", null, null, new RequestListener<ListMessageDTO<ExerciseScheduleDTO>>(false) {
            @Override
            public void onSuccess(ListMessageDTO<ExerciseScheduleDTO> listMessageDTO) {
                eightHourLimite(listMessageDTO);
            }
        });
    }

    /**
     * Bound through the xUtils OnClick annotation; start always goes through the history check
     * before any navigation.
     */
    @OnClick(R.id.ll_btn_start)
    private void onClick(View view) {
        if (view.getId() == R.id.ll_btn_start) {
            findExRecord();
        }
    }

    /**
     * Phase one is a 5 s contraction plus an 8 s relax, or 13 s per rep, so 30 reps give alltime
     * 390 s. Phase two is 1 s + 1 s + 5 s rest, or 7 s per rep, so alltime2 is 30*7 = 210 s.
     */
    private void showNextActivity() {
        Intent intent = new Intent(getContext(), StateTrainingReadyActivity.class);
        Bundle bundle = new Bundle();
        //第一步
        bundle.putInt("shrink", 5);
        bundle.putInt("relax", 8);
        bundle.putInt("count", 30); //单组次数
        bundle.putInt("alltime",390);//包括休息时间的整个过程要进行的时间 单位 s
        bundle.putBoolean("treated",treated);
        //第二步
        bundle.putInt("shrink2", 1);//1秒的收缩
        bundle.putInt("relax2", 1);    //1秒的放松
        bundle.putInt("rest2", 5);    //5秒的休息时间
        bundle.putInt("count2", 30); //单组次数
        bundle.putInt("alltime2",30*7); //该项数据为单组锻炼计算
        bundle.putInt("workTime", 300); //300秒(预估) 该项时间为总体锻炼时间

        bundle.putString("title","第五阶段训练");

        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }
}
