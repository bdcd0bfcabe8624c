/*
 * Each test signs a fresh phone in through SignedIn, opens the "me" tab on HomeActivity, taps a
 * row and works on the screen that row starts, all against the stub backend. Results are checked
 * in toasts, in dialogs, in the user info stored by LoginUtils, or by signing the phone in again
 * and reading HomeActivity. The helpers send SMS codes, wait for the sign-out that follows a
 * successful change, and pick dates in the app's date dialog. Each test uses its own phone number,
 * so what one test changes on the backend does not reach another.
 */
package com.selviro.ysframework.ui.me.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyConfig;
import com.i56s.haier.views.EditTextCleanerView;
import com.selviro.stub.server.BackendServer;
import com.selviro.ysframework.R;
import com.selviro.ysframework.other.LoginUtils;
import com.selviro.ysframework.ui.login.activity.SignedIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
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
        // home empties the settings and registers the phone if it is new before signing in, so
        // each call starts a new session.
        Activity home = SignedIn.home(phone);
        home.findViewById(R.id.homeMine).performClick();
        // Lets the tab switch finish, so the row is laid out before it is clicked.
        ShadowLooper.idleMainLooper();
        home.findViewById(row).performClick();
        return SignedIn.next(home);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Sends an SMS code through the screen's countdown button and types it in. */
    private static void code(Activity screen, int countdown, String phone, int field) throws Exception {
        // Holds the code from before the send, possibly null, so the wait below ends only on a
        // newly issued code and not an older one for the same phone.
        String before = BackendServer.smsCode(phone);
        screen.findViewById(countdown).performClick();
        SignedIn.await(() -> BackendServer.smsCode(phone) != null && !BackendServer.smsCode(phone).equals(before));
        ((EditText) screen.findViewById(field)).setText(BackendServer.smsCode(phone));
    }

    /** The tip shown on success closes after 2 s and signs out to LoginActivity. */
    private static void signedOut(Activity screen) throws Exception {
        // Each poll advances the clock by 500 ms, so the tip's 2 s delay passes after about four
        // polls, well within await's 200.
        SignedIn.await(() -> {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            return shadowOf(screen).peekNextStartedActivity() != null;
        });
        assertEquals("com.selviro.ysframework.ui.login.activity.LoginActivity", SignedIn.next(screen).getClass().getName());
    }

    @Test
    public void aNicknameIsSavedAndShownAfterSigningInAgain() throws Exception {
        Activity info = open("13700000301", R.id.tv_name);
        info.findViewById(R.id.sb_nick_name).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.tv_input_message)).setText("  小燕  ");
        dialog.findViewById(R.id.tv_ui_confirm).performClick();
        // Waiting for the latest dialog to change lets the save finish before the phone signs in
        // again.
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
        // Committing with no new phone typed is refused with a hint toast, before any code is
        // sent.
        change.findViewById(R.id.btn_phone_reset_commit).performClick();
        assertEquals(change.getString(R.string.common_phone_input_new_hint), toast());

        ((EditText) change.findViewById(R.id.et_phone_reset_phone)).setText("13700000303");
        code(change, R.id.cv_phone_reset_countdown, "13700000303", R.id.et_phone_reset_verify_code);
        change.findViewById(R.id.btn_phone_reset_commit).performClick();
        signedOut(change);

        // again signs the new phone in with a code, which works only if the change reached the
        // backend.
        Activity home = SignedIn.again("13700000303");
        home.findViewById(R.id.homeMine).performClick();
        ShadowLooper.idleMainLooper();
        // Only the last four digits are looked for in the shown phone.
        assertTrue(((TextView) home.findViewById(R.id.tv_phone)).getText().toString().contains("0303"));
    }

    @Test
    public void aCancelledAccountCanNoLongerSignIn() throws Exception {
        Activity setting = open("13700000304", R.id.tv_setting);
        setting.findViewById(R.id.sb_close_account).performClick();
        // Confirms the dialog that the close-account row shows before the cancel screen opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ui_confirm).performClick();
        Activity cancel = SignedIn.next(setting);
        cancel.findViewById(R.id.btn_commit).performClick();
        assertEquals(cancel.getString(R.string.common_code_input_hint), toast());

        code(cancel, R.id.cv_countdown, "13700000304", R.id.et_verify_code);
        cancel.findViewById(R.id.btn_commit).performClick();
        // The commit shows another confirm dialog, which must be confirmed before the sign-out.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ui_confirm).performClick();
        signedOut(cancel);

        Activity login = SignedIn.login("13700000304");
        // Waits for a toast other than the send hint; after it, no screen may have started and
        // LoginActivity must still be open.
        SignedIn.await(() -> ShadowToast.getLatestToast() != null && !toast().equals(login.getString(R.string.common_code_send_hint)));
        assertEquals(null, shadowOf(login).peekNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void feedbackIsSentAndAnEmptyOneRefused() throws Exception {
        Activity tease = open("13700000305", R.id.tv_tease);
        // An empty description is refused with this toast.
        tease.findViewById(R.id.btn_tease_commit).performClick();
        assertEquals(tease.getString(R.string.tease_oem_text), toast());

        ((EditText) tease.findViewById(R.id.et_tease_desc)).setText("希望增加夜间模式");
        tease.findViewById(R.id.btn_tease_commit).performClick();
        SignedIn.await(() -> tease.findViewById(R.id.tv_tease_success).getVisibility() == View.VISIBLE);
        // The latest toast is still the empty-description one, so the successful post showed no
        // error toast.
        assertEquals("no failure shown", tease.getString(R.string.tease_oem_text), toast());
    }

    /** A feedback whose post fails (the network drops it) is not shown as sent, and the screen stays open. */
    @Test
    public void aFeedbackThatFailsIsNotShownAsSent() throws Exception {
        Activity tease = open("13700000315", R.id.tv_tease);
        EasyConfig online = EasyConfig.getInstance();
        // Builds a copy of the HTTP client whose interceptor throws an IOException only for the
        // feedback path, so other requests still reach the backend.
        EasyConfig offline = EasyConfig.with(online.getClient().newBuilder().addInterceptor(chain -> {
            if (chain.request().url().encodedPath().endsWith("BISaveFeedback")) {
                throw new IOException("网络连接失败");
            }
            return chain.proceed(chain.request());
        }).build()).setServer(online.getServer()).setHandler(online.getHandler());
        // The copy takes the live config's server, handler and common params, so apart from the
        // failing path it sends requests as before.
        online.getParams().forEach(offline::addParam);
        // into makes the copy the config EasyHttp uses. The finally block puts the live config
        // back even if the wait fails, so later tests are online.
        offline.into();
        try {
            ((EditText) tease.findViewById(R.id.et_tease_desc)).setText("希望增加夜间模式");
            tease.findViewById(R.id.btn_tease_commit).performClick();
            SignedIn.await(() -> "网络连接失败".equals(toast()));
        } finally {
            online.into();
        }
        // Two seconds of main-looper time let any delayed success step run before the screen's
        // state is checked.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(View.GONE, tease.findViewById(R.id.tv_tease_success).getVisibility());
        assertFalse(tease.isFinishing());
    }

    @Test
    public void aNewPasswordIsTheOneThatSignsIn() throws Exception {
        Activity setting = open("13700000306", R.id.tv_setting);
        setting.findViewById(R.id.sb_change_login_password).performClick();
        Activity forgot = SignedIn.next(setting);
        ((EditTextCleanerView) forgot.findViewById(R.id.forgotAccount)).setText("13700000306");
        code(forgot, R.id.forgotCountdown, "13700000306", R.id.forgotCode);
        // The first tap, with no new password typed, is refused with the reset hint.
        forgot.findViewById(R.id.forgotBtn).performClick();
        assertEquals(forgot.getString(R.string.password_reset_hint1), toast());
        ((EditTextCleanerView) forgot.findViewById(R.id.forgotPassword)).setText("abc12345");
        forgot.findViewById(R.id.forgotBtn).performClick();
        signedOut(forgot);

        // The new password must sign in on LoginPasswordActivity, and that screen must start
        // HomeActivity.
        Activity login = SignedIn.byPassword("13700000306", "abc12345");
        assertEquals("com.selviro.ysframework.ui.main.activity.HomeActivity", SignedIn.next(login).getClass().getName());
    }

    @Test
    public void aPickedPhotoIsUploadedAndKeptAsTheAvatar() throws Exception {
        Activity info = open("13700000307", R.id.tv_name);
        info.findViewById(R.id.sb_avatar).performClick();
        Activity select = SignedIn.next(info);
        File picture = new File(info.getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // The file holds only four bytes, the start of a PNG header; the test checks the
            // upload, not the picture.
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        // Hands the file's Uri back to the select screen as the OK result of the activity it
        // started, as a picker would.
        shadowOf(select).receiveResult(shadowOf(select).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        SignedIn.await(() -> LoginUtils.readUserInfo().getUserimagename() != null);

        SignedIn.again("13700000307");
        // This is read after signing in again, so the image name comes from the session that the
        // new sign-in stored.
        assertTrue(LoginUtils.readUserInfo().getUserimagename().contains("/files/"));
    }

    /** Picks the day in the date dialog that the row opens and confirms it. */
    private static void pickDate(Activity screen, int row, int year, int month, int day) {
        screen.findViewById(row).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((DatePicker) ((ViewGroup) dialog.findViewById(R.id.ll_ui_container)).getChildAt(1)).updateDate(year, month - 1, day);
        dialog.findViewById(R.id.tv_ui_confirm).performClick();
    }

    /** Drags the age wheel as a user does; native graphics measure the rows' text as a phone does. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theAgeWheelShowsWholeRowsAndSavesTheMiddleOne() throws Exception {
        Activity info = open("13700000314", R.id.tv_name);
        info.findViewById(R.id.sb_age).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ShadowLooper.idleMainLooper();
        RecyclerView wheel = dialog.findViewById(R.id.recycler_view);
        float x = wheel.getWidth() / 2f;
        long time = SystemClock.uptimeMillis();
        // The drag is one touch-down at the wheel's bottom edge, ten moves of 20 px each 50 ms
        // apart, and a release 200 px higher: an upward drag of 200 px.
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, wheel.getHeight(), 0));
        for (int i = 1; i <= 10; i++) {
            wheel.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 50, MotionEvent.ACTION_MOVE, x, wheel.getHeight() - i * 20, 0));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time + 1000, MotionEvent.ACTION_UP, x, wheel.getHeight() - 200, 0));
        // Two seconds let the wheel's motion settle on a row before anything is measured.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        View middle = wheel.findChildViewUnder(x, wheel.getHeight() / 2f);
        TextView row = middle.findViewById(R.id.tv_picker_name);
        Rect shown = new Rect();
        wheel.getGlobalVisibleRect(shown);
        // The wheel's visible rectangle must be its full height, so no part of it is clipped.
        assertEquals("the wheel is not cut", wheel.getHeight(), shown.height());
        assertEquals("five whole rows", 5 * middle.getHeight(), wheel.getHeight());
        // The middle row's centre must sit on the wheel's centre. With five rows of height h, the
        // wheel is 5h tall and both centres are at 2.5h.
        assertEquals(wheel.getHeight() / 2, (middle.getTop() + middle.getBottom()) / 2);
        // The test takes any value other than 16 under the centre as proof that the drag moved the
        // wheel.
        assertFalse("dragged", row.getText().toString().equals("16"));
        dialog.findViewById(R.id.tv_ui_confirm).performClick();
        // The confirmed row's value must become the age in the stored user info.
        SignedIn.await(() -> row.getText().toString().equals(LoginUtils.readUserInfo().getPersonage()));
        assertEquals(row.getText().toString(), LoginUtils.readUserInfo().getPersonage());
    }

    @Test
    public void aChildbirthDateIsSavedButNotOneAfterToday() throws Exception {
        Activity info = open("13700000308", R.id.tv_name);
        pickDate(info, R.id.sb_childbirth_date, 2099, 1, 1);
        // A date in a far future year is refused with this toast.
        assertEquals("分娩日期不能大于当天日期", toast());

        pickDate(info, R.id.sb_childbirth_date, 2024, 3, 5);
        SignedIn.await(() -> LoginUtils.readUserInfo().getDocumentParamInfo().getDeliverydate() != null);
        SignedIn.again("13700000308");
        // The date is stored without zero padding: picking 2024, 3, 5 gives 2024-3-5, read back
        // after signing in again.
        assertEquals("2024-3-5", LoginUtils.readUserInfo().getDocumentParamInfo().getDeliverydate());
    }

    @Test
    public void logOutEndsTheSessionAndOpensSignIn() throws Exception {
        Activity setting = open("13700000309", R.id.tv_setting);
        setting.findViewById(R.id.btn_exit_login).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ui_confirm).performClick();
        assertEquals("com.selviro.ysframework.ui.login.activity.LoginActivity", SignedIn.next(setting).getClass().getName());
        // Signing out leaves the stored user info without a phone.
        assertEquals(null, LoginUtils.readUserInfo().getPersonphone());
    }

    @Test
    public void theAboutPageOpensFromTheSettings() throws Exception {
        Activity setting = open("13700000310", R.id.tv_setting);
        setting.findViewById(R.id.sb_about).performClick();
        SignedIn.await(() -> shadowOf(setting).peekNextStartedActivity() != null);
        String url = shadowOf(setting).getNextStartedActivity().getStringExtra("url");
        // The url extra must start with the android_asset prefix. The rest must name an asset that
        // open can find, or the test fails with an exception.
        setting.getAssets().open(url.substring("file:///android_asset/".length())).close();
    }

    @Test
    public void anAppointmentIsMadeAndListedAndAnEmptyOneRefused() throws Exception {
        Activity appointment = open("13700000311", R.id.tv_recovery_appointment);
        appointment.findViewById(R.id.btn_appointment_commit).performClick();
        assertEquals(appointment.getString(R.string.appointment_input_hint), toast());

        ((EditText) appointment.findViewById(R.id.et_appointment_hospital)).setText("市妇幼保健院");
        ((EditText) appointment.findViewById(R.id.et_appointment_date)).setText("2027-01-05");
        appointment.findViewById(R.id.btn_appointment_commit).performClick();
        ListView list = appointment.findViewById(R.id.lv_appointment);
        SignedIn.await(() -> list.getAdapter().getCount() == 1);
        assertEquals(appointment.getString(R.string.appointment_ok), toast());
        // The item's text is the date, two spaces, then the hospital.
        assertEquals("2027-01-05  市妇幼保健院", list.getAdapter().getItem(0).toString());
    }

    @Test
    public void theVersionCheckOffersTheServersNewerVersion() throws Exception {
        Activity setting = open("13700000312", R.id.tv_setting);
        // Sets the installed version code to 0 so that the server's version counts as newer.
        shadowOf(setting.getPackageManager()).getInternalMutablePackageInfo(setting.getPackageName()).versionCode = 0;
        setting.findViewById(R.id.sb_app_version_update).performClick();
        SignedIn.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_update_name) != null);
        assertEquals("1.0", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_update_name)).getText().toString());
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.tv_update_close).getVisibility());
        // Each of these three text views in the update dialog must hold text.
        for (int id : new int[]{R.id.textView1, R.id.tv_update_update, R.id.tv_update_close}) {
            assertFalse(((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString().isEmpty());
        }
    }

    @Test
    public void clearingTheCacheDeletesItsFiles() throws Exception {
        Activity setting = open("13700000313", R.id.tv_setting);
        File picture = new File(setting.getCacheDir(), "picture.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // Writes 2048 bytes into the cache directory; the clear-cache row must remove the
            // file.
            out.write(new byte[2048]);
        }
        setting.findViewById(R.id.sb_clear_cache).performClick();
        // The test polls until the file is gone, because the deletion need not finish within the
        // click.
        SignedIn.await(() -> !picture.exists());
        assertFalse(picture.exists());
    }
}
