/*
 * Checks binding a new phone number. The test signs in through MmkzxSession, types the new number
 * and taps for a code. It reads the code the stub backend issued for that number and enters it,
 * then confirms. It waits for the success toast and checks the mobile kept in shared preferences.
 * Unlike the other tests, it uses the mmkzx R and MmkzxSession's await.
 */
package com.selviro.ysframework.activity;

import static com.selviro.mmkzx.MmkzxSession.await;
import static org.junit.Assert.assertEquals;

import com.selviro.mmkzx.MmkzxSession;

import android.widget.EditText;

import com.selviro.mmkzx.R;
import com.selviro.stub.server.BackendServer;
import com.selviro.ysframework.shared.SharePreferenceUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdatePhoneNumActivityTest {

    /** A new number is bound with the code sent to it, and the kept member (the user tab's phone) holds it. */
    @Test
    public void bindsTheNewNumberWithItsCode() {
        MmkzxSession.signIn("13900000208");
        UpdatePhoneNumActivity screen = Robolectric.buildActivity(UpdatePhoneNumActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_new_phone)).setText("13900000209");
        screen.findViewById(R.id.btn_get_code).performClick();
        // The code is requested asynchronously, so the test waits until the backend holds one for
        // the new number before reading it.
        await(() -> BackendServer.smsCode("13900000209") != null);
        ((EditText) screen.findViewById(R.id.et_verify_code)).setText(BackendServer.smsCode("13900000209"));

        screen.findViewById(R.id.btn_confirm).performClick();
        // The toast is the first visible sign that the bind finished; the kept member is read only
        // after it.
        await(() -> "绑定新手机成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("13900000209", SharePreferenceUser.readShareMember(screen).getMobile());
    }
}
