/*
 * Shows and starts a custom muscle recovery plan of type "zdy2". init adds an image child fragment
 * and calls getData, which fetches the saved plan. The handler then matches the plan's model name
 * in the models list to get intervalDay, and setChoiceData renders progress in tv_treatment. In
 * parallel, getNumData fetches record counts and mode info into the count fields. The plan fields
 * (modelName, useDay, recoveryDay, recoveryType, setting, dayTimes) are shared by the network
 * callbacks, by onActivityResult, which saves a new plan or expert setting, and by the start
 * button, which bundles them for the adjust screen.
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

/**
 * Fragment whose plan state is filled asynchronously, so the start button reads whatever the last
 * completed callback left in the fields.
 */
public class MuscleCustom2Fragment extends BaseFragment {

    /**
     * Per-item record counts copied by getRequest from the records response; the times_ fields
     * hold their group sums.
     */
    private int zgfj;
    private int chpn;
    private int chhf;
    private int chcr;
    private int rxzs;
    private int rfby;
    private String setting;
    private int pdjpg;
    private int times_pdjkf;
    private int times_xbkf;
    private int times_fbkf;
    private int p1,p2,p3,p4,p5,p6,p7,p8,p9,p10;
    private int zdy1,zdy2,zdy3;
    private int intervalDay;
    private int swfkxl;
    private int kfqxl;
    private String modelName;
    /**
     * -1 marks a value not yet supplied by a saved plan; the start button passes it on unchanged.
     */
    private int dayTimes = -1;
    /**
     * Stays -1 until the saved plan or a plan choice sets it; dataIsOk stops the start click while
     * it is -1.
     */
    private int useDay = -1;//选择的疗程天数
    /**
     * Both default to "zdy2" and are replaced by the saved plan's values when present;
     * recoveryType also keys the models lookup and the records screen type passed to the child
     * fragment.
     */
    private String recoveryType = "zdy2";
    private String recoveryName = "zdy2";
    @ViewInject(R.id.tv_early_time)
    private TextView tv_early_time;
    @ViewInject(R.id.tv_early_time_day)
    private TextView tv_early_time_day;
    @ViewInject(R.id.rl_play_time)
    private RelativeLayout rl_play_time;
    @ViewInject(R.id.tv_lately_time)
    private TextView tv_middle_time;
    @ViewInject(R.id.tv_lately_time_day)
    private TextView tv_middle_time_day;
    @ViewInject(R.id.rl_play_time_2)
    private RelativeLayout rl_middle_time;
    @ViewInject(R.id.tv_lately_time_3)
    private TextView tv_later_time;
    @ViewInject(R.id.tv_lately_time_day_3)
    private TextView tv_lately_time_day_3;
    @ViewInject(R.id.rl_play_time_3)
    private RelativeLayout rl_later_time;
    @ViewInject(R.id.cb_ck)
    private CheckBox cb_ck;
    @ViewInject(R.id.tv_treatment)
    private TextView tv_treatment;
    @ViewInject(R.id.tv_treatment_title)
    private TextView tv_treatment_title;
    private boolean isChecked;
    private String nowTime;
    @ViewInject(R.id.tv_planTime)
    private TextView tv_planTime;
    /**
     * Count of completed recovery days from the server; -1 until a plan response provides it.
     */
    private int recoveryDay =-1;
    /**
     * Request codes for startActivityForResult; TIME_REQUEST_CODE is also reused as the handler
     * message that triggers the models lookup, and only TREAMENT_REQUEST_CODE and
     * SETTING_REQUEST_CODE are handled in onActivityResult.
     */
    private static final int TIME_REQUEST_CODE = 1001;
    private static final int TIME_REQUEST_CODE_2 = 1002;
    private static final int TREAMENT_REQUEST_CODE = 1003;
    private static final int TIME_REQUEST_CODE_3 = 1004;
    private static final int SETTING_REQUEST_CODE = 1005;
    private boolean checked;
    /**
     * Recomputed on each start click from whether tv_treatment has text, that is, whether
     * setChoiceData has rendered a plan.
     */
    private boolean isTreatmented = false;

