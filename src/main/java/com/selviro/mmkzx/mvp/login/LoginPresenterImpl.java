/*
 * Presenter that hands the phone checks, the countdown and the mock login to LoginInteractorImpl.
 * It registers itself as the listener and turns each outcome into the matching LoginView call.
 */
package com.selviro.mmkzx.mvp.login;

import android.widget.Button;
import android.widget.EditText;

public class LoginPresenterImpl implements Loginpresenter, LoginInteractor.OnLoginFinishListener {
    private LoginView loginView;
    private LoginInteractor loginInteractor;

    public LoginPresenterImpl(LoginView loginView) {
        this.loginView = loginView;
        // Each presenter owns its own interactor, so countdown state is not shared between
        // presenters.
        this.loginInteractor = new LoginInteractorImpl();
    }

    @Override
    public void validateCredential(String phoneNum, String verifyCode) {
        // 验证用户输入
        loginInteractor.login(phoneNum, verifyCode, this);
    }

    /**
     * Dropping the view makes every later callback a no-op. Each callback checks for null because
     * the mock login answers 200 ms after it is called.
     */
    @Override
    public void onDestory() {
        loginView = null;
    }

    @Override
    public void sendVerifyCode(EditText mPhoneNumEditText, Button mSendVerifyCodeButton, int mCountDown) {
        loginInteractor.sendVerifyCode(mPhoneNumEditText, mSendVerifyCodeButton, mCountDown, this);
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
