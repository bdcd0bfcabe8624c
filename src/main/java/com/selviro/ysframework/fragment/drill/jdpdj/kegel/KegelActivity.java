/*
 * Runs a timed Kegel feedback drill driven by a Bluetooth device. init loads a template into
 * addKegelBean, and initKegel has KegelConstans build the total time, the sound schedule and the
 * preset curves for the two charts. startDrill sends a start command and begins a 200 ms handler
 * loop that plots the latest values dealValue parsed from device frames. It also counts relaxation
 * readings at or above the threshold. When the countdown reaches zero, the loop saves a record
 * over HTTP and stops the drill, which sends an end command; settings and chart scales can only
 * change while no drill is running.
 */
package com.selviro.ysframework.fragment.drill.jdpdj.kegel;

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
import com.selviro.ysframework.liteOrm.entity.BaseJdEntity;
import com.selviro.ysframework.liteOrm.entity.KegelEntity;
import com.selviro.ysframework.sdk.DataMessageDTO;
import com.selviro.ysframework.sdk.RequestListener;
import com.selviro.ysframework.utils.HeartBeat;
import com.selviro.ysframework.utils.SoundPlayUtils;
import com.selviro.ysframework.utils.TimeShowUtil;
import com.selviro.ysframework.widget.chat.PdjTopChat;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于展示Kegel功能
 */
public class KegelActivity extends JdBaseActivity implements DataCallBack {


    @ViewInject(R.id.btn_drill)
    Button btn_drill;

    @ViewInject(R.id.tv_exceed_threshold_number)
    TextView tv_exceed_threshold_number;//超出阈值次数

    @ViewInject(R.id.fj_value)
    TextView fj_value;//放松值

    @ViewInject(R.id.pdj_value)
    TextView pdj_value;//肛门

    @ViewInject(R.id.ptc_top)
    PdjTopChat ptc_top;

    @ViewInject(R.id.ptc_bottom)
    PdjTopChat ptc_bottom;//第二个曲线

    @ViewInject(R.id.tv_fj_value)
    TextView tv_fj_value;//放松峰值

    @ViewInject(R.id.tv_pdg_value)
    TextView tv_pdg_value;//肛门峰值


    @ViewInject(R.id.tb_title)
    public TitleBar mTitleBar;
    @ViewInject(R.id.tv_template_and_type)
    TextView tv_template_and_type;

    @ViewInject(R.id.right_image)
    private ImageView ivSound;//声音

    /**
     * True means muted: playMusic returns early when it is set, so sound plays by default.
     */
    private boolean soundToggle = false;//默認播放声音
    /**
     * Elapsed drill time in milliseconds, advanced by 200 on each handler tick and reset to 0 on
     * start and stop.
     */
    int start = 0;
    AddKegelBean addKegelBean;

    /**
     * Latest parsed device values; dealValue overwrites them and the tick loop samples them, so
     * several frames between ticks leave only the last one plotted.
     */
    int pdjRealValue = 0;//肛门实时值
    int fjRealValue = 0;//放松实时值

    /**
     * Copied from KegelConstans.circleTime each time setValue runs.
     */
    private int circleTime = 20;
    int exceedThresholdNumber = 0;//超出阈值次数

    /**
     * Starts at 1 and is replaced from the settings result; 4 selects the short initJdKegelValue
     * call in initKegel.
     */
    private int type = 1;
    public String recoveryType = "JDSWFKXL";//训练名称

