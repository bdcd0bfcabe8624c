/*
 * Builds a horizontal row of two equal-width buttons in code. One toggles between pause and
 * continue, the other stops, and each press goes as a State to the single listener set by
 * setOperateClickListener. The paused flag is the only state and starts false, so the first press
 * on the toggle asks for Pause and the next for Continue.
 */
package com.selviro.mmkzx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * The state training's controls: a pause button that turns into continue and back, and a stop
 * button; each press reports the state it asks for.
 */
public class OperateView extends LinearLayout {

    public enum State {
        Stop, Pause, Continue
    }

    public interface onOperateClickListener {
        void onOperateClick(State state);
    }

    private onOperateClickListener listener;
    private boolean paused;

    public OperateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Button pause = new Button(context);
        pause.setText("暂停");
        Button stop = new Button(context);
        stop.setText("结束");
        // Width 0 with weight 1 gives each button an equal half of the row.
        addView(pause, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(stop, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        pause.setOnClickListener(v -> {
            paused = !paused;
            pause.setText(paused ? "继续" : "暂停");
            report(paused ? State.Pause : State.Continue);
        });
        stop.setOnClickListener(v -> report(State.Stop));
    }

    public void setOperateClickListener(onOperateClickListener listener) {
        this.listener = listener;
    }

    /**
     * Presses made before a listener is set are dropped.
     */
    private void report(State state) {
        if (listener != null) {
            listener.onOperateClick(state);
        }
    }
}
