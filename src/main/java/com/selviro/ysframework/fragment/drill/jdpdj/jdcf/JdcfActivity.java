/*
 * Runs a drill in which pelvic-floor readings stream in from a Bluetooth device, and a stimulation
 * channel is opened when a contraction passes a threshold. init loads the first stored template,
 * sends it to the device and draws the preset curves. startDrill starts a 100 ms handler tick that
 * advances `start`, plots the latest readings, fires the cue sounds that are keyed by tenths of a
 * second, and opens stimulation on a contraction cue. dataReceiver puts device frames onto the UI
 * thread. Strength frames are used only while idle, and value frames only while drilling. The run
 * ends through stopDrill, either on a click, on patch drop, or when the total time is reached, in
 * which case a record is also saved.
 */
package com.selviro.ysframework.fragment.drill.jdpdj.jdcf;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ys.module.title.TitleBar;
import com.ys.module.utils.AppUtils;
import com.selviro.blue.utils.BleUtils;
import com.selviro.ysframework.R;
import com.selviro.ysframework.ble.Command;
import com.selviro.ysframework.ble.service.WriteOrNotify;
import com.selviro.ysframework.ble.util.DataCallBack;
import com.selviro.ysframework.ble.util.DataReceiverUtil;
import com.selviro.ysframework.fragment.drill.jdpdj.JdBaseActivity;
import com.selviro.ysframework.fragment.drill.jdpdj.SelectPopUtil;
import com.selviro.ysframework.fragment.drill.jdpdj.record.KegelBean;
import com.selviro.ysframework.liteOrm.entity.JdcfEntity;
import com.selviro.ysframework.sdk.DataMessageDTO;
import com.selviro.ysframework.sdk.RequestListener;
import com.selviro.ysframework.utils.DialogUtils;
import com.selviro.ysframework.utils.HeartBeat;
import com.selviro.ysframework.utils.SoundPlayUtils;
import com.selviro.ysframework.utils.TimeShowUtil;
import com.selviro.ysframework.widget.chat.Jdbean;
import com.selviro.ysframework.widget.chat.PdjTopChat;

import java.util.ArrayList;
import java.util.List;

public class JdcfActivity extends JdBaseActivity implements DataCallBack {
    /**
     * Used as Message.what codes by the scale pickers. They only have to differ from each other
     * and from 1, which is the drill tick.
     */
    public static final int PDJ = 0x002713;
    public static final int FJ = 10002;

    @ViewInject(R.id.tb_title)
    public TitleBar mTitleBar;

    @ViewInject(R.id.btn_drill)
    Button btn_drill;
    @ViewInject(R.id.ptc_top)
    PdjTopChat ptc_top;
    @ViewInject(R.id.tv_pdjfz_show)
    TextView tv_pdjfz_show;
    @ViewInject(R.id.tv_exceed_threshold_number)
    TextView tv_exceed_threshold_number;//超过阈值次数

    @ViewInject(R.id.ptc_bottom)
    PdjTopChat ptc_bottom;

    JdcfEntity mEntity;

    /**
     * Average of the samples in thresholdRecord. It is set once, when the fourth relax cue arrives
     * in auto-threshold mode.
     */
    int autoThreshold;
    @ViewInject(R.id.tv_strength_value)
    TextView tv_strength_value;
    //盘骨数值
    @ViewInject(R.id.tv_pdg_value)
    TextView tv_pdg_value;

    /**
     * Counts relax cues in the current run and is reset by stopDrill. While it is below 4 in auto
     * mode, samples are collected and no exceed counting or stimulation happens.
     */
    int cycleCount;
    @ViewInject(R.id.fj_value)
    TextView fj_value;
    @ViewInject(R.id.pdj_value)
    TextView pdj_value;
    AddJdcfBean addJdcfBean;

    @ViewInject(R.id.tv_fj_value)
    TextView tv_fj_value;

    boolean isAutoThreshold = false;
    /**
     * Filled with one pelvic-floor sample per tick during the calibration cycles, then averaged.
     */
    List<Integer> thresholdRecord = new ArrayList<>();

    @Override
    protected int setLayoutId() {
        return R.layout.activity_jdpdjpj_jdcf;
    }

