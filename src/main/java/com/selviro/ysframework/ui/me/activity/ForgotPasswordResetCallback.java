/*
 * After a successful password reset, shows a tip dialog over the activity and logs the user out
 * when the dialog is dismissed. Only success is handled here; other request events are left to the
 * base HttpCallback and the listener given to super.
 */
package com.selviro.ysframework.ui.me.activity;

import com.hjq.base.BaseDialog;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.selviro.ysframework.R;
import com.selviro.ysframework.http.model.HttpData;
import com.selviro.ysframework.other.LoginUtils;
import com.selviro.ysframework.ui.common.dialog.TipsDialog;

class ForgotPasswordResetCallback extends HttpCallback<HttpData<Void>> {

    final ForgotPasswordActivity  activity;

    ForgotPasswordResetCallback(ForgotPasswordActivity activity , OnHttpListener listener) {
        super(listener);
        this.activity = activity;
    }

    @Override
    public void onSucceed(HttpData<Void> data) {
        new TipsDialog.Builder(activity.getActivity())
                .setIcon(R.drawable.tips_finish_ic)
                .setMessage(R.string.password_reset_success)
                .setDuration(2000)
                .addOnDismissListener(new BaseDialog.OnDismissListener() {
                    @Override
                    public void onDismiss(BaseDialog dialog) {
                        // Logout runs on dismissal rather than at once, so the success message is
                        // seen first.
                        LoginUtils.loginOut();
                    }
                })
                .show();
    }
}
