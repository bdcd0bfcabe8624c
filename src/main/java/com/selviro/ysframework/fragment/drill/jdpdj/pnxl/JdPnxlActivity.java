/*
 * Runs a timed drill that plots two live device readings against preset curves. startDrill resets
 * the counters, schedules the device start command one second later and starts a 200 ms handler
 * tick. Each tick plots the latest values, which dataReceiver keeps updating from incoming
 * packets, and every fifth tick updates the remaining time and plays any cue for that second. When
 * elapsed time reaches JdPnxlConstans.JdPnxlTime, the record is saved and stopDrill ends the
 * session. Settings live in addJdpnxlbean; they are edited in AddJdPnxlActivity and reapplied
 * through onActivityResult, showJdPnxl and setValue.
 */
package com.selviro.ysframework.fragment.drill.jdpdj.pnxl;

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
import com.selviro.ysframework.R;
import com.selviro.ysframework.ble.Command;
import com.selviro.ysframework.ble.service.WriteOrNotify;
import com.selviro.ysframework.ble.util.DataCallBack;
import com.selviro.ysframework.ble.util.DataReceiverUtil;
import com.selviro.ysframework.fragment.drill.jdpdj.JdBaseActivity;
import com.selviro.ysframework.fragment.drill.jdpdj.SelectPopUtil;
import com.selviro.ysframework.fragment.drill.jdpdj.record.KegelBean;
import com.selviro.ysframework.sdk.DataMessageDTO;
import com.selviro.ysframework.sdk.RequestListener;
import com.selviro.ysframework.utils.HeartBeat;
import com.selviro.ysframework.utils.SoundPlayUtils;
import com.selviro.ysframework.utils.TimeShowUtil;
import com.selviro.ysframework.widget.chat.PdjTopChat;

import java.util.ArrayList;
import java.util.List;

public class JdPnxlActivity extends JdBaseActivity implements DataCallBack {

    @ViewInject(R.id.btn_drill)
    Button btn_drill;

    @ViewInject(R.id.ptc_top)
    PdjTopChat ptc_top;

    @ViewInject(R.id.ptc_bottom)
    PdjTopChat ptc_bottom;

    @ViewInject(R.id.tv_pdg_value)
    TextView tv_pdg_value;//上方Y轴最大值

    @ViewInject(R.id.pdj_value)
    TextView pdj_value;//盆底肌最新实时值

    @ViewInject(R.id.tv_fj_value)
    TextView tv_fj_value;//下方Y轴最大值

    @ViewInject(R.id.fj_value)
    TextView fj_value;//下方最新实时值

    @ViewInject(R.id.right_image)
    private ImageView ivSound;//声音开关

    @ViewInject(R.id.tv_template_and_type)//模板
    TextView tv_template_and_type;

    private boolean soundToggle = false;//true关闭声音
    /**
     * Elapsed milliseconds of the running drill, advanced by 200 per tick. It is reset to 0 when
     * a drill starts or stops.
     */
    int start = 0;

    int pdjRealValue = 0;//盆底肌实时值
    int fjRealValue = 0;//下方实时值

    /**
     * Copied from addJdpnxlbean by setTemplate and passed to JdPnxlConstans in setValue; the
     * defaults match the bean built in init.
     */
    private int keepTime = 10;
    private int keepValue = 10;
    private int rapidContractionTime = 10;
    private int rapidContractionValue = 15;

    private boolean isPrimary = true;
    /**
     * Counts samples, not crossings: each lower-channel sample above the threshold adds one, so
     * three consecutive high samples add three. It is reset in startDrill.
     */
    int exceedThresholdNumber = 0;//超过阈值次数

    public static final int PDJ = 10003;
    public static final int FJ = 10002;

    @ViewInject(R.id.tb_title)
    TitleBar mTitleBar;
    AddJdpnxlBean addJdpnxlbean;

    //超出阈值次数
    @ViewInject(R.id.tv_exceed_threshold_number)
    TextView tv_exceed_threshold_number;

    public String recoveryType = "PNXL";

