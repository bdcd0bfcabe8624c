/*
 * Contract for the login work behind the presenter: starting a code countdown on a button and
 * checking credentials, with outcomes reported through the nested listener.
 */
package com.selviro.ysframework.mvp.login;

import android.widget.Button;
import android.widget.EditText;

public interface LoginInteractor {
    void sendVerifyCode(EditText etUsername, Button btnCode, int second, OnLoginFinishListener listener);
    void login(String etUsername, String etPassword, OnLoginFinishListener listener);

    interface OnLoginFinishListener {

        void phoneNumFormatError();
        void phoneNumError();

        void verifyCodeError();

        void success();

        void onFailure();
    }
}
