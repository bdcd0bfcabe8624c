/*
 * Date-picker callback that writes the chosen birthday into the activity's pending request and
 * then saves it, with both steps running inside launchLoading on the activity's lifecycle scope.
 */
package com.i56s.haier.activity

import androidx.lifecycle.lifecycleScope
import com.i56s.haier.orders.launchLoading

@JvmSuppressWildcards
internal class BirthdaySelectedHandler(
    private val activity: UserInfoActivity
) : Function3<Int, Int, Int, Unit> {
    override fun invoke(year: Int, month: Int, day: Int) {
      activity.lifecycleScope.launchLoading {
        // Replaces the eighth document field with the picked date
        activity.mReq?.documentParam = activity.mReq?.documentParam?.let {
          // Month and day are zero-padded and used as passed, so 1990, 3, 7 becomes 1990-03-07.
          val date = "%d-%02d-%02d".format(year, month, day)
          it.copy(
            it.component1(), it.component2(), it.component3(), it.component4(), it.component5(),
            it.component6(), it.component7(), date, it.component9()
          )
        }
        // Still runs when mReq or documentParam is null, though then nothing was changed.
        activity.saveUserInfo()
      }
    }
}
