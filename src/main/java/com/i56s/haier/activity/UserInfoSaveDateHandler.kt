/*
 * Turns a year, month and day callback into a birthday save that runs on the activity's lifecycle
 * scope.
 */
package com.i56s.haier.activity

import androidx.lifecycle.lifecycleScope
import com.i56s.haier.orders.launchLoading

internal class UserInfoSaveDateHandler(
    private val activity: UserInfoActivity
) : Function3<Int, Int, Int, Unit> {

    override fun invoke(
        year: Int,
        month: Int,
        day: Int
    ) {
        // Values are joined without padding, so 2024, 3, 7 is stored as "2024-3-7".
        activity.lifecycleScope.launchLoading { activity.saveDateDocumentParam(year, month, day) }
    }
}
