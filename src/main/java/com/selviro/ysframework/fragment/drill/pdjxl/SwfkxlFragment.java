/*
 * Shows a biofeedback training menu whose entries each open a different activity: stage treatment,
 * free training, a shark game or a bear fruit game. Every training tap passes through the same
 * gate: BLE connection, device function bean, then the isPDJXLOpen and pdjxlBean.swfkxl flags. The
 * tap then stores the chosen mode in selectModel before checking the lease. If the lease check
 * fails, the launch is retried via a 1500 ms handler post. A later lease-number broadcast cancels
 * that post and either shows a zero-lease dialog or opens the stored mode. Records and training
 * reminders open without any device checks.
 */
package com.selviro.ysframework.fragment.drill.pdjxl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ys.module.toast.ToastTool;
import com.selviro.ysframework.LocalConstant;
import com.selviro.ysframework.MyApp;
import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.FreeTrainingModelActivity;
import com.selviro.ysframework.activity.StageRecordActivity;
import com.selviro.ysframework.activity.StateTreatmentActivity;
import com.selviro.ysframework.activity.drill.recovery.RecoveryTreatmentActivity;
import com.selviro.ysframework.activity.drill.type.TypeUtil;
import com.selviro.ysframework.activity.game.bear.BearFruitGameActivity;
import com.selviro.ysframework.activity.game.shark.SharkGameActivity;
import com.selviro.ysframework.ble.service.BleUtils;
import com.selviro.ysframework.fragment.LactationImagesFragment;
import com.selviro.ysframework.fragment.base.BaseFragment;
import com.selviro.ysframework.utils.DialogUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SwfkxlFragment extends BaseFragment {

    @ViewInject(R.id.fl_imgs)
    private FrameLayout flImgs;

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
    @ViewInject(R.id.rl_free_tm)
    private RelativeLayout rlFreeTraining;
    @ViewInject(R.id.rl_bear_tm)
    private RelativeLayout rlBearTraining;
    @ViewInject(R.id.rl_shark_tm)
    private RelativeLayout rlSharkTraining;
    @ViewInject(R.id.rl_stage_tm)
    private RelativeLayout rlStageTraining;
    @ViewInject(R.id.rl_check_record)
    private RelativeLayout rlCheckRecord;
    @ViewInject(R.id.cb_ck)
    private CheckBox cb_ck;

    private String nowTime;
    private String s;
    private static final int TIME_REQUEST_CODE = 0x3E9;
    /**
     * Mode read by openActivity when a deferred or broadcast-driven launch happens: 1 stage, 2
     * free, 3 shark, 4 bear. It starts at 1, so a broadcast received before any training tap opens
     * the stage treatment screen.
     */
    private int selectModel = 1;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_biont_feedback;
    }

    @Override
    protected void init() {
        initFragment();
        // Caches the date at init time as a yyyy-MM-dd string.
        nowTime = getNowTime();
    }

    @Override
    public void initUpdate() {
        super.initUpdate();
        initReceiver();
    }

    /**
     * Pairs with initReceiver, which runs from initUpdate. It also drops a pending mRunnable so no
     * activity opens after the view is destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        localBroadcastManager.unregisterReceiver(myReceiver);
        handler.removeCallbacks(mRunnable);
    }

    private void initReceiver() {
        IntentFilter menuActionFilter = new IntentFilter("com.selviro.ysframework.ACTION_LEASE_NUMBER");
        localBroadcastManager.registerReceiver(myReceiver, menuActionFilter);
    }

    /**
     * Unlike a tab-gated receiver, this one acts on every lease-number broadcast while registered.
     * A missing extra defaults to 0 and shows the zero-lease dialog.
     */
    BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int leaseNumber = intent.getIntExtra(LocalConstant.LEASE_NUMBER, 0);
            // Clears every callback and message on this handler, including a pending mRunnable.
            // Without it, a broadcast followed by the 1500 ms timer would open the activity twice,
            // or open it despite a zero lease.
            handler.removeCallbacksAndMessages(null);
            if (leaseNumber == 0) {
                DialogUtils.creatDialogShowNotSupport(mActivity, null, getString(R.string.lease_number_zero_text));
            } else {
                openActivity();
            }
        }
    };
    Handler handler = new Handler();
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            openActivity();
        }
    };

    /**
     * Maps selectModel to its launcher, so the delayed runnable and the receiver reopen whatever
     * mode the last training tap chose. For example, after a shark tap sets 3, a non-zero lease
     * broadcast calls startOpenThree. Values outside 1 to 4 launch nothing.
     */
    private void openActivity() {
        switch (selectModel) {
            case 1:
                startOpen();
                break;
            case 2:
                startOpenTwo();
                break;
            case 3:
                startOpenThree();
                break;
            case 4:
                startOpenFour();
                break;
            default:
                break;
        }
    }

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
     * Fills R.id.fl_imgs with a child LactationImagesFragment that receives type "swfksl".
     */
    private void initFragment() {
        FragmentTransaction beginTransaction = getChildFragmentManager().beginTransaction();
        LactationImagesFragment lactationImagesFragment = new LactationImagesFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", "swfksl");
        lactationImagesFragment.setArguments(bundle);
        beginTransaction.add(R.id.fl_imgs, lactationImagesFragment);
        beginTransaction.commit();
    }

    /**
     * Each training case repeats one gate. The activity is not connected, so the connect dialog
     * shows. The function bean is null, so the device-error toast shows. The PDJXL or swfkxl flag
     * is off, so the not-supported dialog shows. Otherwise the mode is launched.
     */
    @OnClick({R.id.rl_training_reminder, R.id.rl_free_tm, R.id.rl_stage_tm, R.id.rl_bear_tm, R.id.rl_shark_tm, R.id.rl_check_record, R.id.ll_btn_start})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_btn_start:
                break;
            case R.id.rl_free_tm:
                if (mActivity.isConnected()) {
                    if (MyApp.getFunctionBean() == null) {
                        ToastTool.showNormalLong(getContext(), R.string.error_device_message);
                    } else if (MyApp.getFunctionBean().isPDJXLOpen && MyApp.getFunctionBean().pdjxlBean.swfkxl) {
                        // Set before the lease check so that a deferred launch or a later
                        // broadcast opens free training rather than the previously chosen mode.
                        selectModel = 2;
                        if (BleUtils.getLeaseRemainingNumber()) {
                            startOpenTwo();
                        } else {
                            // On a failed lease check the launch is not refused but retried after
                            // 1500 ms, unless a lease broadcast cancels it first.
                            handler.postDelayed(mRunnable, 1500);
                        }
                    } else {
                        DialogUtils.creatDialogShowNotSupport(mActivity, null, null);
                    }
                } else {
                    DialogUtils.creatDialog(mActivity, null, null);
                }
                break;
            case R.id.rl_stage_tm:
                if (mActivity.isConnected()) {
                    if (MyApp.getFunctionBean() == null) {
                        ToastTool.showNormalLong(getContext(), R.string.error_device_message);
                    } else if (MyApp.getFunctionBean().isPDJXLOpen && MyApp.getFunctionBean().pdjxlBean.swfkxl) {
                        // Stage training is mode 1, the same value selectModel starts with.
                        selectModel = 1;
                        if (BleUtils.getLeaseRemainingNumber()) {
                            startOpen();
                        } else {
                            handler.postDelayed(mRunnable, 1500);
                        }
                    } else {
                        DialogUtils.creatDialogShowNotSupport(mActivity, null, null);
                    }
                } else {
                    DialogUtils.creatDialog(mActivity, null, null);
                }
                break;
            case R.id.rl_bear_tm:
                if (mActivity.isConnected()) {
                    if (MyApp.getFunctionBean() == null) {
                        ToastTool.showNormalLong(getContext(), R.string.error_device_message);
                    } else if (MyApp.getFunctionBean().isPDJXLOpen && MyApp.getFunctionBean().pdjxlBean.swfkxl) {
                        // The bear game is mode 4 and the shark game is mode 3. These values
                        // follow openActivity's switch, not the order of the entries here, so both
                        // places must change together.
                        selectModel = 4;
                        if (BleUtils.getLeaseRemainingNumber()) {
                            startOpenFour();
                        } else {
                            handler.postDelayed(mRunnable, 1500);
                        }
                    } else {
                        DialogUtils.creatDialogShowNotSupport(mActivity, null, null);
                    }
                } else {
                    DialogUtils.creatDialog(mActivity, null, null);
                }
                break;
            case R.id.rl_shark_tm:
                if (mActivity.isConnected()) {
                    if (MyApp.getFunctionBean() == null) {
                        ToastTool.showNormalLong(getContext(), R.string.error_device_message);
                    } else if (MyApp.getFunctionBean().isPDJXLOpen && MyApp.getFunctionBean().pdjxlBean.swfkxl) {
                        selectModel = 3;
                        if (BleUtils.getLeaseRemainingNumber()) {
                            startOpenThree();
                        } else {
                            handler.postDelayed(mRunnable, 1500);
                        }
                    } else {
                        DialogUtils.creatDialogShowNotSupport(mActivity, null, null);
                    }
                } else {
                    DialogUtils.creatDialog(mActivity, null, null);
                }
                break;
            // Needs no connection. The title is looked up with "swfkxl", but the record screen is
            // sent type "PDJ", so the two extras use different keys.
            case R.id.rl_check_record:
                Intent intent = new Intent(mActivity, StageRecordActivity.class);
                String key = TypeUtil.recordTitle(mActivity, "swfkxl");
                intent.putExtra("title", key);
                intent.putExtra("type", "PDJ");
                mActivity.startActivity(intent);
                break;
            // Opens the reminder screen directly, with no connection, function or lease checks.
            case R.id.rl_training_reminder:
                showActivity(RecoveryTreatmentActivity.class);
                break;
        }
    }

    private void startOpen() {
        showActivity(StateTreatmentActivity.class);
    }

    private void startOpenTwo() {
        showActivity(FreeTrainingModelActivity.class);
    }

    private void startOpenThree() {
        showActivity(SharkGameActivity.class);
    }

    private void startOpenFour() {
        showActivity(BearFruitGameActivity.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Formats the current moment with the default time zone and locale: a four-digit year, then
     * two-digit month and day, joined by hyphens.
     */
    private String getNowTime() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        String dateStr = simpleDateFormat.format(date);
        return dateStr;
    }

    private void isConnectBle() {
        if (!mActivity.isConnected()) {
            DialogUtils.creatDialog(mActivity, null, null);
        }
    }

}
