/*
 * Stores the chosen sex text on the activity's request bean, then calls saveUserInfo in a loading
 * coroutine bound to the activity's lifecycle.
 */
package com.i56s.haier.activity

import androidx.lifecycle.lifecycleScope
import com.i56s.haier.dialog.SelectedDialog
import com.i56s.haier.orders.launchLoading

class SexSelectedHandler(
    private val activity: UserInfoActivity
) : (Int, String, SelectedDialog<String>) -> Unit {

    override fun invoke(index: Int, text: String, dialog: SelectedDialog<String>) {
        activity.lifecycleScope.launchLoading {
            // When mReq is null, nothing is stored, but the save still runs.
            activity.mReq?.let { bean ->
                bean.sex = text
            }
            activity.saveUserInfo()
        }
    }
}
