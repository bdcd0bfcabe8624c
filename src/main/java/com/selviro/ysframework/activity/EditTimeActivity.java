/*
 * Lets the user pick a time of day on a 24-hour picker and returns it to the caller. Pressing the
 * title bar's save button reads the picker's hour and minute and formats them as hour:minute, with
 * the minute padded to two digits. It puts the text in the "time" extra with RESULT_OK and
 * finishes; the change listener only logs.
 */
package com.selviro.ysframework.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.ys.module.title.TitleBar;
import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.base.BaseActivity;

public class EditTimeActivity extends BaseActivity {

    @ViewInject(R.id.tb_title)
    private TitleBar mTitleBar;
    @ViewInject(R.id.right_btn)
    private TextView mSave;
    @ViewInject(R.id.time_picker)
    private TimePicker timePicker;


    @Override
    protected int setLayoutId() {
        return R.layout.activity_edit_time;
    }

    @Override
    protected void init() {
        mTitleBar.setTitle(R.string.order_time_text);
        mTitleBar.setRightBtnText(R.string.save_text);

        timePicker.setIs24HourView(true);//设置时间选择样式类型
        // Only logs; the saved value is read from the picker when save is pressed.
        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker timePicker, int hourOfDay, int minute) {
                System.out.println("时 ：" + hourOfDay + "分：" + minute);
            }
        });

        mSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int hour = timePicker.getCurrentHour();
                int minute = timePicker.getCurrentMinute();
                String order_time = null;
                // Example: hour 7 and minute 5 give "05" and the result "7:05"; the hour is never
                // padded, so 14:30 gives "14:30" and 0:00 gives "0:00".
                if (minute < 10) {
                    order_time = "0" + String.valueOf(minute);
                    Intent intent = new Intent();
                    intent.putExtra("time", hour + ":" + order_time);
                    setResult(RESULT_OK,intent);
                    finish();
                } else {
                    order_time = String.valueOf(minute);
                    Intent intent = new Intent();
                    intent.putExtra("time", hour + ":" + order_time);
                    setResult(RESULT_OK,intent);
                    finish();
                }

                // finish() only schedules closing, so this log still runs after it.
                System.out.println("时 ：" + hour + "分：" + minute);
            }
        });
    }
}
