/*
 * Shows the bear game's dialogs one at a time for an Activity through a lazily created shared
 * instance. Each show method dismisses and forgets the tracked dialog, builds a new one, stores it
 * in the dialog field and shows it, so at most one tracked dialog is open. The alert variants
 * route through the showDialog overloads, which resolve string resources for the message and the
 * left/right labels. The settings dialog writes each toggle into the given SettingBean, saves it
 * and, for music and sound, updates SoundPlayer. dropInstance clears the shared instance so the
 * next getInstance binds a fresh Activity.
 */
package com.selviro.ysframework.activity.game.help;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.game.bean.SettingBean;
import com.i56s.haier.game.dialog.BearGameExplainDialog;
import com.selviro.ysframework.activity.game.gamedialog.beardialog.BearLevelDialog;
import com.selviro.ysframework.activity.game.gamedialog.beardialog.BearNormalDialog;
import com.selviro.ysframework.activity.game.gamedialog.beardialog.BearRankDialog;
import com.selviro.ysframework.activity.game.gamedialog.beardialog.BearSettingDialog;
import com.selviro.ysframework.ui.game.dialog.bear.TrainOkDialog;
import com.selviro.ysframework.activity.game.gamedialog.music.SoundPlayer;
import com.selviro.ysframework.activity.game.util.ShareePreferenceUtil;

public class BearDialogHelper {

    private Dialog dialog;
    Activity activity;

    private BearDialogHelper(Activity activity) {
        this.activity = activity;
    }

    private static BearDialogHelper instance = null;

    /**
     * Creation is double-checked under a class lock. The Activity argument is kept only on first
     * creation or when the held one is null: if A creates the instance, a later call with B still
     * returns it bound to A until dropInstance runs.
     */
    public static BearDialogHelper getInstance(Activity activity) {
        if (instance == null) {
            synchronized (BearDialogHelper.class) {
                if (instance == null)
                    instance = new BearDialogHelper(activity);
            }
        } else {
            if (instance.activity == null) {
                instance.activity = activity;
            }

        }
        return instance;
    }

    public void dropInstance() {
        // Without this, the shared instance keeps referencing the old Activity.
        instance = null;
    }

    public String getMyString(int id) {
        return activity.getResources().getString(id);
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The field is cleared even when the dialog was not showing, so a second call does
        // nothing.
        dialog = null;
    }

    public void show(Dialog dialog) {
        // The passed dialog is shown but not stored, so dismissDialog will not close it later.
        dismissDialog();
        dialog.show();

    }

    public void showInflate() {// 请先充气
        dismissDialog();
        dialog = new BearNormalDialog.Builder(activity).setText("请先进行充气！").setCancelCallback(new BearNormalDialog.CancelClick() {

            @Override
            public void cancelCallback(View v, Dialog dialog) {
                // The callback closes the dialog it is handed, which is the one built here.
                dialog.dismiss();
            }
        }).setBg(2).build();
        dialog.show();

    }

    public void showStartTrain(BearNormalDialog.CancelClick cancelClick) {// 开始训练
        dismissDialog();
        dialog = new BearNormalDialog.Builder(activity).setText("请把探头放入体内，然后点击开始按钮进行训练。").setCancelCallback(cancelClick).setBg(3).build();
        dialog.show();
    }

    public void showBlowing(BearNormalDialog.INormaiDialog dialog) {// 漏气
        // The four alert variants share the overload that labels the buttons with the
        // keep-training and end-training strings.
        showDialog(R.string.leak_air_text, dialog);
    }

    public void showPressureStrange(BearNormalDialog.INormaiDialog dialog) {// 压力异常
        showDialog(R.string.pressure_strange, dialog);
    }

    public void showNoConnect(BearNormalDialog.INormaiDialog dialog) {// 断开链接
        showDialog(R.string.no_connect, dialog);
    }

    public void showTrainPause(BearNormalDialog.INormaiDialog dialog) {// 训练已暂停
        showDialog(R.string.train_pause, dialog);
    }

    public void showfinishTrain(BearNormalDialog.INormaiDialog dialog) {// 是否结束训练
        // The confirm variant labels the buttons no and yes instead.
        showDialogSec(R.string.is_stop_train, dialog);
    }

    // 奖杯
    public void showRank(int rankNum) {
        dismissDialog();
        dialog = new BearRankDialog(activity, rankNum);
        dialog.show();
    }

    // 关卡
    public void showLevel(int position, final BearLevelDialog.ILevelDialogClickListener iLevelDialogClickListener) {
        dismissDialog();
        dialog = new BearLevelDialog(activity, position, iLevelDialogClickListener);
        dialog.show();
    }

    // 设置
    public void showSetting(SettingBean settingBean, final int index) {
        dismissDialog();
        dialog = new BearSettingDialog(activity, index, new BearSettingDialog.ibearSetting() {

            @Override
            public void bearRank(Boolean isOpen) {
                // Each toggle mutates the caller's settingBean and saves the whole bean at once,
                // so every click is persisted.
                settingBean.setRankOpen(isOpen);
                ShareePreferenceUtil.saveMyBearSetting(activity, settingBean);

            }

            @Override
            public void bearMusicEffect(Boolean isOpen) {
                SoundPlayer.setSoundSt(isOpen);
                settingBean.setSoundOpen(isOpen);
                ShareePreferenceUtil.saveMyBearSetting(activity, settingBean);

            }

            @Override
            public void bearMusic(Boolean isOpen) {
                // Music is also applied live: enabling it restarts the track from the start, and
                // disabling pauses it.
                SoundPlayer.setMusicSt(isOpen);
                settingBean.setMusicOpen(isOpen);
                ShareePreferenceUtil.saveMyBearSetting(activity, settingBean);

            }

            @Override
            public void aboutGame() {
                // The explain dialog is created outside the dialog field, so it opens over the
                // settings dialog and dismissDialog does not close it.
                new BearGameExplainDialog(activity).show();
            }
        });
        dialog.show();
    }

    // 说明
    public void showExplain() {
        dismissDialog();
        dialog = new BearGameExplainDialog(activity);
        dialog.show();
    }

    public void showDialog(int text, BearNormalDialog.INormaiDialog dialog) {
        showDialog(R.string.game_keep_train, R.string.game_over_train, text, dialog);
    }

    public void showDialogSec(int text, BearNormalDialog.INormaiDialog dialog) {
        showDialog(R.string.no, R.string.yes, text, dialog);
    }

    public void showDialog(int left, int right, int text, BearNormalDialog.INormaiDialog dialog) {
        dismissDialog();
        // The callback parameter named dialog shadows the field, hence this.dialog.
        this.dialog = new BearNormalDialog.Builder(activity).setText(getMyString(text)).setLeftShow(true).setRightShow(true).setLeft(getMyString(left)).setRight(getMyString(right)).setiNormaiDialog(dialog).build();
        this.dialog.show();
    }

    // 成绩dialog
    public void showGrade(int score, int stars, boolean isNewRecord) {
        dismissDialog();
        // setScore runs after show on the same instance; the cast holds because the field was just
        // assigned a TrainOkDialog.
        dialog = new TrainOkDialog(activity, true);
        dialog.show();
        ((TrainOkDialog) dialog).setScore(score, stars, isNewRecord);
    }

}
