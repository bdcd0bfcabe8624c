/*
 * Drives the chest recovery screen under Robolectric with a signed-in, connected session. The
 * course picker is opened for a result and its answer is fed back to the chest screen. The test
 * then waits for the chosen course label on the tab and checks that start opens the adjustment
 * screen with that course's name and day count. The picker is built from the very intent the chest
 * screen asked to start, so its extras match a real launch.
 */
package com.selviro.mmkzx.activity;

import static com.selviro.mmkzx.MmkzxSession.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.selviro.mmkzx.MmkzxSession;
import com.selviro.mmkzx.R;
import com.selviro.mmkzx.fragment.xbkf.ChcrFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ChestRecoveryActivityTest {

    /**
     * In the chest recovery's first tab a course is chosen (the default one the course list
     * offers), kept as the member's plan and shown; start opens the adjustment with that course.
     */
    @Test
    public void chosenCourseIsKeptAndStarted() {
        MmkzxSession.signInAndConnect("13900000206");
        ChestRecoveryActivity chest = Robolectric.buildActivity(ChestRecoveryActivity.class).setup().get();
        // Runs pending main-looper work so the tab fragments are attached and have views before
        // they are searched.
        shadowOf(Looper.getMainLooper()).idle();
        View page = null;
        // Keeps the view of the last ChcrFragment found; if none is attached, page stays null and
        // the click below throws, failing the test.
        for (Fragment fragment : chest.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ChcrFragment) {
                page = fragment.getView();
            }
        }

        page.findViewById(R.id.rl_recovery_treatment).performClick();
        ShadowActivity.IntentForResult request = shadowOf(chest).getNextStartedActivityForResult();
        RecoveryTreatmentActivity courses = Robolectric.buildActivity(RecoveryTreatmentActivity.class, request.intent).setup().get();
        await(() -> shadowOf(courses).getResultCode() == Activity.RESULT_OK);
        // Hands the picker's result intent back to the chest screen as the answer to its request,
        // which is how the chosen course reaches the tab.
        shadowOf(chest).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(courses).getResultIntent());
        TextView course = page.findViewById(R.id.tv_treatment);
        await(() -> course.getText().toString().equals("常规康复 (0/7次)"));

        page.findViewById(R.id.ll_btn_start).performClick();
        Intent next = shadowOf(chest).getNextStartedActivity();
        Bundle bundle = next.getBundleExtra("bundle");
        assertEquals(PostpartumAdjustActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("常规康复", bundle.getString("modeName"));
        assertEquals(14, bundle.getInt("useDay"));
    }
}
