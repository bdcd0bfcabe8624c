/*
 * Runs the first-stage training screen with a connected device, advances simulated time until its
 * end dialog appears, confirms it and checks that one four-stage day was stored.
 */
package com.selviro.mmkzx.activity;

import static com.selviro.mmkzx.MmkzxSession.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.selviro.mmkzx.MmkzxSession;
import com.selviro.mmkzx.R;
import com.selviro.ysframework.shared.SharePreferenceUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StateTrainingActivityTest {

    /**
     * The first stage's training runs on the device through both its phases to the end; the run
     * is saved as stage one, day one, and its day is kept among the four-stage days.
     */
    @Test
    public void runsToItsEndAndKeepsTheDay() {
        MmkzxSession.signInAndConnect("13900000204");
        Application app = RuntimeEnvironment.getApplication();
        // The extras agree with each other: 2 shrink plus 6 relax, times a count of 40, gives 320,
        // the alltime value.
        Intent intent = new Intent(app, StateTrainingActivity.class).putExtra("title", "第一阶段")
                .putExtra("shrink", 2).putExtra("relax", 6).putExtra("count", 40).putExtra("alltime", 320);
        StateTrainingActivity training = Robolectric.buildActivity(StateTrainingActivity.class, intent).setup().get();

        training.findViewById(R.id.btn_start).performClick();
        // Up to 3600 simulated seconds, one at a time, stopping as soon as ended holds.
        for (int i = 0; i < 3600 && !ended(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // Confirming the dialog leads to the save; the day list appears once it is stored.
        await(() -> SharePreferenceUser.readFourStageDate(app) != null);
        assertEquals(1, SharePreferenceUser.readFourStageDate(app).size());
    }

    /**
     * This end dialog is recognised by a tv_confirm view, the button clicked after the loop,
     * unlike the tv_cancel check the assessment test uses.
     */
    private static boolean ended() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.tv_confirm) != null;
    }
}
