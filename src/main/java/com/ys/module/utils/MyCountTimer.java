/*
 * Disables the button on construction, shows remaining seconds every second, and restores the
 * saved text and enabled state after sixty seconds; the caller still calls start.
 */
package com.ys.module.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 描述：获取验证码按钮的 60 秒倒计时，计时中按钮不可点，结束后恢复原文字
 */
public class MyCountTimer extends CountDownTimer {

    private final TextView button;
    private final CharSequence text;

    public MyCountTimer(TextView button) {
        super(60 * 1000, 1000);
        this.button = button;
        this.text = button.getText();
        button.setEnabled(false);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates; 59999 ms shows 59s.
        button.setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
        button.setText(text);
        button.setEnabled(true);
    }
}
