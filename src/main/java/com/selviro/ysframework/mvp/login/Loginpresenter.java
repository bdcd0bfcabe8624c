/*
 * Actions a login screen asks of its presenter: the credential check, the verify-code countdown,
 * and release when the screen is destroyed.
 */
package com.selviro.ysframework.mvp.login;

import android.widget.Button;
import android.widget.EditText;

public interface Loginpresenter {
    //登录处理
    void validateCredential(String username, String password);

    //登录视图销毁
    void onDestory();

    //发送验证码
    void sendVerifyCode(EditText et_username, Button button, int second);

}