    @Override
    protected void init() {
        super.init();
        mTitleBar.setTitle(R.string.pdjxl_jdcfxl);
        mTitleBar.setRightImage(R.drawable.selector_sound);
        mTitleBar.setCallback(new TitleBar.Callback() {
            @Override
            public void buttonClick(View view) {
                quit();
            }
        });
        DataReceiverUtil.addCallBack(this);
        // The screen starts on the first stored template. The settings screen can replace this
        // bean later through onActivityResult.
        addJdcfBean = new AddJdcfBean(15, 5, (JdcfEntity) JdcfConstans.getEntity(this).get(0));
        ptc_top.setCriticalValue(addJdcfBean.getFjfz());
        tv_pdjfz_show.setText("" + ptc_top.getCriticalValue());
        ptc_top.showCritical();
        ptc_top.showCriticalColor(PdjTopChat.preset_curve_default_Color);
        ptc_top.setUnitRate(10);
        ptc_bottom.setUnitRate(10);
        ptc_top.setPresetPointNumber(10);
        showJdcf();
    }

    private void showJdcf() {
        mEntity = addJdcfBean.getmEntity();

        tv_pdjfz_show.setText("" + addJdcfBean.getFjfz());

        ptc_top.setCriticalValue(addJdcfBean.getFjfz());
        tv_pdg_value.setText("" + ptc_top.getyUnitMax());
        initJdcf();
        initEntity();

    }

    /**
     * Speed time is scaled by 10 and rounded for the device. For example, 1.5 becomes 15.
     */
    private void initEntity() {
        writeCommand(Command.PDJXL.JDXL.JDCF.setDrillTemplate(
                mEntity.getNo(),
                mEntity.getCfpl(),
                mEntity.getMckd(),
                Math.round(mEntity.getSpeedTime() * 10),
                mEntity.getRunTime(),
                mEntity.getRestTime()
        ), 0);
    }

    /**
     * Builds the shared JdcfConstans data, which is total time, cue map and curve lists, from the
     * template. The tick and setTimeAndPlay read this data, so it must run before a drill starts.
     */
    private void initJdcf() {
        JdcfConstans.initJdCFValue(
                addJdcfBean.getDrillTime(),
                mEntity.getCfpl(),
                mEntity.getMckd(),
                mEntity.getSpeedTime(),
                mEntity.getRunTime(),
                mEntity.getRestTime()
        );
        mTitleBar.setTitleTime(TimeShowUtil.getTimeFromInt(JdcfConstans.JdPnxlTime));
        ptc_top.setPresetValue(JdcfConstans.JdcfList, false);
        ptc_bottom.setPresetValue(JdcfConstans.JdcfFJList, false);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending ticks and any delayed writes, because writeCommand posts through this same
        // handler.
        handler.removeCallbacksAndMessages(null);
        DataReceiverUtil.removeCallBack(this);
    }


    @ViewInject(R.id.right_image)
    private ImageView ivSound;

    @OnClick({R.id.right_image, R.id.btn_setting, R.id.tv_fj_value, R.id.tv_pdg_value, R.id.btn_drill, R.id.iv_add, R.id.iv_reduct})
    void click(View v) {
        switch (v.getId()) {
            case R.id.btn_drill:
                // Goes by isDrill, so a press at any time during a drill stops it.
                if (isDrill)
                    clickStop();
                else
                    startDrill();
                break;
            case R.id.btn_setting:
                // Settings open for request code 100. The result is handled in onActivityResult.
                if (isDrill) return;
                showActivitySetResult(AddJdcfSettingActivity.class, 100, addJdcfBean);
                break;
            case R.id.iv_add:
                if (isDrill) return;
                // At a displayed strength of 10 or more with the patch flagged as dropped, the
                // patch-drop handling runs instead of raising the strength.
                if (Integer.valueOf(tv_strength_value.getText().toString().trim()) >= 10 && mPatchDrop) {
                    onPatchDrop();
                    return;
                }
                writeCommand(Command.PDJXL.JDXL.JDCF.JDCF_ADD_STRENGTH, 0);
                break;
            case R.id.iv_reduct:
                if (isDrill) return;
                writeCommand(Command.PDJXL.JDXL.JDCF.JDCF_REDUCT_STRENGTH, 0);
                break;
            case R.id.right_image:
                // soundToggle true means muted. playMusic returns early when it is set.
                ivSound.setSelected(!soundToggle);
                soundToggle = !soundToggle;
                break;
            case R.id.tv_fj_value:
                if (isDrill) return;

                List<String> jhList = new ArrayList<>();
                // Offers scale values 30 to 1000 in steps of 10, which is 98 entries. The chosen
                // string comes back to the handler as msg.obj.
                for (int i = 30; i <= 1000; i += 10) {
                    jhList.add(i + "");
                }
                SelectPopUtil.showSelect(this, tv_fj_value, jhList, handler, FJ, false);
                break;

            case R.id.tv_pdg_value:
                if (isDrill) return;

                List<String> jhList2 = new ArrayList<>();
                for (int i = 30; i <= 1000; i += 10) {
                    jhList2.add(i + "");
                }
                SelectPopUtil.showSelect(this, tv_pdg_value, jhList2, handler, PDJ, false);
                break;


        }
    }

