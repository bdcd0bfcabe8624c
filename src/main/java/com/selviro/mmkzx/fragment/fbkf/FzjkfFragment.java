/*
 * Shows a rehabilitation screen for one recovery type: it loads the saved plan for that type,
 * looks up the matching model's interval and shows progress as "name (done/total次)" in
 * tv_treatment. init adds the image child fragment, then getData fetches the plan, and a
 * TIME_REQUEST_CODE message on the handler fetches the model list to resolve intervalDay.
 * getNumData separately loads session counts into the tally fields. Choosing a course returns
 * through onActivityResult, which saves the plan and refreshes the label. The start button
 * forwards the plan fields to PostpartumAdjustActivity.
 */
package com.selviro.mmkzx.fragment.fbkf;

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
 * 腹直肌康复界面
 */
public class FzjkfFragment extends BaseFragment {

    @ViewInject(R.id.tv_treatment)
    private TextView tv_treatment;
    @ViewInject(R.id.cb_ck)
    private CheckBox cb_ck;
    private ArrayList<String> imgsUrls;//产后恢复模块图片Urls
    private String nowTime;//今天的时间
    private boolean checked;
    private String reserved;

    /**
     * Per-mode session counts written by getRequest. Three groups are summed into times_xbkf,
     * times_fbkf and times_pdjkf.
     */
    private int rxzs;
    private int rfby;
    private int chcr;
    private int times_xbkf;
    private int zgfj;
    private int zgfj2;
    private int zgfj3;
    private int fzjkf;
    private int chpn;
    private int chhf;
    private int times_fbkf;//腹部康复次数
    private int p1;
    private int p2;
    private int p3;
    private int p4;
    private int p5;
    private int p6;
    private int zdy1;
    private int zdy2;
    private int zdy3;
    private int times_pdjkf;//盆底肌康复次数
    private int swfkxl;
    private int kfqxl;
    private int pdjpg;//盆底肌评估
    /**
     * Days between sessions. Set from the matching model in the handler or from the course
     * chooser. setChoiceData divides by it, so 0 sends that method into its catch.
     */
    private int intervalDay;//周期间隔
    /**
     * -1 means no plan value has arrived yet. A plan or a chooser result replaces it.
     */
    private int dayTimes=-1;//每日次数
    private String setting;//高级设置
    /**
     * Default type, which getData replaces when the saved plan carries one. Later model lookups,
     * the start bundle and the savePlan call use the replaced value.
     */
    private String recoveryType="fzjkf";//康复类型
    private String recoveryName="fzjkf";//康复名称
    private String modelName;//康复名称---模式名称
    /**
     * dataIsOk treats -1 as "no course chosen".
     */
    private int useDay=-1;//周期数
    /**
     * Stays -1 until a loaded plan or a savePlan response supplies a recovered-day count. savePlan
     * sends whatever value is current.
     */
    private int recoveryDay=-1;//康复天数
    private boolean isTreatmented=false;//是否已选择疗程
    private boolean isChecked;
    /**
     * Used as a Handler message code, not as an activity request code.
     */
    private static final int TIME_REQUEST_CODE = 1001;
    private static final int TIME_REQUEST_CODE_2 = 1002;
    /**
     * Request code for RecoveryTreatmentActivity. It is the only code onActivityResult acts on.
     */
    private static final int TREAMENT_REQUEST_CODE = 1003;
    /**
     * Created with the no-argument constructor, so it is bound to the Looper of the thread that
     * builds the fragment. getData's plan callback and writeCommand both post to it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==TIME_REQUEST_CODE) {
                // The server expects the type in upper case, for example "fzjkf" becomes "FZJKF".
                // The model list is matched by name against the plan's modelName.
                getHttp().getModels(recoveryType.toUpperCase(), new RequestListener<ListModelsMessageDTO<ModelDTO>>() {
                    @Override
                    public void onSuccess(ListModelsMessageDTO<ModelDTO> dto) {
                        for (int i = 0; i < dto.getModels().size(); i++) {
                            ModelDTO modelDTO = dto.getModels().get(i);

                            if(!StringUtils.isEmpty(modelName)) {
                                if (modelName.equals(modelDTO.getName())) {
                                    intervalDay = modelDTO.getIntervalDay();
                                    // A matching model with interval 0 still overwrites
                                    // intervalDay, but the label is left unchanged because
                                    // setChoiceData would divide by zero.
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
    protected int setLayoutId() {
        return R.layout.fragment_womb_renewal;
    }

    @Override
    protected void init() {
        // Runs before getData, so the image fragment receives the default recoveryType, not one
        // loaded from the saved plan.
        initFragment();
        nowTime = getNowTime();
        //获取服务器数据
        getData();

        //获取康复统计次数
        getNumData(null);
    }

    private void getData() {
        getHttp().getPlan(recoveryType, new RequestListener<PlanMessageDTO<RecoveryPlanDTO>>() {
            @Override
            public void onSuccess(PlanMessageDTO<RecoveryPlanDTO> dto) {
                // With no saved plan, every field keeps its default (-1 or "fzjkf") and no model
                // lookup is started.
                if(dto.getPlan()==null){
                    return;
                }
                if(dto.getPlan()!=null){
                    RecoveryPlanDTO recoveryPlanDTO = dto.getPlan();

                    // Each field is copied only when the server sent it, so a partial plan keeps
                    // the defaults for the missing parts.
                    if(recoveryPlanDTO.getModelName()!=null){
                        modelName = recoveryPlanDTO.getModelName();
                    }
                    if(recoveryPlanDTO.getRecoveredDay()!=null){
                        recoveryDay = recoveryPlanDTO.getRecoveredDay();
                    }
                    if(recoveryPlanDTO.getUseDay()!=null){
                        useDay = recoveryPlanDTO.getUseDay();
                    }
                    if(recoveryPlanDTO.getRecoveryType()!=null){
                        recoveryType = recoveryPlanDTO.getRecoveryType();
                    }
                    if(recoveryPlanDTO.getDayTimes()!=null){
                        dayTimes = recoveryPlanDTO.getDayTimes();
                    }
                    if(recoveryPlanDTO.getSetting()!=null){
                        setting = recoveryPlanDTO.getSetting();
                    }
                    if(recoveryPlanDTO.getRecoveryName()!=null){
                        recoveryName = recoveryPlanDTO.getRecoveryName();
                    }

                    // Resolves intervalDay only after modelName and recoveryType are set, because
                    // the handler reads both.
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
     * Sends a BLE command after delayMillis on the handler when the service reports a connection.
     * Otherwise it only logs, and nothing is queued for later.
     */
    private void writeCommand(byte[] wombrenewalCommand,int delayMillis) {
        if (BleService.isConnected()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtils.e("");
                    MyApp.getBleService().writeValue(wombrenewalCommand);
                }
            },delayMillis);
        } else {
            LogUtils.e("蓝牙未连接");
        }
    }

    //发送康复指令
    private void sendCommand() {
        // The FBKF write is delayed 300 ms, while ZGFJ below is written at once. ZGFJ therefore
        // reaches the device first and is retried once if writeValue returns false.
        writeCommand(Command.FBKF.FBKFCommand,300);
        if(!MyApp.getBleService().writeValue(Command.FBKF.ZGFJCommand)){
            MyApp.getBleService().writeValue(Command.FBKF.ZGFJCommand);
        }
    }

    /**
     * fragment部分初始化
     */
    private void initFragment() {
        FragmentTransaction ft = this.getChildFragmentManager().beginTransaction();
        LactationImagesFragment lactationImagesFragment = new LactationImagesFragment();
        Bundle bundle = new Bundle();
        // LactationImagesFragment reads the "type" argument to choose which images to show.
        bundle.putString("type", recoveryType);
        lactationImagesFragment.setArguments(bundle);
        ft.add(R.id.fl_imgs, lactationImagesFragment);
        ft.commit();
    }

    private void getRequest(ChestRehabilitationDTO dto) {
        // Returns early on a null DTO or an empty days string. In that case none of the count
        // fields are updated.
        if (dto == null || dto.getDays() == null || StringUtils.isEmpty(dto.getDays())) {
            return;
        }
        ArrayList<String> s1 = new ArrayList<>();
        Log.d("hhhh", "onSuccess: " + dto.getDays());
        // days is a comma-separated list of hyphenated year-month-day entries. A leading zero on
        // the month is dropped, so a month part "05" becomes "5" while the day part is kept as
        // sent.
        String[] strings = dto.getDays().split(",");
        for (int i = 0; i < strings.length; i++) {
            String[] sss = strings[i].split("-");
            Log.d("hhhh", "getRequest: " + strings[i]);
            // Entries whose first part is 2000 or less are skipped. A first part that is not
            // numeric makes Integer.valueOf throw, and an entry with fewer than three hyphen parts
            // throws when sss[1] or sss[2] is read.
            if (sss[0] != null && !"".equals(sss[0]) && Integer.valueOf(sss[0]) > 2000) {
                if (sss[1].substring(0, 1).equals("0")) {
                    String s = sss[0] + "-" + sss[1].substring(1, 2) + "-" + sss[2];
                    s1.add(s);
                } else {
                    s1.add(strings[i]);
                }
            }
            Log.d("hhhh", "strings: " + strings[i]);
        }

        chcr = dto.getChcr();
        rxzs = dto.getRxzs();
        rfby = dto.getRfby();
        // For example, chcr 2, rxzs 1 and rfby 0 give times_xbkf 3.
        times_xbkf = (chcr + rxzs + rfby);

        //腹部康复次数
        zgfj = dto.getZgfj();
        zgfj2 = dto.getZgfj2();
        zgfj3 = dto.getZgfj3();
        fzjkf = dto.getFzjkf();
        chpn = dto.getChpn();
        chhf = dto.getChhf();
        times_fbkf = (zgfj + zgfj2 + zgfj3 + fzjkf + chpn + chhf);

        //盆底肌康复次数
        p1 = dto.getP1();
        p2 = dto.getP2();
        p3 = dto.getP3();
        p4 = dto.getP4();
        p5 = dto.getP5();
        p6 = dto.getP6();
        zdy1 = dto.getZdy1();
        zdy2 = dto.getZdy2();
        zdy3 = dto.getZdy3();
        // Nine pelvic-floor modes, including the three custom ones, are added together. pdjpg
        // below is kept apart from this sum.
        times_pdjkf = (p1 + p2 + p3 + p4 + p5 + p6
                + zdy1 + zdy2 + zdy3);

        pdjpg = dto.getPdjpg();

    }

    /**
     * 获取康复统计次数
     */
    private void getNumData(String date) {
        Log.d("hhhh", "inComingData: " + date);
        // Comma-separated list of record keys sent to getRecordsHome. getRequest reads its counts
        // back from the returned DTO.
        String s = "chcr,chcr2,chcr3," +
                "rxgbt,rxzs,rfby," +
                "zgfj,zgfj2,zgfj3,fzjkf,chpn,chhf," +
                "p1,p2,p3,p4,p5,p6,zdy1,zdy2,zdy3,pdjpg";

        getHttp().getRecordsHome(s, date, new RequestListener<ChestRehabilitationDTO>() {
            @Override
            public void onSuccess(ChestRehabilitationDTO dto) {
                getRequest(dto);
            }
        });

        getHttp().getModeInfo("PDJ", new RequestListener<GetModeInfoDTO>() {
            @Override
            public void onSuccess(GetModeInfoDTO getModeInfoDTO) {
                if (getModeInfoDTO.getDays() != null) {
                    // A response without days leaves swfkxl at its previous value.
                    swfkxl = getModeInfoDTO.getDays();
                }
            }
        });

        getHttp().getModeInfo("INITIATIVE", new RequestListener<GetModeInfoDTO>() {
            @Override
            public void onSuccess(GetModeInfoDTO getModeInfoDTO) {
                if (getModeInfoDTO.getNums() != null) {
                    // A response without nums leaves kfqxl at its previous value.
                    kfqxl = getModeInfoDTO.getNums();
                }

            }
        });
    }

    @OnClick({R.id.rl_recovery_treatment, R.id.ll_btn_start,
            R.id.ll_history, R.id.ll_record, R.id.rl_check_record})
    private void onClick(View view) {
        switch (view.getId()) {
            //开始
            case R.id.ll_btn_start:
                // A non-empty progress label is taken to mean a course is already chosen. The
                // label is filled only by setChoiceData.
                if (!StringUtils.isEmpty(tv_treatment.getText())) {
                    isTreatmented = true;
                } else {
                    isTreatmented = false;
                }
                if (isTreatmented) {
                    // dataIsOk returns true when a plan field is missing; it shows a toast and
                    // stops here.
                    if(dataIsOk())return;
                    Intent i_feedback = new Intent(getContext(), PostpartumAdjustActivity.class);
                    Bundle b_feedback = new Bundle();
                    b_feedback.putInt("useDay", useDay);
                    b_feedback.putInt("recoveryDay", recoveryDay);
                    b_feedback.putString("modeName", modelName);
                    b_feedback.putString("recoveryType",recoveryType);
                    b_feedback.putBoolean("isChecked", isTreatmented);
                    b_feedback.putString("setting", setting);
                    b_feedback.putInt("dayTimes",dayTimes);
                    // Tells PostpartumAdjustActivity which screen started it.
                    b_feedback.putString("Command", "FzjkfFragment");
                    i_feedback.putExtra("bundle", b_feedback);
                    startActivity(i_feedback);
                } else {
                    //没有选择疗法处理
                    Intent i_feedback = new Intent(getContext(), PostpartumAdjustActivity.class);
                    Bundle b_feedback = new Bundle();
                    b_feedback.putString("Command", "FzjkfFragment");
                    b_feedback.putString("recoveryType",recoveryType);
                    b_feedback.putBoolean("isChecked", isTreatmented);
                    i_feedback.putExtra("bundle", b_feedback);
                    startActivity(i_feedback);
                }
                break;
            //选择疗程
                case R.id.rl_recovery_treatment:
                    Intent treatmentintent = new Intent(getContext(), RecoveryTreatmentActivity.class);
                    treatmentintent.putExtra("intent_treatmentplay", recoveryType);
                    // The chosen course comes back through onActivityResult with
                    // TREAMENT_REQUEST_CODE.
                    startActivityForResult(treatmentintent, TREAMENT_REQUEST_CODE);
                break;
            //查询记录
            case R.id.rl_check_record:
                Intent intent = new Intent(mActivity, PostpartumLacationRecordActivity.class);
                intent.putExtra("title", "腹直肌康复记录");
                intent.putExtra("type", "fzjkf");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results and other request codes are ignored, so the current plan fields stay
        // as they were.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == TREAMENT_REQUEST_CODE) {
                Bundle b = data.getBundleExtra("TreatmentPlay");
                // Bundle.getInt returns 0 for a missing key, which gives intervalDay 0.
                // setChoiceData then falls back to showing the name alone.
                intervalDay = b.getInt("getIntervalDay");
                useDay = b.getInt("getPlanDays");
                modelName = b.getString("getPlanName");
                // A fixed value so the setting check in dataIsOk passes for courses picked here.
                setting = "无高级设置";

                // Checks the fields before saving, so an incomplete selection is never sent to
                // savePlan.
                if(dataIsOk())return;
                //保存疗程
                getHttp().savePlan(useDay,modelName,setting,recoveryType,recoveryDay,recoveryName,new RequestListener<RecoveryPlanDTO>() {
                    @Override
                    public void onSuccess(RecoveryPlanDTO dto) {
                        if (dto.getRecoveredDay() != null) {
                            // The server's recovered-day count replaces the local value before the
                            // label is redrawn.
                            recoveryDay = dto.getRecoveredDay();
                        }
                        setChoiceData();
                    }
                });

            }
        }
    }

    /**
     * The label shows completed sessions over total sessions, where total is useDay / intervalDay.
     * For example, useDay 28 and intervalDay 2 give 14, so recoveryDay 5 shows "(5/14次)" and
     * recoveryDay 16 (16*2 > 28) wraps to 16 % 14 = 2 and shows "(2/14次)". An intervalDay of 0, or
     * a useDay smaller than intervalDay, makes the division or modulo throw ArithmeticException;
     * the catch then shows the model name alone.
     */
    private void setChoiceData() {
        try {
            // The null test comes after the "" comparison. "".equals(null) is false, so the null
            // case is still rejected before StringUtils is reached.
            if (!"".equals(modelName)&&modelName!=null && !StringUtils.isEmpty(modelName)) {
                if (recoveryDay == 0) {
                    tv_treatment.setText(modelName + " (" + recoveryDay + "/" + useDay / intervalDay + "次)");
                } else if (recoveryDay * intervalDay <= useDay) {
                    tv_treatment.setText(modelName + " (" + recoveryDay + "/" + useDay / intervalDay + "次)");
                }else if(recoveryDay*intervalDay>useDay){
                    tv_treatment.setText(modelName + " (" + recoveryDay%(useDay/intervalDay) + "/" + useDay / intervalDay + "次)");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            tv_treatment.setText(modelName);
        }
    }

    //疗程数据缺失时提示并返回true
    private boolean dataIsOk(){
        // Checks run in a fixed order and all show the same toast. The first missing field returns
        // true, so true means the data is incomplete.
        if (-1 == useDay) {
            ToastTool.showNormalLong(getContext(), "请选择疗程");
            return true;
        }
        if(StringUtils.isEmpty(modelName)){
            ToastTool.showNormalLong(getContext(), "请选择疗程");
            return true;
        }
        if(StringUtils.isEmpty(recoveryType)){
            ToastTool.showNormalLong(getContext(), "请选择疗程");
            return true;
        }
        if(StringUtils.isEmpty(setting)){
            ToastTool.showNormalLong(getContext(), "请选择疗程");
            return true;
        }
        if(StringUtils.isEmpty(recoveryName)){
            ToastTool.showNormalLong(getContext(), "请选择疗程");
            return true;
        }
        return false;
    }

    //获取当前时间
    private String getNowTime() {
        // Formats today's date as year-month-day in the default time zone. A new formatter is made
        // on each call.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        return simpleDateFormat.format(date);
    }
}
