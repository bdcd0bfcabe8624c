/*
 * Contract for the worker behind a login presenter. The verify-code countdown and the login call
 * report back through OnLoginFinishListener, which has one method per outcome.
 */
package com.selviro.mmkzx.mvp.login;

import android.widget.Button;
import android.widget.EditText;

public interface LoginInteractor {

    interface OnLoginFinishListener {
        void phoneNumError();

        void phoneNumFormatError();

        void verifyCodeError();

        void success();

        void onFailure();
    }

    void sendVerifyCode(EditText phoneNumEditText, Button mBtn, int second, OnLoginFinishListener listener);

    void login(String phoneNum, String verifyCode, OnLoginFinishListener listener);
}
