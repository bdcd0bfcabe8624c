/*
 * One dialog layout serves two modes, chosen by isSetting. Settings mode inflates a stub with
 * rank, music and sound-effect checkboxes, preloaded from GameSettingManager. Score mode inflates
 * the grade stub that shows the scores. doBeforeBind picks the stub, and initData then looks up
 * views with null checks because only the inflated stub's views exist. Clicks are forwarded to
 * ISharkSetting, or they close the dialog and possibly the activity.
 */
package com.i56s.haier.game.dialog;

import android.app.Activity;
import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.i56s.haier.R;
import com.i56s.haier.game.GameSettingManager;

public class SettingDialog extends BaseDialog {
    private static final String TAG = "SettingDialog";
    LinearLayout gameAboutGame;
    CheckBox gameSharkRank, gameSharkMusic, gameSharkMusicEffect;
    TextView thisScore, refreshCode, topScore, mSure;
    ImageView back;
    private ISharkSetting iSharkSetting;
    private int gameType;

    /**
     * Boxed, so a null value throws when doBeforeBind, setScore or setStetting unboxes it.
     */
    Boolean mIsSetting;

    public SettingDialog(Activity context, ISharkSetting iSharkSetting, Boolean isSetting,
            int gameType) {

        super(context);
        this.iSharkSetting = iSharkSetting;
        mIsSetting = isSetting;
        this.gameType = gameType;

    }

    /**
     * Leaves iSharkSetting null, yet the about, music, effect and rank branches of onViewClicked
     * call it without a check.
     */
    public SettingDialog(Activity context, Boolean isSetting,
            int gameType) {
        super(context);
        mIsSetting = isSetting;
        this.gameType = gameType;

    }

    public void show() {
        super.show();
    }

    /**
     * Only acts in score mode, whose stub holds these views. As elsewhere, the marker is only ever
     * shown, never hidden again.
     */
    public void setScore(int this_score, int top_score, Boolean isTop) {
        if (!mIsSetting) {
            thisScore.setText("" + this_score);
            topScore.setText("" + top_score);
            if (isTop) {
                refreshCode.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    protected void initData() {
        back = findViewById(R.id.back);
        gameSharkRank = findViewById(R.id.game_shark_rank);
        gameSharkMusic = findViewById(R.id.game_shark_music);
        gameSharkMusicEffect = findViewById(R.id.game_shark_music_effect);
        gameAboutGame = findViewById(R.id.game_about_game);

        thisScore = findViewById(R.id.this_score);
        refreshCode = findViewById(R.id.refresh_code);
        topScore = findViewById(R.id.top_score);
        mSure = findViewById(R.id.sure);
        // Each lookup may return null because only the views of the stub inflated in doBeforeBind
        // are present.
        if (gameSharkRank != null) {
            gameSharkRank.setOnClickListener(this::onViewClicked);
        }
        if (gameSharkMusic != null) {
            gameSharkMusic.setOnClickListener(this::onViewClicked);
        }
        if (gameSharkMusicEffect != null) {
            gameSharkMusicEffect.setOnClickListener(this::onViewClicked);
        }
        if (gameAboutGame != null) {
            gameAboutGame.setOnClickListener(this::onViewClicked);
        }
        if (back != null) {
            back.setOnClickListener(this::onViewClicked);
        }
        if (mSure != null) {
            mSure.setOnClickListener(this::onViewClicked);
        }
        setStetting();

    }

    /**
     * Only in settings mode, where the checkboxes exist, it loads their states from the current
     * GameSettingManager values.
     */
    public void setStetting() {
        if (mIsSetting) {
            gameSharkRank.setChecked(GameSettingManager.INSTANCE.isSharkRankEnable());
            gameSharkMusic.setChecked(GameSettingManager.INSTANCE.isSharkMusicEnable());
            gameSharkMusicEffect.setChecked(GameSettingManager.INSTANCE
                    .isSharkMusicEffectsEnable());
        }
    }

    @Override
    protected void doBeforeBind() {
        ViewStub stub;
        if (!mIsSetting) {
            stub = findViewById(R.id.your_grade);
        } else {
            stub = findViewById(R.id.setting);
        }

        // The views that initData looks up come from whichever stub is inflated here.
        stub.inflate();

    }

    @Override
    protected int setLayoutId() {
        return R.layout.game_h_dialog_shark_setting;
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.game_about_game) {
            iSharkSetting.aboutGame();
            dismiss();
        } else if (id == R.id.game_shark_music) {
            // A CheckBox toggles itself before its click listener runs, so isChecked() already
            // gives the new state.
            iSharkSetting.sharkMusic(gameSharkMusic.isChecked());
        } else if (id == R.id.game_shark_music_effect) {
            iSharkSetting.sharkMusicEffect(gameSharkMusicEffect.isChecked());
        } else if (id == R.id.game_shark_rank) {
            // isRecordRank has an empty body here and receives the same state just before the
            // callback.
            isRecordRank(gameSharkRank.isChecked());
            iSharkSetting.sharkRank(gameSharkRank.isChecked());
        } else if (id == R.id.back) {
            dismiss();
        } else if (id == R.id.sure) {
            // The dialog is closed first, and then the hosting activity is finished.
            dismiss();
            getActivity().finish();
        }
    }

    public void isRecordRank(boolean isRecord) {

    }

    public interface ISharkSetting {
        void sharkRank(Boolean isCheck);

        void sharkMusic(Boolean isCheck);

        void sharkMusicEffect(Boolean isCheck);

        void aboutGame();
    }
}
