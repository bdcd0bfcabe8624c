/*
 * A singleton that keeps one reference to the game's current dialog. Most public show methods
 * first call dismissDialog to close and forget the previous dialog, then build a new one, store it
 * in the shared field and show it. The four training alerts and the stop-training prompt go
 * through the private showDialog, which builds a two-button NormalTipsDialog from a message,
 * button labels and a listener. isStopTrain skips dismissDialog, so a dialog already on screen
 * stays open while the field moves to the new one.
 */
package com.i56s.haier.game.help

import android.app.Activity
import android.app.Dialog
import com.i56s.haier.game.bean.GameRankingBean
import com.i56s.haier.game.bean.GameRecordDataBean
import com.i56s.haier.game.dialog.GradeDialog
import com.i56s.haier.game.dialog.LevelDialog
import com.i56s.haier.game.dialog.NormalTipsDialog
import com.i56s.haier.game.dialog.RankDialog
import com.i56s.haier.game.dialog.RecordDialog
import com.i56s.haier.game.dialog.SettingDialog
import com.i56s.ktlib.base.BaseRecyclerAdapter

/**
 * 对话框管理类
 */
object SharkDialogHelper {

    /**
     * The single dialog reference shared by every method. Only the dialog most recently stored
     * here can be closed through dismissDialog.
     */
    private var dialog:Dialog?=null

    fun dismissDialog():Unit{
        // The reference is cleared whether or not the dialog is still showing.
        if(dialog!=null&&dialog!!.isShowing){
            dialog!!.dismiss()
        }
        dialog=null
    }

    fun showInflate(activity: Activity):Unit{//弹出未充气的提示
        dismissDialog()
        // The cancel callback closes the dialog itself but leaves this field set. The next
        // dismissDialog call still works, because it checks isShowing before dismissing.
        dialog=NormalTipsDialog.Builder(activity)
                .setText("请先进行充气！")
                .setCancelCallback { _, dialog -> dialog.dismiss() }
                .setBg(2)
                .build()
        dialog?.show()
    }

    /**
     * Unlike showInflate, the caller-supplied cancelClick decides what the cancel action does.
     */
    fun startTrain(activity: Activity,cancelClick:NormalTipsDialog.CancelClick):Unit{//弹出开始训练的提示
        dismissDialog()
        dialog=NormalTipsDialog.Builder(activity)
                .setText("请把探头放入体内，然后点击开始按钮进行训练。")
                .setCancelCallback(cancelClick)
                .setBg(3)
                .build()
        dialog?.show()
    }

    fun trainPause(activity: Activity,iNormaiDialog:NormalTipsDialog.INormaiDialog):Unit{//弹出训练暂停的提示
        dismissDialog()
        showDialog(activity,"训练已暂停",true,"继续训练","结束训练",iNormaiDialog)
    }

    fun blowing(activity: Activity,iNormaiDialog:NormalTipsDialog.INormaiDialog):Unit{//弹出漏气的提示
        dismissDialog()
        showDialog(activity,"漏气！",true,"继续训练","结束训练",iNormaiDialog)
    }

    fun pressureError(activity: Activity,iNormaiDialog:NormalTipsDialog.INormaiDialog):Unit{//弹出压力问题的提示
        dismissDialog()
        showDialog(activity,"压力异常!",true,"继续训练","结束训练",iNormaiDialog)
    }

    fun showNoConnect(activity: Activity,iNormaiDialog:NormalTipsDialog.INormaiDialog):Unit{//弹出断开连接的提示
        dismissDialog()
        showDialog(activity,"断开链接！",true,"继续训练","结束训练",iNormaiDialog)
    }

    fun showSetting(activity: Activity,typeId:Int,setting:SettingDialog.ISharkSetting):Unit{
        dismissDialog()
        dialog=SettingDialog(activity,setting,true,typeId)
        dialog?.show()
    }

    /**
     * The RankDialog is returned so the caller can keep using it after it is shown. The field
     * holds the same instance, so dismissDialog still closes it.
     */
    fun showCup(activity: Activity,list:List<GameRankingBean>, listener:((Int, GameRankingBean, BaseRecyclerAdapter<*>)->Unit)?):RankDialog{
        dismissDialog()
        var rankDialog=RankDialog(activity,list,listener)
        dialog=rankDialog
        dialog?.show()
        return rankDialog
    }

    fun showRecord(activity: Activity,list:List<GameRecordDataBean>):Unit{
        dismissDialog()
        dialog=RecordDialog(activity,list)
        dialog?.show()
    }

    fun isStopTrain(activity: Activity,iNormaiDialog: NormalTipsDialog.INormaiDialog):Unit{
        // No dismissDialog here, so the confirmation opens on top of whatever dialog is showing.
        showDialog(activity,"是否结束训练",true,"否","是",iNormaiDialog)
    }

    fun showLevel(activity: Activity,typeId:Int,listener:LevelDialog.ILevelDialogClickListener):Unit{
        dismissDialog()
        dialog=LevelDialog(activity,typeId,listener)
        dialog?.show()
    }

    /**
     * isShowLeft controls the visibility of both buttons, so with false neither button appears.
     */
    private fun showDialog(activity: Activity,text:String,isShowLeft:Boolean,leftString:String,rightString:String,listener: NormalTipsDialog.INormaiDialog):Unit{
        dialog=NormalTipsDialog.Builder(activity)
                .setText(text)
                .setLeftShow(isShowLeft)
                .setRightShow(isShowLeft)
                .setLeft(leftString)
                .setRight(rightString)
                .setiNormaiDialog(listener)
                .build()
        dialog?.show()
    }

    fun showGrade(activity: Activity,score:Int,top:Int,isFresh:Boolean,isFinish:Boolean):Unit{
        dismissDialog()
        dialog=GradeDialog(activity,isFinish)
        // The cast below holds because the field was just given a GradeDialog. The score is set
        // only after show.
        dialog?.show()
        (dialog as GradeDialog).setScore(score,top,isFresh)
    }
}
