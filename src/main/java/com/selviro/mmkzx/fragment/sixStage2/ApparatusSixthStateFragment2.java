/*
 * Shows progress for the sixth training stage and opens the training screen. init sets the title,
 * shows the start button and fills the step view. getModelData asks for "INITIATIVE" mode info;
 * from the returned seq and seqDays it fills the progress bar and three day-count labels, switches
 * between the start and close buttons, and may set treated. Tapping start packs fixed stage
 * settings, plus the current treated value, into a Bundle under "bundle" and starts
 * StateTrainingReadyActivity2. treated therefore reflects server data only if the getModelData
 * callback has run before the tap.
 */
package com.selviro.mmkzx.fragment.sixStage2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ys.module.title.TitleBar;
import com.selviro.mmkzx.R;
import com.selviro.mmkzx.activity.StateTrainingReadyActivity2;
import com.selviro.ysframework.fragment.base.BaseFragment;
import com.selviro.ysframework.sdk.GetModeInfoDTO;
import com.selviro.ysframework.sdk.RequestListener;
import com.selviro.ysframework.widget.ProgressStepView;

/**
 * @Description : 自由训练
 */
public class ApparatusSixthStateFragment2 extends BaseFragment {

    @ViewInject(R.id.tb_title)
    private TitleBar     mTitleBar;
    @ViewInject(R.id.step_view)
    private ProgressStepView step_view;
    @ViewInject(R.id.ll_btn_start)
    private LinearLayout ll_btn_start;
    @ViewInject(R.id.ll_btn_close)
    private LinearLayout ll_btn_close;

    @ViewInject(R.id.pb_apparatus_first_state)
    private ProgressBar pb_apparatus_first_state;
    @ViewInject(R.id.tv_finish_train_count)
    private TextView    tv_finish_train_count;
    @ViewInject(R.id.tv_train_total_count)
    private TextView    tv_train_total_count;
    @ViewInject(R.id.tv_train_count)
    private TextView    tv_train_count;
    private int num;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_apparatus_sixth_state2;
    }
    /**
     * Starts false and becomes true only in the getModelData callback, when seq is 5 with seqDays
     * 10 or when seq is above 5. Its value at tap time is passed on as "treated".
     */
    private boolean treated = false;

    @Override
    protected void init() {
        mTitleBar.setTitle(R.string.free_training_text);

                // The start button is visible before any server data arrives, so the stage can be
                // launched even if no callback has updated the screen.
                showStart();
        step_view.setValue(6,1,6,true);
    }

    public void getModelData() {
        getHttp().getModeInfo("INITIATIVE", new RequestListener<GetModeInfoDTO>(false) {
            @Override
            public void onSuccess(GetModeInfoDTO data) {

                if (data != null){
                    if(data.getSeq()!=null){
                        Integer seq = data.getSeq();
                        Integer seqDays = data.getSeqDays();
                        Integer days = data.getDays();
                        // The Integer values are unboxed here. Progress is an offset of 38 plus
                        // seqDays, and the remaining count is 10 minus seqDays. For example,
                        // seqDays 3 gives progress 41, "3 done", "7 left" and a total of 41.
                        // Reaching 10 days marks the stage treated.
                        if(seq == 5){
                            showStart();
                            String finishCount = "已经完成" + seqDays + "天";
                            tv_finish_train_count.setText(finishCount);
                            int value = 38 + seqDays;
                            pb_apparatus_first_state.setProgress(value);
                            String tatalCount = "还需要坚持训练" + (10 - seqDays) + "天";
                            tv_train_total_count.setText(tatalCount);
                            tv_train_count.setText("已结训练"+value+"天");
                            if(seqDays == 10){
                                treated = true;
                            }
                        }else if(seq == 4&&seqDays==10){
                            showStart();
                            String finishCount = "已经完成0天";
                            tv_finish_train_count.setText(finishCount);
                            pb_apparatus_first_state.setProgress(38);
                            String tatalCount = "还需要坚持训练10天";
                            tv_train_total_count.setText(tatalCount);
                            tv_train_count.setText("已结训练38天");
                        }else if(seq>=5){
                            showStart();
                            String finishCount = "已经完成10天";
                            tv_finish_train_count.setText(finishCount);
                            pb_apparatus_first_state.setProgress(48);
                            String tatalCount = "还需要坚持训练0天";
                            tv_train_total_count.setText(tatalCount);
                            tv_train_count.setText("已结训练"+days+"天");
                            treated = true;
                        }else{
                            // Any other seq (below 4, or 4 without 10 days) shows only the close
                            // button and leaves the labels as they were.
                            showStop();
                        }
                    }else{
                        // With no seq at all, the stage shows the close button and resets the bar
                        // and labels to zero done and 10 left.
                        showStop();
                        String finishCount = "已经完成0天";
                        tv_finish_train_count.setText(finishCount);
                        pb_apparatus_first_state.setProgress(0);
                        String tatalCount = "还需要坚持训练10天";
                        tv_train_total_count.setText(tatalCount);
                        tv_train_count.setText("已结训练0天");
                    }

                }
            }
        });
    }
    /**
     * @Description : 显示开始按钮
     */
    private void showStart() {
        // Each helper sets both layouts, so exactly one of start and close is visible after a
        // call.
        ll_btn_start.setVisibility(View.VISIBLE);
        ll_btn_close.setVisibility(View.GONE);
    }
    /**
     * @Description : 显示结束按钮
     */
    private void showStop() {
        ll_btn_start.setVisibility(View.GONE);
        ll_btn_close.setVisibility(View.VISIBLE);
    }
    @OnClick(R.id.ll_btn_start)
    private void onClick(View view) {
        // 跳转到副界面
        if (view.getId() == R.id.ll_btn_start) {
            // The first set satisfies alltime = count × (shrink + relax), 600 = 30 × (10 + 10).
            // The "2" set satisfies alltime2 = count2 × (shrink2 + relax2 + rest2), 210 = 30 × (1
            // + 1 + 5).
            Intent intent = new Intent(getContext(), StateTrainingReadyActivity2.class);
            Bundle bundle = new Bundle();
            bundle.putInt("shrink",10);
            bundle.putInt("relax",10);
            bundle.putInt("count",30); //组数
            bundle.putInt("alltime",600);
            bundle.putString("title","第六阶段训练");
            intent.putExtra("bundle", bundle);
            // treated is read at tap time, so its value depends on whether the server callback has
            // already run.
            bundle.putBoolean("treated", treated);
            bundle.putInt("shrink2",1); //主动训练
            bundle.putInt("relax2",1);
            bundle.putInt("rest2",5);
            bundle.putInt("count2",30);
            bundle.putInt("alltime2",210);
			bundle.putInt("workTime", 300);
            startActivity(intent);
        }
    }

}
