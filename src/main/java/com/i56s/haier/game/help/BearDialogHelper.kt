/*
 * Keeps at most one tracked dialog open for the bear game through a single shared field. Most show
 * methods call dismissDialog first, then build a dialog, store it in the field and show it. All
 * prompt dialogs go through the five-argument showDialog, which builds a BearNormalDialog with
 * both buttons visible; the three-argument variants only choose a fixed pair of button labels.
 * showRank also returns its dialog to the caller, and showSetting saves each toggle to
 * GameSettingManager.
 */
package com.i56s.haier.game.help

import android.app.Activity
import android.app.Dialog
import com.i56s.haier.game.GameSettingManager
import com.i56s.haier.game.bean.GameRankingBean
import com.i56s.haier.game.bean.GameRecordDataBean
import com.i56s.haier.game.dialog.BearGameExplainDialog
import com.i56s.haier.game.dialog.BearLevelDialog
import com.i56s.haier.game.dialog.BearNormalDialog
import com.i56s.haier.game.dialog.BearRankDialog
import com.i56s.haier.game.dialog.BearRecordDialog
import com.i56s.haier.game.dialog.BearSettingDialog
import com.i56s.haier.game.dialog.TrainOkDialog
import com.i56s.haier.game.utils.GameSoundUtils
import com.i56s.ktlib.base.BaseRecyclerAdapter

object BearDialogHelper {

    /**
     * Shared by every caller, because the object is a singleton; each show call replaces it and
     * dismissDialog sets it to null.
     */
    private var dialog: Dialog? = null
    fun dismissDialog() {
        // The reference is cleared whether or not the dialog is still showing.
        if (dialog?.isShowing == true) {
            dialog?.dismiss()
        }
        dialog = null
    }

    /**
     * Closes the tracked dialog and then shows the given one without storing it, so a later
     * dismissDialog or show call leaves this dialog open.
     */
    fun show(dialog: Dialog) {
        dismissDialog()
        dialog.show()
    }

    /**
     * Single-button notice whose cancel callback only closes the dialog that raised it.
     */
    fun showInflate(activity: Activity) {
        dismissDialog()
        dialog = BearNormalDialog.Builder(activity)
            .setText("请先进行充气！")
            .setCancelCallback { view, bearNormalDialog -> bearNormalDialog.dismiss() }
            .setBg(2)
            .build()
        dialog?.show()
    }

    /**
     * Built the same way as showInflate, except that the caller supplies the cancel behaviour.
     */
    fun showStartTrain(activity: Activity, cancelClick: BearNormalDialog.CancelClick) {
        dismissDialog()
        dialog = BearNormalDialog.Builder(activity)
            .setText("请把探头放入体内，然后点击开始按钮进行训练。")
            .setCancelCallback(cancelClick)
            .setBg(3)
            .build()

        dialog?.show()
    }

    /**
     * showBlowing, showPressureStrange and showNoConnect differ only in their message; all three
     * use the training label pair from the three-argument showDialog.
     */
    fun showBlowing(activity: Activity, iNormaiDialog: BearNormalDialog.INormaiDialog) {
        showDialog(activity, "压力不足", iNormaiDialog)
    }

    fun showPressureStrange(activity: Activity, iNormaiDialog: BearNormalDialog.INormaiDialog) {
        showDialog(activity, "压力异常！", iNormaiDialog)
    }

    fun showNoConnect(activity: Activity, iNormaiDialog: BearNormalDialog.INormaiDialog) {
        showDialog(activity, "断开链接", iNormaiDialog)
    }


    fun showTrainPause(activity: Activity, iNormaiDialog: BearNormalDialog.INormaiDialog) {
        dismissDialog()
        showDialog(activity, "训练已暂停", iNormaiDialog)
    }

