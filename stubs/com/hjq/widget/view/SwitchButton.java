package com.hjq.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/**
 * Stand-in for SwitchButton of the com.hjq widget library (not served by any registry): an on/off
 * switch that reports each change to its listener.
 */
public class SwitchButton extends SwitchCompat {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton button, boolean checked);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedListener(OnCheckedChangeListener listener) {
        setOnCheckedChangeListener((button, checked) -> listener.onCheckedChanged(this, checked));
    }
}
