/*
 * Shows the dialog_h_about_game layout through BaseDialog and wires its back view to dismiss the
 * dialog; nothing else is wired.
 */
package com.i56s.haier.game.dialog;

import android.app.Activity;

import com.i56s.haier.R;

public class AboutGameDialog extends BaseDialog {
    public AboutGameDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void initData() {
        super.initData();
        findViewById(R.id.back).setOnClickListener(view -> dismiss());
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_h_about_game;
    }
}
