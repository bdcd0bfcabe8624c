/*
 * Shows the about-game text in a dialog with the SelfDialog style, and closes it when the back
 * image is tapped.
 */
package com.selviro.ysframework.activity.game.gamedialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.game.gamedialog.base.BaseDialog;

public class AboutGameDialog extends BaseDialog {
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.back)
    ImageView back;

    public AboutGameDialog(Context context) {
        super(context, R.style.SelfDialog);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_about_game;
    }


    /**
     * Both content and back are wired here, but only back passes the id check, so tapping content
     * leaves the dialog open.
     */
    @OnClick({R.id.back,R.id.content})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.back) {
            dismiss();
        }
    }
}
