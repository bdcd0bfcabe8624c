/*
 * A frame holding one image; a click anywhere on the frame is passed, along with this view, to the
 * listener. The listener can be set or swapped at any time, and taps are ignored while it is null.
 */
package com.selviro.ysframework.view.floatingview;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The floating helper button: its icon, which reports taps to the listener.
 */
public class FloatingMagnetView extends FrameLayout {

    private final ImageView icon;
    private MagnetViewListener listener;

    public FloatingMagnetView(Context context) {
        super(context);
        icon = new ImageView(context);
        addView(icon);
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(this);
            }
        });
    }

    public void setIconImage(int resId) {
        icon.setImageResource(resId);
    }

    public void setMagnetViewListener(MagnetViewListener listener) {
        this.listener = listener;
    }
}
