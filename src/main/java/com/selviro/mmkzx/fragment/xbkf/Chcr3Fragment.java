/*
 * Shows and manages one recovery plan, a course of type "chcr3" by default, and opens the screens
 * that start, choose or list its sessions. On start it adds an image child fragment, loads the
 * saved plan from the server, and then loads the model list, whose interval lets it show progress
 * text. Picking a treatment returns through onActivityResult, which saves the plan and refreshes
 * that text. The start button hands the plan values to an adjust activity. The callbacks share the
 * plan fields below, and a separate records request fills counters for several recovery types.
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

/**
 * The plan fields start at sentinels: -1 for the day counts and null for the text values. The
 * saved plan or the treatment picker overwrites them.
 */
public class Chcr3Fragment extends BaseFragment {

    /**
     * This is the Handler message code that getData's callback sends once the plan fields are
     * assigned. The handler answers it with a models lookup.
     */
    private static final int TIME_REQUEST_CODE = 1001;
    private static final int TIME_REQUEST_CODE_2 = 1002;
    @ViewInject(R.id.cb_ck)
    private CheckBox cb_ck;
    private boolean checked;
    private boolean isChecked;
    private ArrayList<String> imgsUrls;
    /**
     * It stays -1 until the plan or savePlan returns a value, and it is sent as is to both
     * savePlan and the adjust activity.
     */
    private int recoveryDay = -1;
    private int intervalDay;
    /**
     * dataIsOk treats -1 as "no course chosen".
     */
    private int useDay = -1;
    private String modelName;
    /**
     * It is sent as the plan type and replaced by the saved plan's type when that is non-null. It
     * is sent uppercased to getModels.
     */
    private String recoveryType = "chcr3";
    private String recoveryName = "chcr3";
    private String setting;
    private int dayTimes = -1;
    /**
     * This request code marks results from RecoveryTreatmentActivity in onActivityResult.
     */
    private static final int TREAMENT_REQUEST_CODE = 1003;
    /**
     * It is recomputed on every start click from whether the treatment label has text. Only
     * setChoiceData fills that label.
     */
    private boolean isTreatmented = false;
    @ViewInject(R.id.tv_treatment)
    private TextView tv_treatment;
    private String reserved;
    //汇总数据
    private int chcr;
    private int rxzs;
    private int rfby;
    private int chcr2;
    private int chcr3;
    private int rxgbt;
    private int times_xbkf;
    private int zgfj;
    private int chpn;
    private int chhf;
    private int times_fbkf;
    private int p1;
    private int p2;
    private int p3;
    private int p4;
    private int p5;
    private int p6;
    private int zdy1;
    private int zdy2;
    private int zdy3;
    private int times_pdjkf;
    private int swfkxl;
    private int kfqxl;
    private int pdjpg;
    private String nowTime;

    @OnClick({2131231075, 2131231069, 2131231070, 2131231028, 2131230942})
    private void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.ll_btn_start:
                if (!StringUtils.isEmpty(tv_treatment.getText())) {
                    isTreatmented = true;
                } else {
                    isTreatmented = false;
                }
                if (isTreatmented) {    //选择了治疗方案
                    // dataIsOk returns true when a required value is missing, after it has already
                    // shown a toast, so the launch is skipped.
                    if (dataIsOk()) {
                        return;
                    }
                    // With a plan chosen, every plan value goes to the activity, and -1 still
                    // marks a day count the server never supplied.
                    Intent intent = new Intent(getContext(), PostpartumAdjustActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("useDay", useDay);
                    bundle.putInt("recoveryDay", recoveryDay);
                    bundle.putString("modeName", modelName);
                    bundle.putString("recoveryType", recoveryType);
                    bundle.putBoolean("isChecked", isTreatmented);
                    bundle.putString("setting", setting);
                    bundle.putInt("dayTimes", dayTimes);
                    bundle.putString("Command", "Chcr3Fragment");
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                } else {    //没有选择治疗方法
                    // Without a plan, only the fragment name, the type and a false flag are sent.
                    Intent intent = new Intent(getContext(), PostpartumAdjustActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("Command", "Chcr3Fragment");
                    bundle.putString("recoveryType", recoveryType);
                    bundle.putBoolean("isChecked", isTreatmented);
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                }
                break;
            case R.id.rl_recovery_treatment:
                // The picker gets the current type, and its answer arrives in onActivityResult
                // under TREAMENT_REQUEST_CODE.
                Intent intent = new Intent(getContext(), RecoveryTreatmentActivity.class);
                intent.putExtra("intent_treatmentplay", recoveryType);
                startActivityForResult(intent, TREAMENT_REQUEST_CODE);
                break;
            case R.id.rl_check_record:
                // The record list always gets the fixed type "chcr3", even if the saved plan
                // replaced recoveryType.
                Intent intent2 = new Intent(mActivity,PostpartumLacationRecordActivity.class);
                intent2.putExtra("title","产后催乳3记录");
                intent2.putExtra("type","chcr3");
                startActivity(intent2);
                break;
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_lactation;
    }

    @Override
    protected void init() {
        // This runs before getData, so the child fragment always receives the default type, not
        // one a saved plan sets later.
        initFragment();
        nowTime = getNowTime();
        getData();
        // The second argument to getRecordsHome is null here.
        getNumData(null);
    }

    private void getData() {
        // Only onSuccess is handled. Each plan field is copied only when the server value is
        // non-null, so absent values keep their defaults or sentinels.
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
                    // The models lookup is started from the handler after all the fields above are
                    // set, so it sees the plan's type and model name.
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
     * When BLE is disconnected, the method logs and writes nothing. Otherwise it posts the write
     * to run i milliseconds later on the handler's thread.
     */
    private void writeCommand(final byte[] command, int i) {
        if (BleService.isConnected()) {
        } else {
            LogUtils.e("蓝牙未连接");
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtils.e("");
                MyApp.getBleService().writeValue(command);
            }
        }, i);
    }

