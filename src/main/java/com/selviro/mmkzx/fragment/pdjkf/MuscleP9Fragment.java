/*
 * Shows the user's "p9" recovery plan and launches the screens that start, pick and review it.
 * init adds an image child fragment, then loads the saved plan; handler message 1001 then looks up
 * the plan's model to get its interval and fill the progress label. In parallel, getNumData loads
 * record counters and two mode-info values into fields. The treatment picker returns through
 * onActivityResult, which saves the new plan and refreshes the label. All callbacks and the
 * handler write the same plan fields, such as useDay, modelName and intervalDay, and the label is
 * only correct once intervalDay is non-zero.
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

public class MuscleP9Fragment extends BaseFragment {

    /**
     * Request code for the picker started from the recovery-treatment row; onActivityResult acts
     * only on results carrying this code.
     */
    private static final int TREAMENT_REQUEST_CODE = 1003;


    /**
     * Set from the day count of the "PDJ" mode info; it keeps its previous value when the server
     * returns null.
     */
    private int swfkxl;
    private int kfqxl;
    /**
     * Plan setting text, filled from the saved plan or forced to a fixed non-empty text after a
     * new pick; an empty value makes dataIsOk block the start.
     */
    private String setting;
    /**
     * Days between sessions, used as the divisor in setChoiceData. It is filled by the model
     * lookup or by the picker result, and stays 0 until then.
     */
    private int intervalDay;
    private String modelName;
    private String recoveryType;
    private String recoveryName;
    /**
     * Number of sessions already done; -1 until the plan or savePlan supplies one.
     */
    private int recoveryDay;
    @ViewInject(R.id.cb_ck)
    private CheckBox cb_ck;

    /**
     * Recomputed on each start click from whether the plan label has text, so it reflects only
     * whether setChoiceData has filled tv_treatment.
     */
    private boolean isTreatmented;
    private boolean checked;
    /**
     * Per-item record counters copied from the records response in getRequest; each response
     * overwrites them all.
     */
    private int p1,p2,p3,p4,p5,p6,p7,p8,p9,p10,chcr,rxzs,rfby,zgfj,chpn,chhf,zdy1,zdy2,zdy3,pdjpg;
    private String nowTime;
    /**
     * Group totals computed in getRequest from the counters above.
     */
    private int  times_xbkf, times_fbkf,times_pdjkf;
    private boolean isChecked;
    private String recovery;

    /**
     * Runs on the looper of the thread that builds the fragment. Message 1001 is posted by getData
     * after the plan fields are copied, so the model lookup below sees the plan's recoveryType and
     * modelName.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:

                    getHttp().getModels(recoveryType, new RequestListener<ListModelsMessageDTO<ModelDTO>>() {
                        @Override
                        public void onSuccess(ListModelsMessageDTO<ModelDTO> modelDTO) {
                            // The loop does not break, so if several models share modelName, each
                            // one overwrites intervalDay and the last match wins. A match with
                            // interval 0 leaves the label untouched.
                            for (int i = 0; i < modelDTO.getModels().size(); i++) {
                                ModelDTO modelDTO1 = modelDTO.getModels().get(i);
                                if (!StringUtils.isEmpty(modelName) && modelName.equals(modelDTO1.getName())){
                                    intervalDay = modelDTO1.getIntervalDay();
                                    if (intervalDay != 0){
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
    private int useDay;
    private int dayTimes;
    @ViewInject(R.id.tv_treatment)
    private TextView tv_treatment;

    /**
     * -1 in useDay, dayTimes and recoveryDay marks "no plan yet"; dataIsOk treats useDay == -1 as
     * missing.
     */
    public MuscleP9Fragment() {
        this.useDay = -1;
        this.dayTimes = -1;
        this.recoveryType = "p9";
        this.recoveryName = "p9";
        this.recoveryDay = -1;
        this.isTreatmented = false;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_muscle_p1;
    }

    @Override
    protected void init() {
        // The child fragment is added before the plan request goes out, so it gets the type held
        // at that moment, "p9" on a fresh instance, and not a type loaded later.
        initFragment();
        nowTime = getNowTime();
        this.getData();
        getNumData(null);
    }

    /**
     * Fetches the stored plan for recoveryType. Only non-null fields overwrite the defaults, so a
     * partial plan keeps -1 or the initial names for whatever it omits.
     */
    private void getData() {
        getHttp().getPlan(recoveryType, new RequestListener<PlanMessageDTO<RecoveryPlanDTO>>() {
            @Override
            public void onSuccess(PlanMessageDTO<RecoveryPlanDTO> recoveryPlanDTOPlanMessageDTO) {

                // With no plan the method returns without posting 1001, so the label stays empty
                // and a start click takes the path without a plan.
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
                    // Deferred to the handler so the model lookup runs after all plan fields,
                    // including a possibly changed recoveryType, are set.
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
     * Posts the write ms milliseconds later on the handler when the link is up; otherwise it only
     * logs and the command is dropped.
     */
    private void writeCommand(byte[] command, int ms) {
        if (BleService.isConnected()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtils.e("");
                    MyApp.getBleService().writeValue(command);
                }
            }, ms);
        } else {
            LogUtils.e("蓝牙未连接");
        }

    }

    private void sendCommand() {
        // The first command is scheduled 300 ms ahead while the P9 command is written at once, so
        // P9 goes out before it. A false write result leads to exactly one more P9 attempt.
        writeCommand(Command.PDJKF.PDJKFCommand, 300);
        boolean isWr = MyApp.getBleService().writeValue(Command.PDJKF.P9Command);
        if (!isWr) {
            MyApp.getBleService().writeValue(Command.PDJKF.P9Command);
        }

    }

    private void initFragment() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        LactationImagesFragment lactationImagesFragment = new LactationImagesFragment();
        Bundle bundle = new Bundle();
        // Passes the type under the "type" key as the child fragment's argument.
        bundle.putString("type",recoveryType);
        lactationImagesFragment.setArguments(bundle);
        transaction.add(R.id.fl_imgs, lactationImagesFragment);
        transaction.commit();

    }

    /**
     * Stores counters from a records response. It returns early on a null response or an empty day
     * list, which leaves every counter and total unchanged.
     */
    private void getRequest(ChestRehabilitationDTO chestRehabilitationDTO) {


        if (chestRehabilitationDTO == null || chestRehabilitationDTO.getDays() == null
                || StringUtils.isEmpty(chestRehabilitationDTO.getDays()) ) {
            return;
        }
        ArrayList<String> strings = new ArrayList<>();
        Log.d("hhhh", "onSuccess: "+chestRehabilitationDTO.getDays());
        // Each day entry is split on "-". When the first part is a year above 2000 and the month
        // starts with "0", the leading zero is dropped, so year-0X-day becomes year-X-day. Other
        // entries with such a year are kept as they are.
        String[] split = chestRehabilitationDTO.getDays().split(",");
        for (int i =0;i<split.length;i++) {
            String[] split1 = split[i].split("-");
            Log.d("hhhh", "getRequest: "+split[i]);
            if (split1[0] != null && !"".equals(split1[0]) && Integer.valueOf(split1[0]) > 2000 ) {
                if (split1[1].substring(0,1).equals("0")){
                    strings.add(split1[0] + "-" + split1[1].substring(1,2) + "-" + split1[2]);
                } else {
                    strings.add(split[i]);
                }
            }
            Log.d("hhhh", "strings: "+split[i]);
        }

        // times_xbkf sums chcr, rxzs and rfby; e.g. 2, 1 and 0 give 3.
        chcr = chestRehabilitationDTO.getChcr();
        rxzs = chestRehabilitationDTO.getRxzs();
        rfby = chestRehabilitationDTO.getRfby();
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
        // Sums the ten p counters and the three zdy counters; pdjpg is stored separately and is
        // not part of any total.
        times_pdjkf = p1 + p2 + p3 + p4 + p5 + p6 + p7 + p8 + p9 + p10 + zdy1 + zdy2 + zdy3;
        pdjpg = chestRehabilitationDTO.getPdjpg();
    }

    /**
     * 获取总次数
     */
    private void getNumData(String time) {

        // Comma-separated counter names requested from the server. The three requests below run
        // independently and may finish in any order, each writing only its own fields; init passes
        // a null time.
        String times = "chcr,rxzs,rfby,zgfj,chpn,chhf,p1,p2,p3,p4,p5,p6,p7,p8,p9,p10,zdy1,zdy2,zdy3,pdjpg";
        Log.d("hhhh", "inComingData: "+time);
        //动态获取日历次数
        getHttp().getRecordsHome(times , time, new RequestListener<ChestRehabilitationDTO>() {
            @Override
            public void onSuccess(ChestRehabilitationDTO chestRehabilitationDTO) {

           getRequest(chestRehabilitationDTO);

            }

        });

        // Only a non-null day count replaces swfkxl.
        getHttp().getModeInfo("PDJ", new RequestListener<GetModeInfoDTO>() {
            @Override
            public void onSuccess(GetModeInfoDTO getModeInfoDTO) {
                if (getModeInfoDTO.getDays() != null) {
                    swfkxl = getModeInfoDTO.getDays();
                }
            }
        });

        // Only a non-null count replaces kfqxl.
        getHttp().getModeInfo("INITIATIVE", new RequestListener<GetModeInfoDTO>() {
            @Override
            public void onSuccess(GetModeInfoDTO getModeInfoDTO) {
                if (getModeInfoDTO.getNums() != null) {
                    kfqxl = getModeInfoDTO.getNums();
                }
            }
        });
    }

    @OnClick({2131231075, 2131231069, 2131231070, 2131231071, 2131231028, 2131230942})
    private void onClick(View view) {

        // Three view ids have branches here; any other id in the annotation falls to default and
        // does nothing.
        switch (view.getId()) {
            case R.id.rl_recovery_treatment: {
                Intent intent = new Intent(getContext(), RecoveryTreatmentActivity.class);
                intent.putExtra("intent_treatmentplay", this.recoveryType);
                intent.putExtra("modelName", modelName);
                startActivityForResult(intent, TREAMENT_REQUEST_CODE);
                break;
            }
                // 启动按钮
            case R.id.ll_btn_start:
                // A filled label means a plan was loaded or picked, so the full plan is validated
                // and forwarded; an empty label sends only the type and a false flag.
                if (!StringUtils.isEmpty(tv_treatment.getText())) {
                    isTreatmented = true;
                } else {
                    isTreatmented = false;
                }
                if (isTreatmented){
                    // dataIsOk returns true when a field is missing, after showing a prompt, so
                    // the start is cancelled.
                    if (this.dataIsOk()) {
                        return;
                    }
                    Intent intent = new Intent(getContext(), PostpartumAdjustActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("useDay",useDay);
                    bundle.putInt("recoveryDay",recoveryDay);
                    bundle.putString("modeName",modelName);
                    bundle.putString("recoveryType",recoveryType);
                    bundle.putBoolean("isChecked",isTreatmented);
                    bundle.putString("setting",setting);
                    bundle.putInt("dayTimes",dayTimes);
                    bundle.putString("Command","MuscleP9Fragment");
                    intent.putExtra("bundle",bundle);
                    startActivity(intent);

                } else {
                    Intent intent = new Intent(getContext(), PostpartumAdjustActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isChecked",isTreatmented);
                    bundle.putString("recoveryType",recoveryType);
                    bundle.putString("Command","MuscleP9Fragment");
                    intent.putExtra("bundle",bundle);
                    startActivity(intent);
                }

                break;
            case R.id.rl_check_record:
                // Opens the record list with a fixed title and type "p9", independent of the
                // loaded recoveryType.
                Intent intent1 = new Intent(mActivity, PostpartumLacationRecordActivity.class);
                intent1.putExtra("title", "P9记录");
                intent1.putExtra("type", "p9");
                startActivity(intent1);
                break;
            default:
                break;

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker's result is read only for an OK result with this fragment's request code.
        if (resultCode == Activity.RESULT_OK && requestCode == TREAMENT_REQUEST_CODE) {
            Bundle bundle = data.getBundleExtra("TreatmentPlay");
            // Bundle.getInt yields 0 for a missing key, so a result without the interval leaves
            // intervalDay 0. setChoiceData then divides by zero and falls back to the name alone.
            this.intervalDay = bundle.getInt("getIntervalDay");
            this.useDay = bundle.getInt("getPlanDays");
            this.modelName = bundle.getString("getPlanName");
            // A fixed non-empty setting makes the setting check in dataIsOk pass for every picked
            // plan.
            this.setting = "无高级设置";
            // Saving is skipped when dataIsOk finds a missing field, such as a null plan name from
            // the result.
            if (this.dataIsOk()) {
                return;
            }
            // Saves the picked plan with the current recoveryDay and recoveryName. On success only
            // the recovered day is taken back, and only if non-null, before the label is redrawn.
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

    /**
     * 主页填充选择条件
     */
    private void setChoiceData() {
        // An intervalDay of 0, or a useDay smaller than intervalDay in the modulo branch, throws
        // ArithmeticException. It is caught here, and the label shows the model name alone.
        try {
            if (!"".equals(modelName) && modelName != null && !StringUtils.isEmpty(modelName)) {
                // The label shows done/total sessions with total = useDay / intervalDay. With
                // useDay 28 and intervalDay 2 the total is 14: recoveryDay 0 shows "0/14", and
                // recoveryDay 5 gives 10 ≤ 28 and shows "5/14".
                if (recoveryDay == 0) {
                    tv_treatment.setText(modelName + " (" + recoveryDay + "/" + (useDay / intervalDay) + "次)");
                } else if (recoveryDay * intervalDay <= useDay) {
                    tv_treatment.setText(modelName + " (" + recoveryDay + "/" + useDay / intervalDay + "次)");
                } else if (recoveryDay * intervalDay > useDay) {
                    // Once recoveryDay * intervalDay passes useDay, the count wraps by the total:
                    // recoveryDay 20 gives 40 > 28 and 20 % 14 = 6, so the label shows "6/14".
                    tv_treatment.setText(modelName + " (" + recoveryDay % (useDay / intervalDay) + "/" + useDay / intervalDay + "次)");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            tv_treatment.setText(modelName);
        }


    }

    // 数据不完整时提示选择疗程并返回 true
    private boolean dataIsOk() {


        // The checks run in order and stop at the first missing field; every failure shows the
        // same prompt and returns true.
        if (-1 == this.useDay) {
            ToastTool.showNormalLong(getContext(), "请选择疗程");
            return true;
        } else if (StringUtils.isEmpty(this.modelName)) {
            ToastTool.showNormalLong(getContext(), "请选择疗程");
            return true;
        } else if (StringUtils.isEmpty(this.recoveryType)) {
            ToastTool.showNormalLong(getContext(), "请选择疗程");
            return true;
        } else if (StringUtils.isEmpty(this.setting)) {
            ToastTool.showNormalLong(getContext(), "请选择疗程");
            return true;
        } else if (StringUtils.isEmpty(this.recoveryName)) {
            ToastTool.showNormalLong(getContext(), "请选择疗程");
            return true;
        }
        return false;
    }

    /**
     * 获取当前时间
     */
    private String getNowTime() {
        // Formats today's date as year-month-day with zero-padded month and day, in the device's
        // default time zone; the result is stored in nowTime.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        return formatter.format(curDate);
    }

}
