/*
 * Shows the user's current recovery course for the "p4" type, keeps its numbers and record counts
 * in fields, and opens the course-picker and treatment screens. On init it adds an image child
 * fragment, then fetches the saved plan; once that arrives it posts a handler message that fetches
 * the model list, takes the interval of the model whose name matches the plan, and renders a
 * progress label. Other requests fill the record totals and the two mode-info fields. All fields
 * are plain mutable state written by network callbacks and read by the click handler, so the label
 * and extras reflect whichever responses have arrived.
 */
package com.selviro.mmkzx.fragment.pdjkf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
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
 * Fields with -1 hold their value until a plan response or a course-picker result supplies a real
 * one, and several methods check or forward those sentinels.
 */
public class MuscleP4Fragment extends BaseFragment {

    /**
     * Message code for the handler, sent by getData once plan fields are stored so the model
     * lookup runs afterwards.
     */
    private static final int TIME_REQUEST_CODE   = 1001;
    private static final int TIME_REQUEST_CODE_2 = 1002;
    /**
     * Request code for the course picker, matched in onActivityResult before the returned bundle
     * is read.
     */
    private static final int TREAMENT_REQUEST_CODE = 1003;


    @ViewInject(R.id.cb_ck)
    private CheckBox cb_ck;

    /**
     * Its text doubles as state: the start click treats a non-empty label as "a course is set", so
     * anything that writes it changes what extras are sent.
     */
    @ViewInject(R.id.tv_treatment)
    private TextView tv_treatment;
    private String   setting;

    /**
     * -1 means "not yet known"; dataIsOk treats useDay -1 as no course chosen, while dayTimes and
     * recoveryDay are forwarded as they are.
     */
    private int     dayTimes   =-1;
    private int     useDay     =-1;
    private String  modelName;
    /**
     * Defaults used until getData copies the plan's values; initFragment reads recoveryType before
     * that response can arrive, so the image fragment gets the default.
     */
    private String  recoveryType =  "p4";
    private String  recoveryName =  "p4";
    private int     recoveryDay=-1;
    /**
     * Divisor for the session count in setChoiceData, set either from the matching model or from
     * the picker result.
     */
    private int intervalDay;
    private boolean isTreatmented = false;
    private boolean isChecked;

    private String nowTime;

    private int times_xbkf;
    private int times_fbkf;
    private int times_pdjkf;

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
    private int pdjpg;
    private int swfkxl;
    private int kfqxl;

