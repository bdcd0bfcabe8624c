/*
 * Shows one recovery-plan screen: it loads the saved plan for a recovery type, finds the plan's
 * interval from the model list, and shows a "name (done/total次)" course label. On init it embeds
 * an image-list child fragment, requests the plan, and separately requests record counts and mode
 * info. The plan reply posts a message to the handler, which fetches the models and updates the
 * label. Clicks open the running screen, the record history or the course picker. A picked course
 * comes back through onActivityResult, is saved to the server and shown again, with plan state
 * kept in fields shared by callbacks, handler and click code.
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

public class RxgbtFragment extends BaseFragment {
    @ViewInject(R.id.cb_ck)
    private CheckBox cb_ck;
    /**
     * TIME_REQUEST_CODE is the handler message sent once the plan has loaded;
     * TREAMENT_REQUEST_CODE tags the course-picker activity result in onActivityResult.
     */
    private static final int TIME_REQUEST_CODE = 0x3E9;
    private static final int TIME_REQUEST_CODE_2 = 0x3EA;
    private static final int TREAMENT_REQUEST_CODE = 0x3EB;
    @ViewInject(R.id.tv_treatment)
    private TextView tv_treatment;
    private String nowTime;
    /**
     * Per-item counts from the home-records reply; times_xbkf is the sum of the six counts on this
     * line, and all are filled only when that reply carries a non-empty days string.
     */
    private int chcr, rxzs, rfby, chcr2, chcr3, rxgbt, times_xbkf;
    private int chhf, zgfj, chpn, times_fbkf;
    private int pdjpg, p1, p2, p3, p4, p5, p6, zdy1, zdy2, zdy3 ,times_pdjkf;
    /**
     * swfkxl takes the days value of the "PDJ" mode info and kfqxl the nums value of the
     * "INITIATIVE" mode info; each keeps its old value when the reply field is null.
     */
    private int swfkxl, kfqxl;
    private boolean isChecked, checked;
    private boolean isTreatmented = false;
    private String reserved;
    private int intervalDay;
    /**
     * -1 marks a value the plan has not supplied; dataIsOk treats useDay -1 as no course chosen,
     * and dayTimes or recoveryDay still at -1 are passed on unchanged.
     */
    private int dayTimes = -1, useDay = -1, recoveryDay = -1;
    /**
     * recoveryType starts as "rxgbt", so the child fragment and the first plan request use that
     * type even if the plan later replaces it.
     */
    private String modelName, recoveryType = "rxgbt", recoveryName = "rxgbt";
    private String setting;
    private ArrayList<String> imgsUrls;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_lactation;
    }

    @Override
    protected void init() {
        // Runs before getData, so the image fragment always receives the default recoveryType; the
        // plan reply arrives later and does not update it.
        initFragment();

        nowTime = getNowTime();

        getData();

        // A null days argument is passed straight to the records request.
        getNumData(null);
    }

    private void getData() {
        // Copies each non-null plan field and keeps the defaults for the rest, then messages the
        // handler so the model lookup uses the updated recoveryType and modelName; a null plan
        // sends no message and the label stays empty.
        getHttp().getPlan(recoveryType, new RequestListener<PlanMessageDTO<RecoveryPlanDTO>>() {
            @Override
            public void onSuccess(PlanMessageDTO<RecoveryPlanDTO> recoveryPlanDTOPlanMessageDTO) {
                if (recoveryPlanDTOPlanMessageDTO.getPlan() != null) {
                    RecoveryPlanDTO plan = recoveryPlanDTOPlanMessageDTO.getPlan();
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
     * app直接下发指令
     */
    private void writeCommand(final byte[] bytes, int delay) {
        // The connection is checked when this is called, not when the delayed write runs delay
        // milliseconds later on the handler's thread.
        if (BleService.isConnected()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtils.e("");
                    MyApp.getBleService().writeValue(bytes);
                }
            }, delay);
        } else {
            LogUtils.e("蓝牙未连接");
        }
    }

    private void sendCommand() {
        // The start command is queued 300 ms out, while the CHCR command below is written at once,
        // so CHCR goes out first; if that direct write reports false it is tried once more, with
        // no connection check.
        writeCommand(Command.XBKF.XBKFCommand, 300);
        if (!MyApp.getBleService().writeValue(Command.XBKF.CHCRCommand)) {
            MyApp.getBleService().writeValue(Command.XBKF.CHCRCommand);
        }
    }

    /**
     * 加载图片列表
     */
    private void initFragment() {
        // Adds the image list into the fl_imgs container, passing the type under the "type" key.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        LactationImagesFragment fragment = new LactationImagesFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", recoveryType);
        fragment.setArguments(bundle);
        transaction.add(R.id.fl_imgs, fragment);
        transaction.commit();
    }

    /**
     * Built with no looper argument, so it runs on the looper of the thread that constructs the
     * fragment; only TIME_REQUEST_CODE is acted on.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == TIME_REQUEST_CODE) {
                // The models endpoint gets the type upper-cased, e.g. "rxgbt" becomes "RXGBT".
                getHttp().getModels(recoveryType.toUpperCase(), new RequestListener<ListModelsMessageDTO<ModelDTO>>() {
                    @Override
                    public void onSuccess(ListModelsMessageDTO<ModelDTO> modelDTOListModelsMessageDTO) {
                        // Each model whose name equals modelName sets intervalDay and redraws the
                        // label; with several matches the last one wins, and a zero interval
                        // leaves the label untouched.
                        for (int i = 0; i < modelDTOListModelsMessageDTO.getModels().size(); i++) {
                            ModelDTO dto = modelDTOListModelsMessageDTO.getModels().get(i);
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


    private void getRequest(ChestRehabilitationDTO chestRehabilitationDTO) {
        if (chestRehabilitationDTO != null) {

            if (chestRehabilitationDTO.getDays() != null) {
                if (!StringUtils.isEmpty(chestRehabilitationDTO.getDays())) {
                    ArrayList<String> daysList = new ArrayList<>();
                    Log.d("hhhh", "onSuccess: " + chestRehabilitationDTO.getDays());
                    // days is a comma-separated list of year-month-day strings, each split again
                    // on "-".
                    String[] strings = chestRehabilitationDTO.getDays().split(",");
                    for (int i = 0; i < strings.length; i++) {
                        String[] strings1 = strings[i].split("-");

                        Log.d("hhhh", "getRequest: " + strings[i]);
                        // Keeps only entries whose first part is a number above 2000; an empty
                        // first part is skipped.
                        if (strings1[0] != null && !"".equals(strings1[0]) && Integer.valueOf(strings1[0]) > 2000) {
                            // A zero-padded month loses its zero, e.g. "2021-03-15" becomes
                            // "2021-3-15", while "2021-11-05" is kept whole.
                            if (strings1[1].substring(0, 1).equals("0")) {
                                daysList.add(strings1[0] + "-" + strings1[1].substring(1, 2) + "-" + strings1[2]);
                            } else {
                                daysList.add(strings[i]);
                            }
                        }
                        Log.d("hhhh", "strings: " + strings[i]);
                    }

                    chcr = chestRehabilitationDTO.getChcr();
                    rxzs = chestRehabilitationDTO.getRxzs();
                    rfby = chestRehabilitationDTO.getRfby();
                    chcr2 = chestRehabilitationDTO.getChcr2();
                    chcr3 = chestRehabilitationDTO.getChcr3();
                    rxgbt = chestRehabilitationDTO.getRxgbt();
                    times_xbkf = chcr + chcr2 + chcr3 + rxgbt + rxzs + rfby;

                    zgfj = chestRehabilitationDTO.getZgfj();
                    chpn = chestRehabilitationDTO.getChpn();
                    chhf = chestRehabilitationDTO.getChhf();
                    // times_fbkf is the sum of the three counts just read.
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
                    // times_pdjkf sums the six p counts and the three zdy counts; pdjpg is read
                    // separately and not added.
                    times_pdjkf = p1 + p2 + p3 + p4 + p5 + p6 + zdy1 + zdy2 + zdy3;
                    pdjpg = chestRehabilitationDTO.getPdjpg();

                }
            }
        }
    }

    /**
     * 获取数据
     */
    private void getNumData(String days) {
        // The three requests below are independent and may finish in any order; each callback
        // writes only its own fields.
        Log.d("hhhh", "inComingData: " + days);
        // The first argument lists the record items requested, and the reply is handed to
        // getRequest.
        getHttp().getRecordsHome("chcr,chcr2,chcr3,rxgbt,rxzs,rfby,zgfj,zgfj2,zgfj3,fzjkf,chpn,chhf,p1,p2,p3,p4,p5,p6,zdy1,zdy2,zdy3,pdjpg", days, new RequestListener<ChestRehabilitationDTO>() {
            @Override
            public void onSuccess(ChestRehabilitationDTO chestRehabilitationDTO) {
                getRequest(chestRehabilitationDTO);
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

    /**
     * xUtils binds this method to the listed view ids; dispatch below goes by the clicked view's
     * id.
     */
    @OnClick({2131231075, 2131231069, 2131231070, 2131231028, 2131230942})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_btn_start:
                //判断是否选择疗程
                if (StringUtils.isEmpty(tv_treatment.getText())) {
                    isTreatmented = false;
                } else {
                    isTreatmented = true;
                }
                if (isTreatmented) {
                    //验证数据
                    if (dataIsOk()) {
                        return;
                    }
                    //跳转运行界面
                    Intent intent = new Intent(getContext(), PostpartumAdjustActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("useDay", useDay);
                    bundle.putInt("recoveryDay", recoveryDay);
                    // The model name travels under the key "modeName", and isTreatmented under
                    // "isChecked".
                    bundle.putString("modeName", modelName);
                    bundle.putString("recoveryType", recoveryType);
                    bundle.putBoolean("isChecked", isTreatmented);
                    bundle.putString("setting", setting);
                    bundle.putInt("dayTimes", dayTimes);
                    bundle.putString("Command", "RxgbtFragment");
                    intent.putExtra("bundle",bundle);
                    startActivity(intent);
                } else {
                    // With no course chosen, only the command tag, the type and a false flag are
                    // passed.
                    Intent intent = new Intent(getContext(), PostpartumAdjustActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("Command", "RxgbtFragment");
                    bundle.putString("recoveryType", recoveryType);
                    bundle.putBoolean("isChecked", isTreatmented);
                    intent.putExtra("bundle",bundle);
                    startActivity(intent);
                }
                break;

            case R.id.rl_check_record:
                Intent intent1 = new Intent(mActivity, PostpartumLacationRecordActivity.class);
                intent1.putExtra("title", "乳腺管不通记录");
                // The type is the fixed "rxgbt", not the current recoveryType.
                intent1.putExtra("type", "rxgbt");
                startActivity(intent1);
                break;
            case R.id.rl_recovery_treatment:
                Intent intent = new Intent(getContext(), RecoveryTreatmentActivity.class);
                intent.putExtra("intent_treatmentplay", recoveryType);
                // The picked course comes back to onActivityResult with this request code.
                startActivityForResult(intent, TREAMENT_REQUEST_CODE);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled picker, leave the current plan
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case TREAMENT_REQUEST_CODE:
                    // The picker returns its interval, plan length and plan name inside a bundle
                    // stored under "TreatmentPlay".
                    Bundle bundle = data.getBundleExtra("TreatmentPlay");
                    intervalDay = bundle.getInt("getIntervalDay");
                    useDay = bundle.getInt("getPlanDays");
                    modelName = bundle.getString("getPlanName");
                    // A fixed setting text replaces the plan's setting, so the setting check in
                    // dataIsOk always passes here.
                    setting = "无高级设置";
                    if (dataIsOk()) {
                        return;
                    }
                    // The save sends the recoveryDay currently held, which is -1 if the plan never
                    // supplied one; the server's recoveredDay then replaces it before the label is
                    // redrawn.
                    getHttp().savePlan(useDay, modelName, setting, recoveryType, recoveryDay, recoveryName, new RequestListener<RecoveryPlanDTO>() {
                        @Override
                        public void onSuccess(RecoveryPlanDTO recoveryPlanDTO) {
                            if (recoveryPlanDTO.getRecoveredDay() != null) {
                                recoveryDay = recoveryPlanDTO.getRecoveredDay();
                            }
                            setChoiceData();
                        }
                    });
                    break;
            }
        }
    }

    /**
     * Builds the "name (done/total次)" label, where total is useDay / intervalDay. Example: useDay
     * 30 and intervalDay 3 give 10 sessions. If intervalDay or that total is 0, integer division
     * throws ArithmeticException, and the catch shows the model name alone.
     */
    private void setChoiceData() {
        try {
            if (!"".equals(modelName)) {
                if (null != modelName && !StringUtils.isEmpty(modelName)) {
                    // With recoveryDay 0, or while recoveryDay * intervalDay stays within useDay,
                    // the count is shown as is: useDay 28, intervalDay 4, recoveryDay 5 gives 20 ≤
                    // 28 and "5/7次".
                    if (recoveryDay == 0) {
                        tv_treatment.setText(modelName + " (" + recoveryDay + "/" + useDay / intervalDay + "次)");
                    } else if (recoveryDay * intervalDay <= useDay) {
                        tv_treatment.setText(modelName + " (" + recoveryDay + "/" + useDay / intervalDay + "次)");
                    } else if (recoveryDay * intervalDay > useDay) {
                        // Past the total the count wraps: useDay 28, intervalDay 4, recoveryDay 9
                        // gives 36 > 28, and 9 % 7 = 2 shows "2/7次".
                        tv_treatment.setText(modelName + " (" + recoveryDay % (useDay / intervalDay) + "/" + useDay / intervalDay + "次)");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            tv_treatment.setText(modelName);
        }

    }

    private boolean dataIsOk() {
                // Checks run in this order and stop at the first missing value, each with the same
                // toast; returning true means the data is incomplete.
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
        // Formats today's date as year-month-day with zero-padded month and day, in the device's
        // default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(new Date());
    }

}