    @Override
    protected void init() {
        // The child image fragment is added before the plan loads, so it receives the default
        // recoveryType, not the saved one.
        initFragment();
        // Today's date in yyyy-MM-dd form.
        nowTime = getNowTime();

        getData();

        // Called with a null time value for the records request.
        getNumData(null);

    }
    /**
     * Loads the saved plan for recoveryName and copies each non-null field over the current one,
     * so missing fields keep their defaults. It then sends TIME_REQUEST_CODE so the models lookup
     * runs from the handler only after these fields are set.
     */
    private void getData(){
        //根据recoveryName,查询,数据,刷新界面
        getHttp().getPlan(recoveryName, new RequestListener<PlanMessageDTO<RecoveryPlanDTO>>() {
            @Override
            public void onSuccess(PlanMessageDTO<RecoveryPlanDTO> planMessageDTO) {
                 // A response without a plan leaves every default in place and skips the models
                 // lookup, so no progress text is drawn.
                 if (planMessageDTO.getPlan()==null){
                    return;
                 }
                if (planMessageDTO.getPlan()!=null){
                    RecoveryPlanDTO dto = planMessageDTO.getPlan();
                    if (dto.getModelName() != null){
                        modelName = dto.getModelName();
                    }
                    if (dto.getRecoveredDay() != null){
                        recoveryDay = dto.getRecoveredDay();
                    }
                    if (dto.getUseDay() != null){
                        useDay = dto.getUseDay();
                    }
                    if (dto.getRecoveryType() != null){
                        recoveryType = dto.getRecoveryType();
                    }
                    if (dto.getDayTimes() != null){
                        dayTimes = dto.getDayTimes();
                    }
                    if (dto.getSetting() != null){
                        setting = dto.getSetting();
                    }
                    if (dto.getRecoveryName() != null){
                        recoveryName = dto.getRecoveryName();
                    }
                    // 从后台获取数据
                    handler.sendEmptyMessage(TIME_REQUEST_CODE);
                }
            }
        });
    }
    /**
     * Built with the no-argument constructor, so it runs messages on the thread that created the
     * fragment; writeCommand also uses it for delayed posts.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == TIME_REQUEST_CODE) {
                //请求疗程距离天数,写入数据
                getHttp().getModels(recoveryType, new RequestListener<ListModelsMessageDTO<ModelDTO>>() {
                    @Override
                    public void onSuccess(ListModelsMessageDTO<ModelDTO> listModelsMessageDTO) {
                        // Scans every model of recoveryType for the one whose name equals
                        // modelName; the match's intervalDay is stored, and progress is redrawn
                        // only when it is nonzero, since setChoiceData divides by it.
                        for (int i = 0; i < listModelsMessageDTO.getModels().size(); i++) {
                            ModelDTO modelDTO = listModelsMessageDTO.getModels().get(i);
                            if (!StringUtils.isEmpty(modelName) && modelName.equals(modelDTO.getName())) {
                                intervalDay = modelDTO.getIntervalDay();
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
    public void onResume() {
        super.onResume();
    }
    /**
     * Posts the BLE write to run after time milliseconds when connected; if disconnected at call
     * time the command is dropped and only logged, and the connection is not checked again when
     * the delay ends.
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
     * Schedules the mode command 300 ms out but writes SelfCommand at once, retrying it one time
     * if the first writeValue returns false, so SelfCommand is sent before the mode command.
     */
    private void sendCommand() {
        writeCommand(Command.PDJKF.PDJKFCommand, 300);
        if (!MyApp.getBleService().writeValue(Command.PDJKF.SelfCommand)) {
            MyApp.getBleService().writeValue(Command.PDJKF.SelfCommand);
        }
    }


