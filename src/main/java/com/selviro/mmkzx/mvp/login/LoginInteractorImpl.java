/*
 * Worker behind the login presenter. sendVerifyCode validates the phone and drives a one-second
 * countdown on the button through a main-looper handler, and login is a mock that answers after
 * 200 ms. The button, second and handler fields are shared by sendVerifyCode and the runnable, so
 * a new countdown replaces the old one.
 */
package com.selviro.mmkzx.mvp.login;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ys.module.utils.StringUtils;
import com.selviro.mmkzx.R;

public class LoginInteractorImpl implements LoginInteractor {
    Button button;
    int second;
    Handler handler;

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Each tick lowers second, schedules the next tick and shows the remaining seconds.
            // Trace from 1: second becomes 0 and one more tick is posted, and the block below
            // restores the button at once. That last tick finds 0, restores again and posts
            // nothing.
            if (second > 0) {
                second--;
                handler.postDelayed(runnable, 1000);
                button.setText(second + "秒");
                button.setClickable(false);
                button.invalidate();//刷新
            }

            if (second == 0) {
                button.setText(R.string.get_verify_very);
                button.setClickable(true);
                button.setVisibility(View.VISIBLE);
                button.invalidate();//刷新
            }
        }
    };

    @Override
    public void sendVerifyCode(EditText phoneNumEditText, final Button mBtn, final int mSecond, final OnLoginFinishListener listener) {
        second = mSecond;
        button = mBtn;
        if (StringUtils.isEmpty(phoneNumEditText.getText())) {
            listener.phoneNumError();
        } else if (!StringUtils.isPhone(phoneNumEditText.getText())) {
            listener.phoneNumFormatError();
        } else {
            // Cancels a tick still pending from an earlier countdown, so two runnables never drive
            // the same fields.
            if (handler != null) {
                handler.removeCallbacks(runnable);
            }
            handler = new Handler(Looper.getMainLooper());
            button.setClickable(false);
            handler.postDelayed(runnable, 1000);
        }
    }


    @Override
    public void login(final String phoneNum, final String verifyCode, final OnLoginFinishListener listener) {
        // Mock login, answered after a short delay
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (StringUtils.isEmpty(phoneNum)) {
                    listener.phoneNumError();
                } else if (!StringUtils.isPhone(phoneNum)) {
                    listener.phoneNumFormatError();
                } else if (StringUtils.isEmpty(verifyCode)) {
                    listener.verifyCodeError();
                } else {
                    // Only this one fixed phone and code pair reports success; every other valid
                    // input reports failure.
                    if (phoneNum.equals("13000000000") && verifyCode.equals("240872")) {
                        listener.success();
                    } else {
                        listener.onFailure();
                    }
                }
            }
        }, 200);
    }
}
