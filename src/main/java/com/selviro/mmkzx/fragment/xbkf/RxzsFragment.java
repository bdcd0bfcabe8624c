/*
 * Shows and starts a saved treatment plan for the "rxzs" recovery type, and loads usage counts
 * from the server. On init it adds a child image fragment, then fetches the saved plan and the
 * record counts. A returned plan posts a TIME_REQUEST_CODE message to the handler, which looks up
 * the plan's interval and calls setChoiceData to fill tv_treatment. The start button treats a
 * non-empty tv_treatment as "a plan is chosen" and opens the adjust screen with the plan fields.
 * Choosing a plan in RecoveryTreatmentActivity comes back through onActivityResult, which saves it
 * and renders it again.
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
 * BaseFragment calls init() for setup and setLayoutId() for the layout, so neither is called from
 * inside this class.
 */
public class RxzsFragment extends BaseFragment {
    /**
     * Used as a Handler message code, not as an activity request code: getData sends it and
     * handleMessage matches on it.
     */
    private final static int TIME_REQUEST_CODE = 1001;
    private final static int TIME_REQUEST_CODE_2 = 1002;
    /**
     * Passed to startActivityForResult for the plan picker and checked again in onActivityResult,
     * so both places must use the same value.
     */
    private final static int TREAMENT_REQUEST_CODE = 1003;
    /**
     * -1 means no plan has loaded yet; it is passed to the adjust screen as is in that case.
     */
    private int dayTimes = -1;
    // 当前日期
    private String nowTime;
    private boolean checked;
    private ArrayList<String> imgsUrls;
    @ViewInject(R.id.cb_ck)
    private CheckBox cb_ck;

    @ViewInject(R.id.tv_treatment)
    private TextView tv_treatment;
    /**
     * -1 is the "no plan" marker that dataIsOk checks first; it is replaced by the server plan or
     * by the picker result.
     */
    private int useDay = -1;

    /**
     * Stays -1 until a plan or a savePlan reply gives a value, and savePlan is sent whatever value
     * it holds at that moment.
     */
    private int recoveryDay = -1;
    private String modelName;// 疗程名称
    private boolean isChecked;
    /**
     * Default type for the first requests. initFragment runs before any plan arrives, so the child
     * fragment always gets this default even if the plan later supplies another type.
     */
    private String recoveryType = "rxzs";
    private String recoveryName = "rxzs";
    private String reserved;

    /**
     * Sums filled in by getRequest from the per-mode counts; see the worked total there.
     */
    private int times_xbkf;
    private int times_fbkf;
    private int times_pdjkf;
    private boolean isTreatmented = false;
    private int chcr;
    private int rxzs;
    private int rfby;
    private int chcr2;
    private int chcr3;
    private int rxgbt;
    private int swfkxl;
    private int kfqxl;

    private int zgfj;
    private int chpn;
    private int chhf;

    private int p1;
    private int p2;
    private int p3;
    private int p4;
    private int p5;
    private int p6;
    private int zdy1;
    private int zdy2;
    private int zdy3;
    private int pdjpg;

    private String setting;
    /**
     * Days per session of the chosen model; setChoiceData divides by it, so zero means no progress
     * can be shown.
     */
    private int intervalDay;

    @Override
    protected void init() {
        // Runs before the network calls, so the image child is added even if every request fails.
        initFragment();
        nowTime = getNowTime();

        // 加载疗程与记录数据
        getData();
        // null is passed as the extra argument of getRecordsHome on first load.
        getNumData(null);
    }

