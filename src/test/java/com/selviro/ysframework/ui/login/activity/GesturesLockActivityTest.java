/*
 * Checks the gesture lock screen, which has a create mode and a verify mode chosen by the "verify"
 * extra. The test saves a pattern by entering it twice in create mode. It then checks that a
 * different pattern is refused in verify mode and that the saved one opens the home screen.
 * Settings are cleared before each test, so no pattern saved by an earlier test carries over.
 */
package com.selviro.ysframework.ui.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selviro.stub.server.BackendServer;
import com.selviro.ysframework.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.selviro.ysframework.ui.login.activity.SignInScreens.next;
import static com.selviro.ysframework.ui.login.activity.SignInScreens.open;
import static com.selviro.ysframework.ui.login.activity.SignInScreens.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GesturesLockActivityTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    @Before
    public void setUp() throws Exception {
        // Clears the stored settings, so each test starts with no saved pattern and no earlier
        // sign-in state.
        SignInScreens.clearSettings();
    }

    /** Taps the dots (1 to 9) in order and confirms. */
    private static void enter(Activity lock, int... dots) {
        ViewGroup points = lock.findViewById(R.id.gl_gestures_point);
        for (int dot : dots) {
            // The dots are numbered from 1, and the grid's children are indexed from 0, so dot 3
            // is child 2.
            points.getChildAt(dot - 1).performClick();
        }
        lock.findViewById(R.id.btn_gestures_ok).performClick();
    }

    /** A pattern entered twice alike is saved; then only that pattern opens the home screen. */
    @Test
    public void savedPatternUnlocksAndAnotherIsRefused() throws Exception {
        signIn("13900000004");
        // verify=false opens the screen in create mode, where a pattern has to be confirmed by a
        // second entry.
        Activity create = open("ui.login.activity.GesturesLockActivity", new Intent().putExtra("verify", false));
        enter(create, 1, 2, 3, 6);
        // One entry must not finish the screen; only a second, matching entry saves the pattern.
        assertFalse(create.isFinishing());
        enter(create, 1, 2, 3, 6);
        assertTrue(create.isFinishing());

        Activity verify = open("ui.login.activity.GesturesLockActivity", new Intent().putExtra("verify", true));
        // Differs from the saved 1-2-3-6 only in the last dot, so the screen must compare the
        // whole pattern.
        enter(verify, 1, 2, 3, 5);
        assertEquals(verify.getString(R.string.gestures_error), ((TextView) verify.findViewById(R.id.tv_gestures_message)).getText().toString());
        enter(verify, 1, 2, 3, 6);
        assertEquals(SignInScreens.PACKAGE + "ui.main.activity.HomeActivity", next(verify).getClass().getName());
    }
}
