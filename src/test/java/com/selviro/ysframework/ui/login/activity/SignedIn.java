package com.selviro.ysframework.ui.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import com.i56s.haier.views.EditTextCleanerView;
import com.selviro.stub.server.BackendServer;
import com.selviro.ysframework.R;

import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/**
 * Test helper for the screens behind the sign-in (other packages): SignInScreens' steps, public.
 */
public final class SignedIn {

    private SignedIn() {
    }

    /** From a fresh start (settings emptied), registers the phone if new, signs it in and gives HomeActivity. */
    public static Activity home(String phone) throws Exception {
        SignInScreens.clearSettings();
        return SignInScreens.signIn(phone);
    }

    /** From a fresh start, signs an existing phone in with a code LoginActivity asks for; gives the screen it opens. */
    public static Activity again(String phone) throws Exception {
        return SignInScreens.next(login(phone));
    }

    /** From a fresh start, asks LoginActivity for a code and signs in with it, without registering; gives LoginActivity. */
    public static Activity login(String phone) throws Exception {
        SignInScreens.clearSettings();
        ShadowToast.reset();
        Activity login = SignInScreens.open("ui.login.activity.LoginActivity", new Intent());
        ((EditTextCleanerView) login.findViewById(R.id.loginAccount)).setText(phone);
        ((CheckBox) login.findViewById(R.id.checkbox_privacy)).setChecked(true);
        login.findViewById(R.id.cv_login_countdown).performClick();
        SignInScreens.await(() -> ShadowToast.getLatestToast() != null);
        SignInScreens.signInWithCode(login, phone, String.valueOf(BackendServer.smsCode(phone)));
        return login;
    }

    public static Activity next(Activity from) throws Exception {
        return SignInScreens.next(from);
    }

    public static void await(BooleanSupplier condition) throws Exception {
        SignInScreens.await(condition);
    }
}
