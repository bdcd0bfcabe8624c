/*
 * Drives one screen of a rehabilitation mode whose type starts as "p3": it shows the current
 * treatment plan as a label, collects record counters, and opens activities to pick, review or
 * start a plan. On init it adds an image child fragment and then fires asynchronous requests. The
 * getPlan callback copies plan fields into this fragment's state and posts message 1001, whose
 * model lookup sets intervalDay and rewrites the label. A plan chosen in RecoveryTreatmentActivity
 * comes back through onActivityResult, is saved with savePlan and refreshes the label again. The
 * start button reads that label and the shared plan fields to decide what to pass on.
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

public class MuscleP3Fragment extends BaseFragment {
    @ViewInject(R.id.tv_treatment)
    private TextView tv_treatment;

    @ViewInject(R.id.cb_ck)
    private CheckBox cb_ck;
    private String recovery;

    /**
     * Counters copied from the records response in getRequest; they keep their previous values
     * when that response has no days.
     */
    private int chcr;
    private int rxzs;
    private int rfby;
    private int zgfj;
    private int chpn;
    private int chhf;
    private int p1;
    private int p2;
    private int p3;
    private int p4;
    private int p5;
    private int p6;
    private int p7;
    private int p8;
    private int p9;
    private int p10;
    private int zdy1;
    private int zdy2;
    private int zdy3;

    /**
     * Sums built in getRequest from the counters above: times_xbkf from three of them, times_fbkf
     * from three more, and times_pdjkf from the remaining thirteen.
     */
    private int times_xbkf;
    private int times_fbkf;
    private int times_pdjkf;
    private int swfkxl;
    private int kfqxl;
    private int pdjpg;
    /**
     * Days between sessions, set from the matching model or from the treatment result;
     * setChoiceData divides useDay by it.
     */
    private int intervalDay;
    private boolean isChecked;
    private String nowTime;
    /**
     * Links the RecoveryTreatmentActivity launch to its branch in onActivityResult.
     */
    private static final int TREAMENT_REQUEST_CODE = 1003; // 开启治疗方案
    private int dayTimes = -1;//每日训练次数
    /**
     * The -1 defaults mark "not loaded": dataIsOk rejects a useDay of -1, and when no plan was
     * loaded a recoveryDay of -1 is sent to savePlan as it is.
     */
    private int useDay = -1;
    /**
     * Overwritten by the plan response when it carries a type, then used by the model, plan and
     * save requests.
     */
    private String recoveryType = "p3";
    private String recoveryName = "p3";
    private int recoveryDay = -1;
    private boolean isTreatmented = false;
    /**
     * Must be non-empty for dataIsOk to pass; onActivityResult fills it with a fixed text.
     */
    private String setting;
    private String modelName;
    private boolean checked;


    @Override
    protected int setLayoutId() {
        return R.layout.fragment_muscle_p1;
    }

    @Override
    protected void init() {
        // The child fragment is added before getData runs, so it receives the recoveryType held
        // now ("p3" on first init), not a type from the later plan response.
        initFragment();
        nowTime = getNowTime();
        // Both calls only start requests; their callbacks fill fields later, in no fixed order
        // relative to each other.
        getData();
        getNumData(null);
    }

    /**
     * The no-argument Handler constructor binds to the looper of the thread that creates the
     * fragment; writeCommand also posts its delayed writes here.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Sent only from getData after the plan fields are stored, so the model request
                // sees the plan's recoveryType and modelName.
                case 1001:
                    getHttp().getModels(recoveryType, new RequestListener<ListModelsMessageDTO<ModelDTO>>() {
                        @Override
                        public void onSuccess(ListModelsMessageDTO<ModelDTO> datas) {
                            // There is no break, so every model named modelName overwrites
                            // intervalDay. A match with a non-zero interval rewrites the label;
                            // with a zero interval the field still changes but the label is left
                            // alone.
                            for (int i = 0; i < datas.getModels().size(); i++) {
                                ModelDTO modelList = datas.getModels().get(i);
                                if (!(StringUtils.isEmpty(modelName))) {
                                    if (modelName.equals(modelList.getName())) {
                                        intervalDay = modelList.getIntervalDay();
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

    //获取当前的康复模式数据
    private void getData() {
        getHttp().getPlan(recoveryType, new RequestListener<PlanMessageDTO<RecoveryPlanDTO>>() {
            @Override
            public void onSuccess(PlanMessageDTO<RecoveryPlanDTO> data) {
                // With no plan nothing is stored and no message is posted, so the label stays
                // unset and the -1 defaults remain.
                if (data.getPlan() == null) {
                    return;
                }
                if (data.getPlan() != null) {
                    RecoveryPlanDTO recoveryPlan = data.getPlan();

                    // Each field is replaced only when the response carries it, so a missing value
                    // keeps its default or the value from an earlier result.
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
     * Schedules one write of command after time milliseconds on handler when the BLE service
     * reports a connection; otherwise it only logs and nothing is queued.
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


    /**
     * 发送指令
     */
    private void sendCommand() {
        // PDJKFCommand is delayed 300 ms while P2Command is written right away, so P2Command goes
        // out first; if that write returns false it is tried once more.
        writeCommand(Command.PDJKF.PDJKFCommand, 300);
        if (!MyApp.getBleService().writeValue(Command.PDJKF.P2Command)) {
            MyApp.getBleService().writeValue(Command.PDJKF.P2Command);
        }
    }

    //动态加载相片
    private void initFragment() {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        LactationImagesFragment lactationImagesFragment = new LactationImagesFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", recoveryType);
        lactationImagesFragment.setArguments(bundle);
        transaction.add(R.id.fl_imgs, lactationImagesFragment);
        transaction.commit();
    }


    /**
     * Everything below needs a non-null response with a non-empty days string; otherwise all
     * counters keep their old values.
     */
    private void getRequest(ChestRehabilitationDTO json) {
        if (json != null) {
            if (json.getDays() != null) {
                if (!StringUtils.isEmpty(json.getDays())) {
                    List<String> list = new ArrayList<String>();
                    String day = json.getDays();
                    Log.d("hhhh", "onSuccess: " + day);
                    // days is a comma-separated list of dash-separated dates. Each entry needs a
                    // numeric first part, or Integer.valueOf throws, and at least three parts when
                    // that first part exceeds 2000.
                    String[] strings = day.split(",");
                    for (int i = 0; i < strings.length; i++) {
                        String[] var = strings[i].split("-");
                        Log.d("hhhh", "getRequest: " + strings[i]);
                        if (var[0] != null && !"".equals(var[0])) {
                            // Entries whose first part is 2000 or less are skipped. A month part
                            // such as "05" is cut to its second character, "5", while a month such
                            // as "11" keeps the entry unchanged.
                            if (Integer.valueOf(var[0]) > 2000) {
                                if (var[1].substring(0, 1).equals("0")) {
                                    list.add(var[0] + "-" + var[1].substring(1, 2) + "-" + var[2]);
                                } else {
                                    list.add(strings[i]);
                                }
                            }
                        }
                        Log.d("hhhh", "strings: " + strings[i]);
                    }
                    chcr = json.getChcr();
                    rxzs = json.getRxzs();
                    rfby = json.getRfby();
                    times_xbkf = chcr + rxzs + rfby;

                    zgfj = json.getZgfj();
                    chpn = json.getChpn();
                    chhf = json.getChhf();
                    times_fbkf = zgfj + chpn + chhf;


                    p1 = json.getP1();
                    p2 = json.getP2();
                    p3 = json.getP3();
                    p4 = json.getP4();
                    p5 = json.getP5();
                    p6 = json.getP6();
                    p7 = json.getP7();
                    p8 = json.getP8();
                    p9 = json.getP9();
                    p10 = json.getP10();
                    zdy1 = json.getZdy1();
                    zdy2 = json.getZdy2();
                    zdy3 = json.getZdy3();


                    // For example, p1 = 2 and p5 = 3 with every other part 0 give times_pdjkf = 5.
                    times_pdjkf = p1 + p2 + p3 + p4 + p5 + p6 + p7 + p8 + p9 + p10 + zdy1 + zdy2 + zdy3;
                    pdjpg = json.getPdjpg();

                }
            }
        }
    }

    //获取检查记录的数据
    private void getNumData(String time) {
        Log.d("hhhh", "inComingData: " + time);
        getHttp().getRecordsHome("chcr,rxzs,rfby,zgfj,chpn,chhf,p1,p2,p3,p4,p5,p6,p7,p8,p9,p10,zdy1,zdy2,zdy3,pdjpg", time, new RequestListener<ChestRehabilitationDTO>() {
            @Override
            public void onSuccess(ChestRehabilitationDTO data) {
                getRequest(data);
            }
        });

        //查询详细信息
        getHttp().getModeInfo("PDJ", new RequestListener<GetModeInfoDTO>() {
            @Override
            public void onSuccess(GetModeInfoDTO data) {
                if (data.getDays() != null) {
                    swfkxl = data.getDays();
                }
            }
        });
        //查询详细信息
        getHttp().getModeInfo("INITIATIVE", new RequestListener<GetModeInfoDTO>() {
            @Override
            public void onSuccess(GetModeInfoDTO data) {
                if (data.getNums() != null) {
                    kfqxl = data.getNums();
                }
            }
        });
    }

    /**
     * The ids rl_mode_parameter, tv_treamentList and ll_treatment match no case below, so clicks
     * on them do nothing.
     */
    @OnClick({R.id.ll_btn_start, R.id.rl_recovery_treatment, R.id.rl_mode_parameter, R.id.rl_check_record, R.id.tv_treamentList, R.id.ll_treatment})
    private void onClick(View view) {
        switch (view.getId()) {
            // Opens plan selection for a result; the chosen plan comes back under
            // TREAMENT_REQUEST_CODE.
            case R.id.rl_recovery_treatment:
                Intent treatmentIntent = new Intent(getContext(), RecoveryTreatmentActivity.class);

                treatmentIntent.putExtra("intent_treatmentplay", recoveryType);
                treatmentIntent.putExtra("modelName", modelName);
                startActivityForResult(treatmentIntent, TREAMENT_REQUEST_CODE);
                break;
            case R.id.rl_check_record:
                Intent intent = new Intent(mActivity, PostpartumLacationRecordActivity.class);
                intent.putExtra("title", "P3记录");
                // The record screen gets the fixed type "p3", not the current recoveryType.
                intent.putExtra("type", "p3");
                startActivity(intent);
                break;
            case R.id.ll_btn_start:
                // A non-empty label means setChoiceData has shown a plan, so the full plan goes to
                // the adjust screen. An empty label sends only isChecked false and the type.
                if (!StringUtils.isEmpty(tv_treatment.getText())) {
                    isTreatmented = true;
                } else {
                    isTreatmented = false;
                }
                if (isTreatmented) {
                    // dataIsOk returns true, after showing a toast, when a required field is
                    // missing, and the click then stops here.
                    if (dataIsOk()) {
                        return;
                    }
                    Intent intent2 = new Intent(getContext(), PostpartumAdjustActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("useDay", useDay);
                    bundle.putInt("recoveryDay", recoveryDay);
                    bundle.putString("modeName", modelName);
                    bundle.putString("recoveryType", recoveryType);
                    bundle.putBoolean("isChecked", isTreatmented);
                    bundle.putString("setting", setting);
                    bundle.putInt("dayTimes", dayTimes);
                    bundle.putString("Command", "MuscleP3Fragment");
                    intent2.putExtra("bundle", bundle);
                    startActivity(intent2);
                } else {

                    Intent intent2 = new Intent(getContext(), PostpartumAdjustActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isChecked", isTreatmented);
                    bundle.putString("recoveryType", recoveryType);
                    bundle.putString("Command", "MuscleP3Fragment");
                    intent2.putExtra("bundle", bundle);
                    startActivity(intent2);
                }


                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for the treatment request is handled; a cancelled one leaves the plan
        // fields as they were.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case TREAMENT_REQUEST_CODE:
                    //获取treatment包
                    Bundle bundleTreament = data.getBundleExtra("TreatmentPlay");
                    // Bundle.getInt yields 0 for a missing key. An absent interval therefore gives
                    // 0, and setChoiceData then shows the model name alone.
                    intervalDay = bundleTreament.getInt("getIntervalDay");
                    useDay = bundleTreament.getInt("getPlanDays");
                    modelName = bundleTreament.getString("getPlanName");
                    // This fixed setting lets the setting check in dataIsOk pass for a plan picked
                    // here.
                    setting = "无高级设置";
                    if (dataIsOk()) {
                        return;
                    }
                    // recoveryDay is sent as currently held. The response's recovered day replaces
                    // it when present, before the label is redrawn.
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
            }

        }

    }

    /**
     * Builds the label "name (done/total次)", where total = useDay / intervalDay. Example: useDay
     * 30 and intervalDay 3 give 10 sessions, so recoveryDay 4 shows "(4/10次)". Once recoveryDay *
     * intervalDay exceeds useDay the count wraps: recoveryDay 12 (12*3=36 > 30) shows "(12 % 10 =
     * 2/10次)". A zero intervalDay, or useDay below intervalDay, divides by zero; the catch
     * then shows the model name alone.
     */
    private void setChoiceData() {
        try {
            if (!("".equals(modelName)) && modelName != null) {
                if (!StringUtils.isEmpty(modelName)) {
                    // recoveryDay 0 and any value whose product stays within useDay share one
                    // format. The default -1 lands there too: useDay 30 with intervalDay 3 shows
                    // "(-1/10次)".
                    if (recoveryDay == 0) {
                        tv_treatment.setText(modelName + " (" + recoveryDay + "/" + useDay / intervalDay + "次)");
                    } else {
                        if ((recoveryDay * intervalDay) <= useDay) {
                            tv_treatment.setText(modelName + " (" + recoveryDay + "/" + useDay / intervalDay + "次)");
                        } else if ((recoveryDay * intervalDay) > useDay) {
                            tv_treatment.setText(modelName + " (" + recoveryDay % (useDay / intervalDay) + "/" + useDay / intervalDay + "次)");
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            tv_treatment.setText(modelName);
        }
    }


    /**
     * Returns true, with the same toast, at the first unset field: a useDay of -1, or an empty
     * modelName, recoveryType, setting or recoveryName. It returns false only when all are set,
     * and a useDay of 0 passes.
     */
    private boolean dataIsOk() {
        if (useDay == -1) {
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
     * Formats today's date in the device's default time zone as year-month-day, with the month and
     * day zero-padded.
     */
    private String getNowTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(new Date());
    }
}
