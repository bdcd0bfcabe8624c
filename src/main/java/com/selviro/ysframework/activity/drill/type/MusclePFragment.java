/*
 * Drives one recovery-program screen. On init it embeds an image child fragment and loads the
 * saved plan, and message 1001 then fetches the model list to find the plan's interval and write a
 * "done/total" label into tv_treatment. The start button opens DrillActivity at once when BleUtils
 * reports remaining lease uses; otherwise it waits 1.5 s, and a local lease-number broadcast can
 * cancel that wait and start or refuse instead. Results from the treatment and expert-setting
 * screens are saved back with savePlan. Plan fields filled by these callbacks are read when the
 * DrillActivity bundle is built.
 */
package com.selviro.ysframework.activity.drill.type;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.StringUtils;
import com.selviro.ysframework.LocalConstant;
import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.MuscleExpertSettingActivity;
import com.selviro.ysframework.activity.drill.DrillActivity;
import com.selviro.ysframework.activity.drill.record.PostpartumLacationRecordActivity;
import com.selviro.ysframework.activity.drill.recovery.RecoveryTreatmentActivity;
import com.selviro.ysframework.activity.game.dto.base.BaseDataDTO;
import com.selviro.ysframework.ble.service.BleUtils;
import com.selviro.ysframework.fragment.LactationImagesFragment;
import com.selviro.ysframework.fragment.base.BaseFragment;
import com.selviro.ysframework.fragment.drill.activity.FbkfActivity;
import com.selviro.ysframework.fragment.drill.activity.PdjkfActivity;
import com.selviro.ysframework.fragment.drill.activity.XbkfActivity;
import com.selviro.ysframework.sdk.ChestRehabilitationDTO;
import com.selviro.ysframework.sdk.EspecialDTO;
import com.selviro.ysframework.sdk.ListModelsMessageDTO;
import com.selviro.ysframework.sdk.ModelDTO;
import com.selviro.ysframework.sdk.PlanMessageDTO;
import com.selviro.ysframework.sdk.RecoveryPlanDTO;
import com.selviro.ysframework.sdk.RequestListener;
import com.selviro.ysframework.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

public class MusclePFragment extends BaseFragment {


    /**
     * Request codes matched in onActivityResult to tell the treatment result from the
     * expert-setting result.
     */
    private static final int TREAMENT_REQUEST_CODE = 1003;
    private static final int SETTING_REQUEST_CODE = 1005;

    /**
     * -1 means no plan value has been received yet; it is sent to DrillActivity only when a
     * treatment is set.
     */
    private int dayTimes = -1;
    /**
     * 疗程中使用的天数
     */
    private int useDay = -1;
    /**
     * 理疗的类型
     */
    private String recoveryType = "p1";
    /**
     * 理疗的名称
     */
    private String recoveryName = "p1";

    /**
     * Matched against ModelDTO names to find the interval, and shown as the start of the treatment
     * label.
     */
    private String modelName;
    /**
     * Comma-joined setting string taken from the plan, from the ZDY3 query or from the
     * expert-setting screen; cleared to "" when a new treatment is chosen.
     */
    private String setting;

    @ViewInject(R.id.tv_treatment)
    private TextView tv_treatment;
    @ViewInject(R.id.rl_expert_setting)
    RelativeLayout rl_expert_setting;
    /**
     * Page index inside the host activity; the receiver compares it with the host's selected
     * position so only the visible page reacts.
     */
    private int position = 0;

    /**
     * 已理疗次数
     */
    private int recoveryDay = -1;
    /**
     * 间隔天数
     */
    private int intervalDay;
    //是否设置了疗程
    private boolean isTreatmented = false;


    /**
     * recoveryType must be set before init runs, because initFragment and getData read it there;
     * returns this so the call can be chained.
     */
    public MusclePFragment setRecoveryType(String recoveryType, String recoveryName, int position) {
        this.recoveryType = recoveryType;
        this.recoveryName = recoveryName;
        this.position = position;
        return this;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_muscle_p1;
    }


    @Override
    protected void init() {
        // The child fragment is built from the current recoveryType before the plan callback can
        // replace it with the server's value.
        initFragment();
        getData();
        // A null year is passed; the result only reaches getRequest.
        getNumData(null);
        initview();
    }

    @Override
    public void initUpdate() {
        super.initUpdate();
        // Registered here and unregistered in onDestroyView, so each registration has a matching
        // removal.
        initReceiver();
    }

