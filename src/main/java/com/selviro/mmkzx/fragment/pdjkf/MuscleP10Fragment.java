/*
 * Drives one recovery-type screen whose type string starts as "p10". init adds a child image
 * fragment, stores today's date, loads the saved plan, and separately fetches record counts and
 * two mode values. Once the plan is in, the handler looks up the plan's model to get its interval.
 * setChoiceData then turns modelName, recoveryDay, useDay and intervalDay into a progress label in
 * tv_treatment. The start button reads that label to decide how much of the plan to pass on. A
 * plan chosen in RecoveryTreatmentActivity comes back through onActivityResult, which saves it and
 * redraws the label.
 */
package com.selviro.mmkzx.fragment.pdjkf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.FragmentManager;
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

public class MuscleP10Fragment extends BaseFragment {

    @ViewInject(R.id.tv_treatment)
    private TextView tv_treatment;
    private String recovery;

    private String nowTime;
    @ViewInject(R.id.cb_ck)
    private CheckBox cb_ck;
    private int pdjpg;
    private int rfby;
    private int chhf;
    private int zgfj;
    private int chpn;
    private int rxzs;
    private int chcr;
    private int times_pdjkf;
    private int times_fbkf;
    private int times_xbkf;
    private int p10;
    private int p9;
    private int p8;
    private int p7;
    private int p6;
    private int p5;
    private int p4;
    private int p3;
    private int p2;
    private int p1;
    private int zdy3;
    private int zdy2;
    private int zdy1;
    private boolean checked;
    private boolean isChecked;
    private int intervalDay;
    /**
     * dayTimes, useDay and recoveryDay stay -1 until the plan response supplies them; dataIsOk
     * treats a useDay of -1 as no plan chosen.
     */
    private int dayTimes = -1;
    private int useDay = -1;
    /**
     * The plan response may replace this default, but initFragment reads it before any response
     * can arrive, so the child fragment always gets the initial value.
     */
    private String recoveryType = "p10";//恢复哪个部位
    private String recoveryName = "p10";//恢复哪个部位
    private int recoveryDay = -1;
    private boolean isTreatmented = false;
    private String setting;
    private String modelName;