    private void sendCommand() {
        // The XBKF command is only scheduled, so the CHCR command written right after it reaches
        // the service first. A false return from that write triggers one more attempt.
        writeCommand(Command.XBKF.XBKFCommand, 300);
        boolean isSuccess = MyApp.getBleService().writeValue(Command.XBKF.CHCRCommand);
        if (!isSuccess) {
            MyApp.getBleService().writeValue(Command.XBKF.CHCRCommand);
        }
    }

    /**
     * This Handler uses the looper of the thread that builds the fragment, so its callbacks and
     * delayed writes run there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TIME_REQUEST_CODE:
                    // The models are fetched by the uppercased type, for example "chcr3" becomes
                    // "CHCR3". The loop matches each model by name against modelName, so nothing
                    // matches while modelName is empty. setChoiceData runs for each match with a
                    // non-zero intervalDay, and a zero interval leaves the label unchanged.
                    getHttp().getModels(recoveryType.toUpperCase(), new RequestListener<ListModelsMessageDTO<ModelDTO>>() {
                        @Override
                        public void onSuccess(ListModelsMessageDTO<ModelDTO> dto) {
                            for (int i = 0; i < dto.getModels().size(); i++) {
                                ModelDTO dto2 = dto.getModels().get(i);
                                if (!StringUtils.isEmpty(modelName) && modelName.equals(dto2.getName())) {
                                    intervalDay = dto2.getIntervalDay();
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

    private void initFragment() {
        // The image fragment is added into fl_imgs, with the type as its "type" argument.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        LactationImagesFragment fragment = new LactationImagesFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", recoveryType);
        fragment.setArguments(bundle);
        ft.add(R.id.fl_imgs, fragment);
        ft.commit();
    }

    /**
     * This parses the comma-separated days list and fills the summary counters. Counters change
     * only when the days string is non-empty. Each entry is split on "-", and it is kept only when
     * its first part parses as an integer above 2000. A month part of "05" is rewritten as "5",
     * because substring(1, 2) keeps the single character after the zero. A kept entry needs at
     * least three dash parts or indexing throws, and a non-numeric first part makes
     * Integer.valueOf throw NumberFormatException.
     */
    private void getRequest(ChestRehabilitationDTO dto) {
        if (dto != null) {
            if (dto.getDays() != null && !StringUtils.isEmpty(dto.getDays())) {
                ArrayList<String> stringArrayList = new ArrayList<>();
                Log.d("hhhh", "onSuccess: " + dto.getDays());
                String strDays = dto.getDays();
                String[] string = strDays.split(",");
                for (int i = 0; i < string.length; i++) {
                    String stringS = string[i];
                    String[] strings = stringS.split("-");
                    Log.d("hhhh", "getRequest: " + string[i]);
                    if (strings[0] != null && !"".equals(strings[0])) {
                        int oo = Integer.valueOf(strings[0]);
                        if (oo > 2000) {
                            if (strings[1].substring(0, 1).equals("0")) {
                                stringArrayList.add(strings[0] + "-" + strings[1].substring(1, 2) + "-" + strings[2]);
                            } else {
                                stringArrayList.add(string[i]);
                            }
                        }
                    }
                    Log.d("hhhh", "strings: " + string[i]);
                }
                chcr = dto.getChcr();
                rxzs = dto.getRxzs();
                rfby = dto.getRfby();
                chcr2 = dto.getChcr2();
                chcr3 = dto.getChcr3();
                rxgbt = dto.getRxgbt();
                // Six breast-related counts are summed, for example 2+1+0+3+0+1 gives 7. pdjpg
                // below is stored on its own and added to no sum.
                times_xbkf = chcr + chcr2 + chcr3 + rxgbt + rxzs + rfby;
                //腹部
                zgfj = dto.getZgfj();
                chpn = dto.getChpn();
                chhf = dto.getChhf();
                times_fbkf = zgfj + chpn + chhf;
                //盆底肌
                p1 = dto.getP1();
                p2 = dto.getP2();
                p3 = dto.getP3();
                p4 = dto.getP4();
                p5 = dto.getP5();
                p6 = dto.getP6();
                zdy1 = dto.getZdy1();
                zdy2 = dto.getZdy2();
                zdy3 = dto.getZdy3();
                times_pdjkf = p1 + p2 + p3 + p4 + p5 + p6 + zdy1 + zdy2 + zdy3;
                pdjpg = dto.getPdjpg();
            }
        }
    }

