/*
 * Runs one recovery-mode screen: it shows an image child fragment, loads the user's saved recovery
 * plan and then the matching model to display course progress, and fetches usage counters and mode
 * statistics from the server. Plan loading is a two-step chain. getPlan's callback fills the plan
 * fields and posts message 1001, and the handler then fetches the models and uses the loaded
 * modelName to find the interval. Clicks open the record screen, the course picker or the
 * adjustment screen. A course chosen in the picker comes back through onActivityResult, which
 * saves it as the plan and refreshes the progress text. All of these steps read and write the plan
 * fields held on the fragment.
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

public class MuscleP6Fragment extends BaseFragment {

    /**
     * Sent with the course-picker launch and checked in onActivityResult, so only that activity's
     * result updates the plan.
     */
    private static final int TREAMENT_REQUEST_CODE = 1003;
    /**
     * A value of -1 means no plan value has been loaded yet. For useDay, dataIsOk treats -1 as "no
     * course chosen".
     */
    private int recoveryDay = -1;
    private int dayTimes = -1;
    private int useDay = -1;
    /**
     * Serves as the divisor for the session count in setChoiceData. It is filled either from the
     * model whose name matches modelName or from the picker's result.
     */
    private int intervalDay;
    private boolean isTreatmented = false;
    private String modelName;
    private String setting;
    /**
     * initFragment runs before getData's async reply, so the child fragment always receives this
     * initial value and not a type loaded from the plan.
     */
    private String recoveryType = "p6";
    private String recoveryName = "p6";
    private String recovery;
    @ViewInject(R.id.tv_treatment)
    private TextView tv_treatment;
    @ViewInject(R.id.cb_ck)
    private CheckBox cb_ck;
    private boolean checked;
    private String nowTime;
    /**
     * These counters are filled only by getRequest. The times_ fields hold sums of the per-item
     * counts.
     */
    private int times_xbkf;
    private int times_fbkf;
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
    private boolean isChecked;
    private int swfkxl;
    private int kfqxl;
    private int times_pdjkf;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_muscle_p1;
    }

    @Override
    protected void init() {
        initFragment();
        // getNumData is called with null, not with this field, because its parameter of the same
        // name shadows the field.
        nowTime = getNowTime();
        getData();
        getNumData(null);
    }

    private void getData() {
        // The request is asynchronous. The fields below are set only in the success callback, so
        // they keep their defaults until the reply arrives.
        getHttp().getPlan(recoveryType, new RequestListener<PlanMessageDTO<RecoveryPlanDTO>>() {
            @Override
            public void onSuccess(PlanMessageDTO<RecoveryPlanDTO> result) {
                // With no plan, the method returns without posting message 1001, so the models are
                // never fetched and no progress text is shown.
                if (result.getPlan() == null) {
                    return;
                }

                if (result.getPlan() != null) {
                    RecoveryPlanDTO plan = result.getPlan();
                    //获取用户选择的模式
                    if (plan.getModelName() != null) {
                        modelName = plan.getModelName();
                    }
                    //恢复天数
                    if (plan.getRecoveredDay() != null) {
                        recoveryDay = plan.getRecoveredDay();
                    }
                    //恢复总天数
                    if (plan.getUseDay() != null) {
                        useDay = plan.getUseDay();
                    }
                    //恢复类型
                    if (plan.getRecoveryType() != null) {
                        recoveryType = plan.getRecoveryType();
                    }
                    //获取天数工作次数
                    if (plan.getDayTimes() != null) {
                        dayTimes = plan.getDayTimes();
                    }
                    if (plan.getSetting() != null) {
                        setting = plan.getSetting();
                    }
                    if (plan.getRecoveryName() != null) {
                        recoveryName = plan.getRecoveryName();
                    }

                    // Hands off to the handler only after modelName and the other fields are set,
                    // so the model lookup there compares against the loaded plan.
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
     * 发送指令
     */
    private void writeCommand(final byte[] Command, int delayMillis) {
        // When connected, the write is queued on the handler and runs after delayMillis. When not
        // connected, the command is dropped and only a log line is written.
        if (BleService.isConnected()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtils.e("");
                    MyApp.getBleService().writeValue(Command);
                }
            }, delayMillis);
        } else {
            LogUtils.e("蓝牙未连接");
        }
    }

    /**
     * The PDJKF command is queued 300 ms later, but the P6 command below is written at once, so on
     * a connected device P6 goes out first. If the first P6 write returns false, it is tried
     * exactly one more time.
     */
    private void sendCommand() {
        //蓝牙发送指令
        writeCommand(Command.PDJKF.PDJKFCommand, 300);
        //发送P6指令
        if (!MyApp.getBleService().writeValue(Command.PDJKF.P6Command)) {
            MyApp.getBleService().writeValue(Command.PDJKF.P6Command);
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment. Both
     * delayed writes and message 1001 run there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1001) {
                getHttp().getModels(recoveryType, new RequestListener<ListModelsMessageDTO<ModelDTO>>() {
                    @Override
                    public void onSuccess(ListModelsMessageDTO<ModelDTO> reply) {
                        // Every model is checked by name. When modelName is empty, nothing matches
                        // and the text is left unchanged. A match with intervalDay 0 is skipped,
                        // so its progress is never computed.
                        for (int i = 0; i < reply.getModels().size(); i++) {
                            ModelDTO dto = reply.getModels().get(i);
                            if (!StringUtils.isEmpty(modelName) && modelName.equals(dto.getName())) {
                                intervalDay = dto.getIntervalDay();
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

    //fragment
    private void initFragment() {
        // Adds the image fragment into fl_imgs and passes recoveryType under the key "type".
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        LactationImagesFragment fragment = new LactationImagesFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", recoveryType);
        fragment.setArguments(bundle);
        transaction.add(R.id.fl_imgs, fragment);
        transaction.commit();
    }

    /**
     * Parses a comma-separated days string whose entries split on "-". It skips any entry whose
     * first part is empty or is a number no greater than 2000. If the second part starts with "0",
     * only its second character is kept, so "05" becomes "5". All other entries are kept as they
     * are.
     */
    private void getRequest(ChestRehabilitationDTO reply) {
        if (reply == null || reply.getDays() == null || StringUtils.isEmpty(reply.getDays())) {

        } else {
            ArrayList<String> strings1 = new ArrayList<>();
            Log.d("hhhh", "onSuccess: " + reply.getDays());
            String[] strings = reply.getDays().split(",");
            for (int i = 0; i < strings.length; i++) {
                String[] strings2 = strings[i].split("-");
                Log.d("hhhh", "getRequest: " + strings[i]);
                // Integer.valueOf throws NumberFormatException on a non-numeric first part. An
                // entry with fewer than three parts throws ArrayIndexOutOfBounds on the
                // month-stripping branch.
                if (strings2[0] == null || "".equals(strings2[0])) {

                } else if (Integer.valueOf(strings2[0]) <= 2000) {

                } else if (strings2[1].substring(0, 1).equals("0")) {
                    strings1.add(strings2[0] + "-" + strings2[1].substring(1, 2) + "-" + strings2[2]);
                } else {
                    strings1.add(strings[i]);
                }
                Log.d("hhhh", "strings: " + strings[i]);
            }

            chcr = reply.getChcr();
            rxzs = reply.getRxzs();
            rfby = reply.getRfby();
            // Example: with chcr 1, rxzs 2 and rfby 3, times_xbkf is 6. times_fbkf is summed the
            // same way from zgfj, chpn and chhf.
            times_xbkf = chcr + rxzs + rfby;
            zgfj = reply.getZgfj();
            chpn = reply.getChpn();
            chhf = reply.getChhf();
            times_fbkf = zgfj + chpn + chhf;
            p1 = reply.getP1();
            p2 = reply.getP2();
            p3 = reply.getP3();
            p4 = reply.getP4();
            p5 = reply.getP5();
            p6 = reply.getP6();
            p7 = reply.getP7();
            p8 = reply.getP8();
            p9 = reply.getP9();
            p10 = reply.getP10();
            zdy1 = reply.getZdy1();
            zdy2 = reply.getZdy2();
            zdy3 = reply.getZdy3();
            // Sums all thirteen P and custom counts. pdjpg is stored separately and left out of
            // the total.
            times_pdjkf = p1 + p2 + p3 + p4 + p5 + p6 + p7 + p8 + p9 + p10 + zdy1 + zdy2 + zdy3;
            pdjpg = reply.getPdjpg();
        }
    }

    /**
     * 获取计数
     */
    private void getNumData(String nowTime) {
        Log.d("hhhh", "inComingData: " + nowTime);
        // Asks for twenty named counters in one call. The reply is parsed by getRequest, which
        // ignores a null reply or one with empty days.
        getHttp().getRecordsHome("chcr,rxzs,rfby,zgfj,chpn,chhf,p1,p2,p3,p4,p5,p6,p7,p8,p9,p10,zdy1,zdy2,zdy3,pdjpg", nowTime, new RequestListener<ChestRehabilitationDTO>() {
            @Override
            public void onSuccess(ChestRehabilitationDTO reply) {
                getRequest(reply);
            }
        });
        // The two mode-info calls are independent and may complete in any order. Each callback
        // keeps the previous field value when its number is null.
        getHttp().getModeInfo("PDJ", new RequestListener<GetModeInfoDTO>() {
            @Override
            public void onSuccess(GetModeInfoDTO reply) {
                if (reply.getDays() != null) {
                    swfkxl = reply.getDays();
                }
            }
        });
        getHttp().getModeInfo("INITIATIVE", new RequestListener<GetModeInfoDTO>() {
            @Override
            public void onSuccess(GetModeInfoDTO reply) {
                if (reply.getNums() != null) {
                    kfqxl = reply.getNums();
                }
            }
        });
    }

    @OnClick({R.id.ll_btn_start, R.id.tv_autoHandle_setting, R.id.tv_leftHandle_setting, R.id.tv_rightHandle_setting, R.id.rl_check_record, R.id.rl_recovery_treatment})
    private void onClick(View view) {

        switch (view.getId()) {
            case R.id.rl_check_record:
                Intent i = new Intent(mActivity, PostpartumLacationRecordActivity.class);
                // Opens the shared record screen with a P6 title and type "p6".
                i.putExtra("title", "P6记录");
                i.putExtra("type", "p6");
                startActivity(i);
                break;
            //点击选择疗程
            case R.id.rl_recovery_treatment:
                Intent intent = new Intent(getContext(), RecoveryTreatmentActivity.class);
                intent.putExtra("intent_treatmentplay", recoveryType);
                intent.putExtra("modelName", modelName);
                // The picker receives the current type and model name. Its result returns through
                // TREAMENT_REQUEST_CODE.
                startActivityForResult(intent, TREAMENT_REQUEST_CODE);
                break;
            case R.id.ll_btn_start:
                // Only setChoiceData sets this text, so a non-empty value means a course is
                // currently shown.
                if (!StringUtils.isEmpty(tv_treatment.getText())) {
                    isTreatmented = true;
                } else {
                    isTreatmented = false;
                }
                if (isTreatmented) {
                    // dataIsOk returns true when something is missing and has already shown a
                    // toast, so true stops the launch here.
                    if (dataIsOk()) {
                        return;
                    }
                    // With a course, the adjustment screen gets the full plan: day counts, names,
                    // setting and dayTimes.
                    Intent intent2 = new Intent(getContext(), PostpartumAdjustActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("useDay", useDay);
                    bundle.putInt("recoveryDay", recoveryDay);
                    bundle.putString("modeName", modelName);
                    bundle.putString("recoveryType", recoveryType);
                    bundle.putBoolean("isChecked", isTreatmented);
                    bundle.putString("setting", setting);
                    bundle.putInt("dayTimes", dayTimes);
                    bundle.putString("Command", "MuscleP6Fragment");
                    intent2.putExtra("bundle", bundle);
                    startActivity(intent2);
                } else {
                    // Without a course, the adjustment screen gets only the flag, the type and the
                    // caller tag.
                    Intent intent2 = new Intent(getContext(), PostpartumAdjustActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isChecked", isTreatmented);
                    bundle.putString("recoveryType", recoveryType);
                    bundle.putString("Command", "MuscleP6Fragment");
                    intent2.putExtra("bundle", bundle);
                    startActivity(intent2);
                }
                break;
        }
    }

    //接收选择疗程返回的值
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == TREAMENT_REQUEST_CODE) {
            // The course picker is expected to return a "TreatmentPlay" bundle holding the
            // interval, the plan days and the plan name.
            Bundle b = data.getBundleExtra("TreatmentPlay");
            intervalDay = b.getInt("getIntervalDay");
            useDay = b.getInt("getPlanDays");
            modelName = b.getString("getPlanName");
            // A fixed setting string is stored here, so the setting check in dataIsOk passes once
            // a course has been picked.
            setting = "无高级设置";
            if (dataIsOk()) {
                return;
            }

            // The picked course is saved. The returned recoveredDay replaces the local one when
            // present, and the progress text is then refreshed.
            getHttp().savePlan(useDay, modelName, setting, recoveryType, recoveryDay, recoveryName, new RequestListener<RecoveryPlanDTO>() {
                @Override
                public void onSuccess(RecoveryPlanDTO reply) {
                    if (reply.getRecoveredDay() != null) {
                        recoveryDay = reply.getRecoveredDay();
                    }
                    setChoiceData();
                }
            });
        }
    }

    //显示所选疗程及进度
    private void setChoiceData() {
        // If intervalDay is 0 the division throws, and the catch shows the model name alone.
        try {
            if (!"".equals(modelName) && modelName != null && !StringUtils.isEmpty(modelName)) {
                // Example: useDay 30 and intervalDay 3 give 10 sessions. recoveryDay 0 shows
                // "(0/10次)". recoveryDay 4 gives 4*3=12, which is at most 30, so it shows
                // "(4/10次)".
                if (recoveryDay == 0) {
                    tv_treatment.setText(modelName + " (" + recoveryDay + "/" + useDay / intervalDay + "次)");
                } else if (recoveryDay * intervalDay <= useDay) {
                    tv_treatment.setText(modelName + " (" + recoveryDay + "/" + useDay / intervalDay + "次)");
                } else if (recoveryDay * intervalDay > useDay) {
                    // The count wraps once it passes the total. recoveryDay 12 gives 36, which
                    // exceeds 30, so 12 % 10 = 2 and the text shows "(2/10次)".
                    tv_treatment.setText(modelName + " (" + recoveryDay % (useDay / intervalDay) + "/" + useDay / intervalDay + "次)");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            tv_treatment.setText(modelName);
        }


    }

    //判断疗程数据是否为空，为空时提示并返回true
    private boolean dataIsOk() {
        // The fields are checked in order and the first missing one stops the check. Every failure
        // shows the same "choose a course" toast.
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
     * 获取当前时间
     */
    private String getNowTime() {
        // The pattern is year-month-day with zero-padded month and day, using the device's default
        // time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(new Date());
    }

}