    /**
     * Matched in onActivityResult to recognise the result of the treatment-choice screen.
     */
    private static final int TREAMENT_REQUEST_CODE = 1003;
    private int swfkxl;
    private int kfqxl;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_muscle_p1;
    }

    @Override
    protected void init() {
        // Runs before getData, so the image fragment's "type" argument is the default
        // recoveryType, not one from the plan.
        initFragment();
        nowTime = getNowTime();
        getData();
        // A null inComingData is passed straight through to getRecordsHome.
        getNumData(null);

    }


    /**
     * Fetches the saved plan for recoveryType. A null plan returns early and leaves every default
     * in place. Otherwise each non-null field overwrites its default. Message 1001 then hands off
     * to the handler, whose model lookup needs modelName and recoveryType already set.
     */
    private void getData() {
        getHttp().getPlan(recoveryType, new RequestListener<PlanMessageDTO<RecoveryPlanDTO>>() {
            @Override
            public void onSuccess(PlanMessageDTO<RecoveryPlanDTO> recoveryPlanDTOPlanMessageDTO) {
                if (recoveryPlanDTOPlanMessageDTO.getPlan() == null) {
                    return;
                }
                if (recoveryPlanDTOPlanMessageDTO.getPlan() != null) {
                    RecoveryPlanDTO recoveryPlanDTO = recoveryPlanDTOPlanMessageDTO.getPlan();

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

                    // Sent only after every field above is assigned, so the handler's request uses
                    // the plan's recoveryType and modelName.
                    handler.sendEmptyMessage(1001);
                }

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Handles only message 1001. It fetches the models for recoveryType and scans every one for a
     * name equal to modelName. A match copies its intervalDay, and a nonzero interval redraws the
     * label. With an empty modelName nothing matches and the label is left unchanged. If several
     * models share the name, each match reassigns the interval, so the last one wins.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);


            if (msg.what == 1001) {
                getHttp().getModels(recoveryType, new RequestListener<ListModelsMessageDTO<ModelDTO>>() {
                    @Override
                    public void onSuccess(ListModelsMessageDTO<ModelDTO> modelsMessageDTO) {
                        for (int i = 0; i < modelsMessageDTO.getModels().size(); i++) {
                            ModelDTO dto = modelsMessageDTO.getModels().get(i);
                            if (!StringUtils.isEmpty(modelName)) {
                                if (modelName.equals(dto.getName())) {
                                    intervalDay = dto.getIntervalDay();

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

    /**
     * Checks the connection only when called. If connected, the write runs on the handler after
     * time milliseconds; if not, the command is logged and dropped rather than queued.
     */
    private void writeCommand(final byte[] command, int time) {
        if (BleService.isConnected()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtils.e("");
                    MyApp.getBleService().writeValue(command);
                }
            }, time);

        } else {
            LogUtils.e("蓝牙未连接");
        }
    }

    private void sendCommand() {
        // This write is delayed 300 ms, so the RXZS write below reaches the service before the
        // XBKF command does.
        writeCommand(Command.XBKF.XBKFCommand, 300);
        // retry once if the first write fails
        if (!MyApp.getBleService().writeValue(Command.XBKF.RXZSCommand)) {
            MyApp.getBleService().writeValue(Command.XBKF.RXZSCommand);
        }
    }

    /**
     * Puts a LactationImagesFragment into fl_imgs, passing recoveryType under the key "type".
     */
    private void initFragment() {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        LactationImagesFragment imagesFragment = new LactationImagesFragment();

        Bundle bundle = new Bundle();
        bundle.putString("type", recoveryType);
        imagesFragment.setArguments(bundle);
        fragmentTransaction.add(R.id.fl_imgs, imagesFragment);
        fragmentTransaction.commit();
    }

    /**
     * Does nothing unless days is present and non-empty, so in that case every counter keeps its
     * earlier value. days is split on commas, and each entry on "-" into year, month and day
     * parts. Entries whose year exceeds 2000 are collected. A non-numeric year throws
     * NumberFormatException, and an entry with no month part throws
     * ArrayIndexOutOfBoundsException; neither is caught here.
     */
    private void getRequest(ChestRehabilitationDTO chestRehabilitationDTO) {

        if (chestRehabilitationDTO!=null){
            if (chestRehabilitationDTO.getDays()!=null ) {
                if (!StringUtils.isEmpty(chestRehabilitationDTO.getDays())) {
                    List<String> strings = new ArrayList<>();
                    Log.d("hhhh", "onSuccess: " + chestRehabilitationDTO.getDays());
                    String[] split = chestRehabilitationDTO.getDays().split(",");

                    for (int i = 0; i < split.length; i++) {
                        String[] split1 = split[i].split("-");
                        Log.d("hhhh", "getRequest: " + split[i]);
                        if (split1[0] != null && !"".equals(split1[0]) && Integer.valueOf(split1[0]) > 2000) {

                            // Drops a leading zero from the month only, keeping the day as given:
                            // month "05" with day "07" is stored with month "5" and day "07".
                            if ((split1[1].substring(0, 1)).equals("0")) {
                                strings.add(split1[0] + "-" + split1[1].substring(1, 2) + "-" + split1[2]);
                            } else {
                                strings.add(split[i]);
                            }
                        }
                        Log.d("hhhh", "strings: " + split[i]);
                    }


                    chcr = chestRehabilitationDTO.getChcr();
                    rxzs = chestRehabilitationDTO.getRxzs();
                    rfby = chestRehabilitationDTO.getRfby();
                    // Each total is the plain sum of its counters; for example chcr 2, rxzs 1 and
                    // rfby 0 give times_xbkf 3.
                    times_xbkf = chcr + rxzs + rfby;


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
                    p7 = chestRehabilitationDTO.getP7();
                    p8 = chestRehabilitationDTO.getP8();
                    p9 = chestRehabilitationDTO.getP9();
                    p10 = chestRehabilitationDTO.getP10();
                    zdy1 = chestRehabilitationDTO.getZdy1();
                    zdy2 = chestRehabilitationDTO.getZdy2();
                    zdy3 = chestRehabilitationDTO.getZdy3();
                    // Thirteen counters feed this total. If p1 is 2, p10 is 3 and the rest are 0,
                    // times_pdjkf is 5.
                    times_pdjkf = p1 + p2 + p3 + p4 + p5 + p6 + p7 + p8 + p9 + p10 + zdy1 + zdy2 + zdy3;

                    pdjpg = chestRehabilitationDTO.getPdjpg();
                }}
        }}

    /**
     * Starts three independent requests whose responses can arrive in any order. Each writes only
     * its own fields, so the order does not matter.
     */
    private void getNumData(String inComingData) {
        Log.d("hhhh", "inComingData: " + inComingData);
        // The comma list names exactly the twenty counters that getRequest reads back from the
        // response.
        getHttp().getRecordsHome("chcr,rxzs,rfby,zgfj,chpn,chhf,p1,p2,p3,p4,p5,p6,p7,p8,p9,p10,zdy1,zdy2,zdy3,pdjpg", inComingData, new RequestListener<ChestRehabilitationDTO>() {
            @Override
            public void onSuccess(ChestRehabilitationDTO s) {
                getRequest(s);
            }
        });

        getHttp().getModeInfo("PDJ", new RequestListener<GetModeInfoDTO>() {
            @Override
            public void onSuccess(GetModeInfoDTO resultDTO) {
                // A null days value leaves swfkxl at its previous value, which starts at 0.
                if (resultDTO.getDays() != null) {
                    swfkxl = resultDTO.getDays();
                }

            }
        });
        getHttp().getModeInfo("INITIATIVE", new RequestListener<GetModeInfoDTO>() {
            @Override
            public void onSuccess(GetModeInfoDTO resultDTO) {
                // A null nums value leaves kfqxl at its previous value, which starts at 0.
                if (resultDTO.getNums() != null) {
                    kfqxl = resultDTO.getNums();
                }
            }
        });
    }

    /**
     * cb_ck, rl_btn_0 and fl_imgs are bound here, but no case below does anything for them.
     */
    @OnClick({R.id.ll_btn_start, R.id.rl_btn_0, R.id.cb_ck, R.id.fl_imgs, R.id.rl_recovery_treatment, R.id.rl_check_record})
    private void onClick(View view) {
        switch (view.getId()) {

            case R.id.ll_btn_start:
                // The label is only filled by setChoiceData, so a plan counts as chosen once a
                // progress line or model name has been drawn.
                if (!StringUtils.isEmpty(tv_treatment.getText())) {
                    isTreatmented = true;
                } else {
                    isTreatmented = false;
                }

                if (isTreatmented) {
                    // dataIsOk returns true when a value is missing, after it has already shown a
                    // toast; the click then stops.
                    if (dataIsOk()) {
                        return;
                    }
                    Intent intent = new Intent(getContext(), PostpartumAdjustActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("useDay", useDay);
                    bundle.putInt("recoveryDay", recoveryDay);
                    bundle.putString("modeName", modelName);
                    bundle.putString("recoveryType", recoveryType);
                    // Inside this branch isTreatmented is always true.
                    bundle.putBoolean("isChecked", isTreatmented);
                    bundle.putString("setting", setting);
                    bundle.putInt("dayTimes", dayTimes);
                    // Gives the target activity this class's name under the key "Command".
                    bundle.putString("Command","MuscleP10Fragment");
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                } else {
                    // With no label drawn, only the flag, recoveryType and the caller name go to
                    // the adjust screen.
                    Intent intent = new Intent(getContext(), PostpartumAdjustActivity.class);
                    Bundle bundle = new Bundle();

                    bundle.putBoolean("isChecked", isTreatmented);
                    bundle.putString("recoveryType", recoveryType);
                    bundle.putString("Command","MuscleP10Fragment");
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                }


                break;


            case R.id.fl_imgs:
                break;
            case R.id.rl_recovery_treatment:
                // Started with TREAMENT_REQUEST_CODE so the chosen plan comes back through
                // onActivityResult.
                Intent intent = new Intent(getContext(), RecoveryTreatmentActivity.class);
                intent.putExtra("intent_treatmentplay", recoveryType);
                intent.putExtra("modelName", modelName);
                startActivityForResult(intent, TREAMENT_REQUEST_CODE);

                break;

            case R.id.rl_check_record:
                Intent intent0 = new Intent(mActivity, PostpartumLacationRecordActivity.class);
                // Title and type are fixed to P10 here, even when the plan has replaced
                // recoveryType.
                intent0.putExtra("title", "P10记录");
                intent0.putExtra("type", "p10");
                startActivity(intent0);
                break;
        }
    }

    /**
     * Acts only on RESULT_OK with the treatment request code. The plan values come from the
     * "TreatmentPlay" bundle, where a missing int key reads as 0, so useDay can become 0 rather
     * than -1. After validation the plan is saved with the current recoveryDay, and the label is
     * redrawn from the recovered day the server returns.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == TREAMENT_REQUEST_CODE) {
                Bundle bundle = data.getBundleExtra("TreatmentPlay");
                intervalDay = bundle.getInt("getIntervalDay");
                useDay = bundle.getInt("getPlanDays");
                modelName = bundle.getString("getPlanName");
                // A fixed non-empty setting lets the setting check in dataIsOk pass.
                setting = "无高级设置";

                //判断数据是否有效
                if (dataIsOk()) {
                    return;
                }

                //接口调用
                getHttp().savePlan(useDay, modelName, setting, recoveryType, recoveryDay, recoveryName, new RequestListener<RecoveryPlanDTO>() {
                    @Override
                    public void onSuccess(RecoveryPlanDTO recoveryPlanDTO) {
                        if (recoveryPlanDTO.getRecoveredDay() != null) {
                            recoveryDay = recoveryPlanDTO.getRecoveredDay();
                        }
                        setChoiceData();
                    }
                });
            }
        }
    }

    private void setChoiceData() {
        try {
            // Checks modelName for null, empty and StringUtils emptiness; when it fails, the label
            // keeps its old text.
            if (!"".equals(modelName) && modelName != null && !StringUtils.isEmpty(modelName)) {

                if (recoveryDay == 0) {
                    // Worked example: useDay 28, intervalDay 2 gives 28 / 2 = 14 sessions, so
                    // recoveryDay 5 shows "5/14次". An intervalDay of 0, or a useDay below
                    // intervalDay, makes the divisor 0; the ArithmeticException is caught below
                    // and the label shows the model name alone.
                    tv_treatment.setText(modelName + " (" + recoveryDay + "/" + useDay / intervalDay + "次)");
                } else if (recoveryDay * intervalDay <= useDay) {
                    tv_treatment.setText(modelName + " (" + recoveryDay + "/" + useDay / intervalDay + "次)");
                } else if (recoveryDay * intervalDay > useDay) {
                    tv_treatment.setText(modelName + " (" + recoveryDay % (useDay / intervalDay) + "/" + useDay / intervalDay + "次)");
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            tv_treatment.setText(modelName);
        }
    }

    /**
     * Checks run in this order: useDay, modelName, recoveryType, setting, recoveryName. The first
     * to fail shows the same long toast and returns true; false means every value is present.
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
     * Formats the current moment as year-month-day text in the default time zone; the result is
     * only stored in nowTime.
     */
    private String getNowTime() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        return simpleDateFormat.format(date);
    }

}
