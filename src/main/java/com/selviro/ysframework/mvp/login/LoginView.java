/*
 * Callbacks a login screen implements to show validation errors or a failure, or to navigate on
 * success.
 */
package com.selviro.ysframework.mvp.login;

public interface LoginView {
    void setUsernameError();

    void setPhoneNumFormatError();

    void setVerifyCodeError();

    void navigateToHome();

    void showToast();
}
