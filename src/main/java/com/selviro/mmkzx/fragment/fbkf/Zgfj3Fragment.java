/*
 * Screen logic for the recovery type zgfj3. It loads the saved plan and its matching model to show
 * a progress label, fetches home-page counts, and opens the adjust, record and plan-picker
 * activities. init first adds LactationImagesFragment, then calls getPlan. That callback stores
 * the plan fields and posts TIME_REQUEST_CODE to handler, whose getModels callback reads
 * intervalDay and calls setChoiceData to fill tv_treatment. A plan picked in
 * RecoveryTreatmentActivity comes back through onActivityResult, is saved with savePlan and
 * redraws the same label, and the start button treats any text in that label as proof that a plan
 * is chosen.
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
 * The fields below are filled by separate asynchronous callbacks, so any method may still see the
 * -1, null or default values until the matching request has returned.
 */
public class Zgfj3Fragment extends BaseFragment {

    @ViewInject(R.id.cb_ck)
    private CheckBox cb_ck;
    private String modelName;//计划名称
    private String setting;//高级设置
    private boolean isChecked;
    private String reserved;
    /**
     * -1 means no plan has been loaded or picked yet; dataIsOk rejects it, and a picked plan
     * replaces it with getPlanDays.
     */
    private int useDay = -1;
    /**
     * Stays -1 until getPlan or savePlan returns a recovered day; it is passed as-is to savePlan
     * and to PostpartumAdjustActivity.
     */
    private int recoveryDay = -1;//疗程第几天
    private static final int TIME_REQUEST_CODE = 1001;
    private static final int TIME_REQUEST_CODE_2 = 1002;
    private static final int TREAMENT_REQUEST_CODE = 1003;
    @ViewInject(R.id.tv_treatment)
    private TextView tv_treatment;
    private String nowTime;
    private ArrayList<String> imgsUrls;
    private int dayTimes = -1;
    /**
     * Default type for every request and for the child fragment; getPlan may replace it with the
     * plan's own type.
     */
    private String recoveryType = "zgfj3";
    private String recoveryName = "zgfj3";
    /**
     * Spacing in days between sessions, taken from the matching model or the picked plan;
     * setChoiceData divides useDay by it.
     */
    private int intervalDay;
    private boolean checked;
    /**
     * Filled from the nums of the INITIATIVE mode info.
     */
    private int kfqxl;
    private int fzjkf;
    private int pdjpg;
    private int chcr;
    private int chhf;
    private int chpn;
    private int rfby;
    private int rxzs;
    private int times_pdjkf;
    private int times_fbkf;
    private int times_xbkf;
    private int zgfj;
    private int zgfj2;
    private int zgfj3;
    private int p1;
    private int p2;
    private int p3;
    private int p4;
    private int p5;
    private int p6;
    private int zdy1;
    private int zdy2;
    private int zdy3;
    /**
     * Filled from the days of the PDJ mode info.
     */
    private int swfkxl;
    /**
     * Recomputed on each start click from whether tv_treatment has text.
     */
    private boolean isTreatmented = false;


    @Override
    protected int setLayoutId() {
        return R.layout.fragment_womb_renewal;
    }


    @Override
    protected void init() {
        // Runs before getData, so the child fragment gets the initial zgfj3 type and not a type
        // later supplied by the plan.
        initFragment();

        nowTime = getNowTime();

        getData();
        // The home-page counts are requested with a null date, not with the nowTime value computed
        // just above.
        getNumData(null);
    }

