/*
 * Drives the screen for the plan named "zdy3": init adds an image child fragment, loads the saved
 * plan, and then asks for the model list through the handler to get the interval that
 * setChoiceData uses to show course progress. Separate requests copy record counts and mode info
 * into fields. The start click writes a Bluetooth command and opens the adjust activity, and
 * dataIsOk stops it when a plan value is still unset. Results from the treatment and
 * expert-setting activities are saved back with savePlan.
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

public class MuscleCustom3Fragment extends BaseFragment {
    @ViewInject(R.id.rl_play_time)
    private RelativeLayout rl_play_time;
    @ViewInject(R.id.tv_planTime)
    private TextView tv_planTime;
    @ViewInject(R.id.tv_treatment_title)
    private TextView tv_treatment_title;
    @ViewInject(R.id.tv_treatment)
    private TextView tv_treatment;
    @ViewInject(R.id.tv_early_time_day)
    private TextView tv_early_time_day;
    @ViewInject(R.id.tv_early_time)
    private TextView tv_early_time;
    @ViewInject(R.id.cb_ck)
    private CheckBox cb_ck;
    @ViewInject(R.id.rl_play_time_2)
    private RelativeLayout rl_middle_time;
    @ViewInject(R.id.rl_play_time_3)
    private RelativeLayout rl_later_time;
    @ViewInject(R.id.tv_lately_time_day)
    private TextView tv_middle_time_day;
    @ViewInject(R.id.tv_lately_time)
    private TextView tv_middle_time;
    @ViewInject(R.id.tv_lately_time_day_3)
    private TextView tv_lately_time_day_3;
    @ViewInject(R.id.tv_lately_time_3)
    private TextView tv_later_time;
    /**
     * Counts copied from the record response by getRequest. They stay 0 until that request
     * succeeds with a non-empty days string.
     */
    private int times_xbkf;
    private int times_fbkf;
    private int times_pdjkf;
    private int pdjpg;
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
    private String nowTime;
    /**
     * swfkxl takes the "PDJ" mode's days and kfqxl the "INITIATIVE" mode's nums. Each keeps its
     * previous value when the response field is null.
     */
    private int swfkxl;
    private int kfqxl;

    /**
     * 获取数据
     */
    private void getNumData(String nowTime) {
        Log.d("hhhh", "inComingData: " + nowTime);
        // The three requests are started together and finish in any order. Each writes only its
        // own fields, so none waits on another.
        getHttp().getRecordsHome("chcr,rxzs,rfby,zgfj,chpn,chhf," +
                "p1,p2,p3,p4,p5,p6,p7,p8,p9,p10," +
                ",zdy1,zdy2,zdy3,pdjpg", nowTime, new RequestListener<ChestRehabilitationDTO>() {
            @Override
            public void onSuccess(ChestRehabilitationDTO dto) {

                getRequest(dto);
            }
        });

        getHttp().getModeInfo("PDJ", new RequestListener<GetModeInfoDTO>() {
            @Override
            public void onSuccess(GetModeInfoDTO dto) {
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

    /**
     * Runs only when the response is non-null and its days string is non-empty. Otherwise every
     * counter keeps its old value, including the totals.
     */
    private void getRequest(ChestRehabilitationDTO dto) {

        if (dto != null) {
            if (dto.getDays() != null && !StringUtils.isEmpty(dto.getDays())) {
                ArrayList<String> daysList = new ArrayList<>();
                Log.d("hhhh", "onSuccess: " + dto.getDays());
                // Days arrive as one comma-separated string, and each entry is split on dashes.
                String arrays[] = dto.getDays().split(",");

                for (int i = 0; i < arrays.length; i++) {
                    String strings[] = arrays[i].split("-");
                    Log.d("hhhh", "getRequest: " + arrays[i]);
                    // An entry is kept only when its first dash part is a number above 2000. The
                    // entry must also have at least three dash parts, because the branches below
                    // read parts 1 and 2.
                    if (strings[0] != null && !"".equals(strings[0]) && Integer.valueOf(strings[0]) > 2000) {
                        // A month part that starts with 0 loses that first character, so "05" is
                        // stored as "5". Other entries are added unchanged.
                        if (strings[1].substring(0, 1).equals("0")) {
                            daysList.add(strings[0] + "-" + strings[1].substring(1, 2) + "-" + strings[2]);
                        } else {
                            daysList.add(arrays[i]);
                        }
                    }

                    Log.d("hhhh", "strings: " + arrays[i]);
                }
                chcr = dto.getChcr();
                rxzs = dto.getRxzs();
                rfby = dto.getRfby();
                // Three counts are summed, so chcr 2, rxzs 3 and rfby 1 give times_xbkf 6.
                times_xbkf = chcr + rxzs + rfby;    //畜乳历史累计次数


                zgfj = dto.getZgfj();
                chpn = dto.getChpn();
                chhf = dto.getChhf();

                times_fbkf = zgfj + chpn + chhf;   //腹背历史累计次数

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

                // Thirteen counts are summed: p1 to p10 plus zdy1 to zdy3. If each is 1,
                // times_pdjkf is 13.
                times_pdjkf = p1 + p2 + p3 + p4 + p5 + p6 + p7 + p8 + p9 + p10 + zdy1 + zdy2 + zdy3;
                pdjpg = dto.getPdjpg();
            }


        }


    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_muscle_custom;
    }

    @Override
    protected void init() {
        // The child fragment is added before getData runs, so it always receives the default
        // recoveryType "zdy3" and never a value loaded from the plan.
        initFragment();

        nowTime = getNowTime();
        getData();

        // getNumData is passed null here rather than the nowTime just computed.
        getNumData(null);
    }

    /**
     * -1 marks "not loaded yet". dataIsOk rejects a useDay of -1, but dayTimes and recoveryDay of
     * -1 go into the bundle as they are.
     */
    private int dayTimes = -1;
    private int useDay = -1;
    private String modelName;
    /**
     * These defaults are used until a loaded plan supplies non-null values. recoveryName also
     * names the plan that getData fetches.
     */
    private String recoveryType = "zdy3";
    private String recoveryName = "zdy3";
    private int recoveryDay = -1;
    private String recovery;
    private String setting;


    /**
     * 查询自定义3方案
     */
    private void getData() {
        // Each plan field is copied only when non-null, so missing values keep their defaults. A
        // null plan leaves everything unchanged and no models lookup is posted.
        getHttp().getPlan(recoveryName, new RequestListener<PlanMessageDTO<RecoveryPlanDTO>>() {

            @Override
            public void onSuccess(PlanMessageDTO<RecoveryPlanDTO> responseResult) {
                if (responseResult.getPlan() == null) return;
                if (responseResult.getPlan() != null) {
                    RecoveryPlanDTO plan = responseResult.getPlan();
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
                    // TIME_REQUEST_CODE is the only case handleMessage acts on, so the
                    // models lookup runs only after a plan has loaded.
                    handler.sendEmptyMessage(TIME_REQUEST_CODE);
                }
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * TIME_REQUEST_CODE is a handler message code. TREAMENT_REQUEST_CODE and SETTING_REQUEST_CODE
     * are activity request codes that onActivityResult matches.
     */
    private static final int TIME_REQUEST_CODE = 1001;
    private static final int TIME_REQUEST_CODE_2 = 1002;
    private static final int TIME_REQUEST_CODE_3 = 1004;
    private static final int TREAMENT_REQUEST_CODE = 1003;
    private static final int SETTING_REQUEST_CODE = 1005;

    private boolean isTreatmented = false;


    /**
     * Posts the write to the handler after a delay of i milliseconds when the Bluetooth service
     * reports a connection. When there is no connection, the command is dropped after a log line
     * and nothing is queued.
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

    /**
     * 延迟发送BDJKF命令，并发送自定义命令
     */
    private void sendCommand() {
        // PDJKFCommand is only scheduled here, so SelfCommand, written directly below, goes out
        // before it.
        writeCommand(Command.PDJKF.PDJKFCommand, 300);
        // writeValue returns whether the write was accepted. A false result triggers exactly one
        // more attempt, and the second result is ignored.
        if (!MyApp.getBleService().writeValue(Command.PDJKF.SelfCommand))
            MyApp.getBleService().writeValue(Command.PDJKF.SelfCommand);
    }


    @OnClick({2131231042, 2131231075, 2131231069, 2131231070, 2131231071, 2131231028, 2131230942})
    private void onClick(View view) {
        // Only the four ids in these cases do anything. Other ids in the @OnClick list fall
        // through the switch.
        switch (view.getId()) {
            case R.id.rl_check_record:
                Intent mintent = new Intent(mActivity, PostpartumLacationRecordActivity.class);
                // The record screen is opened for the "zdy3" type under a fixed title.
                mintent.putExtra("title", "自定义3记录");
                mintent.putExtra("type", "zdy3");
                startActivity(mintent);
                break;
            case R.id.rl_expert_setting:

                Intent intent1 = new Intent(getContext(), MuscleExpertSettingActivity.class);
                // Flag 3 and the current setting go to the expert screen. Its result comes back
                // through onActivityResult under SETTING_REQUEST_CODE.
                intent1.putExtra("flag", 3);
                intent1.putExtra("setting", setting);
                startActivityForResult(intent1, SETTING_REQUEST_CODE);
                break;
            case R.id.ll_btn_start:

                // This command is written before any checks, so it is sent even when dataIsOk then
                // blocks the screen.
                MyApp.getBleService().writeValue(Command.PDJKF.SELFSETTING3);
                // A non-empty treatment label counts as having a chosen treatment. The label is
                // filled only by setChoiceData, so this depends on a model and interval having
                // loaded.
                if (!StringUtils.isEmpty(tv_treatment.getText())) {
                    isTreatmented = true;
                } else {
                    isTreatmented = false;
                }
                if (isTreatmented == true) {
                    // dataIsOk returns true when a value is missing and it has already shown a
                    // toast, so the click ends here.
                    if (dataIsOk()) return;
                    Intent intent = new Intent(getContext(), PostpartumAdjustActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("useDay", useDay);
                    bundle.putInt("recoveryDay", recoveryDay);
                    bundle.putString("modeName", modelName);
                    bundle.putString("recoveryType", recoveryType);
                    bundle.putBoolean("isChecked", isTreatmented);
                    bundle.putString("setting", setting);
                    bundle.putInt("dayTimes", dayTimes);
                    bundle.putString("Command", "MuscleCustom3Fragment");
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                } else {
                    // With no treatment shown, the adjust screen gets only the checked flag,
                    // recoveryType and the caller tag, with none of the plan values.
                    Intent intent = new Intent(getContext(), PostpartumAdjustActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isChecked", isTreatmented);
                    bundle.putString("recoveryType", recoveryType);
                    bundle.putString("Command", "MuscleCustom3Fragment");
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                }


                break;
            case R.id.rl_recovery_treatment:
                Intent intent = new Intent(getContext(), RecoveryTreatmentActivity.class);
                // The current recoveryType is passed so the treatment screen can offer choices.
                // The chosen plan comes back under TREAMENT_REQUEST_CODE.
                intent.putExtra("intent_treatmentplay", recoveryType);
                startActivityForResult(intent, TREAMENT_REQUEST_CODE);
                break;
        }
    }

    private void initFragment() {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        LactationImagesFragment fragment = new LactationImagesFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", recoveryType);
        fragment.setArguments(bundle);
        fragmentTransaction.add(R.id.fl_imgs, fragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. Cancelled or other results leave every field unchanged.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case TREAMENT_REQUEST_CODE:
                        // The returned bundle supplies the interval, the day count and the plan
                        // name. data and the bundle are used without null checks.
                        Bundle bundle = data.getBundleExtra("TreatmentPlay");
                        intervalDay = bundle.getInt("getIntervalDay");
                        useDay = bundle.getInt("getPlanDays");
                        modelName = bundle.getString("getPlanName");
                        // Choosing a new treatment clears the stored expert setting before the
                        // plan is saved.
                        setting = "";
                        // The plan is saved with the new values. The response's recovered day then
                        // replaces recoveryDay when present, and the label is redrawn with the new
                        // interval.
                        getHttp().savePlan(useDay, modelName, setting, recoveryType, recoveryDay, recoveryName, new RequestListener<RecoveryPlanDTO>() {
                            @Override
                            public void onSuccess(RecoveryPlanDTO responseResult) {
                                if (responseResult.getRecoveredDay() != null) {
                                    recoveryDay = responseResult.getRecoveredDay();
                                }
                                setChoiceData();

                            }
                        });

                        break;
                    case SETTING_REQUEST_CODE:
                        setting = data.getStringExtra("setting");
                        // An empty setting shows a toast and returns before savePlan, so the
                        // server keeps its previous setting. The field has already been
                        // overwritten with the empty value.
                        if (StringUtils.isEmpty(setting)) {
                            ToastTool.showNormalLong(getContext(), "请选择高级设置");
                            return;
                        }
                        getHttp().savePlan(useDay, modelName, setting, recoveryType, recoveryDay, recoveryName, new RequestListener<RecoveryPlanDTO>() {
                            @Override
                            public void onSuccess(RecoveryPlanDTO responseResult) {
                            }
                        });
                        break;
                }
        }
    }

    /**
     * Divisor for the progress total in setChoiceData. It is set either from the treatment result
     * bundle or from a model in the models list whose name matches.
     */
    private int intervalDay;

    /**
     * The handler is built on the thread that creates the fragment. That thread also runs the
     * delayed Bluetooth writes posted by writeCommand.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TIME_REQUEST_CODE:
                    getHttp().getModels(recoveryType, new RequestListener<ListModelsMessageDTO<ModelDTO>>() {
                        @Override
                        public void onSuccess(ListModelsMessageDTO<ModelDTO> responseResult) {
                            // Every model is scanned, and each one whose name equals modelName
                            // sets intervalDay, so if several match, the last match wins.
                            for (int i = 0; i < responseResult.getModels().size(); i++) {
                                ModelDTO modelDTO = responseResult.getModels().get(i);
                                if (StringUtils.isEmpty(modelName) == false && modelName.equals(modelDTO.getName())) {
                                    intervalDay = modelDTO.getIntervalDay();
                                    // A zero interval skips the label update, which avoids the
                                    // division in setChoiceData.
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

    /**
     * Shows "name (done/total次)" with total = useDay / intervalDay. With useDay 28 and intervalDay
     * 2 the total is 14: recoveryDay 0 gives "(0/14次)", 5 gives "(5/14次)" since 10 <= 28, and 20
     * gives "(6/14次)" since 40 > 28 and 20 % 14 = 6. An intervalDay of 0 throws
     * ArithmeticException, and the catch shows the model name alone.
     */
    private void setChoiceData() {
        try {
            // Returns without touching the label when no model name is known, so earlier text
            // stays on screen.
            if ("" == modelName || modelName == null || StringUtils.isEmpty(modelName)) {
                return;
            } else {
                if (recoveryDay == 0) {
                    tv_treatment.setText(modelName + " (" + recoveryDay + "/" + (useDay / intervalDay) + "次)");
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
     * 判断参数是否存在异常
     */
    private boolean dataIsOk() {
        // Checks run in this order and only the first failure is reported. For example, with
        // useDay still -1, only the "请选择疗程2" toast appears even if modelName is also empty.
        if (-1 == useDay) {
            ToastTool.showNormalLong(getContext(), "请选择疗程2");
            return true;
        } else if (StringUtils.isEmpty(modelName)) {
            ToastTool.showNormalLong(getContext(), "请选择疗程3");
            return true;
        } else if (StringUtils.isEmpty(recoveryType)) {
            ToastTool.showNormalLong(getContext(), "请选择疗程4");
            return true;
        } else if (StringUtils.isEmpty(recoveryName)) {
            ToastTool.showNormalLong(getContext(), "请选择疗程7");
            return true;
        }
        return false;
    }

    private boolean checked = false;

    private boolean isChecked = false;


    /**
     * Formats the current time as year-month-day with a zero-padded month and day, using the
     * device's default time zone.
     */
    private String getNowTime() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(System.currentTimeMillis());
        return format.format(date);
    }
}
