/*
 * Tests the apparatus tab of PdjxlActivity against training history seeded on the backend.
 * apparatusTab signs in, connects, saves one INITIATIVE exercise per day through OkHttp and waits
 * for every save's success callback. Only then does it build PdjxlActivity, so the tab's first
 * load sees the full history. Each test opens a row of the tab at index 2, either the stage list
 * or the share gift. It then checks what that screen makes of the history: the rest prompt, the
 * treated flag, or the gift code.
 */
package com.selviro.ysframework.fragment.drill.pdjxl;

import static com.selviro.ysframework.activity.base.OlderDrillSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.ApparatusStateTreatmentActivity;
import com.selviro.ysframework.activity.ShareWithGiftActivity;
import com.selviro.ysframework.activity.base.OlderDrillSession;
import com.selviro.ysframework.activity.base.ShadowRealTabHost;
import com.selviro.ysframework.fragment.drill.activity.PdjxlActivity;
import com.selviro.ysframework.http.OkHttp;
import com.selviro.ysframework.sdk.DataMessageDTO;
import com.selviro.ysframework.sdk.RequestListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/** The older pelvic-floor training's apparatus tab: its staged training and its gift for a plan kept. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowRealTabHost.class, ShadowRealTabHost.Spec.class})
public class KfqxlFragmentTest {

    /** A stage started within 8 hours of the last training's end shows the rest prompt, drawn, and opens nothing. */
    @Test
    public void aStageStartedTooSoonShowsTheRestPrompt() {
        // One day with ago 0 means the last training ended just now, inside the 8-hour gap, so
        // starting a stage must be refused.
        PdjxlActivity pdjxl = apparatusTab("13900000160", 1);
        OlderDrillSession.openTab(pdjxl, 2, R.id.rl_stage_tm);
        Activity stages = Robolectric.buildActivity(ApparatusStateTreatmentActivity.class, shadowOf(pdjxl).getNextStartedActivity()).setup().get();
        OlderDrillSession.openTab(stages.findViewById(R.id.view_pager), 0, R.id.ll_btn_start);
        // The prompt appears asynchronously, so the test polls until a dialog exists and is
        // showing before reading it.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog prompt = ShadowDialog.getLatestDialog();
        // A 100 ms idle lets the dialog lay out. The width check then shows its card was measured,
        // not merely created.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(prompt.findViewById(R.id.cv_container).getWidth() > 0);
        assertEquals("连续锻炼的时间间隔是8小时，先休息一下再来吧!", ((TextView) prompt.findViewById(R.id.tv_reminder)).getText().toString());
        // An empty start queue shows the refused start opened no screen.
        assertNull(shadowOf(stages).getNextStartedActivity());
    }

    /** Stage 2 with its 7 days done (the last training 9 hours ago) opens its training as treated, so it does not move the plan on. */
    @Test
    public void aStageWithAllItsDaysDoneStartsAsTreated() {
        // Stage 2, day count 7, last training 9 hours ago. This is past the 8-hour gap, so the
        // start is allowed, and the stage's days are complete.
        PdjxlActivity pdjxl = apparatusTab("13900000162", 1, 2, 7, 9 * 3_600_000L);
        OlderDrillSession.openTab(pdjxl, 2, R.id.rl_stage_tm);
        Activity stages = Robolectric.buildActivity(ApparatusStateTreatmentActivity.class, shadowOf(pdjxl).getNextStartedActivity()).setup().get();
        ViewPager pager = stages.findViewById(R.id.view_pager);
        // Polls until the adapter exists and page 1's fragment shows the finished-day count, which
        // proves the seeded history was loaded before start is tapped. instantiateItem reuses the
        // page's fragment when it is already added.
        await(() -> pager.getAdapter() != null && ((TextView) ((Fragment) ((FragmentPagerAdapter) pager.getAdapter()).instantiateItem(pager, 1))
                .requireView().findViewById(R.id.tv_finish_train_count)).getText().toString().equals("已经完成7天"));
        OlderDrillSession.openTab(pager, 1, R.id.ll_btn_start);
        await(() -> shadowOf(stages).peekNextStartedActivity() != null);
        // The started intent must carry a "bundle" extra whose "treated" flag is true.
        assertTrue(shadowOf(stages).getNextStartedActivity().getBundleExtra("bundle").getBoolean("treated"));
    }

    /** With 39 of the plan's 48 days done, a share asks for the gift, and its code shows. */
    @Test
    public void aShareAfterThePlanShowsTheGiftCode() {
        // 39 days of history, each at stage 1 day 1, with the most recent ending now.
        PdjxlActivity pdjxl = apparatusTab("13900000161", 39);
        OlderDrillSession.openTab(pdjxl, 2, R.id.rl_share_surprise);
        ActivityController<ShareWithGiftActivity> gift = Robolectric.buildActivity(ShareWithGiftActivity.class,
                shadowOf(pdjxl).getNextStartedActivity()).setup();
        // Waits until the gift screen has loaded the plan progress and shows its finished row
        // before sharing.
        await(() -> gift.get().findViewById(R.id.tv_finish_1).isShown());
        gift.get().findViewById(R.id.ll_shared).performClick();
        // Takes the activity through pause, stop, restart, start and resume, as happens on coming
        // back from a share target. The code is expected to appear only after that return.
        gift.pause().stop().restart().start().resume();
        TextView code = gift.get().findViewById(R.id.tv_code);
        // The code varies from run to run, so only its shape is checked: the prefix followed by
        // six digits.
        await(() -> code.getText().toString().matches("领取码: \\d{6}"));
        assertTrue(gift.get().findViewById(R.id.ll_get_gift).isShown());
    }

    private static PdjxlActivity apparatusTab(String phone, int days) {
        // Defaults: stage 1, day 1, last training ending now (ago 0).
        return apparatusTab(phone, days, 1, 1, 0);
    }

    /** Signs in, keeps a training of the apparatus plan (mode INITIATIVE, at that stage and day) on each of the last days, the last ending ago ms before now, and opens the tab. */
    private static PdjxlActivity apparatusTab(String phone, int days, int seq, int seqDays, long ago) {
        OlderDrillSession.signIn(phone);
        OlderDrillSession.connect('4');
        // A fixed pattern and locale give the start and end times the same text form whatever the
        // host's default locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        AtomicInteger saved = new AtomicInteger();
        for (int day = 0; day < days; day++) {
            // Day 0 ends ago ms before now, and each later day is another 86,400,000 ms (24 h)
            // back. For example, days 2 with ago 0 gives ends at now and 24 h ago.
            long end = System.currentTimeMillis() - ago - day * 86_400_000L;
            // Each record starts 600,000 ms (10 min) before its end.
            new OkHttp(RuntimeEnvironment.getApplication()).saveModeExercise("INITIATIVE", seq, seqDays, format.format(new Date(end - 600_000)),
                    format.format(new Date(end)), 600, 80, new RequestListener<DataMessageDTO>(false) {
                        @Override
                        public void onSuccess(DataMessageDTO data) {
                            saved.incrementAndGet();
                        }
                    });
        }
        // Saves complete in callbacks, and building the activity earlier would let the tab load
        // only part of the history. Only success increments the count, so a failed save never
        // reaches days.
        await(() -> saved.get() == days);
        return Robolectric.buildActivity(PdjxlActivity.class).setup().get();
    }
}
