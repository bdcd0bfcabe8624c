/*
 * Shows the rehabilitation-device training screen. It embeds the image fragment for kfqsl and
 * routes clicks to staged treatment, the records list for INITIATIVE, or the share screen. Free
 * training does not open directly: getDate asks the server for INITIATIVE mode info and opens
 * ApparatusStateTreatmentActivity2 only when the returned stage and day count both reach their
 * thresholds; otherwise it shows a prompt dialog.
 */
package com.selviro.ysframework.fragment.drill.pdjxl;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.ApparatusStateTreatmentActivity;
import com.selviro.ysframework.activity.ApparatusStateTreatmentActivity2;
import com.selviro.ysframework.activity.ShareWithGiftActivity;
import com.selviro.ysframework.activity.StageRecordActivity;
import com.selviro.ysframework.fragment.LactationImagesFragment;
import com.selviro.ysframework.fragment.base.BaseFragment;
import com.selviro.ysframework.sdk.GetModeInfoDTO;
import com.selviro.ysframework.sdk.RequestListener;
import com.selviro.ysframework.utils.DialogUtils;

/**
 * 康复器训练
 */
public class KfqxlFragment extends BaseFragment {

    private static final int TIME_REQUEST_CODE = 1001;
    private static final int TIME_REQUEST_CODE_2 = 1002;

    @ViewInject(R.id.rl_free_tm)
    private RelativeLayout rlFreeTraining;
    @ViewInject(R.id.rl_stage_tm)
    private RelativeLayout rlStageTraining;
    @ViewInject(R.id.rl_play_time)
    private RelativeLayout rlPlayTime;
    @ViewInject(R.id.rl_share_surprise)
    private RelativeLayout rlShare;
    @ViewInject(R.id.fl_imgs)
    private FrameLayout flImgs;
    @ViewInject(R.id.rl_check_record)
    private RelativeLayout rlCheckRecord;
    @ViewInject(R.id.cb_ck)
    private CheckBox cb_ck;
    @ViewInject(R.id.tv_early_time)
    private TextView tv_early_time;
    @ViewInject(R.id.tv_early_time_day)
    private TextView tv_early_time_day;
    private String nowTime;
    @ViewInject(R.id.tv_plan_time)
    private TextView tv_plan_time;

    @Override
    protected void init() {
        initFragment();
    }

    /**
     * 初始化碎片
     */
    private void initFragment() {

        // Embeds the image fragment with type kfqsl into fl_imgs.
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        LactationImagesFragment imageFragment = new LactationImagesFragment();

        Bundle bundle = new Bundle();
        bundle.putString("type", "kfqsl");
        imageFragment.setArguments(bundle);

        fragmentTransaction.add(R.id.fl_imgs, imageFragment);
        fragmentTransaction.commit();

    }

    @OnClick({R.id.rl_free_tm, R.id.rl_stage_tm, R.id.rl_check_record, R.id.rl_share_surprise, R.id.rl_play_time})
    private void onClick(View v) {
        switch (v.getId()) {
            //自由训练
            case R.id.rl_free_tm:
                // Free training waits for the server result handled in getDate.
                getDate();
                break;
            //分期治疗
            case R.id.rl_stage_tm:
                showActivity(ApparatusStateTreatmentActivity.class);
                break;

            // 查看记录
            case R.id.rl_check_record:
                // The record list uses the same INITIATIVE key that getDate queries, with a fixed
                // title instead of one derived from TypeUtil.
                Intent intent = new Intent(mActivity, StageRecordActivity.class);
                intent.putExtra("title", "康复器训练记录");
                intent.putExtra("type", "INITIATIVE");
                mActivity.startActivity(intent);
                break;
            //  分享惊喜
            case R.id.rl_share_surprise:
                showActivity(ShareWithGiftActivity.class);
                break;
        }
    }

    //请求当前的阶段
    private void getDate() {
        // The result arrives asynchronously in onSuccess, so the fragment may no longer be
        // attached when it is handled.
        getHttp().getModeInfo("INITIATIVE", new RequestListener<GetModeInfoDTO>(false) {
            @Override
            public void onSuccess(GetModeInfoDTO data) {
                // A null response does nothing: no dialog and no screen.
                if (data != null) {
                    if (data.getSeq() != null) {
                        // Both thresholds must be met to proceed. For example, seq 6 with days 48
                        // opens the next screen, while seq 7 with days 30, or seq 5 with days 60,
                        // shows the prompt.
                        if (data.getSeq() < 6 || data.getDays() < 48) {
                            // getActivity() is null once the fragment is detached, so the dialog
                            // is skipped in that case.
                            if (getActivity() != null) {
                                DialogUtils.crateDialogForPrompt(getActivity(), "");
                            }
                        } else {
                            showActivity(ApparatusStateTreatmentActivity2.class);
                        }

                    } else {
                        // A null stage is handled like an unmet threshold and shows the same
                        // prompt.
                        Log.d("hhhh", "onSuccess: =============");
                        if (getActivity() != null) {
                            DialogUtils.crateDialogForPrompt(getActivity(), "");
                        }
                    }


                }

            }
        });
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_apparatus;
    }


}