    /**
     * A no-argument Handler binds to the creating thread's Looper; it serves both the
     * TIME_REQUEST_CODE message and the delayed BLE writes.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == TIME_REQUEST_CODE) {
                // Uses recoveryType as getData left it, which may now be the plan's own type
                // rather than the default.
                getHttp().getModels(recoveryType, new RequestListener<ListModelsMessageDTO<ModelDTO>>() {
                    @Override
                    public void onSuccess(ListModelsMessageDTO<ModelDTO> dto) {
                        // Every model is scanned; each name match with a non-zero interval redraws
                        // the label, so with duplicate names the last match wins.
                        for (int i = 0; i < dto.getModels().size(); i++) {// 对模式名称进行判断,取出模式天数
                            ModelDTO modelDTO = dto.getModels().get(i);
                            if (!StringUtils.isEmpty(modelName) && modelName.equals(modelDTO.getName())) {
                                intervalDay = modelDTO.getIntervalDay();
                                // A zero interval skips setChoiceData here, leaving the label as
                                // it was instead of letting the division fail.
                                if (intervalDay != 0) {
                                    setChoiceData();
                                }
                            }
                        }
                    }
                });
            }
        }
    };

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_muscle_p1;
    }

    @Override
    protected void init() {
        // The image fragment is added first; the two data loads that follow are asynchronous and
        // finish in no fixed order.
        initFragment();
        nowTime = getNowTime();
        getData();
        // A null date is passed straight through to getRecordsHome.
        getNumData(null);
    }


    private void getData() {
        // Copies each non-null plan field over its default so missing values keep their sentinels,
        // then triggers the model lookup.
        getHttp().getPlan(recoveryType, new RequestListener<PlanMessageDTO<RecoveryPlanDTO>>() {
            @Override
            public void onSuccess(PlanMessageDTO<RecoveryPlanDTO> dto) {
                // With no plan the method stops here, so no model lookup happens and the label
                // keeps its current text.
                if(dto.getPlan()==null){
                    return;
                }
                if (dto.getPlan() != null) {
                    RecoveryPlanDTO planDto = dto.getPlan();
                    // 模式名称
                    if (planDto.getModelName() != null) {
                        modelName = planDto.getModelName();
                    }
                    if (planDto.getRecoveredDay() != null) {
                        recoveryDay = planDto.getRecoveredDay();
                    }
                    if (planDto.getUseDay() != null) {
                        useDay = planDto.getUseDay();
                    }
                    if (planDto.getRecoveryType() != null) {
                        recoveryType = planDto.getRecoveryType();
                    }
                    if (planDto.getDayTimes() != null) {
                        dayTimes = planDto.getDayTimes();
                    }
                    if (planDto.getSetting() != null) {
                        setting = planDto.getSetting();
                    }
                    if (planDto.getRecoveryName() != null) {
                        recoveryName = planDto.getRecoveryName();
                    }
                    // Sending the message only after every field is assigned guarantees the lookup
                    // sees the plan's modelName and recoveryType.
                    handler.sendEmptyMessage(TIME_REQUEST_CODE);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void writeCommand(final byte[] writeCommand, int time) {
        // Connection is checked when the call is made, not when the delayed write runs; when
        // disconnected only a log line is written.
        boolean connected = BleService.isConnected();
        if (connected) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtils.e("");
                    MyApp.getBleService().writeValue(writeCommand);
                }
            }, time);
        }else{
            LogUtils.e("蓝牙未连接");
        }
    }

    private void sendCommand() {
        // This write is delayed 300 ms while the next one runs at once, so the P4 command reaches
        // the device before the PDJKF command.
        writeCommand(Command.PDJKF.PDJKFCommand, 300);
        boolean writeValue = MyApp.getBleService().writeValue(Command.PDJKF.P4Command);// 发送启动指令
        // A false return from writeValue triggers exactly one retry; its result is not checked.
        if (writeValue == false) {
            MyApp.getBleService().writeValue(Command.PDJKF.P4Command);// 发送启动指令
        }
    }


    /**
     * 初始化图片
     */
    private void initFragment() {
        // Adds the image fragment to fl_imgs through the child manager with recoveryType under
        // "type"; each call adds another instance.
        FragmentManager fManager = getChildFragmentManager();
        FragmentTransaction fTransaction = fManager.beginTransaction();
        Fragment fragment  = new LactationImagesFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type",recoveryType);
        fragment.setArguments(bundle);
        fTransaction.add(R.id.fl_imgs, fragment);
        fTransaction.commit();
    }
    private void getRequest(ChestRehabilitationDTO dto) {
        if(dto!=null){
            // Each comma-separated entry is split on "-"; when the first part parses above 2000, a
            // month written with a leading zero is rebuilt without it while the day part is kept
            // as is, other entries are copied unchanged. Such entries need at least three parts,
            // and a non-numeric first part makes Integer.valueOf throw before the counts below are
            // read.
            if(dto.getDays()!=null && !StringUtils.isEmpty(dto.getDays())){
                ArrayList<String> strings = new ArrayList<>();

                Log.d("hhhh", "onSuccess: "+dto.getDays());
                String[] day = dto.getDays().split(",");
                for (int i = 0; i < day.length; i++) {
                    String[] split = day[i].split("-");
                    Log.d("hhhh", "getRequest: "+day[i]);
                    if(split[0]!=null&&!"".equals(split[0])){
                        if(Integer.valueOf(split[0])>2000){
                            if(split[1].substring(0, 1).equals("0")){
                                strings.add(split[0]+"-"+split[1].substring(1, 2)+"-"+split[2]);
                            }else{
                                strings.add(day[i]);
                            }

                        }
                    }
                    Log.d("hhhh", "strings: "+day[i]);
                }
                // Each group total is a plain sum of its counts, for example chcr 2, rxzs 1 and
                // rfby 0 give times_xbkf 3.
                chcr = dto.getChcr();
                rxzs = dto.getRxzs();
                rfby = dto.getRfby();
                times_xbkf=chcr+rxzs+rfby;

                zgfj = dto.getZgfj();
                chpn = dto.getChpn();
                chhf = dto.getChhf();
                times_fbkf=zgfj+chpn+chhf;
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
                // Ten p counts plus the three zdy counts form the total; pdjpg is stored
                // separately and not added.
                times_pdjkf=p1+p2+p3+p4+p5+p6+p7+p8+p9+p10+zdy1+zdy2+zdy3;
                pdjpg = dto.getPdjpg();


            }
        }
    }

