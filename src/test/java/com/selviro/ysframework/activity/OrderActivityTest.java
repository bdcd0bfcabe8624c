package com.selviro.ysframework.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.base.OlderDrillSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrderActivityTest {

    /** A reminder's time and days, picked on the screens the reminder opens, are kept and shown when it opens again. */
    @Test
    public void reminderTimeAndDaysAreKept() {
        OlderDrillSession.signIn("13900000120");
        OrderActivity order = Robolectric.buildActivity(OrderActivity.class).setup().get();
        TextView time = order.findViewById(R.id.tv_time1);
        OlderDrillSession.await(() -> "0:00".equals(time.getText().toString()));
        order.findViewById(R.id.rl_time_1).performClick();

        Intent pick = shadowOf(order).getNextStartedActivityForResult().intent;
        OrderSecondActivity second = Robolectric.buildActivity(OrderSecondActivity.class, pick).setup().get();
        TimePicker picker = second.findViewById(R.id.time_picker);
        picker.setCurrentHour(19);
        picker.setCurrentMinute(30);
        second.findViewById(R.id.ll_alter).performClick();
        OrderSecondWeekDay days = Robolectric.buildActivity(OrderSecondWeekDay.class, shadowOf(second).getNextStartedActivity()).setup().get();
        ListView list = days.findViewById(R.id.lv);
        list.getAdapter().getView(4, null, list).findViewById(R.id.rl_choice).performClick();
        days.findViewById(R.id.right_btn).performClick();
        second.findViewById(R.id.ll_title_left).performClick();
        shadowOf(order).receiveResult(pick, Activity.RESULT_OK, shadowOf(second).getResultIntent());
        OlderDrillSession.await(() -> "7:30".equals(time.getText().toString()));

        OrderActivity again = Robolectric.buildActivity(OrderActivity.class).setup().get();
        OlderDrillSession.await(() -> "7:30".equals(((TextView) again.findViewById(R.id.tv_time1)).getText().toString()));
        assertEquals("下午", ((TextView) again.findViewById(R.id.tv_am_pm_1)).getText().toString());
        assertEquals("闹钟, 星期一,星期二,星期三,星期五", ((TextView) again.findViewById(R.id.tv_recrod_1)).getText().toString());
    }
}
