package com.selviro.ysframework.ui.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.model.ResponseClass;
import com.i56s.haier.views.EditTextCleanerView;
import com.selviro.stub.server.BackendServer;
import com.selviro.ysframework.R;
import com.selviro.ysframework.http.api.RegisterApi;
import com.selviro.ysframework.http.model.HttpData;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: opens the app's screens by class name (as a launcher or startActivity does), waits
 * for the backend's answers, and signs a phone number in through LoginActivity.
 */
final class SignInScreens {

    static final String PACKAGE = "com.selviro.ysframework.";

    private SignInScreens() {
    }

    /** The SMS request as GetCodeApi sends it. */
    private static final class SendCodeApi implements IRequestApi {
        private final String userphone;

        SendCodeApi(String userphone) {
            this.userphone = userphone;
        }

        @Override
        public String getApi() {
            return "mmk/userapi/sendPhoneSms";
        }
    }

    /**
     * Empties the app's and the user's settings: utilcode's SPUtils keeps its instances across
     * tests in one class loader, so what one test saved would reach the next. A record load that
     * an earlier home screen left on utilcode's IO pool ends first: it would read no user in the
     * emptied settings and sign this test out.
     */
    static void clearSettings() throws Exception {
        ThreadPoolExecutor io = (ThreadPoolExecutor) ThreadUtils.getIoPool();
        await(() -> io.getActiveCount() == 0 && io.getQueue().isEmpty());
        SPUtils.getInstance("app").clear();
        SPUtils.getInstance("user").clear();
    }

    static Activity open(String className, Intent intent) throws Exception {
        return Robolectric.buildActivity(Class.forName(PACKAGE + className).asSubclass(Activity.class), intent).setup().get();
    }

    /** The screen that the given one started, opened as the system would. */
    static Activity next(Activity from) throws Exception {
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, intent);
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /** Runs the main looper until the condition holds (requests answer on OkHttp's threads). */
    static void await(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
    }

    /** Registers the phone with the backend (password 123456). */
    static void register(String phone) throws Exception {
        EasyHttp.post(null).api(new SendCodeApi(phone)).execute(new ResponseClass<HttpData<Void>>() {
        });
        EasyHttp.post(null).api(new RegisterApi(phone, BackendServer.smsCode(phone), "123456"))
                .execute(new ResponseClass<HttpData<Object>>() {
                });
    }

    /** Fills in LoginActivity's phone, code and privacy box and taps the login button. */
    static void signInWithCode(Activity login, String phone, String code) {
        ((EditTextCleanerView) login.findViewById(R.id.loginAccount)).setText(phone);
        ((TextView) login.findViewById(R.id.et_login_verify_code)).setText(code);
        ((CheckBox) login.findViewById(R.id.checkbox_privacy)).setChecked(true);
        login.findViewById(R.id.loginBtn).performClick();
    }

    /** Signs a new user in through LoginActivity and returns HomeActivity. */
    static Activity signIn(String phone) throws Exception {
        register(phone);
        Activity login = open("ui.login.activity.LoginActivity", new Intent());
        ((EditTextCleanerView) login.findViewById(R.id.loginAccount)).setText(phone);
        ((CheckBox) login.findViewById(R.id.checkbox_privacy)).setChecked(true);
        login.findViewById(R.id.cv_login_countdown).performClick();
        String sent = login.getString(R.string.common_code_send_hint);
        await(() -> sent.equals(ShadowToast.getTextOfLatestToast()));
        signInWithCode(login, phone, BackendServer.smsCode(phone));
        return next(login);
    }
}
