/*
 * Lets the user view or edit five stimulation parameters (frequency, pulse width, speed-up time,
 * run time, rest time) and sends them to a connected Bluetooth device. init fills the fields from
 * a comma-separated "setting" extra, or from a preset chosen by the "flag" extra. Tapping a row
 * opens a single-choice dialog, and the chosen value comes back as a Message to handler, which
 * updates that row's TextView. Save runs verify, which copies the fields into hz..restTime; the
 * flag-specific command is then built from them and written after a delay. The same five values go
 * back to the caller as the "setting" result.
 */
package com.selviro.ysframework.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ys.module.title.TitleBar;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.StringUtils;
import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.base.BaseActivity;
import com.selviro.ysframework.ble.Command;
import com.selviro.ysframework.ble.service.WriteOrNotify;
import com.selviro.ysframework.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MuscleExpertSettingActivity extends BaseActivity {

    @ViewInject(R.id.tb_title)
    private TitleBar mTitleBar;

    @ViewInject(R.id.rl_frequency_setting)
    private RelativeLayout rlFrequency;
    @ViewInject(R.id.rl_pulse_width)
    private RelativeLayout rlPulseWidth;
    @ViewInject(R.id.rl_speed_up)
    private RelativeLayout rlSpeedUp;
    @ViewInject(R.id.rl_run_time)
    private RelativeLayout rlRunTime;
    @ViewInject(R.id.rl_rest_time)
    private RelativeLayout rlRestTime;

    @ViewInject(R.id.tv_treatment)
    private TextView tvTreatment;
    @ViewInject(R.id.tv_pulse_width)
    private TextView tvPulseWidth;
    @ViewInject(R.id.tv_speed_up_time)
    private TextView tvSpeed;
    @ViewInject(R.id.tv_run_time)
    private TextView tvRuntime;
    @ViewInject(R.id.tv_rest_time)
    private TextView tvRestTime;
    @ViewInject(R.id.tv_save)
    private TextView tvSave;

    /**
     * One option list shared by every picker. It is cleared and refilled on each tap, so it only
     * ever holds the choices of the last picker that was opened.
     */
    private List<String> strings = new ArrayList<>();
    /**
     * Each code is passed to the dialog and returns as msg.what in handler, which uses it to pick
     * the TextView to update. The codes must stay distinct.
     */
    private static final int FREQUENTLY_NUM = 314;
    private static final int PULSE_NUM = 3142;
    private static final int SPEED_NUM = 3143;
    private static final int RUN_TIME_NUM = 3144;
    private static final int REST_NUM = 3145;
    /**
     * Preset number from the "flag" extra, or -1 if the extra is absent. A value of 3 makes the
     * screen read-only.
     */
    private Integer flag;

    /**
     * These are written only by verify and read afterwards by the sendSettingCommand methods and
     * the result string. They are null until the first successful verify.
     */
    private String hz;
    private String width;
    private String speed;
    private String runTime;
    private String restTime;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_muscle_expert_setting;
    }

    @Override
    protected void init() {
        mTitleBar.setTitle(R.string.expert_setting_text);
        // The expected form is "freq,width,speed,run,rest", the same order that the save branch
        // writes back as its result.
        String setting = getIntent().getStringExtra("setting");
        Log.d("hhhh", "init: " + setting);
        // A non-empty setting without a comma is ignored here, so the fields keep their layout
        // text.
        if(!StringUtils.isEmpty(setting)&&setting.contains(",")){
            String[] split = setting.split(",");
            if(!StringUtils.isEmpty(split[0])){
                tvTreatment.setText(split[0]);
            }
            if(!StringUtils.isEmpty(split[1])){
                tvPulseWidth.setText(split[1]);
            }
            if(!StringUtils.isEmpty(split[2])){
                tvSpeed.setText(split[2]);
            }
            if(!StringUtils.isEmpty(split[3])){
                tvRuntime.setText(split[3]);
            }
            if(!StringUtils.isEmpty(split[4])){
                tvRestTime.setText(split[4]);
            }
        }
        flag = getIntent().getIntExtra("flag",-1);
        // The preset values fill the fields only when no setting was passed. A passed setting
        // always takes priority over the preset.
        switch (flag){
            case 1:
                if(StringUtils.isEmpty(setting)) {
                    tvTreatment.setText("10");
                    tvPulseWidth.setText("200");
                    tvSpeed.setText("5");
                    tvRuntime.setText("5");
                    tvRestTime.setText("5");
                }
                break;
            case 2:
                if(StringUtils.isEmpty(setting)) {
                    tvTreatment.setText("20");
                    tvPulseWidth.setText("200");
                    tvSpeed.setText("5");
                    tvRuntime.setText("5");
                    tvRestTime.setText("5");
                }
                break;
            case 3:
                if(StringUtils.isEmpty(setting)) {
                    tvTreatment.setText("30");
                    tvPulseWidth.setText("200");
                    tvSpeed.setText("5");
                    tvRuntime.setText("5");
                    tvRestTime.setText("5");
                }
                // Hiding Save, together with the flag == 3 checks in onClick, means preset 3 can
                // only be viewed.
                tvSave.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Writes the mode command first, then the self-setting command 500 ms later on the main-thread
     * handler, so the two writes are spaced apart.
     */
    private void startCommand_1(){
        WriteOrNotify.writeData(Command.PDJKF.PDJKFCommand);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                WriteOrNotify.writeData(Command.PDJKF.SELFSETTING1);
            }
        },500);
    }
    private void startCommand_2(){
        WriteOrNotify.writeData(Command.PDJKF.PDJKFCommand);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                WriteOrNotify.writeData(Command.PDJKF.SELFSETTING2);
            }
        },500);
    }
    private void startCommand_3(){
        WriteOrNotify.writeData(Command.PDJKF.PDJKFCommand);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                WriteOrNotify.writeData(Command.PDJKF.SELFSETTING3);
            }
        },500);
    }

    /**
     * Each parameter row builds its own value range into strings and opens a picker. Save
     * validates, sends and returns.
     */
    @OnClick({R.id.rl_frequency_setting,R.id.rl_pulse_width,R.id.rl_speed_up,R.id.rl_run_time,R.id.rl_rest_time,R.id.tv_save})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_frequency_setting:
                // Preset 3 is read-only, so taps on the rows are ignored.
                if(flag == 3){
                    return;
                }
                strings.clear();
                for (int i = 2; i <= 100; i++) {
                    strings.add(i + "");
                }
                // The dialog receives handler and the code, and the selection arrives later in
                // handleMessage instead of being returned here.
                DialogUtils.showSingleDialog(this, "Hz", FREQUENTLY_NUM, handler, strings);
                break;
            case R.id.rl_pulse_width:
                if(flag == 3){
                    return;
                }
                strings.clear();
                // Pulse width runs in steps of 10: i = 5 gives "50" and i = 45 gives "450", which
                // is 41 choices.
                for (int i = 5; i <= 45; i++) {
                    strings.add(i*10 + "");
                }
                DialogUtils.showSingleDialog(this, "us", PULSE_NUM, handler, strings);
                break;
            case R.id.rl_speed_up:
                if(flag == 3){
                    return;
                }
                strings.clear();
                // Speed-up choices are 0.3 to 9.9 in tenths. For example, i = 3 formats as "0.3".
                // "%.1f" always uses a dot as the decimal mark.
                for (int i = 3; i <= 99; i++) {
                    String s = String.format(Locale.US, "%.1f", i * 0.1);
                    strings.add(s);
                }
                DialogUtils.showSingleDialog(this, "s", SPEED_NUM, handler, strings);
                break;
            case R.id.rl_run_time:
                if(flag == 3){
                    return;
                }
                strings.clear();
                // Run time and rest time both offer the whole seconds 2 to 99.
                for (int i = 2; i <= 99; i++) {
                    strings.add(i + "");
                }
                DialogUtils.showSingleDialog(this, "s", RUN_TIME_NUM, handler, strings);
                break;
            case R.id.rl_rest_time:
                if(flag == 3){
                    return;
                }
                strings.clear();
                for (int i = 2; i <= 99; i++) {
                    strings.add(i + "");
                }
                DialogUtils.showSingleDialog(this, "s", REST_NUM, handler, strings);
                break;
            case R.id.tv_save:
                // verify also loads the five fields, so it must run before any send method or the
                // result string uses them.
                if(verify()){
                    // For any flag other than 1, 2 or 3, no command is sent, but the result is
                    // still returned and the screen closes.
                    switch (flag){
                        case 1:
                            sendSettingCommand_1();
                            break;
                        case 2:
                            sendSettingCommand_2();
                            break;
                        case 3:
                            sendSettingCommand_3();
                            break;
                    }
                    // The fields are joined in the same order that init splits, e.g.
                    // "10,200,5,5,5".
                    String setting = hz+","+width+","+speed+","+runTime+","+restTime;
                    Intent data = new Intent();
                    data.putExtra("setting",setting);
                    setResult(RESULT_OK,data);
                    finish();
                }

                break;
        }
    }

    private void sendSettingCommand_1(){
        try {
            // Each value is cut at the first letter of its unit before parsing. For example, "200"
            // stays "200" and "200us" becomes "200". Speed is parsed as a float, so "0.3" becomes
            // 0.3f.
            byte[] settingCommand = Command.PDJKF.setGreatSetting1(Integer.valueOf(hz.split("H")[0]), Integer.valueOf(width.split("u")[0]), Float.valueOf(speed.split("s")[0]), Integer.valueOf(runTime.split("s")[0]), Integer.valueOf(restTime.split("s")[0]));
            LogUtils.e("测试自定义设置--" + new String(settingCommand));
            writeCommand(settingCommand,150);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the write to handler after delayMillis instead of writing immediately.
     */
    private void writeCommand(byte[] command ,int delayMillis){
        // When the connection check fails, nothing is written or queued, and the only trace is the
        // log entry.
        if(isConnected()){
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    WriteOrNotify.writeData(command);
                }
            },delayMillis);
        }else{
            LogUtils.e("蓝牙未连接");
        }
    }

    private void sendSettingCommand_2(){
        try {
            byte[] settingCommand = Command.PDJKF.setGreatSetting2(Integer.valueOf(hz.split("H")[0]), Integer.valueOf(width.split("u")[0]), Float.valueOf(speed.split("s")[0]), Integer.valueOf(runTime.split("s")[0]), Integer.valueOf(restTime.split("s")[0]));
            LogUtils.e("测试自定义设置--" + settingCommand);
            writeCommand(settingCommand,150);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendSettingCommand_3(){
        try {
            byte[] settingCommand = Command.PDJKF.setGreatSetting3(Integer.valueOf(hz.split("H")[0]), Integer.valueOf(width.split("u")[0]), Float.valueOf(speed.split("s")[0]), Integer.valueOf(runTime.split("s")[0]), Integer.valueOf(restTime.split("s")[0]));
            LogUtils.e("测试自定义设置--" + settingCommand);
            writeCommand(settingCommand,150);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false at the first empty field, in the order frequency, pulse width, speed-up, run
     * time, rest time, and shows a toast for that field only.
     */
    private boolean verify(){
         // Trimming means a field that holds only whitespace counts as empty.
         hz = tvTreatment.getText().toString().trim();
         width = tvPulseWidth.getText().toString().trim();
         speed = tvSpeed.getText().toString().trim();
         runTime = tvRuntime.getText().toString().trim();
         restTime = tvRestTime.getText().toString().trim();
         if(StringUtils.isEmpty(hz)){
             ToastTool.showNormalLong(this,"频率不可为空");
             return false;
         }
        if(StringUtils.isEmpty(width)){
            ToastTool.showNormalLong(this,"脉冲宽度不可为空");
            return false;
        }
        if(StringUtils.isEmpty(speed)){
            ToastTool.showNormalLong(this,"加速时间不可为空");
            return false;
        }
        if(StringUtils.isEmpty(runTime)){
            ToastTool.showNormalLong(this,"运行时间不可为空");
            return false;
        }
        if(StringUtils.isEmpty(restTime)){
            ToastTool.showNormalLong(this,"休息时间不可为空");
            return false;
        }
        return true;
    }

    /**
     * Receives both the picker results, keyed by the codes above, and the delayed write runnables
     * posted by writeCommand and the startCommand methods.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case FREQUENTLY_NUM:
                    // msg.obj holds the chosen option text, such as "0.3" from the speed list, and
                    // it is shown exactly as chosen.
                    tvTreatment.setText(msg.obj.toString());
                    break;
                case PULSE_NUM:
                    tvPulseWidth.setText(msg.obj.toString());
                    break;
                case SPEED_NUM:
                    tvSpeed.setText(msg.obj.toString());
                    break;
                case RUN_TIME_NUM:
                    tvRuntime.setText(msg.obj.toString());
                    break;
                case REST_NUM:
                    tvRestTime.setText(msg.obj.toString());
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well after this
            // callback.
            return false;
        }
    });
}
