/*
 * Manages two alarm reminders, each made of a set of weekdays, a time and an on/off checkbox, kept
 * in step with a server through getHttp().saveOrUpdateClock. On start each clock is sent with
 * all-null values, and the returned ClockMessageDTO goes through handler, which stores the weekday
 * map in SharePreferenceUser and fills the time labels and checkbox; if the reply has no remind
 * time, local defaults are written instead. Tapping a time row opens an editor with 24-hour
 * extras, and its result or a checkbox tap resends that clock with the stored weekdays and current
 * checkbox state.
 */
package com.selviro.mmkzx.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ys.module.utils.StringUtils;
import com.selviro.mmkzx.R;
import com.selviro.ysframework.activity.base.BaseActivity;
import com.selviro.ysframework.sdk.ClockMessageDTO;
import com.selviro.ysframework.sdk.RequestListener;
import com.selviro.ysframework.shared.SharePreferenceUser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 闹钟提醒设置界面
 */

public class OrderActivity extends BaseActivity
{
    @ViewInject(R.id.cb_ck)
    CheckBox cb_ck;
    @ViewInject(R.id.cb_ck_2)
    CheckBox cb_ck_2;
    @ViewInject(R.id.tv_time1)
    TextView tv_time1;
    @ViewInject(R.id.tv_time2)
    TextView tv_time2;
    @ViewInject(R.id.tv_recrod_1)
    TextView tv_recrod_1;
    @ViewInject(R.id.tv_recrod_2)
    TextView tv_recrod_2;
    @ViewInject(R.id.tv_am_pm_1)
    TextView tv_am_pm_1;
    @ViewInject(R.id.tv_am_pm_2)
    TextView tv_am_pm_2;

    private LinearLayout orderTimeOne;
    private LinearLayout orderTimeTwo;
    /**
     * Seven weekday labels, Monday first; indexes into this list drive every weekday loop, so its
     * order is the display order.
     */
    private List list;
    /**
     * Last hour and minute parsed from a server reply for clock one; a checkbox tap resends these
     * values.
     */
    private int mHour = 0;
    private int mMinute = 0;
    private int mHour2 = 0;
    private int mMinute2 = 0;
    /**
     * Used both as the clockId sent to the server and as msg.what for handler.
     */
    private static final int COLCK_ONE_CODE = 1;
    private static final int COLCK_TWO_CODE = 2;
    /**
     * Request codes for the two time-editor screens, matched in onActivityResult.
     */
    private static final int TIMER_CODE_ONE = 1007;
    private static final int TIMER_CODE_TWO = 1008;

    @Override
    protected int setLayoutId()
    {
        return R.layout.activity_order;
    }

    @Override
    protected void init()
    {
        // Requests are sent before list is filled, but their replies reach handleMessage only on a
        // later pass of the main looper, after init has returned and list is ready.
        initDaa();
        orderTimeOne = (LinearLayout) findViewById(R.id.rl_time_1);
        orderTimeTwo = (LinearLayout) findViewById(R.id.rl_time_2);
        list = new ArrayList();
        list.add("星期一");
        list.add("星期二");
        list.add("星期三");
        list.add("星期四");
        list.add("星期五");
        list.add("星期六");
        list.add("星期日");
    }

    private void initDaa()
    {
        // Null open flag, time and days ask the server for the clock's current state without
        // giving new values.
        upDataClick(null,null,null,COLCK_ONE_CODE);//第一个闹钟
        upDataClick(null,null,null,COLCK_TWO_CODE);//第二个闹钟
    }


    /**
     * 模拟第二个闹钟
     */
    private void siMuLateClockTwo()
    {
        Map map = new HashMap();
        map.put("星期一",true);
        map.put("星期二",true);
        map.put("星期三",true);
        map.put("星期四",false);
        map.put("星期五",false);
        map.put("星期六",false);
        map.put("星期日",false);
        SharePreferenceUser.saveweek2Day(getApplicationContext(), map);
        tv_recrod_2.setText("闹钟, " + setWeek2Day());
        setTime2(0,0);
    }

    /**
     * 模拟第一个闹钟
     */
    private void siMuLateClockOne()
    {
        Map map = new HashMap();
        map.put("星期一",true);
        map.put("星期二",true);
        map.put("星期三",true);
        map.put("星期四",false);
        map.put("星期五",false);
        map.put("星期六",false);
        map.put("星期日",false);
        SharePreferenceUser.saveweekDay(getApplicationContext(), map);
        setTime1(0,0);
        tv_recrod_1.setText("闹钟, " + setWeekDay());
    }


