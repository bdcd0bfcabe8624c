/*
 * Tests SplashActivity as a launcher starts it: the privacy dialog's decline and confirm buttons,
 * the guide that consent leads to, and the sign-in of a saved user. Results are read from the
 * flags AppSPUtils stores and from the activity each screen starts, which SignInScreens.next
 * opens. Settings are emptied before each test, so the privacy dialog and the guide show again
 * every time.
 */
package com.selviro.ysframework.ui.login.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.selviro.stub.server.BackendServer;
import com.selviro.ysframework.R;
import com.selviro.ysframework.other.AppSPUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static com.selviro.ysframework.ui.login.activity.SignInScreens.next;
import static com.selviro.ysframework.ui.login.activity.SignInScreens.open;
import static com.selviro.ysframework.ui.login.activity.SignInScreens.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * A main, launcher intent, the one a launcher icon sends; every test shares it.
     */
    private static final Intent LAUNCHER = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    @Before
    public void setUp() throws Exception {
        SignInScreens.clearSettings();
    }

    /**
     * The latest dialog must be showing, and the tests take it to be the privacy dialog.
     */
    private static Dialog privacyDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** Declining the privacy terms closes the app and asks again on the next start. */
    @Test
    public void decliningThePrivacyTermsClosesTheSplash() throws Exception {
        Activity splash = open("ui.login.activity.SplashActivity", LAUNCHER);
        privacyDialog().findViewById(R.id.tv_ui_cancel).performClick();
        assertTrue(splash.isFinishing());
        assertFalse(AppSPUtils.readIsAgreePrivacy());
    }

    /** Consent leads through the guide to the sign-in screen. */
    @Test
    public void consentLeadsThroughTheGuideToSignIn() throws Exception {
        Activity splash = open("ui.login.activity.SplashActivity", LAUNCHER);
        privacyDialog().findViewById(R.id.tv_ui_confirm).performClick();
        assertTrue(AppSPUtils.readIsAgreePrivacy());
        Activity guide = next(splash);
        ((ViewPager) guide.findViewById(R.id.view_pager)).setCurrentItem(2);
        guide.findViewById(R.id.btn_start).performClick();
        assertEquals(SignInScreens.PACKAGE + "ui.login.activity.LoginActivity", next(guide).getClass().getName());
        assertFalse(AppSPUtils.readIsShowFirstStartGuide());
    }

    /** A later start signs the saved user in again with the token and opens the home screen. */
    @Test
    public void laterStartSignsTheSavedUserInAgain() throws Exception {
        // Leaves a signed-in user in the settings, which the splash below reads when it starts.
        signIn("13900000001");
        Activity splash = open("ui.login.activity.SplashActivity", LAUNCHER);
        // Advances the main looper's clock by one second so the splash's delayed steps run before
        // the started screen is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(SignInScreens.PACKAGE + "ui.main.activity.HomeActivity", next(splash).getClass().getName());
    }
}
