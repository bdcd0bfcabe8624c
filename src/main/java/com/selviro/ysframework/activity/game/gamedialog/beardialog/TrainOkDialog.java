/*
 * Shows a finished training round's score and best score; cancel closes the dialog, and sure
 * finishes the hosting activity.
 */
package com.selviro.ysframework.activity.game.gamedialog.beardialog;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.game.gamedialog.base.BaseDialog;

public class TrainOkDialog extends BaseDialog {
    @BindView(R.id.refresh_code)
    TextView refreshCode;
    @BindView(R.id.this_score)
    TextView thisScore;
    @BindView(R.id.top_score)
    TextView topScore;
    @BindView(R.id.sure)
    TextView sure;
    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.delete)
    ImageView delete;


    public TrainOkDialog(Activity activity) {
        super(activity);
    }

    /**
     * Scores are shown as decimal text. The refresh label is only made visible here, never hidden,
     * so passing false keeps the visibility the layout gives it. refresh is unboxed, so passing
     * null throws.
     */
    public void setScore(int thisScore, int topScore, Boolean refresh) {
        this.thisScore.setText(thisScore + "");
        this.topScore.setText(topScore + "");
        if (refresh) {
            refreshCode.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.cancel, R.id.sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.sure:
                // Finishing the activity ends the screen the dialog sits on, not just the dialog.
                context.finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_bear_train_ok;
    }

}
