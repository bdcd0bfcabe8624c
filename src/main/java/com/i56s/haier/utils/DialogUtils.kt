/*
 * Builds each app dialog, wraps it in an XPopup popup through XPopup.Builder, and returns the
 * dialog so callers can attach listeners or dismiss it later. Every function except
 * createLoadingDialog calls show() itself. Most disable dismissal by an outside tap, and several
 * also block the back key. Dismiss callbacks are set on the builder before asCustom, and they
 * receive the dialog instance, not the popup view.
 */
package com.i56s.haier.utils

import android.content.Context
import com.i56s.haier.bean.ConsumablesBean
import com.i56s.haier.dialog.AdviserCodeDialog
import com.i56s.haier.dialog.ConsumablesDialog
import com.i56s.haier.dialog.CountdownDialog
import com.i56s.haier.dialog.DateSelectedDialog
import com.i56s.haier.dialog.InputDialog
import com.i56s.haier.dialog.MessageLoadingDialog
import com.i56s.haier.dialog.PrivacyConfirmDialog
import com.i56s.haier.dialog.RecordDialog
import com.i56s.haier.dialog.SelectedDialog
import com.i56s.haier.dialog.TipsDialog
import com.i56s.haier.dialog.UpdateDialog
import com.i56s.haier.service.BleService
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import java.util.Calendar

/** Dialog 工具 */
object DialogUtils {

    /** 创建加载框（不自动显示） */
    fun createLoadingDialog(
        context: Context,
        dismissCallback: (MessageLoadingDialog) -> Unit
    ): MessageLoadingDialog {
        // The dialog is only bound to a popup here, not shown, so the caller must call show() on
        // the returned object. dismissCallback receives this same instance when the popup is
        // dismissed.
        val dialog = MessageLoadingDialog(context)
        XPopup.Builder(context)
            .dismissOnTouchOutside(false)
            .setPopupCallback(object : SimpleCallback() {
                override fun onDismiss(popupView: BasePopupView?) {
                    dismissCallback(dialog)
                }
            })
            .asCustom(dialog)
        return dialog
    }

    /** 显示日期选择框 */
    @JvmOverloads
    fun showDateSelectedDialog(
        context: Context,
        title: String?,
        startDate: Calendar = Calendar.getInstance().apply { add(Calendar.YEAR, -1) },
        endDate: Calendar = Calendar.getInstance().apply { add(Calendar.YEAR, 1) },
        selectedDate: Calendar = Calendar.getInstance()
    ): DateSelectedDialog {
        // Default arguments are evaluated on each call, so with no dates given the range runs from
        // one year before now to one year after, with now selected. @JvmOverloads gives Java
        // callers the shortened overloads.
        val dialog = DateSelectedDialog(context, title, startDate, endDate, selectedDate)
        XPopup.Builder(context)
            .dismissOnTouchOutside(false)
            .asCustom(dialog)
            .show()
        return dialog
    }

    /** 显示开始倒计时框 */
    fun showStartCountdownDialog(context: Context): CountdownDialog {
        // Neither an outside tap nor the back key closes this popup. Whenever it is dismissed,
        // cancel() is called on the dialog. autoFocusEditText(false) keeps XPopup from focusing an
        // input field when the popup opens.
        val dialog = CountdownDialog(context)
        XPopup.Builder(context)
            .setPopupCallback(object : SimpleCallback() {
                override fun onDismiss(popupView: BasePopupView?) {
                    dialog.cancel()
                }
            })
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .autoFocusEditText(false)
            .asCustom(dialog)
            .show()
        return dialog
    }

    /**
     * 显示温馨提示框
     * @param context 上下文
     * @param content 内容
     * @param title 标题
     * @param isTouchOutsideDismiss 是否可以点击外面和返回消失，默认 false
     */
    @JvmOverloads
    fun showTipsDialog(
        context: Context,
        content: CharSequence?,
        title: String? = null,
        isTouchOutsideDismiss: Boolean = false,
        dismissCallback: ((TipsDialog) -> Unit)? = null
    ): TipsDialog {
        val dialog = TipsDialog(context, title, content)
        // A single flag controls both outside-tap and back-key dismissal; with the default false,
        // neither one closes the popup.
        XPopup.Builder(context)
            .dismissOnTouchOutside(isTouchOutsideDismiss)
            .dismissOnBackPressed(isTouchOutsideDismiss)
            .setPopupCallback(object : SimpleCallback() {
                override fun onDismiss(popupView: BasePopupView?) {
                    dismissCallback?.invoke(dialog)
                }
            })
            .asCustom(dialog)
            .show()
        return dialog
    }