    /**
     * 动态选中的肛门数据
     */
    public static final int PDJ = 10003;
    /**
     * 放松值
     */
    public static final int FJ = 10002;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_jdpdjpj_kegel;
    }

    @Override
    protected void init() {
        super.init();
        // Takes the first entity of the list and casts it to KegelEntity, so an empty list throws
        // here.
        List<BaseJdEntity> data = KegelConstans.getEntity(this, 1);
        addKegelBean = new AddKegelBean(1, 15, 10, (KegelEntity) data.get(0));
        ptc_bottom.showCritical();
        mTitleBar.setTitle(R.string.pdjxl_jdswfkxl);
        mTitleBar.setRightImage(R.drawable.selector_sound);
        mTitleBar.setCallback(new TitleBar.Callback() {
            @Override
            public void buttonClick(View view) {
                quit();
            }
        });
        // Must follow the creation of addKegelBean, because initKegel and setValue read it.
        settingKegel();
        DataReceiverUtil.addCallBack(this);
    }


    private void settingKegel() {
        initKegel();
        // The bottom chart's critical value is the relaxation threshold used by dealValue and
        // written into the saved record.
        ptc_bottom.setCriticalValue(addKegelBean.getFjfz());
        tv_fj_value.setText("" + ptc_bottom.getyUnitMax());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clearing the handler stops the tick loop and any delayed command write still pending,
        // and removing the callback keeps device data from reaching this finished activity.
        handler.removeCallbacksAndMessages(null);
        DataReceiverUtil.removeCallBack(this);
    }

    /**
     * 初始化Kegel参数
     */
    private void initKegel() {
        if (type == 4) {

            // For type 4 only the drill time and the entity type minus 3 are passed, so the
            // fast/slow timing fields of the entity are not used.
            KegelConstans.initJdKegelValue(addKegelBean.getDrillTime(), addKegelBean.getmEntity().getType() - 3);
        } else {
            KegelConstans.initJdKegelValue(addKegelBean.getDrillTime(), addKegelBean.getmEntity().getType(),
                    addKegelBean.getmEntity().getFastValue(), addKegelBean.getmEntity().getFastRestTime(), addKegelBean.getmEntity().getSlowValue(), addKegelBean.getmEntity().getSlowKeepTime(), addKegelBean.getmEntity().getSlowRestTime());
        }
        // setValue reads KegelConstans fields written by initJdKegelValue, so it must run after
        // it.
        setValue();
    }

    private void setValue() {
        circleTime = KegelConstans.circleTime;
        tv_pdg_value.setText("" + ptc_top.getyUnitMax());//默认
        mTitleBar.setTitleTime(TimeShowUtil.getTimeFromInt(KegelConstans.JdKegelTime));
        ptc_top.setPresetValue(KegelConstans.JdKegelList, true);
        ptc_bottom.setPresetValue(KegelConstans.JdKegelFJList, false);
        tv_template_and_type.setText(KegelUtil.getTemplateType(this, addKegelBean.getmEntity().getType()) + "-" + addKegelBean.getmEntity().getName());

    }


    @OnClick({R.id.btn_drill, R.id.right_image, R.id.btn_setting, R.id.tv_fj_value, R.id.tv_pdg_value})
    void click(View v) {

        switch (v.getId()) {
            case R.id.btn_setting:
                // Editing is blocked during a drill; the result for request code 100 arrives in
                // onActivityResult.
                if (isDrill) {
                    return;
                }
                showActivitySetResult(AddJdKegelSettingActivity.class, 100, addKegelBean);
                break;
            case R.id.btn_drill:
                if (!isDrill) {
                    startDrill();
                } else {
                    clickStop();
                }
                break;
            case R.id.right_image://声音开关按钮
                // The selected state is set from the old value before the flip, so a selected icon
                // means muted.
                ivSound.setSelected(!soundToggle);
                soundToggle = !soundToggle;
                break;
            case R.id.tv_pdg_value://肛门峰值
            {
                if (isDrill) {
                    return;
                }
                List<String> data = new ArrayList<>();
                // Builds the 98 options 30, 40, …, 1000; the chosen text comes back to the handler
                // as a String in msg.obj with what set to PDJ.
                for (int i = 30; i <= 1000; i += 10) {
                    data.add(i + "");
                }
                SelectPopUtil.showSelect(this, tv_pdg_value, data, handler, PDJ, false);
            }
            break;
            case R.id.tv_fj_value: //放松峰值
            {
                if (isDrill) {
                    return;
                }
                List<String> data = new ArrayList<>();
                for (int i = 30; i <= 1000; i += 10) {
                    data.add(i + "");
                }
                SelectPopUtil.showSelect(this, tv_fj_value, data, handler, FJ, false);
            }
            break;
        }
    }


    /**
     * 关闭
     */
    private void stopDrill(boolean play) {
        btn_drill.setText(R.string.start_text);
        // Removing all messages ends the tick loop and also cancels a start command still waiting
        // out its 1000 ms delay; the end command below is posted afterwards, so it is not removed.
        handler.removeCallbacksAndMessages(null);
        ptc_top.setTouch(true);
        ptc_bottom.setTouch(true);
        if (play) {

            playMusic(R.raw.drill_end);
        }
        start = 0;
        isDrill = false;
        writeCommand(Command.PDJXL.JDXL.JDSWFK.JD_SWFK_END, 0);
        HeartBeat.finish();
    }

    /**
     * 开始训练
     */
    private void startDrill() {

        // Sets the start time before anything else, so saveRecordEveryTime stores the time of this
        // run.
        setNowTime();// 设置开始时间
        btn_drill.setText(R.string.stop_text);
        ptc_top.setTouch(false);
        ptc_bottom.setTouch(false);
        start = 0;
        isDrill = true;
        exceedThresholdNumber = 0;
        tv_exceed_threshold_number.setText(exceedThresholdNumber + "");//超出多少次

        // Seeds both charts with a 0 point, and setTimeAndPlay(0) shows the full time and plays
        // any sound mapped to second 0.
        ptc_top.addValue(0);
        ptc_bottom.addValue(0);
        setTimeAndPlay(start / 1000);
        HeartBeat.start();
        // The start command is delayed 1000 ms while the first tick fires after 200 ms.
        writeCommand(Command.PDJXL.JDXL.JDSWFK.JD_SWFK_START, 1000);
        handler.sendEmptyMessageDelayed(1, 200);
    }

    /**
     * 根据时间获取声音并播放
     */
    private void setTimeAndPlay(int i) {
        // Shows remaining time as JdKegelTime minus elapsed seconds; with JdKegelTime 900 and i 30
        // it shows 870 seconds.
        mTitleBar.setTitleTime(TimeShowUtil.getTimeFromInt(KegelConstans.JdKegelTime - i));
        if (KegelConstans.soundPlay.containsKey(i)) {
            // soundPlay maps a second to a sound code; codes other than 0 to 3 play nothing.
            switch (KegelConstans.soundPlay.get(i)) {
                case 0://开始
                    LogUtils.e("播放类型：DrillSoundType.START");
                    playMusic(R.raw.drill_start);
                    break;
                case 1://结束
                    LogUtils.e("播放类型：DrillSoundType.END");
                    playMusic(R.raw.drill_end);
                    break;
                case 2:
                    LogUtils.e("播放类型：DrillSoundType.RELAX");
                    playMusic(R.raw.relax);
                    break;
                case 3:
                    LogUtils.e("播放类型：DrillSoundType.FRAG");
                    playMusic(R.raw.frag);
                    break;
            }
        }
    }

    private void playMusic(int resourd) {
        if (soundToggle) {
            return;
        }
        SoundPlayUtils.initAndPlay(this, resourd);
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case 1:
                    start += 200;
                    // With JdKegelTime 900 the final tick is start 900000: 900000 / 1000 is 900
                    // and the remainder is 0, so no point is added and the drill ends.
                    if (start / 1000 == KegelConstans.JdKegelTime && start % 1000 == 0) {//最后一个点，并且是1秒的整数倍
                        mTitleBar.setTitleTime("00:00");
                        saveRecordEveryTime();
                        stopDrill(true);
                    } else {

                        ptc_top.addValue(pdjRealValue);
                        ptc_bottom.addValue(fjRealValue);

                        // Every fifth tick lands on a whole second, so the timer and sounds update
                        // once per second while points are added five times per second.
                        if (start % 1000 == 0) {//间隔为1s，更新计时并播放声音
                            setTimeAndPlay(start / 1000);
                        }
                        // The tick is only rescheduled in this branch, which is how the loop ends
                        // after the final tick.
                        handler.sendEmptyMessageDelayed(1, 200);
                    }
                    break;
                case FJ:
                    ptc_bottom.addUnitValue(Integer.valueOf((String) msg.obj));
                    tv_fj_value.setText("" + ptc_bottom.getyUnitMax());
                    break;
                case PDJ:
                    int finalPdj;
                    // Picking 30 for the top chart sets a scale of 40; the bottom chart takes 30
                    // as is.
                    if (Integer.valueOf((String) msg.obj) == 30) {
                        finalPdj = 40;
                    } else {
                        finalPdj = Integer.valueOf((String) msg.obj);
                    }
                    ptc_top.addUnitValue(finalPdj);
                    tv_pdg_value.setText("" + ptc_top.getyUnitMax());
                    break;
            }
        }
    };

    /**
     * 写入指令
     */
    private void writeCommand(final byte[] command, int timeSencond) {
        // When not connected, the command is dropped after a log line, with no retry.
        if (isConnected()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    WriteOrNotify.writeData(command);
                }
            }, timeSencond);

        } else {
            LogUtils.e("蓝牙未连接");
        }

    }


    @Override
    public void dataReceiver(byte position, final byte[] data) {
        // Only position 89 is handled; parsing runs on the UI thread, and any exception from a
        // malformed frame is swallowed, so that frame is ignored.
        if (position == 89) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        dealValue(data);
                    } catch (Exception e) {

                    }
                }
            });
        }

    }

    private void dealValue(byte[] data) {

        // Only 8-byte frames during a drill count; byte 2 picks the channel, and the text from
        // index 3 up to the last character, four digits for an 8-character frame, is parsed as the
        // value.
        if (data.length == 8 && isDrill) {
            switch (data[2]) {
                case 49://肛门
                    String pdjS = new String(data);
                    String pdj = pdjS.substring(3, pdjS.length() - 1);

                    pdjRealValue = Integer.valueOf(pdj);
                    pdj_value.setText(pdjRealValue + "");
                    break;
                case 50://放松
                    String fjS = new String(data);
                    String fj = fjS.substring(3, fjS.length() - 1);
                    fjRealValue = Integer.valueOf(fj);
                    fj_value.setText(fjRealValue + "");

                    // Each frame at or above the threshold counts once, so a value held above it
                    // is counted again on every frame.
                    if (fjRealValue >= ptc_bottom.getCriticalValue()) {
                        exceedThresholdNumber++;
                        tv_exceed_threshold_number.setText(exceedThresholdNumber + "");//超出多少次
                    }
                    break;

            }

        }
    }

    @Override
    protected void closeDrill() {
        // The end sound plays here and stopDrill gets false, so the sound does not play twice.
        playMusic(R.raw.drill_end);
        stopDrill(false);
    }


    private void saveRecordEveryTime() {
        KegelBean jdKegelBean = new KegelBean();
        jdKegelBean.setStartTime(startTime);
        jdKegelBean.setMode_type(KegelUtil.getTemplateType(this, addKegelBean.getmEntity().getType()));//模板类型
        jdKegelBean.setMode_name(addKegelBean.getmEntity().getName());//模板名称
        // Duration is drillTime times 60; a drill time of 15 gives "900".
        jdKegelBean.setDuration(addKegelBean.getDrillTime() * 60 + "");//设置训练时间
        jdKegelBean.setThreshold(ptc_bottom.getCriticalValue() + "");//设置放松阈值
        jdKegelBean.setThresholdCount(exceedThresholdNumber + "");//设置超出放松阈值次数
        jdKegelBean.setPdjMaxValue(ptc_top.getMax() + "");
        jdKegelBean.setFjMaxValue(ptc_bottom.getMax() + "");

        // The bean goes to the server as Gson JSON; openRecord runs only on success, and no
        // failure handling is set up here.
        getHttp().saveRecord(0, startTimeYMD, startTimeHS, addKegelBean.getDrillTime() * 60, null, null, "jd", recoveryType, new Gson().toJson(jdKegelBean), new RequestListener<DataMessageDTO>() {
            @Override
            public void onSuccess(DataMessageDTO value) {
                openRecord();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == RESULT_OK) {//编辑模板
            addKegelBean = (AddKegelBean) data.getSerializableExtra("value");
            // type must be updated before settingKegel so initKegel chooses the branch for the new
            // template.
            type = addKegelBean.getType();
            settingKegel();
        }
    }

}
