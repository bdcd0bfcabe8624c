/*
 * Drives the jdcf stimulation screens by building each activity from the intent its predecessor
 * started, and reads outcomes from lists, dialogs and toasts. The main test chains template
 * creation, selection, a result handed back to the drill screen, a strength raise and a run
 * advanced by the looper clock. The other tests check the template form's refusal and selection,
 * and the template frame's last byte. configNew is the shared step that fills and submits a new
 * template.
 */
package com.selviro.ysframework.fragment.drill.jdpdj.jdcf;

import static com.selviro.ysframework.activity.base.OlderDrillSession.await;
import static com.selviro.ysframework.activity.base.OlderDrillSession.awaitDialog;
import static com.selviro.ysframework.activity.base.OlderDrillSession.pick;
import static com.selviro.ysframework.activity.base.OlderDrillSession.tapDialog;
import static com.selviro.ysframework.activity.base.OlderDrillSession.tapItem;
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
import com.selviro.ysframework.ble.Command;
import com.selviro.ysframework.fragment.drill.activity.PdjxlActivity;
import com.selviro.ysframework.fragment.drill.jdpdj.record.KegelRecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowRealTabHost.class, ShadowRealTabHost.Spec.class})
public class JdcfActivityTest {

    /**
     * A member adds a stimulation template (kept in the local database), picks it with a
     * five-minute drill time, raises the device's strength, runs the drill to its end and finds
     * the run in the jdcf records, kept as the five minutes it ran.
     */
    @Test
    public void addedTemplateRunsToItsEndAndIsFoundInTheRecords() {
        OlderDrillSession.signIn("13900000072");
        OlderDrillSession.connect('H');
        PdjxlActivity pdjxl = Robolectric.buildActivity(PdjxlActivity.class).setup().get();
        // The kegel test opens the same view id from tab 3, so the index 4 is what leads here to
        // JdcfActivity.
        OlderDrillSession.openTab(pdjxl, 4, R.id.rl_stage_tm);
        JdcfActivity jdcf = Robolectric.buildActivity(JdcfActivity.class, shadowOf(pdjxl).getNextStartedActivity()).setup().get();

        jdcf.findViewById(R.id.btn_setting).performClick();
        // The started-for-result intent is kept so the setting's result can be delivered back
        // against it further on.
        Intent toSetting = shadowOf(jdcf).getNextStartedActivityForResult().intent;
        AddJdcfSettingActivity setting = Robolectric.buildActivity(AddJdcfSettingActivity.class, toSetting).setup().get();
        setting.findViewById(R.id.rl_add_template).performClick();
        AddJdcfActivity add = Robolectric.buildActivity(AddJdcfActivity.class, shadowOf(setting).getNextStartedActivity()).setup().get();
        configNew(add, "我的刺激", add.tv_repetition_rate, add.tv_jd_pulse_width, add.tv_jd_run_time,
                add.tv_jd_rest_time, add.tv_speed_time);
        RecyclerView templates = add.findViewById(R.id.rlv_list);
        // Polls until the new template shows as the list's one row before leaving the add screen.
        await(() -> templates.getAdapter().getItemCount() == 1);
        add.finish();

        setting.findViewById(R.id.rl_template_type).performClick();
        pick(6);
        setting.findViewById(R.id.rl_drill_time).performClick();
        pick(0);
        setting.findViewById(R.id.tv_confirm).performClick();
        // receiveResult delivers RESULT_OK and the setting's result intent to the drill screen's
        // onActivityResult, as the system would once the setting screen finishes.
        shadowOf(jdcf).receiveResult(toSetting, Activity.RESULT_OK, shadowOf(setting).getResultIntent());

        jdcf.findViewById(R.id.iv_add).performClick();
        TextView strength = jdcf.findViewById(R.id.tv_strength_value);
        // One press of the plus button is expected to show strength 1; the test polls for it
        // rather than reading once.
        await(() -> strength.getText().toString().equals("1"));
        jdcf.findViewById(R.id.btn_drill).performClick();
        // Moving the main looper's clock six minutes runs every timer due in that span. That is
        // one minute past the five-minute drill, so the finish dialog is up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6));
        awaitDialog(jdcf.getString(R.string.already_finish_text));
        tapDialog(R.id.tv_cancel);
        KegelRecordActivity records = Robolectric.buildActivity(KegelRecordActivity.class,
                shadowOf(jdcf).getNextStartedActivity()).setup().get();
        assertEquals("JDCFXL", records.getIntent().getStringExtra("type"));
        RecyclerView list = records.findViewById(R.id.rv);
        await(() -> list.getAdapter().getItemCount() == 1);
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
        // Creating and binding a row by hand reads the first record's duration without depending
        // on the list having laid out its children.
        list.getAdapter().bindViewHolder(row, 0);
        assertEquals("5" + jdcf.getString(R.string.minute_text),
                ((TextView) row.itemView.findViewById(R.id.tv_duration)).getText().toString());
    }