    private void initview() {
        // The expert-setting row is hidden when TypeUtil.flag returns -1 for this type.
        if (TypeUtil.flag(recoveryType) == -1) {
            rl_expert_setting.setVisibility(View.GONE);
        } else {
            rl_expert_setting.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.e(recoveryType + "广播注册取消监听");
        // Removing the pending runnable stops a delayed startOpen from opening DrillActivity after
        // the view is gone.
        localBroadcastManager.unregisterReceiver(myReceiver);
        handler.removeCallbacks(mRunnable);

    }

    /**
     * 监听接受器
     *
     */
    BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.e(recoveryType + "广播注册收到监听");
            // 只处理当前选中页的广播
            if (mActivity instanceof PdjkfActivity) {
                // For these three host types a broadcast is ignored unless this page is selected;
                // under any other host every broadcast is handled.
                if (((PdjkfActivity) mActivity).getSelectPosition() != position) {
                    return;
                }
            }
            if (mActivity instanceof XbkfActivity) {
                if (((XbkfActivity) mActivity).getSelectPosition() != position) {
                    return;
                }
            }
            if (mActivity instanceof FbkfActivity) {
                if (((FbkfActivity) mActivity).getSelectPosition() != position) {
                    return;
                }
            }

            // 收到剩余次数广播，取消延时启动
            int leaseNumber = intent.getIntExtra(LocalConstant.LEASE_NUMBER, 0);
            // Cancels the 1.5 s fallback scheduled by the start button, so the delayed startOpen
            // does not run as well.
            handler.removeCallbacks(mRunnable);
            if (leaseNumber == 0) {
                DialogUtils.creatDialogShowNotSupport(mActivity, null,
                        getString(R.string.lease_number_zero_text));
            } else startOpen();

        }
    };

    /**
     * 注册广播
     */
    private void initReceiver() {
        LogUtils.e(recoveryType + "广播注册监听");

        localBroadcastManager.registerReceiver(
                myReceiver,
                new IntentFilter("com.selviro.ysframework.ACTION_LEASE_NUMBER"));
    }


    private void getData() {
        /**
         * 查询计划
         */
        getHttp().getPlan(recoveryType, new RequestListener<PlanMessageDTO<RecoveryPlanDTO>>() {
            @Override
            public void onSuccess(PlanMessageDTO<RecoveryPlanDTO> data) {
                //请求计划没接收到
                if (data.getPlan() == null) {
                    return;
                }
                //请求计划接收到了
                if (data.getPlan() != null) {
                    RecoveryPlanDTO plan = data.getPlan();
                    if (plan.getModelName() != null) {
                        modelName = plan.getModelName();
                    }
                    if (plan.getRecoveredDay() != null) {
                        recoveryDay = plan.getRecoveredDay();
                    }
                    if (plan.getUseDay() != null) {
                        useDay = plan.getUseDay();
                    }
                    if (plan.getRecoveryType() != null) {
                        recoveryType = plan.getRecoveryType();
                    }
                    if (plan.getDayTimes() != null) {
                        dayTimes = plan.getDayTimes();
                    }
                    if (plan.getSetting() != null) {
                        setting = plan.getSetting();
                    }

                    // Sent only after modelName and the other fields are filled, because the model
                    // lookup in the handler matches on modelName.
                    handler.sendEmptyMessage(1001);
                }
            }
        });

        // Only the zdy3 type fetches its advanced setting separately; both this callback and the
        // plan callback write setting, so whichever runs later decides its value.
        if (recoveryType.equals("zdy3")) {
            getHttp().queryEspecial("ZDY3", mActivity.getUserId_2(), new RequestListener<BaseDataDTO<EspecialDTO>>() {
                @Override
                public void onSuccess(BaseDataDTO<EspecialDTO> data) {
                    //高级设置没接收到
                    if (data.getData() == null || data.getData().getList() == null || data.getData().getList().size() == 0) {
                        return;
                    }
                    //高级设置接收到了
                    if (data.getData() != null && data.getData().getList() != null && data.getData().getList().size() != 0) {
                        // Only the first list entry is used, its five values joined by commas;
                        // e.g. 50, 200, 1, 5 and 5 give "50,200,1,5,5".
                        setting = data.getData().getList().get(0).getFrequency() + ","
                                + data.getData().getList().get(0).getPulseLength() + ","
                                + data.getData().getList().get(0).getAccelerationTime() + ","
                                + data.getData().getList().get(0).getRunTime() + ","
                                + data.getData().getList().get(0).getRestTime();
                    }

                }
            });
        }

    }


    private void initFragment() {
        FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentTransaction beginTransaction = childFragmentManager.beginTransaction();

        // The image fragment receives the type under the key "type".
        LactationImagesFragment chestRehabilitationFragment = new LactationImagesFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", recoveryType);
        chestRehabilitationFragment.setArguments(bundle);

        beginTransaction.add(R.id.fl_imgs, chestRehabilitationFragment);
        // The transaction is committed, not run synchronously; the fragment attaches to fl_imgs
        // when the manager executes it.
        beginTransaction.commit();
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1001) {
                getHttp().getModels(recoveryType, new RequestListener<ListModelsMessageDTO<ModelDTO>>() {
                    @Override
                    public void onSuccess(ListModelsMessageDTO<ModelDTO> data) {
                        // Scans every model; for the one named modelName it stores intervalDay,
                        // and skips setChoiceData when the interval is 0 because the label divides
                        // by it.
                        for (int i = 0; i < data.getModels().size(); i++) {
                            ModelDTO modelDTO = data.getModels().get(i);
                            if (!StringUtils.isEmpty(modelName) && modelName.equals(modelDTO.getName())) {
                                intervalDay = modelDTO.getIntervalDay();
                                if (intervalDay != 0) setChoiceData();

                            }
                        }

                    }
                });
            }
        }
    };

    /**
     * Splits a comma-separated list of "year-month-day" entries and keeps those with a year above
     * 2000, dropping a leading zero from the month: "2023-05-12" becomes "2023-5-12", "2023-11-02"
     * is kept as is.
     */
    private void getRequest(ChestRehabilitationDTO data) {
        if (data != null && data.getDays() != null && !StringUtils.isEmpty(data.getDays())) {
            List strings = new ArrayList();
            Log.d("hhhh", "onSuccess: " + data.getDays());

            String[] split = data.getDays().split(",");

            for (int i = 0; i < split.length; i++) {
                String[] split1 = split[i].split("-");
                Log.d("hhhh", "getRequest: " + split[i]);

                if (split1[0] != null && !"".equals(split1[0])) {
                    if (Integer.valueOf(split1[0]) > 2000) {
                        // Only the month's leading zero is removed; the day part is copied
                        // unchanged.
                        if (split1[1].substring(0, 1).equals("0")) {
                            strings.add(split1[0] + "-" + split1[1].substring(1, 2) + "-" + split1[2]);
                        } else {
                            strings.add(split[i]);
                        }
                    }
                }

                Log.d("hhhh", "strings: " + split[i]);
            }

        }
    }


    private void getNumData(String year) {
        // Uses the constant TypeUtil.RECORD_TYPE rather than this page's recoveryType.
        getHttp().getRecordsHome(TypeUtil.RECORD_TYPE, year, new RequestListener<ChestRehabilitationDTO>() {

            @Override
            public void onSuccess(ChestRehabilitationDTO data) {

                getRequest(data);
            }
        });
    }


    @OnClick(value = {2131296995, 2131297049, 2131297042, 2131297043, 2131297044, 2131296973, 2131296741})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_btn_start:
                // With lease uses left the drill starts now; otherwise mRunnable is posted for
                // 1500 ms, and the lease broadcast can cancel it and decide instead.
                if (BleUtils.getLeaseRemainingNumber()) {
                    startOpen();
                } else {
                    handler.postDelayed(mRunnable, 1500);
                }
                break;
            case R.id.rl_check_record:
                Intent intent = new Intent(mActivity, PostpartumLacationRecordActivity.class);
                // The record screen gets a title from TypeUtil and the current type.
                intent.putExtra("title", TypeUtil.recordTitle(mActivity, recoveryType));
                intent.putExtra("type", recoveryType);
                startActivity(intent);
                break;
            case R.id.rl_expert_setting:
                Intent setting = new Intent(getContext(), MuscleExpertSettingActivity.class);
                // The expert screen gets the type flag and the current setting; its reply is
                // handled under SETTING_REQUEST_CODE.
                setting.putExtra("flag", TypeUtil.flag(recoveryType));
                setting.putExtra("setting", this.setting);
                startActivityForResult(setting, SETTING_REQUEST_CODE);
                break;
            case R.id.rl_recovery_treatment:
                Intent intent_treament = new Intent(getContext(), RecoveryTreatmentActivity.class);
                // The treatment screen gets the type and current model name; its reply is handled
                // under TREAMENT_REQUEST_CODE.
                intent_treament.putExtra("intent_treatmentplay", recoveryType);
                intent_treament.putExtra("modelName", modelName);
                startActivityForResult(intent_treament, TREAMENT_REQUEST_CODE);
                break;
            default:
                break;
        }
    }

    /**
     * Fallback start run 1.5 s after the start button when no lease count was available, unless
     * the broadcast removes it first.
     */
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            startOpen();
        }
    };

    private void startOpen() {
        //是否设置了疗程
        if (!StringUtils.isEmpty(tv_treatment.getText())) {
            isTreatmented = true;
        } else {
            isTreatmented = false;
        }
        if (isTreatmented) {
            //设置传递跳转参数
            Intent intent = new Intent(mActivity, DrillActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("useDay", useDay);
            bundle.putInt("recoveryDay", recoveryDay);
            bundle.putString("modeName", modelName);
            bundle.putString("recoveryType", recoveryType);
            bundle.putString("recoveryName", recoveryName);
            bundle.putBoolean("isChecked", isTreatmented);
            bundle.putString("setting", setting);
            bundle.putInt("dayTimes", dayTimes);
            intent.putExtra("bundle", bundle);
            mActivity.startActivity(intent);
        } else {
            // Without a treatment only the type, name and a false flag are sent.
            Intent intent = new Intent(mActivity, DrillActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("isChecked", isTreatmented);
            bundle.putString("recoveryType", recoveryType);
            bundle.putString("recoveryName", recoveryName);
            intent.putExtra("bundle", bundle);
            mActivity.startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results are ignored, so the plan fields stay as they were.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case TREAMENT_REQUEST_CODE:
                    // The "TreatmentPlay" bundle supplies the new interval, plan days and plan
                    // name; the setting is cleared because it belonged to the previous plan.
                    Bundle b = data.getBundleExtra("TreatmentPlay");
                    intervalDay = b.getInt("getIntervalDay");
                    useDay = b.getInt("getPlanDays");
                    modelName = b.getString("getPlanName");
                    setting = "";
                    LogUtils.e("useDay:" + useDay + "modelName:" + modelName + "setting:" + "recoveryType:" + recoveryType + "recoveryDay:" + recoveryDay + "recoveryName:" + recoveryName);

                    // After saving, the server's recovered-day count is taken when present and the
                    // label is redrawn with the new interval.
                    getHttp().savePlan(useDay, modelName, setting, recoveryType, recoveryDay, recoveryName, new RequestListener<RecoveryPlanDTO>() {

                        @Override
                        public void onSuccess(RecoveryPlanDTO data) {
                            if (data.getRecoveredDay() != null) {
                                recoveryDay = data.getRecoveredDay();
                            }
                            setChoiceData();
                        }
                    });
                    break;
                case SETTING_REQUEST_CODE:
                    setting = data.getStringExtra("setting");
                    // An empty setting shows a toast and returns before saving.
                    if (StringUtils.isEmpty(setting)) {
                        ToastTool.showNormalLong(getContext(), "请选择高级设置");
                        return;
                    }
                    // Saves the new setting with the current plan values; the response is not
                    // used.
                    getHttp().savePlan(useDay, modelName, setting, recoveryType, recoveryDay, recoveryName, new RequestListener<RecoveryPlanDTO>() {

                        @Override
                        public void onSuccess(RecoveryPlanDTO data) {
                        }
                    });
                    break;
            }

        }
    }


    //总天数除以间隔天数
    private void setChoiceData() {
        // A zero interval or a zero total makes the division or remainder throw
        // ArithmeticException; it is caught here and the label keeps its old text.
        try {
            if (!StringUtils.isEmpty(modelName)) {
                //因为刚开始的当前天等于0，0/3 = 0  加号后面跟 1,所以要判断为零，这种情况下
                if (recoveryDay == 0) {
                    tv_treatment.setText(modelName + " (" + recoveryDay + "/" + useDay / intervalDay + "次" + ")");
                } else if (recoveryDay * intervalDay <= useDay) {
                    tv_treatment.setText(modelName + " (" + recoveryDay + "/" + useDay / intervalDay + "次" + ")");
                } else if (recoveryDay * intervalDay > useDay) {
                    tv_treatment.setText(modelName + " (" + recoveryDay % (useDay / intervalDay) + "/" + useDay / intervalDay + "次" + ")");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns true when a field is missing, after showing a toast, and false only when all are
     * present; checks run in order and stop at the first gap, with -1 treated as an unset useDay.
     */
    private boolean dataIsOk() {
        // 疗程天数等
        if (-1 == useDay) {
            ToastTool.showNormalLong(getContext(), "请选择疗程");
            return true;
        }

        if (StringUtils.isEmpty(modelName)) {
            ToastTool.showNormalLong(getContext(), "请选择疗程");
            return true;
        }

        if (StringUtils.isEmpty(recoveryType)) {
            ToastTool.showNormalLong(getContext(), "请选择疗程");
            return true;
        }

        if (StringUtils.isEmpty(setting)) {
            ToastTool.showNormalLong(getContext(), "请选择疗程");
            return true;
        }
        //疗程名
        if (StringUtils.isEmpty(recoveryName)) {
            ToastTool.showNormalLong(getContext(), "请选择疗程");
            return true;
        }
        return false;
    }
}
