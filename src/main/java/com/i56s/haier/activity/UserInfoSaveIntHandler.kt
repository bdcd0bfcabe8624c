/*
 * Passes the integer picked in a selection dialog to the activity's gender save.
 */
package com.i56s.haier.activity

import androidx.lifecycle.lifecycleScope
import com.i56s.haier.dialog.SelectedDialog
import com.i56s.haier.orders.launchLoading

internal class UserInfoSaveIntHandler(
    private val activity: UserInfoActivity
) : Function3<Int, Int, SelectedDialog<Int>, Unit> {

    override fun invoke(index: Int, value: Int, dialog: SelectedDialog<Int>) {
        // The index and the dialog are ignored, and the value is stored as its decimal text.
        activity.lifecycleScope.launchLoading { activity.saveIntDocumentParam(value) }
    }
}
