/*
 * Shows the user's progress in the first training stage and opens the stage-one exercise screen
 * after an eight-hour rest check. init requests the user's "INITIATIVE" mode info. Its callback
 * redraws the step view, the total-day counter, the stage label and the seven-day done/left
 * counters, and sets treated once stage one is complete. Tapping start fetches the exercise
 * history; if it is empty, or the latest end time is more than eight hours old,
 * StateTrainingReadyActivity is launched with this stage's timings and the treated flag.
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
import java.util.ArrayList;
import java.util.Date;

public class ApparatusFirstStateFragment extends BaseFragment {
    @ViewInject(R.id.tb_title)
    private TitleBar mTitleBar;

    @ViewInject(R.id.step_view)
    private ProgressStepView step_view;//训练阶段进度

    @ViewInject(R.id.ll_btn_start)
    private LinearLayout ll_btn_start;//开始

    @ViewInject(R.id.tv_train_count)
    private TextView tv_train_count;

    @ViewInject(R.id.tv_finish_train_count)
    private TextView tv_alreadyDays;


    @ViewInject(R.id.tv_train_total_count)
    private TextView tv_LeftDays;

    @ViewInject(R.id.pb_apparatus_first_state)
    private ProgressBar progressBar;

    private String already_finished_days;
    private int progress;
    private String alreadyDays;
    private String leftDays;

    @ViewInject(R.id.tv)
    private TextView tv;
    /**
     * Set to true once the server reports seven or more days in stage one, or any later stage; it
     * is sent to the next screen under "treated".
     */
    boolean treated = false;


    @Override
    protected int setLayoutId() {
        return R.layout.fragment_apparatus_first_state;
    }

    @Override
    protected void init() {
        mTitleBar.setTitle(R.string.stair_training_text);
        getUserNowStage();//获取到当前参数
        // Draws an empty step view until the asynchronous response lets StepUtils redraw it.
        step_view.setValue(0,0.00f,6,false);
    }

    private void showDetil(int i, int i1) {
        alreadyDays ="已经完成"+i + "天" ;
        tv_alreadyDays.setText(alreadyDays);
        leftDays ="还需要坚持训练"+i1 + "天" ;
        tv_LeftDays.setText(leftDays);
    }

    private ArrayList<ExerciseScheduleDTO> list = new ArrayList<>();



    private void getUserNowStage() {
        // A null DTO leaves the screen unchanged, and a null seq shows 0 days done and 7 left.
        getHttp().getModeInfo("INITIATIVE", new RequestListener<GetModeInfoDTO>(false) {
            @Override
            public void onSuccess(GetModeInfoDTO getModeInfoDTO) {
                if (getModeInfoDTO != null) {
                    if (getModeInfoDTO.getSeq() != null) {
                        int seq = getModeInfoDTO.getSeq();
                        int seqDays = getModeInfoDTO.getSeqDays();
                        Integer days = getModeInfoDTO.getDays();
                        StepUtils.switchUtils(getActivity(), step_view, seq, seqDays);


                        // Stages up to four add seven days each, and later stages add ten each
                        // after 28. For example, seq 2 with seqDays 3 gives 7+3 = 10, and seq 5
                        // with seqDays 4 gives 28+0+4 = 32. The stage label reads as completed
                        // from stage two on.
                        if (seq!=0){
                            if (seq<=4){
                                tv_train_count.setText("已结训练" + Integer.valueOf((seq - 1) * 7 + seqDays) + "天");
                                if (seq>1){
                                    tv.setText("第一阶段(已完成)");
                                }
                            } else {
                                tv_train_count.setText("已结训练"+Integer.valueOf(28+(seq - 5)*10+seqDays)+"天");
                                tv.setText("第一阶段(已完成)");
                            }
                        }


                        LogUtils.e("seq---" + seq + "--seqDays--" + seqDays + "---days---" + days);
                        // Stage 0 means not yet started, so it shows the full seven days
                        // remaining.
                        if (seq<1){
                                showDetil(0,7);
                        }
                        else if (seq==1){
                            // From 7 days on the display stays at 7 done and 0 left, so the remaining
                            // count never goes negative.
                            if (seqDays<7){
                                showDetil(seqDays,7-seqDays);
                            }else if (seqDays>=7){
                                showDetil(7,0);
                                treated = true;
                            }
                        }
                        else if (seq>1){
                            showDetil(7,0);
                            treated = true;
                        }
                    } else {
                        showDetil(0,7);
                    }
                }
            }
        });
    }

    private String getNowTime() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
        return df.format(new Date());
    }

    /**
     * Requests the full "INITIATIVE" history, with both range arguments null, and passes it to the
     * rest-interval check.
     */
    private void findExRecord() {
        getHttp().findExercise("INITIATIVE",null, null, new RequestListener<ListMessageDTO<ExerciseScheduleDTO>>(false) {

            @Override
            public void onSuccess(ListMessageDTO<ExerciseScheduleDTO> listMessageDTO) {
                EightHourLimite(listMessageDTO);
            }

        });
    }

    private static final int INTERVAL_NOT_ENOUGH = 1000223;

    /**
     * An empty or missing history lets the user start at once. Otherwise the newest parseable end
     * time is compared with now.
     */
    private void EightHourLimite(ListMessageDTO<ExerciseScheduleDTO> listMessageDTO) {
        //长度为0的形式既可以说明是第一次训练也可以是本次清除了数据
        if (listMessageDTO.getList() == null || listMessageDTO.getList().size() == 0) {
            showNextActivity();
        } else {
            //长度不为0的形式既可以说明是第二次训练也可以是非第一次训练
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Stays 0 if no end time parses, which always passes the check below.
            long max = 0;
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
            // Round-tripping now through the same format truncates it to whole seconds, matching
            // the stored end times.
            String s1 = getNowTime();
            Date d2 = null;
            //获取当前系统时间并且进行转换使其为毫秒值
            try {
                d2 = df.parse(s1);
                LogUtils.e("max" + max + "d2.getTime()" + d2.getTime());
                // 28800000 ms equals 8 × 3600 × 1000, or eight hours, and the gap must be strictly
                // greater. A parse failure here skips both the prompt and navigation.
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
     * Bound via the xUtils OnClick annotation; start never opens the next screen without the
     * history check.
     */
    @OnClick(R.id.ll_btn_start)
    private void onClick(View view) {
        if (view.getId() == R.id.ll_btn_start) {
            findExRecord();
        }
    }

    /**
     * Phase one is 2 s contraction plus 6 s relax, or 8 s per rep, so 40 reps give alltime 320 s.
     * Phase two is 1 s + 1 s + 5 s rest, or 7 s per rep, so alltime2 is 40*7 = 280 s. The bundle
     * travels under the "bundle" extra.
     */
    private void showNextActivity() {
        Intent intent = new Intent(getContext(), StateTrainingReadyActivity.class);
        Bundle bundle = new Bundle();
        //第一步
        bundle.putInt("shrink", 2);//2秒的压缩
        bundle.putInt("relax", 6);//6秒的放松
        bundle.putInt("count", 40); //单组次数
        bundle.putInt("alltime",40*8);//包括休息时间的整个过程要进行的时间
        bundle.putBoolean("treated",treated);
        LogUtils.e("是否训练过------"+treated);
        //第二步
        bundle.putInt("shrink2", 1);//1秒的收缩
        bundle.putInt("relax2", 1);    //1秒的放松
        bundle.putInt("rest2", 5);    //5秒的休息时间
        bundle.putInt("count2", 40); //单组次数
        bundle.putInt("alltime2",40*7); //该项数据为单组锻炼计算
        bundle.putInt("workTime", 300); //300秒(预估)

        bundle.putString("title", "第一阶段训练");
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }


}
