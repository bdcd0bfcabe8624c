/*
 * Shows the current recovery plan and its progress for one chest program type, and opens the
 * screens that adjust, record or choose a treatment. init adds an image child fragment, then
 * getData loads the saved plan and posts a message to the handler. The handler looks up the
 * matching model's interval days, and setChoiceData draws the progress label from them. Picking a
 * treatment comes back through onActivityResult, which saves the plan and redraws the label.
 * getNumData separately loads per-mode training counts and two mode settings into fields.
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

public class Chcr2Fragment extends BaseFragment {
    @ViewInject(R.id.tv_treatment)
    private TextView tv_treatment;
    /**
     * 疗程间隔天数
     */
    private int intervalDay;
    /**
     * The handler's message code, sent once a plan has loaded, that starts the model lookup.
     */
    private static final int TIME_REQUEST_CODE = 1001;
    private static final int TIME_REQUEST_CODE_2 = 1002;
    /**
     * Request code for RecoveryTreatmentActivity; onActivityResult only acts on results carrying
     * it.
     */
    private static final int TREAMENT_REQUEST_CODE = 1003;
    @ViewInject(R.id.cb_ck)
    private CheckBox cb_ck;
    private ArrayList<String> imgsUrls;
    private String nowTime;
    /**
     * -1 means the plan did not supply the value; it is passed on unchanged in the start bundle.
     */
    private int dayTimes = -1;
    /**
     * -1 marks "no plan duration yet"; dataIsOk rejects it, so the start button and treatment
     * result stop there.
     */
    private int useDay = -1;
    private String modelName;
    /**
     * Starts as "chcr2" and may be replaced by the plan. It is sent to the child fragment,
     * getModels, savePlan and the launched screens.
     */
    private String recoveryType = "chcr2";
    private String recoveryName = "chcr2";
    private int recoveryDay = -1;
    private String setting;
    /**
     * Training counts and their per-area totals, filled by getRequest; they stay 0 until a reply
     * with a non-empty days string arrives.
     */
    private int chcr, rxzs, rfby, chcr2, chcr3, rxgbt, times_xbkf, zgfj, chpn, chhf, times_fbkf;
    private int p1, p2, p3, p4, p5, p6, zdy1, zdy2, zdy3, times_pdjkf, pdjpg;
    /**
     * Filled from the "PDJ" mode info's days value.
     */
    private int swfkxl;
    /**
     * Filled from the "INITIATIVE" mode info's nums value.
     */
    private int kfqxl;
    @Override
    protected int setLayoutId() {
        return R.layout.fragment_lactation;
    }

    @Override
    protected void init() {
        // initFragment runs first, so the child fragment gets the initial recoveryType, not one
        // read from the plan.
        initFragment();
        nowTime = getNowTime();
        getData();
        getNumData(null);
    }

    private void getData() {
        // 获取当前治疗
        getHttp().getPlan(recoveryType, new RequestListener<PlanMessageDTO<RecoveryPlanDTO>>() {
            @Override
            public void onSuccess(PlanMessageDTO<RecoveryPlanDTO> modeInfoPlanMessageDTO) {
                // With no plan, nothing is copied and no model lookup is posted, so the label
                // keeps its layout text.
                if (modeInfoPlanMessageDTO.getPlan() == null) {
                    return;
                }
                if (modeInfoPlanMessageDTO.getPlan() != null) {
                    RecoveryPlanDTO recoveryPlanDTO = modeInfoPlanMessageDTO.getPlan();
                    // Each field is copied only when non-null, so a missing value keeps its
                    // default (-1, null or "chcr2").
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
                    // The model lookup is started from the handler, not inside this callback, and
                    // it reads the fields set above.
                    handler.sendEmptyMessage(TIME_REQUEST_CODE);
                }
            }
        });
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == TIME_REQUEST_CODE) {
                //获取模式信息
                getHttp().getModels(recoveryType.toUpperCase(), new RequestListener<ListModelsMessageDTO<ModelDTO>>() {
                    @Override
                    public void onSuccess(ListModelsMessageDTO<ModelDTO> listModelsMessageDTO) {
                        // Every model whose name equals modelName sets intervalDay, so with
                        // duplicate names the last match wins. A zero interval skips
                        // setChoiceData, which divides by it.
                        for (int i = 0; i < listModelsMessageDTO.getModels().size(); i++) {
                            ModelDTO modelDTO = listModelsMessageDTO.getModels().get(i);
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
     * Posts the write to the handler after dur milliseconds if the BLE service reports a
     * connection; otherwise it only logs.
     */
    private void writeCommand(final byte[] command, int dur) {
        if (BleService.isConnected()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtils.e("");
                    MyApp.getBleService().writeValue(command);
                }
            }, dur);
        } else {
            LogUtils.e("蓝牙未连接");
        }
    }


    private void sendCommand() {
        // The XBKF command is delayed 300 ms while CHCR is written at once, so CHCR reaches the
        // device first.
        writeCommand(Command.XBKF.XBKFCommand, 300);
        boolean result = MyApp.getBleService().writeValue(Command.XBKF.CHCRCommand);
        // A failed CHCR write is retried once, and the second result is not checked.
        if (!result) {
            MyApp.getBleService().writeValue(Command.XBKF.CHCRCommand);
        }
    }


    /**
     * 添加图片子页面
     */
    private void initFragment() {
        // The image fragment goes into fl_imgs, with the type passed under the "type" argument.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        LactationImagesFragment fragment = new LactationImagesFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", recoveryType);
        fragment.setArguments(bundle);
        transaction.add(R.id.fl_imgs, fragment);
        transaction.commit();
    }


    /**
     * Parses the reply's comma-separated "year-month-day" entries. Entries with a year above 2000
     * are kept, and a month with a leading zero has it dropped (yyyy-0M-dd becomes yyyy-M-dd). The
     * counts are only read when days is non-empty.
     */
    private void getRequest(ChestRehabilitationDTO t) {
        if (t != null) {
            if (t.getDays() != null && !StringUtils.isEmpty(t.getDays())) {
                ArrayList<String> strings = new ArrayList<>();
                Log.d("hhhh", "onSuccess: " + t.getDays());
                String[] split = t.getDays().split(",");
                for (int i = 0; i < split.length; i++) {
                    String[] split1 = split[i].split("-");
                    Log.d("hhhh", "getRequest: " + split[i]);
                    if (split1[0] != null && !"".equals(split1[0])) {
                        // Integer.valueOf needs a numeric year part, and the month and day are
                        // read from parts 1 and 2.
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
                //胸部康复受训次数
                chcr = t.getChcr();
                rxzs = t.getRxzs();
                rfby = t.getRfby();
                chcr2 = t.getChcr2();
                chcr3 = t.getChcr3();
                rxgbt = t.getRxgbt();
                // Chest total is the sum of six mode counts, e.g. chcr 2 and rxzs 1 with the rest
                // 0 gives 3.
                times_xbkf = chcr + chcr2 + chcr3 + rxgbt + rxzs + rfby;

                zgfj = t.getZgfj();
                chpn = t.getChpn();
                chhf = t.getChhf();
                // Abdominal total covers zgfj, chpn and chhf only.
                times_fbkf = zgfj + chpn + chhf;

                //盆底肌康复受训次数
                p1 = t.getP1();
                p2 = t.getP2();
                p3 = t.getP3();
                p4 = t.getP4();
                p5 = t.getP5();
                p6 = t.getP6();
                zdy1 = t.getZdy1();
                zdy2 = t.getZdy2();
                zdy3 = t.getZdy3();
                // Pelvic-floor total adds the six P modes and the three zdy modes.
                times_pdjkf = p1 + p2 + p3 + p4 + p5 + p6 + zdy1 + zdy2 + zdy3;

                pdjpg = t.getPdjpg();
            }
        }
    }

    private void getNumData(String inComingData) {
        Log.d("hhhh", "inComingData: " + inComingData);
        // Asks for record counts of every listed mode code in one request; init passes null for
        // inComingData.
        getHttp().getRecordsHome("chcr,chcr2,chcr3,rxgbt,rxzs,rfby,zgfj,zgfj2,zgfj3,fzjkf,chpn,chhf,p1,p2,p3,p4,p5,p6,zdy1,zdy2,zdy3,pdjpg", inComingData, new RequestListener<ChestRehabilitationDTO>() {
            @Override
            public void onSuccess(ChestRehabilitationDTO t) {
                getRequest(t);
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


    private String reserved;
    private boolean isChecked;
    private boolean checked;
    private boolean isTreatmented = false;

    /**
     * One click handler for all bound views, dispatched by view id; cb_ck has no action.
     */
    @OnClick({R.id.ll_btn_start, R.id.rl_recovery_treatment, R.id.fl_imgs, R.id.rl_check_record, R.id.cb_ck})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_recovery_treatment://当前治疗
                Intent mIntent = new Intent(getContext(), RecoveryTreatmentActivity.class);
                mIntent.putExtra("intent_treatmentplay", recoveryType);
                startActivityForResult(mIntent, TREAMENT_REQUEST_CODE);
                break;
            //开始治疗
            case R.id.ll_btn_start:
                // The label only gets text from setChoiceData, so non-empty text means a plan with
                // a model has been shown.
                if (!StringUtils.isEmpty(tv_treatment.getText())) {
                    isTreatmented = true;
                } else {
                    isTreatmented = false;
                }
                if (isTreatmented) {
                    //判断数据是否完整
                    if (dataIsOk()) {
                        return;
                    }
                    // With a plan, the whole plan state goes to the adjust screen inside a bundle
                    // under "bundle".
                    Intent intent = new Intent(getContext(), PostpartumAdjustActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("useDay", useDay);
                    bundle.putInt("recoveryDay", recoveryDay);
                    bundle.putString("modeName", modelName);
                    bundle.putString("recoveryType", recoveryType);
                    bundle.putBoolean("isChecked", isTreatmented);
                    bundle.putString("setting", setting);
                    bundle.putInt("dayTimes", dayTimes);
                    bundle.putString("Command", "Chcr2Fragment");
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                } else {
                    // Without a plan, only the caller tag, type and false flag are sent.
                    Intent intent = new Intent(getContext(), PostpartumAdjustActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("Command", "Chcr2Fragment");
                    bundle.putString("recoveryType", recoveryType);
                    bundle.putBoolean("isChecked", isTreatmented);
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                }
                break;
            //查看记录
            case R.id.rl_check_record:
                // Opens the record list for "chcr2", with a fixed title.
                Intent checkIntent = new Intent(mActivity, PostpartumLacationRecordActivity.class);
                checkIntent.putExtra("title", "产后催乳2记录");
                checkIntent.putExtra("type", "chcr2");
                startActivity(checkIntent);

                break;
            case R.id.cb_ck:
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == TREAMENT_REQUEST_CODE) {
            // Expects the result bundle under "TreatmentPlay". recoveryType and recoveryName are
            // kept as they were.
            Bundle bundleExtra = data.getBundleExtra("TreatmentPlay");
            intervalDay = bundleExtra.getInt("getIntervalDay");
            useDay = bundleExtra.getInt("getPlanDays");
            modelName = bundleExtra.getString("getPlanName");
            // A fixed setting string is written so that dataIsOk's setting check passes after
            // choosing a treatment.
            setting = "无高级设置";
            //判断数据对不对
            if (dataIsOk()) {
                return;
            }
            // recoveryDay is sent as last loaded, which is still -1 if no plan was ever read.
            getHttp().savePlan(useDay, modelName, setting, recoveryType, recoveryDay, recoveryName, new RequestListener<RecoveryPlanDTO>() {
                @Override
                public void onSuccess(RecoveryPlanDTO recoveryPlanDTO) {
                    if (recoveryPlanDTO.getRecoveredDay() != null) {
                        recoveryDay = recoveryPlanDTO.getRecoveredDay();
                    }
                    // The new intervalDay from the result is used here, so the label shows the
                    // chosen course right away.
                    setChoiceData();
                }
            });
        }
    }


    //显示所选疗程及进度
    private void setChoiceData() {
        try {
            // The label is only set for a non-empty modelName; otherwise it keeps its old text.
            if (!"".equals(modelName) && modelName != null && !StringUtils.isEmpty(modelName)) {
                if (recoveryDay == 0) {
                    // Total sessions = useDay / intervalDay. Once recoveryDay * intervalDay passes
                    // useDay, the count wraps by that total. Example: useDay 30, intervalDay 3
                    // gives 10 sessions; recoveryDay 4 shows "4/10次", recoveryDay 12 (36 > 30)
                    // shows "2/10次". An intervalDay of 0 throws ArithmeticException, which the
                    // catch handles by showing the model name alone.
                    tv_treatment.setText(modelName + " (" + recoveryDay + "/" + useDay / intervalDay + "次)");
                } else if (recoveryDay * intervalDay <= useDay) {
                    // Before the wrap point the count is shown directly, e.g. useDay 30,
                    // intervalDay 3, recoveryDay 10 gives 30 ≤ 30 and "10/10次".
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

    //判断数据是否null
    private boolean dataIsOk() {
        // Checks run in order and stop at the first gap; each gap shows the same "choose a course"
        // toast.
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
     * Today's date as yyyy-MM-dd, using the device's default time zone and locale.
     */
    private String getNowTime() {
        String date = "yyyy-MM-dd";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(date);
        return simpleDateFormat.format(new Date());
    }

}
