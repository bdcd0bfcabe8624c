/*
 * Shows and runs the user's "zgfj" recovery plan. On init, the plan is loaded from the server into
 * fields, and a handler message then looks up the plan's model to get its interval, so that
 * setChoiceData can write "name (done/total次)". Choosing a plan through RecoveryTreatmentActivity
 * saves it with savePlan and redraws the same text. The start button opens
 * PostpartumAdjustActivity, in plan mode if a plan text is shown and in free mode otherwise.
 * modelName, useDay, intervalDay and recoveryDay are shared by every callback and must all be set
 * before the progress text is meaningful.
 */
package com.selviro.mmkzx.fragment.fbkf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
 * Describe:子宫复旧
 */
public class ZgfjFragment extends BaseFragment {
    /**
     * TIME_REQUEST_CODE is a Handler message code, not an activity request; TREAMENT_REQUEST_CODE
     * identifies the plan-picker result in onActivityResult.
     */
    private static final int TIME_REQUEST_CODE = 1001;
    private static final int TIME_REQUEST_CODE_2 = 1002;
    private static final int TREAMENT_REQUEST_CODE = 1003;
    /**
     * Days per session of the chosen model, used as the divisor for the session total in
     * setChoiceData; it is set either by the model lookup or by the plan-picker result.
     */
    private int intervalDay;
    /**
     * Per-type record counts copied from getRecordsHome by getRequest; each times_* field holds
     * the sum of its group.
     */
    private int chcr, rxzs, rfby, times_xbkf;
    private int zgfj, zgfj2, zgfj3, fzjkf, chpn, chhf, times_fbkf;
    private int p1, p2, p3, p4, p5, p6, zdy1, zdy2, zdy3, times_pdjkf, pdjpg;
    private ArrayList<String> imgsUrls;
    private String nowTime;
    private String reserved;
    @ViewInject(R.id.tv_treatment)
    private TextView tv_treatment;
    /**
     * -1 marks "not loaded yet"; dataIsOk treats a useDay of -1 as no plan chosen.
     */
    private int dayTimes = -1;
    private int useDay = -1;
    private String modelName;
    /**
     * Starts as "zgfj" and is used for the first requests; getData may replace it with the plan's
     * own type.
     */
    private String recoveryType = "zgfj";
    private String recoveryName = "zgfj";
    private int recoveryDay = -1;
    /**
     * Recomputed on each start click from whether tv_treatment has text.
     */
    private boolean isTreatmented = false;
    private int swfkxl;
    private int kfqxl;
    private String setting;
    @ViewInject(R.id.cb_ck)
    private CheckBox cb_ck;
    private boolean checked;
    private boolean isChecked;
    // Looks up the interval of the selected plan's model and refreshes the plan text
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TIME_REQUEST_CODE:
                    // The model list is queried with the upper-cased type and matched by exact
                    // name; a match with intervalDay 0 still stores the 0 but skips setChoiceData,
                    // so the plan text stays unchanged.
                    getHttp().getModels(recoveryType.toUpperCase(), new RequestListener<ListModelsMessageDTO<ModelDTO>>() {
                        @Override
                        public void onSuccess(ListModelsMessageDTO<ModelDTO> t) {
                            for (int i = 0; i < t.getModels().size(); i++) {
                                ModelDTO dto = t.getModels().get(i);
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
                    break;
            }
        }
    };

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_womb_renewal;
    }

    @Override
    protected void init() {
        // Runs before the async plan load, so the image fragment always receives the initial
        // recoveryType "zgfj", not a type from the plan.
        initFragment();
        nowTime = getNowTime();
        getData();
        getNumData(null);
    }

