/*
 * Shows and manages one treatment plan screen, whose type starts as "rfby". On init it adds an
 * image child fragment, loads the saved plan, then uses the handler to load the models, find the
 * plan's interval and show progress text in tv_treatment. It also loads record counts and mode
 * info into fields. Clicks open plan choice, the record list or the adjust screen with the plan
 * fields in a bundle. A plan chosen in RecoveryTreatmentActivity is saved to the server and shown
 * again. The network callbacks, the handler and the click code all share the plan fields.
 */
package com.selviro.mmkzx.fragment.xbkf;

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
 * 乳房保养
 */
public class RfbyFragment extends BaseFragment {

    @ViewInject(R.id.cb_ck)
    private CheckBox cb_ck;
    /**
     * onActivityResult handles a result only when it comes back with this request code and
     * RESULT_OK.
     */
    private static final int TREAMENT_REQUEST_CODE = 1003;
    /**
     * Used as a Handler message code, not as an activity request code: getData sends it once the
     * plan fields are filled.
     */
    private static final int TIME_REQUEST_CODE = 1001;
    private static final int TIME_REQUEST_CODE_2 = 1002;

    /**
     * Per-item counts copied from ChestRehabilitationDTO in getRequest and summed in groups into
     * times_xbkf, times_fbkf and times_pdjkf.
     */
    private int chcr;
    private int chcr2;
    private int chcr3;
    private int pdjpg;
    private int p1;
    private int p2;
    private int p3;
    private int p4;
    private int p5;
    private int p6;
    private int zdy1;
    private int zdy2;
    private int zdy3;
    private int chpn;
    private int chhf;
    private int rxzs;
    private int zgfj;
    private int rfby;
    private int rxgbt;
    @ViewInject(R.id.tv_treatment)
    private TextView tv_treatment;
    /**
     * Set by the getNumData callbacks: kfqxl from the INITIATIVE mode's nums and swfkxl from the
     * PDJ mode's days; a null value leaves the field as it was.
     */
    private int kfqxl;
    private int swfkxl;
    /**
     * Set once in init as yyyy-MM-dd in the device's default time zone.
     */
    private String nowTime;
    private int times_pdjkf;
    private int times_fbkf;
    private int times_xbkf;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_breast;
    }


    /**
     * Divisor of useDay in setChoiceData; it comes from the matching model in the handler or from
     * the treatment result.
     */
    private int intervalDay;
    private String modelName;
    /**
     * -1 means no plan has been loaded or chosen; dataIsOk refuses to go on while it is -1.
     */
    private int useDay = -1;


    private boolean checked;
    private boolean isChecked;
    private String reserved;
    /**
     * Sent in the plan, model, save and child-fragment requests; getData may replace it with the
     * plan's own type.
     */
    private String recoveryType = "rfby";
    private String setting;
    private String recoveryName = "rfby";
    /**
     * Stays -1 until the plan or the savePlan response reports a value; savePlan sends whatever
     * value it holds.
     */
    private int recoveryDay = -1;
    private int dayTimes = -1;
    private ArrayList<String> imgsUrls;
    /**
     * Worked out again on each start click from whether tv_treatment has text.
     */
    private boolean isTreatmented = false;

    @Override
    protected void init() {
        // initFragment runs before getData, so the child fragment gets recoveryType as it is at
        // this point, not the type from the plan.
        initFragment();
        nowTime = getNowTime();
        getData();
        getNumData(null);

    }


    /**
     * A null plan leaves every default in place. Each plan field is copied only when it is
     * non-null, so missing server values do not overwrite the defaults.
     */
    private void getData() {
        getHttp().getPlan(recoveryType, new RequestListener<PlanMessageDTO<RecoveryPlanDTO>>() {
            @Override
            public void onSuccess(PlanMessageDTO<RecoveryPlanDTO> planMessageDTO) {
                if (planMessageDTO.getPlan() == null) {

                } else {
                    if (planMessageDTO.getPlan() != null) {

                        RecoveryPlanDTO recoveryPlanDTO = planMessageDTO.getPlan();

                        if (recoveryPlanDTO.getModelName() != null) {
                            modelName = recoveryPlanDTO.getModelName();
                        }
                        if (recoveryPlanDTO.getRecoveredDay() != null)
                            recoveryDay = recoveryPlanDTO.getRecoveredDay();
                        if (recoveryPlanDTO.getUseDay() != null)
                            useDay = recoveryPlanDTO.getUseDay();
                        if (recoveryPlanDTO.getRecoveryType() != null)
                            recoveryType = recoveryPlanDTO.getRecoveryType();
                        if (recoveryPlanDTO.getDayTimes() != null)
                            dayTimes = recoveryPlanDTO.getDayTimes();
                        if (recoveryPlanDTO.getSetting() != null) {
                            setting = recoveryPlanDTO.getSetting();
                        }
                        if (recoveryPlanDTO.getRecoveryName() != null) {
                            recoveryName = recoveryPlanDTO.getRecoveryName();
                        }
                        // The model lookup needs modelName and recoveryType, so it is started only
                        // after they are copied above.
                        handler.sendEmptyMessage(TIME_REQUEST_CODE);
                    }
                }
            }
        });
    }


    /**
     * Fetches the models for the upper-cased type, so "rfby" is sent as "RFBY", and takes
     * intervalDay from the model whose name matches the plan.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == TIME_REQUEST_CODE) {
                getHttp().getModels(recoveryType.toUpperCase(), new RequestListener<ListModelsMessageDTO<ModelDTO>>() {

                    @Override
                    public void onSuccess(ListModelsMessageDTO<ModelDTO> modelDTOListModelsMessageDTO) {
                        // Every model is checked. Each name match overwrites intervalDay, so the
                        // last match wins. The display is refreshed only for a nonzero interval.
                        for (int i = 0; i < modelDTOListModelsMessageDTO.getModels().size(); i++) {
                            ModelDTO modelDTO = modelDTOListModelsMessageDTO.getModels().get(i);
                            if (!StringUtils.isEmpty(modelName)) {
                                if (modelName.equals(modelDTO.getName())) {
                                    intervalDay = modelDTO.getIntervalDay();
                                    if (intervalDay != 0) {
                                        setChoiceData();
                                    }
                                }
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
     * When the link is up, the write is posted on this fragment's handler after uptime
     * milliseconds. Otherwise it is only logged and the bytes are dropped.
     */
    private void writeCommand(byte[] writeValue, int uptime) {
        if (BleService.isConnected()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtils.e("");
                    MyApp.getBleService().writeValue(writeValue);
                }
            }, uptime);
        } else {
            LogUtils.e("蓝牙未连接");
        }
    }

    private void sendCommand() {

        // This write is delayed 300 ms while the RFBY write below goes out at once, so RFBY is
        // sent first.
        writeCommand(Command.XBKF.XBKFCommand, 300);

        boolean writeSuccess = MyApp.getBleService().writeValue(Command.XBKF.RFBYCommand);
        // A failed RFBY write is tried once more; the second result is not checked.
        if (!writeSuccess) {
            MyApp.getBleService().writeValue(Command.XBKF.RFBYCommand);
        }
    }


    /**
     * Puts a LactationImagesFragment into fl_imgs and passes the type under the "type" argument.
     */
    private void initFragment() {
        FragmentTransaction beginTransaction = getChildFragmentManager().beginTransaction();
        LactationImagesFragment lactationImagesFragment = new LactationImagesFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", recoveryType);
        lactationImagesFragment.setArguments(bundle);
        beginTransaction.add(R.id.fl_imgs, lactationImagesFragment);
        beginTransaction.commit();
    }


    /**
     * Starts three independent requests, and each callback fills its own fields. inComingData is
     * passed straight through to getRecordsHome; init passes null.
     */
    private void getNumData(String inComingData) {
        Log.d("hhhh", "inComingData: " + inComingData);
        // 获取chestRehabiliationDTO实体类
        getHttp().getRecordsHome("chcr,chcr2,chcr3,rxgbt,rxzs,rfby,zgfj,zgfj2,zgfj3,fzjkf,chpn,chhf," +
                "p1,p2,p3,p4,p5,p6,zdy1,zdy2,zdy3,pdjpg", inComingData, new RequestListener<ChestRehabilitationDTO>() {
            @Override
            public void onSuccess(ChestRehabilitationDTO chestRehabilitationDTO) {
                getRequest(chestRehabilitationDTO);
            }
        });
        getHttp().getModeInfo("PDJ", new RequestListener<GetModeInfoDTO>() {
            @Override
            public void onSuccess(GetModeInfoDTO getModeInfoDTO) {
                if (getModeInfoDTO.getDays() != null)
                    swfkxl = getModeInfoDTO.getDays();
            }
        });

        getHttp().getModeInfo("INITIATIVE", new RequestListener<GetModeInfoDTO>() {
            @Override
            public void onSuccess(GetModeInfoDTO getModeInfoDTO) {
                if (getModeInfoDTO.getNums() != null)
                    kfqxl = getModeInfoDTO.getNums();
            }
        });
    }

    /**
     * Returns early and keeps the old counts when the DTO or its days string is null or empty.
     */
    private void getRequest(ChestRehabilitationDTO chestRehabilitationDTO) {
        if (chestRehabilitationDTO == null || chestRehabilitationDTO.getDays() == null || StringUtils.isEmpty(chestRehabilitationDTO.getDays())) {
            return;
        }
        ArrayList days = new ArrayList();
        Log.d("hhhh", "onSuccess: " + chestRehabilitationDTO.getDays());
        // days is a comma-separated list of year-month-day entries joined by '-'. Only entries
        // whose year is above 2000 are kept, and a month such as "05" is stored as "5" with the
        // day part unchanged.
        for (int i = 0, string = chestRehabilitationDTO.getDays().split(",").length; i < string; i++) {
            String daysString = chestRehabilitationDTO.getDays().split(",")[i];
            String[] strings = daysString.split("-");
            Log.d("hhhh", "getRequest: " + daysString);
            // Integer.valueOf needs a numeric year, and strings[1] needs at least a year and a
            // month part.
            if (strings[0] != null && !"".equals(strings[0]) && Integer.valueOf(strings[0]) > 2000) {
                if (strings[1].substring(0, 1).equals("0")) {
                    days.add(strings[0] + "-" + strings[1].substring(1, 2) + "-" + strings[2]);
                } else {
                    days.add(daysString);
                }
            }
            Log.d("hhhh", "strings: " + daysString);
        }


        chcr = chestRehabilitationDTO.getChcr();
        rxzs = chestRehabilitationDTO.getRxzs();
        rfby = chestRehabilitationDTO.getRfby();
        chcr2 = chestRehabilitationDTO.getChcr2();
        chcr3 = chestRehabilitationDTO.getChcr3();
        rxgbt = chestRehabilitationDTO.getRxgbt();

        // For example, chcr 2, rfby 1 and the other four at 0 give times_xbkf 3.
        times_xbkf = chcr + chcr2 + chcr3 + rxgbt + rxzs + rfby;

        zgfj = chestRehabilitationDTO.getZgfj();
        chpn = chestRehabilitationDTO.getChpn();
        chhf = chestRehabilitationDTO.getChhf();

        times_fbkf = zgfj + chpn + chhf;

        p1 = chestRehabilitationDTO.getP1();
        p2 = chestRehabilitationDTO.getP2();
        p3 = chestRehabilitationDTO.getP3();
        p4 = chestRehabilitationDTO.getP4();
        p5 = chestRehabilitationDTO.getP5();
        p6 = chestRehabilitationDTO.getP6();
        zdy1 = chestRehabilitationDTO.getZdy1();
        zdy2 = chestRehabilitationDTO.getZdy2();
        zdy3 = chestRehabilitationDTO.getZdy3();

        // pdjpg is read on its own and is not part of this total.
        times_pdjkf = p1 + p2 + p3 + p4 + p5 + p6 + zdy1 + zdy2 + zdy3;
        pdjpg = chestRehabilitationDTO.getPdjpg();

    }

    @OnClick({R.id.tv_treatment, R.id.rl_recovery_treatment, R.id.rl_check_record, R.id.ll_btn_start, R.id.cb_ck, R.id.ll_ck_ad})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_recovery_treatment:
                Intent intent = new Intent(getContext(), RecoveryTreatmentActivity.class);
                intent.putExtra("intent_treatmentplay", recoveryType);
                // The chosen plan comes back through onActivityResult under TREAMENT_REQUEST_CODE.
                startActivityForResult(intent, TREAMENT_REQUEST_CODE);

                break;
            case R.id.rl_check_record:
                // The record screen is always opened for type "rfby", whatever recoveryType holds.
                Intent intent1 = new Intent(mActivity, PostpartumLacationRecordActivity.class);
                intent1.putExtra("title", "乳房保养记录");
                intent1.putExtra("type", "rfby");
                startActivity(intent1);

                break;
            case R.id.ll_btn_start:
                // tv_treatment only gets text from setChoiceData, so non-empty text means a plan
                // is being shown.
                if (!StringUtils.isEmpty(tv_treatment.getText())) {
                    isTreatmented = true;
                } else {
                    isTreatmented = false;
                }
                if (!isTreatmented) {
                    // With no plan, only the type and the false flag are passed.
                    Intent intent3 = new Intent(getContext(), PostpartumAdjustActivity.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("Command", "RfbyFragment");
                    bundle1.putString("recoveryType", recoveryType);
                    bundle1.putBoolean("isChecked", isTreatmented);
                    intent3.putExtra("bundle", bundle1);
                    startActivity(intent3);
                } else {
                    // dataIsOk returns true when something is missing, after it has shown a toast,
                    // so the click stops here.
                    if (dataIsOk())
                        return;
                    Intent intent3 = new Intent(getContext(), PostpartumAdjustActivity.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("useDay", useDay);
                    bundle1.putInt("recoveryDay", recoveryDay);
                    bundle1.putString("modeName", modelName);
                    bundle1.putString("recoveryType", recoveryType);
                    bundle1.putBoolean("isChecked", isTreatmented);
                    bundle1.putString("setting", setting);
                    bundle1.putInt("dayTimes", dayTimes);
                    bundle1.putString("Command", "RfbyFragment");
                    intent3.putExtra("bundle", bundle1);
                    startActivity(intent3);
                }

                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data must carry a "TreatmentPlay" bundle, because it is read without a null check.
        if (resultCode == Activity.RESULT_OK && requestCode == TREAMENT_REQUEST_CODE) {
            Bundle bundle = data.getBundleExtra("TreatmentPlay");
            intervalDay = bundle.getInt("getIntervalDay");
            useDay = bundle.getInt("getPlanDays");
            modelName = bundle.getString("getPlanName");
            // A fixed setting is stored so that the setting check in dataIsOk passes for a plan
            // chosen here.
            setting = "无高级设置";
            bundle.getString("getPlanDesc");
            // recoveryDay is not taken from the result, so savePlan sends the value from the
            // loaded plan, or -1 if no plan was loaded.
            if (dataIsOk())
                return;
            // After a save, recoveryDay is taken from the response when it is present and the text
            // is drawn again.
            getHttp().savePlan(useDay, modelName, setting, recoveryType, recoveryDay, recoveryName, new RequestListener<RecoveryPlanDTO>() {
                @Override
                public void onSuccess(RecoveryPlanDTO recoveryPlanDTO) {
                    if (recoveryPlanDTO.getRecoveredDay() != null)
                        recoveryDay = recoveryPlanDTO.getRecoveredDay();
                    setChoiceData();
                }
            });

        }
    }

    /**
     * Writes "name (done/total次)" into tv_treatment. It writes nothing when modelName is null or
     * empty.
     */
    private void setChoiceData() {
        try {
            if (!"".equals(modelName) && modelName != null && !StringUtils.isEmpty(modelName)) {
                // The session count is useDay / intervalDay. With useDay 30 and intervalDay 3 that
                // is 10, so recoveryDay 4 shows "4/10次". If intervalDay or the quotient is 0, the
                // ArithmeticException is caught below and the text shows the model name alone.
                if (recoveryDay == 0) {
                    tv_treatment.setText(modelName + " (" + recoveryDay + "/" + useDay / intervalDay + "次)");
                } else {
                    // Past the plan length the count wraps: useDay 30, intervalDay 3 and
                    // recoveryDay 12 give 36 > 30, so it shows 12 % 10 = 2, as "2/10次".
                    if (recoveryDay * intervalDay > useDay) {
                        tv_treatment.setText(modelName + " (" + (recoveryDay % (useDay / intervalDay)) + "/" + useDay / intervalDay + "次)");
                    } else if (recoveryDay * intervalDay <= useDay) {
                        tv_treatment.setText(modelName + " (" + recoveryDay + "/" + useDay / intervalDay + "次)");
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            tv_treatment.setText(modelName);
        }
    }

    /**
     * Returns true after showing a toast when useDay is -1 or any of modelName, recoveryType,
     * setting or recoveryName is empty. Both callers stop on true.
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

    private String getNowTime() {
        // Uses the device's default locale and time zone.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }
}
