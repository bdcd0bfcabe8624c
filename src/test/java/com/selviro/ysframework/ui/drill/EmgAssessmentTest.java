package com.selviro.ysframework.ui.drill;

import static org.junit.Assert.assertTrue;
import static com.selviro.ysframework.ui.drill.DrillSession.*;

import android.app.Activity;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.hjq.http.EasyHttp;
import com.hjq.http.model.ResponseClass;
import com.selviro.stub.server.BackendServer;
import com.selviro.ysframework.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The 1-minute EMG assessment from the pelvic-floor entry, run to its end and its saved report opened.
 */
@RunWith(RobolectricTestRunner.class)
public class EmgAssessmentTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    /** The report draws the template (rest, contractions, rest) on a y axis with height that holds it. */
    @Test
    public void oneMinuteAssessmentReportHoldsItsTemplate() throws Exception {
        signIn("13900000614");
        EasyHttp.post(null).api(new BindElectrodeApi("E20001", "13900000614")).execute(new ResponseClass<Object>() {
        });
        connect();
        Activity entry = entryPage("11111", R.id.sb_1_min);
        entry.findViewById(R.id.sb_1_min).performClick();
        Activity drill = next(entry);
        drill.findViewById(R.id.btn_start).performClick();
        // the assessment's 80 s run on the wall clock
        for (int i = 0; i < 600 && !texts(dialog()).contains(drill.getString(R.string.evaluate_end)); i++) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Thread.sleep(200);
        }
        assertTrue(tap(dialog(), drill.getString(R.string.look)));
        Activity report = next(drill);
        LineChart chart = report.findViewById(R.id.line_chart);
        await(() -> chart.getData() != null && chart.getData().getDataSetByIndex(0).getEntryCount() > 0);
        ILineDataSet template = chart.getData().getDataSetByIndex(0);
        float low = Float.MAX_VALUE;
        float high = -Float.MAX_VALUE;
        for (int i = 0; i < template.getEntryCount(); i++) {
            low = Math.min(low, template.getEntryForIndex(i).getY());
            high = Math.max(high, template.getEntryForIndex(i).getY());
        }
        assertTrue(high > low);
        assertTrue(chart.getAxisLeft().getAxisMinimum() <= low && high < chart.getAxisLeft().getAxisMaximum());
    }
}
