/*
 * Shows an integer strength between a minus button and a plus button. Pressing a button does not
 * change the number; it only calls the listener. The number changes only when setStrength is
 * called with the value to show. Both buttons start disabled and are enabled only between start()
 * and stop().
 */
package com.selviro.ysframework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The drill's strength row: "-", the device's strength, "+". The buttons work between start()
 * and stop() and ask the listener to lower or raise the strength; the shown value is what the
 * device reports back (setStrength).
 */
public class StrengthView extends LinearLayout {

    public interface StrengthOnClickListener {
        void increase();

        void reduce();
    }

    private final TextView value;
    private final Button reduce;
    private final Button add;
    private int strength;
    private StrengthOnClickListener listener;

    public StrengthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        reduce = new Button(context);
        reduce.setText("-");
        value = new TextView(context);
        value.setGravity(Gravity.CENTER);
        add = new Button(context);
        add.setText("+");
        addView(reduce);
        addView(value, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(add);
        // Without a listener a press does nothing.
        reduce.setOnClickListener(v -> {
            if (listener != null) {
                listener.reduce();
            }
        });
        add.setOnClickListener(v -> {
            if (listener != null) {
                listener.increase();
            }
        });
        // The view starts at 0 with both buttons off, so nothing reaches the listener before
        // start().
        setStrength(0);
        stop();
    }

    public void setListener(StrengthOnClickListener listener) {
        this.listener = listener;
    }

    /**
     * No range check is made: any value is stored and shown as given, including negatives.
     */
    public void setStrength(int strength) {
        this.strength = strength;
        value.setText(String.valueOf(strength));
    }

    public int getStrength() {
        return strength;
    }

    public void start() {
        reduce.setEnabled(true);
        add.setEnabled(true);
    }

    public void stop() {
        reduce.setEnabled(false);
        add.setEnabled(false);
    }
}
