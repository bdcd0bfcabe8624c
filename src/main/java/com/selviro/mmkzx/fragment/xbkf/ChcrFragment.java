/*
 * Shows and manages a recovery plan of type chcr. init embeds an image fragment, then getData
 * loads the saved plan into the fields and posts TIME_REQUEST_CODE. Its handler fetches the course
 * models to find intervalDay and calls setChoiceData, which prints progress in tv_treatment.
 * getNumData separately fetches per-item session counts and mode info into the int fields. Clicks
 * open the record screen, pick a course through RecoveryTreatmentActivity (saved in
 * onActivityResult, then redisplayed), or start PostpartumAdjustActivity with the plan values held
 * in the shared fields.
 */
package com.selviro.mmkzx.fragment.xbkf;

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

public class ChcrFragment extends BaseFragment {

    /**
     * Keeps -1 when no plan or no value arrives, and is passed on as is in the start bundle.
     */
    private int dayTimes = -1;//理疗频次
    /**
     * -1 means no course chosen, and dataIsOk blocks starting while it stays -1; setChoiceData
     * divides it by intervalDay to get the session total.
     */
    private int useDay = -1;//治疗天数
    /**
     * Sent lower-case to getPlan and upper-cased for getModels, and replaced by the plan's type
     * once loaded. The image fragment still gets this default, because initFragment runs before
     * getData.
     */
    private String recoveryType = "chcr";//疾病类型
    private String modelName;//疗程名称
    private String recoveryName = "chcr";//疾病名称
    private String setting;//高级设置
    /**
     * Sent back to savePlan as is, and replaced by the count the server returns on success.
     */
    private int recoveryDay = -1;//已治疗次数
    /**
     * Recomputed on each start click from whether tv_treatment shows text.
     */
    private boolean isTreatmented = false;//是否已选择疗程
    @ViewInject(R.id.tv_treatment)
    private TextView tv_treatment;
    /**
     * Days between sessions, set from the matching model or from the course picker result; it is
     * the divisor in setChoiceData.
     */
    private int intervalDay;//隔天治疗要求
    @ViewInject(R.id.cb_ck)
    private CheckBox cb_ck;
    /**
     * Per-item session counts filled by getRequest; swfkxl and kfqxl instead come from the PDJ and
     * INITIATIVE mode info.
     */
    private int chcr, chcr2, chcr3, rxgbt, rxzs, rfby, zgfj, chpn, chhf, p1, p2, p3, p4, p5, p6, zdy1, zdy2, zdy3, pdjpg, swfkxl, kfqxl;

    /**
     * Message code the handler answers with the model lookup.
     */
    private static final int TIME_REQUEST_CODE = 0x03e9;
    private static final int TIME_REQUEST_CODE_2 = 0x03ea;
    /**
     * Tags the course picker started from rl_recovery_treatment and is matched in
     * onActivityResult.
     */
    private static final int TREAMENT_REQUEST_CODE = 0x03eb;
    /**
     * Group sums of the counts above, computed in getRequest.
     */
    private int times_xbkf, times_fbkf, times_pdjkf;
    private boolean checked, isChecked;
    /**
     * Today's date as yyyy-MM-dd, set once in init.
     */
    private String nowTime;

    private ArrayList<String> imgsUrls;

