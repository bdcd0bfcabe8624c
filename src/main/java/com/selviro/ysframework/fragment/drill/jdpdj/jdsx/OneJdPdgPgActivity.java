/*
 * Runs a timed two-chart assessment against a connected device: init picks one of two modes from
 * the intent and sends that mode's command, and the drill button starts or stops a run. During a
 * run a 200 ms handler tick plots the latest PDJ and FJ values, counts the title timer down and
 * plays scheduled cues. Real-time packets (type 89) update those values on the UI thread. When the
 * timer runs out, a report is requested; its type 79 packets fill five categories (0x30–0x34) of a
 * JdsxBean. Once all five have arrived, an end command is sent and the record is saved over HTTP.
 */
package com.selviro.ysframework.fragment.drill.jdpdj.jdsx;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ys.module.title.TitleBar;
import com.selviro.blue.utils.BleUtils;
import com.selviro.blue.utils.FileWriteUtils;
import com.selviro.ysframework.R;
import com.selviro.ysframework.ble.Command;
import com.selviro.ysframework.ble.service.WriteOrNotify;
import com.selviro.ysframework.ble.util.AsiiUtil;
import com.selviro.ysframework.ble.util.DataCallBack;
import com.selviro.ysframework.ble.util.DataReceiverUtil;
import com.selviro.ysframework.entity.PostpartumLactationEntity;
import com.selviro.ysframework.fragment.drill.jdpdj.JdBaseActivity;
import com.selviro.ysframework.fragment.drill.jdpdj.SelectPopUtil;
import com.selviro.ysframework.fragment.drill.jdpdj.record.JdsxBean;
import com.selviro.ysframework.fragment.drill.jdpdj.record.KegelBean;
import com.selviro.ysframework.sdk.DataMessageDTO;
import com.selviro.ysframework.sdk.RequestListener;
import com.selviro.ysframework.utils.HeartBeat;
import com.selviro.ysframework.utils.SoundPlayUtils;
import com.selviro.ysframework.utils.TimeShowUtil;
import com.selviro.ysframework.widget.chat.PdjTopChat;

import java.util.ArrayList;
import java.util.List;

public class OneJdPdgPgActivity extends JdBaseActivity implements DataCallBack {

    @ViewInject(R.id.tb_title)
    TitleBar mTitleBar;
    @ViewInject(R.id.ptc_top)
    PdjTopChat ptc_top;
    @ViewInject(R.id.right_image)
    private ImageView ivSound;
    @ViewInject(R.id.btn_drill)
    Button btn_drill;
    @ViewInject(R.id.ptc_bottom)
    PdjTopChat ptc_bottom;
    @ViewInject(R.id.pdj_value)
    TextView pdj_value;
    @ViewInject(R.id.fj_value)
    TextView fj_value;
    @ViewInject(R.id.tv_exceed_threshold_number)
    TextView tv_exceed_threshold_number;
    @ViewInject(R.id.tv_pdg_value)
    TextView tv_pdg_value;
    @ViewInject(R.id.tv_fj_value)
    TextView tv_fj_value;
    @ViewInject(R.id.rl_fj_threshold)
    RelativeLayout rl_fj_threshold;
    @ViewInject(R.id.tv_fjfz)
    TextView tv_fjfz;
    @ViewInject(R.id.tv_pdj_max)
    TextView tv_pdj_max;
    @ViewInject(R.id.tv_pdj_min)
    TextView tv_pdj_min;

    /**
     * One flag per report category 0x30–0x34, set by dealRecord; recordReportSuccess saves only
     * when all five are true.
     */
    boolean is30,is31,is32,is33,is34;
    private boolean soundToggle = false;