    private void getNumData(String date) {
        Log.d("hhhh", "inComingData: "+date);
        // The comma list names exactly the counts getRequest reads back from the response.
        getHttp().getRecordsHome("chcr,rxzs,rfby,zgfj,chpn,chhf,p1,p2,p3,p4,p5,p6,p7,p8,p9,p10,zdy1,zdy2,zdy3,pdjpg", date,
                new RequestListener<ChestRehabilitationDTO>() {
                    @Override
                    public void onSuccess(ChestRehabilitationDTO dto) {
                        getRequest(dto);
                    }
                });
        // Three independent requests; a field keeps its previous value (0 at first) when the
        // response omits it.
        getHttp().getModeInfo("PDJ", new RequestListener<GetModeInfoDTO>() {
            @Override
            public void onSuccess(GetModeInfoDTO dto) {
                if(dto.getDays()!=null){
                    swfkxl = dto.getDays();
                }
            }
        });
        // kfqxl takes the nums count when it is present.
        getHttp().getModeInfo("INITIATIVE", new RequestListener<GetModeInfoDTO>() {
            @Override
            public void onSuccess(GetModeInfoDTO dto) {
                if(dto.getNums()!=null){
                    kfqxl = dto.getNums();
                }
            }
        });
    }

    /**
     * Only three of the bound ids have a case below; clicks on ll_mode, ll_time_lenth and ll_gear
     * match none and do nothing.
     */
    @OnClick({R.id.ll_mode, R.id.ll_time_lenth, R.id.ll_gear, R.id.ll_btn_start, R.id.rl_check_record, R.id.rl_recovery_treatment})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_check_record://P4记录
                Intent qwitRecoIntent = new Intent(mActivity, PostpartumLacationRecordActivity.class);
                qwitRecoIntent.putExtra("title","P4记录");
                qwitRecoIntent.putExtra("type","p4");
                startActivity(qwitRecoIntent);
                break;
            case R.id.ll_btn_start://开始
                // Recomputed on every click from the label, so a course chosen without the label
                // being drawn counts as no course.
                if(!StringUtils.isEmpty(tv_treatment.getText())){
                    isTreatmented=true;
                }else{
                    isTreatmented=false;
                }
                if(isTreatmented){
                    // dataIsOk returns true when something is missing; it has already shown a
                    // toast, and the break stops the screen from opening.
                    if(dataIsOk()){
                        break;
                    }
                    // With a course set, all plan values go along, including -1 sentinels for
                    // dayTimes or recoveryDay if the plan lacked them.
                    Intent treatmentPlayIntent = new Intent(getContext(), PostpartumAdjustActivity.class);
                    Bundle treatmentPlayIntentBundle = new Bundle();
                    treatmentPlayIntentBundle.putInt("useDay", useDay);
                    treatmentPlayIntentBundle.putInt("recoveryDay", recoveryDay);
                    treatmentPlayIntentBundle.putString("modeName", modelName);
                    treatmentPlayIntentBundle.putString("recoveryType", recoveryType);
                    treatmentPlayIntentBundle.putBoolean("isChecked", isTreatmented);
                    treatmentPlayIntentBundle.putString("setting", setting);
                    treatmentPlayIntentBundle.putInt("dayTimes", dayTimes);
                    treatmentPlayIntentBundle.putString("Command","MuscleP4Fragment");
                    treatmentPlayIntent.putExtra("bundle", treatmentPlayIntentBundle);
                    startActivity(treatmentPlayIntent);
                }else{
                    // Without a course only the flag, type and caller tag are sent.
                    Intent treatmentPlayIntent = new Intent(getContext(), PostpartumAdjustActivity.class);
                    Bundle treatmentPlayIntentBundle = new Bundle();
                    treatmentPlayIntentBundle.putBoolean("isChecked", isTreatmented);
                    treatmentPlayIntentBundle.putString("recoveryType", recoveryType);
                    treatmentPlayIntentBundle.putString("Command","MuscleP4Fragment");
                    treatmentPlayIntent.putExtra("bundle", treatmentPlayIntentBundle);
                    startActivity(treatmentPlayIntent);
                }
                break;
            case R.id.rl_recovery_treatment: // 我的疗程选项跳转
                Intent treatmentIntent = new Intent(getContext(), RecoveryTreatmentActivity.class);
                treatmentIntent.putExtra("intent_treatmentplay", recoveryType);// 跳转类型
                treatmentIntent.putExtra("modelName", modelName);// 传过去当前疗程名称;
                // The chosen course comes back through onActivityResult under
                // TREAMENT_REQUEST_CODE.
                startActivityForResult(treatmentIntent, TREAMENT_REQUEST_CODE);
                break;
        }
    }

    /**
     * 点击疗程接收回传数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and other request codes are ignored, leaving the current course
        // untouched.
        if (resultCode == Activity.RESULT_OK && requestCode == TREAMENT_REQUEST_CODE) {
            // Missing int keys read as 0 from a Bundle, so an absent interval would later fall
            // into the catch in setChoiceData.
            Bundle treatmentBundle = data.getBundleExtra("TreatmentPlay");
            intervalDay = treatmentBundle.getInt("getIntervalDay");
            useDay = treatmentBundle.getInt("getPlanDays");// 使用天数
            modelName = treatmentBundle.getString("getPlanName");
            // A fixed non-empty setting makes the setting check in dataIsOk pass for any picked
            // course.
            setting = "无高级设置";
            // Saving happens only when every required value is present; otherwise a toast appears
            // and nothing is stored or redrawn.
            if (dataIsOk()) {
                return;
            } else {
                // 发请求储存数据
                getHttp().savePlan(Integer.valueOf(useDay), modelName, setting, recoveryType, Integer.valueOf(recoveryDay), recoveryName,
                        new RequestListener<RecoveryPlanDTO>() {
                            @Override
                            public void onSuccess(RecoveryPlanDTO dto) {
                                // When the server omits the day count, the earlier recoveryDay
                                // (possibly -1) stays and is shown.
                                if (dto.getRecoveredDay() != null) {
                                    recoveryDay = dto.getRecoveredDay();
                                }
                                // Redraws with the interval returned by the picker rather than one
                                // from the model list.
                                setChoiceData();
                            }
                        });
            }
        }
    }

    /**
     * 设置数据
     */
    private void setChoiceData() {
        // Arithmetic failures from a zero divisor are caught below so the label still shows
        // something.
        try {
            // A null or empty name leaves the label unchanged.
            if ("".equals(modelName) || modelName == null || StringUtils.isEmpty(modelName)) {
            } else {
                // Three branches: day 0 shows the plain count; when recoveryDay times intervalDay
                // fits in useDay, e.g. 10 × 2 = 20 ≤ 28, it shows "10/14次"; past that the day
                // wraps, e.g. 20 × 2 = 40 > 28 gives 20 % 14 = 6, "6/14次". If useDay is smaller
                // than intervalDay the count is 0 and the modulo throws.
                if (recoveryDay == 0) {
                    // Integer division gives the session count: useDay 28 and intervalDay 2 give
                    // "(5/14次)" when recoveryDay is 5. A zero intervalDay throws here, and the
                    // catch below shows the model name alone.
                    tv_treatment.setText(modelName + " (" + recoveryDay + "/" + useDay / intervalDay + "次" + ")");// 设置疗程天数
                } else if (recoveryDay * intervalDay <= useDay) {
                    // 设置疗程内的点动疗程
                    tv_treatment.setText(modelName + " (" + recoveryDay + "/" + useDay / intervalDay + "次" + ")");// 设置疗程天数
                } else if (recoveryDay * intervalDay > useDay) {
                    // 重开疗程
                    tv_treatment.setText(
                            modelName + " (" + recoveryDay % (useDay / intervalDay) + "/" + useDay / intervalDay + "次" + ")");// 设置疗程天数
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Fallback label with the model name alone and no session count.
            tv_treatment.setText(modelName);
        }
    }

    /**
     * 检测数据是否有值
     */
    private boolean dataIsOk() {
        // Checks run in order and stop at the first missing value, so at most one toast appears;
        // useDay 0 counts as present.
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
        // Formats the current instant as year-month-day in the default time zone, building a new
        // formatter each call.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        return sdf.format(date);
    }

}
