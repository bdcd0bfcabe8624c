/*
 * Exercises the settings screen against BackendServer: clearing a real file from the app's cache
 * directory, the version check's toast, log-out, and the withdrawal of an account. The withdrawal
 * test first stores an alarm clock for the member. It then goes through the confirmation dialog
 * and the SMS-code form, shows that a password sign-in now finds no such user, and shows that a
 * fresh code sign-in creates a different member whose clock is empty.
 */
package com.selviro.ysframework.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import com.selviro.stub.server.BackendServer;
import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.OrderActivity;
import com.selviro.ysframework.activity.base.BaseActivity;
import com.selviro.ysframework.mvp.login.LoginActivity;
import com.selviro.ysframework.mvp.login.LoginActivityTest;
import com.selviro.ysframework.mvp.login.PswdLoginActivity;
import com.selviro.ysframework.sdk.ClockMessageDTO;
import com.selviro.ysframework.sdk.RequestListener;
import com.selviro.ysframework.shared.SharePreferenceUser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The older settings screen: the cache's size, emptied on confirmation; the version check; log-out;
 * the account's withdrawal.
 */
@RunWith(RobolectricTestRunner.class)
public class UserSettingActivityTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    @Test
    public void clearingTheCacheEmptiesIt() throws Exception {
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        try (FileOutputStream out = new FileOutputStream(new File(cache, "picture.jpg"))) {
            // 2048 zero bytes make the cache non-empty, so the size label reads something other
            // than 0B before the clean-up.
            out.write(new byte[2048]);
        }
        Activity setting = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
        TextView size = setting.findViewById(R.id.tv_cache);
        assertNotEquals("0B", size.getText().toString());

        setting.findViewById(R.id.rl_clean_up_cache).performClick();
        // Tapping clean-up only opens a confirmation dialog; the cache is emptied once its confirm
        // button is pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // Queued main-thread work is run here so that the label and the directory both show the
        // cleared state before the checks.
        ShadowLooper.idleMainLooper();
        assertEquals("0B", size.getText().toString());
        assertEquals(0, cache.list().length);
    }

    @Test
    public void theVersionCheckTellsThisIsTheLatest() throws Exception {
        Activity setting = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
        setting.findViewById(R.id.rl_update_version).performClick();
        // Polls up to 100 times, 50 ms apart (about five seconds), idling the main looper each
        // round so the backend's answer can raise its toast.
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(setting.getString(R.string.latest_new_version), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logOutEndsTheSessionAndOpensSignIn() throws Exception {
        LoginActivityTest.signInByCode("13800000601");
        Activity setting = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
        setting.findViewById(R.id.btn_un_sign_up).performClick();
        LoginActivityTest.next(setting, LoginActivity.class);
        assertEquals(setting.getString(R.string.quit_text), ShadowToast.getTextOfLatestToast());
        // Log-out removes the stored member, so reading it back gives null.
        assertNull(SharePreferenceUser.readShareMember(setting));
    }

    /** Its clock kept before, the withdrawn phone signs up again as a new member: a new usrid and no clock. */
    @Test
    public void aWithdrawnAccountIsRemovedAndAnEmptyPhoneRefused() throws Exception {
        LoginActivityTest.signInByCode("13800000602");
        BaseActivity setting = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
        // The id is kept to show later that signing up again produces a different one.
        String usrid = SharePreferenceUser.readShareMember(setting).getUsrid();
        AtomicBoolean kept = new AtomicBoolean();
        // Saving a clock through the screen's own HTTP client gives the account data that the
        // withdrawal has to remove; the test waits for the save to succeed before going on.
        setting.getHttp().saveOrUpdateClock("Y", "21:15", "星期一", 1, new RequestListener<ClockMessageDTO>(false) {
            @Override
            public void onSuccess(ClockMessageDTO clock) {
                kept.set(true);
            }
        });
        LoginActivityTest.await(kept::get);
        setting.findViewById(R.id.rl_withdraw).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity withdraw = LoginActivityTest.next(setting, WithDrawInfoActivity.class);
        withdraw.findViewById(R.id.btn_get_code).performClick();
        assertEquals(withdraw.getString(R.string.failure_phone_null), ShadowToast.getTextOfLatestToast());

        ((EditText) withdraw.findViewById(R.id.et_phone)).setText("13800000602");
        // The code last issued for this phone is read first, so the wait below can tell when a new
        // one has been sent.
        String before = BackendServer.smsCode("13800000602");
        withdraw.findViewById(R.id.btn_get_code).performClick();
        // Sending the code is asynchronous, so the test waits until BackendServer holds a code
        // that differs from the earlier one, then types that code in.
        LoginActivityTest.await(() -> !BackendServer.smsCode("13800000602").equals(before));
        ((EditText) withdraw.findViewById(R.id.et_verify_code)).setText(BackendServer.smsCode("13800000602"));
        withdraw.findViewById(R.id.btn_login).performClick();
        LoginActivityTest.next(withdraw, LoginActivity.class);
        assertEquals(withdraw.getString(R.string.withdraw_success_text), ShadowToast.getTextOfLatestToast());

        // A password sign-in with the withdrawn phone must now fail with the no-such-user message,
        // which shows the account is gone on the server.
        Activity login = Robolectric.buildActivity(PswdLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000602");
        ((EditText) login.findViewById(R.id.et_new_pswd)).setText("abc12345");
        login.findViewById(R.id.btn_login).performClick();
        LoginActivityTest.await(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());

        LoginActivityTest.signInByCode("13800000602");
        assertNotEquals(usrid, SharePreferenceUser.readShareMember(setting).getUsrid());
        TextView clock = Robolectric.buildActivity(OrderActivity.class).setup().get().findViewById(R.id.tv_time1);
        LoginActivityTest.await(() -> clock.length() > 0);
        // The alarm screen fills this label asynchronously, so the test waits for any text, then
        // checks that it shows 0:00 and not the 21:15 saved before the withdrawal.
        assertEquals("0:00", clock.getText().toString());
    }
}
