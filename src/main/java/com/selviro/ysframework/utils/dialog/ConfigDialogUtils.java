/*
 * Builds an AlertDialog through a chain of setters. builder() must be called first, because
 * setTitle, setContent and show all use the builder it creates. The confirm label, the cancel
 * choice and the callback are only stored until show(). show() then adds the confirm button, adds
 * the cancel button if leftVis is true, and displays the dialog.
 */
package com.selviro.ysframework.utils.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * A confirmation dialog: title, text, a cancel button (setLeftVis(false) drops it) and a confirm
 * button whose press reaches RightCallBack.
 */
public class ConfigDialogUtils {

    public interface RightCallBack {
        void rightBtn(int which);
    }

    private final Context context;
    private AlertDialog.Builder builder;
    /**
     * The confirm label defaults to the platform's OK string.
     */
    private int right = android.R.string.ok;
    private boolean leftVis = true;
    private RightCallBack rightBack;

    public ConfigDialogUtils(Context context) {
        this.context = context;
    }

    public ConfigDialogUtils builder() {
        builder = new AlertDialog.Builder(context);
        return this;
    }

    public ConfigDialogUtils setTitle(int title) {
        builder.setTitle(title);
        return this;
    }

    public ConfigDialogUtils setContent(int content) {
        builder.setMessage(content);
        return this;
    }

    public ConfigDialogUtils setRight(int right) {
        this.right = right;
        return this;
    }

    public ConfigDialogUtils setLeftVis(boolean leftVis) {
        this.leftVis = leftVis;
        return this;
    }

    public ConfigDialogUtils setRightBack(RightCallBack rightBack) {
        this.rightBack = rightBack;
        return this;
    }

    public void show() {
        // The callback is read at press time, so a setRightBack made after show() still takes
        // effect; with none set, the press only closes the dialog.
        builder.setPositiveButton(right, (dialog, which) -> {
            if (rightBack != null) {
                rightBack.rightBtn(which);
            }
        });
        if (leftVis) {
            builder.setNegativeButton(android.R.string.cancel, null);
        }
        builder.show();
    }
}
