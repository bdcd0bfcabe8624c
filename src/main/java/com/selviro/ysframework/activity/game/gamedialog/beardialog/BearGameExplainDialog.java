/*
 * Shows a fixed explanation layout that closes when its back image is tapped; the text comes from
 * the layout, since nothing here sets it.
 */
package com.selviro.ysframework.activity.game.gamedialog.beardialog;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.game.gamedialog.base.BaseDialog;

public class BearGameExplainDialog extends BaseDialog {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.content)
    TextView content;

    public BearGameExplainDialog(Activity activity){
        super(activity);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_bear_game_explain;
    }


    /**
     * Reached through the ViewBinding's debounced click listener on R.id.back.
     */
    @OnClick(R.id.back)
    public void onViewClicked() {
        dismiss();
    }
}
