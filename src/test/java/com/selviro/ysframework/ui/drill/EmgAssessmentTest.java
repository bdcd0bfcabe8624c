package com.selviro.ysframework.ui.drill;

import static org.junit.Assert.assertTrue;
import static com.selviro.ysframework.ui.drill.DrillSession.*;

import android.app.Activity;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.selviro.stub.server.BackendServer;
import com.selviro.ysframework.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * The 1- and 3-minute EMG assessments from their bars on the pelvic-floor entry, each run to its end
 * and its saved report opened.
 */
@RunWith(RobolectricTestRunner.class)
public class EmgAssessmentTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    /**
     * Each report draws the schedule on a y axis with height that holds it, and the measured curve to
     * the schedule's end, with values the device still sent in its last 10 s.
     */
    @Test
    public void assessmentsRunToTheirEndAndTheirReports() throws Exception {
        signIn("13900000614");
        bindAndConnect("E20001", "13900000614");
        runToReport(R.id.sb_1_min, 80);
        runToReport(R.id.sb_3_min, 180);
    }

    private static void runToReport(int bar, int seconds) throws Exception {
        Activity entry = entryPage("11111", bar);
        entry.findViewById(bar).performClick();
        Activity drill = next(entry);
        drill.findViewById(R.id.btn_start).performClick();
        // the assessment runs on the wall clock: the device's (looper's) clock keeps step with it
        long last = System.currentTimeMillis();
        long end = last + (seconds + 60) * 1000L;
        while (System.currentTimeMillis() < end && !texts(dialog()).contains(drill.getString(R.string.evaluate_end))) {
            Thread.sleep(100);
            long now = System.currentTimeMillis();
            ShadowLooper.idleMainLooper(now - last, TimeUnit.MILLISECONDS);
            last = now;
        }
        assertTrue(tap(dialog(), drill.getString(R.string.look)));
        Activity report = next(drill);
        LineChart chart = report.findViewById(R.id.line_chart);
        await(() -> chart.getData() != null && chart.getData().getDataSetByIndex(0).getEntryCount() > 0);
        ILineDataSet template = chart.getData().getDataSetByIndex(0);
        ILineDataSet curve = chart.getData().getDataSetByIndex(1);
        float low = Float.MAX_VALUE;
        float high = -Float.MAX_VALUE;
        for (int i = 0; i < template.getEntryCount(); i++) {
            low = Math.min(low, template.getEntryForIndex(i).getY());
            high = Math.max(high, template.getEntryForIndex(i).getY());
        }
        assertTrue(template.getEntryCount() == seconds * 5 && high > low);
        assertTrue(chart.getAxisLeft().getAxisMinimum() <= low && high < chart.getAxisLeft().getAxisMaximum());
        assertTrue(curve.getEntryForIndex(curve.getEntryCount() - 1).getX() >= seconds * 5 - 6);
        Set<Float> lastValues = new HashSet<>();
        for (int i = curve.getEntryCount() - 50; i < curve.getEntryCount(); i++) {
            lastValues.add(curve.getEntryForIndex(i).getY());
        }
        assertTrue(lastValues.size() > 1);
    }
}