    /** 显示隐私政策确认框 */
    fun showPrivacyConfirm(
        context: Context,
        confirm: () -> Unit,
        cancel: () -> Unit,
        privacy: (private: Boolean) -> Unit
    ) {
        // Each listener runs the caller's callback and then returns false. Nothing is returned
        // from this function, so callers reach the dialog only through these callbacks.
        val dialog = PrivacyConfirmDialog(context)
        dialog.setOnConfirmListener { confirm(); false }
        dialog.setOnCancelListener { cancel(); false }
        dialog.setOnPrivacy(privacy)
        XPopup.Builder(context)
            .dismissOnTouchOutside(false)
            .asCustom(dialog)
            .show()
    }

    /** 消耗品更换提醒框 */
    fun showConsumablesDialog(
        context: Context,
        title: String,
        bean: ConsumablesBean
    ): ConsumablesDialog {
        val dialog = ConsumablesDialog(context, title, bean)
        XPopup.Builder(context)
            .dismissOnTouchOutside(false)
            .autoFocusEditText(false)
            .asCustom(dialog)
            .show()
        return dialog
    }

    /** 绑定销售码提示框 */
    fun showAdviserCodeDialog(context: Context) {
        XPopup.Builder(context)
            .dismissOnTouchOutside(false)
            .asCustom(AdviserCodeDialog(context))
            .show()
    }

    /** 固件更新提示框 */
    fun showUpdateDialog(
        context: Context,
        versionName: String?,
        updateContent: String?,
        isForceUpdate: Boolean,
        downloadUrl: String?,
        isDfuMode: Boolean
    ): UpdateDialog {
        val dialog = UpdateDialog(
            context,
            versionName,
            updateContent,
            isForceUpdate,
            downloadUrl,
            isDfuMode
        )
        // A forced update disables both outside-tap and back-key dismissal; otherwise either one
        // closes the popup.
        XPopup.Builder(context)
            .dismissOnTouchOutside(!isForceUpdate)
            .dismissOnBackPressed(!isForceUpdate)
            .asCustom(dialog)
            .show()
        return dialog
    }

    /**
     * 显示输入框提示框
     * @param context 上下文
     * @param title 标题
     * @param text 输入框中的文本
     * @param hint 输入框光标文字提示
     * @param maxLength 最大文本长度
     */
    fun showInputDialog(
        context: Context,
        title: String?,
        text: String? = null,
        hint: String? = null,
        maxLength: Int = 20
    ): InputDialog {
        // Unlike the functions above that have defaults, this one has no @JvmOverloads, so Java
        // callers must pass all five arguments.
        val dialog = InputDialog(context, title, text, hint, maxLength)
        XPopup.Builder(context)
            .dismissOnTouchOutside(false)
            .asCustom(dialog)
            .show()
        return dialog
    }

    /** 显示选择框 */
    fun <T : Any> showSelectedDialog(
        context: Context,
        list: List<T>,
        current: Int,
        listener: ((Int, T, SelectedDialog<T>) -> Unit)?
    ): SelectedDialog<T> {
        val dialog = SelectedDialog<T>(context, list, current)
        // When listener is non-null, the view given to asCustom is whatever setOnSelectedListener
        // returns; otherwise the dialog itself is used. The original dialog is returned in both
        // cases. No dismiss options are set, so XPopup's defaults apply.
        XPopup.Builder(context)
            .asCustom(listener?.let { dialog.setOnSelectedListener(it) } ?: dialog)
            .show()
        return dialog
    }

    /**
     * 历史数据下载框
     * @param context 上下文
     * @param recordNum 记录总数量
     * @param recordTime 记录时间
     * @param service 蓝牙服务
     * @param dismissCallback 弹框关闭时的回调
     */
    fun showRecordDialog(
        context: Context,
        recordNum: Int,
        recordTime: Int,
        service: BleService?,
        dismissCallback: ((RecordDialog) -> Unit)? = null
    ): RecordDialog {
        val dialog = RecordDialog(context, recordNum, recordTime, service)
        // Outside taps and the back key are both disabled. The optional dismissCallback receives
        // the dialog once the popup is dismissed.
        XPopup.Builder(context)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .setPopupCallback(object : SimpleCallback() {
                override fun onDismiss(popupView: BasePopupView?) {
                    dismissCallback?.invoke(dialog)
                }
            })
            .asCustom(dialog)
            .show()
        return dialog
    }
}
