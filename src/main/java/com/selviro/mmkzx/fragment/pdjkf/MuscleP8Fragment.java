/*
 * Shows the progress of one recovery course and opens the screens that choose, adjust or list it.
 * On init it adds a child image fragment, then asks the server for the saved plan. The plan's
 * non-null fields are copied into this fragment's fields, and message 1001 is posted to the
 * handler. The handler fetches the model list, takes the interval of the model whose name matches,
 * and renders "done/total" into tv_treatment. A chosen course comes back through onActivityResult,
 * is saved with savePlan and is rendered the same way, while click handlers read the shared fields
 * to build intents.
 */
package com.selviro.mmkzx.fragment.pdjkf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.StringUtils;
import com.selviro.mmkzx.MyApp;
import com.selviro.mmkzx.R;
import com.selviro.mmkzx.activity.PostpartumAdjustActivity;
import com.selviro.mmkzx.activity.PostpartumLacationRecordActivity;
import com.selviro.mmkzx.activity.RecoveryTreatmentActivity;
import com.selviro.mmkzx.fragment.LactationImagesFragment;
import com.selviro.ysframework.fragment.base.BaseFragment;
import com.selviro.ysframework.sdk.ChestRehabilitationDTO;
import com.selviro.ysframework.sdk.GetModeInfoDTO;
import com.selviro.ysframework.sdk.ListModelsMessageDTO;
import com.selviro.ysframework.sdk.ModelDTO;
import com.selviro.ysframework.sdk.PlanMessageDTO;
import com.selviro.ysframework.sdk.RecoveryPlanDTO;
import com.selviro.ysframework.sdk.RequestListener;
import com.selviro.mmkzx.service.BleService;
import com.selviro.ysframework.ble.Command;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MuscleP8Fragment extends BaseFragment {

    @ViewInject(R.id.cb_ck)
    private CheckBox cb_ck;

    /**
     * Advanced-setting text from the plan, or "无高级设置" after a course is picked; dataIsOk rejects
     * it while empty.
     */
    private String setting;
    /**
     * Days per session; setChoiceData divides useDay by it, so it comes either from the matching
     * model or from the course result.
     */
    private int intervalDay;
    private boolean isChecked;
    private String recovery;

    @ViewInject(R.id.tv_treatment)
    private TextView tv_treatment;
    /**
     * -1 until the plan supplies it; only passed on to the adjust screen.
     */
    private int dayTimes = -1;
    /**
     * Total days of the course; -1 is the "no course chosen" sentinel that dataIsOk tests for.
     */
    private int useDay = -1;
    /**
     * Request key for getPlan, getModels and the child fragment's "type"; a plan may overwrite it,
     * but initFragment has already read the default by then.
     */
    private String recoveryType = "p8";
    private String recoveryName = "p8";
    /**
     * -1 until the plan or savePlan returns a value; it is the numerator of the progress text.
     */
    private int recoveryDay = -1; //已恢复天数
    /**
     * Ties the course-selection launch in onClick to its branch in onActivityResult.
     */
    private static final int TREAMENT_REQUEST_CODE = 1003;
    /**
     * Course name matched against each model's name in the 1001 handler and shown in tv_treatment.
     */
    private String modelName;

    /**
     * Recomputed on every start click from whether tv_treatment holds text.
     */
    private boolean isTreatmented = false;
    private boolean checked;
    /**
     * Today's date as yyyy-MM-dd, captured once in init.
     */
    private String nowTime;

    /**
     * Message 1001 is posted by getData only after the plan fields are stored, so the models
     * request sees the updated recoveryType and modelName; writeCommand also posts delayed writes
     * on this handler.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001://加载数据
                    getHttp().getModels(recoveryType, new RequestListener<ListModelsMessageDTO<ModelDTO>>() {
                        @Override
                        public void onSuccess(ListModelsMessageDTO<ModelDTO> dto) {
                            // Every model is checked and each name match overwrites intervalDay,
                            // so with duplicate names the last one wins; nothing renders while
                            // modelName is empty.
                            for (int i = 0; i < dto.getModels().size(); i++) {
                                ModelDTO modelDTO = dto.getModels().get(i);
                                if (!StringUtils.isEmpty(modelName)) {
                                    if (modelName.equals(modelDTO.getName())) {
                                        intervalDay = modelDTO.getIntervalDay();
                                        // Skips rendering for a zero interval, which would
                                        // otherwise be a divisor of zero in setChoiceData.
                                        if (intervalDay != 0) {
                                            setChoiceData();
                                        }
                                    }
                                }
                            }
                        }
                    });
                    break;
            }
        }

    };

    /**
     * Each plan field replaces the current value only when non-null, so defaults such as -1 and
     * "p8" survive fields the server leaves out.
     */
    private void getData() {
        getHttp().getPlan(recoveryType, new RequestListener<PlanMessageDTO<RecoveryPlanDTO>>() {

            @Override
            public void onSuccess(PlanMessageDTO<RecoveryPlanDTO> planMessageDTO) {
                // With no plan, message 1001 is never sent and tv_treatment stays empty, which
                // onClick reads as "no course chosen".
                if (planMessageDTO.getPlan() == null) {
                    return;
                }
                if (planMessageDTO.getPlan() != null) {

                    RecoveryPlanDTO recoveryPlanDTO = planMessageDTO.getPlan();
                    if (recoveryPlanDTO.getModelName() != null) {
                        modelName = recoveryPlanDTO.getModelName();
                    }
                    if (recoveryPlanDTO.getRecoveredDay() != null) {
                        recoveryDay = recoveryPlanDTO.getRecoveredDay();
                    }
                    if (recoveryPlanDTO.getUseDay() != null) {
                        useDay = recoveryPlanDTO.getUseDay();
                    }
                    if (recoveryPlanDTO.getRecoveryType() != null) {
                        recoveryType = recoveryPlanDTO.getRecoveryType();
                    }
                    if (recoveryPlanDTO.getDayTimes() != null) {
                        dayTimes = recoveryPlanDTO.getDayTimes();
                    }
                    if (recoveryPlanDTO.getSetting() != null) {
                        setting = recoveryPlanDTO.getSetting();
                    }
                    if (recoveryPlanDTO.getRecoveryName() != null) {
                        recoveryName = recoveryPlanDTO.getRecoveryName();
                    }
                    handler.sendEmptyMessage(1001);
                }
            }
        });
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    @Override
    protected int setLayoutId() {
        // The layout must contain tv_treatment and cb_ck for injection and fl_imgs for the child
        // fragment.
        return R.layout.fragment_muscle_p1;
    }

    @Override
    protected void init() {
        // Runs before getData, so the child fragment always receives the initial recoveryType.
        initFragment();
        nowTime= getNowTime();
        // getData and getNumData are asynchronous and not awaited, so their callbacks may arrive
        // in either order.
        getData();
        getNumData(null);
    }

    /**
     * Connection is checked only when called; the write itself runs i milliseconds later on the
     * handler.
     */
    private void writeCommand(final byte[] command, int i) {
        if (BleService.isConnected()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtils.e("");
                    MyApp.getBleService().writeValue(command);
                }
            }, i);
        } else {
            LogUtils.e("蓝牙未连接");
        }
    }

    private void sendCommand() {

        // The first command is delayed 300 ms, so the RXZS write below is attempted before it; a
        // false result from writeValue triggers one more attempt.
        writeCommand(Command.XBKF.XBKFCommand, 300);
        boolean rxzsupper = MyApp.getBleService().writeValue(Command.XBKF.RXZSCommand);
        if (!rxzsupper) {
            MyApp.getBleService().writeValue(Command.XBKF.RXZSCommand);
        }
    }

    private void initFragment() {
        // The child receives recoveryType under the argument key "type".
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        LactationImagesFragment lactationImagesFragment = new LactationImagesFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", recoveryType);
        lactationImagesFragment.setArguments(bundle);
        ft.add(R.id.fl_imgs, lactationImagesFragment);
        ft.commit();
    }

    /**
     * Filled by getNumData: swfkxl from the "PDJ" mode's days, kfqxl from the "INITIATIVE" mode's
     * nums; both stay 0 until those replies arrive.
     */
    private int swfkxl;
    private int kfqxl; //主动训练次数
    private int rxzs;
    private int rfby;
    private int zgfj;
    private int chpn;
    private int chhf;

    /**
     * Group totals computed in getRequest, e.g. chcr 2, rxzs 1, rfby 0 give times_xbkf 3.
     */
    private int times_xbkf;
    private int times_fbkf; //腹部康复次数
    private int times_pdjkf; //盆底肌康复次数

    private int p1;//盆底肌康复-P1
    private int p2;
    private int p3;
    private int p4;
    private int p5;
    private int p6;
    private int p7;
    private int p8;
    private int p9;
    private int p10;

    /**
     * Added into times_pdjkf together with p1 to p10.
     */
    private int zdy1;
    private int zdy2;
    private int zdy3;

    private int pdjpg; //盆底肌评估

    private int chcr;

    /**
     * Counters change only when dto is non-null and its days string is non-empty; otherwise every
     * field keeps its previous value.
     */
    private void getRequest(ChestRehabilitationDTO dto) {
        if (dto != null) {
            if (dto.getDays() != null) {
                if (!StringUtils.isEmpty(dto.getDays())) {
                    List<String> list = new ArrayList<>();
                    Log.d("hhhh", "onSuccess: " + dto.getDays());

                    // Entries are comma-separated and each is split on "-"; an entry whose first
                    // part is a number above 2000 needs at least three parts.
                    String[] t = dto.getDays().split(",");

                    for (int i = 0; i < t.length; i++) {
                        String[] strings = t[i].split("-");

                        Log.d("hhhh", "getRequest: " + t[i]);
                        // A non-numeric first part makes Integer.valueOf throw
                        // NumberFormatException.
                        if (strings[0] != null && !strings[0].equals("") && Integer.valueOf(strings[0]) > 2000) {
                            String substring = strings[1].substring(0, 1);
                            // A middle part starting with 0, such as 05, is rebuilt from its
                            // second character, 5, while the last part is kept as given; a middle
                            // part such as 11 leaves the entry unchanged.
                            if (substring.equals("0")) {
                                String substring2 = strings[1].substring(1, 2);
                                list.add(strings[0] + "-" + substring2 + "-" + strings[2]);
                            } else {
                                list.add(t[i]);
                            }
                        }
                        Log.d("hhhh", "strings: " + t[i]);
                    }

                    chcr = dto.getChcr();
                    rxzs = dto.getRxzs();
                    rfby = dto.getRfby();
                    times_xbkf = chcr + rxzs + rfby;

                    zgfj = dto.getZgfj();
                    chpn = dto.getChpn();
                    chhf = dto.getChhf();
                    times_fbkf = zgfj + chpn + chhf;

                    p1 = dto.getP1();
                    p2 = dto.getP2();
                    p3 = dto.getP3();
                    p4 = dto.getP4();
                    p5 = dto.getP5();
                    p6 = dto.getP6();
                    p7 = dto.getP7();
                    p8 = dto.getP8();
                    p9 = dto.getP9();
                    p10 = dto.getP10();

                    zdy1 = dto.getZdy1();
                    zdy2 = dto.getZdy2();
                    zdy3 = dto.getZdy3();

                    // Sum of thirteen counters, e.g. p1 3, p8 2 and all others 0 give 5.
                    times_pdjkf = p1 + p2 + p3 + p4 + p5 + p6 + p7 + p8 + p9 + p10 + zdy1 + zdy2 + zdy3;

                    pdjpg = dto.getPdjpg();
                }
            }
        }
    }

    /**
     * Sends three independent requests; incomingData is passed through to getRecordsHome, and init
     * passes null.
     */
    private void getNumData(String incomingData) {
        Log.d("hhhh", "inComingData: " + incomingData);

        // The comma list names exactly the counters that getRequest reads back from the reply.
        getHttp().getRecordsHome("chcr,rxzs,rfby,zgfj,chpn,chhf,p1,p2,p3,p4,p5,p6,p7,p8,p9,p10,zdy1,zdy2,zdy3,pdjpg", incomingData, new RequestListener<ChestRehabilitationDTO>() {

            @Override
            public void onSuccess(ChestRehabilitationDTO dto) {
                getRequest(dto);
            }
        });

        getHttp().getModeInfo("PDJ", new RequestListener<GetModeInfoDTO>() {
            @Override
            public void onSuccess(GetModeInfoDTO dto) {
                // A null days value leaves swfkxl unchanged.
                if (dto.getDays() != null) {
                    swfkxl = dto.getDays();
                }
            }
        });
        getHttp().getModeInfo("INITIATIVE", new RequestListener<GetModeInfoDTO>() {
            @Override
            public void onSuccess(GetModeInfoDTO dto) {
                if (dto.getNums() != null) {
                    kfqxl = dto.getNums();
                }
            }
        });

    }

    @OnClick({2131231075, 2131231069, 2131231070, 2131231071, 2131231028, 2131230942})
    private void onClick(View view) {
        // Only three view ids have cases; clicks from any other id do nothing.
        switch (view.getId()) {
            case R.id.ll_btn_start:
                // The treatment text doubles as the "course chosen" flag, since only setChoiceData
                // fills it.
                if (!StringUtils.isEmpty(tv_treatment.getText())) {
                    isTreatmented = true;
                } else {
                    isTreatmented = false;
                }
                //如果没有选择疗程就进行调整
                if (isTreatmented) {//选择疗程
                    // dataIsOk returns true after showing a toast when any plan field is missing,
                    // so true aborts the launch.
                    if (dataIsOk()) {
                        return;
                    }
                    // The full plan is packed into a single extra named "bundle", with "Command"
                    // naming this fragment as the caller.
                    Intent intent = new Intent(getContext(), PostpartumAdjustActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("useDay", useDay);// 可用天数
                    bundle.putInt("recoveryDay", recoveryDay);//进度
                    bundle.putString("modeName", modelName);
                    bundle.putString("recoveryType", recoveryType);
                    bundle.putBoolean("isChecked", isTreatmented);
                    bundle.putString("setting", setting);
                    bundle.putInt("dayTimes", dayTimes);
                    bundle.putString("Command", "MuscleP8Fragment");

                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                } else {// 没选择疗程
                    // Without a course, only the flag, the type and the caller tag are sent.
                    Intent intent = new Intent(getContext(), PostpartumAdjustActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isChecked", isTreatmented);
                    bundle.putString("recoveryType", recoveryType);
                    bundle.putString("Command", "MuscleP8Fragment");
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                }
                break;
            case R.id.rl_recovery_treatment:
                Intent treatment = new Intent(getContext(), RecoveryTreatmentActivity.class);
                treatment.putExtra("intent_treatmentplay", recoveryType);
                treatment.putExtra("modelName", modelName);
                // The chosen course comes back to onActivityResult under TREAMENT_REQUEST_CODE.
                startActivityForResult(treatment, TREAMENT_REQUEST_CODE);
                break;
            case R.id.rl_check_record:
                Intent record = new Intent(mActivity, PostpartumLacationRecordActivity.class);
                // Title and type are fixed to p8, whatever recoveryType holds.
                record.putExtra("title", "P8记录");
                record.putExtra("type", "p8");
                startActivity(record);
                break;
        }
    }

    // 收到页面返回
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only RESULT_OK is handled; the result intent must carry a "TreatmentPlay" bundle, or
        // getInt fails on null.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case TREAMENT_REQUEST_CODE://收到康复疗程页面数据
                    Bundle treatCourseBundle = intent.getBundleExtra("TreatmentPlay");
                    intervalDay = treatCourseBundle.getInt("getIntervalDay");
                    useDay = treatCourseBundle.getInt("getPlanDays");
                    modelName = treatCourseBundle.getString("getPlanName");
                    // Fixed so that dataIsOk's empty-setting check passes for a freshly picked
                    // course.
                    setting = "无高级设置";
                    if (dataIsOk()) {
                        return;
                    }
                    // 保存用户选择疗程
                    getHttp().savePlan(useDay, modelName, setting, recoveryType, recoveryDay, recoveryName, new RequestListener<RecoveryPlanDTO>() {
                        @Override
                        public void onSuccess(RecoveryPlanDTO recoveryPlanDTO) {
                            if (recoveryPlanDTO.getRecoveredDay() != null) {
                                recoveryDay = recoveryPlanDTO.getRecoveredDay();
                            }
                            setChoiceData();
                        }
                    });
                    break;
            }
        }
    }


    /**
     * 赋值给疗程
     */
    private void setChoiceData() {
        // If intervalDay is 0, or useDay / intervalDay is 0, the division throws
        // ArithmeticException. It is caught here, and the text shows the model name alone.
        try {
            // Renders "name (done/total次)", where total = useDay / intervalDay.
            if (!"".equals(modelName) && modelName != null) {
                if (!StringUtils.isEmpty(modelName)) {
                    //如果等于0说明没有做过康复
                    if (recoveryDay == 0) {
                        // Example: useDay 28, intervalDay 2 give a total of 14, and recoveryDay 0
                        // shows (0/14次).
                        tv_treatment.setText(modelName + " (" + recoveryDay + "/" + useDay / intervalDay + "次)");
                    } else if (recoveryDay * intervalDay <= useDay) {
                        // Example: recoveryDay 10 gives 20 <= 28, so the count is shown as is,
                        // (10/14次).
                        tv_treatment.setText(modelName + " (" + recoveryDay + "/" + useDay / intervalDay + "次)");
                    } else if (recoveryDay * intervalDay > useDay) {
                        // Example: recoveryDay 16 gives 32 > 28, so the count wraps to 16 % 14 = 2
                        // and shows (2/14次).
                        tv_treatment.setText(modelName + " (" + recoveryDay % (useDay / intervalDay) + "/" + useDay / intervalDay + "次)");
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            tv_treatment.setText(modelName);
        }
    }

    /**
     * Checks the fields in order and stops at the first missing one: useDay -1, then empty
     * modelName, recoveryType, setting, recoveryName; each shows the same toast.
     */
    private boolean dataIsOk() {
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
        if (StringUtils.isEmpty(recoveryName)) {
            ToastTool.showNormalLong(getContext(), "请选择疗程");
            return true;
        }
        return false;
    }

    private String getNowTime(){
        // Formats in the device's default time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        return dateFormat.format(curDate);
    }
}
