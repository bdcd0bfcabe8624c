package com.selviro.ysframework.ui.drill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.selviro.ysframework.ui.drill.DrillSession.*;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.selviro.stub.server.BackendServer;
import com.selviro.ysframework.R;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

/**
 * The EMG drill from the pelvic-floor entry: a template made (its row reads its phase) and picked, run, stopped, its record found
 * with the values it saved; a high-stage template's row states both phases its editor shows.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class EMGDrillTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    @Test
    public void emgDrillWithATemplateMadeForItStopsAndSavesItsRecord() throws Exception {
        signIn("13900000604");
        bindAndConnect("E20001", "13900000604");
        Activity entry = entryPage("11111", R.id.sb_template_fast);
        entry.findViewById(R.id.sb_template_fast).performClick();
        Activity drill = next(entry);
        // the template, saved as the editor opens, reads its fast phase's defaults, no stimulation values
        String rows = pickNewTemplate(drill, R.id.tv_drill_level, "快十");
        assertTrue(rows, rows.contains("快肌：收缩 2 秒，放松 3 秒，幅值 90") && !rows.contains("频率"));
        drill.findViewById(R.id.btn_start).performClick();
        run(drill, 15);
        RecyclerView groups = stopAndLookUpRecords(drill);
        assertEquals(1, groups.getAdapter().getItemCount());
        // its row and its playback show the muscle maxima and the device the drill saved
        layOut(groups);
        RecyclerView records = groups.getChildAt(0).findViewById(R.id.recycler_view);
        layOut(records);
        assertTrue(texts(records).contains("|44|16|4|"));
        records.getChildAt(0).findViewById(R.id.btn_playback).performClick();
        Activity playback = next((Activity) groups.getContext());
        assertTrue(texts(playback.getWindow().getDecorView()).contains("盆底肌最大值：44"));
        // a high-stage template keeps both phases its editor shows
        entry.findViewById(R.id.sb_template_height_stage).performClick();
        assertEquals("高阶十|快肌：收缩 2 秒，放松 3 秒，幅值 90\n慢肌：收缩 2 秒，放松 3 秒，幅值 90|",
                pickNewTemplate(next(entry), R.id.tv_drill_level, "高阶十"));
    }
}
