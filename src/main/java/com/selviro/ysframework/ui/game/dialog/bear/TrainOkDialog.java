/*
 * Shows the training-complete dialog with this score and the best score. init binds the views and
 * routes cancel and confirm to onViewClicked. Cancel only dismisses, while confirm dismisses and,
 * when the dialog was built with isSuccess true, also calls finish() on the host context. There is
 * no listener, so callers learn of clicks only through the context finishing.
 */
package com.selviro.ysframework.ui.game.dialog.bear;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.game.gamedialog.base.BaseDialog;

/**
 * desc   : 训练完成弹窗
 */

public class TrainOkDialog extends BaseDialog {


    /**
     * 取消按钮
     */
    TextView cancel;
    /**
     * 确定按钮
     */
    TextView sure;

    ImageView delete;


    private boolean isFinish;

    /**
     * isSuccess is stored as isFinish and is the only thing that decides whether confirm ends the
     * host context.
     */
    public TrainOkDialog(Activity context, boolean isSuccess) {
        super(context);
        isFinish = isSuccess;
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
     * 最好得分
     */
    TextView topScore;


    @Override
    protected int setLayoutId() {
        return R.layout.dialog_bear_train_ok;
    }

    @Override
    protected void init() {
        super.init();
        refreshCode = findViewById(R.id.refresh_code);
        thisScore = findViewById(R.id.this_score);
        topScore = findViewById(R.id.top_score);
        sure = findViewById(R.id.sure);
        cancel = findViewById(R.id.cancel);
        delete = findViewById(R.id.delete);

        sure.setOnClickListener(this::onViewClicked);
        cancel.setOnClickListener(this::onViewClicked);

    }

    /**
     * Needs init to have run, because the text views are used with no null check. The scores are
     * shown as plain decimal text, for example 85 becomes "85". The refresh-code view can only be
     * switched to visible here.
     */
    public void setScore(int thisScoreInt, int topScoreInt, Boolean isRefresh) {
        thisScore.setText("" + thisScoreInt);
        topScore.setText("" + topScoreInt);
        if (isRefresh) {
            refreshCode.setVisibility(View.VISIBLE);
        }
    }


    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel:

                dismiss();
                break;
            case R.id.sure:
                // Dismisses first, then finishes only in the success case; otherwise confirm
                // behaves like cancel.
                dismiss();
                if (isFinish) {
                    context.finish();
                }
                break;
        }
    }


}
