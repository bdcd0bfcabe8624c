/*
 * Lets the player pick a low (1) or high (2) level for one game type. Each pick is stored through
 * AppSPUtils under gameType and mirrored in the selected state of two views. Picks go to the
 * listener's levelChange, and the start view dismisses the dialog before it calls start.
 */
package com.i56s.haier.game.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.i56s.haier.R;
import com.i56s.haier.game.utils.AppSPUtils;

/**
 * 难度选择dialog
 */
public class BearLevelDialog extends BaseDialog {

    private View ll_level_low;
    private View ll_level_height;
    private int gameType;
    private ILevelDialogClickListener listener;

    public BearLevelDialog(Activity activity, int gameType, ILevelDialogClickListener listener) {
        super(activity);
        this.gameType = gameType;
        this.listener = listener;
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    protected void initData() {
        ll_level_low = findViewById(R.id.ll_level_low);
        ll_level_height = findViewById(R.id.ll_level_height);

        ll_level_low.setOnClickListener(this::onViewClicked);
        ll_level_height.setOnClickListener(this::onViewClicked);
        findViewById(R.id.ll_level_start).setOnClickListener(this::onViewClicked);
        findViewById(R.id.ic_back).setOnClickListener(this::onViewClicked);

        // 0 means no level has been saved yet and is shown as low; any value other than 0, 1 and 2
        // leaves both views unselected.
        int level = AppSPUtils.readGameLevel(gameType);
        if (level == 1 || level == 0) {
            ll_level_low.setSelected(true);
        } else if (level == 2) {
            ll_level_height.setSelected(true);
        }


        getData();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.game_h_dialog_bear_level;
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.ic_back) {
            dismiss();
        } else if (id == R.id.ll_level_low) {
            setLevel(1);
        } else if (id == R.id.ll_level_height) {
            setLevel(2);
        } else if (id == R.id.ll_level_start) {
            // Starting with no stored level saves low first, so a game started without a prior
            // pick has level 1 on record.
            if (AppSPUtils.readGameLevel(gameType) == 0) {
                setLevel(1);
            }
            dismiss();
            if (listener != null) {
                listener.start(view, this);
            }
        }
    }

    /**
     * Persists the level first, then keeps exactly one of the two views selected; any level other
     * than 1 selects high.
     */
    private void setLevel(int level) {
        AppSPUtils.saveGameLevel(gameType, level);
        if (level == 1) {
            ll_level_low.setSelected(true);
            ll_level_height.setSelected(false);
        } else {
            ll_level_low.setSelected(false);
            ll_level_height.setSelected(true);
        }
        if (listener != null) {
            listener.levelChange(level);
        }
    }

    private void getData() {
    }

    public interface ILevelDialogClickListener {

        void start(View view, Dialog dialog);

        void levelChange(int level);
    }
}