    @OnClick({R.id.rl_time_1,R.id.rl_time_2,R.id.cb_ck,R.id.cb_ck_2})
    private void onClick(View view)
    {
        switch (view.getId()){
            case R.id.rl_time_1:
                Intent intent = new Intent(this,OrderSecondActivity.class);
                String timeText1 = tv_time1.getText().toString();
                String ampmText1 = tv_am_pm_1.getText().toString();
                setUpTime(intent, timeText1, ampmText1);
                startActivityForResult(intent, TIMER_CODE_ONE);
                break;
            case R.id.rl_time_2 :
                Intent intent2 = new Intent(this,OrderSecond2Activity.class);
                String timeText2 = tv_time2.getText().toString();
                String ampmText2 = tv_am_pm_2.getText().toString();
                setUpTime(intent2, timeText2, ampmText2);
                startActivityForResult(intent2, TIMER_CODE_TWO);
                break;
            case R.id.cb_ck :
                updateCheckbox1();
                break ;
            case R.id.cb_ck_2 :
                updateCheckbox2();
                break;
        }
    }

    private void updateCheckbox2()
    {
        String timeStr2 = tv_recrod_2.getText().toString();
        // Weekdays come from preferences, not from the label text.
        String day2 = get2String();
        // Uses the cached server time, so toggling the checkbox keeps the time the server last
        // returned.
        upDataClick(flag2ToY(), mHour2 + ":" + mMinute2, day2, COLCK_TWO_CODE);
    }
    private void updateCheckbox2(int hour, int minute) {
        String day2 = get2String();
        upDataClick(flag2ToY(), hour +":"+ minute, day2 + " ", COLCK_TWO_CODE);
    }

    private void updateCheckbox1()
    {
        String timeStr1 = tv_recrod_1.getText().toString();
        String day1 = get1String();
        upDataClick(flagToY(), mHour + ":" + mMinute, day1 + " ", COLCK_ONE_CODE);
    }
    private void updateCheckbox1(int hour, int minute) {
        String day1 = get1String();
        upDataClick(flagToY(), hour +":"+ minute, day1 + " ", COLCK_ONE_CODE);
    }
    @NonNull
    private String flagToY()
    {
        return cb_ck.isChecked()?"Y":"N";
    }
    @NonNull
    private String flag2ToY()
    {
        return cb_ck_2.isChecked()?"Y":"N";
    }
    @Nullable
    private String get1String()
    {
        // The loop bound is the map size, expected to be the seven entries written by handler or
        // the default methods, so i stays within list.
        Map<String, Boolean> map1 = SharePreferenceUser.readWeekDay(getApplicationContext());
        String mString = "";
        if (map1 != null) {
            for (int i = 0; i < map1.size(); i++) {
                if (map1.get(list.get(i).toString().trim())) {
                    Log.d("key", "key: " + list.get(i));
                    mString += list.get(i) + ",";
                }
            }
        }
        // Example: Monday and Wednesday set gives the string with a trailing comma, which
        // getmString trims to two names joined by one comma.
        return getmString(mString);
    }

    @Nullable
    private String getmString(String s)
    {
        String mString = "";
        List<String> asList = Arrays.asList(s.split(","));
        for (int i = 0; i < asList.size(); i++) {
            if ((asList.size() - 1) == i) {
                mString += asList.get(i);
            } else {
                mString += (asList.get(i)) + ",";
            }
        }
        return mString;
    }
    @Nullable
    private String get2String()
    {
        Map<String, Boolean> map2 = SharePreferenceUser.readWeek2Day(getApplicationContext());
        String mString = "";
        if (map2 != null) {
            for (int i = 0; i < map2.size(); i++) {
                if (map2.get(list.get(i))) {
                    Log.d("key", "key: " + list.get(i));
                    mString += list.get(i) + ",";
                }
            }
        }
        return getmString(mString);
    }

    /**
     * Time is expected as hour:minute; each part below 10 gets a leading zero, so "7:5" is sent as
     * "07:05". A null time is sent as null.
     */
    private void upDataClick(final String isOPen, final String time, final String week, final int clockId)
    {
        String setTime = null;
        if(time != null){
            String[] timeArray = time.split(":");
            String timeHour = timeArray[0];
            String timeMinute = timeArray[1];
            if (Integer.valueOf(timeHour) < 10) {
                timeHour = "0" + timeHour;
            }
            if (Integer.valueOf(timeMinute) < 10) {
                timeMinute = "0" + timeMinute;
            }
            setTime = timeHour + ":" + timeMinute;
        }
        getHttp().saveOrUpdateClock(isOPen, setTime, week, clockId, new RequestListener<ClockMessageDTO>()
        {
            @Override
            public void onSuccess(ClockMessageDTO t)
            {
                // A null reply is dropped, so the views keep their previous contents.
                if (t != null) {
                    // Any clockId other than clock one is routed to the clock-two branch.
                    if (clockId == COLCK_ONE_CODE) {
                        //第一个闹钟
                        Message msg = Message.obtain();
                        msg.what = COLCK_ONE_CODE;
                        msg.obj = t;
                        handler.sendMessage(msg);
                    } else {
                        //第二个闹钟
                        Message msg = Message.obtain();
                        msg.what = COLCK_TWO_CODE;
                        msg.obj = t;
                        handler.sendMessage(msg);
                    }
                }
            }
        });
    }

