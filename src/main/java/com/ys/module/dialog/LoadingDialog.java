/*
 * A dialog holding only a spinner; back presses do not cancel it, so the caller must dismiss it.
 */
package com.ys.module.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * 描述：加载中，转圈
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
        setCancelable(false);
    }
}
