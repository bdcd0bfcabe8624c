package com.selviro.ysframework.ui.me.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selviro.stub.server.BackendServer;
import com.selviro.ysframework.R;
import com.selviro.ysframework.ui.login.activity.SignedIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/**
 * The screens of the "me" tab, each opened from HomeActivity as a user reaches it.
 */
@RunWith(RobolectricTestRunner.class)
public class MeScreensTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    /** Signs the phone in, opens the "me" tab and taps the row. */
    private static Activity open(String phone, int row) throws Exception {
        Activity home = SignedIn.home(phone);
        home.findViewById(R.id.homeMine).performClick();
        ShadowLooper.idleMainLooper();
        home.findViewById(row).performClick();
        return SignedIn.next(home);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Sends an SMS code through the screen's countdown button and types it in. */
    private static void code(Activity screen, int countdown, String phone, int field) throws Exception {
        screen.findViewById(countdown).performClick();
        SignedIn.await(() -> BackendServer.smsCode(phone) != null);
        ((EditText) screen.findViewById(field)).setText(BackendServer.smsCode(phone));
    }

    /** The tip shown on success closes after 2 s and signs out to LoginActivity. */
    private static void signedOut(Activity screen) throws Exception {
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals("com.selviro.ysframework.ui.login.activity.LoginActivity", SignedIn.next(screen).getClass().getName());
    }

    @Test
    public void aNicknameIsSavedAndShownAfterSigningInAgain() throws Exception {
        Activity info = open("13700000301", R.id.tv_name);
        info.findViewById(R.id.sb_nick_name).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.tv_input_message)).setText("  小燕  ");
        dialog.findViewById(R.id.tv_ui_confirm).performClick();
        SignedIn.await(() -> ShadowDialog.getLatestDialog() != dialog);

        Activity home = SignedIn.again("13700000301");
        home.findViewById(R.id.homeMine).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("小燕", ((TextView) home.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void aChangedPhoneIsTheOneThatSignsIn() throws Exception {
        Activity setting = open("13700000302", R.id.tv_setting);
        setting.findViewById(R.id.sb_change_phone_number).performClick();
        Activity change = SignedIn.next(setting);
        change.findViewById(R.id.btn_phone_reset_commit).performClick();
        assertEquals(change.getString(R.string.common_phone_input_new_hint), toast());

        ((EditText) change.findViewById(R.id.et_phone_reset_phone)).setText("13700000303");
        code(change, R.id.cv_phone_reset_countdown, "13700000303", R.id.et_phone_reset_verify_code);
        change.findViewById(R.id.btn_phone_reset_commit).performClick();
        signedOut(change);

        Activity home = SignedIn.again("13700000303");
        home.findViewById(R.id.homeMine).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(((TextView) home.findViewById(R.id.tv_phone)).getText().toString().contains("0303"));
    }

    @Test
    public void aCancelledAccountCanNoLongerSignIn() throws Exception {
        Activity setting = open("13700000304", R.id.tv_setting);
        setting.findViewById(R.id.sb_close_account).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ui_confirm).performClick();
        Activity cancel = SignedIn.next(setting);
        cancel.findViewById(R.id.btn_commit).performClick();
        assertEquals(cancel.getString(R.string.common_code_input_hint), toast());

        code(cancel, R.id.cv_countdown, "13700000304", R.id.et_verify_code);
        cancel.findViewById(R.id.btn_commit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ui_confirm).performClick();
        signedOut(cancel);

        Activity login = SignedIn.login("13700000304");
        SignedIn.await(() -> ShadowToast.getLatestToast() != null && !toast().equals(login.getString(R.string.common_code_send_hint)));
        assertEquals(null, shadowOf(login).peekNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void feedbackIsSentAndAnEmptyOneRefused() throws Exception {
        Activity tease = open("13700000305", R.id.tv_tease);
        tease.findViewById(R.id.btn_tease_commit).performClick();
        assertEquals(tease.getString(R.string.tease_oem_text), toast());

        ((EditText) tease.findViewById(R.id.et_tease_desc)).setText("希望增加夜间模式");
        tease.findViewById(R.id.btn_tease_commit).performClick();
        SignedIn.await(() -> tease.findViewById(R.id.tv_tease_success).getVisibility() == View.VISIBLE);
        assertEquals("no failure shown", tease.getString(R.string.tease_oem_text), toast());
    }
}
