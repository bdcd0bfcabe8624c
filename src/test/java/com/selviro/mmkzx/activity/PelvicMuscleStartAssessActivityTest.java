/*
 * Runs the pelvic muscle assessment end to end under Robolectric with a connected device. The
 * probe is filled and the assessment started, then simulated time advances until the end dialog
 * shows. Its confirm opens the result screen, after which the saved day and the assessment record
 * list are checked. The ended helper decides when the run has finished by looking at the latest
 * dialog.
 */
package com.selviro.mmkzx.activity;

import static com.selviro.mmkzx.MmkzxSession.await;
import static com.selviro.mmkzx.MmkzxSession.page;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.selviro.mmkzx.MmkzxSession;
import com.selviro.mmkzx.R;
import com.selviro.mmkzx.fragment.pdjxl.PelvicMuscleAssessFragment;
import com.selviro.ysframework.shared.SharePreferenceUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PelvicMuscleStartAssessActivityTest {

    /**
     * The pelvic muscle assessment fills the probe, runs on the device to its end and opens its
     * result, which is saved: the day is kept among the assessment days, and the
     * assessment's records list it.
     */
    @Test
    public void assessesAndSavesTheResult() {
        MmkzxSession.signInAndConnect("13900000205");
        Application app = RuntimeEnvironment.getApplication();
        PelvicMuscleStartAssessActivity assess = Robolectric.buildActivity(PelvicMuscleStartAssessActivity.class).setup().get();

        assess.findViewById(R.id.tv_air_contral).performClick();
        // Seven simulated seconds pass for the filling started by the click before start is
        // pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assess.findViewById(R.id.btn_start).performClick();
        // At most 3600 simulated seconds, one at a time; if ended never holds, the latest dialog
        // may lack the confirm view and the click below fails.
        for (int i = 0; i < 3600 && !ended(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(assess).getNextStartedActivity();
        assertEquals(PelvicAssessResultActivity.class.getName(), next.getComponent().getClassName());
        // Building the result screen is what saves the result; the assessment-day list must then
        // hold one day.
        Robolectric.buildActivity(PelvicAssessResultActivity.class, next).setup();
        await(() -> SharePreferenceUser.readPDJPGDate(app) != null);
        assertEquals(1, SharePreferenceUser.readPDJPGDate(app).size());

        // The assessment tab's records list it.
        MuscleTrainingActivity training = Robolectric.buildActivity(MuscleTrainingActivity.class).setup().get();
        page(training, PelvicMuscleAssessFragment.class).findViewById(R.id.rl_check_record).performClick();
        PDJRecordActivity records = Robolectric.buildActivity(PDJRecordActivity.class, shadowOf(training).getNextStartedActivity()).setup().get();
        RecyclerView list = records.findViewById(R.id.rv);
        await(() -> list.getAdapter().getItemCount() == 1);
    }

    /**
     * True only while the latest dialog is showing and contains a tv_cancel view, which is how the
     * end dialog is told apart.
     */
    private static boolean ended() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.tv_cancel) != null;
    }
}
