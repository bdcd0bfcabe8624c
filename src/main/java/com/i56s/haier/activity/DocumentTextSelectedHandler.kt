/*
 * Puts the chosen string into documentText of the request's document parameters, then calls
 * saveUserInfo in a loading coroutine bound to the activity's lifecycle.
 */
package com.i56s.haier.activity

import androidx.lifecycle.lifecycleScope
import com.i56s.haier.dialog.SelectedDialog
import com.i56s.haier.orders.launchLoading

class DocumentTextSelectedHandler(
    private val activity: UserInfoActivity
) : (Int, String, SelectedDialog<String>) -> Unit {

    override fun invoke(index: Int, text: String, dialog: SelectedDialog<String>) {
        activity.lifecycleScope.launchLoading {
            activity.mReq?.let { bean ->
                bean.documentParam = bean.documentParam?.copy(documentText = text)
            }
            activity.saveUserInfo()
        }
    }
}
