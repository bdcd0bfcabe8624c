/*
 * A screen that shows the currently chosen course as a name with a session count, lets the user
 * open settings, course and record screens, and starts a session screen with the plan data. On
 * init it adds an image child fragment, stores today's date, requests the saved plan and requests
 * several record counts. A plan response posts a message to the handler, which looks up the model
 * list for recoveryType; when a model matches modelName it stores intervalDay and renders the
 * count. The plan fields (useDay, recoveryDay, modelName, intervalDay, setting) are shared:
 * network callbacks and onActivityResult write them, and setChoiceData and the start click read
 * them.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.StringUtils;
import com.selviro.mmkzx.MyApp;
import com.selviro.mmkzx.R;
import com.selviro.mmkzx.activity.MuscleExpertSettingActivity;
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
 * 功能：盆底肌康复-自定义模式
 */
public class MuscleCustomFragment extends BaseFragment {

    /**
     * Request codes for child screens; 1001 also serves as the Handler message code that triggers
     * the model lookup, and 1003 and 1005 are the codes matched in onActivityResult.
     */
    private static final int TIME_REQUEST_CODE = 1001;
    private static final int TIME_REQUEST_CODE_2 = 1002;
    private static final int TREAMENT_REQUEST_CODE = 1003;
    private static final int TIME_REQUEST_CODE_3 = 1004;
    private static final int SETTING_REQUEST_CODE = 1005;

    @ViewInject(R.id.rl_play_time)
    private RelativeLayout rl_play_time;
    @ViewInject(R.id.rl_play_time_2)
    private RelativeLayout rl_middle_time;
    @ViewInject(R.id.rl_play_time_3)
    private RelativeLayout rl_later_time;
    @ViewInject(R.id.tv_early_time)
    private TextView tv_early_time;
    @ViewInject(R.id.tv_lately_time)
    private TextView tv_middle_time;
    @ViewInject(R.id.tv_lately_time_day)
    private TextView tv_middle_time_day;

    @ViewInject(R.id.tv_lately_time_3)
    private TextView tv_later_time;

    @ViewInject(R.id.cb_ck)
    private CheckBox cb_ck;
    @ViewInject(R.id.tv_treatment_title)
    private TextView tv_treatment_title;
    @ViewInject(R.id.tv_treatment)
    private TextView tv_treatment;

    @ViewInject(R.id.tv_lately_time_day_3)
    private TextView tv_lately_time_day_3;

    @ViewInject(R.id.tv_early_time_day)
    private TextView tv_early_time_day;

    @ViewInject(R.id.tv_planTime)
    private TextView tv_planTime;

    /**
     * Totals that getRequest computes by summing the per-type counts below.
     */
    private int times_xbkf;
    private int times_fbkf;
    private int times_pdjkf;

    private int chcr;
    private int rxzs;
    private int rfby;


    private int zgfj;
    private int chpn;
    private int chhf;

    /**
     * Per-type counts copied from the records response; getRequest adds these ten and the three
     * zdy counts into times_pdjkf.
     */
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

    private int zdy1;//自定义1
    private int zdy2;//自定义2
    private int zdy3;//自定义3
    private int pdjpg;//盆底肌评估

    /**
     * Filled only by the two getModeInfo callbacks in getNumData.
     */
    private int swfkxl;
    private int kfqxl;
    /**
     * Days per session, used as the divisor in setChoiceData; set from the matching model or from
     * the course screen's result.
     */
    private int intervalDay;


