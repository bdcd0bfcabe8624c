package com.selviro.ysframework.view.floatingview;

/**
 * Taps on the floating helper button, and its removal.
 */
public interface MagnetViewListener {

    void onRemove(FloatingMagnetView magnetView);

    void onClick(FloatingMagnetView magnetView);
}
