/*
 * Checks that the time dialog, built with setAmPm(false), hour 5 and minute 30, hands exactly
 * those values to its listener when confirmed without the wheels being touched.
 */
package com.i56s.haier.orders;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.hjq.base.BaseDialog;
import com.selviro.ysframework.R;
import com.selviro.ysframework.ui.common.dialog.Time2Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PickerLayoutManagerTest {

    /** The time dialog hands on the rows that stand in the middle of its three wheels. */
    @Test
    public void timeDialogHandsOnTheMiddleRows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Object> picked = new ArrayList<>();
        Time2Dialog.Builder builder = new Time2Dialog.Builder(activity)
                .setAmPm(false)
                .setHour(5)
                .setMinute(30)
                .setListener(new Time2Dialog.OnListener() {
                    @Override
                    public void onSelected(BaseDialog dialog, boolean isAm, int hour, int minute) {
                        picked.addAll(Arrays.asList(isAm, hour, minute));
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                    }
                });
        builder.show();
        // Runs what showing the dialog posted to the main looper, so the wheels stand at the given
        // hour and minute before the confirm button is pressed.
        shadowOf(Looper.getMainLooper()).idle();

        builder.getDialog().findViewById(R.id.tv_ui_confirm).performClick();
        // No idle follows the click, so the listener must run within it; the list is compared in
        // the order the listener added isAm, hour and minute.
        assertEquals(Arrays.asList(false, 5, 30), picked);
    }
}
