/*
 * Shows a full-screen game result dialog with this round's score and the best score. init binds
 * the views from the layout and sends both buttons to onViewClicked, and setScore fills in the
 * numbers afterwards. The isFinish flag, fixed at construction, decides what the confirm button
 * does: call finish() on the host context, or hand the click to the optional GradeClick listener.
 * show() resizes the window only after the base dialog has been shown.
 */
package com.selviro.ysframework.ui.game.dialog;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.game.gamedialog.base.BaseDialog;

/**
 * desc   : 游戏成绩弹窗
 */

public class GradeDialog extends BaseDialog {


    /**
     * 取消按钮
     */
    TextView cancel;
    /**
     * 确定按钮
     */
    TextView sure;
    /**
     * Optional listener; it may stay null, and each use is guarded by a null check.
     */
    GradeClick gradeClick;
    private boolean isFinish;


    public GradeDialog(Activity context, boolean isFinish) {
        super(context);
        this.isFinish = isFinish;
    }

    public void setGradeClick(GradeClick gradeClick) {
        this.gradeClick = gradeClick;
    }

    /**
     * One callback serves both cancel and a non-finishing confirm, so a handler tells them apart
     * by view.getId().
     */
    public interface GradeClick {
        void onCancelClick(View view);
    }

    /**
     * 刷新码
     */
    TextView refreshCode;
    /**
     * 此次得分
     */
    TextView thisScore;
    /**
     * 历史最高
     */
    TextView topScore;

    LinearLayout llTotal;
    
    ImageView back;

    @Override
    protected int setLayoutId() {
        return R.layout.viewstub_game_shark_grade;
    }

    @Override
    protected void init() {
        super.init();
        back = findViewById(R.id.back);
        refreshCode = findViewById(R.id.refresh_code);
        thisScore = findViewById(R.id.this_score);
        topScore = findViewById(R.id.top_score);
        llTotal = findViewById(R.id.ll_total);
        cancel = findViewById(R.id.cancel);
        sure = findViewById(R.id.sure);
        // Both buttons go through onViewClicked, where the view id picks the branch.
        cancel.setOnClickListener(this::onViewClicked);
        sure.setOnClickListener(this::onViewClicked);
       
    }


    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                if (gradeClick != null) {
                    gradeClick.onCancelClick(view);
                }
                // Cancel notifies the listener first and then dismisses, whatever isFinish is.
                dismiss();
                break;
            case R.id.sure:
                // Confirm dismisses before finishing, so the dialog is closed before the context
                // it belongs to finishes.
                dismiss();
                if (isFinish) {
                    context.finish();
                } else {
                    if (gradeClick != null) {
                        gradeClick.onCancelClick(view);
                    }
                }
                break;
        }
    }

    @Override
    public void show() {
        super.show();
        // Window attributes are changed after super.show(); both dimensions are set to
        // MATCH_PARENT so the dialog covers the screen.
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    /**
     * Works only after init has bound the views; before that the null check turns it into a no-op.
     * For example, setScore(120, 300, false) shows "120" and "300" and leaves the refresh-code
     * view as the layout set it. A true isRefresh only ever makes it visible and never hides it
     * again.
     */
    public void setScore(int thisScoreInt, int topScoreInt, Boolean isRefresh) {
        if (thisScore != null && topScore != null) {
            thisScore.setText(String.valueOf(thisScoreInt));
            topScore.setText(String.valueOf(topScoreInt));
            if (isRefresh ) {
                refreshCode.setVisibility(View.VISIBLE);
            }
        }
    }
}
