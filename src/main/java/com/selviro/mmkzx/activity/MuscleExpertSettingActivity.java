/*
 * Edits five stimulation parameters for one of three custom slots, chosen by the "flag" extra:
 * frequency, pulse width, speed-up time, run time and rest time. It then writes them to the BLE
 * device and returns them to the caller. init prefills the labels from a comma-separated "setting"
 * extra or, when that is empty, from defaults for the slot. Each row opens a single-choice dialog
 * that is given the handler and one of five message codes, and the handler copies msg.obj into the
 * label for that code. Save takes a snapshot of the labels in verify, writes the slot's command
 * 150 ms later if BleService reports a connection, and finishes with RESULT_OK and the joined
 * values.
 */
package com.selviro.mmkzx.activity;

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
import com.selviro.mmkzx.MyApp;
import com.selviro.mmkzx.R;
import com.selviro.ysframework.activity.base.BaseActivity;
import com.selviro.mmkzx.service.BleService;
import com.selviro.ysframework.ble.Command;
import com.selviro.ysframework.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * @function 盆底肌专家设置
 */
public class MuscleExpertSettingActivity extends BaseActivity {

    //--title
    @ViewInject(R.id.tb_title) private TitleBar mTitleBar;
    //
    @ViewInject(R.id.tv_treatment) private TextView tvTreatment;
    @ViewInject(R.id.tv_pulse_width) private TextView tvPulseWidth;
    @ViewInject(R.id.tv_speed_up_time) private TextView tvSpeed;
    @ViewInject(R.id.tv_run_time) private TextView tvRuntime;
    @ViewInject(R.id.tv_rest_time) private TextView tvRestTime;

    //
    @ViewInject(R.id.rl_frequency_setting) private RelativeLayout rlFrequency;
    @ViewInject(R.id.rl_pulse_width) private RelativeLayout rlPulseWidth;
    @ViewInject(R.id.rl_speed_up) private RelativeLayout rlSpeedUp;
    @ViewInject(R.id.rl_run_time) private RelativeLayout rlRunTime;
    @ViewInject(R.id.rl_rest_time) private RelativeLayout rlRestTime;

    //
    @ViewInject(R.id.tv_save) private TextView tvSave;

    /**
     * One shared option list. Each row tap clears it and refills it before passing it to
     * DialogUtils.showSingleDialog.
     */
    private List<String> strings = new ArrayList<>();
    /**
     * These five codes are all different, so handleMessage can tell from msg.what which label the
     * picked value belongs to.
     */
    private static final int FREQUENTLY_NUM = 314;  //频率
    private static final int PULSE_NUM = 3142;   //脉冲宽度数值
    private static final int SPEED_NUM = 3143;   //加速时间数值
    private static final int RUN_TIME_NUM = 3144;   //运行时间数值
    private static final int REST_NUM = 3145;   //休息时间

    /**
     * Filled by verify from the trimmed label texts, then read by the save branch and the
     * sendSettingCommand methods.
     */
    private String hz;
    private String speed;
    private String width;
    private String restTime;
    private String runTime;

