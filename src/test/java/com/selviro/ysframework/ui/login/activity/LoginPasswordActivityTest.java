/*
 * Drives LoginPasswordActivity under Robolectric against the stub backend, using SignInScreens'
 * helpers. Each test starts from emptied settings. The sign-in test first registers the phone with
 * password 123456, then fills the form, taps login and builds whatever screen the login started.
 * The second test works on the password field's own child views: its right icon and its inner
 * editor.
 */
package com.selviro.ysframework.ui.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.i56s.haier.views.EditTextCleanerView;
import com.selviro.stub.server.BackendServer;
import com.selviro.ysframework.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.selviro.ysframework.ui.login.activity.SignInScreens.next;
import static com.selviro.ysframework.ui.login.activity.SignInScreens.open;
import static com.selviro.ysframework.ui.login.activity.SignInScreens.register;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LoginPasswordActivityTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    @Before
    public void setUp() throws Exception {
        SignInScreens.clearSettings();
    }

    /** A registered phone signs in with its password. */
    @Test
    public void signsInWithThePassword() throws Exception {
        // The password typed below must match the 123456 that register gives the phone, or the
        // login cannot reach the home screen.
        register("13900000005");
        Activity login = open("ui.login.activity.LoginPasswordActivity", new Intent());
        ((EditTextCleanerView) login.findViewById(R.id.loginAccount)).setText("13900000005");
        ((EditTextCleanerView) login.findViewById(R.id.loginPassword)).setText("123456");
        ((CheckBox) login.findViewById(R.id.loginPrivacyChecked)).setChecked(true);
        // The click sends a request; next idles the main looper until another activity is started,
        // then builds that one.
        login.findViewById(R.id.loginBtn).performClick();
        assertEquals(SignInScreens.PACKAGE + "ui.main.activity.HomeActivity", next(login).getClass().getName());
    }

    /** The password's eye stays while the field is empty, and showing the password keeps a text keyboard. */
    @Test
    public void passwordEyeShowsThePasswordAsText() throws Exception {
        Activity login = open("ui.login.activity.LoginPasswordActivity", new Intent());
        EditTextCleanerView password = login.findViewById(R.id.loginPassword);
        // Typing and then clearing leaves the field empty after a change, which is the case where
        // the eye must stay.
        password.setText("123456");
        password.setText("");
        View eye = password.findViewById(R.id.editRightIcon);
        assertEquals(View.VISIBLE, eye.getVisibility());
        eye.performClick();
        EditText editor = password.findViewById(R.id.editText);
        // The visible-password variation on the text class means the characters show after the tap
        // and the keyboard stays a text one.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, editor.getInputType());
    }
}