    /**
     * Loads the saved plan for recoveryType and copies only the fields that are non-null, so any
     * field the server leaves out keeps its default or earlier value.
     */
    private void getData() {
        getHttp().getPlan(recoveryType, new RequestListener<PlanMessageDTO<RecoveryPlanDTO>>() {
            @Override
            public void onSuccess(PlanMessageDTO<RecoveryPlanDTO> dto) {
                // A missing plan ends here without posting a message, so tv_treatment stays empty
                // and the start button takes the no-plan path.
                if (dto.getPlan() == null) {
                    return;
                } else if (dto.getPlan() != null) {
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
                    // 查询间隔天数后设置疗程框的数据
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
     * Built with no Looper argument, so it runs on the looper of the thread that creates the
     * fragment; this lets network callbacks hand work back through it and delay BLE writes.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == TIME_REQUEST_CODE) {
                // Models are requested by the upper-cased type, e.g. "rxzs" becomes "RXZS"; the
                // plan's modelName is then matched against each model's name.
                getHttp().getModels(recoveryType.toUpperCase(), new RequestListener<ListModelsMessageDTO<ModelDTO>>
                        () {
                    @Override
                    public void onSuccess(ListModelsMessageDTO<ModelDTO> dto) {
                        // Every model whose name equals modelName overwrites intervalDay and
                        // renders again, so if names repeat, the last match decides what is shown.
                        for (int i = 0; i < dto.getModels().size(); i++) {
                            ModelDTO datummm = dto.getModels().get(i);
                            // 比较模式名称是否相同
                            if (!StringUtils.isEmpty(modelName) && modelName.equals(datummm.getName())) {
                                // 获取间隔天数
                                intervalDay = datummm.getIntervalDay();
                                // An interval of 0 leaves tv_treatment unchanged instead of
                                // rendering.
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


    // 蓝牙已连接时延迟写入指令
    private void writeCommand(final byte[] Command, int scend) {
        // Only when connected is the write scheduled, after scend milliseconds on the handler;
        // otherwise it just logs and sends nothing.
        if (BleService.isConnected()) {
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    LogUtils.e("");
                    MyApp.getBleService().writeValue(Command);
                }
            }, scend);
        } else {
            LogUtils.e("蓝牙未连接");
        }
    }

    /**
     * The mode command is posted with a 300 ms delay, while the RXZS command is written at once,
     * so RXZSCommand reaches writeValue before XBKFCommand does.
     */
    private void sendCommand() {
        //设置模式
        writeCommand(Command.XBKF.XBKFCommand, 300);
        // 写入指令，失败时重试一次
        boolean result = MyApp.getBleService().writeValue(Command.XBKF.RXZSCommand);
        if (!result) {
            MyApp.getBleService().writeValue(Command.XBKF.RXZSCommand);
        }
    }

    /**
     * 加载图片子页面
     */

    private void initFragment() {
        // Adds the LactationImagesFragment into R.id.fl_imgs, passing the current recoveryType as
        // its "type" argument.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        LactationImagesFragment postpartumImagesFragment = new LactationImagesFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", recoveryType);
        postpartumImagesFragment.setArguments(bundle);
        transaction.add(R.id.fl_imgs, postpartumImagesFragment);
        transaction.commit();
    }

    /**
     * Works only when the record has a non-empty comma-separated "days" string; otherwise every
     * count field keeps its earlier value.
     */
    private void getRequest(ChestRehabilitationDTO chestRehabilitationDTO) {
        if (chestRehabilitationDTO != null) {
            if (chestRehabilitationDTO.getDays() != null) {
                if (!StringUtils.isEmpty(chestRehabilitationDTO.getDays())) {
                    ArrayList<String> strings = new ArrayList<>();
                    Log.d("hhhh", "onSuccess: " + chestRehabilitationDTO.getDays());

                    String[] days = chestRehabilitationDTO.getDays().split(",");
                    for (int i = 0; i < days.length; i++) {
                        // Each entry is split on "-". An entry whose first part is above 2000 has
                        // one leading zero dropped from its month, e.g. "2023-05-17" becomes
                        // "2023-5-17", while "2023-11-02" is kept as is.
                        String[] ss = days[i].split("-");
                        Log.d("hhhh", "getRequest: " + days[i]);

                        if (ss[0] != null && !"".equals(ss[0])) {
                            if (Integer.valueOf(ss[0]) > 2000) {
                                if (ss[1].substring(0, 1).equals("0")) {
                                    strings.add(ss[0] + "-" + ss[1].substring(1, 2) + "-" + ss[2]);
                                } else {
                                    strings.add(days[i]);
                                }
                            }
                        }
                        Log.d("hhhh", "strings: " + days[i]);
                    }

                    chcr = chestRehabilitationDTO.getChcr();
                    rxzs = chestRehabilitationDTO.getRxzs();
                    rfby = chestRehabilitationDTO.getRfby();
                    chcr2 = chestRehabilitationDTO.getChcr2();
                    chcr3 = chestRehabilitationDTO.getChcr3();
                    rxgbt = chestRehabilitationDTO.getRxgbt();
                    // Total of the six counts in this group, e.g. chcr 2 and rxzs 3 with the rest
                    // 0 give 5.
                    times_xbkf = chcr + chcr2 + chcr3 + rxgbt + rxzs + rfby;

                    zgfj = chestRehabilitationDTO.getZgfj();
                    chpn = chestRehabilitationDTO.getChpn();
                    chhf = chestRehabilitationDTO.getChhf();
                    // Same summing for the zgfj, chpn and chhf counts.
                    times_fbkf =  zgfj + chpn + chhf;

                    p1 = chestRehabilitationDTO.getP1();
                    p2 = chestRehabilitationDTO.getP2();
                    p3 = chestRehabilitationDTO.getP3();
                    p4 = chestRehabilitationDTO.getP4();
                    p5 = chestRehabilitationDTO.getP5();
                    p6 = chestRehabilitationDTO.getP6();
                    zdy1 = chestRehabilitationDTO.getZdy1();
                    zdy2 = chestRehabilitationDTO.getZdy2();
                    zdy3 = chestRehabilitationDTO.getZdy3();
                    // Adds the six p counts and the three zdy counts.
                    times_pdjkf = p1 + p2 + p3 + p4 + p5 + p6+zdy1 + zdy2 + zdy3;

                    pdjpg = chestRehabilitationDTO.getPdjpg();
                }
            }
        }
    }

    /**
     * Starts three independent requests whose replies can arrive in any order; each reply writes
     * only its own fields.
     */
    private void getNumData(String inComingData) {
        Log.d("hhhh", "inComingData: " + inComingData);
        // Each comma-separated key names a count the server should return; getRequest reads the
        // fields it needs from the reply.
        getHttp().getRecordsHome("chcr,chcr2,chcr3,rxgbt,rxzs,rfby,zgfj,zgfj2,zgfj3,fzjkf,chpn,chhf,p1,p2,p3,p4,p5,p6,zdy1,zdy2,zdy3,pdjpg", inComingData, new RequestListener<ChestRehabilitationDTO>() {
            @Override
            public void onSuccess(ChestRehabilitationDTO chestRehabilitationDTO) {
                getRequest(chestRehabilitationDTO);
            }
        });

        getHttp().getModeInfo("PDJ", new RequestListener<GetModeInfoDTO>() {
            @Override
            public void onSuccess(GetModeInfoDTO getModeInfoDTO) {
                if (getModeInfoDTO.getDays() != null) {
                    // Days for the "PDJ" mode are stored in swfkxl only when the reply holds a
                    // value.
                    swfkxl = getModeInfoDTO.getDays();
                }
            }
        });

        getHttp().getModeInfo("INITIATIVE", new RequestListener<GetModeInfoDTO>() {
            @Override
            public void onSuccess(GetModeInfoDTO getModeInfoDTO) {
                if (getModeInfoDTO.getNums() != null) {
                    // Count for the "INITIATIVE" mode is stored in kfqxl only when present.
                    kfqxl = getModeInfoDTO.getNums();
                }
            }
        });
    }

    /**
     * 点击事件
     */

    @OnClick({R.id.ll_btn_start, R.id.rl_recovery_treatment, R.id.yes, R.id.rl_record, R.id.rl_check_record})
    private void onClick(View view) {
        // The R.id.yes and rl_record ids bound above have no case here, so clicks on them do
        // nothing.
        switch (view.getId()) {
            case R.id.rl_recovery_treatment:

                // 进入疗程选择界面
                Intent intent = new Intent(getContext(), RecoveryTreatmentActivity.class);
                intent.putExtra("intent_treatmentplay", recoveryType);
                startActivityForResult(intent, TREAMENT_REQUEST_CODE);
                break;
            case R.id.rl_check_record:
                // 查看记录
                intent = new Intent(mActivity, PostpartumLacationRecordActivity.class);
                intent.putExtra("title", "乳腺增生记录");
                intent.putExtra("type", "rxzs");
                startActivity(intent);
                break;
            case R.id.ll_btn_start:
                // Whether a plan is chosen is read from the label, not from the plan fields, so an
                // empty label always means the no-plan path.
                if (!StringUtils.isEmpty(tv_treatment.getText())) {
                    isTreatmented = true;
                } else {
                    isTreatmented = false;
                }
                //有疗程
                if (isTreatmented) {

                    // dataIsOk returns true when a required value is missing, after showing a
                    // toast, so true means stop here.
                    if (true == dataIsOk()) {
                        return;
                    }

                    intent = new Intent(getContext(), PostpartumAdjustActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("useDay", useDay);
                    bundle.putInt("recoveryDay", recoveryDay);
                    bundle.putString("modeName", modelName);
                    bundle.putString("recoveryType", recoveryType);
                    bundle.putBoolean("isChecked", isTreatmented);
                    bundle.putString("setting", setting);
                    bundle.putInt("dayTimes", dayTimes);
                    // Tells PostpartumAdjustActivity which screen opened it.
                    bundle.putString("Command", "RxzsFragment");
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                } else {
                    //不选择疗程，直接跳转到调整界面
                    intent = new Intent(getContext(), PostpartumAdjustActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isChecked", isTreatmented);
                    bundle.putString("recoveryType", recoveryType);
                    bundle.putString("Command", "RxzsFragment");
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                }
                break;

        }
    }

    /**
     * 疗程选择界面返回的结果
     */

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or another request code leaves the current plan untouched.
        if (resultCode == Activity.RESULT_OK && requestCode == TREAMENT_REQUEST_CODE) {
            Bundle bundle = data.getBundleExtra("TreatmentPlay");
            // 读取所选疗程
            intervalDay = bundle.getInt("getIntervalDay");
            useDay = bundle.getInt("getPlanDays");
            modelName = bundle.getString("getPlanName");
            // Fixed to this text so the setting check in dataIsOk passes for any picked plan.
            setting = "无高级设置";
            if (true == dataIsOk()) {
                return;
            }

            // The new plan is stored on the server first; tv_treatment is only updated from the
            // reply, using its recovered-day count.
            getHttp().savePlan(useDay, modelName, setting, recoveryType, recoveryDay, recoveryName, new RequestListener<RecoveryPlanDTO>() {
                @Override
                public void onSuccess(RecoveryPlanDTO dto) {
                    // 已恢复天数
                    if (dto.getRecoveredDay() != null) {
                        recoveryDay = dto.getRecoveredDay();
                    }
                    // 设置疗程框的数据
                    setChoiceData();
                }
            });

        }
    }

    /**
     * 显示所选疗程及进度
     */

    private void setChoiceData() {
        // Every branch divides by intervalDay and by useDay / intervalDay. A zero there throws
        // ArithmeticException, which the catch handles by showing the model name alone.
        try {
            if (!"".equals(modelName) && modelName != null) {
                if (!StringUtils.isEmpty(modelName)) {
                    // The sessions total is useDay / intervalDay, e.g. 30 / 3 = 10, so recoveryDay
                    // 0 shows "(0/10次)".
                    if (recoveryDay == 0) {
                        tv_treatment.setText(modelName + " (" + recoveryDay + "/" + (useDay / intervalDay) + "次)");
                    } else if (recoveryDay * intervalDay <= useDay) {
                        tv_treatment.setText(modelName + " (" + recoveryDay + "/" + (useDay / intervalDay) + "次)");
                    } else if (recoveryDay * intervalDay > useDay) {
                        tv_treatment.setText(modelName + " (" + (recoveryDay % (useDay / intervalDay)) + "/" + (useDay / intervalDay) + "次)");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            tv_treatment.setText(modelName);
        }
    }

    /**
     * Checks useDay, modelName, recoveryType, setting and recoveryName in that order, stops at the
     * first one missing and shows the same toast for each.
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

    /**
     * 获得当前日期
     */
    private String getNowTime() {
        // Uses the default locale and the device time zone; the result is stored in nowTime during
        // init.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd"); // 设置日期格式
        String now_time = df.format(new Date());     //获得当前日期
        return now_time;
    }

    @Override
    protected int setLayoutId() {
        // The layout must contain cb_ck, tv_treatment, fl_imgs and the clickable ids used by
        // onClick.
        return R.layout.fragment_glands;
    }
}
