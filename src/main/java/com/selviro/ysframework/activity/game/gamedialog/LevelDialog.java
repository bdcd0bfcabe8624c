/*
 * Level picker for one game type. On init it reads the stored level for gameType through
 * ShareePreferenceUtil and selects the low row for 1 or the high row for 2. Tapping either row
 * saves that level at once and updates the selection. Start dismisses the dialog and hands it to
 * the listener; back only dismisses.
 */
package com.selviro.ysframework.activity.game.gamedialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.game.gamedialog.base.BaseDialog;
import com.selviro.ysframework.activity.game.util.ShareePreferenceUtil;

public class LevelDialog extends BaseDialog {
    @BindView(R.id.ll_level_height)
    LinearLayout ll_level_height;
    @BindView(R.id.ll_level_low)
    LinearLayout ll_level_low;
    /**
     * May be null; start then just dismisses.
     */
    private ILevelDialogClickListener listener;
    /**
     * Key under which the level is read and saved, so each game type keeps its own level.
     */
    private int gameType;

    public interface ILevelDialogClickListener {
        /**
         * 开始
         *
         * @param view 控件View
         */
        void start(View view, Dialog dialog);
    }

    public LevelDialog(Activity context, int gameType, ILevelDialogClickListener listener) {
        super(context);
        this.gameType = gameType;
        this.listener = listener;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_level;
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

    /**
     * 配置默认数据
     */
    private void initData() {
        int lavel = ShareePreferenceUtil.readMySharkLevel(context, gameType);
        // Any other stored value, such as 0, leaves both rows unselected.
        if (lavel == 1) {
            ll_level_low.setSelected(true);
        } else if (lavel == 2) {
            ll_level_height.setSelected(true);
        }
    }

    @OnClick({R.id.ll_level_start, R.id.ll_level_height, R.id.ll_level_low, R.id.ic_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_level_start:
                int level = ShareePreferenceUtil.readMySharkLevel(context, gameType);
                if (level == 0) {
                    //如果游戏没有玩过则以低层级开始
                    setLevel(1);
                }
                // Dismissed before the callback, so the listener receives an already-dismissed
                // dialog. A stored 0 is saved as 1 first, while a stored 2 starts unchanged.
                this.dismiss();
                if (listener != null) {
                    listener.start(view, this);
                }
                break;
            case R.id.ll_level_height:
                setLevel(2);
                break;
            case R.id.ll_level_low:
                setLevel(1);
                break;
            case R.id.ic_back:
                this.dismiss();
                break;
        }
    }

    /**
     * 设置等级
     *
     * @param level
     */
    private void setLevel(int level) {
        // Saves before touching the views. Any level other than 1 selects the high row, so
        // setLevel(3) looks like setLevel(2) on screen while storing 3.
        ShareePreferenceUtil.saveMySharkLevel(context, gameType, level);
        if (level == 1) {
            ll_level_low.setSelected(true);
            ll_level_height.setSelected(false);
        } else {
            ll_level_low.setSelected(false);
            ll_level_height.setSelected(true);
        }
    }

    private void getData() {
    }
}
