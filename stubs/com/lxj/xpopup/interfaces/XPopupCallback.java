/*
 * Stand-in for the XPopup library's XPopupCallback (served by no registry): told when a popup
 * has shown and when it has closed.
 */
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

public interface XPopupCallback {

    void onShow(BasePopupView popupView);

    void onDismiss(BasePopupView popupView);
}
