/*
 * Shows one recovery course's plan and progress, and lets the user start treatment, open its
 * records, or pick a new course. On init the fragment adds an image child fragment, then asks the
 * server for the saved plan of type "p5" and, in parallel, for record counts and mode info. When
 * the plan arrives its fields are stored and message 1001 is posted to the handler. The handler
 * then fetches the model list, finds the model whose name matches the plan, takes its interval and
 * renders the label through setChoiceData. Picking a course in RecoveryTreatmentActivity returns
 * through onActivityResult, which saves the plan with SavePlan and renders the label again. All
 * these steps read and write the same plan fields.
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
 * A BaseFragment that supplies its layout through setLayoutId and starts its work from init.
 */
public class MuscleP5Fragment extends BaseFragment {

    /**
     * Passed to startActivityForResult for the course picker; onActivityResult acts only on
     * results carrying this code.
     */
    private static final int TREAMENT_REQUEST_CODE = 1003;
    /**
     * Bound by xUtils from the layout; its text also decides whether a course counts as chosen
     * when start is tapped.
     */
    @ViewInject(R.id.tv_treatment)
    private TextView tv_treatment;
    private boolean isChecked;

    /**
     * -1 means not yet loaded; dataIsOk treats a useDay of -1 as no course chosen.
     */
    private int dayTimes = -1;
    private int useDay = -1;
    private String modelName;
    private String nowTime;
    private int intervalDay;
    private String setting;
    /**
     * Starting type "p5", used for the plan, model, save and image requests; a plan from the
     * server may replace it.
     */
    private String recoveryType = "p5";
    private String recoveryName = "p5";
    /**
     * Stays -1 until the plan or a save reply supplies it, and SavePlan sends whatever value it
     * holds.
     */
    private int recoveryDay = -1;
    private boolean checked;
    /**
     * Recomputed from the label on every start tap.
     */
    private boolean isTreatmented = false;
    /**
     * Record counts filled by getRequest from the records reply.
     */
    private int chcr;
    private int rxzs;
    private int rfby;
    private int zgfj;
    private int chpn;
    private int chhf;
    private int swfkxl;
    private int kfqxl;
    private int times_xbkf;
    private int times_fbkf;
    private int times_pdjkf;
    private int pdjpg;
    private int zdy1;
    private int zdy2;
    private int zdy3;
    private int p1;
    private int p2;
    private String recovery;
    private int p3;
    private int p4;
    private int p5;
    private int p6;
    private int p7;
    private int p8;
    private int p9;
    private int p10;

    @Override
    protected int setLayoutId() {
        // This fragment reuses the P1 layout.
        return R.layout.fragment_muscle_p1;
    }

    @Override
    protected void init() {
        // Runs before getData, so the child fragment always receives the starting recoveryType,
        // not one later set by the server.
        initFragment();
        nowTime = getNowTime();

        // Both requests start at once; getNumData gets a null date.
        getData();
        getNumData(null);
    }

    /**
     * 请求康复方案
     */
    private void getData() {

        getHttp().getPlan(recoveryType, new RequestListener<PlanMessageDTO<RecoveryPlanDTO>>() {
            @Override
            public void onSuccess(PlanMessageDTO<RecoveryPlanDTO> model) {

                // With no plan, every field keeps its default and the label stays empty.
                if (model.getPlan() == null) {
                    return;
                } else {
                    if (model.getPlan() != null) {

                        RecoveryPlanDTO plan = model.getPlan();
                        if (plan.getModelName() != null) {

                            modelName = plan.getModelName();
                        }
                        // Each plan field is copied only when present, so missing values keep
                        // their -1 or "p5" defaults.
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

                        // The model lookup starts only after the plan fields are set, because
                        // matching needs modelName and recoveryType.
                        handler.sendEmptyMessage(1001);
                    }
                }
            }
        });
    }

