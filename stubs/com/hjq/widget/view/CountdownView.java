package com.hjq.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Stand-in for CountdownView of the com.hjq widget library (not served by any registry): the
 * "send code" button; start() disables it and counts 60 seconds down on it, then gives the
 * button its text back.
 */
public class CountdownView extends AppCompatTextView implements Runnable {

    private static final int TOTAL_SECONDS = 60;

    private CharSequence mText;
    private int mSeconds;

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        if (mSeconds > 0) {
            return;
        }
        mText = getText();
        setEnabled(false);
        mSeconds = TOTAL_SECONDS;
        post(this);
    }

    @Override
    public void run() {
        if (mSeconds == 0) {
            setText(mText);
            setEnabled(true);
            return;
        }
        setText(mSeconds-- + " s");
        postDelayed(this, 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }
}
