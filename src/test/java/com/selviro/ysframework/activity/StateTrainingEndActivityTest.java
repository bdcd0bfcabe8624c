/*
 * Runs the first stage of the staged training from the pelvic-floor screen's third tab through the
 * first stages screen and its first page. The ready screen gets 7 simulated seconds and the
 * operate screen 16 minutes. The end screen must show 100.0%. The test then asks the stub backend
 * for the mode info until it reports stage 1 and checks one day counted in that stage.
 */
package com.selviro.ysframework.activity;

import static com.selviro.ysframework.activity.base.OlderDrillSession.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.selviro.mmkzx.activity.StateTrainingOperateActivity;
import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.base.OlderDrillSession;
import com.selviro.ysframework.activity.base.ShadowRealTabHost;
import com.selviro.ysframework.fragment.drill.activity.PdjxlActivity;
import com.selviro.ysframework.sdk.GetModeInfoDTO;
import com.selviro.ysframework.sdk.RequestListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowRealTabHost.class, ShadowRealTabHost.Spec.class})
public class StateTrainingEndActivityTest {

    /**
     * The first stage of the staged ball training is run through its three parts; the end screen
     * shows it all done and saves the day as stage one, day one.
     */
    @Test
    public void firstStageEndsAllDoneAndSavesTheDay() {
        OlderDrillSession.signIn("13900000080");
        OlderDrillSession.connect('4');
        PdjxlActivity pdjxl = Robolectric.buildActivity(PdjxlActivity.class).setup().get();
        OlderDrillSession.openTab(pdjxl, 2, R.id.rl_stage_tm);
        // openTab has already idled two simulated seconds after the tap, so the stages intent is
        // read directly here.
        Activity stages = Robolectric.buildActivity(ApparatusStateTreatmentActivity.class, shadowOf(pdjxl).getNextStartedActivity()).setup().get();
        OlderDrillSession.openTab(stages.findViewById(R.id.view_pager), 0, R.id.ll_btn_start);
        AtomicReference<Intent> next = new AtomicReference<>();
        // The intent is kept once found, since getNextStartedActivity removes what it returns.
        await(() -> next.updateAndGet(started -> started != null ? started : shadowOf(stages).getNextStartedActivity()) != null);
        StateTrainingReadyActivity ready = Robolectric.buildActivity(StateTrainingReadyActivity.class, next.get()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        StateTrainingOperateActivity operate = Robolectric.buildActivity(StateTrainingOperateActivity.class,
                shadowOf(ready).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(16));

        StateTrainingEndActivity end = Robolectric.buildActivity(StateTrainingEndActivity.class,
                shadowOf(operate).getNextStartedActivity()).setup().get();
        assertEquals("100.0%", ((TextView) end.findViewById(R.id.all_state)).getText().toString());
        AtomicReference<GetModeInfoDTO> progress = new AtomicReference<>();
        // Each round with no answer yet, or with an answer still at seq 0, sends a new request.
        // Answers arrive on OkHttp's threads and overwrite progress, and the wait ends only when
        // one shows seq 1.
        await(() -> {
            if (progress.get() == null || progress.get().getSeq() == 0) {
                end.getHttp().getModeInfo("INITIATIVE", new RequestListener<GetModeInfoDTO>(false) {
                    @Override
                    public void onSuccess(GetModeInfoDTO data) {
                        progress.set(data);
                    }
                });
            }
            return progress.get() != null && progress.get().getSeq() == 1;
        });
        // The cast unboxes the Integer so assertEquals takes its long overload instead of the
        // Object one.
        assertEquals(1, (int) progress.get().getSeqDays());
    }
}
