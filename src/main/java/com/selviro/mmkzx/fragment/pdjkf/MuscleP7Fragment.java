/*
 * A screen for one postpartum recovery type, keyed by recoveryType, which starts as "p7". init
 * embeds an image fragment for that type, then asks the server for the saved plan and for record
 * counters. A plan reply fills the plan fields and posts message 1001 to the handler, which loads
 * the model list to find the chosen model's interval and then draws the "name (done/total次)"
 * label. Clicks open the course chooser, the record list, or the adjust activity with the plan
 * values. A chooser result is saved back with savePlan and the label is redrawn from it.
 */
package com.selviro.mmkzx.fragment.pdjkf;

import android.annotation.SuppressLint;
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

/**
 * Desc    p7
 */
public class MuscleP7Fragment extends BaseFragment {
    // view
    @ViewInject(R.id.cb_ck)
    private CheckBox cb_ck;
    @ViewInject(R.id.tv_treatment)
    private TextView tv_treatment;
    private static final int TREAMENT_REQUEST_CODE = 1003;
    private String nowTime;              //当前页面类型的当前时间
    /**
     * Stays -1 until the plan supplies a value, and the start button passes it on as is.
     */
    private int dayTimes = -1;                              //一天频率
    private boolean isChecked;
    /**
     * -1 means no course has been chosen: dataIsOk rejects it and stops the start and save paths.
     */
    private int useDay = -1;                                     //使用天数
    private String modelName;
    /**
     * Used as the key for getPlan, getModels, the image fragment and savePlan, and it is
     * overwritten by the plan's type when one is returned.
     */
    private String recoveryType = "p7";
    private String recoveryName = "p7";
    /**
     * -1 until the plan or savePlan returns it, so a chooser result that arrives before the plan
     * reply saves with -1.
     */
    private int recoveryDay = -1;
    private String recovery;
    /**
     * Days per session, taken from the matching model or from the chooser, and used as the divisor
     * that gives the session total in setChoiceData.
     */
    private int intervalDay;
    private String setting;
    /**
     * Worked out again on every start click from whether the label has text.
     */
    private boolean isTreatmented = false;        // 是否已选择疗程
    private boolean checked;
    private int times_xbkf;
    private int chcr;
    private int rxzs;
    private int rfby;
    private int times_fbkf;
    private int zgfj;
    private int chpn;
    private int chhf;
    private int times_pdjkf;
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
    private int pdjpg;
    private int swfkxl;
    private int kfqxl;

    @Override
    protected void init() {
        // Runs before any request returns, so the image fragment always gets the initial "p7"
        // type, not a type taken from the plan.
        initFragment();
        nowTime = getNowTime();
        //1.请求治疗方案
        getData();
        //2.请求锻炼数据
        getNumData(null);
    }

