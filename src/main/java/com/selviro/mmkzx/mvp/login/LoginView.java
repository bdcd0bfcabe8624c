/*
 * Screen callbacks a login presenter uses to show errors and results.
 */
package com.selviro.mmkzx.mvp.login;

public interface LoginView {
    void setUsernameError();

    void setVerifyCodeError();

    void setPhoneNumFormatError();

    void navigateToHome();

    void showToast();
}
