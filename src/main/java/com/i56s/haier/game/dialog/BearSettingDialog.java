/*
 * A settings dialog with check boxes named rank, music and music effect, plus an about entry. It
 * loads the check states from GameSettingManager and reports each toggle through ibearSetting. It
 * never writes the settings itself, so persisting them is left to the callback.
 */
package com.i56s.haier.game.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;

import com.i56s.haier.R;
import com.i56s.haier.game.GameSettingManager;

/**
 * 游戏设置弹窗
 */
public class BearSettingDialog extends BaseDialog {

    private final ibearSetting ibearSetting;
    int gameType;

    public BearSettingDialog(Activity activity, int game, ibearSetting ibearSetting) {
        super(activity);
        this.ibearSetting = ibearSetting;
        this.gameType = game;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.game_h_dialog_bear_setting;
    }

    public void setStetting() {
        // Call only after initData has looked up the three check boxes.
        gamebearRank.setChecked(GameSettingManager.INSTANCE.isBearRankEnable());
        gamebearMusic.setChecked(GameSettingManager.INSTANCE.isBearMusicEnable());
        gamebearMusicEffect.setChecked(GameSettingManager.INSTANCE.isBearMusicEffectsEnable());
    }

    public interface ibearSetting {
        void bearRank(Boolean ischecked);

        void bearMusic(Boolean ischecked);

        void bearMusicEffect(Boolean ischecked);

        void aboutGame();
    }

    private CheckBox gamebearRank;
    private CheckBox gamebearMusic;
    private CheckBox gamebearMusicEffect;

    @Override
    protected void initData() {
        gamebearRank = findViewById(R.id.game_bear_rank);
        gamebearMusic = findViewById(R.id.game_bear_music);
        gamebearMusicEffect = findViewById(R.id.game_bear_music_effect);

        gamebearRank.setOnClickListener(this::onViewClicked);
        gamebearMusic.setOnClickListener(this::onViewClicked);
        gamebearMusicEffect.setOnClickListener(this::onViewClicked);
        findViewById(R.id.game_about_game).setOnClickListener(this::onViewClicked);
        findViewById(R.id.back).setOnClickListener(this::onViewClicked);
        setStetting();
    }

    public void isRecordRank(boolean check) {
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.game_about_game) {
            // The about callback runs before this dialog is dismissed.
            ibearSetting.aboutGame();
            dismiss();
        } else if (id == R.id.game_bear_music) {
            // A CheckBox has already toggled when its click listener runs, so isChecked gives the
            // new state.
            ibearSetting.bearMusic(gamebearMusic.isChecked());
        } else if (id == R.id.game_bear_music_effect) {
            ibearSetting.bearMusicEffect(gamebearMusicEffect.isChecked());
        } else if (id == R.id.game_bear_rank) {
            isRecordRank(gamebearRank.isChecked());
            ibearSetting.bearRank(gamebearRank.isChecked());
        } else if (id == R.id.cancel || id == R.id.back) {
            dismiss();
        } else if (id == R.id.sure) {
            dismiss();
            getActivity().finish();
        }
    }
}
