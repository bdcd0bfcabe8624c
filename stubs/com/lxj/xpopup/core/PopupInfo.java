/*
 * Stand-in for the XPopup library's PopupInfo (served by no registry): the settings of one popup.
 */
package com.lxj.xpopup.core;

import com.lxj.xpopup.interfaces.XPopupCallback;

public class PopupInfo {

    public boolean dismissOnTouchOutside = true;
    public boolean dismissOnBackPressed = true;
    public boolean autoFocusEditText = true;
    public XPopupCallback xPopupCallback;
}