    private void getData() {
        // Only onSuccess is overridden. A plan field is copied only when it is non-null, so a
        // missing value keeps its default or sentinel.
        getHttp().getPlan(recoveryType, new RequestListener<PlanMessageDTO<RecoveryPlanDTO>>() {
            @Override
            public void onSuccess(PlanMessageDTO<RecoveryPlanDTO> dto) {
                if (dto.getPlan() == null) {
                    return;
                }
                if (dto.getPlan() != null) {
                    RecoveryPlanDTO plan = dto.getPlan();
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
                    if (plan.getRecoveryName() != null) {
                        recoveryName = plan.getRecoveryName();
                    }
                    // The model lookup needs modelName and recoveryType from this plan, so it is
                    // chained here through the handler and not started from init.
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
     * Handles only message 1001 and ignores any other what value.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    getHttp().getModels(recoveryType, new RequestListener<ListModelsMessageDTO<ModelDTO>>() {
                        @Override
                        public void onSuccess(ListModelsMessageDTO<ModelDTO> dto) {
                            // Every model whose name equals modelName sets intervalDay. A zero
                            // interval skips the label, so the label stays empty and the start
                            // button then treats no course as chosen.
                            for (int i = 0; i < dto.getModels().size(); i++) {
                                ModelDTO modelDTO = dto.getModels().get(i);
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
                    break;
            }
        }
    };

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

    private void sendCommand() {
        writeCommand(Command.XBKF.XBKFCommand, 300);
        // 写入失败时重试一次
        if (!MyApp.getBleService().writeValue(Command.XBKF.RXZSCommand)) {
            MyApp.getBleService().writeValue(Command.XBKF.RXZSCommand);
        }
    }

    /**
     * 初始化fragment
     */
    private void initFragment() {
        // Uses the child fragment manager so the image fragment lives inside this fragment's
        // fl_imgs container and goes away with it.
        FragmentTransaction beginTransaction = getChildFragmentManager().beginTransaction();
        LactationImagesFragment detailImagesFragment = new LactationImagesFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", recoveryType);
        detailImagesFragment.setArguments(bundle);
        beginTransaction.add(R.id.fl_imgs, detailImagesFragment);
        beginTransaction.commit();
    }

    @Override
    protected int setLayoutId() {
        // Reuses the fragment_muscle_p1 layout, so cb_ck, tv_treatment, fl_imgs and the clickable
        // ids must exist in it.
        return R.layout.fragment_muscle_p1;
    }

    private void getRequest(ChestRehabilitationDTO dto) {
        // A null dto or an empty days string leaves every counter unchanged.
        if (dto != null) {
            if (dto.getDays() != null && !StringUtils.isEmpty(dto.getDays())) {
                List<String> timeData = new ArrayList<>();
                Log.d("hhhh", "onSuccess: " + dto.getDays());
                String[] split = dto.getDays().split(",");
                for (int i = 0; i < split.length; i++) {
                    String[] strings = split[i].split("-");
                    Log.d("hhhh", "getRequest: " + split[i]);
                    if (strings[0] != null && !"".equals(strings[0]) && Integer.valueOf(strings[0]) > 2000) {
                        if (strings[1].substring(0, 1).equals("0")) {
                            timeData.add(strings[0] + "-" + strings[1].substring(1, 2) + "-" + strings[2]);
                        } else {
                            timeData.add(split[i]);
                        }
                    }
                    Log.d("hhhh", "strings: " + split[i]);
                }
                chcr = dto.getChcr();
                rxzs = dto.getRxzs();
                rfby = dto.getRfby();
                // Each group total is the plain sum of its counters, for example chcr 2, rxzs 1
                // and rfby 0 give times_xbkf 3.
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
                times_pdjkf = p1 + p2 + p3 + p4 + p5 + p6 + p7 + p8 + p9 + p10 + zdy1 + zdy2 + zdy3;
                pdjpg = dto.getPdjpg();
            }
        }
    }

    private void getNumData(String days) {
        Log.d("hhhh", "inComingData: " + days);
        // The comma-separated keys match the getters read in getRequest. From init, days is null.
        getHttp().getRecordsHome("chcr,rxzs,rfby,zgfj,chpn,chhf,p1,p2,p3,p4,p5,p6,p7,p8,p9,p10,zdy1,zdy2,zdy3,pdjpg", days, new RequestListener<ChestRehabilitationDTO>() {
            @Override
            public void onSuccess(ChestRehabilitationDTO dto) {
                getRequest(dto);
            }
        });

        // The "PDJ" mode stores its day count in swfkxl, and only a non-null value replaces the
        // current one.
        getHttp().getModeInfo("PDJ", new RequestListener<GetModeInfoDTO>() {
            @Override
            public void onSuccess(GetModeInfoDTO dto) {
                if (dto.getDays() != null) {
                    swfkxl = dto.getDays();
                }
            }
        });

        // The "INITIATIVE" mode stores its count in kfqxl, and only when it is non-null.
        getHttp().getModeInfo("INITIATIVE", new RequestListener<GetModeInfoDTO>() {
            @Override
            public void onSuccess(GetModeInfoDTO dto) {
                if (dto.getNums() != null) {
                    kfqxl = dto.getNums();
                }
            }
        });

    }

    /**
     * xUtils binds the listed views to this method. A clicked id with no matching case does
     * nothing.
     */
    @OnClick({2131231075, 2131231069, 2131231070, 2131231071, 2131231028, 2131230942})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_recovery_treatment:            //治疗
                Intent nextIntent = new Intent(getContext(), RecoveryTreatmentActivity.class);
                nextIntent.putExtra("intent_treatmentplay", recoveryType);
                // The request code lets onActivityResult pick out the chooser's reply from other
                // results.
                startActivityForResult(nextIntent, TREAMENT_REQUEST_CODE);
                break;
            case R.id.rl_check_record:            //记录
                Intent intent = new Intent(mActivity, PostpartumLacationRecordActivity.class);
                intent.putExtra("title", "P7记录");
                intent.putExtra("type", "p7");
                startActivity(intent);
                break;
            case R.id.ll_btn_start:
                // setChoiceData is the only code that writes the label, so text there means a plan
                // with a known interval was drawn.
                if (!StringUtils.isEmpty(tv_treatment.getText())) {
                    isTreatmented = true;
                } else {
                    isTreatmented = false;
                }
                //开始治疗
                if (isTreatmented) {
                    // dataIsOk returns true when a value is missing, after showing a toast, so
                    // true stops the launch here.
                    if (dataIsOk()) {
                        return;
                    }
                    Intent intent1 = new Intent(getContext(), PostpartumAdjustActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("useDay", useDay);
                    bundle.putInt("recoveryDay", recoveryDay);
                    bundle.putString("modeName", modelName);
                    bundle.putString("recoveryType", recoveryType);
                    bundle.putBoolean("isChecked", isTreatmented);
                    bundle.putString("setting", setting);
                    bundle.putInt("dayTimes", dayTimes);
                    bundle.putString("Command", "MuscleP7Fragment");
                    intent1.putExtra("bundle", bundle);
                    startActivity(intent1);
                } else {
                    // Without a chosen course, only the flag, the type and the caller string are
                    // sent.
                    Intent intent1 = new Intent(getContext(), PostpartumAdjustActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isChecked", isTreatmented);
                    bundle.putString("recoveryType", recoveryType);
                    bundle.putString("Command", "MuscleP7Fragment");
                    intent1.putExtra("bundle", bundle);
                    startActivity(intent1);
                }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reads the "TreatmentPlay" bundle only for an OK reply to the chooser request, using its
        // getIntervalDay, getPlanDays and getPlanName keys.
        if (resultCode == Activity.RESULT_OK && requestCode == TREAMENT_REQUEST_CODE) {
            Bundle treatmentPlay = data.getBundleExtra("TreatmentPlay");
            intervalDay = treatmentPlay.getInt("getIntervalDay");
            useDay = treatmentPlay.getInt("getPlanDays");
            modelName = treatmentPlay.getString("getPlanName");
            // A fixed non-empty text, so the setting check in dataIsOk passes for a plan made in
            // the chooser.
            setting = "无高级设置";
            if (dataIsOk()) {
                return;
            }
            //保存用户选择信息
            getHttp().savePlan(Integer.valueOf(useDay), modelName, setting, recoveryType, Integer.valueOf(recoveryDay), recoveryName, new RequestListener<RecoveryPlanDTO>() {
                // On success, recoveryDay takes the server's count when present, and the label is
                // redrawn with the intervalDay from the chooser.
                @Override
                public void onSuccess(RecoveryPlanDTO dto) {
                    if (dto.getRecoveredDay() != null) {
                        recoveryDay = dto.getRecoveredDay();
                    }
                    setChoiceData();
                }
            });
        }
    }

    private void setChoiceData() {
        try {
            // A null or empty modelName leaves the label as it was.
            if (!"".equals(modelName) && modelName != null && !StringUtils.isEmpty(modelName)) {
                if (recoveryDay == 0) {
                    // The session total is useDay / intervalDay with integer division. If
                    // intervalDay is 0, the ArithmeticException is caught below and the label
                    // shows the model name alone.
                    tv_treatment.setText(modelName + " (" + recoveryDay + "/" + useDay / intervalDay + "次)");
                } else if (recoveryDay * intervalDay <= useDay) {
                    // For example, useDay 30 and intervalDay 3 give a total of 10, and recoveryDay
                    // 4 (4×3=12≤30) shows "(4/10次)". A recoveryDay of -1 also lands here and shows
                    // "(-1/10次)".
                    tv_treatment.setText(modelName + " (" + recoveryDay + "/" + useDay / intervalDay + "次)");
                } else if (recoveryDay * intervalDay > useDay) {
                    // Past the plan length the done count wraps. With useDay 30, intervalDay 3 and
                    // recoveryDay 12 (36>30), 12 % 10 = 2 shows "(2/10次)". When useDay is less
                    // than intervalDay the total is 0 and the modulo throws.
                    tv_treatment.setText(modelName + " (" + recoveryDay % (useDay / intervalDay) + "/" + useDay / intervalDay + "次)");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception from the division or modulo above leaves just the model name, which
            // still counts as a chosen course on the start click.
            tv_treatment.setText(modelName);
        }

    }


    /**
     * The checks run in order and stop at the first failure. They all show the same toast, so the
     * message does not say which value is missing.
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
        // recoveryType and recoveryName default to "p7", so these two checks fail only when the
        // plan returned them as empty strings.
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
     * 获取当前时间
     */
    private String getNowTime() {
        // Formats today's date in the device's default time zone as year-month-day, using a new
        // formatter on each call.
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDate.format(new Date());
    }
}