    private void stopDrill(boolean hasSound) {

        btn_drill.setText(R.string.start_text);
        // Cancels the tick and pending writes first. JDCF_STOP is written afterwards so that it is
        // queued after the clear and still goes out.
        handler.removeCallbacksAndMessages(null);
        ptc_top.setTouch(true);
        ptc_bottom.setTouch(true);
        ptc_top.clearJdBeans();
        tv_strength_value.setText("0");
        if (hasSound) playMusic(R.raw.drill_end);
        // Clearing start, hasJdcf, cycleCount and thresholdRecord lets the next run calibrate and
        // time itself from zero.
        start = 0;
        isDrill = false;
        hasJdcf = false;
        thresholdRecord.clear();
        cycleCount = 0;
        writeCommand(Command.PDJXL.JDXL.JDCF.JDCF_STOP, 0);

        HeartBeat.finish();

    }

    /**
     * A drill needs an attached patch and a strength above 0; otherwise it shows a prompt and
     * returns.
     */
    private void startDrill() {
        if (mPatchDrop) {
            onPatchDrop();
            return;
        }

        if (Integer.valueOf(tv_strength_value.getText().toString().trim()) == 0) {
            DialogUtils.creatStrengeDialog(this);
            return;
        }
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
        // Fires any cue at time 0 straight away, before the first tick.
        setTimeAndPlay(start / 100);

        // The start command is delayed by 1 s, while plotting begins after 100 ms.
        writeCommand(Command.PDJXL.JDXL.JDCF.JDCF_START, 1000);

        HeartBeat.start();


        handler.sendEmptyMessageDelayed(1, 100);
    }

    //训练已进行的毫秒数
    int start = 0;
    /**
     * Latest readings from the two channels. The tick plots whatever value was last received, so a
     * gap in frames repeats the last sample.
     */
    int pdjRealValue = 0;
    int fjRealValue = 0;
    private boolean soundToggle = false;
    private int drillTime = 15;

    /**
     * i is in tenths of a second. For example, with JdPnxlTime 900 and i 35, the title shows 897 s
     * remaining, and soundPlay is looked up at key 35.
     */
    private void setTimeAndPlay(int i) {
        mTitleBar.setTitleTime(TimeShowUtil.getTimeFromInt(JdcfConstans.JdPnxlTime - (i / 10)));
        if (JdcfConstans.soundPlay.containsKey(i)) {
            switch (JdcfConstans.soundPlay.get(i)) {
                case 0://开始
                    playMusic(R.raw.drill_start);
                    isFrag = false;
                    break;
                case 1://结束
                    playMusic(R.raw.drill_end);
                    isFrag = false;
                    break;
                case 2://放松
                    playMusic(R.raw.relax);
                    // A relax cue closes stimulation if it is open. The handler tick opens it
                    // again only on a later contraction cue.
                    if (hasJdcf) {
                        writeCommand(Command.PDJXL.JDXL.JDCF.JDCF_CLOSE, 0);
                        hasJdcf = false;
                    }

                    isFrag = false;
                    cycleCount++;
                    // Only the fourth relax cue triggers the average. Later cues leave the
                    // threshold where it is.
                    if (isAutoThreshold && cycleCount == 4) {
                        autoThreshold = AppUtils.average(thresholdRecord);
                        tv_pdjfz_show.setText(String.valueOf(autoThreshold));
                        ptc_top.setCriticalValue(autoThreshold);
                        LogUtils.d("设置阈值平均=" + autoThreshold);
                    }

                    LogUtils.d("周期次数" + (cycleCount - 1));
                    break;

                case 3:
                    playMusic(R.raw.frag);
                    // isFrag marks the contraction phase, the only phase in which the tick may
                    // open stimulation.
                    isFrag = true;
                    break;

            }
        }
    }