    private void initFragment(){
        FragmentTransaction ft = this.getChildFragmentManager().beginTransaction();
        LactationImagesFragment l = new LactationImagesFragment();
        Bundle b = new Bundle();
        b.putString("type", recoveryType);
        l.setArguments(b);
        // Placed in the fl_imgs container of this fragment's layout.
        ft.add(R.id.fl_imgs, l);
        ft.commit();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_muscle_custom;
    }
    /**
     * Parses the records response. Each comma-separated day entry is split on "-", and when its
     * first part is a number above 2000 it is kept with a leading zero dropped from the second
     * part: a second part "05" becomes "5", while "11" stays. The counts are then copied and
     * summed into three group totals.
     */
    private void getRequest(ChestRehabilitationDTO dto) {

        if (null!= dto&& null!=dto.getDays()&& !StringUtils.isEmpty(dto.getDays())) {
            ArrayList<String> selectDaysList = new ArrayList<String>();
            Log.d("hhhh", "onSuccess: " + dto.getDays());
            String[] strings = dto.getDays().split(",");
            for (int i = 0; i < strings.length; i++) {
                String[] strings1 = strings[i].split("-");
                Log.d("hhhh", "getRequest: " + strings[i]);
                if (strings1[0] != null && !"".equals(strings1[0])) {
                    if (Integer.valueOf(strings1[0]) > 2000) {
                        if (strings1[1].substring(0, 1).equals("0")) {
                            selectDaysList.add(strings1[0] + "-" + strings1[1].substring(1, 2) + "-" + strings1[2]);
                        } else {
                            selectDaysList.add(strings[i]);
                        }
                    }
                }
                Log.d("hhhh", "strings: " + strings[i]);
            }

            // Group totals: times_xbkf from chcr, rxzs and rfby; times_fbkf from zgfj, chpn and
            // chhf; times_pdjkf from p1 to p10 plus zdy1 to zdy3. For example, chcr 2, rxzs 1 and
            // rfby 0 give times_xbkf 3.
            chcr = dto.getChcr();
            rxzs = dto.getRxzs();
            rfby = dto.getRfby();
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

    /**
     * Fires three independent requests whose callbacks may arrive in any order; each writes
     * different fields, so none overwrites another's results.
     */
    private void getNumData(String time) {
        Log.d("hhhh", "inComingData: "+time);
        getHttp().getRecordsHome("chcr,rxzs,rfby,zgfj,chpn,chhf,p1,p2,p3,p4,p5,p6,p7,p8,p9,p10,,zdy1,zdy2,zdy3,pdjpg", time, new RequestListener<ChestRehabilitationDTO>() {
            @Override
            public void onSuccess(ChestRehabilitationDTO chestRehabilitationDTO) {

                getRequest(chestRehabilitationDTO);
            }
        });

        // The PDJ mode's days go into swfkxl and the INITIATIVE mode's nums into kfqxl; a null
        // value keeps the previous number.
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

    @OnClick({R.id.rl_check_record, R.id.rl_expert_setting, R.id.rl_recovery_treatment, R.id.rl_square_wave_treatment, R.id.rl_peak_wave_treatment, R.id.rl_active_treatment, R.id.ll_btn_start})
    private void onClick(View view) {
        switch (view.getId()) {
            //康复记录
            case R.id.rl_check_record:
                Intent recordIntent = new Intent(mActivity, PostpartumLacationRecordActivity.class);
                // The record screen always opens for the fixed "zdy2" type, whatever recoveryType
                // holds.
                recordIntent.putExtra("title", "自定义2记录");
                recordIntent.putExtra("type", "zdy2");
                startActivity(recordIntent);
                break;

            // 专家设置
            case R.id.rl_expert_setting:
                Intent settingIntent = new Intent(getContext(), MuscleExpertSettingActivity.class);
                // Passes the current setting string to the expert screen; its answer comes back
                // under SETTING_REQUEST_CODE.
                settingIntent.putExtra("flag", 2);
                settingIntent.putExtra("setting", setting);
                startActivityForResult(settingIntent, SETTING_REQUEST_CODE);
                break;

            case R.id.rl_recovery_treatment:
                Intent recoveryIntent = new Intent(getContext(), RecoveryTreatmentActivity.class);
                recoveryIntent.putExtra("intent_treatmentplay", recoveryType);
                startActivityForResult(recoveryIntent, TREAMENT_REQUEST_CODE);
                break;

            // 开始治疗
            case R.id.ll_btn_start:
                // SELFSETTING2 is written on every start click, before the plan checks and even
                // when dataIsOk later stops the click.
                MyApp.getBleService().writeValue(Command.PDJKF.SELFSETTING2);
                // Non-empty tv_treatment text is taken as the sign that setChoiceData rendered a
                // plan.
                if (!StringUtils.isEmpty(tv_treatment.getText())) {
                    isTreatmented = true;
                }else {
                    isTreatmented = false;
                }
                if (isTreatmented) {
                    // dataIsOk returns true when something is missing, after showing a toast, so
                    // the click ends here without opening the adjust screen.
                    if (dataIsOk()){
                        return;
                    }
                    Intent playIntent = new Intent(getContext(), PostpartumAdjustActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("useDay", useDay);
                    bundle.putInt("recoveryDay", recoveryDay);
                    bundle.putString("modeName", modelName);
                    bundle.putString("recoveryType", recoveryType);
                    bundle.putBoolean("isChecked", isTreatmented);
                    bundle.putString("setting", setting);
                    bundle.putString("Command", "MuscleCustom2Fragment");
                    bundle.putInt("dayTimes",dayTimes);
                    playIntent.putExtra("bundle", bundle);
                    startActivity(playIntent);
                } else {
                    // Without a rendered plan, only the type and an isChecked of false are passed.
                    Intent playIntent = new Intent(getContext(), PostpartumAdjustActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isChecked", isTreatmented);
                    bundle.putString("recoveryType", recoveryType);
                    bundle.putString("Command", "MuscleCustom2Fragment");
                    playIntent.putExtra("bundle", bundle);
                    startActivity(playIntent);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // 1003 康复疗程
            if (requestCode == TREAMENT_REQUEST_CODE) {
                // Plan choice returns its interval, day count and name in the "TreatmentPlay"
                // bundle. setting is cleared, so the new plan is saved without an expert setting,
                // using the current recoveryDay; the progress text is then redrawn from the
                // server's recovered day.
                Bundle bundle = data.getBundleExtra("TreatmentPlay");
                intervalDay = bundle.getInt("getIntervalDay");
                useDay = bundle.getInt("getPlanDays");
                modelName = bundle.getString("getPlanName");
                setting = "";
                getHttp().savePlan(useDay, modelName, setting, recoveryType, recoveryDay, recoveryName, new RequestListener<RecoveryPlanDTO>() {
                    @Override
                    public void onSuccess(RecoveryPlanDTO planMessageDTO) {
                        if (planMessageDTO.getRecoveredDay() != null) {
                            recoveryDay = planMessageDTO.getRecoveredDay();
                        }
                        setChoiceData();
                    }
                });
            }
            // 1005 专家设置
            else if (requestCode == SETTING_REQUEST_CODE) {
                setting = data.getStringExtra("setting");
                // An empty expert setting is not saved; a toast asks the user to choose one
                // instead.
                if (StringUtils.isEmpty(setting)) {
                    ToastTool.showNormalLong(getContext(), "请选择高级设置");
                } else {
                    getHttp().savePlan(useDay, modelName, setting, recoveryType, recoveryDay, recoveryName, new RequestListener<RecoveryPlanDTO>() {
                        @Override
                        public void onSuccess(RecoveryPlanDTO planMessageDTO) {
                        }
                    });
                }
            }
        }
    }
    /**
     *  根据疗程设置部分控件显示
     */
    private void setChoiceData() {
        // An intervalDay of 0, or a total of 0 in the modulo, throws ArithmeticException. It is
        // caught here and the text shows the model name alone.
        try {
            // Shows "name (done/total次)", where total is useDay / intervalDay with integer
            // division. With useDay 30 and intervalDay 3 the total is 10: recoveryDay 4 shows
            // "(4/10次)", while recoveryDay 12 gives 36 > 30 and wraps to 12 % 10 = 2, showing
            // "(2/10次)". A null or empty modelName leaves the text unchanged.
            if(!"".equals(modelName) && modelName !=null && !StringUtils.isEmpty(modelName)){
                // Zero completed days skip the product test and show 0 directly.
                if (recoveryDay == 0){
                    tv_treatment.setText(modelName + " (" + recoveryDay + "/" + useDay / intervalDay + "次)");
                }else {
                    if(recoveryDay *intervalDay <= useDay) {
                        tv_treatment.setText(modelName + " (" + recoveryDay + "/" + useDay / intervalDay + "次)");
                    }else if(recoveryDay * intervalDay > useDay){
                        tv_treatment.setText(modelName + " (" + recoveryDay %(useDay / intervalDay)+ "/" + useDay / intervalDay + "次)");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            tv_treatment.setText(modelName);
        }
    }
    /**
     * Returns true, with the same "请选择疗程" toast, at the first failing check: useDay still -1, or
     * an empty modelName, recoveryType or recoveryName. False lets the full plan bundle be sent.
     */
    private boolean dataIsOk(){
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
        if (StringUtils.isEmpty(recoveryName)) {
            ToastTool.showNormalLong(getContext(), "请选择疗程");
            return true;
        }
        return false;
    }

    //获取当前日期
    private String getNowTime() {
        //设置日期格式
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        // Formats with the device's default time zone and locale.
        return df.format(new Date());
    }
}