    /**
     * The value -1 marks "not loaded yet"; dataIsOk treats a useDay of -1 as no course chosen.
     */
    private int dayTimes = -1;
    private int useDay = -1;
    private String modelName;
    /**
     * Both default to "zdy1": getData asks for the plan by recoveryName, and a plan response may
     * replace either value.
     */
    private String recoveryType = "zdy1";
    private String recoveryName = "zdy1";
    private int recoveryDay = -1;
    private String setting;
    /**
     * Set once in init, in yyyy-MM-dd form.
     */
    private String nowTime;
    private boolean checked;
    private boolean isChecked;
    /**
     * Recomputed on every start click from whether tv_treatment has text.
     */
    private boolean isTreatmented = false;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_muscle_custom;
    }

    @Override
    protected void init() {
        // initFragment runs before the plan arrives, so the child fragment always receives the
        // default recoveryType "zdy1".
        initFragment();
        nowTime = getNowTime();
        getData();
        // Passes null as the second argument of getRecordsHome.
        getNumData(null);
    }

    /**
     * Copies only the non-null plan fields over the current values; a null plan keeps the defaults
     * and skips the model lookup.
     */
    private void getData() {
        getHttp().getPlan(recoveryName, new RequestListener<PlanMessageDTO<RecoveryPlanDTO>>() {
            @Override
            public void onSuccess(PlanMessageDTO<RecoveryPlanDTO> data) {
                if (data.getPlan() == null) {
                    return;
                }
                if (data.getPlan() != null) {
                    RecoveryPlanDTO recoveryPlanDTO = data.getPlan();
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
                    // The model lookup is started only after all plan fields are stored, so the
                    // handler reads the new recoveryType and modelName.
                    handler.sendEmptyMessage(TIME_REQUEST_CODE);
                }
            }
        });
    }

    /**
     * Built with the no-argument constructor, so it runs on the Looper of the thread that creates
     * the fragment; it also runs the delayed BLE writes.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TIME_REQUEST_CODE:
                    getHttp().getModels(recoveryType, new RequestListener< ListModelsMessageDTO< ModelDTO > >() {
                        @Override
                        public void onSuccess(ListModelsMessageDTO< ModelDTO > data) {
                            // Scans every model and stops at none; each model whose name equals
                            // modelName overwrites intervalDay.
                            for (int i = 0; i < data.getModels().size(); i++) {
                                ModelDTO modelDTO = data.getModels().get(i);
                                // The isEmpty check keeps a null modelName from reaching equals.
                                if (!StringUtils.isEmpty(modelName) && modelName.equals(modelDTO.getName())) {
                                    // 获取间隔天数
                                    intervalDay = modelDTO.getIntervalDay();
                                    // A zero interval would make setChoiceData divide by zero, so
                                    // the text is left unchanged in that case.
                                    if (intervalDay != 0) {
                                        setChoiceData();
                                    }
                                }
                            }
                        }
                    });
                    break;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Schedules the write timeout milliseconds later on the handler; when BLE is not connected, it
     * only logs and sends nothing.
     */
    private void writeCommand(final byte[] command, int timeout) {
        if (BleService.isConnected()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtils.e("");
                    MyApp.getBleService().writeValue(command);
                }
            }, timeout);


        } else {
            LogUtils.e("蓝牙未连接");
        }
    }

    private void sendCommand() {
        // The command block is queued for 300 ms later while SelfCommand is written at once, so
        // SelfCommand reaches the device first.
        writeCommand(Command.PDJKF.PDJKFCommand, 300);
        // When the first write returns false, SelfCommand is written one more time, and that
        // result is not checked.
        if (!MyApp.getBleService().writeValue(Command.PDJKF.SelfCommand)) {
            MyApp.getBleService().writeValue(Command.PDJKF.SelfCommand);
        }
    }

    /**
     * @description 初始化Fragment内容
     */
    private void initFragment() {
        FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
        LactationImagesFragment lactationImagesFragment = new LactationImagesFragment();
        Bundle bundle = new Bundle();
        // The child fragment reads its image type from this "type" argument.
        bundle.putString("type", recoveryType);
        lactationImagesFragment.setArguments(bundle);
        fragmentTransaction.add(R.id.fl_imgs, lactationImagesFragment);
        fragmentTransaction.commit();
    }

    /**
     * Splits the comma-separated days into parts and splits each part on "-"; when the first field
     * parses above 2000 and the second field starts with "0", that zero is dropped, so a month
     * "05" becomes "5" and the rest is kept. Counts are copied only when the days string is
     * non-empty.
     */
    private void getRequest(ChestRehabilitationDTO data) {
        if (data != null && data.getDays() != null && !StringUtils.isEmpty(data.getDays())) {
            ArrayList< String > list = new ArrayList< String >();
            String[] split = data.getDays().split(",");
            for (int i = 0; i < split.length; i++) {
                String[] split2 = split[i].split("-");
                if (split2[0] != null && !"".equals(split2[0])) {
                    if (Integer.valueOf(split2[0]) > 2000) {
                        if (split2[1].substring(0, 1).equals("0")) {
                            list.add(split2[0] + '-' + split2[1].substring(1, 2) + '-' + split2[2]);
                        } else {
                            list.add(split[i]);
                        }
                    }
                }
            }

            chcr = data.getChcr();
            rxzs = data.getRxzs();
            rfby = data.getRfby();
            // For example, chcr 2, rxzs 1 and rfby 0 give times_xbkf 3.
            times_xbkf = chcr + rxzs + rfby;

            zgfj = data.getZgfj();
            chpn = data.getChpn();
            chhf = data.getChhf();
            times_fbkf = zgfj + chpn + chhf;

            p1 = data.getP1();
            p2 = data.getP2();
            p3 = data.getP3();
            p4 = data.getP4();
            p5 = data.getP5();
            p6 = data.getP6();
            p7 = data.getP7();
            p8 = data.getP8();
            p9 = data.getP9();
            p10 = data.getP10();
            zdy1 = data.getZdy1();
            zdy2 = data.getZdy2();
            zdy3 = data.getZdy3();
            // Thirteen counts are added here; pdjpg is stored on its own and not included.
            times_pdjkf = p1 + p2 + p3 + p4 + p5 + p6 + p7 + p8 + p9 + p10 + zdy1 + zdy2 + zdy3;
            pdjpg = data.getPdjpg();//盆底肌评估
        }

    }

    /**
     * Fires three independent requests; their callbacks can finish in any order, and each writes
     * only its own fields.
     */
    private void getNumData(String inComingData) {
        Log.d("hhhh", "inComingData: " + inComingData);
        getHttp().getRecordsHome("chcr,rxzs,rfby,zgfj,chpn,chhf,p1,p2,p3,p4,p5,p6,p7,p8,p9,p10,,zdy1,zdy2,zdy3,pdjpg", inComingData, new RequestListener< ChestRehabilitationDTO >() {
            @Override
            public void onSuccess(ChestRehabilitationDTO data) {
                getRequest(data);
            }
        });
        getHttp().getModeInfo("PDJ", new RequestListener< GetModeInfoDTO >() {
            @Override
            public void onSuccess(GetModeInfoDTO data) {
                // Stores nums only when the response has a days value.
                if (data.getDays() != null) {
                    swfkxl = data.getNums();
                }
            }
        });
        getHttp().getModeInfo("INITIATIVE", new RequestListener< GetModeInfoDTO >() {
            @Override
            public void onSuccess(GetModeInfoDTO data) {
                if (data.getNums() != null) {
                    kfqxl = data.getNums();
                }
            }
        });
    }

    /**
     * Bound by the xUtils annotation to seven views; the three play-time views have no case and
     * fall to default.
     */
    @OnClick({R.id.rl_expert_setting, R.id.rl_recovery_treatment, R.id.rl_play_time, R.id.rl_play_time_2, R.id.rl_play_time_3, R.id.rl_check_record, R.id.ll_btn_start})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_check_record:// 点击 查看记录 跳转到记录界面
                Intent checkRecordIntent = new Intent(mActivity, PostpartumLacationRecordActivity.class);
                // The record screen always gets the "zdy1" title and type, whatever recoveryType
                // holds.
                checkRecordIntent.putExtra("title", "自定义1记录");
                checkRecordIntent.putExtra("type", "zdy1");
                startActivity(checkRecordIntent);
                break;

            case R.id.rl_expert_setting: // 点击 专家设置 跳转到专家界面
                Intent ExpertIntent = new Intent(getContext(), MuscleExpertSettingActivity.class);
                // Passes the current setting so the settings screen can show it; its reply is
                // handled under SETTING_REQUEST_CODE.
                ExpertIntent.putExtra("flag", 1);
                ExpertIntent.putExtra("setting", setting);
                startActivityForResult(ExpertIntent, SETTING_REQUEST_CODE);
                break;

            case R.id.rl_recovery_treatment: // 点击 康复疗程 跳转到疗程界面
                Intent getTreatmentIntent = new Intent(getContext(), RecoveryTreatmentActivity.class);
                getTreatmentIntent.putExtra("intent_treatmentplay", recoveryType);
                startActivityForResult(getTreatmentIntent, TREAMENT_REQUEST_CODE);
                break;

            case R.id.ll_btn_start: //开始锻炼

                // Written on every start click, before the course check.
                MyApp.getBleService().writeValue(Command.PDJKF.SELFSETTING1);

                // A course counts as chosen only when tv_treatment shows text, which only
                // setChoiceData writes.
                if (!StringUtils.isEmpty(tv_treatment.getText())) {
                    isTreatmented = true;
                } else {
                    isTreatmented = false;
                }

                if (isTreatmented) {
                    // dataIsOk returns true when a field is missing; it has already shown a toast,
                    // so the click ends here.
                    if (dataIsOk()) return;
                    Intent intentTo = new Intent(getContext(), PostpartumAdjustActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("useDay", useDay);
                    bundle.putInt("recoveryDay", recoveryDay);
                    bundle.putString("modeName", modelName);
                    bundle.putString("recoveryType", recoveryType);
                    bundle.putBoolean("isChecked", isTreatmented);
                    bundle.putString("setting", setting);
                    bundle.putInt("dayTimes", dayTimes);
                    bundle.putString("Command", "MuscleCustomFragment");
                    intentTo.putExtra("bundle", bundle);
                    startActivity(intentTo);
                } else {
                    // Without a course, the session screen gets only isChecked false, recoveryType
                    // and the Command tag, and none of the plan values.
                    Intent intentTo = new Intent(getContext(), PostpartumAdjustActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isChecked", isTreatmented);
                    bundle.putString("recoveryType", recoveryType);
                    bundle.putString("Command", "MuscleCustomFragment");
                    intentTo.putExtra("bundle", bundle);
                    startActivity(intentTo);
                }


                break;

            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled screens change nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SETTING_REQUEST_CODE:
                    // Only an OK result reaches here, so data is expected to be present.
                    String newSetting = data.getStringExtra("setting");
                    // An empty setting shows a prompt and skips the save, keeping the previous
                    // value.
                    if (StringUtils.isEmpty(newSetting)) {
                        ToastTool.showNormalLong(getContext(), "请选择高级设置");
                        return;
                    }
                    setting = newSetting;

                    // Saves the full plan with the new setting; the response is ignored and the
                    // displayed text is not refreshed.
                    getHttp().savePlan(useDay, modelName, setting, recoveryType, recoveryDay, recoveryName, new RequestListener
                            < RecoveryPlanDTO >() {
                        @Override
                        public void onSuccess(RecoveryPlanDTO data) {

                        }
                    });
                    break;
                case TREAMENT_REQUEST_CODE:
                    // The course screen returns its choice in the "TreatmentPlay" bundle:
                    // interval, total days and plan name.
                    Bundle TreatmentPage = data.getBundleExtra("TreatmentPlay");
                    intervalDay = TreatmentPage.getInt("getIntervalDay");
                    useDay = TreatmentPage.getInt("getPlanDays");
                    modelName = TreatmentPage.getString("getPlanName");
                    // A new course clears the advanced setting before it is saved.
                    setting = "";
                    getHttp().savePlan(useDay, modelName, setting, recoveryType, recoveryDay, recoveryName, new
                            RequestListener< RecoveryPlanDTO >() {
                                @Override
                                public void onSuccess(RecoveryPlanDTO data) {

                                    // The saved plan's recovered-day count replaces the local one
                                    // before the text is redrawn with the new interval.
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
     * @description 进行数据的处理显示
     * modelName	模式名称
     * recoveryDay	当前已恢复天数
     * useDay	总共需要恢复天数
     */
    private void setChoiceData() {
        // With useDay 30 and intervalDay 3 the course has 30 / 3 = 10 sessions; recoveryDay 4
        // shows "4/10次", and recoveryDay 12 (12 * 3 = 36 > 30) wraps to 12 % 10 = 2 and shows
        // "2/10次". An intervalDay of 0 throws ArithmeticException, which the catch handles by
        // showing the model name alone.
        try {
            // A null or empty modelName leaves the text unchanged.
            if ("".equals(modelName) || modelName == null || StringUtils.isEmpty(modelName)) return;
            // Zero recovered days and a count still within the course both show recoveryDay over
            // useDay / intervalDay.
            if (recoveryDay == 0) {
                tv_treatment.setText(modelName + " (" + recoveryDay + "/" + useDay / intervalDay + "次)");
            } else if (recoveryDay * intervalDay <= useDay) {
                tv_treatment.setText(modelName + " (" + recoveryDay + "/" + useDay / intervalDay + "次)");
            } else if (recoveryDay * intervalDay > useDay) {
                // Past the course length, the count wraps with the modulus; a useDay shorter than
                // intervalDay makes the divisor 0 and falls to the catch.
                tv_treatment.setText(modelName + " (" + recoveryDay % (useDay / intervalDay) + "/" + useDay / intervalDay
                        + "次)");
            }
        } catch (Exception e) {
            e.printStackTrace();
            tv_treatment.setText(modelName);
        }
    }

    /**
     * Returns true when the plan is incomplete, after showing the same prompt for each case;
     * checks run in order, and the first failure wins.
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
        } else if (StringUtils.isEmpty(recoveryName)) {
            ToastTool.showNormalLong(getContext(), "请选择疗程");
            return true;
        }
        return false;
    }

    /**
     * @description 获取当前时间
     */
    private String getNowTime() {
        // Uses the device's default time zone and locale; a new formatter is built on each call.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        return df.format(new Date());
    }
}
