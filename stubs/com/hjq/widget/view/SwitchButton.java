package com.hjq.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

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

    private OnCheckedChangeListener mListener;

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
        setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener) (button, checked) -> {
            if (mListener != null) {
                mListener.onCheckedChanged(this, checked);
            }
        });
    }

    /** Sets the state; with notify false the listener doesn't hear of it. */
    public void setChecked(boolean checked, boolean notify) {
        OnCheckedChangeListener listener = mListener;
        if (!notify) {
            mListener = null;
        }
        setChecked(checked);
        mListener = listener;
    }
}
