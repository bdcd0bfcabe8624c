/*
 * Holds the remaining time as a count of seconds and shows it as mm:ss between two buttons. The
 * buttons step whole minutes, reset the seconds to zero and notify the listener. start() posts a
 * one-second tick on the main looper that decrements and redraws until zero, and stop() cancels
 * it. The buttons stay active while counting unless timeBtnHide() is called.
 */
package com.selviro.ysframework.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

/**
 * The drill's time: "-" and "+" set the minutes (1 to 60) before it runs; start() counts down
 * once a second to 0, stop() holds it; timeBtnHide() hides the buttons for the rest of the drill.
 */
public class AdjustCountDownView extends LinearLayout {

    public interface onIetmClick {
        void ivReduceClick();

        void ivIncreaseClick();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView time;
    private final Button reduce;
    private final Button increase;
    private int totalSecond;
    private onIetmClick itemOnClick;

    /**
     * The tick reposts itself only while time remains, so the chain ends by itself at 0 with no
     * extra call.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (totalSecond > 0) {
                totalSecond--;
                show();
                handler.postDelayed(this, 1000);
            }
        }
    };

    public AdjustCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        reduce = new Button(context);
        reduce.setText("-");
        time = new TextView(context);
        time.setGravity(Gravity.CENTER);
        increase = new Button(context);
        increase.setText("+");
        addView(reduce);
        addView(time, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(increase);
        reduce.setOnClickListener(v -> changeMinute(-1));
        increase.setOnClickListener(v -> changeMinute(1));
        show();
    }

    private void changeMinute(int step) {
        // getMinute drops the seconds, so at 05:30 "+" gives 06:00 and "-" gives 04:00.
        int minute = getMinute() + step;
        // An out-of-range step is ignored silently, and the listener is not told.
        if (minute < 1 || minute > 60) {
            return;
        }
        setTime(minute, 0);
        if (itemOnClick != null) {
            if (step < 0) {
                itemOnClick.ivReduceClick();
            } else {
                itemOnClick.ivIncreaseClick();
            }
        }
    }

    public void setItemOnClick(onIetmClick itemOnClick) {
        this.itemOnClick = itemOnClick;
    }

    public void setTime(int minute, int second) {
        totalSecond = minute * 60 + second;
        show();
    }

    public int getMinute() {
        return totalSecond / 60;
    }

    /**
     * Whole hours only: 3599 seconds gives 0, and 3600 gives 1.
     */
    public int getHour() {
        return totalSecond / 3600;
    }

    public int getSecond() {
        return totalSecond % 60;
    }

    public int getTotalSecond() {
        return totalSecond;
    }

    public void start() {
        // The pending tick is removed first so that repeated start() calls keep a single chain
        // instead of counting faster.
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, 1000);
    }

    public void stop() {
        handler.removeCallbacks(tick);
    }

    public void timeBtnHide() {
        reduce.setVisibility(View.INVISIBLE);
        increase.setVisibility(View.INVISIBLE);
    }

    private void show() {
        // Minutes are not wrapped at 60, so 3600 seconds shows as 60:00.
        time.setText(String.format(Locale.US, "%02d:%02d", totalSecond / 60, totalSecond % 60));
    }
}
