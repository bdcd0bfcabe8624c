/*
 * Drives the staged pelvic-floor training end to end under Robolectric. It signs in, connects a
 * model '4' device, follows the intents from the pelvic-floor screen's first tab to the stages
 * screen and then into the training. It then advances the main looper one simulated second at a
 * time until a new dialog appears. Along the way it notes what the tips and the pressure readout
 * showed, then confirms that dialog. Last, it waits for the saved "fourStage" date and reopens the
 * stages screen from the same intent to read its count of finished days.
 */
package com.selviro.ysframework.activity;

import static com.selviro.ysframework.activity.base.OlderDrillSession.await;
import static com.selviro.ysframework.activity.base.OlderDrillSession.tapDialog;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.selviro.mmkzx.MmkzxSession;
import com.selviro.mmkzx.fragment.fourstage.FirstStateFragment;
import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.base.OlderDrillSession;
import com.selviro.ysframework.activity.base.ShadowRealTabHost;
import com.selviro.ysframework.activity.drill.record.SharedUtil;
import com.selviro.ysframework.fragment.drill.activity.PdjxlActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowRealTabHost.class, ShadowRealTabHost.Spec.class})
public class StateTrainingActivityTest {

    /**
     * From the pelvic-floor training's state tab (the device connected through com.selviro.blue),
     * the first stage's start opens this app's training, which is inflated, started, shows the
     * probe's pressure, runs through its shrink/relax stage and its quick-shrink/rest stage to the
     * end, and the day is saved: the stages, reopened, show one day done.
     */
    @Test
    public void firstStageRunsThroughBothStagesAndSavesTheDay() {
        OlderDrillSession.signIn("13900000073");
        OlderDrillSession.connect('4');
        PdjxlActivity pdjxl = Robolectric.buildActivity(PdjxlActivity.class).setup().get();
        OlderDrillSession.openTab(pdjxl, 0, R.id.rl_stage_tm);
        // Robolectric only records started activities, so each screen is built from the intent its
        // predecessor queued; this intent is kept to rebuild the stages screen at the end.
        Intent toStages = shadowOf(pdjxl).getNextStartedActivity();
        StateTreatmentActivity stages = Robolectric.buildActivity(StateTreatmentActivity.class, toStages).setup().get();
        MmkzxSession.page(stages, FirstStateFragment.class).findViewById(R.id.ll_btn_start).performClick();
        // A one-element array lets the lambda keep the intent. getNextStartedActivity returns and
        // removes the next queued intent, so once one is found it must not be asked again.
        Intent[] next = new Intent[1];
        await(() -> next[0] != null || (next[0] = shadowOf(stages).getNextStartedActivity()) != null);
        StateTrainingActivity training = Robolectric.buildActivity(StateTrainingActivity.class, next[0]).setup().get();
        TextView tips = training.findViewById(R.id.tv_tips);

        training.findViewById(R.id.tv_air_contral).performClick();
        // idleFor runs every task the tap posted within 16 simulated seconds before start is
        // tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        training.findViewById(R.id.btn_start).performClick();
        TextView pressure = training.findViewById(R.id.tv_num);
        boolean stageOne = false;
        boolean stageTwo = false;
        boolean pressed = false;
        // The loop stops once the latest dialog differs from this one, that is, when the end
        // dialog shows. Otherwise it stops after 4 * 3600 = 14400 one-second steps, four simulated
        // hours.
        Dialog before = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 4 * 3600 && ShadowDialog.getLatestDialog() == before; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // The flags are sticky through |=, so a text seen for a single second still counts.
            stageOne |= tips.getText().toString().endsWith("s收缩");
            // stageTwo can only turn true after stageOne has, so the assertion below also proves
            // the stages' order.
            stageTwo |= stageOne && tips.getText().toString().endsWith("s休息");
            // pressed turns true the first second the readout shows anything other than "0".
            pressed |= !"0".equals(pressure.getText().toString());
        }
        assertTrue(stageOne && pressed);
        assertTrue(stageTwo);
        // Confirms the end dialog; tapDialog also idles the looper so the click's posted work
        // runs.
        tapDialog(R.id.tv_confirm);

        // The record date is written asynchronously, so it is polled for up to 300 rounds.
        await(() -> SharedUtil.readRecordDate(training, "fourStage", String.class) != null);

        StateTreatmentActivity reopened = Robolectric.buildActivity(StateTreatmentActivity.class, toStages).setup().get();
        TextView done = MmkzxSession.page(reopened, FirstStateFragment.class).findViewById(R.id.tv_finish_train_count);
        // The reopened screen fills its count asynchronously; the wait ends when it reads the
        // one-day text.
        await(() -> done.getText().toString().equals("已经完成1天"));
    }
}
