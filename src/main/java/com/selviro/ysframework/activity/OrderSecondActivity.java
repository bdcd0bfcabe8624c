/*
 * Lets the user pick a time on a 12-hour TimePicker and shows which repeat days are currently
 * stored. The picker starts from the "hour"/"minute" extras when both are supplied. When the user
 * leaves through the title's left button or the back key, the picked time goes back to the caller
 * as RESULT_OK extras. The days summary is rebuilt from the saved weekday map at start-up, on
 * every restart and on an OK result. That map is written by OrderSecondWeekDay, which the ll_alter
 * view opens.
 */
package com.selviro.ysframework.activity;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ys.module.title.TitleBar;
import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.base.BaseActivity;
import com.selviro.ysframework.shared.SharePreferenceUser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderSecondActivity extends BaseActivity {
    @ViewInject(R.id.tb_title)
    private TitleBar mTitleBar;
    @ViewInject(R.id.ll_title_left)
    private LinearLayout ll_title_left;
    /**
     * Single result intent reused by quit(); it carries the picked hour and minute back under the
     * same keys that init reads.
     */
    private Intent intent;
    @ViewInject(R.id.time_picker)
    private TimePicker timePicker;
    private int hour;
    private int minutes;
    @ViewInject(R.id.tv_choice)
    private TextView tv_choice;
    private String week_text;
    /**
     * The label order here fixes the order of days in the summary, and each label is used as the
     * key looked up in the stored map.
     */
    private List list;
    @ViewInject(R.id.ll_days)
    private LinearLayout ll_days;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_second_order;
    }
    @Override
    protected void onRestart() {
        // Re-reads storage whenever the screen comes back to the front, so choices saved on the
        // day screen show up even without a result callback.
        super.onRestart();
        week_text = setWeekDay();
        tv_choice.setText(week_text);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result refreshes the summary; a cancelled child leaves the text as it was.
        if (resultCode==Activity.RESULT_OK){
            week_text = setWeekDay();
            tv_choice.setText(week_text);
        }
    }

    @Override
    protected void init() {
        int hours= getIntent().getIntExtra("hour", -1);
        int minutes= getIntent().getIntExtra("minute", -1);
        // The -1 default marks a missing extra; the picker is preset only when both hour and
        // minute were passed, otherwise it keeps its own initial time.
        if (hours!=-1&&minutes!=-1){
            timePicker.setCurrentHour(hours);
            timePicker.setCurrentMinute(minutes);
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

    /**
     * getCurrentHour reports 0–23 even though the picker shows 12-hour format. Both values go into
     * the shared result intent before RESULT_OK is set and the screen finishes.
     */
    private void quit() {
        int hour=timePicker.getCurrentHour();
        int minutes=timePicker.getCurrentMinute();
        intent.putExtra("hour",hour);
        intent.putExtra("minute",minutes);
        Log.d("clock", "onClick: hour"+hour);
        Log.d("clock", "onClick:minute "+minutes);
        setResult(Activity.RESULT_OK,intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns the picked time through quit() instead of cancelling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            quit();
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Looks up each label in the stored map and appends a space plus the label when its value is
     * true. For example, with only the first and third days set, the result is " " + first label +
     * " " + third label. A null map yields an empty string.
     */
    private String setWeekDay() {

        Map weekDay = SharePreferenceUser.readWeekDay(getApplicationContext());
        String text = "";
        if (weekDay != null) {

            for (int i = 0; i < weekDay.size(); i++) {
                if ((boolean) weekDay.get(list.get(i))) {
                    Log.d("key", "key: " + list.get(i));
                    text += " " + list.get(i);
                }

            }
        }
        return text;
    }


    /**
     * Bound through xUtils to the ll_alter view; the day screen it opens saves the map that
     * setWeekDay reads.
     */
    @OnClick({R.id.ll_alter})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_alter:
                showActivity(OrderSecondWeekDay.class);
                break;
        }
    }
}