    /**
     * Uses the label pair from showDialogSec instead of the training labels.
     */
    fun showfinishTrain(activity: Activity, iNormaiDialog: BearNormalDialog.INormaiDialog) {
        dismissDialog()
        showDialogSec(activity, "是否结束训练", iNormaiDialog)
    }

    fun showRank(
        activity: Activity,
        list: List<GameRankingBean>,
        listener: ((Int, GameRankingBean, BaseRecyclerAdapter<*>) -> Unit)?
    ): BearRankDialog {
        dismissDialog()
        // apply stores the dialog in the field before also shows it, so dismissDialog can close it
        // while the caller keeps the instance, for example to reach its adapter.
        return BearRankDialog(activity, list, listener).apply { dialog = this }.also { it.show() }

    }

    fun showRecord(activity: Activity, list: List<GameRecordDataBean>) {
        dismissDialog()
        dialog = BearRecordDialog(activity, list)
        dialog?.show()
    }

    fun showLevel(
        activity: Activity,
        typeId: Int,
        listener: BearLevelDialog.ILevelDialogClickListener
    ) {
        dismissDialog()
        dialog = BearLevelDialog(activity, typeId, listener)
        dialog?.show()
    }

    fun showSetting(activity: Activity, typeId: Int) {
        dismissDialog()
        // Each toggle is saved through GameSettingManager when the user flips it. The about entry
        // opens an explain dialog that is not stored in the field, so dismissDialog does not close
        // it.
        dialog = BearSettingDialog(activity, typeId, object : BearSettingDialog.ibearSetting {
            override fun bearRank(isOpen: Boolean) {
                GameSettingManager.setBearRankEnable(isOpen)
            }

            override fun bearMusicEffect(isOpen: Boolean) {
                GameSettingManager.setBearMusicEffectsEnable(isOpen)
            }

            override fun bearMusic(isOpen: Boolean) {
                GameSoundUtils.startMusic()
                GameSettingManager.setBearMusicEnable(isOpen)
            }

            override fun aboutGame() {
                BearGameExplainDialog(activity).show()
            }

        })
        dialog?.show()
    }

    fun showExplain(activity: Activity) {
        dismissDialog()
        dialog = BearGameExplainDialog(activity)
        dialog?.show()
    }

    /**
     * The first label becomes the left button and the second becomes the right button.
     */
    fun showDialog(
        activity: Activity,
        content: String,
        iNormaiDialog: BearNormalDialog.INormaiDialog
    ) {
        showDialog(
            activity,
            "继续训练",
            "结束训练",
            content,
            iNormaiDialog
        )
    }

    /**
     * Same flow as the three-argument showDialog, with a different fixed label pair.
     */
    fun showDialogSec(
        activity: Activity,
        content: String,
        iNormaiDialog: BearNormalDialog.INormaiDialog
    ) {
        showDialog(
            activity,
            "否",
            "是",
            content,
            iNormaiDialog
        )
    }


    fun showDialog(
        activity: Activity,
        left: String?,
        right: String?,
        content: String?,
        iNormaiDialog: BearNormalDialog.INormaiDialog
    ) {
        // Every prompt goes through this method, so the previous dialog is always closed before
        // the new one is built.
        dismissDialog()
        // Both buttons are forced visible. The labels, nulls included, and iNormaiDialog are
        // passed to the builder unchanged.
        dialog = BearNormalDialog.Builder(activity)
            .setText(content)
            .setLeftShow(true)
            .setRightShow(true)
            .setLeft(left)
            .setRight(right)
            .setiNormaiDialog(iNormaiDialog)
            .build()
        dialog?.show()
    }

    fun showGrade(activity: Activity, score: Int, top: Int, isFresh: Boolean, isFinish: Boolean) {
        // The dialog is created with only isFinish. score, top and isFresh are applied through
        // setScore, and only after show.
        dismissDialog()
        dialog = TrainOkDialog(activity, isFinish)
        dialog?.show()
        (dialog as TrainOkDialog?)?.setScore(score, top, isFresh)
    }
}
