/*
 * Stores the nickname typed into an input dialog on the request bean, saves the user info, and
 * then closes the dialog, all within one loading coroutine.
 */
package com.i56s.haier.activity

import androidx.lifecycle.lifecycleScope
import com.i56s.haier.dialog.InputDialog
import com.i56s.haier.orders.launchLoading

class NicknameInputHandler(
    private val activity: UserInfoActivity
) : (String?, InputDialog) -> Unit {

    override fun invoke(text: String?, dialog: InputDialog) {
        activity.lifecycleScope.launchLoading {
            activity.mReq?.nickName = text
            activity.saveUserInfo()
            // The dialog closes only after saveUserInfo returns, so an exception thrown by the
            // save leaves it open.
            dialog.dismiss()
        }
    }
}
