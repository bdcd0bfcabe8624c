package com.selviro.ysframework.ui.drill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.selviro.ysframework.ui.drill.DrillSession.*;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.LineChart;
import com.hjq.base.FragmentPagerAdapter;
import com.selviro.stub.server.BackendServer;
import com.selviro.ysframework.R;
import com.selviro.ysframework.ui.drill.activity.StressDrillActivity;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/**
 * The preset stress stages (the seed's two 3101 projects): a later stage waits for the one before it; a stage
 * started opens the stress drill on its project's plan, which runs to its end and records its round.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PresetStressDrillTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    @Test
    public void presetStressStagesRunInOrderAndAStageRunToItsEndRecordsItsRound() throws Exception {
        signIn("13900000610");
        bindAndConnect("E30001", "13900000610");
        Activity entry = entryPage("11111", R.id.sb_preset_drill_mode);
        entry.findViewById(R.id.sb_preset_drill_mode).performClick();
        Activity preset = next(entry);
        ViewPager pager = preset.findViewById(R.id.view_pager);
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        assertEquals(2, pager.getAdapter().getCount());
        assertTrue("the stages' dots show", preset.findViewById(R.id.indicator_view).getHeight() > 0);
        stage(pager, 1).findViewById(R.id.btn_start).performClick();
        await(() -> false);
        assertEquals(preset.getString(R.string.please_first_complete_up_stage), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(preset).peekNextStartedActivity());

        stage(pager, 0).findViewById(R.id.btn_start).performClick();
        Activity drill = next(preset);
        assertTrue(drill instanceof StressDrillActivity);
        assertEquals("压力生物反馈训练", drill.getTitle().toString());
        drill.findViewById(R.id.tv_air_inflate).performClick();
        run(drill, 17);
        drill.findViewById(R.id.btn_start).performClick();
        runToEnd(drill, (3 + 2 + 1 + 1) * 5); // the seed's first stage: 收紧 3 s, 放松 2 s, 收紧 1 s, 放松 1 s; 5 points a second
        await(() -> texts(dialog()).contains(drill.getString(R.string.drill_completed_end_tip)));
        assertTrue(tap(dialog(), drill.getString(R.string.look)));
        RecyclerView records = next(drill).findViewById(R.id.recycler_view);
        await(() -> records.getAdapter().getItemCount() > 0);
        layOut(records);
        assertTrue(texts(records), texts(records).contains("次数：1|"));
    }

    private static View stage(ViewPager pager, int index) {
        return ((FragmentPagerAdapter<?>) pager.getAdapter()).getItem(index).getView();
    }

    /**
     * Runs the drill until its chart has drawn all the plan's points but the last, then lets the plan's time pass
     * on the wall clock the drill ends by: the last point then comes with the drill's end, as on a phone.
     */
    private static void runToEnd(Activity drill, int points) throws Exception {
        ViewGroup layout = drill.findViewById(R.id.layout_line_chart);
        long start = 0;
        for (int i = 0; i < 1000 && measured(layout) < points - 1; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            start = start == 0 && measured(layout) > 0 ? System.currentTimeMillis() : start;
        }
        Thread.sleep(Math.max(0, start + points * 200L + 100 - System.currentTimeMillis()));
    }

    /** The points of the measured line (the chart's second) on the drill's current chart. */
    private static int measured(ViewGroup layout) {
        LineChart chart = (LineChart) layout.getChildAt(layout.getChildCount() - 1);
        return chart.getData().getDataSetByIndex(1).getEntryCount();
    }
}