    public String recoveryType = "JDCFXL";

    @Override
    protected void onPatchDrop() {
        super.onPatchDrop();
        if (!soundToggle) SoundPlayUtils.initAndPlay(this, R.raw.electrode_drop);
        stopDrill(false);
        DialogUtils.creatDialogPatchDropTips2(JdcfActivity.this);
        mPatchDrop = false;
    }


    private void playMusic(int resId) {
        if (soundToggle) return;
        SoundPlayUtils.initAndPlay(this, resId);
    }

    int maxStrength = 0;

    /**
     * Every write goes through the handler, so the delay and stopDrill/onDestroy clearing apply.
     * When not connected the command is only logged.
     */
    private void writeCommand(byte[] command, int delay) {
        if (isConnected())
            handler.postDelayed(() -> WriteOrNotify.writeData(command), delay);
        else LogUtils.e("蓝牙未连接");
    }

    @Override
    public void dataReceiver(final byte type, final byte[] orderBytes) {
        switch (type) {
            case 'Y':
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            dealValue(orderBytes);
                        } catch (Exception e) {
                        }
                    }
                });
                break;

            case 'C':
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            dealStrength(orderBytes);
                        } catch (Exception e) {
                        }
                    }
                });
                break;
        }
    }

    private void dealStrength(byte[] bytes) {
        // Only 7-byte frames count, and only while idle. The digits are the characters from index
        // 3 up to the last, which is three characters.
        if (bytes == null || bytes.length != 7) return;
        if (isDrill) return;
        String strValue = new String(bytes);
        int value = Integer.valueOf(strValue.substring(3, strValue.length() - 1));
        tv_strength_value.setText(value + "");
        // maxStrength is never reset here, so it holds the highest strength seen since the
        // activity opened.
        maxStrength = maxStrength > value ? maxStrength : value;
    }

    int exceedThresholdNumber = 0;

    /**
     * Only 8-byte frames during a drill are used. Byte 2 selects the channel, and the digits run
     * from index 3 to before the last character.
     */
    private void dealValue(byte[] bytes) {
        if (bytes == null || bytes.length != 8) return;
        if (!isDrill) return;
        String strValue = new String(bytes);
        switch (bytes[2]) {
            case '1':
                pdjRealValue = Integer.valueOf(strValue.substring(3, strValue.length() - 1));
                LogUtils.e("pdjRealValue:" + pdjRealValue + ";原始数据：value" + strValue + "；；bytes::" + BleUtils.toHexString(bytes));
                pdj_value.setText(pdjRealValue + "");
                if (isAutoThreshold && cycleCount < 4) {
                    return;
                }
                // Counts every sample above the threshold, not each crossing. A contraction held
                // for several frames adds several counts.
                if (ptc_top.getCriticalValue() < pdjRealValue) {
                    exceedThresholdNumber++;
                    tv_exceed_threshold_number.setText(exceedThresholdNumber + "");

                }
                break;


            case '2':
                if (bytes.length != 8) return;

                fjRealValue = Integer.valueOf(strValue.substring(3, strValue.length() - 1));
                fj_value.setText(fjRealValue + "");
                break;
        }

    }

    @Override
    protected void closeDrill() {
        stopDrill(false);
        playMusic(R.raw.drill_end);
    }

    private void resetStrength() {
        try {
            writeCommand(Command.PDJXL.JDXL.JDCF.JDCF_RESET_STRENGTH, 0);
        } catch (Exception e) {
        }
    }

    boolean hasJdcf = false;
    boolean isFrag = false;

    @Override
    public void finish() {
        resetStrength();
        super.finish();
    }

    public int startJdcfTime = 0;

    /**
     * Handles the picker results (PDJ, FJ) and the 100 ms drill tick (what == 1), which reposts
     * itself.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case PDJ:
                    // A pick of 30 is raised to 40 for the top chart. The label then shows the
                    // chart's actual maximum.
                    ptc_top.addUnitValue(Integer.valueOf((String) msg.obj) == 30 ? 40 : Integer.valueOf((String) msg.obj));
                    tv_pdg_value.setText(ptc_top.getyUnitMax() + "");
                    break;
                case FJ:
                    ptc_bottom.addUnitValue(Integer.valueOf((String) msg.obj));
                    tv_fj_value.setText(ptc_bottom.getyUnitMax() + "");
                    break;
                case 1:
                    // The run ends when start reaches exactly JdPnxlTime seconds. For example, 900
                    // s ends after 9000 ticks.
                    start += 100;

                    //总时长
                    if ((start / 1000) == JdcfConstans.JdPnxlTime && (start % 1000) == 0) {


                        mTitleBar.setTitleTime("00:00");
                        saveRecordEveryTime();
                        stopDrill(true);

                        return;
                    } else {

                        ptc_top.addValue(pdjRealValue);
                        ptc_bottom.addValue(fjRealValue);

                        setTimeAndPlay(start / 100);

                        handler.sendEmptyMessageDelayed(1, 100);


                        // During calibration the sample is stored, and the threshold logic below
                        // is skipped.
                        if (isAutoThreshold && cycleCount < 4) {
                            thresholdRecord.add(pdjRealValue);
                            return;
                        }

                        if (isFrag && pdjRealValue > ptc_top.getCriticalValue() && !hasJdcf) {//收缩阶段超过阈值时触发jdcf
                            writeCommand(Command.PDJXL.JDXL.JDCF.JDCF_OPEN, 0);

                            startJdcfTime = start / 100;
                            hasJdcf = true;

                            // Finds the first relax cue at or after the trigger time and draws a
                            // stimulation bar from the trigger to that cue. For example, a trigger
                            // at 120 with the next relax cue at 150 gives a bar 30 long.
                            for (int i = 0; i < JdcfConstans.JdcfList.size(); i++) {
                                if (JdcfConstans.JdcfList.get(i).getPosition() < startJdcfTime) {
                                    continue;
                                }
                                if (JdcfConstans.soundPlay.containsKey(JdcfConstans.JdcfList.get(i).getPosition())
                                ) {
                                    if ((JdcfConstans.soundPlay.get(JdcfConstans.JdcfList.get(i).getPosition()) == 2)) {
                                        ptc_top.add(new Jdbean(startJdcfTime, JdcfConstans.JdcfList.get(i).getPosition() - startJdcfTime));
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    break;
            }
        }
    };

    /**
     * 保存数据
     */
    private void saveRecordEveryTime() {

        // Duration is sent in seconds, as the drill time times 60. The threshold stored is the one
        // in use at the end of the run.
        KegelBean kegelBean = new KegelBean();
        kegelBean.setStartTime(startTime);
        kegelBean.setMode_name(addJdcfBean.getmEntity().getName());
        // The duration is the template's drill time (minutes), the time the run itself used.
        kegelBean.setDuration(addJdcfBean.getDrillTime() * 60 + "");
        kegelBean.setThreshold(ptc_top.getCriticalValue() + "");
        kegelBean.setThresholdCount(exceedThresholdNumber + "");
        kegelBean.setPdjMaxValue(ptc_top.getMax() + "");
        kegelBean.setFjMaxValue(ptc_bottom.getMax() + "");
        kegelBean.setMaxStrength(maxStrength + "");

        // openRecord runs only on success. A failed save shows nothing here.
        getHttp().saveRecord(0, startTimeYMD, startTimeHS, addJdcfBean.getDrillTime() * 60, null, null, "jd",
                recoveryType, new Gson().toJson(kegelBean), new RequestListener<DataMessageDTO>() {
                    @Override
                    public void onSuccess(DataMessageDTO responseBo) {
                        openRecord();

                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the request code 100 from the settings button. The returned bean replaces the
        // current one, and showJdcf re-sends the template and redraws the curves.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            addJdcfBean = (AddJdcfBean) data.getSerializableExtra("value");
            isAutoThreshold = addJdcfBean.isAutoThreshold();
            showJdcf();
        }
    }

}
