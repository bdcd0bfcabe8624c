/*
 * Handles a successful code request for ForgotPasswordActivity: it shows a toast and starts the
 * countdown through the activity's package-private binding. The countdown therefore runs only
 * after the request succeeded.
 */
package com.selviro.ysframework.ui.me.activity;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.selviro.ysframework.R;
import com.selviro.ysframework.http.model.HttpData;

class ForgotPasswordCodeCallback extends HttpCallback<HttpData<Void>> {

    final ForgotPasswordActivity  activity;

    ForgotPasswordCodeCallback(ForgotPasswordActivity activity , OnHttpListener listener) {
        super(listener);
        this.activity = activity;
    }

    @Override
    public void onSucceed(HttpData<Void> data) {
        activity.toast(R.string.common_code_send_hint);
        // 开始倒计时
        activity.mBinding.forgotCountdown.start();
    }
}
