/*
 * Covers the muscle training screen's biofeedback and apparatus tabs under Robolectric. One test
 * lists saved stage trainings, and another opens the four stages and starts the first. A third
 * runs the apparatus first stage through its countdown and phases until its end screen saves it,
 * and the last opens free training once 48 stage-six days are on record. Records are created
 * through the same OkHttp calls the app uses, and each test waits for their callbacks before
 * building screens. Each started intent is read with getNextStartedActivity and used to build the
 * next screen.
 */
package com.selviro.mmkzx.activity;

import static com.selviro.mmkzx.MmkzxSession.await;
import static com.selviro.mmkzx.MmkzxSession.page;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.selviro.mmkzx.MmkzxSession;
import com.selviro.mmkzx.MyApp;
import com.selviro.mmkzx.R;
import com.selviro.mmkzx.fragment.HomeFragment;
import com.selviro.mmkzx.fragment.fourstage.FirstStateFragment;
import com.selviro.mmkzx.fragment.pdjxl.ApparatusFragment;
import com.selviro.mmkzx.fragment.pdjxl.BiontFeedbackFragment;
import com.selviro.mmkzx.fragment.sixStage2.ApparatusFirstStateFragment2;
import com.selviro.stub.device.TrainingDevice;
import com.selviro.ysframework.activity.ApparatusStateTreatmentActivity;
import com.selviro.ysframework.activity.ApparatusStateTreatmentActivity2;
import com.selviro.ysframework.activity.StageRecordActivity;
import com.selviro.ysframework.activity.StateTrainingReadyActivity;
import com.selviro.ysframework.activity.base.ShadowRealTabHost;
import com.selviro.ysframework.activity.StateTreatmentActivity;
import com.selviro.ysframework.http.OkHttp;
import com.selviro.ysframework.sdk.DataMessageDTO;
import com.selviro.ysframework.fragment.sixstage.ApparatusFirstStateFragment;
import com.selviro.ysframework.sdk.RequestListener;
import com.selviro.ysframework.shared.SharePreferenceUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.time.LocalDate;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The tab-host shadows apply to every test in this class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowRealTabHost.class, ShadowRealTabHost.Spec.class})
public class MuscleTrainingActivityTest {

    /**
     * The muscle training's biofeedback tab lists the member's stage trainings (the joined
     * ysframework StageRecordActivity): a saved first-stage run shows as the first stage.
     */
    @Test
    public void biofeedbackTabListsTheStageTrainings() {
        MmkzxSession.signInAndConnect("13900000203");
        AtomicBoolean saved = new AtomicBoolean();
        // A PDJ run saved as stage 1, day 1, with 600 seconds matching the ten minutes between its
        // begin and end times; this is the first-stage run the list should show.
        new OkHttp(RuntimeEnvironment.getApplication()).saveModeExercise("PDJ", 1, 1, "2026-12-3 09:30:00",
                "2026-12-3 09:40:00", 600, 80, new RequestListener<DataMessageDTO>(false) {
                    @Override
                    public void onSuccess(DataMessageDTO data) {
                        saved.set(true);
                    }
                });
        await(saved::get);
        MuscleTrainingActivity training = Robolectric.buildActivity(MuscleTrainingActivity.class).setup().get();
        // Lets pending main-looper work finish so the tab fragments have views before the search
        // below.
        shadowOf(Looper.getMainLooper()).idle();
        View page = null;
        // Keeps the last BiontFeedbackFragment's view; with none attached, page stays null and the
        // click below throws.
        for (Fragment fragment : training.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BiontFeedbackFragment) {
                page = fragment.getView();
            }
        }