    private void getData() {
        // Any field the plan returns as null keeps its default or earlier value; the message is
        // sent only after all fields are copied, so the model lookup sees the plan's modelName and
        // recoveryType.
        getHttp().getPlan(recoveryType, new RequestListener<PlanMessageDTO<RecoveryPlanDTO>>() {
            @Override
            public void onSuccess(PlanMessageDTO<RecoveryPlanDTO> t) {
                if (t.getPlan() == null) return;
                if (t.getPlan() != null) {
                    RecoveryPlanDTO plan = t.getPlan();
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

    private void sendCommand() {
        writeCommand(Command.FBKF.FBKFCommand, 300);
        if (!MyApp.getBleService().writeValue(Command.FBKF.ZGFJCommand)) {
            MyApp.getBleService().writeValue(Command.FBKF.ZGFJCommand);
        }
    }

    // 发送
    private void writeCommand(final byte[] command, int delayMillis) {
        if (BleService.isConnected()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtils.e("");
                    MyApp.getBleService().writeValue(command);
                }
            }, delayMillis);
        } else {
            LogUtils.e("蓝牙未连接");
        }
    }

    /**
     * 初始化图片fragment
     */
    private void initFragment() {
        // The child fragment manager keeps the image fragment in fl_imgs inside this fragment's
        // own lifecycle.
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        LactationImagesFragment fragment = new LactationImagesFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", recoveryType);
        fragment.setArguments(bundle);
        transaction.add(R.id.fl_imgs, fragment);
        transaction.commit();
    }

    /**
     * Returns early on a null result or empty days; otherwise each comma-separated entry must have
     * three dash-separated parts with a numeric first part.
     */
    private void getRequest(ChestRehabilitationDTO t) {
        if (null == t
                || null == t.getDays()
                || StringUtils.isEmpty(t.getDays())) return;
        ArrayList<String> strings = new ArrayList<>();
        Log.d("hhhh", "onSuccess: " + t.getDays());
        String[] split = t.getDays().split(",");
        for (int j = 0; j < split.length; j++) {
            String[] s = split[j].split("-");
            Log.d("hhhh", "getRequest: " + split[j]);
            // Entries whose first part is not above 2000 are dropped; a month part starting with 0
            // loses that zero (05 becomes 5) while the day part is kept as is.
            if (s[0] != null && !"".equals(s[0]) && Integer.valueOf(s[0]) > 2000) {
                //判断月先去掉0
                if (s[1].substring(0, 1).equals("0")) {
                    strings.add(s[0] + "-" + s[1].substring(1, 2) + "-" + s[2]);
                } else {
                    strings.add(split[j]);
                }
            }
            Log.d("hhhh", "strings: " + split[j]);
        }
        chcr = t.getChcr();
        rxzs = t.getRxzs();
        rfby = t.getRfby();
        // Example: chcr 2, rxzs 1, rfby 0 give times_xbkf 3.
        times_xbkf = chcr + rxzs + rfby;

        zgfj = t.getZgfj();
        zgfj2 = t.getZgfj2();
        zgfj3 = t.getZgfj3();
        fzjkf = t.getFzjkf();
        chpn = t.getChpn();
        chhf = t.getChhf();
        // Sum of the six counts in this group, all taken from the same response.
        times_fbkf = zgfj + zgfj2 + zgfj3 + fzjkf + chpn + chhf;

        p1 = t.getP1();
        p2 = t.getP2();
        p3 = t.getP3();
        p4 = t.getP4();
        p5 = t.getP5();
        p6 = t.getP6();
        zdy1 = t.getZdy1();
        zdy2 = t.getZdy2();
        zdy3 = t.getZdy3();
        // Sum of the nine counts in this group.
        times_pdjkf = p1 + p2 + p3 + p4 + p5 + p6 + zdy1 + zdy2 + zdy3;

        pdjpg = t.getPdjpg();

    }

    private void getNumData(String date) {
        Log.d("hhhh", "inComingData: " + date);
        // One call fetches every record type named in the comma-separated key list, and the whole
        // response is handed to getRequest.
        getHttp().getRecordsHome("chcr,chcr2,chcr3,rxgbt,rxzs,rfby,zgfj,zgfj2,zgfj3,fzjkf,chpn,chhf,p1,p2,p3,p4,p5,p6,zdy1,zdy2,zdy3,pdjpg", date, new RequestListener<ChestRehabilitationDTO>() {
            @Override
            public void onSuccess(ChestRehabilitationDTO t) {
                getRequest(t);

            }
        });
        // These three requests are independent and may complete in any order; a null days or nums
        // value leaves swfkxl or kfqxl at its previous value, 0 by default.
        getHttp().getModeInfo("PDJ", new RequestListener<GetModeInfoDTO>() {
            @Override
            public void onSuccess(GetModeInfoDTO t) {
                if(t.getDays() != null){
                    swfkxl = t.getDays();
                }
            }
        });
        getHttp().getModeInfo("INITIATIVE", new RequestListener<GetModeInfoDTO>() {
            @Override
            public void onSuccess(GetModeInfoDTO t) {
                if(t.getNums() != null){
                    kfqxl = t.getNums();
                }
            }
        });
    }

    /**
     * 获取今天的日期
     */
    private String getNowTime() {
        Date date = new Date();
        // Gives today as yyyy-MM-dd in the default time zone, with zero-padded month and day.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    /**
     * The switch compares the clicked view's id against three R.id values; an id with no matching
     * case does nothing.
     */
    @OnClick({2131231075, 2131231069, 2131231070, 2131231028, 2131230942})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_recovery_treatment://选择方案
                Intent intent = new Intent(getContext(), RecoveryTreatmentActivity.class);
                intent.putExtra("intent_treatmentplay", recoveryType);
                // Started for a result so that onActivityResult receives the chosen plan.
                startActivityForResult(intent, TREAMENT_REQUEST_CODE);
                break;

            case R.id.rl_check_record://记录
                Intent checkintent = new Intent(mActivity, PostpartumLacationRecordActivity.class);
                checkintent.putExtra("title", "子宫复旧记录");
                checkintent.putExtra("type", "zgfj");
                startActivity(checkintent);
                break;

            case R.id.ll_btn_start://开始
                // Plan text appears only after a plan has been loaded or picked, so its presence
                // selects plan mode.
                if (StringUtils.isEmpty(tv_treatment.getText())) {
                    isTreatmented = false;
                } else {
                    isTreatmented = true;
                }
                if (isTreatmented) {
                    // dataIsOk returns true when something is missing, and it has already shown a
                    // toast by then.
                    if (dataIsOk()) return;
                    Intent treatment2 = new Intent(getContext(), PostpartumAdjustActivity.class);
                    Bundle bundle2 = new Bundle();
                    bundle2.putInt("useDay", useDay);
                    bundle2.putInt("recoveryDay", recoveryDay);
                    bundle2.putString("modeName", modelName);
                    bundle2.putString("recoveryType", recoveryType);
                    bundle2.putBoolean("isChecked", isTreatmented);//true
                    bundle2.putString("setting", setting);
                    bundle2.putInt("dayTimes", dayTimes);
                    bundle2.putString("Command", "ZgfjFragment");
                    treatment2.putExtra("bundle", bundle2);
                    startActivity(treatment2);
                } else {
                    // Free mode passes only the type, the command tag and false, with no plan
                    // values.
                    Intent freeprac = new Intent(getContext(), PostpartumAdjustActivity.class);
                    Bundle freepracbundle = new Bundle();
                    freepracbundle.putString("Command", "ZgfjFragment");
                    freepracbundle.putString("recoveryType", recoveryType);
                    freepracbundle.putBoolean("isChecked", isTreatmented);//false
                    freeprac.putExtra("bundle", freepracbundle);
                    startActivity(freeprac);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the plan picker is handled; data is expected to carry the
        // "TreatmentPlay" bundle.
        if (resultCode == Activity.RESULT_OK && requestCode == TREAMENT_REQUEST_CODE) {
            Bundle bundle = data.getBundleExtra("TreatmentPlay");
            intervalDay = bundle.getInt("getIntervalDay");
            useDay = bundle.getInt("getPlanDays");
            modelName = bundle.getString("getPlanName");
            // A fixed setting text is stored so that the setting check in dataIsOk passes for a
            // freshly picked plan.
            setting = "无高级设置";
            if (dataIsOk()) return;
            // Sends the current recoveryDay, which is still -1 if no plan was loaded; the server's
            // recovered day then replaces it before the text is redrawn.
            getHttp().savePlan(useDay, modelName, setting, recoveryType, recoveryDay, recoveryName, new RequestListener<RecoveryPlanDTO>() {
                @Override
                public void onSuccess(RecoveryPlanDTO t) {
                    if (t.getRecoveredDay() != null) {
                        recoveryDay = t.getRecoveredDay();
                    }
                    setChoiceData();
                }
            });
        }
    }

    private void setChoiceData() {
        // An intervalDay of 0, or a total of 0 in the modulo branch, throws ArithmeticException;
        // the catch then shows the model name alone.
        try {
            if ("".equals(modelName) || modelName == null || StringUtils.isEmpty(modelName))
                return;
            // Example: useDay 28 and intervalDay 2 give a total of 14. A recoveryDay of 5 shows
            // "(5/14次)". A recoveryDay of 20 gives 40 > 28, so the count wraps to 20 % 14 = 6 and
            // shows "(6/14次)".
            if (recoveryDay == 0) {
                tv_treatment.setText(modelName + " (" + recoveryDay + "/" + useDay / intervalDay + "次)");
            } else {
                if (recoveryDay * intervalDay <= useDay) {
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
     * Checks are made in order and the first missing value shows the toast and returns true; false
     * means every plan field is present.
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

}
