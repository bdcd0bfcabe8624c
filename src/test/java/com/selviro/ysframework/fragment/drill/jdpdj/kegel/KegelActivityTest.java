/*
 * Walks the kegel flow through its screens, building each from the intent its predecessor started.
 * A template is made on the add screen, chosen with a drill time on the settings screen, and
 * handed back as an activity result. The drill is then run by advancing the main looper and looked
 * up in the records list, which the calendar empties again.
 */
package com.selviro.ysframework.fragment.drill.jdpdj.kegel;

import static com.selviro.ysframework.activity.base.OlderDrillSession.await;
import static com.selviro.ysframework.activity.base.OlderDrillSession.awaitDialog;
import static com.selviro.ysframework.activity.base.OlderDrillSession.pick;
import static com.selviro.ysframework.activity.base.OlderDrillSession.tapDialog;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.base.OlderDrillSession;
import com.selviro.ysframework.activity.base.ShadowRealTabHost;
import com.selviro.ysframework.fragment.drill.activity.PdjxlActivity;
import com.selviro.ysframework.fragment.drill.jdpdj.record.KegelRecordActivity;
import com.selviro.ysframework.view.datepicker.MamaDatePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowRealTabHost.class, ShadowRealTabHost.Spec.class})
public class KegelActivityTest {

    /**
     * A member adds a fast kegel template on the template screen (kept in the local database),
     * picks it with a five-minute drill time in the settings, runs the drill on the stand-in device
     * to its end, and finds the run in the kegel records under the template's name.
     */
    @Test
    public void addedTemplateRunsToItsEndAndIsFoundInTheRecords() {
        OlderDrillSession.signIn("13900000071");
        OlderDrillSession.connect('H');
        PdjxlActivity pdjxl = Robolectric.buildActivity(PdjxlActivity.class).setup().get();
        // Tab 3 with rl_stage_tm leads to KegelActivity; the jdcf test uses tab 4 with the same
        // id.
        OlderDrillSession.openTab(pdjxl, 3, R.id.rl_stage_tm);
        KegelActivity kegel = Robolectric.buildActivity(KegelActivity.class, shadowOf(pdjxl).getNextStartedActivity()).setup().get();

        kegel.findViewById(R.id.btn_setting).performClick();
        // The request intent is kept for the receiveResult call that hands the settings back.
        Intent toSetting = shadowOf(kegel).getNextStartedActivityForResult().intent;
        AddJdKegelSettingActivity setting = Robolectric.buildActivity(AddJdKegelSettingActivity.class, toSetting).setup().get();
        setting.findViewById(R.id.rl_add_template).performClick();
        AddKegelActivity add = Robolectric.buildActivity(AddKegelActivity.class, shadowOf(setting).getNextStartedActivity()).setup().get();
        add.findViewById(R.id.btn_new_template).performClick();
        ((EditText) add.findViewById(R.id.et_template_name)).setText("我的快速");
        add.findViewById(R.id.tv_fast_muscle_value).performClick();
        // Each value opens a picker whose confirm takes its first value; the two fast-muscle
        // fields are all this test fills.
        tapDialog(R.id.tv_confirm);
        add.findViewById(R.id.tv_fast_muscle_rest_time).performClick();
        tapDialog(R.id.tv_confirm);
        add.findViewById(R.id.btn_config).performClick();
        RecyclerView templates = add.findViewById(R.id.rlv_list);
        // Polls until the saved template is the list's one row, then closes the add screen.
        await(() -> templates.getAdapter().getItemCount() == 1);
        add.finish();

        setting.findViewById(R.id.rl_template).performClick();
        pick(5);
        // The shown name confirms that index 5 of the template picker is the template just added.
        assertEquals("我的快速", ((TextView) setting.findViewById(R.id.tv_template)).getText().toString());
        setting.findViewById(R.id.rl_pnxl_time).performClick();
        pick(0);
        setting.findViewById(R.id.tv_confirm).performClick();
        shadowOf(kegel).receiveResult(toSetting, Activity.RESULT_OK, shadowOf(setting).getResultIntent());

        kegel.findViewById(R.id.btn_drill).performClick();
        // Five minutes is the drill time picked at index 0. The extra two seconds let the timers
        // that end the run fire before the finish dialog is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5).plusSeconds(2));
        awaitDialog(kegel.getString(R.string.already_finish_text));
        // Cancelling the finish dialog is what starts the records screen.
        tapDialog(R.id.tv_cancel);
        KegelRecordActivity records = Robolectric.buildActivity(KegelRecordActivity.class,
                shadowOf(kegel).getNextStartedActivity()).setup().get();
        RecyclerView list = records.findViewById(R.id.rv);
        await(() -> list.getAdapter().getItemCount() == 1);

        // the calendar turned to a year with no runs empties the list: the month's row goes
        Calendar now = Calendar.getInstance();
        ((MamaDatePicker) records.findViewById(R.id.date_picker)).setDate(now.get(Calendar.YEAR) - 1, now.get(Calendar.MONTH) + 1);
        // setDate got Calendar.MONTH + 1 because Calendar counts months from 0, so March (2) is
        // passed as 3. The reload is polled until the empty-state view shows.
        await(() -> records.findViewById(R.id.ll_no_record).getVisibility() == View.VISIBLE);
        // A child count of 0 means the rows were removed, not only hidden.
        assertEquals(0, list.getChildCount());
    }
}