    /**
     * The slot number from the Intent, or -1 when absent. With -1 no defaults are shown and save
     * sends no command, but it still returns the result.
     */
    private Integer flag;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_muscle_expert_setting;
    }

    @Override
    protected void init() {

        mTitleBar.setTitle(R.string.expert_setting_text);

        String value = getIntent().getStringExtra("setting");
        Log.d("hhhh", "init: "+value);
        if (!StringUtils.isEmpty( value )){
            // Expects five fields in the order frequency, pulse width, speed-up, run, rest.
            // split[4] is read, so the string needs at least five comma-separated parts, as in
            // "10Hz,200us,5s,5s,5s".
            String[] split = value.split(",");
            //10Hz,200us,5s,5s,5s
            if (!StringUtils.isEmpty(split[0]))
                tvTreatment.setText(split[0]);
            if (!StringUtils.isEmpty(split[1]))
                tvPulseWidth.setText(split[1]);
            if (!StringUtils.isEmpty(split[2]))
                tvSpeed.setText(split[2]);
            if (!StringUtils.isEmpty(split[3]))
                tvRuntime.setText(split[3]);
            if (!StringUtils.isEmpty(split[4]))
                tvRestTime.setText(split[4]);
        }


        flag = getIntent().getIntExtra("flag" , -1);
        // Defaults apply only when no saved setting was passed. The three slots differ only in
        // frequency: 10Hz, 20Hz or 30Hz.
        switch (flag){
            case 1:
                if (StringUtils.isEmpty( value )){
                    tvTreatment.setText("10Hz");
                    tvPulseWidth.setText("200us");
                    tvSpeed.setText("5s");
                    tvRuntime.setText("5s");
                    tvRestTime.setText("5s");
                }

                break;
            case 2:

                if (StringUtils.isEmpty( value )){
                    tvTreatment.setText("20Hz");
                    tvPulseWidth.setText("200us");
                    tvSpeed.setText("5s");
                    tvRuntime.setText("5s");
                    tvRestTime.setText("5s");
                }

                break;
            case 3:
                if (StringUtils.isEmpty( value )){
                    tvTreatment.setText("30Hz");
                    tvPulseWidth.setText("200us");
                    tvSpeed.setText("5s");
                    tvRuntime.setText("5s");
                    tvRestTime.setText("5s");
                }
                break;
        }

    }

    /** @function 开始自定义1 */
    private void startCommand_1() {
        // The PDJKF lead command is written at once and the slot command 500 ms later on the
        // handler's thread. The second write never waits for the first one's result.
        MyApp.getBleService().writeValue(Command.PDJKF.PDJKFCommand);//前置指令
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                MyApp.getBleService().writeValue(Command.PDJKF.SELFSETTING1);//
            }
        },500);
    }
    /** @function 开始自定义2 */
    private void startCommand_2() {
        MyApp.getBleService().writeValue(Command.PDJKF.PDJKFCommand);//前置指令
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                MyApp.getBleService().writeValue(Command.PDJKF.SELFSETTING2);
            }
        },500);
    }
    /** @function 开始自定义3 */
    private void startCommand_3() {
        MyApp.getBleService().writeValue(Command.PDJKF.PDJKFCommand);//前置指令
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                MyApp.getBleService().writeValue(Command.PDJKF.SELFSETTING3);
            }
        },500);
    }


    /**
     * Created during field initialisation. handleMessage returns false, so the Handler's own
     * handleMessage is still invoked afterwards. The same handler also schedules the delayed BLE
     * writes.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case FREQUENTLY_NUM:
                    // Every case calls toString on msg.obj, so the dialog has to send a non-null
                    // object.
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

            return false;
        }
    });


    @OnClick({
            R.id.tv_save,
            R.id.rl_frequency_setting,
            R.id.rl_pulse_width,
            R.id.rl_speed_up,
            R.id.rl_run_time,
            R.id.rl_rest_time,
    })
    private void onClick(View view) {

        switch (view.getId()) {
            case R.id.rl_frequency_setting:
                strings.clear();
                // Frequency options run from 2 to 100 in steps of 1, which makes 99 entries.
                for (int i = 2; i <=100 ; i++) {
                    strings.add(i + "");          //step为1
                }
                //Hz
                DialogUtils.showSingleDialog(this , "Hz" ,FREQUENTLY_NUM ,handler ,strings );
                break;
            case R.id.rl_pulse_width:
                strings.clear();
                // Pulse width options run from 50 to 450 in steps of 10 (i*10 for i = 5…45), which
                // makes 41 entries.
                for (int i = 5; i <=45 ; i++) {
                    strings.add(i*10 + "");
                }
                //us
                DialogUtils.showSingleDialog(this , "us" ,PULSE_NUM ,handler ,strings);
                break;
            case R.id.rl_speed_up:
                strings.clear();
                for (int i = 3; i <=99 ; i++) {
                    double v = i * 0.1;
                    // i = 3…99 gives 0.3…9.9, 97 entries. For example, 3 * 0.1 =
                    // 0.30000000000000004 is formatted as "0.3". Locale.US keeps "." as the
                    // decimal mark, which Float.valueOf needs when the value is sent.
                    String format = String.format(Locale.US, "%.1f",v);
                    strings.add(format);
                }


                //s
                DialogUtils.showSingleDialog(this , "s" ,SPEED_NUM ,handler ,strings );
                break;
            case R.id.rl_run_time:
                strings.clear();
                // Run time options run from 2 to 99, which makes 98 entries; rest time uses the
                // same range.
                for (int i = 2; i <=99 ; i++) {
                    strings.add(i + "");
                }
                //s
                DialogUtils.showSingleDialog(this , "s" ,RUN_TIME_NUM ,handler ,strings );
                break;
            case R.id.rl_rest_time:
                strings.clear();
                for (int i = 2; i <=99 ; i++) {
                    strings.add(i + "");
                }
                //s
                DialogUtils.showSingleDialog(this , "s" ,REST_NUM ,handler ,strings );
                break;
            case R.id.tv_save:
                // verify fills hz, width, speed, runTime and restTime, so it has to run before the
                // send methods and the join below.
                if (verify()){
                    switch (flag){
                        case 1:
                            //写进蓝牙---自定义1
                            sendSettingCommand_1();
                            break;
                        case 2:
                            sendSettingCommand_2();
                            break;
                        case 3:
                            sendSettingCommand_3();
                            break;
                    }
                    //拼接返回去显示
                    String s = hz + "," + width + "," + speed + "," + runTime + "," + restTime + "";
                    Intent intent = new Intent();
                    //确定按钮直接返回
                    intent.putExtra("setting",s);
                    // The result is set before finish so the caller receives it.
                    setResult(RESULT_OK , intent);
                finish();
                }

                break;
        }

    }
    /**
     * @function 专家设置---设置自定义1
     */
    private void sendSettingCommand_1() {
        try {
            // Removes the unit by splitting on its first letter. "10Hz" becomes 10, "200us"
            // becomes 200, "0.5s" becomes 0.5f and "5s" becomes 5. A value with no unit letter is
            // parsed whole. Any parse exception is caught and printed, and nothing is written.
            byte[] datas = Command.PDJKF.setGreatSetting1(Integer.valueOf(hz.split("H")[0]),
                    Integer.valueOf(width.split("u")[0]), Float.valueOf(speed.split("s")[0]),
                    Integer.valueOf(runTime.split("s")[0]), Integer.valueOf(restTime.split("s")[0]));

            // The command bytes are turned into text with the platform default charset for the
            // log.
            LogUtils.e("测试自定义设置--" + new String(datas));
            writeCommand(datas,150);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * @function 延时写入蓝牙指令，写入失败时再写一次
     */
    private void writeCommand(final byte[] datas,int time){
        // The connection is checked when save is pressed, not when the delayed write runs 150 ms
        // later. When not connected, only a log line is written.
        if(BleService.isConnected()){
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // When writeValue returns false, it is tried once more, and the result of the
                    // second try is not checked.
                    boolean s = MyApp.getBleService().writeValue(datas);
                    LogUtils.e("flag" + s);
                   if (!s){
                       MyApp.getBleService().writeValue(datas);//command_1
                   }

                }
            },time);
        }else {
            LogUtils.e("蓝牙未连接");
        }

    }
    /**
     * @function 专家设置---设置自定义2
     */
    private void sendSettingCommand_2() {
        try {
            byte[] datas = Command.PDJKF.setGreatSetting2(Integer.valueOf(hz.split("H")[0]),
                    Integer.valueOf(width.split("u")[0]), Float.valueOf(speed.split("s")[0]),
                    Integer.valueOf(runTime.split("s")[0]), Integer.valueOf(restTime.split("s")[0]));
            LogUtils.e("测试自定义设置--" + datas);
            writeCommand(datas,150);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * @function 专家设置---设置自定义3
     */
    private void sendSettingCommand_3() {
        try {
            byte[] datas = Command.PDJKF.setGreatSetting3(Integer.valueOf(hz.split("H")[0]),
                    Integer.valueOf(width.split("u")[0]), Float.valueOf(speed.split("s")[0]),
                    Integer.valueOf(runTime.split("s")[0]), Integer.valueOf(restTime.split("s")[0]));
            LogUtils.e("测试自定义设置--" + datas);
            writeCommand(datas,150);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
    * description:验证
    * */
    private boolean verify(){
        // The trimmed texts are stored even when validation fails. The checks run in field order,
        // and only the first empty field gets a toast.
        hz = tvTreatment.getText().toString().trim();
        width = tvPulseWidth.getText().toString().trim();
        speed = tvSpeed.getText().toString().trim();
        runTime = tvRuntime.getText().toString().trim();
        restTime = tvRestTime.getText().toString().trim();

        if (StringUtils.isEmpty(hz)){
            ToastTool.showNormalLong(this ,"频率不可为空" );
            return false;
        }
        else if (StringUtils.isEmpty(width)){
            ToastTool.showNormalLong(this ,"脉冲宽度不可为空" );
            return false;
        }
        else if (StringUtils.isEmpty(speed)){
            ToastTool.showNormalLong(this , "加速时间不可为空");
            return false;
        }
        else if (StringUtils.isEmpty(runTime)){
            ToastTool.showNormalLong(this , "运行时间不可为空");
            return false;
        }
        else if (StringUtils.isEmpty(restTime)){
            ToastTool.showNormalLong(this , "休息时间不可为空");
            return false;
        }
        return true;
    }


}
