/*
 * Shows the user's progress in the seven-day first training stage and starts a session on request.
 * On init, getUserNowStage asks for the "INITIATIVE" mode info. From the stage number seq and the
 * days within that stage seqDays, it fills the total-days text, the completed and remaining counts
 * and the stage label, and sets treated. The start button is never hidden here. Pressing it asks
 * for the exercise records, and EightHourLimite opens StateTrainingReadyActivity only when the
 * newest recorded end is more than eight hours back; otherwise it shows a rest prompt.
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
import java.util.ArrayList;
import java.util.Date;

/**
 * 第一阶段训练
 */
public class ApparatusFirstStateFragment extends BaseFragment {


    @ViewInject(R.id.pb_apparatus_first_state)
    private ProgressBar progressBar;
    private int progress;
    @ViewInject(R.id.tv_train_total_count)
    private TextView tv_LeftDays;//还需要天数
    @ViewInject(R.id.tv_finish_train_count)
    private TextView tv_alreadyDays;
    @ViewInject(R.id.tv_train_count)
    private TextView tv_train_count;
    @ViewInject(R.id.ll_btn_start)
    private LinearLayout ll_btn_start;
    @ViewInject(R.id.tb_title)
    private TitleBar mTitleBar;
    @ViewInject(R.id.step_view)
    private ProgressStepView step_view;
    @ViewInject(R.id.tv)
    private TextView tv;
    /**
     * alreadyDays and leftDays keep the texts last written by showDetil.
     */
    private String alreadyDays, leftDays, already_finished_days;
    private ArrayList<ExerciseScheduleDTO> list = new ArrayList<ExerciseScheduleDTO>();

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_apparatus_first_state;
    }

    @Override
    protected void init() {
        mTitleBar.setTitle(R.string.stair_training_text);
        getUserNowStage();
        step_view.setValue(0, 0, 6, false);
    }

    /**
     * Takes the completed and remaining days of the seven-day stage separately, e.g. 4 and 3 on
     * the fourth day.
     */
    private void showDetil(int already, int left) {
        alreadyDays = "已经完成" + already + "天";
        tv_alreadyDays.setText(alreadyDays);
        String left_finished_days = "还需要坚持训练" + left + "天";
        leftDays = left_finished_days;
        tv_LeftDays.setText(left_finished_days);
    }

    /**
     * Set once the first stage has reached seven days and passed on by showNextActivity. It stays
     * false while no response with a non-null seq has arrived.
     */
    boolean treated = false;

    private void getUserNowStage() {
        getHttp().getModeInfo("INITIATIVE", new RequestListener<GetModeInfoDTO>(false) {
            @Override
            public void onSuccess(GetModeInfoDTO stage) {
                // A null response leaves every text at its layout default.
                if (stage != null) {

                    if (stage.getSeq() != null) {
                        int seq = stage.getSeq();
                        int seqDays = stage.getSeqDays();
                        // Total trained days; it is computed only when seq is not 0, so stage 0
                        // leaves the count text unset.
                        int num = 0;
                        //总的训练天数
                        Integer days = stage.getDays();
                        StepUtils.switchUtils(getActivity(), step_view, seq, seqDays);
                        //已经完成的天数
                        if (seq != 0) {
                            //循序
                            if (seq <= 4) {
                                // Stages one to four have 7 days each, so seq 2 with seqDays 5
                                // gives 7+5 = 12.
                                num = 7 * (seq - 1) + seqDays;
                                tv_train_count.setText("已结训练" + Integer.valueOf(num) + "天");
                                // Any stage after the first marks this one finished.
                                if (seq > 1) {
                                    tv.setText("第一阶段(已完成)");
                                }
                            } else {
                                // After the 28 days of stages one to four, each stage counts 10,
                                // so seq 5 with seqDays 3 gives 0+28+3 = 31.
                                num = 10 * (seq - 5) + 28 + seqDays;
                                tv_train_count.setText("已结训练" + Integer.valueOf(num) + "天");

                                tv.setText("第一阶段(已完成)");
                            }
                        }

                        LogUtils.e("seq---" + seq + "--seqDays--" + seqDays + "---days---" + days);
                        // A stage below 1 shows 0 done and 7 left.
                        if (seq < 1) {//还未进入第一个阶段
                            showDetil(0, 7);
                        } else if (seq == 1) {//区间
                            // seqDays 4 gives 4 done and 3 left.
                            if (seqDays < 7) {
                                showDetil(seqDays, 7 - seqDays);
                            } else if (seqDays >= 7) {
                                showDetil(7, 0);
                                // From 7 days on the display stays at 7/0 and treated is set, which
                                // showNextActivity passes on as "treated".
                                treated = true;
                            }
                        } else if (seq > 1) {//阶段后面，（无限接近无穷大）
                            // Every later stage shows this stage as complete, and the session is
                            // marked as already trained.
                            showDetil(7, 0);
                            treated = true;
                        }

                    } else {
                        //第一次开始
                        showDetil(0, 7);
                    }

                }
            }
        });
    }

    /**
     * 获取当前时间
     */
    @SuppressLint("SimpleDateFormat")
    private String getNowTime() {
        // Same pattern and default time zone as the parser in EightHourLimite, so both times
        // compare on one clock; milliseconds are dropped.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(new Date());
    }

    private static final int INTERVAL_NOT_ENOUGH = 1000223;


    private void findExRecord() {
        // Fetches the "INITIATIVE" records with both middle arguments null and passes them to
        // EightHourLimite.
        getHttp().findExercise("INITIATIVE", null, null, new RequestListener<ListMessageDTO<ExerciseScheduleDTO>>(false) {
            @Override
            public void onSuccess(ListMessageDTO<ExerciseScheduleDTO> list) {
                EightHourLimite(list);
            }
        });
    }

    /**
     * 两次训练之间须间隔8个小时
     *
     * @param list 训练记录
     */
    private void EightHourLimite(ListMessageDTO<ExerciseScheduleDTO> list) {
        //如果列表为空，没有训练数据，第一次开始
        if (list.getList() == null || list.getList().size() == 0) {
            // With no records there is nothing to wait for, so the session opens at once.
            showNextActivity();
            return;
        }
        //有数据
        else {
            long max = 0;//最近的结束时间的毫秒值
            Date d2 = null;
            String nowTime = getNowTime();//当前时间
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Null or unparseable end times are skipped. If none parse, max stays 0, the gap
            // covers the whole epoch, and training is allowed.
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
                // Parsing the formatted current time strips its milliseconds, matching the record
                // times.
                d2 = format.parse(nowTime);
                // The limit is 28,800,000 ms and the test is strict: an end at 08:00:00 and a
                // press at 16:00:00 gives a delta of exactly eight hours, which shows the prompt.
                long delta = d2.getTime() - max;
                LogUtils.e("max" + max + "d2.getTime()" + d2.getTime());
                //距上次训练结束超过8小时
                if (delta > 60 * 60 * 8 * 1000) {
                    //允许训练
                    showNextActivity();
                } else {
                    //不允许训练
                    DialogUtils.crateDialogForPrompt(getActivity(), "连续锻炼的时间间隔是8小时，先休息一下再来吧!");
                }

            } catch (ParseException e) {
                // A failed parse of the current time leaves the screen unchanged, with neither the
                // activity nor the prompt.
                e.printStackTrace();

            }

        }
    }


    /**
     * Bound only to the start button, which this fragment never hides.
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
        // Nothing starts once the fragment has no host activity, for example if the record
        // response arrives after it was detached.
        if (getActivity() == null) {
            return;
        }
        Intent intent = new Intent(mActivity, StateTrainingReadyActivity.class);
        // The settings travel nested under the "bundle" extra, so the receiver reads them with
        // getBundleExtra("bundle").
        Bundle bundle = new Bundle();
        bundle.putInt("shrink", 2);         //强直收缩
        bundle.putInt("relax", 6);            //强直放松
        bundle.putInt("count", 40);            //训练次数
        // Count times one contract-relax cycle: 40 * (6 + 2) = 320.
        bundle.putInt("alltime", 40 * (6 + 2));    //训练总时间
        bundle.putBoolean("treated", treated);    //是否训练过
        LogUtils.e("是否训练过------" + treated);
        bundle.putInt("shrink2", 1);        //动力收缩
        bundle.putInt("relax2", 1);            //动力放松
        bundle.putInt("rest2", 5);            //动力休息
        bundle.putInt("count2", 40);        //训练次数
        // 7 is one dynamic cycle of 1 + 1 + 5, giving 40 * 7 = 280.
        bundle.putInt("alltime2", 40 * 7);        //训练总时间
        bundle.putInt("workTime", 300);//持续运动时间
        bundle.putString("title", "第一阶段训练");
        intent.putExtra("bundle", bundle);
        mActivity.startActivity(intent);
    }
}
