/*
 * The fragment shows the current recovery plan for one recovery type and starts the screens that
 * choose or run it. init first adds the image child fragment. It then loads the saved plan and the
 * usage counts. A plan response posts message 1001 to handler, which fetches the model list to
 * find the plan's interval in days, and setChoiceData then writes the progress text into
 * tv_treatment. Picking a course in RecoveryTreatmentActivity comes back through onActivityResult,
 * which saves the plan and redraws that text. The start button reads the same plan fields to build
 * the bundle for PostpartumAdjustActivity.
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

public class ChhfFragment extends BaseFragment {
    @ViewInject(R.id.cb_ck)
    private CheckBox cb_ck;
    @ViewInject(R.id.tv_treatment)
    private TextView tv_treatment;
    private boolean isChecked;
    private boolean checked;
    private ArrayList<String> imgsUrls;
    /**
     * Per-item counts copied from the ChestRehabilitationDTO in getRequest; they stay 0 until that
     * response arrives with a non-empty days value.
     */
    private int fzjkf;
    private int chhf;
    private int chpn;
    private int zgfj3;
    private int zgfj2;
    private int zgfj;
    private int p1;
    private int p2;
    private int p3;
    private int p4;
    private int p5;
    private int p6;
    private int zdy1;
    private int zdy2;
    private int zdy3;
    private int chcr;
    private int rxzs;
    private int rfby;
    private int pdjpg;
    private int swfkxl;
    private int kfqxl;
    /**
     * Group totals summed in getRequest from the counts above.
     */
    private int times_xbkf;
    private int times_fbkf;
    private int times_pdjkf;
    /**
     * Today's date as yyyy-MM-dd, set once in init.
     */
    private String nowTime;
    /**
     * Days per session for the chosen model, from getModels or the treatment screen's result;
     * setChoiceData divides useDay by it.
     */
    private int intervalDay;
    private String modelName;
    private String setting;
    /**
     * -1 marks a value not yet loaded; dataIsOk treats useDay == -1 as no course chosen.
     */
    private int dayTimes = -1;
    private int useDay = -1;
    private int recoveryDay = -1;
    /**
     * Default type until the saved plan replaces it; it is also the type sent to the image
     * fragment, getModels (upper-cased) and savePlan.
     */
    private String recoveryType = "chhf";
    private String recoveryName = "chhf";
    private String reserved;
    private boolean isTreatmented = false;


    @Override
    protected void init() {
        initFragment();
        nowTime = getNowTime();
        getData();
        getNumData(null);


    }

    /**
     * Copies each non-null field of the saved plan over the defaults, leaving the rest untouched,
     * and then posts 1001 so the model lookup runs with the new modelName and recoveryType.
     */
    private void getData() {
        getHttp().getPlan(recoveryType, new RequestListener<PlanMessageDTO<RecoveryPlanDTO>>() {
            @Override
            public void onSuccess(PlanMessageDTO<RecoveryPlanDTO> data) {
                // With no saved plan nothing is posted, tv_treatment stays empty and the start
                // button takes the no-plan path.
                if (data.getPlan() == null) {
                    return;
                } else if (data.getPlan() != null) {
                    if (data.getPlan().getModelName() != null)
                        modelName = data.getPlan().getModelName();

                    if (data.getPlan().getRecoveredDay() != null) {
                        recoveryDay = data.getPlan().getRecoveredDay();
                    }
                    if (data.getPlan().getUseDay() != null) {
                        useDay = data.getPlan().getUseDay();
                    }
                    if (data.getPlan().getRecoveryType() != null) {
                        recoveryType = data.getPlan().getRecoveryType();
                    }
                    if (data.getPlan().getDayTimes() != null) {
                        dayTimes = data.getPlan().getDayTimes();
                    }
                    if (data.getPlan().getSetting() != null) {
                        setting = data.getPlan().getSetting();
                    }
                    if (data.getPlan().getRecoveryName() != null) {
                        recoveryName = data.getPlan().getRecoveryName();
                    }
                    handler.sendEmptyMessage(1001);
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * A Handler built with no Looper argument runs on the Looper of the thread that creates the
     * fragment; only what 1001 is handled.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    // Models are requested by the upper-cased type, e.g. "chhf" becomes "CHHF".
                    getHttp().getModels(recoveryType.toUpperCase(), new RequestListener<ListModelsMessageDTO<ModelDTO>>() {


                        @Override
                        public void onSuccess(ListModelsMessageDTO<ModelDTO> dtos) {
                            for (int i = 0; i < dtos.getModels().size(); i++) {
                                ModelDTO data = dtos.getModels().get(i);
                                // Matching is by exact name; every matching model with a non-zero
                                // interval triggers setChoiceData, so with several matches the
                                // last one's text remains.
                                if (!StringUtils.isEmpty(modelName) && modelName.equals(data.getName())) {
                                    intervalDay = data.getIntervalDay();

                                    // A zero interval is skipped because setChoiceData divides by
                                    // it.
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

    /**
     * The write is queued on handler only while BleService reports a connection; the boolean from
     * writeValue is not used. When disconnected, only a log line is written.
     */
    private void writeCommand(final byte[] bytes, int delayMillis) {
        if (BleService.isConnected()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtils.e("");
                    boolean command = MyApp.getBleService().writeValue(bytes);
                }
            }, delayMillis);
        } else {
            LogUtils.e("蓝牙未连接");
        }
    }

    /**
     * XBKFCommand is queued for 300 ms later while RXZSCommand is written at once, so RXZS goes
     * out first; a false return from the first RXZS write leads to exactly one more try.
     */
    private void sendCommand() {

        writeCommand(Command.XBKF.XBKFCommand, 300);
        boolean result = MyApp.getBleService().writeValue(Command.XBKF.RXZSCommand);
        if (!result) {
            result = MyApp.getBleService().writeValue(Command.XBKF.RXZSCommand);
        }
    }

    /**
     * Hosts LactationImagesFragment in fl_imgs, passing recoveryType under the key "type".
     */
    private void initFragment() {
        //图片fragment
        FragmentTransaction ft;
        ft = getChildFragmentManager().beginTransaction();
        LactationImagesFragment lactationImagesFragment = new LactationImagesFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", recoveryType);
        lactationImagesFragment.setArguments(bundle);
        ft.add(R.id.fl_imgs, lactationImagesFragment);
        //提交事务
        ft.commit();
    }

    /**
     * Each comma-separated entry in days is split on "-"; when its first part parses above 2000
     * and its second part starts with "0", that zero is dropped, so "05" becomes "5". A first part
     * that is not a number makes Integer.valueOf throw, and then no counts are copied.
     */
    private void getRequest(ChestRehabilitationDTO dto) {
        if (dto != null) {
            if (dto.getDays() != null && !StringUtils.isEmpty(dto.getDays())) {
                ArrayList Arr = new ArrayList();
                Log.d("hhhh", "onSuccess: " + dto.getDays());
                String[] split = dto.getDays().split(",");
                for (int i = 0; i < split.length; i++) {
                    String[] strings = split[i].split("-");
                    Log.d("hhhh", "getRequest: " + split[i]);
                    if (strings[0] != null && !"".equals(strings[0]) && Integer.valueOf(strings[0]) > 2000) {
                        if (strings[1].substring(0, 1).equals("0")) {
                            Arr.add(strings[0] + "-" + strings[1].substring(1, 2) + "-" + strings[2]);
                        } else {
                            Arr.add(split[i]);
                        }
                    }
                    Log.d("hhhh", "strings: " + split[i]);

                }

                // The counts are copied only when days is non-empty; otherwise the fields keep
                // their earlier values.
                chcr = dto.getChcr();
                rxzs = dto.getRxzs();
                rfby = dto.getRfby();
                // Example: chcr 2, rxzs 1, rfby 0 gives times_xbkf 3.
                times_xbkf = chcr + rxzs + rfby;
                zgfj = dto.getZgfj();
                zgfj2 = dto.getZgfj2();
                zgfj3 = dto.getZgfj3();
                fzjkf = dto.getFzjkf();
                chpn = dto.getChpn();
                chhf = dto.getChhf();
                times_fbkf = zgfj + zgfj2 + zgfj3 + fzjkf + chpn + chhf;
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

    //请求后台用量的数据
    private void getNumData(String inComingData) {
        Log.d("hhhh", "inComingData: " + inComingData);
        // The comma list names the items to count; the reply is parsed by getRequest.
        getHttp().getRecordsHome("chcr,chcr2,chcr3,rxgbt,rxzs,rfby,zgfj,zgfj2,zgfj3,fzjkf,chpn,chhf,p1,p2,p3,p4,p5,p6,zdy1,zdy2,zdy3,pdjpg", inComingData,
                new RequestListener<ChestRehabilitationDTO>() {
                    @Override
                    public void onSuccess(ChestRehabilitationDTO dto) {

                        getRequest(dto);
                    }
                });
        // PDJ mode info supplies days into swfkxl, and INITIATIVE mode info below supplies nums
        // into kfqxl; null values leave the fields at 0.
        getHttp().getModeInfo("PDJ", new RequestListener<GetModeInfoDTO>() {
            @Override
            public void onSuccess(GetModeInfoDTO dto) {
                if (dto.getDays() != null) {
                    swfkxl = dto.getDays();
                }
            }
        });
        getHttp().getModeInfo("INITIATIVE", new RequestListener<GetModeInfoDTO>() {
            @Override
            public void onSuccess(GetModeInfoDTO dto) {
                if (dto.getNums() != null) {
                    kfqxl = dto.getNums();
                }
            }
        });

    }


    /**
     * xUtils wires this method to the five listed view ids during ViewUtils.inject.
     */
    @OnClick({
            R.id.rl_check_record,
            R.id.rl_recovery_treatment,
            R.id.ll_jxxb_record,
            R.id.ll_jxfb_record,
            R.id.ll_btn_start
    })
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_check_record:
                Intent intent = new Intent(mActivity, PostpartumLacationRecordActivity.class);
                intent.putExtra("title", "产后恢复记录");
                // The record screen always gets "chhf" here, not the possibly server-updated
                // recoveryType.
                intent.putExtra("type", "chhf");
                startActivity(intent);
                break;
            case R.id.rl_recovery_treatment://疗程
                Intent intents = new Intent(getContext(), RecoveryTreatmentActivity.class);
                intents.putExtra("intent_treatmentplay", recoveryType);
                // The chosen course comes back in onActivityResult under COMPLETE_REQUEST_CODE.
                startActivityForResult(intents, COMPLETE_REQUEST_CODE);
                break;
            case R.id.ll_btn_start:
                // A plan counts as chosen exactly when tv_treatment already shows text, which only
                // setChoiceData sets.
                if (!StringUtils.isEmpty(tv_treatment.getText())) {
                    isTreatmented = true;
                } else {
                    isTreatmented = false;
                }
                if (isTreatmented) {
                    // dataIsOk returns true when a value is missing; it has already shown a toast,
                    // so nothing is started.
                    if (dataIsOk()) return;
                    Intent intent_adjust = new Intent(getContext(),
                            PostpartumAdjustActivity.class);
                    Bundle bundle_adjust = new Bundle();
                    bundle_adjust.putInt("useDay", useDay);
                    bundle_adjust.putInt("recoveryDay", recoveryDay);
                    bundle_adjust.putString("modeName", modelName);
                    bundle_adjust.putString("recoveryType", recoveryType);
                    bundle_adjust.putBoolean("isChecked", isTreatmented);
                    bundle_adjust.putString("setting", setting);
                    bundle_adjust.putInt("dayTimes", dayTimes);
                    bundle_adjust.putString("Command", "ChhfFragment");
                    intent_adjust.putExtra("bundle", bundle_adjust);
                    startActivity(intent_adjust);
                } else {
                    //未选择治疗方案的情况下点击按钮逻辑
                    Intent intent_adjust = new Intent(getContext(),
                            PostpartumAdjustActivity.class);
                    Bundle bundle_adjust = new Bundle();
                    bundle_adjust.putString("Command", "ChhfFragment");
                    bundle_adjust.putString("recoveryType", recoveryType);
                    bundle_adjust.putBoolean("isChecked", isTreatmented);
                    intent_adjust.putExtra("bundle", bundle_adjust);
                    startActivity(intent_adjust);
                }


                break;
        }
    }

    /**
     * Request code for the treatment screen, separate from the handler's 1001.
     */
    private static final int COMPLETE_REQUEST_CODE = 1003;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == COMPLETE_REQUEST_CODE) {
                // With RESULT_OK the returned Intent is expected to carry the "TreatmentPlay"
                // bundle.
                Bundle bundle = data.getBundleExtra("TreatmentPlay");
                intervalDay = bundle.getInt("getIntervalDay");
                useDay = bundle.getInt("getPlanDays");
                modelName = bundle.getString("getPlanName");
                // A fixed text is set so the setting check in dataIsOk passes.
                setting = "无高级设置";
                if (dataIsOk()) return;
                // recoveryDay is sent as currently held, -1 if no plan was loaded; the server's
                // recoveredDay then replaces it before the text is redrawn.
                getHttp().savePlan(useDay, modelName, setting, recoveryType, recoveryDay,
                        recoveryName, new RequestListener<RecoveryPlanDTO>() {

                            @Override
                            public void onSuccess(RecoveryPlanDTO data) {
                                if (data.getRecoveredDay() != null) {
                                    recoveryDay = data.getRecoveredDay();
                                }
                                setChoiceData();
                            }
                        });

            }
        }
    }

    /**
     * Shows progress as done/total sessions, total being useDay / intervalDay. With useDay 30 and
     * intervalDay 3 the total is 10: recoveryDay 4 gives 4*3=12 <= 30, shown as "4/10";
     * recoveryDay 12 gives 36 > 30, shown as 12 % 10 = "2/10".
     */
    private void setChoiceData() {
        try {
            if (!"".equals(modelName) && modelName != null && !StringUtils.isEmpty(modelName)) {
                if (recoveryDay == 0) {
                    tv_treatment.setText(modelName + " (" + recoveryDay + "/" + useDay / intervalDay + "次" + ")");
                } else if ((recoveryDay) * intervalDay <= useDay) {
                    tv_treatment.setText(modelName + " (" + recoveryDay + "/" + useDay / intervalDay + "次" + ")");
                } else if (recoveryDay * intervalDay > useDay) {
                    tv_treatment.setText(modelName + " (" + recoveryDay % (useDay / intervalDay) + "/" + useDay / intervalDay + "次" + ")");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            tv_treatment.setText(modelName);
        }
    }

    /**
     * Returns true, after a toast, on the first missing value in the order useDay, modelName,
     * recoveryType, setting, recoveryName; false means all are present.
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
        // SimpleDateFormat uses the device's default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(new Date());
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_postpartum_recovery;
    }
}
