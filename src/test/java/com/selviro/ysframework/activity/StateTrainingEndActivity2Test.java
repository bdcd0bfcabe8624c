/*
 * Checks free training after all six stages. It first saves 48 daily exercises to the stub
 * backend, one per day ending yesterday. Then it walks from the pelvic-floor screen's third tab to
 * the second stages screen, whose third page starts the ready screen. It clocks the ready screen
 * into the operate screen and the operate screen into the end screen. The end screen must show
 * 100.0% and its record button must start StageRecordActivity.
 */
package com.selviro.ysframework.activity;

import static com.selviro.ysframework.activity.base.OlderDrillSession.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.selviro.mmkzx.activity.StateTrainingOperateActivity2;
import com.selviro.mmkzx.activity.StateTrainingReadyActivity2;
import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.base.OlderDrillSession;
import com.selviro.ysframework.activity.base.ShadowRealTabHost;
import com.selviro.ysframework.fragment.drill.activity.PdjxlActivity;
import com.selviro.ysframework.sdk.DataMessageDTO;
import com.selviro.ysframework.sdk.RequestListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.time.LocalDate;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowRealTabHost.class, ShadowRealTabHost.Spec.class})
public class StateTrainingEndActivity2Test {

    /**
     * A member who has trained all six stages (48 days) opens free training, runs a stage's
     * training through its three parts, sees it all done and opens the training records.
     */
    @Test
    public void freeTrainingAfterTheStagesEndsAllDone() {
        OlderDrillSession.signIn("13900000081");
        OlderDrillSession.connect('4');
        PdjxlActivity pdjxl = Robolectric.buildActivity(PdjxlActivity.class).setup().get();
        AtomicInteger saved = new AtomicInteger();
        // The first save falls 48 days back; the loop steps one day per save, so i = 48 lands on
        // now minus 1, yesterday.
        LocalDate day = LocalDate.now().minusDays(48);
        for (int i = 1; i <= 48; i++, day = day.plusDays(1)) {
            // The stage is (i + 6) / 7 capped at 6: days 1–7 give 1 and days 8–14 give 2. Day 36
            // gives 42 / 7 = 6, and days 43–48 would give 7 but are capped, so stage 6 holds 13
            // days.
            pdjxl.getHttp().saveModeExercise("INITIATIVE", Math.min(6, (i + 6) / 7), 1, day + " 08:00:00", day + " 08:20:00",
                    900, 80, new RequestListener<DataMessageDTO>(false) {
                        @Override
                        public void onSuccess(DataMessageDTO data) {
                            saved.incrementAndGet();
                        }
                    });
            // expected is an effectively-final copy for the lambda. Waiting for each answer before
            // the next save keeps the saves in day order.
            int expected = i;
            await(() -> saved.get() == expected);
        }

        OlderDrillSession.openTab(pdjxl, 2, R.id.rl_free_tm);
        AtomicReference<Intent> next = new AtomicReference<>();
        // updateAndGet keeps an intent once found, because each getNextStartedActivity call
        // removes the intent it returns.
        await(() -> next.updateAndGet(started -> started != null ? started : shadowOf(pdjxl).getNextStartedActivity()) != null);
        Activity stages = Robolectric.buildActivity(ApparatusStateTreatmentActivity2.class, next.get()).setup().get();
        OlderDrillSession.openTab(stages.findViewById(R.id.view_pager), 2, R.id.ll_btn_start);
        StateTrainingReadyActivity2 ready = Robolectric.buildActivity(StateTrainingReadyActivity2.class,
                shadowOf(stages).getNextStartedActivity()).setup().get();
        // Within 7 simulated seconds the ready screen must have started the operate screen, whose
        // intent the next line reads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        StateTrainingOperateActivity2 operate = Robolectric.buildActivity(StateTrainingOperateActivity2.class,
                shadowOf(ready).getNextStartedActivity()).setup().get();
        // Seventeen simulated minutes must carry the operate screen through all three parts to
        // starting the end screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(17));

        StateTrainingEndActivity2 end = Robolectric.buildActivity(StateTrainingEndActivity2.class,
                shadowOf(operate).getNextStartedActivity()).setup().get();
        assertEquals("100.0%", ((TextView) end.findViewById(R.id.all_state)).getText().toString());
        end.findViewById(R.id.tv_myrecord).performClick();
        // Only the started intent's class is checked; the record screen itself is not built.
        assertEquals(StageRecordActivity.class.getName(), shadowOf(end).getNextStartedActivity().getComponent().getClassName());
    }
}
