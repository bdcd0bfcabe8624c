package com.selviro.ysframework.activity;

import static com.selviro.ysframework.activity.base.OlderDrillSession.awaitDialog;
import static com.selviro.ysframework.activity.base.OlderDrillSession.tapDialog;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.base.OlderDrillSession;
import com.selviro.ysframework.activity.base.ShadowRealTabHost;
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
     * and opens the result screen with the device's report (resting and contraction pressure).
     */
    @Test
    public void assessmentRunsAndShowsTheDevicesReport() {
        OlderDrillSession.signIn("13900000076");
        OlderDrillSession.connect('4');
        PdjxlActivity pdjxl = Robolectric.buildActivity(PdjxlActivity.class).setup().get();
        OlderDrillSession.openTab(pdjxl, 1, R.id.ll_btn_start);
        PdjpgDrillActivity drill = Robolectric.buildActivity(PdjpgDrillActivity.class, shadowOf(pdjxl).getNextStartedActivity()).setup().get();

        drill.findViewById(R.id.tv_air_contral).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        drill.findViewById(R.id.btn_start).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(75));
        awaitDialog(drill.getString(R.string.already_finish_text));
        tapDialog(R.id.tv_cancel);
        PelvicAssessResultActivity result = Robolectric.buildActivity(PelvicAssessResultActivity.class,
                shadowOf(drill).getNextStartedActivity()).setup().get();
        assertEquals("20", ((TextView) result.findViewById(R.id.resting_pressure)).getText().toString());
        assertEquals("45", ((TextView) result.findViewById(R.id.pd_shrink)).getText().toString());
    }
}
