/*
 * Follows one expert setting through the pelvic recovery screen. Page 6 of its pager opens the
 * setting for a result; frequency is changed and saved, and the result is handed back by hand. A
 * second pelvic recovery screen, opened from home, must then pass the same setting string to the
 * setting screen. This shows the value outlived the first screen.
 */
package com.selviro.ysframework.activity;

import static com.selviro.ysframework.activity.base.OlderDrillSession.await;
import static com.selviro.ysframework.activity.base.OlderDrillSession.tapDialog;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.base.OlderDrillSession;
import com.selviro.ysframework.activity.base.ShadowRealTabHost;
import com.selviro.ysframework.fragment.drill.activity.PdjkfActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowRealTabHost.class, ShadowRealTabHost.Spec.class})
public class MuscleExpertSettingActivityTest {

    /**
     * The first custom program's expert setting is changed (frequency) and saved; it is kept with
     * the member's plan, so the pelvic recovery screen opened again hands it to the setting.
     */
    @Test
    public void changedSettingIsKeptWithThePlan() {
        OlderDrillSession.signIn("13900000079");
        // connect returns the home screen, whose muscle icon starts the pelvic recovery screen
        // both times.
        MainActivity home = OlderDrillSession.connect('4');
        home.findViewById(R.id.iv_muscle).performClick();
        Activity screen = Robolectric.buildActivity(PdjkfActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // openTab shows pager page 6 and clicks its expert-setting entry, which starts the setting
        // screen for a result.
        OlderDrillSession.openTab(screen.findViewById(R.id.vp), 6, R.id.rl_expert_setting);
        Intent toSetting = shadowOf(screen).getNextStartedActivityForResult().intent;
        MuscleExpertSettingActivity setting = Robolectric.buildActivity(MuscleExpertSettingActivity.class, toSetting).setup().get();
        setting.findViewById(R.id.rl_frequency_setting).performClick();
        // This confirms the dialog that the frequency row opens, without changing anything in it.
        tapDialog(R.id.tv_confirm);
        setting.findViewById(R.id.tv_save).performClick();
        // The saved result carries the whole setting as one comma-separated string, with the
        // frequency first.
        assertEquals("2Hz,200,5,5,5", shadowOf(setting).getResultIntent().getStringExtra("setting"));
        // The result is delivered by hand against the same request intent, so the first screen can
        // keep the setting.
        shadowOf(screen).receiveResult(toSetting, Activity.RESULT_OK, shadowOf(setting).getResultIntent());

        home.findViewById(R.id.iv_muscle).performClick();
        Activity again = Robolectric.buildActivity(PdjkfActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        View entry = OlderDrillSession.openTab(again.findViewById(R.id.vp), 6, R.id.rl_expert_setting);
        // The entry is clicked again on each check, because the kept plan may load after the
        // screen opens. Each click queues one start, and the intent taken must carry the saved
        // string.
        await(() -> {
            entry.performClick();
            return "2Hz,200,5,5,5".equals(shadowOf(again).getNextStartedActivityForResult().intent.getStringExtra("setting"));
        });
    }
}