    /**
     * Milliseconds elapsed in the current run, advanced by 200 on each tick; startDrill and
     * stopDrill both reset it to 0.
     */
    int start = 0;
    /**
     * Latest parsed values; the tick plots whatever is stored here, so the charts sample every 200
     * ms however often packets arrive.
     */
    int pdjRealValue = 0;
    int fjRealValue = 0;
    /**
     * Number of FJ packets at or above the bottom chart's critical value during the current run.
     */
    int exceedThresholdNumber = 0;
    public String recoveryType = "JDPDJPG";


    JdsxBean mJdsxBean = new JdsxBean();

    int pdjMaxValue = 0;
    /**
     * startDrill sets this to -1, which dealValue treats as "no PDJ value seen yet".
     */
    int pdjMinValue = 0;
    /**
     * Taken from the intent extra "value"; 1 selects the one-mode constants and command, and any
     * other value selects the three-mode ones.
     */
    int type = 1;

    /**
     * Message codes that SelectPopUtil posts back to the handler when a picker value is chosen;
     * they cannot clash with code 1, the timer tick.
     */
    public static final int FJFZ = 10001;
    public static final int FJ = 10002;
    public static final int PDJ = 10003;
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case FJ:
                    // The picked value sets the bottom chart's unit, and the label then shows the
                    // chart's resulting y maximum.
                    ptc_bottom.addUnitValue(Integer.valueOf((String) msg.obj));
                    tv_fj_value.setText(ptc_bottom.getyUnitMax() + "");
                    break;
                case FJFZ:
                    tv_fjfz.setText((String) msg.obj);
                    ptc_bottom.setCriticalValue(Integer.valueOf((String) msg.obj));
                    tv_fj_value.setText(ptc_bottom.getyUnitMax() + "");
                    break;
                case PDJ:
                    // A pick of 30 is plotted as 40, while other picks pass through unchanged,
                    // e.g. 50 stays 50.
                    ptc_top.addUnitValue(Integer.valueOf((String) msg.obj) == 30 ? 40 : Integer.valueOf((String) msg.obj));
                    tv_pdg_value.setText(ptc_top.getyUnitMax() + "");
                    break;
                case 1:
                    // The run ends when elapsed seconds reach the configured time; for a time of
                    // 60 s, the 300th tick gives start = 60000, so 60000 / 1000 == 60 and 60000 %
                    // 1000 == 0.
                    start += 200;
                    if (start / 1000 == JdPdjPgConstans.oneJdPdgPgTime && start % 1000 == 0) {
                        mTitleBar.setTitleTime("00:00");
                        // clearRecord first resets the five category flags and sets isReport
                        // false, so recordReportSuccess can save this run's report once. The
                        // report request then goes out at once.
                        clearRecord();
                        writeCommand(Command.PDJXL.JDXL.JD_PDJPG_READ_REPORT, 0);
                        stopDrill(true);
                    } else {
                        ptc_top.addValue(pdjRealValue);
                        ptc_bottom.addValue(fjRealValue);
                        // The countdown and cue check happen only on whole seconds, which is every
                        // fifth tick.
                        if (start % 1000 == 0)
                            setTimeAndPlay(start / 1000);
                        // The tick reschedules itself; stopDrill clears the handler, which breaks
                        // this chain.
                        handler.sendEmptyMessageDelayed(1, 200);
                    }
                    break;
            }
        }
    };
    /**
     * It starts true so report packets that arrive before a run has timed out cannot trigger a
     * save; only clearRecord opens the window.
     */
    boolean isReport = true;

    @Override
    protected void init() {
        super.init();
        type = getIntent().getIntExtra("value", 1);
        if (type == 1) {
            JdPdjPgConstans.initOneJdPdgPg();
            mTitleBar.setTitle(R.string.pdjxl_jdpdjpg_one);
        } else {
            JdPdjPgConstans.initThreeJdPdgPg();
            mTitleBar.setTitle(R.string.pdjxl_jdpdjpg_two);
        }
        // Both charts load the preset lists of whichever mode init just selected.
        ptc_top.setPresetValue(JdPdjPgConstans.oneJdPdgPgList, true);
        ptc_bottom.setPresetValue(JdPdjPgConstans.oneJdPdgPgFJList, false);
        ptc_bottom.showCritical();
        mTitleBar.setTitleTime(TimeShowUtil.getTimeFromInt(JdPdjPgConstans.oneJdPdgPgTime));

        mTitleBar.setRightImage(R.drawable.selector_sound);
        mTitleBar.setCallback(new TitleBar.Callback() {
            @Override
            public void buttonClick(View v) {
                quit();
            }
        });
        // Registers for device packets; onDestroy removes this callback so a closed screen stops
        // receiving data.
        DataReceiverUtil.addCallBack(this);
        // The mode command is sent 1 s later through the handler.
        writeCommand(type == 1 ? Command.PDJXL.JDXL.JD_ONE_PDJPG : Command.PDJXL.JDXL.JD_THREE_PDJPG, 1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DataReceiverUtil.removeCallBack(this);
    }

    @OnClick({R.id.right_image, R.id.btn_drill, R.id.rl_fj_threshold, R.id.tv_pdg_value, R.id.tv_fj_value})
    void click(View view) {
        switch (view.getId()) {
            case R.id.right_image:
                // soundToggle true means muted, because playMusic plays only when it is false.
                soundToggle = !soundToggle;
                ivSound.setSelected(soundToggle);
                break;
            case R.id.btn_drill:
                // isDrill is the running flag. It is set in startDrill and reset by stopDrill.
                if (!isDrill) {
                    startDrill();
                } else {
                    clickStop();
                }
                break;
            case R.id.rl_fj_threshold:
                // The pickers are refused while a run is in progress. This list holds 995 values,
                // from 5 to 999.
                if (isDrill)
                    return;
                List<String> valueList = new ArrayList<>();
                for (int i = 5; i < 1000; i++) {
                    valueList.add(i + "");
                }
                SelectPopUtil.showSelect(this, rl_fj_threshold, valueList, handler, FJFZ, false);
                break;
            case R.id.tv_fj_value:
                if (isDrill)
                    return;
                List<String> listFj = new ArrayList<>();
                // Values 30 to 1000 in steps of 10 give 98 choices; the PDJ list below is built
                // the same way.
                for (int i = 30; i <= 1000; i += 10) {
                    listFj.add(i + "");
                }
                SelectPopUtil.showSelect(this, tv_fj_value, listFj, handler, FJ, false);
                break;
            case R.id.tv_pdg_value:
                if (isDrill)
                    return;
                List<String> listPDJ = new ArrayList<>();
                for (int i = 30; i <= 1000; i += 10) {
                    listPDJ.add(i + "");
                }
                SelectPopUtil.showSelect(this, tv_pdg_value, listPDJ, handler, PDJ, false);
                break;
        }
    }

    /**
     * Because it clears every handler message and runnable, any delayed command writes still
     * queued are dropped as well; the timer-end report read is written with delay 0 before this
     * runs, so it still goes out.
     */
    private void stopDrill(boolean voice) {
        btn_drill.setText(R.string.start_text);
        handler.removeCallbacksAndMessages(null);
        ptc_top.setTouch(true);
        ptc_bottom.setTouch(true);
        HeartBeat.finish();
        if (voice)
            playMusic(R.raw.evaluate_finish);
        start = 0;
        isDrill = false;
    }

    /**
     * Resets counters and labels, seeds both charts with a 0 point, then sends the mode command
     * after 1 s and the start command after 2 s; the first tick follows in 200 ms.
     */
    private void startDrill() {
        setNowTime();
        btn_drill.setText(R.string.stop_text);
        ptc_top.setTouch(false);
        ptc_bottom.setTouch(false);
        start = 0;
        isDrill = true;
        exceedThresholdNumber = 0;
        tv_exceed_threshold_number.setText(exceedThresholdNumber + "");
        ptc_top.addValue(0);
        ptc_bottom.addValue(0);
        tv_pdj_max.setText("0");
        tv_pdj_min.setText("0");
        pdjMaxValue = 0;
        pdjMinValue = -1;
        // Time 0 shows the full duration and plays any cue scheduled for second 0.
        setTimeAndPlay(start / 1000);
        HeartBeat.start();
        writeCommand(type == 1 ? Command.PDJXL.JDXL.JD_ONE_PDJPG : Command.PDJXL.JDXL.JD_THREE_PDJPG, 1000);
        writeCommand(Command.PDJXL.JDXL.JD_PDJPG_START, 2000);
        handler.sendEmptyMessageDelayed(1, 200);
    }

    //根据时间播放声音
    private void setTimeAndPlay(int time) {
        // Shows the remaining time, e.g. a 60 s run at second 15 shows the value for 45.
        mTitleBar.setTitleTime(TimeShowUtil.getTimeFromInt(JdPdjPgConstans.oneJdPdgPgTime - time));
        // The schedule maps a second to a cue code; codes 0–3 pick a sound, and any other code
        // plays nothing.
        if (JdPdjPgConstans.oneJdPdgPgsoundPlay.containsKey(time)) {
            switch (JdPdjPgConstans.oneJdPdgPgsoundPlay.get(time)) {
                case 0:
                    playMusic(R.raw.evaluate_start);
                    break;
                case 1:
                    playMusic(R.raw.evaluate_finish);
                    break;
                case 2:
                    playMusic(R.raw.relax);
                    break;
                case 3:
                    playMusic(R.raw.frag);
                    break;
            }
        }
    }

    private void playMusic(int sound) {
        if (!soundToggle) {
            SoundPlayUtils.initAndPlay(this, sound);
        }
    }

    /**
     * With time 0 the command is written at once on the calling thread; otherwise it is posted to
     * the handler. The connection is checked only when the call is made, not when a delayed write
     * fires.
     */
    private void writeCommand(final byte[] command, int time) {
        if (!isConnected()) {
            LogUtils.e("蓝牙未连接");
            return;
        }
        if (time == 0) {
            WriteOrNotify.writeData(command);
        } else {
            handler.postDelayed(new Runnable() {
                public void run() {
                    WriteOrNotify.writeData(command);
                }
            }, time);
        }
    }

    // 89（0x59）：实时数据；79（0x4F）：评估报告数据
    @Override
    public void dataReceiver(byte type, byte[] command) {
        // Real-time data is moved to the UI thread because dealValue updates views. Any parse
        // exception there is swallowed, so a malformed packet is simply skipped. Report data is
        // handled directly on the calling thread.
        switch (type) {
            case 89:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            dealValue(command);
                        } catch (Exception e) {

                        }
                    }
                });
                break;
            case 79:
                dealRecord(command);
                break;
        }
    }

    /**
     * Called just before the report is requested, so each run collects all five categories afresh.
     */
    private void clearRecord() {
        is30 = is31 = is32 = is33 = is34 = false;
        isReport = false;
    }

    public void recordReportSuccess() {
        LogUtils.e("clearRecord:is30::" + is30 + "is31::" + is31 + "is32::" + is32 + "is33::" + is33 + "is34::" + is34 + "isReport::" + isReport);
        FileWriteUtils.initWrite("clearRecord:is30::" + is30 + "is31::" + is31 + "is32::" + is32 + "is33::" + is33 + "is34::" + is34 + "isReport::" + isReport);
        // Saves once per run: setting isReport true makes later duplicate category packets call
        // through without saving again.
        if (is30 && is31 & is32 & is33 & is34 && !isReport) {
            writeCommand(Command.PDJXL.JDXL.JD_PDJPG_END, 0);
            isReport = true;
            saveRecordEveryTime();
        }
    }

    // 评估报告数据：command[2] 为分类值（0x30~0x34），五类都收到后保存记录
    private void dealRecord(byte[] command) {
        // At least 4 bytes are needed so that command[2], the category, and the first data byte
        // exist.
        if (command == null || command.length <= 3)
            return;
        switch (command[2]) {
            case 0x30:
                // Each category checks its length before reading. A short packet leaves its flag
                // unset, but recordReportSuccess is still called. Each integer from
                // AsiiUtil.byteOrInt is divided by 100.0, so 1234 is stored as "12.34".
                if (command.length > 11) {
                    mJdsxBean.setQjx_avg((AsiiUtil.byteOrInt(command[3], command[4], command[5], command[6], command[7]) / 100.0) + "");
                    mJdsxBean.setQjx_byxs((AsiiUtil.byteOrInt(command[8], command[9], command[10]) / 100.0) + "");
                    is30 = true;
                }
                break;
            case 0x31:
                if (command.length > 11) {
                    mJdsxBean.setKsss_max((AsiiUtil.byteOrInt(command[3], command[4], command[5], command[6], command[7]) / 100.0) + "");
                    mJdsxBean.setKsss_restTime((AsiiUtil.byteOrInt(command[8], command[9], command[10]) / 100.0) + "");
                    is31 = true;
                }
                break;
            case 0x32:
                if (command.length > 14) {
                    mJdsxBean.setMsss_avg((AsiiUtil.byteOrInt(command[3], command[4], command[5], command[6], command[7]) / 100.0) + "");
                    mJdsxBean.setMsss_byxs((AsiiUtil.byteOrInt(command[8], command[9], command[10]) / 100.0) + "");
                    mJdsxBean.setMsss_restTime((AsiiUtil.byteOrInt(command[11], command[12], command[13]) / 100.0) + "");
                    is32 = true;
                }
                break;
            case 0x33:
                if (command.length > 11) {
                    mJdsxBean.setHjx_avg((AsiiUtil.byteOrInt(command[3], command[4], command[5], command[6], command[7]) / 100.0) + "");
                    mJdsxBean.setHjx_byxs((AsiiUtil.byteOrInt(command[8], command[9], command[10]) / 100.0) + "");
                    is33 = true;
                }
                break;
            case 0x34:
                // A packet of 13 or more bytes carries three fields. A packet of 10–12 bytes
                // carries two, so the second fatigue value is recorded as "0" and involvement is
                // read from bytes 6–8.
                if (command.length > 12) {
                    mJdsxBean.setPdj_fatigue((AsiiUtil.byteOrInt(command[3], command[4], command[5])) + "");
                    mJdsxBean.setPdj_fatigue2((AsiiUtil.byteOrInt(command[6], command[7], command[8])) + "");
                    mJdsxBean.setFj_involvement((AsiiUtil.byteOrInt(command[9], command[10], command[11])) + "");
                    is34 = true;
                } else if (command.length > 9) {
                    mJdsxBean.setPdj_fatigue((AsiiUtil.byteOrInt(command[3], command[4], command[5])) + "");
                    mJdsxBean.setPdj_fatigue2("0");
                    mJdsxBean.setFj_involvement((AsiiUtil.byteOrInt(command[6], command[7], command[8])) + "");
                    is34 = true;
                }
                break;
        }
        // Runs after every report packet, including ones with an unrecognised category, which
        // change nothing.
        recordReportSuccess();
    }

    private void dealValue(byte[] command) {
        // Only 8-byte packets count, and only during a run. With ASCII digit bytes, substring(3,
        // 7) takes the four characters at indices 3–6 and skips the last byte.
        if (command.length == 8 && isDrill) {
            switch (command[2]) {
                case 0x31://盆底肌 PDJ
                    String pdj = new String(command);
                    pdjRealValue = Integer.valueOf(pdj.substring(3, pdj.length() - 1));
                    LogUtils.e("pdjRealValue:"+pdjRealValue+";原始数据：value"+pdj+"；；bytes::"+BleUtils.toHexString(command));
                    pdj_value.setText(pdjRealValue + "");
                    pdjMaxValue = pdjMaxValue > pdjRealValue ? pdjMaxValue : pdjRealValue;
                    // The first value replaces the -1 sentinel, and each later value keeps the
                    // smaller of the two.
                    pdjMinValue = pdjMinValue == -1 ? pdjRealValue : (pdjMinValue > pdjRealValue ? pdjRealValue : pdjMinValue);
                    tv_pdj_max.setText(pdjMaxValue + "");
                    tv_pdj_min.setText(pdjMinValue + "");
                    break;
                case 0x32:
                    String fj = new String(command);
                    fjRealValue = Integer.valueOf(fj.substring(3, fj.length() - 1));
                    fj_value.setText(fjRealValue + "");
                    // Counted per packet, not per crossing, so a value that stays above the
                    // threshold adds one for every packet received.
                    if (fjRealValue >= ptc_bottom.getCriticalValue()) {
                        exceedThresholdNumber++;
                        tv_exceed_threshold_number.setText(exceedThresholdNumber + "");
                    }
                    break;

            }
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_jdpdjpj_onepg;
    }

    @Override
    protected void closeDrill() {
        stopDrill(false);
        writeCommand(Command.PDJXL.JDXL.JD_PDJPG_END, 0);
        playMusic(R.raw.evaluate_finish);
    }


    /**
     * Builds three layers: JdsxBean holds the report fields plus both chart data strings,
     * KegelBean holds the run summary with the JdsxBean JSON as its data, and the entity is what
     * opens the record view.
     */
    private void saveRecordEveryTime() {
        mJdsxBean.setJdpdjpg_date(startTime);
        mJdsxBean.setJdpdjpg_time("60");
        mJdsxBean.setJdpdjpg_type(type + "");
        mJdsxBean.setJdpdjpg_pdjChartData(ptc_top.getDataString());
        mJdsxBean.setJdpdjpg_fjChartData(ptc_bottom.getDataString());

        KegelBean kegelBean = new KegelBean();
        kegelBean.setStartTime(startTime);
        kegelBean.setDuration(JdPdjPgConstans.oneJdPdgPgTime + "");
        kegelBean.setThreshold(ptc_bottom.getCriticalValue() + "");
        kegelBean.setThresholdCount(exceedThresholdNumber + "");
        kegelBean.setPdjMaxValue(ptc_top.getMax() + "");
        kegelBean.setFjMaxValue(ptc_bottom.getMax() + "");

        kegelBean.setMode_type(getString(type == 1 ? R.string.pdjxl_jdpdjpg_one : R.string.pdjxl_jdpdjpg_two));
        kegelBean.setMaxStrength(ptc_top.getMax() + "");
        kegelBean.setData(new Gson().toJson(mJdsxBean));

        PostpartumLactationEntity drillEntity = new PostpartumLactationEntity();
        drillEntity.setStartTimeYMD(startTimeYMD);
        drillEntity.setStartTimeHS(startTimeHS);
        drillEntity.setMaxStrength(ptc_top.getMax());
        // setReportsData is called three times; the last call, with the KegelBean JSON, is the
        // value the entity keeps.
        drillEntity.setReportsData(new Gson().toJson(kegelBean));
        drillEntity.setRecoveryType(recoveryType);
        drillEntity.setReportsData(new Gson().toJson(mJdsxBean));
        drillEntity.setModelName("jd");
        drillEntity.setReportsData(new Gson().toJson(kegelBean));


        // Uploads the KegelBean JSON; the record view opens only in onSuccess, and no failure path
        // is handled here.
        getHttp().saveRecord(0, startTimeYMD, startTimeHS, 60, null, null, "jd", recoveryType, new Gson().toJson(kegelBean),
                new RequestListener<DataMessageDTO>() {
                    @Override
                    public void onSuccess(DataMessageDTO result) {
                        openRecord(drillEntity);
                    }
                }
        );
    }
}
