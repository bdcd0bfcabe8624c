/*
 * Puts the chosen number as text into documentFieldOne of the request's document parameters, then
 * calls saveUserInfo in a loading coroutine bound to the lifecycle.
 */
package com.i56s.haier.activity

import androidx.lifecycle.lifecycleScope
import com.i56s.haier.dialog.SelectedDialog
import com.i56s.haier.orders.launchLoading

class DocumentFieldOneSelectedHandler(
    private val activity: UserInfoActivity
) : (Int, Int, SelectedDialog<Int>) -> Unit {

    override fun invoke(index: Int, value: Int, dialog: SelectedDialog<Int>) {
        activity.lifecycleScope.launchLoading {
            activity.mReq?.let { bean ->
                bean.documentParam = bean.documentParam?.copy(documentFieldOne = value.toString())
            }
            activity.saveUserInfo()
        }
    }
}