    /**
     * Created during field initialisation on the main thread, so server replies are applied to
     * views on the main looper.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            // Any exception while applying a reply, such as a non-numeric time or null days, ends
            // the update silently and leaves the remaining views unchanged.
            try {
                switch (msg.what) {
                    case COLCK_ONE_CODE:
                        ClockMessageDTO clockOne = (ClockMessageDTO) msg.obj;
                        if(clockOne != null && (!StringUtils.isEmpty(clockOne.getRemindTime()))){
                            // Every weekday starts false so days dropped on the server are cleared
                            // locally, not kept from an earlier save.
                            Map map1 = new HashMap();
                            map1.put("星期一", false);
                            map1.put("星期二", false);
                            map1.put("星期三", false);
                            map1.put("星期四", false);
                            map1.put("星期五", false);
                            map1.put("星期六", false);
                            map1.put("星期日", false);
                            // Days arrive as a comma-separated string; each trimmed name marks its
                            // matching weekday true.
                            List<String> asList = Arrays.asList(clockOne.getDays().split(","));
                            for (int i = 0; i < asList.size(); i++) {
                                String weekDay = asList.get(i).toString().trim();
                                everyDayState(map1, weekDay);
                            }
                            SharePreferenceUser.saveweekDay(getApplicationContext(), map1);
                            //刷新数据
                            tv_recrod_1.setText("闹钟, " + setWeekDay());
                            LogUtils.e("clockOne.getRemindTime()" + clockOne.getRemindTime().trim());
                            String[] split1 = clockOne.getRemindTime().split(":");
                            if (split1[0] == null && StringUtils.isEmpty(split1[0])) {
                                mHour = 0;
                            } else {
                                mHour = Integer.parseInt(split1[0]);
                            }
                            if (split1[1] == null && StringUtils.isEmpty(split1[0])) {
                                mMinute = 0;
                            } else {
                                mMinute = Integer.parseInt(split1[1]);
                            }
                            setTime1(mHour, mMinute);
                            String flag_1 = clockOne.getIsOpen();
                            boolean b = flag_1.equals("Y");
                            cb_ck.setChecked(b);
                        }else{
                            // With no remind time from the server, clock one falls back to Monday
                            // to Wednesday at 0:00 stored locally.
                            siMuLateClockOne();
                        }
                        break;
                    case COLCK_TWO_CODE:
                        ClockMessageDTO clockTwo = (ClockMessageDTO) msg.obj;
                        // Same flow as clock one, but using the second set of preferences, views
                        // and cached time fields.
                        if(clockTwo != null && (!StringUtils.isEmpty(clockTwo.getRemindTime()))){
                            Map map2 = new HashMap();
                            map2.put("星期一", false);
                            map2.put("星期二", false);
                            map2.put("星期三", false);
                            map2.put("星期四", false);
                            map2.put("星期五", false);
                            map2.put("星期六", false);
                            map2.put("星期日", false);
                            List<String> asList = Arrays.asList(clockTwo.getDays().split(","));
                            for (int i = 0; i < asList.size(); i++) {
                                String weekDay = asList.get(i).toString().trim();
                                everyDayState(map2, weekDay);
                            }
                            SharePreferenceUser.saveweek2Day(getApplicationContext(), map2);
                            tv_recrod_2.setText("闹钟, " + setWeek2Day());
                            //刷新数据
                            String[] split = clockTwo.getRemindTime().split(":");
                            if (split[0] == null && StringUtils.isEmpty(split[0])) {
                                mHour2 = 0;
                            } else {
                                mHour2 = Integer.parseInt(split[0]);
                            }
                            if (split[1] == null && StringUtils.isEmpty(split[0])) {
                                mMinute2 = 0;
                            } else {
                                mMinute2 = Integer.parseInt(split[1]);
                            }
                            setTime2(mHour2, mMinute2);
                            String flag_2 = clockTwo.getIsOpen();
                            boolean b = flag_2.equals("Y");
                            cb_ck_2.setChecked(b);
                        }else{
                            // Fallback mirrors clock one: Monday to Wednesday at 0:00.
                            siMuLateClockTwo();
                        }
                        break;
                }
            }catch (Exception e){
                //数据解析失败时忽略
            }
        }
    };

    private void everyDayState(Map map1, String weekDay)
    {
        // Only names that are already keys are set true, so unknown names are ignored and the map
        // stays at seven entries; replacing the value of an existing key does not change the map's
        // structure during iteration.
        Set<Map.Entry<String, Boolean> > entrySet = map1.entrySet();
        for (Map.Entry entry : entrySet) {
            Object key = entry.getKey();
            if (weekDay.equals(key)) {
                map1.put(weekDay,true);
            }
        }
    }
    /**
     * Turns the displayed 12-hour text and its morning/afternoon label into 24-hour extras.
     * Example: "3:05" with the afternoon label gives hour 15 and minute 5.
     */
    private void setUpTime(Intent intent, String timeText, String ampmText)
    {
        //时间转化   时
        String[] time = timeText.split(":");
        int hour = 0;
        String hour1 = time[0];
        // Only the morning label keeps the hour as shown; any other label adds 12.
        if(ampmText.equals("上午")){
            hour = Integer.parseInt(hour1);
        }else{
            hour = Integer.parseInt(hour1) + 12;
        }
        //时间转化   分
        int minute = 0;
        // A minute with a leading zero is read from its second character, so "05" becomes 5.
        if((time[1]).substring(0,1).equals("0")){
            String minute1 = time[1].substring(1, 2);
            minute = Integer.parseInt(minute1);
        }else{
            minute = Integer.parseInt(time[1]);
        }
        intent.putExtra("hour", hour);
        intent.putExtra("minute", minute);
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
        // The editor screens may have changed the stored weekdays, so both labels are rebuilt from
        // preferences when returning.
        String weekDay = setWeekDay();
        String week2Day = setWeek2Day();
        tv_recrod_1.setText("闹钟, " + weekDay);
        tv_recrod_2.setText("闹钟, " + week2Day);
    }
    @Nullable
    private String setWeekDay()
    {
        Map<String, Boolean> map1 = SharePreferenceUser.readWeekDay(getApplicationContext());
        String mString = "";
        if (map1 != null) {
            for (int i = 0; i < map1.size(); i++) {
                if (map1.get(list.get(i).toString())) {
                    Log.d("key", "key: " + list.get(i));
                    mString += list.get(i) + ",";
                }
            }
        }
        return getmString(mString);
    }

