/*
 * Handles the response to the send-code request. On success it shows the "code sent" toast and
 * starts the activity's countdown. On failure it runs the base failure handling and then starts
 * the countdown as well, so the send button's timer runs after any response.
 */
package com.selviro.ysframework.ui.login.activity;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.selviro.ysframework.R;
import com.selviro.ysframework.http.model.HttpData;

class SendCodeCallback extends HttpCallback<HttpData<Void>> {
    final LoginActivity loginActivity;

    SendCodeCallback(LoginActivity loginActivity, OnHttpListener<?> callback) {
        super(callback);
        this.loginActivity = loginActivity;
    }

    @Override
    public void onSucceed(HttpData<Void> result) {
        loginActivity.toast(R.string.common_code_send_hint);
        // Starting the countdown here means it begins only when a response has arrived, not when
        // the button is tapped.
        loginActivity.mCountdownView.start();
    }

    @Override
    public void onFail(Exception e) {
        // super.onFail runs first, so the base failure handling happens before the countdown
        // starts.
        super.onFail(e);
        loginActivity.mCountdownView.start();
    }
}
