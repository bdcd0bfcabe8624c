/*
 * Actions a login screen asks of its presenter: credential checks, the verify-code countdown, and
 * detaching on teardown.
 */
package com.selviro.mmkzx.mvp.login;

import android.widget.Button;
import android.widget.EditText;

public interface Loginpresenter {
    void validateCredential(String phoneNum, String verifyCode);

    void onDestory();

    void sendVerifyCode(EditText mPhoneNumEditText, Button mSendVerifyCodeButton, int mSecond);
}
