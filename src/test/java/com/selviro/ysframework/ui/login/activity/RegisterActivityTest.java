/*
 * Exercises RegisterActivity both through the app's flow and on its own. The first test goes from
 * LoginActivity's register link through the SMS code, the password and the device dialog to the
 * home screen. The second opens the screen directly while BleService cannot be bound, and checks
 * the register flag its login link leaves in MMKV. Before each test the settings are emptied and
 * the location and Bluetooth permissions are granted.
 */
package com.selviro.ysframework.ui.login.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.i56s.haier.service.BleService;
import com.i56s.haier.utils.MMKVTools;
import com.i56s.haier.views.EditTextCleanerView;
import com.selviro.stub.server.BackendServer;
import com.selviro.ysframework.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.selviro.ysframework.ui.login.activity.SignInScreens.await;
import static com.selviro.ysframework.ui.login.activity.SignInScreens.next;
import static com.selviro.ysframework.ui.login.activity.SignInScreens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    @Before
    public void setUp() throws Exception {
        SignInScreens.clearSettings();
        // Granted up front, so the device dialog starts no permission request before the home screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
    }

    /** A new phone registers with its SMS code, skips the device search and lands on the home screen. */
    @Test
    public void newPhoneRegistersWithItsCode() throws Exception {
        Activity login = open("ui.login.activity.LoginActivity", new Intent());
        login.findViewById(R.id.loginRegister).performClick();
        // The register screen is whatever the link started, built as the system would build it.
        Activity register = next(login);
        ((EditTextCleanerView) register.findViewById(R.id.registerAccount)).setText("13900000007");
        ((CheckBox) register.findViewById(R.id.registerPrivacyChecked)).setChecked(true);
        register.findViewById(R.id.registerCountdown).performClick();
        String sent = register.getString(R.string.common_code_send_hint);
        // The send hint toast shows once the send request has answered, so the backend's code is
        // read only after that.
        await(() -> sent.equals(ShadowToast.getTextOfLatestToast()));
        ((TextView) register.findViewById(R.id.registerCode)).setText(BackendServer.smsCode("13900000007"));
        ((EditTextCleanerView) register.findViewById(R.id.registerPassword)).setText("123456");
        register.findViewById(R.id.registerBtn).performClick();
        // Registration answers asynchronously, so the wait ends only when the latest dialog holds
        // a skip button, not on any dialog.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.bleSkip) != null);
        Dialog devices = ShadowDialog.getLatestDialog();
        devices.findViewById(R.id.bleSkip).performClick();
        assertEquals(SignInScreens.PACKAGE + "ui.main.activity.HomeActivity", next(register).getClass().getName());
    }

    /** The login link tapped before the device service has connected: the screen closes and clears the register flag. */
    @Test
    public void loginLinkBeforeTheServiceConnects() {
        // Binding to BleService never connects, so the link is tapped in the state before the
        // service connection arrives.
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
                new ComponentName(RuntimeEnvironment.getApplication(), BleService.class));
        ActivityController<RegisterActivity> register = Robolectric.buildActivity(RegisterActivity.class).setup();
        register.get().findViewById(R.id.registerLogin).performClick();
        // Destroying the screen runs its teardown before the flag is read.
        register.destroy();
        assertFalse(MMKVTools.INSTANCE.isRegister());
    }
}