    @Override
    protected void init() {
        super.init();
        // Defaults are drill time 15, threshold 10 and primary template one with 10, 10, 15, 10,
        // the same numbers AddJdPnxlActivity assigns to primary template one.
        addJdpnxlbean = new AddJdpnxlBean(15, 10, getString(R.string.primary_template_text),
                getString(R.string.template_one_text), true, 10, 10, 15, 10);
        showJdPnxl();
        ptc_bottom.showCritical();
        mTitleBar.setTitle(R.string.pdjxl_pnxl);
        mTitleBar.setRightImage(R.drawable.selector_sound);
        mTitleBar.setCallback(new TitleBar.Callback() {
            @Override
            public void buttonClick(View view) {
                quit();
            }
        });
        // Registers for device packets; the callback is removed again in onDestroy.
        DataReceiverUtil.addCallBack(this);
    }

    private void showJdPnxl() {
        // setTemplate must run before setValue, which reads isPrimary and the four numbers from
        // the fields.
        setTemplate(addJdpnxlbean.isPrimary(), addJdpnxlbean.getKeepValue(), addJdpnxlbean.getKeepTime(), addJdpnxlbean.getRapidContractionValue(), addJdpnxlbean.getRapidContractionTime());
        setValue();
        // This threshold is what dealValue compares the lower reading against.
        ptc_bottom.setCriticalValue(addJdpnxlbean.getFjfz());
        tv_fj_value.setText("" + ptc_bottom.getyUnitMax());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending ticks and delayed command writes so none of them run after the screen is
        // gone.
        handler.removeCallbacksAndMessages(null);
        DataReceiverUtil.removeCallBack(this);
    }

    private int circleTime = 20;

    /**
     * Rebuilds the preset curves and total time in JdPnxlConstans from the bean's drill time and
     * the template fields, then pushes them to both charts and the title.
     */
    private void setValue() {
        if (isPrimary) {
            JdPnxlConstans.initJdPnxlPrimary(addJdpnxlbean.getDrillTime(), keepValue, keepTime, rapidContractionValue, rapidContractionTime);
            circleTime = 20;
        } else {
            JdPnxlConstans.initJdPnxlSenior(addJdpnxlbean.getDrillTime(), keepValue, keepTime, rapidContractionValue, rapidContractionTime);
            circleTime = 28;
        }
        tv_pdg_value.setText(ptc_top.getyUnitMax() + "");
        mTitleBar.setTitleTime(TimeShowUtil.getTimeFromInt(JdPnxlConstans.JdPnxlTime));
        ptc_top.setPresetValue(JdPnxlConstans.JdPnxlList, true);
        ptc_bottom.setPresetValue(JdPnxlConstans.JdPnxlFJList, false);
        tv_template_and_type.setText(addJdpnxlbean.getTemplateType() + "-" + addJdpnxlbean.getTemplate());
    }


