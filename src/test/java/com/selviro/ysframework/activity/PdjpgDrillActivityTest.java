/*
 * Runs the pelvic-floor assessment from the drill hub's second tab to its result, then to its
 * saved record. The test inflates the probe, starts the run and moves the main looper's clock past
 * its length. It closes the finish dialog with its cancel button and checks the pressures on the
 * result screen. It then checks them again on the report opened from the assessment records. Each
 * screen is built from the intent the one before it started, as the system would.
 */
package com.selviro.ysframework.activity;

import static com.selviro.ysframework.activity.base.OlderDrillSession.await;
import static com.selviro.ysframework.activity.base.OlderDrillSession.awaitDialog;
import static com.selviro.ysframework.activity.base.OlderDrillSession.tapDialog;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.base.OlderDrillSession;
import com.selviro.ysframework.activity.base.ShadowRealTabHost;
import com.selviro.ysframework.activity.drill.record.PDJPGRecordActivity;
import com.selviro.ysframework.activity.drill.record.PDjResultActivity;
import com.selviro.ysframework.fragment.drill.activity.PdjxlActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowRealTabHost.class, ShadowRealTabHost.Spec.class})
public class PdjpgDrillActivityTest {

    /**
     * The pelvic-floor assessment inflates the probe, runs its 69 seconds on the stand-in device
     * and opens the result screen with the device's report (resting and contraction pressure); the
     * saved assessment is listed in the assessment records and opens its report.
     */
    @Test
    public void assessmentRunsAndShowsTheDevicesReport() {
        OlderDrillSession.signIn("13900000076");
        OlderDrillSession.connect('4');
        PdjxlActivity pdjxl = Robolectric.buildActivity(PdjxlActivity.class).setup().get();
        OlderDrillSession.openTab(pdjxl, 1, R.id.ll_btn_start);
        PdjpgDrillActivity drill = Robolectric.buildActivity(PdjpgDrillActivity.class, shadowOf(pdjxl).getNextStartedActivity()).setup().get();

        // Inflation gets eight seconds of clock before start is pressed.
        drill.findViewById(R.id.tv_air_contral).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        drill.findViewById(R.id.btn_start).performClick();
        // 75 seconds covers the 69-second run with room to spare, before the finish dialog is
        // awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(75));
        awaitDialog(drill.getString(R.string.already_finish_text));
        // Even a cancel on the finish dialog leads on to the result screen, which is the next
        // started activity.
        tapDialog(R.id.tv_cancel);
        PelvicAssessResultActivity result = Robolectric.buildActivity(PelvicAssessResultActivity.class,
                shadowOf(drill).getNextStartedActivity()).setup().get();
        // The result screen shows bare numbers, 20 resting and 45 contraction, while the report
        // below shows the same resting value with its unit.
        assertEquals("20", ((TextView) result.findViewById(R.id.resting_pressure)).getText().toString());
        assertEquals("45", ((TextView) result.findViewById(R.id.pd_shrink)).getText().toString());

        // The hub is still open, so its tab 1 is used again, this time to open the records.
        OlderDrillSession.openTab(pdjxl, 1, R.id.rl_check_record);
        PDJPGRecordActivity records = Robolectric.buildActivity(PDJPGRecordActivity.class, shadowOf(pdjxl).getNextStartedActivity()).setup().get();
        RecyclerView list = records.findViewById(R.id.rv);
        // The records load after the screen opens; exactly one item means this member has only the
        // assessment just run.
        await(() -> list.getAdapter().getItemCount() == 1);
        // tapItem clicks the ll view inside row 0, which starts the report screen.
        OlderDrillSession.tapItem(list, 0, R.id.ll);
        PDjResultActivity report = Robolectric.buildActivity(PDjResultActivity.class, shadowOf(records).getNextStartedActivity()).setup().get();
        assertEquals("20mmHg", ((TextView) report.findViewById(R.id.resting_pressure)).getText().toString());
    }
}
