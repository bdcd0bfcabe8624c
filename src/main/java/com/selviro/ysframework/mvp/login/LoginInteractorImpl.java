/*
 * Validates a phone number and runs a one-second countdown on a button, and it simulates a login
 * check after a short delay, reporting each outcome through the listener. sendVerifyCode stores
 * the count and the button in fields that the shared runnable reads and rewrites on each tick, so
 * a later call takes over the same countdown. login keeps no state and only checks its arguments
 * inside a delayed task.
 */
package com.selviro.ysframework.mvp.login;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ys.module.utils.StringUtils;
import com.selviro.ysframework.R;

public class LoginInteractorImpl implements LoginInteractor {
    /**
     * Seconds left; the runnable lowers it by one and reposts itself while it is above zero.
     */
    int second;
    Button button;
    Handler handler;
    /**
     * Each tick lowers the count and shows it, and the tick that reaches zero also restores the
     * button text and makes it clickable. With second 2, it shows 1 after one second and restores
     * the button after two seconds. One more tick a second later repeats the restore without
     * posting again.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (second > 0) {
                second--;
                handler.postDelayed(this, 1000);
                button.setText(second + "秒");
                button.setClickable(false);
                button.invalidate();
            }
            if (second == 0) {
                button.setText(R.string.get_verify_very);
                button.setClickable(true);
                button.setVisibility(View.VISIBLE);
                button.invalidate();
            }
        }
    };

    @Override
    public void sendVerifyCode(EditText et_username, Button button, int second, OnLoginFinishListener listener) {
        this.second = second;
        this.button = button;
        if (StringUtils.isEmpty(et_username.getText())) {
            listener.phoneNumError();
            return;
        }
        if (!StringUtils.isPhone(et_username.getText())) {
            listener.phoneNumFormatError();
            return;
        }

        // The main looper lets the runnable touch the button. A countdown already running is
        // stopped, and the button is disabled at once, before the first tick one second later.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        handler = new Handler(Looper.getMainLooper());
        button.setClickable(false);
        handler.postDelayed(runnable, 1000);

    }

    @Override
    public void login(final String phoneNum, final String verifyCode, final OnLoginFinishListener listener) {
        //模拟登录交互，延迟200毫秒做的事
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (StringUtils.isEmpty(phoneNum)) {
                    listener.phoneNumError();
                    return;
                }
                if (!StringUtils.isPhone(phoneNum)) {
                    listener.phoneNumFormatError();
                    return;
                }
                if (StringUtils.isEmpty(verifyCode)) {
                    listener.verifyCodeError();
                    return;
                }

                // The checks run in order and stop at the first failure. Only this one fixed phone
                // and code pair reaches success; any other valid input reports onFailure.
                if ("13800000000".equals(phoneNum) && "000000".equals(verifyCode)) {
                    listener.success();
                } else {
                    listener.onFailure();
                }
            }
        }, 200);
    }

}
