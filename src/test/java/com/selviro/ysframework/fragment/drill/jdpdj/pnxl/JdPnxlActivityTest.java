/*
 * Drives the pnxl drill screen from start to finish under Robolectric. A signed-in, connected
 * session builds the pdjxl tab host, and the tab at index 5 starts JdPnxlActivity. Its settings
 * button starts AddJdPnxlActivity for a result, and that result is handed back by hand with
 * receiveResult because separately built controllers do not pass results to each other. The test
 * then starts and stops a drill, runs a full drill by advancing the paused main looper's clock,
 * and checks the records screen the drill opens.
 */
package com.selviro.ysframework.fragment.drill.jdpdj.pnxl;

import static com.selviro.ysframework.activity.base.OlderDrillSession.await;
import static com.selviro.ysframework.activity.base.OlderDrillSession.awaitDialog;
import static com.selviro.ysframework.activity.base.OlderDrillSession.pick;
import static com.selviro.ysframework.activity.base.OlderDrillSession.tapDialog;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.base.OlderDrillSession;
import com.selviro.ysframework.activity.base.ShadowRealTabHost;
import com.selviro.ysframework.fragment.drill.activity.PdjxlActivity;
import com.selviro.ysframework.fragment.drill.jdpdj.record.KegelRecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowRealTabHost.class, ShadowRealTabHost.Spec.class})
public class JdPnxlActivityTest {

    /**
     * A member picks the senior template and a five-minute drill time in the settings, runs the
     * drill on the stand-in device to its end and finds the run in the pnxl records.
     */
    @Test
    public void pickedTemplateRunsToItsEndAndIsFoundInTheRecords() {
        OlderDrillSession.signIn("13900000074");
        OlderDrillSession.connect('H');
        PdjxlActivity pdjxl = Robolectric.buildActivity(PdjxlActivity.class).setup().get();
        OlderDrillSession.openTab(pdjxl, 5, R.id.rl_stage_tm);
        // The started intent is read from pdjxl's shadow and used to build the next screen.
        // getNextStartedActivity also removes it from the queue, so it can be read only once.
        JdPnxlActivity pnxl = Robolectric.buildActivity(JdPnxlActivity.class, shadowOf(pdjxl).getNextStartedActivity()).setup().get();

        pnxl.findViewById(R.id.btn_setting).performClick();
        Intent toSetting = shadowOf(pnxl).getNextStartedActivityForResult().intent;
        AddJdPnxlActivity setting = Robolectric.buildActivity(AddJdPnxlActivity.class, toSetting).setup().get();
        setting.findViewById(R.id.rl_template_type).performClick();
        // The label asserted below expects the senior template and template one after these picks.
        pick(1);
        setting.findViewById(R.id.rl_pnxl_time).performClick();
        // The test treats this pick as the five-minute time, and the six-minute idle further down
        // relies on the drill being shorter than that.
        pick(0);
        setting.findViewById(R.id.tv_confirm).performClick();
        // Without this step the settings result never reaches pnxl, and the template label would
        // stay unchanged.
        shadowOf(pnxl).receiveResult(toSetting, Activity.RESULT_OK, shadowOf(setting).getResultIntent());
        assertEquals(pnxl.getString(R.string.senior_template_text) + "-" + pnxl.getString(R.string.template_one_text),
                ((TextView) pnxl.findViewById(R.id.tv_template_and_type)).getText().toString());

        // a second tap right after the start stops that drill (after the end dialog) instead of starting it again
        pnxl.findViewById(R.id.btn_drill).performClick();
        pnxl.findViewById(R.id.btn_drill).performClick();
        awaitDialog("结束训练");
        tapDialog(R.id.tv_confirm);
        assertEquals(pnxl.getString(R.string.start_text), ((TextView) pnxl.findViewById(R.id.btn_drill)).getText().toString());

        pnxl.findViewById(R.id.btn_drill).performClick();
        // Moves the main looper's clock forward six minutes so the five-minute drill ends without
        // real waiting. A shorter idle would leave the drill running and no finish dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6));
        awaitDialog(pnxl.getString(R.string.already_finish_text));
        // Cancel on the finish dialog is what starts the records screen built next.
        tapDialog(R.id.tv_cancel);
        KegelRecordActivity records = Robolectric.buildActivity(KegelRecordActivity.class,
                shadowOf(pnxl).getNextStartedActivity()).setup().get();
        // The records screen is chosen by its "type" extra, so "PNXL" shows that pnxl asked for
        // its own records.
        assertEquals("PNXL", records.getIntent().getStringExtra("type"));
        RecyclerView list = records.findViewById(R.id.rv);
        // Polls until the list holds exactly one record.
        await(() -> list.getAdapter().getItemCount() == 1);
    }
}
