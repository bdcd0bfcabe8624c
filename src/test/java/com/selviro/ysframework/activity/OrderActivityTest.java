/*
 * Checks the two reminder clocks from picking to keeping. The first test picks a time and repeat
 * days for clock 1 and a time for clock 2 on their own screens, and hands each result back by
 * hand. It switches both clocks on, reads them from the backend through keptOpen, and opens the
 * screen again to see the kept values. The second test checks that the second clock's first picked
 * day shows on its screen. It clears SPHelper first, since SPHelper keeps its preferences across
 * tests.
 */
package com.selviro.ysframework.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.base.OlderDrillSession;
import com.selviro.ysframework.sdk.ClockMessageDTO;
import com.selviro.ysframework.sdk.RequestListener;
import com.selviro.ysframework.userful.SPHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class OrderActivityTest {

    /**
     * The two clocks' times and days, picked on the screens the clocks open and switched on, are
     * kept as picked (21:15 and 7:05) and shown when the screen opens again.
     */
    @Test
    public void reminderTimeAndDaysAreKept() {
        OlderDrillSession.signIn("13900000120");
        OrderActivity order = Robolectric.buildActivity(OrderActivity.class).setup().get();
        TextView time = order.findViewById(R.id.tv_time1);
        // The test waits until clock 1's loaded time is shown before changing it, so the later
        // 9:15 is the edited value.
        OlderDrillSession.await(() -> "0:00".equals(time.getText().toString()));
        order.findViewById(R.id.rl_time_1).performClick();

        Intent pick = shadowOf(order).getNextStartedActivityForResult().intent;
        OrderSecondActivity second = Robolectric.buildActivity(OrderSecondActivity.class, pick).setup().get();
        TimePicker picker = second.findViewById(R.id.time_picker);
        // 21:15 is picked in 24-hour form; the screen later shows it as 9:15 with an afternoon
        // mark.
        picker.setCurrentHour(21);
        picker.setCurrentMinute(15);
        second.findViewById(R.id.ll_alter).performClick();
        OrderSecondWeekDay days = Robolectric.buildActivity(OrderSecondWeekDay.class, shadowOf(second).getNextStartedActivity()).setup().get();
        ListView list = days.findViewById(R.id.lv);
        // getView builds row 4 straight from the adapter, without laying out the list, and clicks
        // its choice area. Counting from Monday at row 0, as the second test shows, row 4 is
        // Friday.
        list.getAdapter().getView(4, null, list).findViewById(R.id.rl_choice).performClick();
        days.findViewById(R.id.right_btn).performClick();
        // Leaving by the title's left area ends the screen with its result, which the test then
        // passes to the order screen itself.
        second.findViewById(R.id.ll_title_left).performClick();
        shadowOf(order).receiveResult(pick, Activity.RESULT_OK, shadowOf(second).getResultIntent());
        // The display is 12-hour, so 21:15 reads 9:15.
        OlderDrillSession.await(() -> "9:15".equals(time.getText().toString()));
        // Switching the clock on is the state keptOpen later waits for on the backend.
        order.findViewById(R.id.cb_ck).performClick();

        order.findViewById(R.id.rl_time_2).performClick();
        Intent pick2 = shadowOf(order).getNextStartedActivityForResult().intent;
        OrderSecond2Activity second2 = Robolectric.buildActivity(OrderSecond2Activity.class, pick2).setup().get();
        TimePicker picker2 = second2.findViewById(R.id.time_picker);
        picker2.setCurrentHour(7);
        picker2.setCurrentMinute(5);
        // Clock 2 gets a time only; no repeat days are picked for it.
        second2.findViewById(R.id.ll_title_left).performClick();
        shadowOf(order).receiveResult(pick2, Activity.RESULT_OK, shadowOf(second2).getResultIntent());
        OlderDrillSession.await(() -> "7:05".equals(((TextView) order.findViewById(R.id.tv_time2)).getText().toString()));
        order.findViewById(R.id.cb_ck_2).performClick();
        // The backend keeps times as HH:mm:ss with a padded hour: 21:15 becomes 21:15:00, and 7:05
        // becomes 07:05:00.
        assertEquals("21:15:00", keptOpen(order, 1).getRemindTime());
        assertEquals("07:05:00", keptOpen(order, 2).getRemindTime());

        // A second screen starts with nothing shown, so every value it shows must come from what
        // was kept.
        OrderActivity again = Robolectric.buildActivity(OrderActivity.class).setup().get();
        OlderDrillSession.await(() -> "9:15".equals(((TextView) again.findViewById(R.id.tv_time1)).getText().toString())
                && "7:05".equals(((TextView) again.findViewById(R.id.tv_time2)).getText().toString()));
        // 下午 and 上午 are the afternoon and morning marks for 9:15 and 7:05.
        assertEquals("下午", ((TextView) again.findViewById(R.id.tv_am_pm_1)).getText().toString());
        assertEquals("上午", ((TextView) again.findViewById(R.id.tv_am_pm_2)).getText().toString());
        assertTrue(((CheckBox) again.findViewById(R.id.cb_ck)).isChecked());
        // The repeat text puts the clock label first, then the ticked days in week order.
        assertEquals("闹钟, 星期一,星期二,星期三,星期五", ((TextView) again.findViewById(R.id.tv_recrod_1)).getText().toString());
    }

    /** Repeat days ticked for the second clock before any were kept show on that clock's screen. */
    @Test
    public void firstPickedRepeatDaysAreShown() {
        SPHelper.clear(); // SPHelper keeps its preferences object, and what it holds, across tests
        OrderSecondWeek2Day days = Robolectric.buildActivity(OrderSecondWeek2Day.class).setup().get();
        ListView list = days.findViewById(R.id.lv);
        // Row 0, Monday, is ticked and confirmed before the clock screen is built.
        list.getAdapter().getView(0, null, list).findViewById(R.id.rl_choice).performClick();
        days.findViewById(R.id.right_btn).performClick();
        OrderSecond2Activity second2 = Robolectric.buildActivity(OrderSecond2Activity.class).setup().get();
        // The day text starts with a space.
        assertEquals(" 星期一", ((TextView) second2.findViewById(R.id.tv_choice)).getText().toString());
    }

    /** The clock as the backend keeps it, once it is switched on. */
    private static ClockMessageDTO keptOpen(OrderActivity order, int clockId) {
        // An AtomicReference carries the clock out of the anonymous callback to the await check
        // and the return.
        AtomicReference<ClockMessageDTO> kept = new AtomicReference<>();
        OlderDrillSession.await(() -> {
            // Each check calls saveOrUpdateClock with only the clock id and nulls for the other
            // three arguments, and keeps whatever clock the success callback delivers.
            order.getHttp().saveOrUpdateClock(null, null, null, clockId, new RequestListener<ClockMessageDTO>(false) {
                @Override
                public void onSuccess(ClockMessageDTO clock) {
                    kept.set(clock);
                }
            });
            // A clock not yet delivered, or not marked open with Y, makes await check again.
            return kept.get() != null && "Y".equals(kept.get().getIsOpen());
        });
        return kept.get();
    }
}
