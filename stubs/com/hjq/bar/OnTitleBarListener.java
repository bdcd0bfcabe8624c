package com.hjq.bar;

import android.view.View;

/**
 * Stand-in for OnTitleBarListener of the com.hjq title bar library (not served by any registry):
 * hears clicks on the left, title and right parts of a TitleBar.
 */
public interface OnTitleBarListener {

    default void onLeftClick(View view) {}

    default void onTitleClick(View view) {}

    default void onRightClick(View view) {}
}
