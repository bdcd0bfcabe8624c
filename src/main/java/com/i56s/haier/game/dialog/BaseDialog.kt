/*
 * Base for full-screen dialogs that cannot be cancelled; onCreate sets the subclass layout before
 * doBeforeBind and initData so both can find views, and show does nothing once the owning activity
 * is finishing.
 */
package com.i56s.haier.game.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.WindowManager
import com.i56s.haier.R

abstract class BaseDialog(protected val activity: Activity) : Dialog(activity, R.style.SelfDialog) {

    override fun show() {
        // Showing over a finishing activity can fail with a bad window token, so the call is
        // dropped.
        if (!activity.isFinishing) super.show()
    }

    protected abstract fun setLayoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(setLayoutId())
        doBeforeBind()
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        initData()
        applyCompat()
    }

    protected open fun initData() {
    }

    protected open fun doBeforeBind() {

    }
    private fun applyCompat(){
        window?.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
    }

}