        page.findViewById(R.id.rl_check_record).performClick();
        Intent next = shadowOf(training).getNextStartedActivity();
        // The record screen is told which stage-training type to list.
        assertEquals("PDJ", next.getStringExtra("type"));
        StageRecordActivity records = Robolectric.buildActivity(StageRecordActivity.class, next).setup().get();
        RecyclerView list = records.findViewById(R.id.rv);
        // The stages shown come from two answers that may arrive in either order; a second load
        // (as picking a day does) has both.
        await(() -> records.findViewById(R.id.ll_no_record).getVisibility() == View.VISIBLE || list.getAdapter().getItemCount() == 1);
        // Loads the PDJ list again; by then both answers are in, so exactly the one saved run is
        // expected.
        records.getData("PDJ");
        await(() -> list.getAdapter().getItemCount() == 1);
    }

    /**
     * On a model with the biofeedback drills (serial type "35", MMK520i), stage training opens the
     * four stages, and the first stage's start opens its training.
     */
    @Test
    public void stageTrainingStartsTheFirstStage() {
        // Chosen before signing in and connecting, so the session starts with this model.
        TrainingDevice.model = '5';
        MmkzxSession.signInAndConnect("13900000211");
        // Waits for the function list so the training screen built next reflects this model.
        await(() -> MyApp.getFunctionBean() != null);
        MuscleTrainingActivity training = Robolectric.buildActivity(MuscleTrainingActivity.class).setup().get();

        page(training, BiontFeedbackFragment.class).findViewById(R.id.rl_stage_tm).performClick();
        Intent next = shadowOf(training).getNextStartedActivity();
        StateTreatmentActivity stages = Robolectric.buildActivity(StateTreatmentActivity.class, next).setup().get();
        page(stages, FirstStateFragment.class).findViewById(R.id.ll_btn_start).performClick();
        Intent[] run = new Intent[1];
        // Polls for the started intent; the array lets the lambda store it, and once stored the
        // check short-circuits, so a later poll cannot replace it with null.
        await(() -> run[0] != null || (run[0] = shadowOf(stages).getNextStartedActivity()) != null);
        assertEquals(StateTrainingActivity.class.getName(), run[0].getComponent().getClassName());
        assertEquals("第一阶段", run[0].getStringExtra("title"));
    }

    /**
     * The apparatus tab's first stage counts down, runs its three timed phases to their end, is
     * saved as a stage training and is listed among the apparatus trainings (opened from the home tab).
     */
    @Test
    public void apparatusFirstStageRunsToItsEndAndIsListed() {
        MmkzxSession.signIn("13900000213");
        Application app = RuntimeEnvironment.getApplication();
        MuscleTrainingActivity training = apparatusTabFromHome();
        page(training, ApparatusFragment.class).findViewById(R.id.rl_stage_tm).performClick();
        ApparatusStateTreatmentActivity stages = Robolectric.buildActivity(ApparatusStateTreatmentActivity.class,
                shadowOf(training).getNextStartedActivity()).setup().get();
        page(stages, ApparatusFirstStateFragment.class).findViewById(R.id.ll_btn_start).performClick();
        Intent[] next = new Intent[1];
        // Same polling as above: the first started intent found is kept.
        await(() -> next[0] != null || (next[0] = shadowOf(stages).getNextStartedActivity()) != null);
        StateTrainingReadyActivity ready = Robolectric.buildActivity(StateTrainingReadyActivity.class, next[0]).setup().get();
        // Seven simulated seconds carry the ready screen's countdown through, so it has started
        // the run screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        StateTrainingOperateActivity run = Robolectric.buildActivity(StateTrainingOperateActivity.class,
                shadowOf(ready).getNextStartedActivity()).setup().get();
        Intent end = null;
        // Advances one simulated second at a time for at most 1200 seconds (20 minutes), stopping
        // at the first started intent; if none comes, end stays null and the assertion below
        // throws.
        for (int i = 0; i < 1200 && end == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            end = shadowOf(run).getNextStartedActivity();
        }
        // The end intent must carry 1.0 under three; 0 is only the default if the extra were
        // absent.
        assertEquals(1.0, end.getDoubleExtra("three", 0), 0);
        // Building the end screen is what saves the run; the six-stage day list appearing shows it
        // was stored.
        Robolectric.buildActivity(StateTrainingEndActivity.class, end).setup();
        await(() -> SharePreferenceUser.readSixStageDate(app) != null);

        page(training, ApparatusFragment.class).findViewById(R.id.rl_check_record).performClick();
        Intent list = shadowOf(training).getNextStartedActivity();
        // Apparatus trainings are listed under the INITIATIVE type, the same type the
        // free-training test saves.
        assertEquals("INITIATIVE", list.getStringExtra("type"));
        StageRecordActivity records = Robolectric.buildActivity(StageRecordActivity.class, list).setup().get();
        RecyclerView rows = records.findViewById(R.id.rv);
        // As with PDJ, the first load may miss one of its two answers; the reload must then show
        // the single run.
        await(() -> records.findViewById(R.id.ll_no_record).getVisibility() == View.VISIBLE || rows.getAdapter().getItemCount() == 1);
        records.getData("INITIATIVE");
        await(() -> rows.getAdapter().getItemCount() == 1);
    }

    /**
     * Free training opens once the six stages are done (stage six, 48 days of apparatus
     * training); its first stage's start opens the countdown.
     */
    @Test
    public void freeTrainingOpensAfterTheSixStages() {
        MmkzxSession.signIn("13900000214");
        OkHttp http = new OkHttp(RuntimeEnvironment.getApplication());
        AtomicInteger saved = new AtomicInteger();
        // Saves 48 stage-six runs, days 1 to 48, each dated its day number after the base day so
        // no two share a day; begin and end are the same timestamp and the length is passed as 900
        // seconds.
        for (int day = 1; day <= 48; day++) {
            String begin = LocalDate.of(2026, 9, 1).plusDays(day) + " 09:30:00";
            http.saveModeExercise("INITIATIVE", 6, day, begin, begin, 900, 80, new RequestListener<DataMessageDTO>(false) {
                @Override
                public void onSuccess(DataMessageDTO data) {
                    saved.incrementAndGet();
                }
            });
        }
        // All 48 saves must be confirmed before the main screen is built and reads the records.
        await(() -> saved.get() == 48);
        MuscleTrainingActivity training = apparatusTabFromHome();

        page(training, ApparatusFragment.class).findViewById(R.id.rl_free_tm).performClick();
        Intent[] next = new Intent[1];
        // Polled as above, keeping the first started intent found.
        await(() -> next[0] != null || (next[0] = shadowOf(training).getNextStartedActivity()) != null);
        ApparatusStateTreatmentActivity2 free = Robolectric.buildActivity(ApparatusStateTreatmentActivity2.class, next[0]).setup().get();
        // Free training's first stage uses ll_btn_open rather than ll_btn_start, and leads to the
        // second ready screen with its title in the bundle.
        page(free, ApparatusFirstStateFragment2.class).findViewById(R.id.ll_btn_open).performClick();
        Intent ready = shadowOf(free).getNextStartedActivity();
        assertEquals(StateTrainingReadyActivity2.class.getName(), ready.getComponent().getClassName());
        assertEquals("第一阶段训练", ready.getBundleExtra("bundle").getString("title"));
    }

    /** The muscle training opened from the home tab, on its apparatus tab. */
    private static MuscleTrainingActivity apparatusTabFromHome() {
        // Builds a new main screen on each call; the calling test must already have signed in.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The main screen keeps each type's guide pictures, which the apparatus tab shows.
        await(() -> SharePreferenceUser.readKFQImgUrl(RuntimeEnvironment.getApplication()) != null);
        // The muscle training button on the home tab; the intent it starts builds the training
        // screen.
        page(main, HomeFragment.class).findViewById(R.id.iv_muscle_training).performClick();
        MuscleTrainingActivity training = Robolectric.buildActivity(MuscleTrainingActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ((ViewPager) training.findViewById(R.id.view_pager)).setCurrentItem(2);
        // Returned with the view pager already moved to page index 2, the apparatus tab.
        return training;
    }
}
