/*
 * Selection-dialog callback that stores the picked entry's index, not its text, in the activity's
 * pending request and then saves it, inside launchLoading on the activity's lifecycle scope.
 */
package com.i56s.haier.activity

import androidx.lifecycle.lifecycleScope
import com.i56s.haier.dialog.SelectedDialog
import com.i56s.haier.orders.launchLoading

@JvmSuppressWildcards
internal class ParitySelectedHandler(
    private val activity: UserInfoActivity
) : Function3<Int, String, SelectedDialog<String>, Unit> {
    override fun invoke(position: Int, text: String, dialog: SelectedDialog<String>) {
      activity.lifecycleScope.launchLoading {
        // Replaces the first document field with the one-based selected position
        activity.mReq?.documentParam = activity.mReq?.documentParam?.let {
          it.copy(
            (position + 1).toString(), it.component2(), it.component3(), it.component4(), it.component5(),
            it.component6(), it.component7(), it.component8(), it.component9()
          )
        }
        // Runs even when mReq or documentParam is null and nothing changed.
        activity.saveUserInfo()
      }
    }
}
