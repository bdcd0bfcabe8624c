package com.selviro.ysframework.ui.drill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.selviro.ysframework.ui.drill.DrillSession.*;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyHttp;
import com.hjq.http.model.ResponseClass;
import com.selviro.stub.server.BackendServer;
import com.selviro.ysframework.R;
import com.selviro.ysframework.bean.RecordPlaybackParam;
import com.selviro.ysframework.http.api.LoadDrillChartDataApi;
import com.selviro.ysframework.http.model.HttpData;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The EMG drill stopped and started again on the same screen: each record holds its own plan's template lines and its own curve.
 */
@RunWith(RobolectricTestRunner.class)
public class EMGDrillRestartTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    @Test
    public void emgDrillStartedAgainSavesOnlyItsOwnPlanAndCurve() throws Exception {
        signIn("13900000643");
        bindAndConnect("E20001", "13900000643");
        Activity entry = entryPage("11111", R.id.sb_template_fast);
        entry.findViewById(R.id.sb_template_fast).performClick();
        Activity drill = next(entry);
        pickNewTemplate(drill, R.id.tv_drill_level, "快重开");
        drill.findViewById(R.id.btn_start).performClick();
        run(drill, 30);
        // 停止, confirmed; the end dialog's 确定 leaves the screen open for a second, shorter run
        drill.findViewById(R.id.btn_start).performClick();
        dialog().findViewById(R.id.tv_ui_confirm).performClick();
        await(() -> texts(dialog()).contains(drill.getString(R.string.drill_no_completed_end_tip)));
        dialog().findViewById(R.id.tv_ui_confirm).performClick();
        drill.findViewById(R.id.btn_start).performClick();
        run(drill, 3);
        RecyclerView groups = stopAndLookUpRecords(drill);
        await(() -> {
            layOut(groups);
            return texts(groups).contains(drill.getString(R.string.record_count_d, 2));
        });
        RecyclerView records = groups.getChildAt(0).findViewById(R.id.recycler_view);
        layOut(records);
        LoadDrillChartDataApi.DataParam[] lines = new LoadDrillChartDataApi.DataParam[2];
        for (int i = 0; i < 2; i++) {
            records.getChildAt(i).findViewById(R.id.btn_playback).performClick();
            RecordPlaybackParam record = (RecordPlaybackParam) shadowOf((Activity) groups.getContext()).getNextStartedActivity().getSerializableExtra("data");
            lines[i] = EasyHttp.post(null).api(new LoadDrillChartDataApi(record.recordCode))
                    .execute(new ResponseClass<HttpData<LoadDrillChartDataApi.Bean>>() {
                    }).getData().getDataParam();
            // both charts' template lines hold the plan once, 5 points a second
            assertEquals(5 * record.planTime, lines[i].templateline1.size());
            assertEquals(5 * record.planTime, lines[i].templateline2.size());
        }
        // the second, shorter run's curve holds none of the first run's points
        assertTrue(lines[0].line1.size() + " " + lines[1].line1.size(), lines[1].line1.size() < lines[0].line1.size());
    }
}