    /** A new template left without its rest time is refused with the form's prompt, as with any other empty field. */
    @Test
    public void templateWithoutRestTimeIsRefused() {
        OlderDrillSession.signIn("13900000172");
        AddJdcfActivity add = Robolectric.buildActivity(AddJdcfActivity.class).setup().get();
        // tv_jd_rest_time is the one picker skipped of the five the main test fills.
        configNew(add, "无休息", add.tv_repetition_rate, add.tv_jd_pulse_width, add.tv_jd_run_time, add.tv_speed_time);
        assertEquals(add.getString(R.string.pse_improve_information_text), ShadowToast.getTextOfLatestToast());
    }

    /** With two templates selected, deselecting the second leaves the first one shown for editing. */
    @Test
    public void deselectingOneOfTwoTemplatesShowsTheOneStillSelected() {
        OlderDrillSession.signIn("13900000272");
        AddJdcfActivity add = Robolectric.buildActivity(AddJdcfActivity.class).setup().get();
        RecyclerView templates = add.findViewById(R.id.rlv_list);
        for (int count = 1; count <= 2; count++) {
            configNew(add, "模板" + count, add.tv_repetition_rate, add.tv_jd_pulse_width, add.tv_jd_run_time,
                    add.tv_jd_rest_time, add.tv_speed_time);
            // count changes on each pass, so the lambda captures this effectively final copy.
            // After the first pass it waits for 1 row, after the second for 2.
            int saved = count;
            await(() -> templates.getAdapter().getItemCount() == saved);
        }
        String first = ((JdJdcfTemplateAdapter) templates.getAdapter()).getList().get(0).getName();
        tapItem(templates, 0, R.id.ll_item);
        tapItem(templates, 1, R.id.ll_item);
        // Tapping row 1 a second time deselects it, leaving only row 0 selected.
        tapItem(templates, 1, R.id.ll_item);
        assertEquals(first, add.et_template_name.getText().toString());
    }

    /**
     * Starts a new template with this name, takes each given picker's first value and presses
     * config (the form's own views: the list's rows carry the same ids).
     */
    private static void configNew(AddJdcfActivity add, String name, TextView... fields) {
        // Each field opens a picker dialog that tapDialog confirms. Config then submits the form,
        // which either saves it or shows a toast.
        add.btn_new_template.performClick();
        add.et_template_name.setText(name);
        for (TextView field : fields) {
            field.performClick();
            tapDialog(R.id.tv_confirm);
        }
        add.btn_config.performClick();
    }

    /** The template frame, like every frame the device reads, ends with its 0x03 end byte. */
    @Test
    public void templateFrameEndsWithTheEndByte() {
        byte[] frame = Command.PDJXL.JDXL.JDCF.setDrillTemplate(7, 45, 120, 5, 21, 3);
        // The byte is widened for assertEquals(long, long); 0x03 is positive, so the widened value
        // compares equal.
        assertEquals(0x03, frame[frame.length - 1]);
    }
}