    @OnClick({R.id.btn_drill, R.id.tv_fj_value, R.id.tv_pdg_value, R.id.btn_setting, R.id.right_image})
    void click(View view) {
        switch (view.getId()) {
            case R.id.btn_drill:
                if (!isDrill) {
                    startDrill();
                } else {
                    clickStop();
                }
                break;

            case R.id.btn_setting:
                if (isDrill) {
                    return;
                }
                // Request code 100 is matched in onActivityResult, where the returned bean
                // replaces addJdpnxlbean.
                showActivitySetResult(AddJdPnxlActivity.class, 100, addJdpnxlbean);
                break;

            case R.id.right_image:
                // The selected state is set to the new toggle value, so selected means muted:
                // starting from false, the icon becomes selected and soundToggle becomes true.
                ivSound.setSelected(!soundToggle);
                soundToggle = !soundToggle;
                break;

            case R.id.tv_fj_value:
                // Axis limits are locked while a drill runs; the list offers 30 to 1000 in steps
                // of 10, 98 entries.
                if (isDrill) return;
                List<String> fjList = new ArrayList<>();
                for (int i = 30; i <= 1000; i = i + 10) {
                    fjList.add(i + "");
                }
                SelectPopUtil.showSelect(this, tv_fj_value, fjList, handler, FJ, false);
                break;

            case R.id.tv_pdg_value:
                if (isDrill) return;
                List<String> pdjList = new ArrayList<>();
                for (int i = 30; i <= 1000; i = i + 10) {
                    pdjList.add(i + "");
                }
                SelectPopUtil.showSelect(this, tv_pdg_value,
                        pdjList, handler, PDJ, false);
                break;

        }
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1://训练中的
                    // Message 1 is the tick and advances elapsed time by 200 ms. The stop test
                    // needs a whole second, so with JdPnxlTime 900 the drill ends on the 4500th
                    // tick, at start 900000. Every other tick plots the newest readings and
                    // reschedules itself.
                    start += 200;
                    if (start / 1000 == JdPnxlConstans.JdPnxlTime && start % 1000 == 0) {
                        mTitleBar.setTitleTime("00:00");
                        saveRecordEveryTime();
                        stopDrill(true);
                    } else {
                        ptc_top.addValue(pdjRealValue);
                        ptc_bottom.addValue(fjRealValue);
                        // Every fifth tick lands on a whole second, which updates the countdown
                        // and plays that second's cue.
                        if (start % 1000 == 0) {
                            setTimeAndPlay(start / 1000);
                        }
                        handler.sendEmptyMessageDelayed(1, 200);
                    }
                    break;
                case PDJ://上方Y轴最大值，选30时按40处理
                    String pdjValue = (String) msg.obj;
                    int pdj = Integer.valueOf(pdjValue);
                    if (pdj == 30) {
                        pdj = 40;
                    }
                    // The label is read back from ptc_top rather than taken from the choice, so it
                    // shows the chart's own maximum after the change.
                    ptc_top.addUnitValue(pdj);
                    tv_pdg_value.setText(ptc_top.getyUnitMax() + "");
                    break;
                case FJ://下方Y轴最大值
                    String fjValue = (String) msg.obj;
                    ptc_bottom.addUnitValue(Integer.valueOf(fjValue));
                    tv_fj_value.setText(ptc_bottom.getyUnitMax() + "");
                    break;
            }
        }
    };

    /**
     * isFinish plays the end sound only for a natural finish; closeDrill plays it itself after
     * calling stopDrill(false).
     */
    private void stopDrill(boolean isFinish) {
        btn_drill.setText(R.string.start_text);
        // Removing callbacks first stops the tick and clears any start command still waiting out
        // its 1000 ms delay. The end command is queued afterwards with no delay, so this removal
        // does not cancel it.
        handler.removeCallbacksAndMessages(null);
        ptc_top.setTouch(true);
        ptc_bottom.setTouch(true);
        if (isFinish) playMusic(R.raw.drill_end);
        start = 0;
        isDrill = false;
        writeCommand(Command.PDJXL.JDXL.PNXL.JD_PNXL_END, 0);
        HeartBeat.finish();
    }

    private void setTemplate(boolean isPrimary, int keepValue, int keepTime, int rapidContractionValue, int rapidContractionTime) {
        this.isPrimary = isPrimary;
        this.keepValue = keepValue;
        this.keepTime = keepTime;
        this.rapidContractionTime = rapidContractionTime;
        this.rapidContractionValue = rapidContractionValue;
    }

    /**
     * Counters, charts and the first countdown are reset before the start command and the first
     * tick are scheduled.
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
        setTimeAndPlay(start / 1000);
        // The start command goes out one second after the click, while the first tick follows
        // after 200 ms.
        writeCommand(Command.PDJXL.JDXL.PNXL.JD_PNXL_START, 1000);
        HeartBeat.start();
        handler.sendEmptyMessageDelayed(1, 200);
    }

    /**
     * 更新剩余时间并播放提示音
     */
    private void setTimeAndPlay(int time) {
        // time is in elapsed seconds, so the title counts down from JdPnxlTime. soundPlay maps a
        // second to a cue code from 0 to 3, and any other code plays nothing.
        mTitleBar.setTitleTime(TimeShowUtil.getTimeFromInt(JdPnxlConstans.JdPnxlTime - time));
        if (JdPnxlConstans.soundPlay.containsKey(time)) {
            int value = JdPnxlConstans.soundPlay.get(time);
            switch (value) {
                case 0:
                    playMusic(R.raw.drill_start);
                    break;
                case 1:
                    playMusic(R.raw.drill_end);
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

    /**
     * 播放声音
     *
     * @param value
     */
    private void playMusic(int value) {
        if (soundToggle) return;
        SoundPlayUtils.initAndPlay(this, value);
    }

    /**
     * 发送指令
     *
     * @param command
     * @param time
     */
    private void writeCommand(byte[] command, int time) {
        // When the device is not connected the command is only logged; the drill timer still runs.
        if (isConnected()) {
            handler.postDelayed(() -> WriteOrNotify.writeData(command), time);
        } else {
            LogUtils.e("蓝牙未连接");
        }
    }

    /**
     * 获取实时值
     *
     * @param type:数据类型
     * @param orderBytes:数据原始值
     */
    @Override
    public void dataReceiver(byte type, byte[] orderBytes) {
        // Only packets of this type are handled. Parsing runs on the UI thread because it updates
        // views, and any parse exception is dropped by the empty catch.
        if (type == (byte) 0x59) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        dealValue(orderBytes);
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    //第3字节为数据类型，其后到最后一字节前为数值
    private void dealValue(byte[] orderBytes) {
        byte[] dataBytes = orderBytes;
        // Packets of any other length are ignored, and so is every packet while no drill runs.
        // With eight bytes, the value is the string's characters at indexes 3 to 6, so four
        // characters are parsed as an integer.
        if (dataBytes.length == 8 && isDrill) {
            switch (dataBytes[2]) {
                case (byte) 0x31:
                    String pdjValue = new String(dataBytes);
                    pdjRealValue = Integer.valueOf(pdjValue.substring(3, pdjValue.length() - 1));
                    pdj_value.setText(pdjRealValue + "");
                    break;
                case (byte) 0x32:
                    String fjValue = new String(dataBytes);
                    fjRealValue = Integer.valueOf(fjValue.substring(3, fjValue.length() - 1));
                    fj_value.setText(fjRealValue + "");
                    // The threshold compared here is the chart's critical value, set from the
                    // bean's fjfz in showJdPnxl.
                    if (fjRealValue > ptc_bottom.getCriticalValue()) {
                        exceedThresholdNumber++;
                        tv_exceed_threshold_number.setText(exceedThresholdNumber + "");
                    }
                    break;
            }
        }
    }

    /**
     * 结束训练
     */
    @Override
    protected void closeDrill() {
        // stopDrill(false) skips its own sound, so the end sound plays once, here.
        stopDrill(false);
        playMusic(R.raw.drill_end);
    }

    /**
     * Called only from the tick when the time runs out; stopping early never reaches it.
     */
    private void saveRecordEveryTime() {
        KegelBean kegelBean = new KegelBean();
        kegelBean.setStartTime(startTime);
        kegelBean.setMode_type(addJdpnxlbean.getTemplateType());
        kegelBean.setMode_name(addJdpnxlbean.getTemplate());
        // Duration is the bean's drill time times 60, so 15 is sent as "900".
        kegelBean.setDuration(addJdpnxlbean.getDrillTime() * 60 + "");
        kegelBean.setThreshold(ptc_bottom.getCriticalValue() + "");
        kegelBean.setThresholdCount(exceedThresholdNumber + "");
        kegelBean.setPdjMaxValue(ptc_top.getMax() + "");
        kegelBean.setFjMaxValue(ptc_bottom.getMax() + "");

        // The JSON carries the template names, the threshold, the count of samples above it and
        // both charts' maxima; openRecord runs only after a successful save.
        getHttp().saveRecord(0, startTimeYMD, startTimeHS, addJdpnxlbean.getDrillTime() * 60, null, null, "jd", recoveryType, new Gson().toJson(kegelBean), new RequestListener<DataMessageDTO>() {
            @Override
            public void onSuccess(DataMessageDTO data) {
                openRecord();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:
                if (resultCode == RESULT_OK) {
                    // Only RESULT_OK replaces the bean, so a cancelled settings screen leaves the
                    // current setup in place. showJdPnxl then reapplies the template, curves and
                    // threshold.
                    addJdpnxlbean = (AddJdpnxlBean) data.getSerializableExtra("value");
                    showJdPnxl();
                }
                break;
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_jdpdjpj_pnxl;
    }
}
