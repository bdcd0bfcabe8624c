package com.selviro.mmkzx.mvp.login;

import static com.selviro.mmkzx.MmkzxSession.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;

import com.selviro.mmkzx.R;
import com.selviro.stub.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /** A new member signs in with the SMS code and is asked to set a password. */
    @Test
    public void signsInWithTheCodeAndSetsAPassword() {
        BackendServer.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText("13900000210");
        login.findViewById(R.id.btn_get_code).performClick();
        await(() -> BackendServer.smsCode("13900000210") != null);
        ((EditText) login.findViewById(R.id.et_verify_code)).setText(BackendServer.smsCode("13900000210"));

        login.findViewById(R.id.btn_login).performClick();
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        assertEquals(SetPswdActivity.class.getName(), next[0].getComponent().getClassName());
    }
}
