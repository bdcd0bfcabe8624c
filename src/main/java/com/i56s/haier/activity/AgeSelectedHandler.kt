/*
 * Saves an age picked in a selection dialog to the activity's request bean, then calls
 * saveUserInfo inside a loading coroutine bound to the activity's lifecycle.
 */
package com.i56s.haier.activity

import androidx.lifecycle.lifecycleScope
import com.i56s.haier.dialog.SelectedDialog
import com.i56s.haier.orders.launchLoading

class AgeSelectedHandler(
    private val activity: UserInfoActivity
) : (Int, Int, SelectedDialog<Int>) -> Unit {

    override fun invoke(index: Int, age: Int, dialog: SelectedDialog<Int>) {
        activity.lifecycleScope.launchLoading {
            // The age is stored as text, so 30 becomes "30"; when mReq is null this is skipped,
            // but saveUserInfo still runs.
            activity.mReq?.let { bean ->
                bean.age = age.toString()
            }
            activity.saveUserInfo()
        }
    }
}
