/*
 * Walks the sign-in screens under Robolectric with BackendServer running. signInByCode clears
 * stored preferences, grants the phone-state permission, sets a device id, requests an SMS code
 * and signs in. signUp goes on through the password and gesture screens, and the second test then
 * signs the same phone in by password. await and next are shared helpers: await runs the main
 * looper while polling a condition, and next checks which activity was started and builds it. draw
 * turns cell numbers into one touch stroke on the lock pattern view.
 */
package com.selviro.ysframework.mvp.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.selviro.stub.server.BackendServer;
import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.CreateGestureActivity;
import com.selviro.ysframework.activity.GestureLoginActivity;
import com.selviro.ysframework.activity.MainActivity;
import com.selviro.ysframework.userful.SPHelper;
import com.selviro.ysframework.view.wheel.LockPatternView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/**
 * The older sign-in: SMS code, a password set, a gesture drawn twice; then the password sign-in
 * of the same phone asks for that gesture.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    public static void await(BooleanSupplier condition) throws InterruptedException {
        // The loop runs at most 100 rounds of 50 ms, about 5 s, and returns quietly when time runs
        // out, leaving the caller's assertion to fail. The sleep gives background work such as
        // network callbacks time to finish, and the idle runs what that work posted to the main
        // thread.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // One last idle runs anything posted by the step that made the condition true.
        ShadowLooper.idleMainLooper();
    }

    public static Activity next(Activity from, Class<?> expected) throws Exception {
        // Peeks so the start is not consumed while waiting, then takes it on the next line.
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // MainActivity is only checked, not built, and null is returned for it. Any other screen
        // is built from the started intent.
        return expected == MainActivity.class ? null
                : Robolectric.buildActivity(expected.asSubclass(Activity.class), intent).setup().get();
    }

    /** Draws through the cells (0 to 8, row by row) in one stroke. */
    public static void draw(Activity screen, int... cells) {
        LockPatternView view = screen.findViewById(R.id.lockPatternView);
        // Every event shares one down time and event time, so the view receives the whole stroke
        // at a single instant.
        long time = SystemClock.uptimeMillis();
        // The loop runs cells.length + 1 times: DOWN first, MOVE in the middle, and an extra last
        // pass that repeats the final cell as UP. For example, cells 0, 1, 2 give DOWN at 0, MOVE
        // at 1, MOVE at 2 and UP at 2.
        for (int i = 0; i <= cells.length; i++) {
            int cell = cells[Math.min(i, cells.length - 1)];
            // Cell centres sit at 1/6, 3/6 or 5/6 of the view's size. Cell 5 is column 2, row 1,
            // so x is 5/6 of the width and y is 3/6 of the height.
            float x = view.getWidth() * (2 * (cell % 3) + 1) / 6f;
            float y = view.getHeight() * (2 * (cell / 3) + 1) / 6f;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0));
        }
        ShadowLooper.idleMainLooper();
    }

    private static String message(Activity screen) {
        return ((TextView) screen.findViewById(R.id.messageTv)).getText().toString();
    }

    /** Signs a phone in by SMS code on a first start; gives SetPswdActivity, which a member without a password gets. */
    public static Activity signInByCode(String phone) throws Exception {
        // Cleared so the app treats this as a first start.
        SPHelper.clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CheckBox) login.findViewById(R.id.cb_check)).setChecked(true);
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        String before = BackendServer.smsCode(phone);
        login.findViewById(R.id.btn_get_code).performClick();
        // The code from before the tap is kept so that a code left by an earlier run is not taken
        // for the new one.
        await(() -> BackendServer.smsCode(phone) != null && !BackendServer.smsCode(phone).equals(before));
        ((EditText) login.findViewById(R.id.et_verify_code)).setText(BackendServer.smsCode(phone));
        login.findViewById(R.id.btn_login).performClick();
        // A member with no password lands on SetPswdActivity, which is returned.
        return next(login, SetPswdActivity.class);
    }

    /** Signs the phone in by SMS code, sets the password and creates the gesture 0-1-2-5. */
    private static void signUp(String phone) throws Exception {
        Activity password = signInByCode(phone);
        ((EditText) password.findViewById(R.id.et_new_pswd)).setText("abc12345");
        ((EditText) password.findViewById(R.id.et_config_pswd)).setText("abc12345");
        password.findViewById(R.id.btn_config).performClick();

        Activity gesture = next(password, CreateGestureActivity.class);
        // Three cells are too few, so the screen shows the too-short message.
        draw(gesture, 0, 1, 2);
        assertEquals(gesture.getString(R.string.create_gesture_less_error), message(gesture));
        // The first valid draw is taken and shows the correct message. The third draw repeats it,
        // after which MainActivity is expected.
        draw(gesture, 0, 1, 2, 5);
        assertEquals(gesture.getString(R.string.create_gesture_correct), message(gesture));
        draw(gesture, 0, 1, 2, 5);
        next(gesture, MainActivity.class);
    }

    @Test
    public void codeSignInSetsAPasswordAndAGesture() throws Exception {
        signUp("13800000101");
    }

    @Test
    public void passwordSignInAsksForTheSavedGesture() throws Exception {
        signUp("13800000102");
        Activity login = Robolectric.buildActivity(PswdLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000102");
        ((EditText) login.findViewById(R.id.et_new_pswd)).setText("abc12345");
        login.findViewById(R.id.btn_login).performClick();

        Activity gesture = next(login, GestureLoginActivity.class);
        // A stroke that ends on 4 instead of 5 gets the error message, and then the saved 0-1-2-5
        // leads on to MainActivity.
        draw(gesture, 0, 1, 2, 4);
        assertEquals(gesture.getString(R.string.gesture_error), message(gesture));
        draw(gesture, 0, 1, 2, 5);
        next(gesture, MainActivity.class);
    }
}
