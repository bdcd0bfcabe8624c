/*
 * Lets the user set a time of day and see which weekdays are stored by the WeekDay preference
 * store, then returns the chosen hour and minute as result extras. init takes optional
 * "hour"/"minute" extras to preset the picker and fills the day list that setWeekDay uses to build
 * the summary line. The summary is re-read in init, onRestart and on an OK result, so edits made
 * on the day-selection screen show up on return. The back area in the title bar and the hardware
 * back key both call quit, which sets the result and closes.
 */
package com.selviro.mmkzx.activity;

import android.content.Intent;
import androidx.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ys.module.title.TitleBar;
import com.selviro.mmkzx.R;
import com.selviro.ysframework.activity.base.BaseActivity;
import com.selviro.ysframework.activity.OrderSecondWeekDay;
import com.selviro.ysframework.shared.SharePreferenceUser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderSecondActivity extends BaseActivity {


    @ViewInject(R.id.time_picker)
    private TimePicker timePicker;

    @ViewInject(R.id.tb_title)
    private TitleBar mTitleBar;

    @ViewInject(R.id.ll_days)
    private LinearLayout ll_days;

    @ViewInject(R.id.ll_title_left)
    private LinearLayout ll_title_left;

    @ViewInject(R.id.tv_choice)
    private TextView tv_choice;

    private String week_text;
    private int hour;
    private int minutes;
    private Intent intent;
    /**
     * Monday-to-Sunday names; their order fixes the order of days in the summary, and setWeekDay
     * reads them by index.
     */
    private List list;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_second_order;
    }

    @Override
    protected void init() {

        // Both extras default to -1, and the picker only moves when both were sent; a passed 0 is
        // valid, so hour 0 with minute 15 shows 12:15 AM.
        int hour = getIntent().getIntExtra("hour", -1);
        int minute = getIntent().getIntExtra("minute", -1);

        if (hour != -1 && minute != -1) {
            timePicker.setCurrentHour(hour);
            timePicker.setCurrentMinute(minute);
        }


        intent = new Intent();
        list = new ArrayList();


        list.add("星期一");
        list.add("星期二");
        list.add("星期三");
        list.add("星期四");
        list.add("星期五");
        list.add("星期六");
        list.add("星期日");


        mTitleBar.setTitle(R.string.order_time_text);
        // Display is 12-hour only; getCurrentHour in quit still returns 0 to 23, so 9 PM is sent
        // back as 21.
        timePicker.setIs24HourView(false);
        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {

            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                System.out.println("时 ：" + hourOfDay + "分：" + minute);
            }
        });


        ll_title_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                quit();
            }
        });

        week_text = setWeekDay();
        tv_choice.setText(week_text);


    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // Runs each time the activity returns from being stopped, so the summary reflects days
        // just saved on the day screen.
        week_text = setWeekDay();
        tv_choice.setText(week_text);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            week_text = setWeekDay();
            tv_choice.setText(week_text);
        }
    }

    /**
     * The intent created once in init is reused; putExtra overwrites the same keys, so repeated
     * calls carry only the latest time. The result must be set before finish for the caller to see
     * it.
     */
    private void quit() {
        int hour = timePicker.getCurrentHour();
        int minutes = timePicker.getCurrentMinute();

        intent.putExtra("hour", hour);
        intent.putExtra("minute", minutes);

        Log.d("clock", "onClick: hour" + hour);
        Log.d("clock", "onClick:minute " + minutes);


        setResult(RESULT_OK, intent);
        finish();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The result is set before super processes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            quit();

        }
        return super.onKeyDown(keyCode, event);
    }

    @Nullable
    private String setWeekDay() {
        Map<String, Boolean> map = SharePreferenceUser.readWeekDay(getApplicationContext());

        String week_text = "";
        if (map != null) {

            for (int i = 0; i < map.size(); i++) {


                if (map.get(list.get(i))) {

                    Log.d("key", "key: " + list.get(i));

                    week_text = week_text + " " + list.get(i);

                }

            }

        }
        return week_text;

    }

    /**
     * Opens the OrderSecondWeekDay imported from the framework package, not the same-named class
     * in this package; on return onRestart rebuilds the summary.
     */
    @OnClick(R.id.ll_alter)
    private void onClick(View view) {

        int id = view.getId();

        if (id == R.id.ll_alter) {
            showActivity(OrderSecondWeekDay.class);
        }


    }
}
