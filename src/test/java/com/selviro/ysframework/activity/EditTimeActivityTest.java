/*
 * Checks the round trip from the recovery play-time screen to the time editor and back. The edit
 * link starts the editor for a result, and the test sets the picker and confirms. It then hands
 * the editor's result code and intent back to the first screen by hand, since each activity here
 * is built on its own.
 */
package com.selviro.ysframework.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import android.widget.TimePicker;

import com.selviro.mmkzx.activity.RecoveryPlayTimeActivity;
import com.selviro.ysframework.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditTimeActivityTest {

    /** The treatment time is edited on the time picker, saved and shown back, minutes padded. */
    @Test
    public void editedTimeIsSavedAndShown() {
        RecoveryPlayTimeActivity playTime = Robolectric.buildActivity(RecoveryPlayTimeActivity.class).setup().get();
        playTime.findViewById(R.id.tv_edit).performClick();
        // This intent is passed to receiveResult later, so the result is matched to the request
        // that started the editor.
        Intent toEdit = shadowOf(playTime).getNextStartedActivityForResult().intent;
        EditTimeActivity edit = Robolectric.buildActivity(EditTimeActivity.class, toEdit).setup().get();
        TimePicker picker = edit.findViewById(R.id.time_picker);
        picker.setHour(9);
        picker.setMinute(5);
        edit.findViewById(R.id.right_btn).performClick();

        shadowOf(playTime).receiveResult(toEdit, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        // The picked 9 hours and 5 minutes show as 9:05: the hour is unpadded and the minute is
        // padded to two digits.
        assertEquals("9:05", ((TextView) playTime.findViewById(R.id.tv_treatment)).getText().toString());
        // After taking the edit, the play-time screen itself reports RESULT_OK to whatever opened
        // it.
        assertEquals(Activity.RESULT_OK, shadowOf(playTime).getResultCode());
    }
}
