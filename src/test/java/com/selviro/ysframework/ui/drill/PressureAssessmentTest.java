/*
 * Runs the pressure pelvic-floor assessment from the home screen. The test signs in, binds and
 * connects the pressure device and opens the assessment entry. It starts the first tab, inflates
 * and starts the assessment. It then waits on the wall clock for the end dialog and opens the
 * report from the dialog's "look" button. The final check reads the report's tv_jxy text.
 */
package com.selviro.ysframework.ui.drill;

import static org.junit.Assert.assertTrue;
import static com.selviro.ysframework.ui.drill.DrillSession.*;

import android.app.Activity;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.selviro.stub.server.BackendServer;
import com.selviro.ysframework.R;
import com.selviro.ysframework.ui.drill.adapter.TabPagerAdapter;
import com.selviro.ysframework.ui.login.activity.SignedIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The pressure pelvic-floor assessment from the home screen: inflated, run to its end, its result shown and
 * its saved report opened.
 */
@RunWith(RobolectricTestRunner.class)
public class PressureAssessmentTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    @Test
    public void pressureAssessmentRunsToItsResultAndReport() throws Exception {
        Activity home = SignedIn.home("13900000633");
        bindAndConnect("E30001", "13900000633");
        // Opens the pelvic-floor assessment entry from its home tile; next(home) then picks up the
        // activity this click started.
        home.findViewById(R.id.layout_pdjxl).performClick();
        Activity entry = next(home);
        ViewPager pager = entry.findViewById(R.id.view_pager);
        // The tab pages load asynchronously, so the first tab's start button is only reached once
        // the adapter has at least one page.
        await(() -> pager.getAdapter().getCount() > 0);
        await(() -> false);
        ((TabPagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.btn_start).performClick();
        Activity drill = next(entry);
        drill.findViewById(R.id.tv_air_inflate).performClick();
        run(drill, 17);
        drill.findViewById(R.id.btn_start).performClick();
        // the assessment's 69 s run on the wall clock
        for (int i = 0; i < 450 && !texts(dialog()).contains(drill.getString(R.string.evaluate_end)); i++) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Thread.sleep(200);
        }
        // This assertion fails if the 450 passes run out before the end dialog appears.
        assertTrue(texts(dialog()).contains(drill.getString(R.string.evaluate_end)));
        assertTrue(tap(dialog(), drill.getString(R.string.look)));
        Activity report = next(drill);
        // The report fills in after it opens, so the test waits for the value before asserting on
        // it.
        await(() -> ((TextView) report.findViewById(R.id.tv_jxy)).getText().toString().contains("20"));
        assertTrue(((TextView) report.findViewById(R.id.tv_jxy)).getText().toString().contains("20"));
    }
}
