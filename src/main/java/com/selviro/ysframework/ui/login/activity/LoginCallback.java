/*
 * Handles the login response. On success it passes the returned user data, with true, to
 * LoginUtils.loginSucceed along with the activity that started the request. Other events go to the
 * HttpCallback base, which was given the listener from the constructor.
 */
package com.selviro.ysframework.ui.login.activity;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.selviro.ysframework.bean.UserInfoBean;
import com.selviro.ysframework.http.model.HttpData;
import com.selviro.ysframework.other.LoginUtils;

class LoginCallback extends HttpCallback<HttpData<UserInfoBean>> {
    final LoginActivity loginActivity;

    LoginCallback(LoginActivity loginActivity, OnHttpListener<?> callback) {
        super(callback);
        this.loginActivity = loginActivity;
    }

    @Override
    public void onSucceed(HttpData<UserInfoBean> result) {
        // The activity stored at construction gives loginSucceed a screen to act on once the
        // request returns.
        LoginUtils.loginSucceed(loginActivity, result.getData(), true);
    }
}
