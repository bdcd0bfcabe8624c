/*
 * Checks sign-in and sign-out. The tests sign in with an SMS code and switch the home tabs. They
 * also send a wrong code and force a log-out through LoginUtils. Each test clears the settings
 * first and depends on the stub backend, whose SMS code the wrong-code test reads.
 */
package com.selviro.ysframework.ui.login.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.selviro.stub.server.BackendServer;
import com.selviro.ysframework.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static com.selviro.ysframework.ui.login.activity.SignInScreens.await;
import static com.selviro.ysframework.ui.login.activity.SignInScreens.next;
import static com.selviro.ysframework.ui.login.activity.SignInScreens.open;
import static com.selviro.ysframework.ui.login.activity.SignInScreens.register;
import static com.selviro.ysframework.ui.login.activity.SignInScreens.signIn;
import static com.selviro.ysframework.ui.login.activity.SignInScreens.signInWithCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    @Before
    public void setUp() throws Exception {
        // Clears the stored settings, so a session left by one test cannot skip the sign-in screen
        // in the next.
        SignInScreens.clearSettings();
    }

    /** A registered phone signs in with its SMS code and the home screen switches its four tabs. */
    @Test
    public void signsInWithTheCodeAndSwitchesTheHomeTabs() throws Exception {
        Activity home = signIn("13900000002");
        assertEquals(SignInScreens.PACKAGE + "ui.main.activity.HomeActivity", home.getClass().getName());
        ViewPager pager = home.findViewById(R.id.vp_home_pager);
        int[] tabs = {R.id.homeKfq, R.id.homeMmk, R.id.homeRecord, R.id.homeMine};
        // The loop walks the tabs from the last to the first, so tab i+1 is the one clicked just
        // before. Each step then checks that its selection was cleared. For i = 3 the index wraps
        // to tab 0.
        for (int i = tabs.length - 1; i >= 0; i--) {
            home.findViewById(tabs[i]).performClick();
            // The pager index must match the tab's position, so reordering the tabs array changes
            // what is checked.
            assertEquals(i, pager.getCurrentItem());
            assertTrue(home.findViewById(tabs[i]).isSelected());
            assertFalse(home.findViewById(tabs[(i + 1) % tabs.length]).isSelected());
        }
    }

    /** A wrong code shows the server's message and stays on the sign-in screen. */
    @Test
    public void wrongCodeShowsTheServersMessage() throws Exception {
        register("13900000003");
        Activity login = open("ui.login.activity.LoginActivity", new Intent());
        // Picks a code that surely differs from the one the backend sent: "111111" if the real
        // code is "000000", and "000000" otherwise.
        signInWithCode(login, "13900000003", "000000".equals(BackendServer.smsCode("13900000003")) ? "111111" : "000000");
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // The screen must stay open after the error, so the user can enter the code again.
        assertFalse(login.isFinishing());
    }

    /** LoginUtils' log-out (as on an expired session) closes the home screen and signs in again with the message shown. */
    @Test
    public void logOutReturnsToSignInWithTheMessage() throws Exception {
        Activity home = signIn("13900000006");
        // Calls LoginUtils.loginOut by reflection with the message as its only argument; a change
        // to its name or parameters breaks this line at runtime, not at compile time.
        Class.forName(SignInScreens.PACKAGE + "other.LoginUtils").getMethod("loginOut", String.class).invoke(null, "登录失效，请重新登录");
        assertTrue(home.isFinishing());
        Activity login = next(home);
        assertEquals(SignInScreens.PACKAGE + "ui.login.activity.LoginActivity", login.getClass().getName());
        // Idles the main looper for one second so the message posted for the new sign-in screen is
        // shown before the toast is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("登录失效，请重新登录", ShadowToast.getTextOfLatestToast());
    }
}
