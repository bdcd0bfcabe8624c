/*
 * Lets the user pick a time on a 24-hour TimePicker. On save, it returns the time to the caller as
 * the "time" extra with RESULT_OK and closes.
 */
package com.selviro.mmkzx.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.ys.module.title.TitleBar;
import com.selviro.mmkzx.R;
import com.selviro.ysframework.activity.base.BaseActivity;

/**
 * 编辑时间
 */
public class EditTimeActivity extends BaseActivity {

    @ViewInject(R.id.time_picker)
    private TimePicker timePicker;
    @ViewInject(R.id.right_btn)
    private TextView mSave;
    @ViewInject(R.id.tb_title)
    private TitleBar mTitleBar;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_edit_time;
    }

    @Override
    protected void init() {
        mTitleBar.setTitle(R.string.order_time_text);
        mTitleBar.setRightBtnText(R.string.save_text);


        timePicker.setIs24HourView(true);
        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                // Only logs the change; the value that is returned is read from the picker when
                // save is pressed.
                System.out.println("时 ："+hourOfDay+"分："+minute);
            }
        });


        mSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int hour = timePicker.getCurrentHour();
                int minute = timePicker.getCurrentMinute();

                // Only minutes are zero-padded. 7:05 returns "7:05" and 13:30 returns "13:30", so
                // the hour can be one or two digits.
                if(minute<10){
                    String minutes ="0"+String.valueOf(minute);
                    Intent intent = new Intent();
                    intent.putExtra("time",String.valueOf(hour)+":"+minutes);
                    EditTimeActivity.this.setResult(RESULT_OK,intent);
                    EditTimeActivity.this.finish();
                }else{
                    String minutes =String.valueOf(minute);
                    Intent intent = new Intent();
                    intent.putExtra("time",String.valueOf(hour)+":"+minutes);
                    EditTimeActivity.this.setResult(RESULT_OK,intent);
                    EditTimeActivity.this.finish();
                }

                // Still runs after finish(), because finish does not end the current method.
                System.out.println("时 ："+hour+"分："+minute);
            }
        });
    }
}