    @Nullable
    private String setWeek2Day()
    {
        Map<String, Boolean> map2 = SharePreferenceUser.readWeek2Day(getApplicationContext());
        String mString = "";
        if (map2 != null) {
            for (int i = 0; i < map2.size(); i++) {
                if (map2.get(list.get(i).toString())) {
                    Log.d("key", "key: " + list.get(i));
                    mString += list.get(i) + ",";
                }
            }
        }
        return getmString(mString);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        //接收返回值
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case TIMER_CODE_ONE:
                    //第一个闹钟
                    int hour = data.getIntExtra("hour", -1);
                    int minute1 = data.getIntExtra("minute", -1);
                    LogUtils.e("hour===" + hour);
                    if(hour != -1 && minute1 != -1){
                        // Sends the new time together with the current checkbox state and stored
                        // weekdays; views update when the server reply reaches handler.
                        updateCheckbox1(hour, minute1);
                    }
                    break;
                case TIMER_CODE_TWO:
                    //第二个闹钟
                    int hour2 = data.getIntExtra("hour", -1);
                    int minute2 = data.getIntExtra("minute", -1);
                    LogUtils.e("hour--" + hour2);
                    LogUtils.e("minute--" + minute2);
                    if(hour2 != -1 && minute2 != -1){
                        updateCheckbox2(hour2, minute2);
                    }
                    break;
            }
        }
    }

    /**
     * Inverse of setUpTime: 15 and 5 become "3:05" with the afternoon label, and 12 is shown as
     * "0" in the afternoon.
     */
    private void setTime2(int hour, int minute)
    {
        String sMinute = 0 + "";
        // Pads single-digit minutes so 5 shows as "05".
        if (minute < 10) {
            sMinute = "0" + minute;
        } else {
            sMinute = minute + "";
        }
        if (hour >= 12) {
            tv_am_pm_2.setText("下午");
            hour = hour - 12;
        } else {
            tv_am_pm_2.setText("上午");
        }
        Log.d("lllll", "hour: " + hour);
        Log.d("lllll", "minute: " + minute);
        tv_time2.setText(hour + ":" + sMinute);
    }

    /**
     * Same conversion as setTime2, for clock one's views.
     */
    private void setTime1(int hour, int minute)
    {
        String sMinute = 0 + "";
        // A negative minute is shown as is, without padding.
        if (minute < 10 && minute >= 0) {
            sMinute = "0" + minute;
        } else {
            sMinute = minute + "";
        }
        if (hour >= 12) {
            tv_am_pm_1.setText("下午");
            hour = hour - 12;
        } else {
            tv_am_pm_1.setText("上午");
        }
        Log.d("lllll", "hour: " + hour);
        Log.d("lllll", "minute: " + minute);
        tv_time1.setText(hour + ":" + sMinute);
    }
}
