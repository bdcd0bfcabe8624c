/*
 * Stand-in for the XPopup library's entry point (served by no registry): a Builder that gives a
 * popup its settings and callback.
 */
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.interfaces.XPopupCallback;

public class XPopup {

    public static class Builder {

        private final PopupInfo popupInfo = new PopupInfo();

        public Builder(Context context) {
        }

        /** Whether a tap outside the popup's content closes it; true by default. */
        public Builder dismissOnTouchOutside(boolean enabled) {
            popupInfo.dismissOnTouchOutside = enabled;
            return this;
        }

        /** Whether the back key closes the popup; true by default. */
        public Builder dismissOnBackPressed(boolean enabled) {
            popupInfo.dismissOnBackPressed = enabled;
            return this;
        }

        /** Whether the popup's input gets the focus and the keyboard when it shows; true by default. */
        public Builder autoFocusEditText(boolean enabled) {
            popupInfo.autoFocusEditText = enabled;
            return this;
        }

        public Builder setPopupCallback(XPopupCallback callback) {
            popupInfo.xPopupCallback = callback;
            return this;
        }

        /** Hands the settings to the popup, which shows on its show(). */
        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.popupInfo = popupInfo;
            return popupView;
        }
    }
}
