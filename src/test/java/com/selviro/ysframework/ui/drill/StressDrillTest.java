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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The stress (pressure) drill from the pelvic-floor entry: a template made and picked, inflated, run, stopped, its record found under its date;
 * a stage (低阶) template keeps the values typed in its editor, and they set the drill's rounds and its record's count.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StressDrillTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    @Test
    public void stressDrillInflatedWithATemplateStopsAndSavesItsRecord() throws Exception {
        signIn("13900000605");
        bindAndConnect("E30001", "13900000605");
        Activity entry = entryPage("11111", R.id.sb_fast_mode);
        entry.findViewById(R.id.sb_fast_mode).performClick();
        Activity drill = next(entry);
        pickNewTemplate(drill, R.id.btn_set_drill_command, "下拉十");
        drill.findViewById(R.id.tv_air_inflate).performClick();
        run(drill, 17);
        drill.findViewById(R.id.btn_start).performClick();
        run(drill, 15);
        RecyclerView records = stopAndLookUpRecords(drill);
        assertEquals(1, records.getAdapter().getItemCount());
        layOut(records);
        assertTrue(texts(records).contains(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date())));
        assertTrue(texts(records).matches(".*次数：\\d+\\|.*"));
        // a stage (低阶) template keeps the values typed in its editor, and they drive its drill
        entry.findViewById(R.id.sb_pnxl_low_mode).performClick();
        Activity stage = next(entry);
        String rows = pickNewTemplate(stage, R.id.btn_set_drill_command, "低阶十", "4", "5", "30", "6", "3", "20");
        assertTrue(rows, rows.contains("快肌：收缩 4 秒，放松 5 秒，幅值 30\n慢肌：收缩 6 秒，放松 3 秒，幅值 20"));
        // 60 s of 18 s rounds: three done when the drill ends on time
        for (int i = 0; i < 6; i++) {
            stage.findViewById(R.id.time_view).findViewById(R.id.iv_time_sub).performClick();
        }
        stage.findViewById(R.id.tv_air_inflate).performClick();
        run(stage, 17);
        stage.findViewById(R.id.btn_start).performClick();
        for (int i = 0; i < 40 && !texts(dialog()).contains(stage.getString(R.string.drill_completed_end_tip)); i++) {
            run(stage, 2);
        }
        assertTrue(tap(dialog(), stage.getString(R.string.look)));
        RecyclerView stageRecords = next(stage).findViewById(R.id.recycler_view);
        await(() -> stageRecords.getAdapter().getItemCount() > 0);
        layOut(stageRecords);
        assertTrue(texts(stageRecords), texts(stageRecords).contains("|次数：3|时长：1分钟|"));
    }
}
