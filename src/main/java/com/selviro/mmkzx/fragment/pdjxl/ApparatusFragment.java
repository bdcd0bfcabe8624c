/*
 * Fills its image area with a child LactationImagesFragment and turns taps on its rows into
 * navigation to other screens. Most rows open an activity directly. The free-training row first
 * asks the server for mode info under the key INITIATIVE. It opens
 * ApparatusStateTreatmentActivity2 only when the returned seq and days both reach fixed minimums,
 * and otherwise shows a prompt dialog.
 */
package com.selviro.mmkzx.fragment.pdjxl;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.selviro.mmkzx.R;
import com.selviro.ysframework.activity.ApparatusStateTreatmentActivity;
import com.selviro.ysframework.activity.ApparatusStateTreatmentActivity2;
import com.selviro.ysframework.activity.ShareWithGiftActivity;
import com.selviro.ysframework.activity.StageRecordActivity;
import com.selviro.mmkzx.fragment.LactationImagesFragment;
import com.selviro.ysframework.fragment.base.BaseFragment;
import com.selviro.ysframework.sdk.GetModeInfoDTO;
import com.selviro.ysframework.sdk.RequestListener;
import com.selviro.ysframework.utils.DialogUtils;

public class ApparatusFragment extends BaseFragment {
    private static final int TIME_REQUEST_CODE = 1001;
    private static final int TIME_REQUEST_CODE_2 = 1002;
    @ViewInject(R.id.cb_ck)
    private CheckBox cb_ck;

    @ViewInject(R.id.rl_free_tm)
    private RelativeLayout rlFreeTraining;
    @ViewInject(R.id.rl_stage_tm)
    private RelativeLayout rlStageTraining;
    @ViewInject(R.id.rl_check_record)
    private RelativeLayout rlCheckRecord;

    @ViewInject(R.id.rl_play_time)
    private RelativeLayout rlPlayTime;
    @ViewInject(R.id.tv_plan_time)
    private TextView tv_plan_time;
    @ViewInject(R.id.tv_early_time)
    private TextView tv_early_time;
    @ViewInject(R.id.tv_early_time_day)
    private TextView tv_early_time_day;
    private String nowTime;
    @ViewInject(R.id.fl_imgs)
    private FrameLayout flImgs;
    @Override
    protected int setLayoutId() {
        return R.layout.fragment_apparatus;
    }

    @ViewInject(R.id.rl_share_surprise)
    private RelativeLayout rlShare;
    @Override
    protected void init() {
        initFragment();
    }

    /**
     * The "type" argument is the only input the shared image fragment receives, and the sibling
     * fragments pass it other values. commit() schedules the add instead of running it
     * immediately, so the child appears after the current main-thread work ends.
     */
    private void initFragment(){
        androidx.fragment.app.FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        LactationImagesFragment lactationImagesFragment = new LactationImagesFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type","kfqsl");
        lactationImagesFragment.setArguments(bundle);
        transaction.add(R.id.fl_imgs, lactationImagesFragment);
        transaction.commit();
    }

    /**
     * The record row opens StageRecordActivity with the key INITIATIVE, the same key getDate sends
     * to the server, so both screens work on the same mode.
     */
    @OnClick({R.id.rl_stage_tm, R.id.rl_play_time, R.id.rl_free_tm, R.id.rl_check_record,R.id.rl_share_surprise})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_share_surprise:
                showActivity(ShareWithGiftActivity.class);
                break;
            case R.id.rl_stage_tm:
                showActivity(ApparatusStateTreatmentActivity.class);
                break;
            case R.id.rl_free_tm:
                getDate();
                break;

            case R.id.rl_check_record:
                Intent intent = new Intent(getContext(), StageRecordActivity.class);
                intent.putExtra("title", "康复器训练记录");
                intent.putExtra("type", "INITIATIVE");
                startActivity(intent);
                break;
        }
    }


    /**
     * The result arrives asynchronously in onSuccess. A null bean does nothing, a null seq shows
     * the prompt, and otherwise the seq and days thresholds decide between the prompt and the next
     * activity.
     */
    private void getDate() {
        getHttp().getModeInfo("INITIATIVE", new com.selviro.ysframework.sdk.RequestListener<GetModeInfoDTO>(false) {

            @Override
            public void onSuccess(GetModeInfoDTO bean) {
                if (bean != null) {
                    // seq is checked for null first because the comparison below unboxes it and
                    // would throw on null.
                    if (bean.getSeq() == null){
                        Log.d("hhhh", "onSuccess: =============");
                        DialogUtils.crateDialogForPrompt(getActivity(),"");
                    }else {
                        // Both values must reach their minimums. For example, seq 6 with days 48
                        // opens the activity, but seq 8 with days 40 still gets the prompt because
                        // days < 48 alone is enough.
                        if (bean.getSeq() < 6 || bean.getDays() < 48){
                            DialogUtils.crateDialogForPrompt(getActivity(),"");
                        }else {
                            showActivity(ApparatusStateTreatmentActivity2.class);
                        }
                    }
                }
            }
        });
    }

}
