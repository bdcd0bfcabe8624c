/*
 * Full-screen result dialog showing this round's score and the top score, with an optional
 * refresh-code label. Cancel notifies an optional GradeClick listener and then dismisses. Sure
 * dismisses and finishes the activity held in context, with no callback.
 */
package com.selviro.ysframework.activity.game.gamedialog;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.game.gamedialog.base.BaseDialog;

public class GradeDialog extends BaseDialog {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.refresh_code)
    TextView refreshCode;
    @BindView(R.id.this_score)
    TextView thisScore;
    @BindView(R.id.top_score)
    TextView topScore;
    @BindView(R.id.ll_total)
    LinearLayout llTotal;
    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.sure)
    TextView sure;
    /**
     * Optional; when null, cancel only dismisses the dialog.
     */
    GradeClick gradeClick;

    public void setGradeClick(GradeClick gradeClick) {
        this.gradeClick = gradeClick;
    }

    public GradeDialog(Activity context) {
        super(context);
    }

    @OnClick({R.id.cancel, R.id.sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                if (gradeClick != null) {
                    gradeClick.onCancelClick(view);
                }
                dismiss();
                break;
            case R.id.sure:
                // Dismisses the dialog and finishes the host activity without calling gradeClick.
                dismiss();
                context.finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.viewstub_game_shark_grade;
    }

    /**
     * Sets the window to match the parent in both directions on every show, so the dialog covers
     * the full screen.
     */
    @Override
    public void show() {
        super.show();
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    /**
     * Scores are turned into strings first because TextView.setText(int) would treat the number as
     * a string resource id. For example, setScore(120, 300, false) shows 120 and 300 and leaves
     * refreshCode as it was. A null refreshCode throws NullPointerException on unboxing.
     */
    public void setScore(int thisScore, int topScore, Boolean refreshCode) {
        this.thisScore.setText(thisScore + "");
        this.topScore.setText(topScore + "");
        // This only ever shows the label; passing false later does not hide it again.
        if (refreshCode) {
            this.refreshCode.setVisibility(View.VISIBLE);
        }
    }

    public interface GradeClick {
        public void onCancelClick(View view);
    }
}
