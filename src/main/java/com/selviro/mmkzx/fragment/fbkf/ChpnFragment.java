/*
 * Loads the saved recovery plan of type "chpn" from the server and shows its model name with a
 * session count in tv_treatment. Control runs from init to getData, then through handler message
 * 1001 to getModels, which finds the matching model's intervalDay and calls setChoiceData. Picking
 * a course in RecoveryTreatmentActivity comes back through onActivityResult, which saves the plan
 * and refreshes the label. The plan fields are shared by these callbacks, the start button and
 * dataIsOk. getNumData fetches record totals and mode counts, and initFragment hosts an image
 * fragment in fl_imgs.
 */
package com.selviro.mmkzx.fragment.fbkf;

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

/**
 * 尿失禁康复页面
 */
public class ChpnFragment extends BaseFragment {

    /**
     * Filled by setChoiceData; the start button treats non-empty text as meaning a plan is already
     * set.
     */
    @ViewInject(R.id.tv_treatment)
    private TextView tv_treatment;      //治疗方案
    @ViewInject(R.id.cb_ck)
    private CheckBox cb_ck;
    private boolean checked;
    private ArrayList<String> imgsUrls;
    private String setting;
    /**
     * Plan values start at -1 and keep it until getData or onActivityResult overwrites them;
     * dataIsOk rejects a useDay of -1.
     */
    private int dayTimes = -1;
    private int recoveryDay = -1;    //治疗周期
    private int useDay = -1;         //设置的使用时间
    private String modelName;
    private String nowTime;
    /**
     * Days between sessions, from the matching model or the course screen; setChoiceData divides
     * useDay by it.
     */
    private int intervalDay;
    /**
     * Starts as "chpn" and may be replaced by the server plan; getModels receives it uppercased.
     */
    private String recoveryType = "chpn";
    private String recoveryName = "chpn";
    /**
     * Pairs the startActivityForResult call for rl_recovery_treatment with the matching case in
     * onActivityResult.
     */
    private static final int TREAMENT_REQUEST_CODE = 1003;//跳转到设置治疗计划页面请求码
    private int chcr;
    private int rxzs;
    private int rfby;
    private int zgfj;
    private int zgfj2;
    private int zgfj3;
    private int fzjkf;
    private int chpn;
    private int chhf;
    private int p1, p2, p3, p4, p5, p6, zdy1, zdy2, zdy3;
    /**
     * Per-group sums computed in getRequest from the record counts of the same response.
     */
    private int times_xbkf;
    private int times_fbkf;
    private int times_pdjkf;
    private int swfkxl, kfqxl, pdjpg;
    private boolean isChecked ;
    private boolean isTreatmented = false;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_uresis;
    }

    @Override
    protected void init() {
        // Runs before getData's response can arrive, so the child fragment always gets the initial
        // recoveryType.
        initFragment();
        nowTime = getNowTime();
        getData();
        getNumData(null);
    }

    private void getData() {
        // Each non-null plan field overwrites its default, so fields the server leaves null keep
        // -1 or "chpn".
        getHttp().getPlan(recoveryType, new RequestListener<PlanMessageDTO<RecoveryPlanDTO>>() {
            @Override
            public void onSuccess(PlanMessageDTO<RecoveryPlanDTO> planMessageDTO) {
                // With no saved plan, message 1001 is never sent, so the label stays empty.
                if (planMessageDTO.getPlan() == null) {
                    return;
                }

                if (planMessageDTO.getPlan() != null) {
                    RecoveryPlanDTO planDTO = planMessageDTO.getPlan();
                    if (planDTO.getModelName() != null) {
                        modelName = planDTO.getModelName();
                    }
                    if (planDTO.getRecoveredDay() != null) {
                        recoveryDay = planDTO.getRecoveredDay();
                    }
                    if (planDTO.getUseDay() != null) {
                        useDay = planDTO.getUseDay();
                    }
                    if (planDTO.getRecoveryType() != null) {
                        recoveryType = planDTO.getRecoveryType();
                    }
                    if (planDTO.getDayTimes() != null) {
                        dayTimes = planDTO.getDayTimes();
                    }
                    if (planDTO.getSetting() != null) {
                        setting = planDTO.getSetting();
                    }
                    if (planDTO.getRecoveryName() != null) {
                        recoveryName = planDTO.getRecoveryName();
                    }
                    // Hands off to the handler only after modelName and recoveryType are set,
                    // because the model lookup depends on both.
                    handler.sendEmptyMessage(1001);
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    //    CHPN-尿失禁
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Fetches the models for the plan's type and picks the one whose name equals
            // modelName.
            if (msg.what == 1001) {
                getHttp().getModels(recoveryType.toUpperCase(), new RequestListener<ListModelsMessageDTO<ModelDTO>>() {
                    @Override
                    public void onSuccess(ListModelsMessageDTO<ModelDTO> listModelsMessageDTO) {
                        // Entries with a different name are skipped, and every entry is skipped
                        // while modelName is empty. setChoiceData runs once for each match with a
                        // non-zero intervalDay.
                        for (int i = 0; i < listModelsMessageDTO.getModels().size(); i++) {
                            ModelDTO modelDTO = listModelsMessageDTO.getModels().get(i);
                            if (StringUtils.isEmpty(modelName)) {
                                continue;
                            }
                            if (modelName.equals(modelDTO.getName())) {
                                intervalDay = modelDTO.getIntervalDay();
                            } else {
                                continue;
                            }
                            if (intervalDay != 0) {
                                setChoiceData();
                            }
                        }
                    }
                });
            }
        }
    };

    /**
     * Posts the write through the handler after delay milliseconds, and only if BleService reports
     * a connection at call time. When not connected, it only logs.
     */
    private void writeCommand(final byte[] command, int delay) {
        if (BleService.isConnected()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtils.e("");
                    MyApp.getBleService().writeValue(command);
                }
            }, delay);
        } else {
            LogUtils.e("蓝牙未连接");
        }
    }

    /**
     * Queues the FBKF command for 300 ms later and writes the CHPN command at once. If that write
     * returns false, it is tried one more time.
     */
    private void sendCommand() {
        writeCommand(Command.FBKF.FBKFCommand, 300);
        if (!MyApp.getBleService().writeValue(Command.FBKF.CHPNCommand)) {
            MyApp.getBleService().writeValue(Command.FBKF.CHPNCommand);
        }
    }

    /**
     * Adds LactationImagesFragment to fl_imgs with a "type" argument so the child knows which
     * image set to show.
     */
    private void initFragment() {
        FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        LactationImagesFragment lactationImagesFragment = new LactationImagesFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", recoveryType);
        lactationImagesFragment.setArguments(bundle);
        transaction.add(R.id.fl_imgs, lactationImagesFragment);
        transaction.commit();
    }
    /**
     * Does nothing on a null response or an empty days string. Otherwise it copies the per-item
     * counts into the fields and sums them into three groups.
     */
    private void getRequest(ChestRehabilitationDTO chestDTO) {
        if (chestDTO != null && chestDTO.getDays() != null && !StringUtils.isEmpty(chestDTO.getDays())) {
            ArrayList<String> remove = new ArrayList<String>();
            Log.d("hhhh", "onSuccess: " + chestDTO.getDays());
            // Days come as comma-separated year-month-day entries. A non-numeric first part makes
            // Integer.valueOf throw, and only entries whose year parses above 2000 are kept.
            String[] strings = chestDTO.getDays().split(",");
            for (int i = 0; i < strings.length; i++) {
                String[] dateStrings = strings[i].split("-");
                Log.d("hhhh", "getRequest: " + strings[i]);
                if (dateStrings[0] != null && !"".equals(dateStrings[0]) && Integer.valueOf(dateStrings[0]) > 2000) {
                    //去掉0前缀的
                    if (dateStrings[1].substring(0, 1).equals("0")) {
                        remove.add(dateStrings[0] + "-" + dateStrings[1].substring(1, 2) + "-" + dateStrings[2]);
                    } else {
                        remove.add(strings[i]);
                    }
                }
                Log.d("hhhh", "strings: " + strings[i]);
            }

            chcr = chestDTO.getChcr();
            rxzs = chestDTO.getRxzs();
            rfby = chestDTO.getRfby();
            // Sums three counts, for example chcr 2, rxzs 1 and rfby 0 give times_xbkf 3.
            times_xbkf = chcr + rxzs + rfby;

            zgfj = chestDTO.getZgfj();
            zgfj2 = chestDTO.getZgfj2();
            zgfj3 = chestDTO.getZgfj3();
            fzjkf = chestDTO.getFzjkf();
            chpn = chestDTO.getChpn();
            chhf = chestDTO.getChhf();
            // Same pattern over the six counts of this group.
            times_fbkf = zgfj + zgfj2 + zgfj3 + fzjkf + chpn + chhf;

            p1 = chestDTO.getP1();
            p2 = chestDTO.getP2();
            p3 = chestDTO.getP3();
            p4 = chestDTO.getP4();
            p5 = chestDTO.getP5();
            p6 = chestDTO.getP6();
            zdy1 = chestDTO.getZdy1();
            zdy2 = chestDTO.getZdy2();
            zdy3 = chestDTO.getZdy3();
            // Sums all nine counts of this group, the six numbered ones plus the three zdy ones.
            times_pdjkf = p1 + p2 + p3 + p4 + p5 + p6 + zdy1 + zdy2 + zdy3;

            pdjpg = chestDTO.getPdjpg();

        }
    }

    /**
     * Starts three independent requests whose callbacks may finish in any order; init passes null
     * as the incoming data.
     */
    private void getNumData(String inComingData) {

        Log.d("hhhh", "inComingData: " + inComingData);
        // Only some of the requested keys are copied into fields by getRequest.
        getHttp().getRecordsHome("chcr,chcr2,chcr3,rxgbt,rxzs,rfby,zgfj,zgfj2,zgfj3,fzjkf,chpn,chhf,p1,p2,p3,p4,p5,p6,zdy1,zdy2,zdy3,pdjpg", inComingData, new RequestListener<ChestRehabilitationDTO>() {
            @Override
            public void onSuccess(ChestRehabilitationDTO chestRehabilitationDTO) {
                getRequest(chestRehabilitationDTO);
            }
        });
        getHttp().getModeInfo("PDJ",
                new RequestListener<GetModeInfoDTO>() {
                    @Override
                    public void onSuccess(GetModeInfoDTO getModeInfoDTO) {
                        // Each mode callback overwrites its field only when the value is non-null,
                        // so a missing value keeps the previous one, starting at 0.
                        if (getModeInfoDTO.getDays() != null) {
                            swfkxl = getModeInfoDTO.getDays();
                        }
                    }
                });
        getHttp().getModeInfo("INITIATIVE",
                new RequestListener<GetModeInfoDTO>() {
                    @Override
                    public void onSuccess(GetModeInfoDTO getModeInfoDTO) {
                        if (getModeInfoDTO.getNums() != null) {
                            kfqxl = getModeInfoDTO.getNums();
                        }
                    }
                });
    }

    @OnClick({R.id.ll_btn_start, R.id.rl_treatment, R.id.rl_recovery_treatment, R.id.rl_check_record, R.id.iv_left})
    private void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.ll_btn_start:
                // The label text decides the path: with a plan shown, the full plan goes to
                // PostpartumAdjustActivity after validation; without one, only the type and a
                // false flag go.
                if (!StringUtils.isEmpty(tv_treatment.getText())) {
                    isTreatmented = true;
                } else {
                    isTreatmented = false;
                }
                if (isTreatmented) {
                    // dataIsOk returns true when a field is missing, after it shows a toast, so
                    // this branch stops without opening the screen.
                    if (dataIsOk()) {
                        return;
                    }
                    intent = new Intent(getContext(), PostpartumAdjustActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("useDay", useDay);
                    bundle.putInt("recoveryDay", recoveryDay);
                    bundle.putString("modeName", modelName);
                    bundle.putString("recoveryType", recoveryType);
                    bundle.putBoolean("isChecked", isTreatmented);
                    bundle.putString("setting", setting);
                    bundle.putInt("dayTimes", dayTimes);
                    bundle.putString("Command", "ChpnFragment");
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                } else {
                    intent = new Intent(getContext(), PostpartumAdjustActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("Command", "ChpnFragment");
                    bundle.putString("recoveryType", recoveryType);
                    bundle.putBoolean("isChecked", isTreatmented);
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                }
                break;

            case R.id.rl_recovery_treatment:       //设置疗程
                intent = new Intent(getContext(), RecoveryTreatmentActivity.class);
                intent.putExtra("intent_treatmentplay", recoveryType);
                startActivityForResult(intent, TREAMENT_REQUEST_CODE);
                break;

            case R.id.rl_check_record:
                // Opens the record list fixed to the "chpn" record type with its own title.
                intent = new Intent(mActivity, PostpartumLacationRecordActivity.class);
                intent.putExtra("title", "产后排尿记录");
                intent.putExtra("type", "chpn");
                startActivity(intent);
                break;

        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bundle bundle;
        switch (requestCode) {
            case TREAMENT_REQUEST_CODE:
                // Reads the chosen course from the "TreatmentPlay" bundle. The fixed setting text
                // lets the setting check in dataIsOk pass for a course picked here.
                if (resultCode == Activity.RESULT_OK) {
                    bundle = data.getBundleExtra("TreatmentPlay");
                    intervalDay = bundle.getInt("getIntervalDay");
                    useDay = bundle.getInt("getPlanDays");
                    modelName = bundle.getString("getPlanName");
                    setting = "无高级设置";
                    if (dataIsOk()) {
                        return;
                    }
                        //保存到服务器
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
                break;

        }
    }

    /**
     * 显示选择
     */
    private void setChoiceData() {
        try {
            // An empty or null modelName leaves the label unchanged.
            if ("".equals(modelName) || modelName == null || StringUtils.isEmpty(modelName)) {
                return;
            } else {
                if (recoveryDay == 0) {
                    // The count after the slash is the number of sessions, useDay / intervalDay.
                    // For example, useDay 28 and intervalDay 2 give 14 sessions, and recoveryDay 5
                    // shows "(5/14次)". A zero intervalDay throws ArithmeticException, which the
                    // catch below handles by showing the model name alone.
                    tv_treatment.setText(modelName + " (" + recoveryDay + "/" + useDay / intervalDay + "次)");
                } else if (recoveryDay * intervalDay <= useDay) {
                    // Progress within the first cycle: recoveryDay 6, intervalDay 2 and useDay 28
                    // give 12 ≤ 28 and "(6/14次)".
                    tv_treatment.setText(modelName + " (" + recoveryDay + "/" + useDay / intervalDay + "次)");
                } else if (recoveryDay * intervalDay > useDay) {
                    // Past one full cycle, the count wraps by modulo. For example recoveryDay 16
                    // with intervalDay 2 and useDay 28 gives 32 > 28 and 16 % 14 = 2, so "(2/14次)"
                    // is shown. If useDay is smaller than intervalDay, the quotient is 0 and the
                    // modulo throws.
                    tv_treatment.setText(modelName + " (" + (recoveryDay % (useDay / intervalDay)) + "/" + useDay / intervalDay + "次)");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            tv_treatment.setText(modelName);
        }
    }

    /**
     * Returns true, after showing the same toast, as soon as one required plan value is unset. It
     * checks useDay, modelName, recoveryType, setting and recoveryName in that order. It returns
     * false only when all five are present.
     */
    private boolean dataIsOk() {
        if (-1 == useDay) {
            ToastTool.showNormalLong(getContext(), "请选择疗程");
            return true;
        } else if (StringUtils.isEmpty(modelName)) {
            ToastTool.showNormalLong(getContext(), "请选择疗程");
            return true;
        } else if (StringUtils.isEmpty(recoveryType)) {
            ToastTool.showNormalLong(getContext(), "请选择疗程");
            return true;
        } else if (StringUtils.isEmpty(setting)) {
            ToastTool.showNormalLong(getContext(), "请选择疗程");
            return true;
        } else if (StringUtils.isEmpty(recoveryName)) {
            ToastTool.showNormalLong(getContext(), "请选择疗程");
            return true;
        }

        return false;
    }

    /**
     * Formats today's date in the device's default time zone, for example with a four-digit year
     * and two-digit month and day.
     */
    private String getNowTime() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
        return df.format(new Date());// new Date()为获取当前系统时间，也可使用当前时间戳
    }

}
