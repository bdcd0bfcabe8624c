/*
 * Covers three Robolectric scenarios on the main screen. The first checks the records kept per
 * recovery type after a saved chest recovery. The second follows the home tab through the pelvic
 * muscle modes to the adjustment screen, and the third follows the user tab's lock switch to the
 * gesture screen and back. Each later screen is built from the intent the earlier one started, so
 * the extras checked are the ones really sent. The two tests that reach tab pages run with
 * ShadowRealTabHost and its Spec shadow.
 */
package com.selviro.mmkzx.activity;

import static com.selviro.mmkzx.MmkzxSession.await;
import static com.selviro.mmkzx.MmkzxSession.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.FragmentTabHost;

import com.selviro.mmkzx.MmkzxSession;
import com.selviro.mmkzx.MyApp;
import com.selviro.mmkzx.R;
import com.selviro.mmkzx.fragment.HomeFragment;
import com.selviro.mmkzx.fragment.pdjkf.MuscleP1Fragment;
import com.selviro.stub.device.TrainingDevice;
import com.selviro.ysframework.activity.base.ShadowRealTabHost;
import com.selviro.ysframework.fragment.UserFragment;
import com.selviro.ysframework.http.OkHttp;
import com.selviro.ysframework.mvp.login.LoginActivityTest;
import com.selviro.ysframework.sdk.DataMessageDTO;
import com.selviro.ysframework.sdk.RequestListener;
import com.selviro.ysframework.shared.SharePreferenceUser;
import com.selviro.ysframework.utils.LockPatternUtil;
import com.selviro.ysframework.utils.cache.ACache;
import com.selviro.ysframework.view.wheel.LockPatternView.Cell;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The main screen keeps, for each recovery type, the days with a record of that type (which
     * the record screens mark): a chest recovery on one day is kept under chcr and under no other.
     */
    @Test
    public void keepsTheDaysOfEachRecoveryType() {
        MmkzxSession.signInAndConnect("13900000201");
        Application app = RuntimeEnvironment.getApplication();
        // Set from the save's success callback; waiting on it makes sure the record is stored
        // before the main screen loads.
        AtomicBoolean saved = new AtomicBoolean();
        new OkHttp(app).saveRecord(30, "2026-12-3", "9:30", 20, 1, 28, "标准疗程", "chcr", "",
                new RequestListener<DataMessageDTO>(false) {
                    @Override
                    public void onSuccess(DataMessageDTO data) {
                        saved.set(true);
                    }
                });
        await(saved::get);

        Robolectric.buildActivity(MainActivity.class).setup();
        // Readiness is judged by the assessment-day list being stored; the checks below assume the
        // chcr and rxzs lists are stored by then too.
        await(() -> SharePreferenceUser.readPDJPGDate(app) != null);
        // Exactly one day, the saved one, is expected under chcr.
        assertEquals(Collections.singletonList("2026-12-3"), SharePreferenceUser.readCHCRDate(app));
        // The same record must not appear in another type's list; an empty list, not null, is
        // expected here.
        assertTrue(SharePreferenceUser.readRXZSDate(app).isEmpty());
    }

    /**
     * On a model with the pelvic muscle recovery (MMK520i) the home tab opens its modes, and P1's
     * start (no course chosen) opens the adjustment for p1.
     */
    @Test
    @Config(shadows = {ShadowRealTabHost.class, ShadowRealTabHost.Spec.class})
    public void homeOpensThePelvicMuscleRecovery() {
        // Chosen before signing in and connecting, so the session starts with this model.
        TrainingDevice.model = '5';
        MmkzxSession.signInAndConnect("13900000212");
        // Waits for the function list so the home tab, built next, reflects the chosen model.
        await(() -> MyApp.getFunctionBean() != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        page(main, HomeFragment.class).findViewById(R.id.iv_muscle).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // The modes screen is built from the intent the home tab started, carrying its extras.
        PelvicFloorMuscleActivity modes = Robolectric.buildActivity(PelvicFloorMuscleActivity.class, next).setup().get();
        // Start is pressed without choosing a course first.
        page(modes, MuscleP1Fragment.class).findViewById(R.id.ll_btn_start).performClick();
        Intent start = shadowOf(modes).getNextStartedActivity();
        assertEquals(PostpartumAdjustActivity.class.getName(), start.getComponent().getClassName());
        assertEquals("p1", start.getBundleExtra("bundle").getString("recoveryType"));
    }

    /**
     * The user tab's lock switched on here asks for the gesture on this version's own screen, whose
     * right gesture (0-1-2-5) returns to this main screen.
     */
    @Test
    @Config(shadows = {ShadowRealTabHost.class, ShadowRealTabHost.Spec.class})
    public void userTabLockReturnsToThisMainScreen() {
        MmkzxSession.signIn("13900000213");
        // The lock starts off, so the click on the switch below turns it on and asks for the
        // gesture.
        SharePreferenceUser.saveIsLock(RuntimeEnvironment.getApplication(), false);
        // Stores the hash of cells (0,0),(0,1),(0,2),(1,2); numbered row by row on a three-wide
        // grid they are 0, 1, 2 and 1*3+2 = 5, the gesture drawn further down.
        ACache.get(RuntimeEnvironment.getApplication()).put("GesturePassword",
                LockPatternUtil.patternToHash(Arrays.asList(Cell.of(0, 0), Cell.of(0, 1), Cell.of(0, 2), Cell.of(1, 2))));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildAt(2).performClick();

        page(main, UserFragment.class).findViewById(R.id.cb_ck).performClick();
        Intent lock = shadowOf(main).getNextStartedActivity();
        assertEquals(GestureLoginActivity.class.getName(), lock.getComponent().getClassName());
        GestureLoginActivity gesture = Robolectric.buildActivity(GestureLoginActivity.class, lock).setup().get();
        // Draws the stored gesture, so the gesture screen accepts it and starts the next screen.
        LoginActivityTest.draw(gesture, 0, 1, 2, 5);
        assertEquals(MainActivity.class.getName(), shadowOf(gesture).getNextStartedActivity().getComponent().getClassName());
    }
}