    private void getData() {

        getHttp().getPlan(recoveryType, new RequestListener<PlanMessageDTO<RecoveryPlanDTO>>() {
            @Override
            public void onSuccess(final PlanMessageDTO<RecoveryPlanDTO> dto) {
                // A missing plan keeps every default, so no model lookup is posted and the label
                // stays empty.
                if (dto.getPlan() == null) return;
                if (dto.getPlan() != null) {

                    RecoveryPlanDTO plan = dto.getPlan();
                    //记录所有设备计划内容

                    if (plan.getModelName() != null) modelName = plan.getModelName();
                    // Each field is copied only when non-null, so a partial plan keeps the earlier
                    // or default value of the others.
                    if (plan.getRecoveredDay() != null) recoveryDay = plan.getRecoveredDay();
                    if (plan.getUseDay() != null) useDay = plan.getUseDay();
                    if (plan.getRecoveryType() != null) recoveryType = plan.getRecoveryType();
                    if (plan.getDayTimes() != null) dayTimes = plan.getDayTimes();
                    if (plan.getSetting() != null) setting = plan.getSetting();
                    if (plan.getRecoveryName() != null) recoveryName = plan.getRecoveryName();

                    // The model lookup is posted only after the fields above are set, because it
                    // matches on modelName and lists models by recoveryType.
                    handler.sendEmptyMessage(TIME_REQUEST_CODE);

                }


            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == TIME_REQUEST_CODE) {


                // Models are listed by the upper-cased type, for example zgfj3 becomes ZGFJ3.
                getHttp().getModels(recoveryType.toUpperCase(),new RequestListener<ListModelsMessageDTO<ModelDTO>>() {
                    @Override
                    public void onSuccess(ListModelsMessageDTO<ModelDTO> dto) {


                        // Every model is checked; if several share modelName, the intervalDay of
                        // the last one is kept.
                        for (int i = 0; i < dto.getModels().size(); i++) {
                            ModelDTO dto1 = dto.getModels().get(i);
                            //找到当前计划对应的配置
                            if (!StringUtils.isEmpty(modelName) && modelName.equals(dto1.getName())) {
                                intervalDay = dto1.getIntervalDay();//每多少天一次疗程
                                // A zero interval skips the label update and leaves tv_treatment
                                // as it was.
                                if (intervalDay != 0)
                                    setChoiceData();
                            }
                        }

                    }
                });


            }
        }
    };

    /**
     * Connection is checked when the write is scheduled, not when it runs after timeMillis on
     * handler; while disconnected only a log line is written.
     */
    private void writeCommand(final byte[] command, int timeMillis) {
        if (BleService.isConnected()) {

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtils.e("");
                    MyApp.getBleService().writeValue(command);
                }
            }, timeMillis);
        } else {
            LogUtils.e("蓝牙未连接");
        }
    }

    /**
     * ZGFJCommand is written at once and retried once if writeValue returns false, while
     * FBKFCommand follows about 300 ms later through writeCommand.
     */
    private void sendCommand() {
        writeCommand(Command.FBKF.FBKFCommand, 300);
        boolean value = MyApp.getBleService().writeValue(Command.FBKF.ZGFJCommand);
        if (!value) {
            MyApp.getBleService().writeValue(Command.FBKF.ZGFJCommand);
        }
    }

    private void initFragment() {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        LactationImagesFragment lactatitonImagesFragment = new LactationImagesFragment();
        Bundle bundle = new Bundle();
        // The child fragment reads this type argument to choose which images to show.
        bundle.putString("type",recoveryType);
        lactatitonImagesFragment.setArguments(bundle);
        ft.add(R.id.fl_imgs, lactatitonImagesFragment);
        ft.commit();
    }


    //胸部康复首页数据处理
    private void getRequest(ChestRehabilitationDTO chestRehabilitationDTO) {

        // Null or empty days skips everything, so all count fields keep their previous values.
        if (chestRehabilitationDTO != null && chestRehabilitationDTO.getDays() != null && !StringUtils.isEmpty(chestRehabilitationDTO.getDays())) {
            ArrayList<String> list = new ArrayList<>();
            Log.d("hhhh", "onSuccess: " + chestRehabilitationDTO.getDays());
            // days holds comma-separated, dash-separated dates; a part is kept only if its year is
            // above 2000, and a month with a leading zero loses it, so month 05 becomes 5 while
            // the day is kept as given.
            String[] split = chestRehabilitationDTO.getDays().split(",");
            for (int i = 0; i < split.length; i++) {
                String[] strings = split[i].split("-");
                Log.d("hhhh", "getRequest: " + split[i]);
                // Integer.valueOf throws NumberFormatException for a non-numeric year, and a part
                // with fewer than two dashes throws ArrayIndexOutOfBoundsException; neither is
                // caught in this method.
                if (strings[0] != null && !"".equals(strings[0]) && Integer.valueOf(strings[0]) > 2000) {
                    if (strings[1].substring(0, 1).equals("0")) {
                        list.add(strings[0] + "-" + strings[1].substring(1, 2) + "-" + strings[2]);
                    } else {
                        list.add(split[i]);
                    }
                }
                Log.d("hhhh", "strings: " + split[i]);
            }

            chcr = chestRehabilitationDTO.getChcr();
            rxzs = chestRehabilitationDTO.getRxzs();
            rfby = chestRehabilitationDTO.getRfby();
            // Example: chcr 2, rxzs 1 and rfby 0 give times_xbkf 3.
            times_xbkf = chcr + rxzs + rfby;

            zgfj = chestRehabilitationDTO.getZgfj();
            zgfj2 = chestRehabilitationDTO.getZgfj2();
            zgfj3 = chestRehabilitationDTO.getZgfj3();
            fzjkf = chestRehabilitationDTO.getFzjkf();
            chpn = chestRehabilitationDTO.getChpn();
            chhf = chestRehabilitationDTO.getChhf();
            // Sum of six per-mode counts, zgfj3 among them.
            times_fbkf = zgfj + zgfj2 + zgfj3 + fzjkf + chpn + chhf;

            p1 = chestRehabilitationDTO.getP1();
            p2 = chestRehabilitationDTO.getP2();
            p3 = chestRehabilitationDTO.getP3();
            p4 = chestRehabilitationDTO.getP4();
            p5 = chestRehabilitationDTO.getP5();
            p6 = chestRehabilitationDTO.getP6();
            zdy1 = chestRehabilitationDTO.getZdy1();
            zdy2 = chestRehabilitationDTO.getZdy2();
            zdy3 = chestRehabilitationDTO.getZdy3();
            // Sum of nine counts, p1 to p6 plus zdy1 to zdy3.
            times_pdjkf = p1 + p2 + p3 + p4 + p5 + p6 + zdy1 + zdy2 + zdy3;

            pdjpg = chestRehabilitationDTO.getPdjpg();


        }


    }

    /**
     * Sends three independent requests whose callbacks may arrive in any order; each callback
     * writes only its own fields.
     */
    private void getNumData(String nowTime) {
        Log.d("hhhh", "inComingData: " + nowTime);
        //获取首页数据
        getHttp().getRecordsHome("chcr,chcr2,chcr3,rxgbt,rxzs,rfby,zgfj,zgfj2,zgfj3,fzjkf,chpn,chhf,p1,p2,p3,p4,p5,p6,zdy1,zdy2,zdy3,pdjpg", nowTime, new RequestListener<ChestRehabilitationDTO>() {
            @Override
            public void onSuccess(ChestRehabilitationDTO chestRehabilitationDTO) {
                getRequest(chestRehabilitationDTO);
            }
        });


        getHttp().getModeInfo("PDJ", new RequestListener<GetModeInfoDTO>() {
            @Override
            public void onSuccess(GetModeInfoDTO getModeInfoDTO) {
                // A null days value leaves swfkxl unchanged.
                if (getModeInfoDTO.getDays() != null) {
                    swfkxl = getModeInfoDTO.getDays();
                }
            }
        });


        getHttp().getModeInfo("INITIATIVE", new RequestListener<GetModeInfoDTO>() {
            @Override
            public void onSuccess(GetModeInfoDTO getModeInfoDTO) {
                // A null nums value leaves kfqxl unchanged.
                if (getModeInfoDTO.getNums() != null) {
                    kfqxl = getModeInfoDTO.getNums();
                }
            }
        });

    }

    /**
     * xUtils binds this method to the listed view ids; the switch then branches on the R.id
     * constants.
     */
    @OnClick({2131231075, 2131231069, 2131231070, 2131231028, 2131230942})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_check_record:
                Intent intent = new Intent(mActivity, PostpartumLacationRecordActivity.class);
                // The record screen gets a fixed title and the type zgfj3.
                intent.putExtra("title", "子宫复旧3记录");
                intent.putExtra("type", "zgfj3");
                startActivity(intent);
                break;
            case R.id.ll_btn_start:
                // Text in tv_treatment is written only by setChoiceData, which needs a non-empty
                // modelName, so text here means a plan is known.
                if (!StringUtils.isEmpty(tv_treatment.getText())) {
                    isTreatmented = true;
                } else {
                    isTreatmented = false;
                }
                if (isTreatmented) {//已选疗程时带上计划参数启动
                    // dataIsOk returns true when an item is missing, after its toast, so the click
                    // ends here without starting the activity.
                    if (dataIsOk())//条件不完整  弹出提示后直接结束操作
                        return;
                    Intent it = new Intent(getContext(), PostpartumAdjustActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("useDay", useDay);
                    bundle.putInt("recoveryDay", recoveryDay);
                    // The model name goes under the key modeName.
                    bundle.putString("modeName", modelName);
                    bundle.putString("recoveryType", recoveryType);
                    bundle.putBoolean("isChecked", isTreatmented);
                    bundle.putString("setting", setting);
                    bundle.putInt("dayTimes", dayTimes);
                    bundle.putString("Command", "Zgfj3Fragment");
                    it.putExtra("bundle", bundle);
                    startActivity(it);

                } else {
                    // Without a plan only the command, type and a false flag are sent.
                    Intent its = new Intent(getContext(), PostpartumAdjustActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("Command", "Zgfj3Fragment");
                    bundle.putString("recoveryType", recoveryType);
                    bundle.putBoolean("isChecked", isTreatmented);
                    its.putExtra("bundle", bundle);
                    startActivity(its);

                }
                break;
            case R.id.rl_recovery_treatment:


                Intent intent1 = new Intent(getContext(), RecoveryTreatmentActivity.class);
                intent1.putExtra("intent_treatmentplay", recoveryType);//确定是那个信息

                // The result returns to onActivityResult under TREAMENT_REQUEST_CODE.
                startActivityForResult(intent1, TREAMENT_REQUEST_CODE);
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker changes nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == TREAMENT_REQUEST_CODE) {//选择疗程计划
            // The picked plan arrives in the TreatmentPlay bundle; getInt gives 0 for a missing
            // key.
            Bundle bundleTreatment = data.getBundleExtra("TreatmentPlay");
                    intervalDay = bundleTreatment.getInt("getIntervalDay");
                    useDay = bundleTreatment.getInt("getPlanDays");
                    modelName = bundleTreatment.getString("getPlanName");
                    // setting is fixed to a non-empty text, so the dataIsOk check on it passes.
                    setting = "无高级设置";

            if (dataIsOk())
                return;

            // recoveryDay sent here is the value stored by getPlan, or -1 if none arrived; the
            // recovered day in the reply replaces it before the label is redrawn with the new
            // intervalDay.
            getHttp().savePlan(Integer.valueOf( useDay), modelName, setting, recoveryType, Integer.valueOf(recoveryDay), recoveryName, new RequestListener<RecoveryPlanDTO>() {
                @Override
                public void onSuccess(RecoveryPlanDTO dto) {
                    if (dto.getRecoveredDay() != null) {
                        recoveryDay = dto.getRecoveredDay();
                    }
                    setChoiceData();
                }
            });
        }
    }

    /**
     * Total sessions = useDay / intervalDay. When recoveryDay * intervalDay passes useDay, the
     * count wraps by modulo. Example: useDay 28, intervalDay 7 gives a total of 4, and recoveryDay
     * 6 (42 > 28) shows "(2/4次)". A zero interval, or useDay below intervalDay, divides by zero;
     * the ArithmeticException is caught and the label shows the model name alone.
     */
    private void setChoiceData() {//疗程update
        try {
            // The equals call is null-safe because the literal is the receiver, so a null
            // modelName reaches the later checks without throwing.
            if (!"".equals(modelName) && modelName != null && !StringUtils.isEmpty(modelName)) {
                // A plan at day 0 shows, for useDay 28 and intervalDay 7, (0/4次).
                if (recoveryDay == 0) {
                    tv_treatment.setText(modelName + " (" + recoveryDay + "/" + ((useDay / intervalDay) ) + "次)");
                } else {
                    if ((recoveryDay) * (intervalDay) <= useDay) {
                        tv_treatment.setText(modelName + " (" + ((recoveryDay) ) + "/" + ((useDay / intervalDay) ) + "次)");
                    } else if ((recoveryDay) * (intervalDay) > useDay) {
                        tv_treatment.setText(modelName + " (" + (((recoveryDay) % (useDay / intervalDay)) ) + "/" + (useDay / intervalDay) + "次)");
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Falls back to the name alone, without the session count.
            tv_treatment.setText(modelName);
        }

    }

    /**
     * Returns true when validation fails: the first missing item shows the same toast and ends the
     * check, and false means the plan data can be used.
     */
    private boolean dataIsOk() {
        //数据校验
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
        return false;//全部校验通过
    }

    private String getNowTime() {
        // Uses the default time zone and locale, and a new formatter is built on every call.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
        return df.format(new Date());// new Date()为获取当前系统时间
    }


}
