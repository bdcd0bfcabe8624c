/*
 * Shows and manages the "p2" postpartum recovery plan. On init it embeds an image child fragment,
 * loads the saved plan, and requests record counts and mode info. The plan callback copies model
 * name, day counts and setting into fields, then posts a message so the handler can look up the
 * model's interval and fill the treatment label through setChoiceData. Clicks open the adjust
 * screen, the record list or the treatment picker. A picked treatment overwrites the plan fields,
 * is saved through savePlan, and refreshes the label. All plan fields are written in request
 * callbacks and read by click handlers, so a click before the plan arrives sees the defaults (-1
 * for day counts, "p2" for type and name).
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

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.StringUtils;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MuscleP2Fragment extends BaseFragment {
    @ViewInject(R.id.cb_ck)
    private CheckBox cb_ck;
    @ViewInject(R.id.tv_treatment)
    private TextView tv_treatment;
    private boolean checked;
    private boolean isChecked;
    // 选择疗程Index
    private static final int TREAMENT_REQUEST_CODE = 1003;
    /**
     * Divisor for the session count in setChoiceData. It is set from the model matching modelName,
     * or from the picker result.
     */
    private int intervalDay;
    /**
     * Stays -1 unless the loaded plan supplies a value; it is only forwarded to the adjust screen.
     */
    private int dayTimes = -1;
    /**
     * -1 means no plan chosen; dataIsOk rejects that value and blocks starting or saving.
     */
    private int useDay = -1;

    private int swfkxl;
    private int kfqxl;
    private String modelName; // 模式名称
    private String recovery;
    /**
     * Read by initFragment before the plan request returns, so the child fragment always gets this
     * initial value even if the plan later replaces it.
     */
    private String recoveryType = "p2";
    private String recoveryName = "p2";
    /**
     * -1 until the plan or a savePlan reply supplies the recovered day count; setChoiceData picks
     * its branch from this value.
     */
    private int recoveryDay = -1;
    private boolean isTreatmented = false;
    private String nowTime; // 今日日期

    /**
     * Three running totals are filled in getRequest: times_xbkf from chcr, rxzs and rfby;
     * times_fbkf from zgfj, chpn and chhf; times_pdjkf from p1 to p10 plus zdy1 to zdy3.
     */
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
    private String setting;
    private static final int TIME_REQUEST_CODE = 1001;
    private static final int TIME_REQUEST_CODE_2 = 1002;


    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment. The
     * model lookup therefore starts from that thread after getData posts TIME_REQUEST_CODE.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == TIME_REQUEST_CODE){
                // Uses the current recoveryType, which the loaded plan may already have replaced.
                getHttp().getModels(recoveryType, new RequestListener<ListModelsMessageDTO<ModelDTO>>() {
                    @Override
                    public void onSuccess(ListModelsMessageDTO<ModelDTO> dto) {
                        // Checks every model. Each one whose name equals modelName overwrites
                        // intervalDay, so with duplicate names the last match wins. A zero
                        // interval leaves the label untouched.
                        for (int i = 0; i < dto.getModels().size(); i++) {
                            ModelDTO modelDTO = dto.getModels().get(i);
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
    protected int setLayoutId() {
        return R.layout.fragment_muscle_p1;
    }

    @Override
    protected void init() {
        // The child fragment must be added before getData runs, because its "type" argument is
        // read from the default recoveryType.
        initFragment();

        nowTime = getNowTime();

        getData();
        getNumData(null);
    }

    private void getData() {
        getHttp().getPlan(recoveryType, new RequestListener<PlanMessageDTO<RecoveryPlanDTO>>() {
            @Override
            public void onSuccess(PlanMessageDTO<RecoveryPlanDTO> planMessageDTO) {
                // With no plan, every field keeps its default and the handler is never triggered,
                // so the label stays empty.
                if (planMessageDTO.getPlan() == null) {
                    return;
                }
                if (planMessageDTO.getPlan() != null) {
                    RecoveryPlanDTO recoveryPlanDTO = planMessageDTO.getPlan();
                    // Each field is replaced only when the plan carries a non-null value; absent
                    // values keep the earlier defaults.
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

                    // Posting only after all fields are set makes the model lookup see the new
                    // modelName and recoveryType.
                    handler.sendEmptyMessage(TIME_REQUEST_CODE);
                }
            }
        });
    }

    private void initFragment() {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        LactationImagesFragment lactationImagesFragment = new LactationImagesFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", recoveryType);
        lactationImagesFragment.setArguments(bundle);
        fragmentTransaction.add(R.id.fl_imgs, lactationImagesFragment);
        fragmentTransaction.commit();
    }

    /**
     * Copies per-item record counts into fields and sums them into the three totals. Nothing
     * changes when dtos is null or its days string is null or empty.
     */
    private void getRequest(ChestRehabilitationDTO dtos){
        if (dtos != null){
            if (dtos.getDays() != null) {
                if (!StringUtils.isEmpty(dtos.getDays())) {
                    List<String> strings = new ArrayList<>();

                    Log.d("hhhh", "onSuccess: " + dtos.getDays());
                    // Days come as a comma-separated list of year-month-day strings. A month with
                    // a leading zero such as "05" is rewritten to "5", and the day keeps its zero.
                    // Entries with an empty year or a year of 2000 or less are dropped.
                    String[] strings2 = dtos.getDays().split(",");
                    for (int i = 0; i < strings2.length; i++) {
                        String[] yymmdd = strings2[i].split("-");
                        Log.d("hhhh", "getRequest: " + strings2[i]);
                        if (yymmdd[0] != null && !"".equals(yymmdd[0])) {
                            // Each entry needs year, month and day parts split by "-". A
                            // non-numeric year makes Integer.valueOf throw, and a missing part
                            // makes the array index throw.
                            if (Integer.valueOf(yymmdd[0]) > 2000) {
                                if (yymmdd[1].substring(0, 1).equals("0")) {
                                    strings.add(yymmdd[0] + "-" + yymmdd[1].substring(1, 2) + "-" + yymmdd[2]);
                                } else {
                                    strings.add(strings2[i]);
                                }
                            }
                        }
                        Log.d("hhhh", "strings: " + strings2[i]);
                    }

                    // Counts are read only inside the non-empty-days branch, so a reply with no
                    // days leaves all earlier counts and totals unchanged.
                    chcr = dtos.getChcr();
                    rxzs = dtos.getRxzs();
                    rfby = dtos.getRfby();
                    times_xbkf = chcr + rxzs + rfby;
                    zgfj = dtos.getZgfj();
                    chpn = dtos.getChpn();
                    chhf = dtos.getChhf();
                    times_fbkf = zgfj + chpn + chhf;
                    p1 = dtos.getP1();
                    p2 = dtos.getP2();
                    p3 = dtos.getP3();
                    p4 = dtos.getP4();
                    p5 = dtos.getP5();
                    p6 = dtos.getP6();
                    p7 = dtos.getP7();
                    p8 = dtos.getP8();
                    p9 = dtos.getP9();
                    p10 = dtos.getP10();
                    zdy1 = dtos.getZdy1();
                    zdy2 = dtos.getZdy2();
                    zdy3 = dtos.getZdy3();
                    times_pdjkf = p1+p2+p3+p4+p5+p6+p7+p8+p9+p10+zdy1+zdy2+zdy3;
                    pdjpg = dtos.getPdjpg();
                }
            }
        }
    }


    private void getNumData(String inComingData) {
        Log.d("hhhh", "inComingData: "+inComingData);
        // The comma-separated names select which record counts come back; the reply goes straight
        // to getRequest.
        getHttp().getRecordsHome("chcr,rxzs,rfby,zgfj,chpn,chhf,p1,p2,p3,p4,p5,p6,p7,p8,p9,p10,zdy1,zdy2,zdy3,pdjpg", inComingData, new RequestListener<ChestRehabilitationDTO>() {
            @Override
            public void onSuccess(ChestRehabilitationDTO dto) {
                getRequest(dto);
            }
        });
        getHttp().getModeInfo("PDJ", new RequestListener<GetModeInfoDTO>() {
            @Override
            public void onSuccess(GetModeInfoDTO dto) {
                // Each mode-info reply updates its field only when the value is non-null, so a
                // missing value keeps the previous one.
                if (dto.getDays() != null){
                    swfkxl = dto.getDays();
                }
            }
        });

        getHttp().getModeInfo("INITIATIVE", new RequestListener<GetModeInfoDTO>() {
            @Override
            public void onSuccess(GetModeInfoDTO dto) {
                if (dto.getNums() != null){
                    kfqxl = dto.getNums();
                }
            }
        });
    }


    /**
     * The switch acts on three view ids. A click from any view matching none of the cases falls
     * through with no effect.
     */
    @OnClick({2131231075, 2131231069, 2131231070, 2131231071, 2131231028, 2131230942})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_btn_start:
                // The label gets text only from setChoiceData, so non-empty text is taken to mean
                // a treatment plan is in place.
                if (!StringUtils.isEmpty(tv_treatment.getText())) {
                    isTreatmented = true;
                } else {
                    isTreatmented = false;
                }
                if (isTreatmented) {
                    // dataIsOk returns true when a required value is missing, after showing a
                    // toast, so the adjust screen is not opened.
                    if (dataIsOk()) return;
                    Intent intent = new Intent(getContext(), PostpartumAdjustActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("useDay", useDay);
                    bundle.putInt("recoveryDay", recoveryDay);
                    bundle.putString("modeName", modelName);
                    bundle.putString("recoveryType", recoveryType);
                    bundle.putBoolean("isChecked", isTreatmented);
                    bundle.putString("setting", setting);
                    bundle.putInt("dayTimes", dayTimes);
                    bundle.putString("Command", "MuscleP2Fragment");
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);

                } else {
                    // With no plan, only the flag, the type and the caller tag are sent; the
                    // adjust screen gets no day counts or model.
                    Intent intent = new Intent(getContext(), PostpartumAdjustActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isChecked", isTreatmented);
                    bundle.putString("recoveryType", recoveryType);
                    bundle.putString("Command", "MuscleP2Fragment");
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                }
                break;
            case R.id.rl_check_record:
                Intent record = new Intent(mActivity, PostpartumLacationRecordActivity.class);
                // The title and type are fixed to p2 and do not follow recoveryType.
                record.putExtra("title", "P2记录");
                record.putExtra("type", "p2");
                startActivity(record);
                break;
            case R.id.rl_recovery_treatment:
                Intent treatment = new Intent(getContext(), RecoveryTreatmentActivity.class);
                treatment.putExtra("intent_treatmentplay", recoveryType);
                treatment.putExtra("modelName", modelName);
                // The chosen treatment comes back in onActivityResult under TREAMENT_REQUEST_CODE.
                startActivityForResult(treatment, TREAMENT_REQUEST_CODE);
                break;
        }
    }

    // 接收所选疗程并保存计划
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so backing out of the picker keeps the current
        // plan.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == TREAMENT_REQUEST_CODE) {
                // The result intent must carry a "TreatmentPlay" bundle. Missing ints read as 0,
                // and an interval of 0 makes setChoiceData fall back to the model name alone.
                Bundle bundles = data.getBundleExtra("TreatmentPlay");
                intervalDay = bundles.getInt("getIntervalDay");
                useDay = bundles.getInt("getPlanDays");
                modelName = bundles.getString("getPlanName");
                // A fixed setting string is stored so the setting check in dataIsOk passes for
                // picked treatments.
                setting = "无高级设置";


                // recoveryDay may still be -1 here if no plan was loaded; it is sent as is, and
                // the reply's value replaces it.
                if (dataIsOk()) return;
                getHttp().savePlan(useDay, modelName, setting, recoveryType, recoveryDay, recoveryName, new RequestListener<RecoveryPlanDTO>() {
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
    }

    private void setChoiceData() {
        try {
            if (!"".equals(modelName) && modelName != null && !StringUtils.isEmpty(modelName)) {
                if (recoveryDay == 0) {
                    // Integer division gives the session count: useDay 30 with intervalDay 3 shows
                    // "(0/10次)" here. A zero divisor throws ArithmeticException, which the catch
                    // handles by showing the model name alone.
                    tv_treatment.setText(modelName + " (" + recoveryDay + "/" + useDay/intervalDay + "次" + ")");

                } else if (recoveryDay*intervalDay <= useDay) {
                    tv_treatment.setText(modelName + " (" + recoveryDay + "/" + useDay/intervalDay + "次" + ")");

                } else if (recoveryDay*intervalDay > useDay) {
                    tv_treatment.setText(modelName + " (" + (recoveryDay%(useDay/intervalDay)) + "/" + useDay/intervalDay + "次" + ")");
                }
            }
        } catch (Exception e) {
            // Any exception, including a zero divisor in either division, ends with the label
            // showing just the model name.
            e.printStackTrace();
            tv_treatment.setText(modelName);
        }
    }

    /**
     * Checks the fields in order and shows one toast at the first missing value. A return of true
     * means the caller must stop.
     */
    private boolean dataIsOk() {
        // Only the -1 sentinel fails here; a useDay of 0 from a picker result passes.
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
        // Formats the current moment as year-month-day in the device's default time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        return dateFormat.format(date);
    }
}
