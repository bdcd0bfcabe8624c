/*
 * Shows the biofeedback training entry screen: a child image fragment plus rows that open
 * training, record and reminder screens. The two training rows share one gate. The Bluetooth
 * service must report a connection, MyApp must hold a function bean, and that bean must enable
 * both isPDJXLOpen and the swfkxl flag of its pdjxlBean. Each failed step shows its own toast or
 * dialog instead of navigating. init also stores today's date as a yyyy-MM-dd string.
 */
package com.selviro.mmkzx.fragment.pdjxl;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ys.module.toast.ToastTool;
import com.selviro.mmkzx.MyApp;
import com.selviro.mmkzx.R;
import com.selviro.mmkzx.activity.FreeTrainingModelActivity;
import com.selviro.mmkzx.activity.RecoveryTreatmentActivity;
import com.selviro.ysframework.activity.StageRecordActivity;
import com.selviro.ysframework.activity.StateTreatmentActivity;
import com.selviro.mmkzx.fragment.LactationImagesFragment;
import com.selviro.ysframework.fragment.base.BaseFragment;
import com.selviro.mmkzx.service.BleService;
import com.selviro.ysframework.utils.DialogUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BiontFeedbackFragment extends BaseFragment {
    private static final int TIME_REQUEST_CODE = 1001;
    @ViewInject(R.id.cb_ck)
    private CheckBox cb_ck;

    @ViewInject(R.id.rl_free_tm)
    private RelativeLayout rlFreeTraining;
    @ViewInject(R.id.rl_stage_tm)
    private RelativeLayout rlStageTraining;
    @ViewInject(R.id.rl_check_record)
    private RelativeLayout rlCheckRecord;
    @ViewInject(R.id.rl_training_reminder)
    private RelativeLayout rlReminder;


    @ViewInject(R.id.rl_play_time)
    private RelativeLayout rlPlayTime;
    @ViewInject(R.id.tv_plan_time)
    private TextView tv_plan_time;
    @ViewInject(R.id.tv_early_time)
    private TextView tv_early_time;
    @ViewInject(R.id.tv_early_time_day)
    private TextView tv_early_time_day;
    private String s;
    private String nowTime;
    @ViewInject(R.id.fl_imgs)
    private FrameLayout flImgs;
    @Override
    protected int setLayoutId() {
        return R.layout.fragment_biont_feedback;
    }

    @Override
    protected void init() {
        initFragment();
        nowTime = getNowTime();
    }

    /**
     * Recolours all three plan-time labels with black_three_color; setPlanTimeShow below applies
     * item_left_color to the same three views, so the pair toggles the labels' look together.
     */
    private void setPlanTimehide() {
        tv_plan_time.setTextColor(getResources().getColor(R.color.black_three_color));
        tv_early_time.setTextColor(getResources().getColor(R.color.black_three_color));
        tv_early_time_day.setTextColor(getResources().getColor(R.color.black_three_color));
    }

    private void setPlanTimeShow() {
        tv_plan_time.setTextColor(getResources().getColor(R.color.item_left_color));
        tv_early_time.setTextColor(getResources().getColor(R.color.item_left_color));
        tv_early_time_day.setTextColor(getResources().getColor(R.color.item_left_color));
    }

    /**
     * The image fragment is told what to show only through the "type" argument. commit() queues
     * the add, so the child is not attached yet when init returns.
     */
    private void initFragment(){
        androidx.fragment.app.FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        LactationImagesFragment lactationImagesFragment = new LactationImagesFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type","swfksl");
        lactationImagesFragment.setArguments(bundle);
        transaction.add(R.id.fl_imgs, lactationImagesFragment);
        transaction.commit();
    }

    /**
     * The stage and free rows run identical checks and differ only in the activity they open. A
     * change to the gate has to be made in both branches.
     */
    @OnClick({R.id.rl_stage_tm, R.id.rl_play_time, R.id.rl_free_tm, R.id.rl_check_record,R.id.rl_training_reminder})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_stage_tm:
            // The connection check comes first, so the function bean is never consulted while
            // disconnected; that case gets creatDialog instead.
            if (BleService.isConnected()) {
                // getFunctionBean is called again on the next condition, and && stops before
                // reading pdjxlBean when isPDJXLOpen is false. Because of this, pdjxlBean is only
                // touched when the feature flag is on.
                if (MyApp.getFunctionBean() == null) {
                    ToastTool.showNormalLong(getContext(), R.string.error_device_message);
                } else if (MyApp.getFunctionBean().isPDJXLOpen && MyApp.getFunctionBean().pdjxlBean.swfkxl) {
                    showActivity(StateTreatmentActivity.class);
                } else {
                    DialogUtils.creatDialogShowNotSupport(mActivity, null, null);
                }
            }else {
                DialogUtils.creatDialog(mActivity, null, null);
            }
            break;
            case R.id.rl_free_tm:
                if (BleService.isConnected()) {
                    if (MyApp.getFunctionBean() == null) {
                        ToastTool.showNormalLong(getContext(), R.string.error_device_message);
                    } else if (MyApp.getFunctionBean().isPDJXLOpen && MyApp.getFunctionBean().pdjxlBean.swfkxl) {
                        showActivity(FreeTrainingModelActivity.class);
                    } else {
                        DialogUtils.creatDialogShowNotSupport(mActivity, null, null);
                    }
                }else {
                    DialogUtils.creatDialog(mActivity, null, null);
                }
                break;

            // Records are requested with the type key PDJ, while the title string is only shown on
            // the opened screen.
            case R.id.rl_check_record:
                Intent intent = new Intent(getContext(), StageRecordActivity.class);
                intent.putExtra("title", "生物反馈训练记录");
                intent.putExtra("type", "PDJ");
                startActivity(intent);
                break;
            case R.id.rl_training_reminder:
                showActivity(RecoveryTreatmentActivity.class);
                break;
        }
    }

    /**
     * Does nothing beyond the base behaviour; results from started activities are not handled
     * here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * A new SimpleDateFormat is built on every call, using the device's default time zone and
     * locale. The result is a four-digit year, two-digit month and two-digit day joined by
     * hyphens.
     */
    private String getNowTime() {
        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(date);
    }
}