    /**
     * 获取疗程模式的间隔天数后刷新疗程显示
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TIME_REQUEST_CODE:
                    // Looks up intervalDay by comparing modelName with every model of the
                    // upper-cased type; when several names match, the last one wins.
                    getHttp().getModels(recoveryType.toUpperCase(), new RequestListener<ListModelsMessageDTO<ModelDTO>>() {
                        @Override
                        public void onSuccess(ListModelsMessageDTO<ModelDTO> dto) {
                            for (int i = 0; i < dto.getModels().size(); i++) {
                                ModelDTO model = dto.getModels().get(i);
                                if (!StringUtils.isEmpty(modelName) && modelName.equals(model.getName())) {
                                    intervalDay = model.getIntervalDay();//治疗间隔天数
                                    // A zero interval leaves the display untouched, since
                                    // setChoiceData divides by it.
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


    @Override
    protected void init() {
        initFragment();
        nowTime = getNowTime();
        getData();
        getNumData(null);
    }

    private void getData() {
        getHttp().getPlan(recoveryType, new RequestListener<PlanMessageDTO<RecoveryPlanDTO>>() {
            @Override
            public void onSuccess(PlanMessageDTO<RecoveryPlanDTO> dto) {
                // With no saved plan nothing is posted, so tv_treatment stays empty and the start
                // button sends only the minimal bundle.
                if (dto.getPlan() == null) {
                    return;
                }
                if (dto.getPlan() != null) {//如果疗程内容
                    RecoveryPlanDTO planDTO = dto.getPlan();

                    // Each field is overwritten only when the server sends it, so defaults and
                    // earlier values survive missing ones.
                    if (planDTO.getModelName() != null)
                        modelName = planDTO.getModelName();//疗程名称

                    if (planDTO.getRecoveredDay() != null)
                        recoveryDay = planDTO.getRecoveredDay();//已治疗次数

                    if (planDTO.getUseDay() != null)
                        useDay = planDTO.getUseDay();//疗程总天数

                    if (planDTO.getRecoveryType() != null)
                        recoveryType = planDTO.getRecoveryType();

                    if (planDTO.getDayTimes() != null)
                        dayTimes = planDTO.getDayTimes();

                    if (planDTO.getSetting() != null)
                        setting = planDTO.getSetting();

                    if (planDTO.getRecoveryName() != null)
                        recoveryName = planDTO.getRecoveryName();

                    // Posted only after every field is copied, so the model lookup sees the loaded
                    // modelName and recoveryType.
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
     * Schedules the write delayTime ms later on handler, but only if BleService reports a
     * connection at call time; otherwise it only logs. The connection is not checked again when
     * the delayed write runs.
     */
    private void writeCommand(final byte[] command, int delayTime) {
        if (BleService.isConnected()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtils.e("");
                    MyApp.getBleService().writeValue(command);
                }
            }, delayTime);
        } else {
            LogUtils.e("蓝牙未连接");
        }
    }

    /**
     * CHCRCommand is written at once, with one retry if writeValue returns false, while
     * XBKFCommand follows about 300 ms later through writeCommand.
     */
    private void sendCommand() {
        writeCommand(Command.XBKF.XBKFCommand, 300);
        boolean isSend = MyApp.getBleService().writeValue(Command.XBKF.CHCRCommand);
        if (!isSend) {
            MyApp.getBleService().writeValue(Command.XBKF.CHCRCommand);
        }
    }


    @Override
    protected int setLayoutId() {
        return R.layout.fragment_lactation;
    }


    /**
     * Adds LactationImagesFragment into fl_imgs, passing the current recoveryType as its "type"
     * argument.
     */
    private void initFragment() {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        LactationImagesFragment lactationImagesFragment = new LactationImagesFragment();
        Bundle args = new Bundle();
        args.putString("type", recoveryType);
        lactationImagesFragment.setArguments(args);
        ft.add(R.id.fl_imgs, lactationImagesFragment);
        ft.commit();
    }

    private void getRequest(ChestRehabilitationDTO dto) {

        // Nothing is read when dto or its days string is null or empty, so earlier counts stay in
        // place.
        if (dto == null || dto.getDays() == null || StringUtils.isEmpty(dto.getDays())) {
            return;
        } else {

            ArrayList<String> dayList = new ArrayList<>();
            Log.d("hhhh", "onSuccess: " + dto.getDays());

            // Days arrive comma-separated as year-month-day. Each piece needs two dashes and a
            // numeric year, or the array indexing or Integer.valueOf throws. Pieces with a year
            // above 2000 are kept, and a month with a leading zero loses it, so month 05 becomes 5
            // while the day stays as sent.
            String[] strings = dto.getDays().split(",");
            for (int i = 0; i < strings.length; i++) {
                String[] strings1 = strings[i].split("-");
                Log.d("hhhh", "getRequest: " + strings[i]);
                if (strings1[0] != null && !"".equals(strings1[0]) && Integer.valueOf(strings1[0]) > 2000) {
                    if (strings1[1].substring(0, 1).equals("0")) {
                        String date = strings1[0] + "-" + strings1[1].substring(1, 2) + "-" + strings1[2];
                        dayList.add(date);
                    } else {
                        dayList.add(strings[i]);
                    }
                }
                Log.d("hhhh", "strings: " + strings[i]);
            }

            chcr = dto.getChcr();
            rxzs = dto.getRxzs();
            rfby = dto.getRfby();
            chcr2 = dto.getChcr2();
            chcr3 = dto.getChcr3();
            rxgbt = dto.getRxgbt();
            // For example, counts 2, 1, 0, 0, 3, 1 give times_xbkf = 7.
            times_xbkf = chcr + chcr2 + chcr3 + rxgbt + rxzs + rfby;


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
            zdy1 = dto.getZdy1();
            zdy2 = dto.getZdy2();
            zdy3 = dto.getZdy3();
            times_pdjkf = p1 + p2 + p3 + p4 + p5 + p6 + zdy1 + zdy2 + zdy3;
            // pdjpg is stored apart and added to no sum.
            pdjpg = dto.getPdjpg();

        }
    }

    /**
     * inComingData is passed straight to getRecordsHome; init passes null. The count request and
     * both mode-info requests are issued independently of each other.
     */
    private void getNumData(String inComingData) {
        Log.d("hhhh", "inComingData: " + inComingData);
        getHttp().getRecordsHome("chcr,chcr2,chcr3,rxgbt,rxzs,rfby,zgfj,zgfj2,zgfj3,fzjkf,chpn,chhf," +
                "p1,p2,p3,p4,p5,p6,zdy1,zdy2,zdy3,pdjpg", inComingData, new RequestListener<ChestRehabilitationDTO>() {
            @Override
            public void onSuccess(ChestRehabilitationDTO dto) {
                getRequest(dto);
            }
        });

        getHttp().getModeInfo("PDJ", new RequestListener<GetModeInfoDTO>() {
            @Override
            public void onSuccess(GetModeInfoDTO dto) {
                // Both mode callbacks keep the previous value when the server omits the field.
                if (dto.getDays() != null)
                    swfkxl = dto.getDays();
            }
        });

        getHttp().getModeInfo("INITIATIVE", new RequestListener<GetModeInfoDTO>() {
            @Override
            public void onSuccess(GetModeInfoDTO dto) {
                if (dto.getNums() != null)
                    kfqxl = dto.getNums();
            }
        });
    }

    @OnClick({
            R.id.rl_check_record,
            R.id.ll_se,
            R.id.ll_se_2,
            R.id.rl_recovery_treatment,
            R.id.ll_btn_start

    })
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_check_record:
                Intent checkRecord = new Intent(mActivity, PostpartumLacationRecordActivity.class);
                // The record screen gets a fixed title and the chcr type, not the loaded
                // recoveryType.
                checkRecord.putExtra("title", "产后催乳记录");
                checkRecord.putExtra("type", "chcr");
                startActivity(checkRecord);

                break;
            case R.id.ll_se:
                break;
            case R.id.ll_se_2:
                break;
            case R.id.rl_recovery_treatment:
                Intent intent = new Intent(getContext(), RecoveryTreatmentActivity.class);
                intent.putExtra("intent_treatmentplay", recoveryType);
                // The chosen course comes back to onActivityResult under TREAMENT_REQUEST_CODE.
                startActivityForResult(intent, TREAMENT_REQUEST_CODE);
                break;
            case R.id.ll_btn_start:
                // A course counts as chosen when tv_treatment shows any text, which only
                // setChoiceData sets.
                if (!StringUtils.isEmpty(tv_treatment.getText())) {
                    isTreatmented = true;
                } else {
                    isTreatmented = false;
                }
                if (isTreatmented) {
                    // dataIsOk returns true when a value is missing, after showing a toast, so the
                    // launch is skipped.
                    if (dataIsOk()) {
                        return;
                    }
                    Intent i = new Intent(getContext(), PostpartumAdjustActivity.class);
                    Bundle b = new Bundle();
                    b.putInt("useDay", useDay);
                    b.putInt("recoveryDay", recoveryDay);
                    b.putString("modeName", modelName);
                    b.putString("recoveryType", recoveryType);
                    b.putBoolean("isChecked", isTreatmented);
                    b.putString("setting", setting);
                    b.putInt("dayTimes", dayTimes);
                    b.putString("Command", "ChcrFragment");
                    i.putExtra("bundle", b);
                    startActivity(i);
                } else {
                    // Without a chosen course, only the type and a false flag are sent.
                    Intent i = new Intent(getContext(), PostpartumAdjustActivity.class);
                    Bundle b = new Bundle();
                    b.putString("Command", "ChcrFragment");
                    b.putString("recoveryType", recoveryType);
                    b.putBoolean("isChecked", isTreatmented);
                    i.putExtra("bundle", b);
                    startActivity(i);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results are ignored, leaving the current plan fields unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case TREAMENT_REQUEST_CODE:
                    // The picker must return a TreatmentPlay bundle with interval, plan days and
                    // plan name; setting is fixed to the no-advanced-settings text.
                    Bundle bundle = data.getBundleExtra("TreatmentPlay");
                    intervalDay = bundle.getInt("getIntervalDay");
                    useDay = bundle.getInt("getPlanDays");
                    modelName = bundle.getString("getPlanName");
                    setting = "无高级设置";
                    if (dataIsOk()) {
                        return;
                    }

                    // The plan is saved with the current recoveryDay, and the display refreshes
                    // only after the server answers, using the returned count when present.
                    getHttp().savePlan(useDay, modelName, setting, recoveryType,
                            recoveryDay, recoveryName, new RequestListener<RecoveryPlanDTO>() {
                                @Override
                                public void onSuccess(RecoveryPlanDTO dto) {
                                    if (dto.getRecoveredDay() != null) {
                                        recoveryDay = dto.getRecoveredDay();
                                    }
                                    setChoiceData();
                                }
                            });
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 显示所选疗程及治疗进度
     */
    private void setChoiceData() {
        // An intervalDay of 0, or a useDay smaller than intervalDay, makes the division or modulo
        // throw ArithmeticException. The catch then shows the model name alone.
        try {
            // With useDay 30 and intervalDay 2 the total is 15 sessions. recoveryDay 10 gives 20 ≤
            // 30 and shows (10/15次); recoveryDay 20 gives 40 > 30, so the count wraps to 20 % 15 =
            // 5 and shows (5/15次). Nothing is shown when modelName is null or empty.
            if (!"".equals(modelName) && modelName != null && !StringUtils.isEmpty(modelName)) {
                if (recoveryDay == 0) {
                    tv_treatment.setText(modelName + " (" + recoveryDay + "/" + useDay / intervalDay + "次" + ")");
                } else if (recoveryDay * intervalDay <= useDay) {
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
     * 疗程数据不完整时提示并返回true
     */
    private boolean dataIsOk() {
        // Checks run in order and stop at the first missing value, each showing the same prompt;
        // -1 is the unset marker for useDay.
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
        // Formatted in the default time zone and locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        String nowTime = simpleDateFormat.format(date);

        return nowTime;
    }

}
