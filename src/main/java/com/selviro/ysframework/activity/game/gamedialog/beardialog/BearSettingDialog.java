/*
 * Shows the bear game's settings as three checkboxes, for ranking, music and sound effects, plus
 * back and about entries. setStetting loads the saved settings into the checkboxes, with all three
 * on when none are saved. Each checkbox tap then reports the new state through the ibearSetting
 * callback, updates the shared settingBean and saves it again. Turning ranking on or off also
 * sends the choice to the server for this game type.
 */
package com.selviro.ysframework.activity.game.gamedialog.beardialog;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.game.bean.SettingBean;
import com.selviro.ysframework.activity.game.dto.base.BaseDataDTO;
import com.selviro.ysframework.activity.game.gamedialog.base.BaseDialog;
import com.selviro.ysframework.activity.game.util.ShareePreferenceUtil;
import com.selviro.ysframework.sdk.RequestListener;
import com.selviro.ysframework.shared.SharePreferenceUser;

public class BearSettingDialog extends BaseDialog {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.game_bear_rank)
    CheckBox gamebearRank;
    @BindView(R.id.game_bear_music)
    CheckBox gamebearMusic;
    @BindView(R.id.this_score)
    TextView thisScore;
    @BindView(R.id.top_score)
    TextView topScore;
    @BindView(R.id.game_bear_music_effect)
    CheckBox gamebearMusicEffect;
    @BindView(R.id.game_about_game)
    LinearLayout gameAboutGame;
    /**
     * Callback to the owner of the dialog; each setting change is reported here before it is
     * saved.
     */
    private ibearSetting ibearSetting;
    private static final String TAG = "SettingDialog";
    /**
     * Filled by setStetting and changed by every checkbox tap, so onViewClicked depends on
     * setStetting having run first.
     */
    SettingBean settingBean;
    int gameType;


    public BearSettingDialog(Activity activity, int gameType, ibearSetting ibearSetting) {
        super(activity);
        this.ibearSetting = ibearSetting;
        this.gameType = gameType;
    }

    public void setStetting() {
        //判断是否是第一次安装，读取是否显示过值）
        settingBean = ShareePreferenceUtil.readMyBearSetting(context);
        // A null read means nothing has been saved yet, and the defaults turn on ranking, music
        // and sound.
        if (settingBean == null) {
            settingBean = new SettingBean(true, true, true);
        }
        gamebearRank.setChecked(settingBean.getRankOpen());
        gamebearMusic.setChecked(settingBean.getMusicOpen());
        gamebearMusicEffect.setChecked(settingBean.getSoundOpen());
    }

    @Override
    protected void init() {
        setStetting();
    }

    @Optional
    @OnClick({R.id.game_bear_rank, R.id.game_bear_music, R.id.game_bear_music_effect, R.id.back, R.id.game_about_game})
    public void onViewClicked(View view) {
        // A checkbox has already toggled when its click arrives, so isChecked returns the new
        // value; for example, tapping a checked music box passes false to bearMusic.
        switch (view.getId()) {
            case R.id.sure:
                context.finish();
                break;
            case R.id.cancel:
            case R.id.back:
                dismiss();
                break;

            case R.id.game_bear_rank:
                //上传
                isRecordRank(gamebearRank.isChecked());
                ibearSetting.bearRank(gamebearRank.isChecked());
                settingBean.setRankOpen(gamebearRank.isChecked());
                // The whole bean is saved, so the two settings that did not change are written
                // back as they were.
                ShareePreferenceUtil.saveMyBearSetting(context, settingBean);
                break;
            case R.id.game_bear_music:
                ibearSetting.bearMusic(gamebearMusic.isChecked());
                settingBean.setMusicOpen(gamebearMusic.isChecked());
                ShareePreferenceUtil.saveMyBearSetting(context, settingBean);
                break;
            case R.id.game_bear_music_effect:
                ibearSetting.bearMusicEffect(gamebearMusicEffect.isChecked());
                settingBean.setSoundOpen(gamebearMusicEffect.isChecked());
                ShareePreferenceUtil.saveMyBearSetting(context, settingBean);
                break;
            case R.id.game_about_game:
                // The about action is reported before the dialog closes itself.
                ibearSetting.aboutGame();
                dismiss();
                break;
            default:
                break;

        }

    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_game_bear_setting;
    }


    /**
     * Implemented by the dialog's owner to apply each change as it happens.
     */
    public interface ibearSetting {
        void bearRank(Boolean rankOpen);

        void bearMusic(Boolean musicOpen);

        void bearMusicEffect(Boolean soundOpen);

        void aboutGame();
    }


    public void isRecordRank(boolean open) {
        // The server gets 0 when ranking is turned on and 1 when it is turned off. Nothing is done
        // with the reply, and onViewClicked saves the local setting either way.
        getHttp().recordRank(gameType, SharePreferenceUser.readShareMember(context).getUsrid() + "", open ? 0 : 1, new RequestListener<BaseDataDTO>() {
            @Override
            public void onSuccess(BaseDataDTO dto) {

            }
        });

    }

}
