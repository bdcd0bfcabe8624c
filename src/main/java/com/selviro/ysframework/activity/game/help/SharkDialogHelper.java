/*
 * Shows the shark game's dialogs one at a time through a shared instance bound to an Activity that
 * tracks one Dialog. Each public show method dismisses the tracked dialog before building and
 * showing a new one. The alert variants pass literal message and button text to the private
 * showDialog, which shows both buttons when isConfirm is true. The settings dialog is an anonymous
 * SettingDialog whose overridden setStetting fills three checkboxes from the saved shark setting;
 * toggles are reported to the caller's ISharkSetting.
 */
package com.selviro.ysframework.activity.game.help;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;

import com.i56s.haier.game.dialog.GradeDialog;
import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.game.bean.SettingBean;
import com.selviro.ysframework.activity.game.gamedialog.LevelDialog;
import com.i56s.haier.game.dialog.NormalTipsDialog;
import com.selviro.ysframework.activity.game.gamedialog.RankDialog;
import com.i56s.haier.game.dialog.SettingDialog;
import com.selviro.ysframework.activity.game.util.ShareePreferenceUtil;

public class SharkDialogHelper {

    private Dialog dialog;
    Activity activity;

    private SharkDialogHelper(Activity activity) {
        this.activity = activity;
    }

    private static SharkDialogHelper instance = null;

    public static SharkDialogHelper getInstance(Activity activity) {
        if (instance == null) {
            // Creation locks on the BearDialogHelper class object, so it is serialized with that
            // helper's creation as well.
            synchronized (BearDialogHelper.class) {
                if (instance == null)
                    instance = new SharkDialogHelper(activity);
            }
        } else {
            // As with the bear helper, a later Activity is adopted only if the held one is null.
            if (instance.activity == null) {
                instance.activity = activity;
            }

        }
        return instance;
    }

    public void dropInstance() {
        instance = null;
    }

    public String getMyString(int id) {
        return activity.getResources().getString(id);
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The field is cleared unconditionally, so repeated calls are harmless.
        dialog = null;
    }

    public void showInflate() {// 请先充气
        dismissDialog();
        dialog = new NormalTipsDialog.Builder(activity).setText("请先进行充气！").setBg(2).setCancelCallback(new NormalTipsDialog.CancelClick() {

            @Override
            public void cancelCallback(View v, Dialog dialog) {
                // The handed-in dialog is closed; the field keeps its reference until the next
                // dismissDialog.
                dialog.dismiss();
            }
        }).build();
        dialog.show();

    }

    public void trainPause(NormalTipsDialog.INormaiDialog dialog) {// 训练已暂停
        dismissDialog();
        // The private showDialog does not dismiss anything itself, so this call is what replaces
        // the tracked dialog.
        showDialog("训练已暂停", true, "继续训练", "结束训练", dialog);
    }

    public void startTrain(NormalTipsDialog.CancelClick cancelClick) {// 开始训练
        dismissDialog();
        dialog = new NormalTipsDialog.Builder(activity).setText("请把探头放入体内，然后点击开始按钮进行训练。").setCancelCallback(cancelClick).setBg(3).build();
        dialog.show();
    }

    public void pressureError(NormalTipsDialog.INormaiDialog dialog) {// 压力异常
        dismissDialog();
        showDialog("压力异常!", true, "继续训练", "结束训练", dialog);
    }

    public void blowing(NormalTipsDialog.INormaiDialog dialog) {// 漏气
        dismissDialog();
        showDialog("漏气！", true, "继续训练", "结束训练", dialog);
    }

    // 设置
    public void showSetting(int index, SettingDialog.ISharkSetting iSharkSetting) {
        dismissDialog();
        dialog = new SettingDialog(activity, iSharkSetting, true, index) {
            // the switches show the older shark's own setting, which its game reads and saves
            @Override
            public void setStetting() {
                SettingBean setting = ShareePreferenceUtil.readMySharkSetting(activity);
                if (setting == null) {
                    // With nothing saved, the switches fall back to a bean built with all three
                    // constructor flags set to true.
                    setting = new SettingBean(true, true, true);
                }
                ((CheckBox) findViewById(R.id.game_shark_rank)).setChecked(setting.getRankOpen());
                ((CheckBox) findViewById(R.id.game_shark_music)).setChecked(setting.getMusicOpen());
                ((CheckBox) findViewById(R.id.game_shark_music_effect)).setChecked(setting.getSoundOpen());
            }
        };
        dialog.show();
    }

    // 成绩dialog
    public void showGrade(int score, int stars, boolean isNewRecord) {
        dismissDialog();
        // The grade dialog is shown before its score is set; the cast holds because the field was
        // just assigned a GradeDialog.
        dialog = new GradeDialog(activity, true);
        dialog.show();
        ((GradeDialog) dialog).setScore(score, stars, isNewRecord);
    }


    // 奖杯dialog
    public void showCup(int index) {
        dismissDialog();
        dialog = new RankDialog(activity, index);
        // The index is passed straight to RankDialog, and no range check is done here.
        dialog.show();
    }

    // 关卡
    public void showLevel(int position, final LevelDialog.ILevelDialogClickListener iLevelDialogClickListener) {
        dismissDialog();
        dialog = new LevelDialog(activity, position, iLevelDialogClickListener);
        dialog.show();
    }

    public void showNoConnect(NormalTipsDialog.INormaiDialog dialog) {// 断开链接
        dismissDialog();
        showDialog("断开链接！", true, "继续训练", "结束训练", dialog);
    }

    public void isStopTrain(NormalTipsDialog.INormaiDialog dialog) {// 是否结束训练
        // A dialog already tracked is dismissed before the new one is shown.
        dismissDialog();
        // The message and labels are literal text, unlike the resource ids used by the bear
        // helper.
        showDialog("是否结束训练", true, "否", "是", dialog);
    }

    /**
     * Every caller of this method calls dismissDialog first, because it only builds and shows the
     * dialog.
     */
    private void showDialog(String text, Boolean isConfirm, String left, String right, NormalTipsDialog.INormaiDialog dialog) {
        // The callback parameter named dialog shadows the field, so the field is written through
        // this.dialog; a false isConfirm hides both buttons.
        this.dialog = new NormalTipsDialog.Builder(activity).setText(text).setLeftShow(isConfirm).setRightShow(isConfirm).setLeft(left).setRight(right).setiNormaiDialog(dialog).build();
        this.dialog.show();
    }


}