    /**
     * 请求网络数据
     */
    Handler handler = new Handler() {
        // Created with the no-argument constructor, so it runs on the looper of the thread that
        // built the fragment. writeCommand also posts its delayed writes here.
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1001) {
                getHttp().getModels(recoveryType, new RequestListener<ListModelsMessageDTO<ModelDTO>>() {
                    @Override
                    public void onSuccess(ListModelsMessageDTO<ModelDTO> model) {
                        // Scans every model. For each one whose name equals modelName it stores
                        // that model's interval and renders the label.
                        for (int i = 0; i < model.getModels().size(); i++) {
                            ModelDTO modelDTO = model.getModels().get(i);
                            if (!StringUtils.isEmpty(modelName)) {
                                if (modelName.equals(modelDTO.getName())) {
                                    intervalDay = modelDTO.getIntervalDay();


                                    // A zero interval is skipped here because setChoiceData
                                    // divides useDay by it.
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
     * Only three of these listed IDs have a case below; the other clicks fall through the switch
     * and do nothing.
     */
    @OnClick({2131231075, 2131231069, 2131231070, 2131231071, 2131231028, 2131230942})
    private void onClick(View view) {
        switch (view.getId()) {

            case R.id.ll_btn_start:
                // A non-empty label means a plan was rendered, and that is taken as a chosen
                // course.
                if (!StringUtils.isEmpty(tv_treatment.getText())) {
                    isTreatmented = true;
                } else isTreatmented = false;
                if (isTreatmented) {
                    // dataIsOk returns true when a value is missing, after it has shown a toast,
                    // so the start is cancelled.
                    if (dataIsOk()) {
                        return;
                    }
                    // Sends the full plan to the adjust screen. The model name goes under the key
                    // "modeName" and the caller tag under "Command".
                    Intent intent = new Intent(getContext(), PostpartumAdjustActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("useDay", useDay);
                    bundle.putInt("recoveryDay", recoveryDay);
                    bundle.putString("modeName", modelName);
                    bundle.putString("recoveryType", recoveryType);
                    bundle.putBoolean("isChecked", isTreatmented);
                    bundle.putString("setting", setting);
                    bundle.putInt("dayTimes", dayTimes);
                    bundle.putString("Command", "MuscleP5Fragment");
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                } else {
                    // With no course chosen, only the flag, the type and the caller tag are
                    // passed.
                    Intent intent = new Intent(getContext(), PostpartumAdjustActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isChecked", isTreatmented);
                    bundle.putString("recoveryType", recoveryType);
                    bundle.putString("Command", "MuscleP5Fragment");
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);

                }

                break;
            case R.id.rl_check_record:
                Intent intent2 = new Intent(mActivity, PostpartumLacationRecordActivity.class);
                // The records screen gets a title of "P5" plus a suffix and the type "p5".
                intent2.putExtra("title", "P5" + "记录");
                intent2.putExtra("type", "p5");
                startActivity(intent2);
                break;

            case R.id.rl_recovery_treatment:
                //恢复疗程
                Intent intent = new Intent(getContext(), RecoveryTreatmentActivity.class);
                // The picker gets the current type under "intent_treatmentplay"; its answer comes
                // back to onActivityResult.
                intent.putExtra("intent_treatmentplay", recoveryType);
                startActivityForResult(intent, TREAMENT_REQUEST_CODE);

                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the result code and the request code must match. data is then read without a null
        // check.
        if (resultCode == Activity.RESULT_OK && requestCode == TREAMENT_REQUEST_CODE) {
            //获得方案数据
            Bundle resultBundle = data.getBundleExtra("TreatmentPlay");
            // Takes the interval, total days and plan name chosen in the picker, overwriting the
            // values from the server.
            intervalDay = resultBundle.getInt("getIntervalDay");
            useDay = resultBundle.getInt("getPlanDays");
            modelName = resultBundle.getString("getPlanName");
            // A fixed setting string, so the setting check in dataIsOk passes for a course picked
            // here.
            setting = "无高级设置";
            // The save is skipped, with a toast, if any required plan field is still empty.
            if (dataIsOk()) {
                return;
            }
            SavePlan();


        }
    }

    private void SavePlan() {
        // The server's reply replaces recoveryDay, and the label is then redrawn with the new
        // interval from the picker.
        getHttp().savePlan(useDay, modelName,
                setting, recoveryType,
                recoveryDay, recoveryName
                , new RequestListener<RecoveryPlanDTO>() {
                    @Override
                    public void onSuccess(RecoveryPlanDTO entity) {

                        if (entity.getRecoveredDay() != null) {
                            recoveryDay = entity.getRecoveredDay();
                        }
                        setChoiceData();
                    }

                });
    }

    /**
     * Writes the plan label as "name (done/total次)", where total is useDay / intervalDay with
     * integer division. Example: useDay 28, intervalDay 2 gives 14 sessions, so recoveryDay 3
     * shows "3/14次". Once recoveryDay * intervalDay passes useDay, the count wraps: recoveryDay 16
     * gives 32 > 28, so it shows 16 % 14 = 2, as "2/14次". A zero divisor throws
     * ArithmeticException, which the catch handles by showing the model name alone.
     */
    private void setChoiceData() {
        try {
            // Needs a non-empty model name. Without one the label is left unchanged.
            if (!"".equals(modelName) && null != modelName && !StringUtils.isEmpty(modelName)) {

                // Both of the first two branches draw the same text; only a count past the total
                // uses the modulo form.
                if (recoveryDay == 0) {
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
     * Returns true, after one long toast, at the first missing value: an unset useDay, or an empty
     * model name, type, setting or recovery name.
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
     * 获取当前日期
     *
     * @return
     */
    private String getNowTime() {
        // Gives today's date as year-month-day, stored in nowTime during init.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return sDateFormat.format(new java.util.Date());
    }

    /**
     * 获取运动数据
     *
     * @param model
     */
    private void getRequest(ChestRehabilitationDTO model) {

        // Runs only when the reply has a non-empty days string, so the counters keep their old
        // values otherwise.
        if (model != null && model.getDays() != null && !StringUtils.isEmpty(model.getDays())) {
            ArrayList<String> strings = new ArrayList<>();
            Log.d("hhhh", "onSuccess: " + model.getDays());
            // The days string is comma separated and each entry is split on "-". When the first
            // part is a number above 2000 and the month starts with "0", that zero is dropped, so
            // "year-05-day" becomes "year-5-day". Other entries are kept as they are.
            String[] split = model.getDays().split(",");
            for (int i = 0; i < split.length; i++) {
                String[] split1 = split[i].split("-");
                Log.d("hhhh", "getRequest: " + split[i]);
                if (split1[0] != null && !"".equals(split1[0])) {
                    if (Integer.valueOf(split1[0]) > 2000) {
                        if (split1[1].substring(0, 1).equals("0")) {
                            strings.add(split1[0] + "-" + split1[1].substring(1, 2) + "-" + split1[2]);
                        } else {
                            strings.add(split[i]);
                        }

                    }
                }
                Log.d("hhhh", "strings: " + split[i]);

            }
            // Three counts are added into times_xbkf and three more into times_fbkf.
            chcr = model.getChcr();
            rxzs = model.getRxzs();
            rfby = model.getRfby();
            times_xbkf = chcr + rxzs + rfby;

            zgfj = model.getZgfj();
            chpn = model.getChpn();
            chhf = model.getChhf();
            times_fbkf = zgfj + chpn + chhf;


            p1 = model.getP1();
            p2 = model.getP2();
            p3 = model.getP3();
            p4 = model.getP4();
            p5 = model.getP5();
            p6 = model.getP6();
            p7 = model.getP7();
            p8 = model.getP8();
            p9 = model.getP9();
            p10 = model.getP10();
            zdy1 = model.getZdy1();
            zdy2 = model.getZdy2();
            zdy3 = model.getZdy3();
            // Thirteen counts, p1 to p10 and zdy1 to zdy3, are added into times_pdjkf.
            times_pdjkf = p1 + p2 + p3 + p4 + p5 + p6 + p7 + p8 + p9 + p10 + zdy1 + zdy2 + zdy3;

            pdjpg = model.getPdjpg();


        }
    }

    /**
     * 获取记录数量及模式信息
     *
     * @param date
     */
    private void getNumData(String date) {
        Log.d("hhhh", "inComingData: " + date);
        // Asks for every key in this comma list in a single call; the reply goes to getRequest.
        getHttp().getRecordsHome("chcr,rxzs,rfby,zgfj,chpn,chhf,p1,p2,p3,p4,p5,p6,p7,p8,p9,p10,zdy1,zdy2,zdy3,pdjpg", date,

                new RequestListener<ChestRehabilitationDTO>() {

                    @Override
                    public void onSuccess(ChestRehabilitationDTO model) {

                        getRequest(model);
                    }
                });
        // The days value of mode "PDJ" is stored in swfkxl.
        getHttp().getModeInfo("PDJ", new RequestListener<GetModeInfoDTO>() {
            @Override
            public void onSuccess(GetModeInfoDTO model) {
                if (model.getDays() != null) {
                    swfkxl = model.getDays();
                }
            }
        });
        // The nums value of mode "INITIATIVE" is stored in kfqxl.
        getHttp().getModeInfo("INITIATIVE", new RequestListener<GetModeInfoDTO>() {
            @Override
            public void onSuccess(GetModeInfoDTO model) {
                if (model.getNums() != null) {
                    kfqxl = model.getNums();

                }
            }
        });
    }

    /**
     * 初始化碎片
     */
    private void initFragment() {
        // The image fragment is added into fl_imgs through the child manager, with the current
        // recoveryType as its "type" argument.
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        LactationImagesFragment typeFragment = new LactationImagesFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", recoveryType);
        typeFragment.setArguments(bundle);
        transaction.add(R.id.fl_imgs, typeFragment);
        transaction.commit();
    }

    /**
     * 向蓝牙设备发送指令
     */
    private void writeCommand(final byte[] value, int delay) {
        // When connected, the write is posted to the handler to run after delay milliseconds;
        // otherwise only a log line is written.
        if (BleService.isConnected()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtils.e("");

                    MyApp.getBleService().writeValue(value);

                }
            }, delay);
        } else {
            LogUtils.e("蓝牙未连接");

        }
    }

    /**
     * 发送指令
     */
    private void sendCommand() {
        // The PDJKF command is queued for 300 ms later, while P5 is written at once, so P5 reaches
        // the device first. If the first P5 write returns false it is tried once more.
        writeCommand(Command.PDJKF.PDJKFCommand, 300);

        boolean f = MyApp.getBleService().writeValue(Command.PDJKF.P5Command);
        if (!f) {
            MyApp.getBleService().writeValue(Command.PDJKF.P5Command);
        }
    }

}
