/*
 * Lets the player choose between two difficulty levels for one game type and then start. The
 * choice is stored through ShareePreferenceUtil under gameType. init reads it to pre-select a row,
 * and setLevel rewrites it on each tap. Start saves level 1 when the stored value is 0, closes the
 * dialog and hands off to the listener.
 */
package com.selviro.ysframework.activity.game.gamedialog.beardialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.game.gamedialog.base.BaseDialog;
import com.selviro.ysframework.activity.game.util.ShareePreferenceUtil;

public class BearLevelDialog extends BaseDialog {
    @BindView(R.id.ll_level_low)
    LinearLayout ll_level_low;//调整难度为入门选项
    @BindView(R.id.ll_level_height)
    LinearLayout ll_level_height;
    private ILevelDialogClickListener listener;
    /**
     * The storage key for the level, so each game type keeps its own setting.
     */
    private int gameType;

    public BearLevelDialog(Activity activity, int gameType, ILevelDialogClickListener listener) {
        super(activity);
        this.gameType = gameType;
        this.listener = listener;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_bear_level;
    }

    @Override
    public void show() {
        super.show();

    }

    @Override
    protected void init() {
        initData();
        getData();
    }

    private void initData() {
        // 1 selects the low row and 2 the high row; any other value, such as 0, leaves both rows
        // unselected.
        int bearLevel = ShareePreferenceUtil.readMyBearLevel(context, gameType);
        if (bearLevel == 1) {//入门模式
            ll_level_low.setSelected(true);
        } else if (bearLevel == 2) {
            ll_level_height.setSelected(true);
        }
    }

    @OnClick({R.id.ll_level_low, R.id.ll_level_height, R.id.ll_level_start, R.id.ic_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_level_low:
                //入门模式
                setLevel(1);
                break;
            case R.id.ll_level_height:
                setLevel(2);
                break;
            case R.id.ll_level_start:
                int bearLevel = ShareePreferenceUtil.readMyBearLevel(context, gameType);
                // Example: a player taps Start without choosing, 0 is read, so level 1 is saved
                // and the low row is selected.
                if (bearLevel == 0) {
                    setLevel(1);
                }
                // The dialog is dismissed before the listener runs, so the listener gets a dialog
                // that is already closed.
                dismiss();

                if (listener != null) {
                    listener.start(view, this);
                }
                break;
            case R.id.ic_back:
                dismiss();
                break;
        }
    }

    private void setLevel(int level) {
        ShareePreferenceUtil.saveMyBearLevel(context, gameType, level);
        // Any value other than 1 selects the high row, and exactly one row ends up selected.
        if (level == 1) {
            ll_level_low.setSelected(true);
            ll_level_height.setSelected(false);
        } else {
            ll_level_low.setSelected(false);
            ll_level_height.setSelected(true);
        }
    }

    /**
     * start receives the tapped Start view and this dialog.
     */
    public interface ILevelDialogClickListener {
        void start(View viw, Dialog dialog);
    }

    private void getData() {


    }


}
