/*
 * Connects a LoginView to a LoginInteractorImpl. View requests are forwarded to the interactor
 * with the presenter as listener, and each listener result becomes one view call. After onDestory
 * clears the view, results that arrive later are dropped by the null checks.
 */
package com.selviro.ysframework.mvp.login;

import android.widget.Button;
import android.widget.EditText;

public class LoginPresenterImpl implements Loginpresenter, LoginInteractor.OnLoginFinishListener {
    private LoginView loginView;
    private LoginInteractor loginInteractor;

    public LoginPresenterImpl(LoginView loginView) {
        this.loginView = loginView;
        // Each presenter builds its own interactor, so countdown state is not shared between
        // presenters.
        loginInteractor = new LoginInteractorImpl();
    }

    @Override
    public void validateCredential(String username, String password) {
        loginInteractor.login(username, password, this);
    }

    @Override
    public void onDestory() {
        // Later callbacks, such as the delayed login result, see null and do nothing.
        loginView = null;
    }

    @Override
    public void sendVerifyCode(EditText et_username, Button button, int second) {
        loginInteractor.sendVerifyCode(et_username, button, second, this);
    }

    @Override
    public void phoneNumError() {
        if (loginView != null) {
            loginView.setUsernameError();
        }
    }

    @Override
    public void phoneNumFormatError() {
        if (loginView != null) {
            loginView.setPhoneNumFormatError();
        }
    }

    @Override
    public void verifyCodeError() {
        if (loginView != null) {
            loginView.setVerifyCodeError();
        }
    }

    @Override
    public void success() {
        if (loginView != null) {
            loginView.navigateToHome();
        }
    }

    @Override
    public void onFailure() {
        if (loginView != null) {
            loginView.showToast();
        }
    }
}
