/*
 * Drives one postpartum recovery screen: it loads the user's saved plan and usage counters from
 * the server, shows the plan as a session-progress label, and opens the activities that start,
 * choose or list treatment sessions. Start-up runs in a fixed order: an image child fragment is
 * added, then the plan request fills the plan fields and posts a message to the handler. The
 * handler fetches the model list so the plan's model interval is known before the label is drawn.
 * A plan chosen in the treatment activity comes back through onActivityResult, which saves it and
 * redraws the same label. The fields are state shared by these callbacks, and -1 marks a day count
 * not yet loaded.
 */
package com.selviro.mmkzx.fragment.fbkf;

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

/**
 * 子宫复旧
 */
public class Zgfj2Fragment extends BaseFragment {

    /**
     * TIME_REQUEST_CODE is the handler message that starts the model lookup, and
     * TREAMENT_REQUEST_CODE tags the result of the treatment-plan activity.
     */
    private static final int TIME_REQUEST_CODE= 1001;
    private static final int TIME_REQUEST_CODE_2= 1002;
    private static final int TREAMENT_REQUEST_CODE =1003;
    @ViewInject(R.id.cb_ck)
    private CheckBox cb_ck;
    /**
     * Holds the plan label; the start button treats a non-empty label as a plan having been
     * chosen.
     */
    @ViewInject(R.id.tv_treatment)
    private TextView tv_treatment;
    private boolean isChecked;
    /**
     * Plan numbers from the server stay -1 until the plan loads, and useDay still at -1 makes
     * dataIsOk stop both starting and saving.
     */
    private int dayTimes = -1;
    private int useDay = -1;
    /**
     * These defaults hold until the saved plan overrides them, and recoveryType is upper-cased to
     * query the models.
     */
    private String recoveryType = "zgfj2";
    private String recoveryName = "zgfj2";
    private String nowTime;
    private String reserved;
    private int recoveryDay = -1;
    private boolean isTreatmented = false;
    private String modelName;
    private String setting;
    /**
     * The number of days between sessions of the chosen model; setChoiceData's session total is
     * useDay divided by it.
     */
    private int intervalDay;
    /**
     * These totals are computed in getRequest from the per-mode counters below.
     */
    private int times_xbkf;
    private int times_fbkf;
    private int times_pdjkf;
    /**
     * Per-mode counters are copied from the records reply, and each group sums into one of the
     * times_ totals.
     */
    private int p1;
    private int p2;
    private int p3;
    private int p4;
    private int p5;
    private int p6;
    private int zdy1;
    private int zdy2;
    private int zdy3;
    private int pdjpg;
    private int kfqxl;
    private int swfkxl;
    private int rfby;
    private int chpn;
    private int chhf;
    private int chcr;
    private int zgfj;
    private int zgfj2;
    private int zgfj3;
    private int rxzs;
    private int fzjkf;
    private ArrayList<String> imgsUrls;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_womb_renewal;
    }

    @Override
    protected void init() {
        // The child fragment is added before the plan request starts, so it receives the initial
        // recoveryType, not one from the server.
        initFragment();
        nowTime = getNowTime();
        getData();
        // Passes no time to the records request.
        getNumData(null);
    }

    private boolean checked;

    /**
     * Fetches the saved plan for recoveryType and overwrites each field only when the server sends
     * a non-null value, so defaults survive partial replies. An empty plan returns here, and no
     * model lookup is posted.
     */
    private void getData() {
        getHttp().getPlan(recoveryType, new RequestListener<PlanMessageDTO<RecoveryPlanDTO>>() {
            @Override
            public void onSuccess(PlanMessageDTO<RecoveryPlanDTO> planMessageDTOPlanMessageDTO) {
                if (planMessageDTOPlanMessageDTO.getPlan() == null) {
                    return;
                }
                if (planMessageDTOPlanMessageDTO.getPlan() != null) {
                    RecoveryPlanDTO recoveryPlan = planMessageDTOPlanMessageDTO.getPlan();
                    if (recoveryPlan.getModelName() != null) {
                        modelName = recoveryPlan.getModelName();
                    }
                    if (recoveryPlan.getRecoveredDay() != null) {
                        recoveryDay = recoveryPlan.getRecoveredDay();
                    }
                    if (recoveryPlan.getUseDay() != null) {
                        useDay = recoveryPlan.getUseDay();
                    }
                    if (recoveryPlan.getRecoveryType() != null) {
                        recoveryType = recoveryPlan.getRecoveryType();
                    }
                    if (recoveryPlan.getDayTimes() != null) {
                        dayTimes = recoveryPlan.getDayTimes();
                    }
                    if (recoveryPlan.getSetting() != null) {
                        setting = recoveryPlan.getSetting();
                    }
                    if (recoveryPlan.getRecoveryName() != null) {
                        recoveryName = recoveryPlan.getRecoveryName();
                    }
                    // The model lookup is posted only after the plan fields are set, because it
                    // needs modelName to pick a model.
                    handler.sendEmptyMessage(TIME_REQUEST_CODE);
                }
            }
        });
    }

    /**
     * Handles only TIME_REQUEST_CODE: it requests the models for the upper-cased type and takes
     * intervalDay from the model whose name equals modelName. With no plan name every model is
     * skipped. A matching model with interval 0 does not trigger a redraw.
     */
    Handler handler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == TIME_REQUEST_CODE) {
                getHttp().getModels(recoveryType.toUpperCase(), new RequestListener<ListModelsMessageDTO<ModelDTO>>() {
                    @Override
                    public void onSuccess(ListModelsMessageDTO<ModelDTO> ModelDTOList) {
                        for (int i=0;i<ModelDTOList.getModels().size();i++) {
                            ModelDTO dto = ModelDTOList.getModels().get(i);
                            if (StringUtils.isEmpty(modelName) || !modelName.equals(dto.getName())) {
                                continue;
                            }
                            intervalDay = dto.getIntervalDay();
                            if (0 != intervalDay) {
                                setChoiceData();
                            }
                        }
                    }
                });
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Queues the BLE write on the handler after delayMillis when the service reports a connection;
     * otherwise it only logs, and the command is not queued.
     */
    private void writeCommand(final byte[] command, int delayMillis) {
        if (BleService.isConnected()) {
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    LogUtils.e("");
                    MyApp.getBleService().writeValue(command);
                }
            }, delayMillis);
        } else {
            LogUtils.e("蓝牙未连接");
        }
    }

    private void sendCommand() {
        writeCommand(Command.FBKF.FBKFCommand, 300);
        if (!MyApp.getBleService().writeValue(Command.FBKF.ZGFJ2Command)) {
            MyApp.getBleService().writeValue(Command.FBKF.ZGFJ2Command);
        }
    }

    /**
     * Adds the lactation image fragment into fl_imgs, passing the type under the key "type";
     * commit schedules the add rather than running it at once.
     */
    private void initFragment() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        LactationImagesFragment lactationImagesFragment = new LactationImagesFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", recoveryType);
        lactationImagesFragment.setArguments(bundle);
        transaction.add(R.id.fl_imgs, lactationImagesFragment);
        transaction.commit();
    }

    /**
     * Turns the records reply into the usage counters. A null reply or an empty days string
     * returns before any counter changes, so the previous totals remain.
     */
    private void getRequest(ChestRehabilitationDTO chestRehabilitationDTO) {
        if (chestRehabilitationDTO == null) {
            return;
        }
        if (null == chestRehabilitationDTO.getDays() || StringUtils.isEmpty(chestRehabilitationDTO.getDays())) {
            return;
        }
        ArrayList<String> strings = new ArrayList<>();
        Log.d("hhhh", "onSuccess: " + chestRehabilitationDTO.getDays());

        // Days arrive as a comma-separated list of dash-separated dates. An entry whose first part
        // is over 2000 is kept, with a leading zero dropped from its second part, so a month of 05
        // becomes 5.
        String[] days = chestRehabilitationDTO.getDays().split(",");
        for (int i = 0; i < days.length; i++) {
            String[] split = days[i].split("-");
            Log.d("hhhh", "getRequest: " + days[i]);
            if (split[0] != null && !"".equals(split[0])) {
                if (Integer.valueOf(split[0]) > 2000) {
                    if (split[1].substring(0, 1).equals("0")) {
                        strings.add(split[0] + "-" + split[1].substring(1, 2) + "-" + split[2]);
                    } else {
                        strings.add(days[i]);
                    }
                }
            }
            Log.d("hhhh", "strings: " + days[i]);
        }
        chcr = chestRehabilitationDTO.getChcr();
        rxzs = chestRehabilitationDTO.getRxzs();
        rfby = chestRehabilitationDTO.getRfby();
        // Body-recovery sessions total these three counts, so chcr 2, rxzs 1 and rfby 3 give 6;
        // the totals below add their own counters the same way.
        times_xbkf = chcr + rxzs + rfby;
        zgfj = chestRehabilitationDTO.getZgfj();
        zgfj2 = chestRehabilitationDTO.getZgfj2();
        zgfj3 = chestRehabilitationDTO.getZgfj3();
        fzjkf = chestRehabilitationDTO.getFzjkf();
        chpn = chestRehabilitationDTO.getChpn();
        chhf = chestRehabilitationDTO.getChhf();
        times_fbkf = zgfj + zgfj2 + zgfj3 + fzjkf + chpn + chhf;
        p1 = chestRehabilitationDTO.getP1();
        p2 = chestRehabilitationDTO.getP2();
        p3 = chestRehabilitationDTO.getP3();
        p4 = chestRehabilitationDTO.getP4();
        p5 = chestRehabilitationDTO.getP5();
        p6 = chestRehabilitationDTO.getP6();
        zdy1 = chestRehabilitationDTO.getZdy1();
        zdy2 = chestRehabilitationDTO.getZdy2();
        zdy3 = chestRehabilitationDTO.getZdy3();
        times_pdjkf = p1 + p2 + p3 + p4 + p5 + p6 + zdy1 + zdy2 + zdy3;
        pdjpg = chestRehabilitationDTO.getPdjpg();
    }

    /**
     * Starts three independent requests whose replies may arrive in any order. The records call
     * fills the counters through getRequest. The PDJ mode info sets swfkxl from its days, and the
     * INITIATIVE mode info sets kfqxl from its nums, each left unchanged when null.
     */
    private void getNumData(String getTime) {
        Log.d("hhhh", "inComingData: " + getTime);
        getHttp().getRecordsHome("chcr,chcr2,chcr3,rxgbt,rxzs,rfby,zgfj,zgfj2,zgfj3,fzjkf,chpn,chhf,p1,p2,p3,p4,p5,p6,zdy1,zdy2,zdy3,pdjpg",
                getTime,
                new RequestListener<ChestRehabilitationDTO>() {
                    @Override
                    public void onSuccess(ChestRehabilitationDTO chestRehabilitationDTO) {
                        getRequest(chestRehabilitationDTO);
                    }
                });
        getHttp().getModeInfo("PDJ", new RequestListener<GetModeInfoDTO>() {
            @Override
            public void onSuccess(GetModeInfoDTO getModeInfoDTO) {
                if (getModeInfoDTO.getDays() != null) {
                    swfkxl = getModeInfoDTO.getDays();
                }
            }
        });
        getHttp().getModeInfo("INITIATIVE", new RequestListener<GetModeInfoDTO>() {
            @Override
            public void onSuccess(GetModeInfoDTO getModeInfoDTO) {
                if (getModeInfoDTO.getNums() != null) {
                    kfqxl = getModeInfoDTO.getNums();
                }
            }
        });
    }

    @OnClick({R.id.rl_recovery_treatment, R.id.ll_btn_start, R.id.rl_check_record, R.id.cb_ck, R.id.img_clear})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_btn_start:
                // A non-empty label, written by setChoiceData, signals that a plan was chosen.
                // With it, the full plan goes on after dataIsOk's checks; without it, only the
                // type and a false flag are sent.
                if (!StringUtils.isEmpty(tv_treatment.getText())) {
                    isTreatmented = true;
                } else {
                    isTreatmented = false;
                }
                if (isTreatmented) {
                    // dataIsOk returns true when a value is missing, after showing its toast, so
                    // the click ends here.
                    if (dataIsOk()) {
                        return;
                    }
                    Intent intentPostpartumAdjust = new Intent(getContext(), PostpartumAdjustActivity.class);
                    Bundle bundlePostpartumAdjust = new Bundle();
                    bundlePostpartumAdjust.putInt("useDay", useDay);
                    bundlePostpartumAdjust.putInt("recoveryDay", recoveryDay);
                    bundlePostpartumAdjust.putString("modeName", modelName);
                    bundlePostpartumAdjust.putString("recoveryType", recoveryType);
                    bundlePostpartumAdjust.putBoolean("isChecked", isTreatmented);
                    bundlePostpartumAdjust.putString("setting", setting);
                    bundlePostpartumAdjust.putInt("dayTimes", dayTimes);
                    // Command carries this fragment's class name as a string.
                    bundlePostpartumAdjust.putString("Command", "Zgfj2Fragment");
                    intentPostpartumAdjust.putExtra("bundle", bundlePostpartumAdjust);
                    startActivity(intentPostpartumAdjust);
                } else {
                    Intent intentPostpartumAdjust = new Intent(getContext(), PostpartumAdjustActivity.class);
                    Bundle bundlePostpartumAdjust = new Bundle();
                    bundlePostpartumAdjust.putString("Command", "Zgfj2Fragment");
                    bundlePostpartumAdjust.putString("recoveryType", recoveryType);
                    bundlePostpartumAdjust.putBoolean("isChecked", isTreatmented);
                    intentPostpartumAdjust.putExtra("bundle", bundlePostpartumAdjust);
                    startActivity(intentPostpartumAdjust);
                }
                break;
            case R.id.rl_check_record:
                Intent intentPostpartumLactationRecord = new Intent(mActivity, PostpartumLacationRecordActivity.class);
                // The record screen is fixed to type zgfj2 whatever recoveryType holds.
                intentPostpartumLactationRecord.putExtra("title", "子宫复旧2记录");
                intentPostpartumLactationRecord.putExtra("type", "zgfj2");
                startActivity(intentPostpartumLactationRecord);
                break;
            case R.id.rl_recovery_treatment:
                Intent intent = new Intent(getContext(), RecoveryTreatmentActivity.class);
                intent.putExtra("intent_treatmentplay", recoveryType);
                // The chosen plan returns to onActivityResult under TREAMENT_REQUEST_CODE.
                startActivityForResult(intent, TREAMENT_REQUEST_CODE);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results leave the current plan untouched.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case TREAMENT_REQUEST_CODE:
                    // The chosen plan arrives in the TreatmentPlay bundle as interval, length in
                    // days and name.
                    Bundle getBundle = data.getBundleExtra("TreatmentPlay");
                    intervalDay = getBundle.getInt("getIntervalDay");
                    useDay = getBundle.getInt("getPlanDays");
                    modelName = getBundle.getString("getPlanName");
                    // setting is given a fixed text so the setting check in dataIsOk passes for a
                    // newly chosen plan.
                    setting = "无高级设置";
                    if (dataIsOk()) {
                        return;
                    }
                    // Saves the plan with the current recoveryDay and recoveryName; the label is
                    // redrawn only after the server replies.
                    getHttp().savePlan(useDay, modelName, setting, recoveryType, recoveryDay, recoveryName, new RequestListener<RecoveryPlanDTO>() {
                        @Override
                        public void onSuccess(RecoveryPlanDTO recoveryPlanDTO) {
                            // When present, the server's recovered-day count replaces the local
                            // one before the label is redrawn.
                            if (recoveryPlanDTO.getRecoveredDay() != null) {
                                recoveryDay = recoveryPlanDTO.getRecoveredDay();
                            }
                            setChoiceData();
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Draws the label as name (done/total次), where total is useDay / intervalDay by integer
     * division. For useDay 30 and intervalDay 3 the total is 10. recoveryDay 4 gives 12 ≤ 30 and
     * shows 4/10, while recoveryDay 12 gives 36 > 30 and shows 12 % 10 = 2, so the count restarts
     * after each full course.
     */
    private void setChoiceData() {
        // addDay stays 0, so it never changes the total.
        int addDay = 0;
        // An intervalDay of 0 makes the divisions throw ArithmeticException. It is caught here and
        // the label shows the model name alone. That can happen on the treatment-result path, which
        // does not check intervalDay first.
        try {
            // An empty or null name leaves the label as it was.
            if (!"".equals(modelName) && modelName != null && !StringUtils.isEmpty(modelName)) {
                // A recoveryDay of 0 shows zero done over the full total.
                if (0 == recoveryDay) {
                    tv_treatment.setText("" + modelName + " (" + recoveryDay + "/" + (useDay / intervalDay) + "次" + ")");
                } else {
                    if (recoveryDay * intervalDay <= useDay) {
                        tv_treatment.setText("" + modelName + " (" + recoveryDay + "/" + ((useDay / intervalDay) + addDay) + "次" + ")");
                    } else if (recoveryDay * intervalDay > useDay) {
                        tv_treatment.setText("" + modelName + " (" + (recoveryDay % ((useDay / intervalDay) + addDay)) + "/" + ((useDay / intervalDay) + addDay) + "次" + ")");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            tv_treatment.setText(modelName);
        }
    }

    /**
     * Returns true, after a long toast asking the user to choose a course, at the first missing
     * value: useDay still -1, or an empty name, type, setting or recovery name. It returns false
     * only when all are present, and callers stop on true.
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

    /**
     * Today's date as yyyy-MM-dd in the device's default time zone.
     */
    private String getNowTime() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date nowDate = new Date();
        return simpleDateFormat.format(nowDate);
    }

}