    /**
     * Three independent requests go out, and each callback writes its own fields whenever it
     * arrives, so no order between them is guaranteed.
     */
    private void getNumData(String inComingData) {
        Log.d("hhhh", "inComingData: " + inComingData);
        getHttp().getRecordsHome("chcr,chcr2,chcr3,rxgbt,rxzs,rfby,zgfj,zgfj2,zgfj3,fzjkf,chpn,chhf,p1,p2,p3,p4,p5,p6,zdy1,zdy2,zdy3,pdjpg", inComingData, new RequestListener<ChestRehabilitationDTO>() {
            @Override
            public void onSuccess(ChestRehabilitationDTO dto) {
                getRequest(dto);
            }
        });
        // swfkxl is updated from the "PDJ" mode's day count only when that count is non-null.
        getHttp().getModeInfo("PDJ", new RequestListener<GetModeInfoDTO>() {
            @Override
            public void onSuccess(GetModeInfoDTO dto) {
                if (dto.getDays() != null) {
                    swfkxl = dto.getDays();
                }
            }
        });
        // kfqxl is updated from the "INITIATIVE" mode's nums only when that value is non-null.
        getHttp().getModeInfo("INITIATIVE", new RequestListener<GetModeInfoDTO>() {
            @Override
            public void onSuccess(GetModeInfoDTO dto) {
                if (dto.getNums() != null) {
                    kfqxl = dto.getNums();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the treatment picker is acted on, and data is expected to carry a
        // "TreatmentPlay" bundle.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case TREAMENT_REQUEST_CODE:
                    Bundle bundle = data.getBundleExtra("TreatmentPlay");
                    // Bundle.getInt returns 0 for a missing key. A zero intervalDay then reaches
                    // setChoiceData, which falls back to showing only the model name.
                    intervalDay = bundle.getInt("getIntervalDay");
                    useDay = bundle.getInt("getPlanDays");
                    modelName = bundle.getString("getPlanName");
                    // The fixed setting text makes dataIsOk's setting check pass for any plan
                    // picked here.
                    setting = "无高级设置";
                    // The picked values stay in the fields even when validation stops the save.
                    if (dataIsOk()) {
                        return;
                    }
                    // The save sends the current recoveryDay, which is still -1 if no saved plan
                    // supplied one. On success, the returned day replaces it when non-null, and
                    // the label is redrawn.
                    getHttp().savePlan(useDay, modelName, setting, recoveryType, recoveryDay, recoveryName, new RequestListener<RecoveryPlanDTO>() {
                        @Override
                        public void onSuccess(RecoveryPlanDTO dto) {
                            if (dto.getRecoveredDay() != null) {
                                recoveryDay = dto.getRecoveredDay();
                            }
                            setChoiceData();
                        }
                    });
                    break;
            }
        }

    }

    /**
     * Shows the plan as "name (done/total次)", where total is useDay / intervalDay in integer
     * division. Once recoveryDay sessions span more days than the course, the count wraps with a
     * modulo. Example: useDay 30 and intervalDay 3 give 10 sessions, so recoveryDay 4 shows
     * "4/10次" (4*3=12 <= 30) and recoveryDay 12 shows "2/10次" (36 > 30, 12 % 10 = 2). An
     * intervalDay of 0, or a useDay smaller than intervalDay, makes a divisor zero. The resulting
     * ArithmeticException is caught below and the text shows the model name alone.
     */
    private void setChoiceData() {
        try {
            if (!"".equals(modelName) && modelName != null && !StringUtils.isEmpty(modelName)) {
                if (recoveryDay == 0) {
                    tv_treatment.setText(modelName + " (" + recoveryDay + "/" + useDay / intervalDay + "次" + ")");
                } else {
                    // A recoveryDay of -1 also takes this branch, because -1 times a positive
                    // interval is at most useDay. With useDay 30 and intervalDay 3, it shows
                    // "-1/10次".
                    if (recoveryDay * intervalDay <= useDay) {
                        tv_treatment.setText(modelName + " (" + recoveryDay + "/" + useDay / intervalDay + "次" + ")");
                    } else if (recoveryDay * intervalDay > useDay) {
                        tv_treatment.setText(modelName + " (" + recoveryDay % (useDay / intervalDay) + "/" + useDay / intervalDay + "次" + ")");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            tv_treatment.setText(modelName);
        }
    }

    /**
     * The checks run in order and stop at the first missing value, each showing the same toast.
     * The method returns false only when useDay, modelName, recoveryType, setting and recoveryName
     * are all present. recoveryDay and dayTimes are not checked.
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

    private String getNowTime() {
        // The pattern gives a zero-padded year-month-day string in the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String time = sdf.format(new Date());//当前时间
        return time;
    }

}
