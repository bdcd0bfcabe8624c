/*
 * Displays the bear explanation layout through BaseDialog; the view with id back closes the
 * dialog, and nothing else is made interactive here.
 */
package com.i56s.haier.game.dialog;

import android.app.Activity;

import com.i56s.haier.R;

public class BearGameExplainDialog extends BaseDialog {
    public BearGameExplainDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void initData() {
        super.initData();
        findViewById(R.id.back).setOnClickListener(view -> dismiss());
    }

    @Override
    protected int setLayoutId() {
        return R.layout.game_h_dialog_bear_explain;
    }
}
