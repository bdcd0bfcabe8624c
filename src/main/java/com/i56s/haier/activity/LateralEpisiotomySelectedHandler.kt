/*
 * Selection-dialog callback that stores the chosen text in the activity's pending request and then
 * saves it, inside launchLoading on the activity's lifecycle scope; the position and dialog
 * arguments play no part.
 */
package com.i56s.haier.activity

import androidx.lifecycle.lifecycleScope
import com.i56s.haier.dialog.SelectedDialog
import com.i56s.haier.orders.launchLoading

@JvmSuppressWildcards
internal class LateralEpisiotomySelectedHandler(
    private val activity: UserInfoActivity
) : Function3<Int, String, SelectedDialog<String>, Unit> {
    override fun invoke(position: Int, text: String, dialog: SelectedDialog<String>) {
      activity.lifecycleScope.launchLoading {
        // Replaces the sixth document field with the selected text
        activity.mReq?.documentParam = activity.mReq?.documentParam?.let {
          // copy takes all nine fields by position, so swapping two arguments would move text into
          // the wrong field.
          it.copy(
            it.component1(), it.component2(), it.component3(), it.component4(), it.component5(),
            text, it.component7(), it.component8(), it.component9()
          )
        }
        // Runs even when mReq or documentParam is null and nothing changed.
        activity.saveUserInfo()
      }
    }
}
