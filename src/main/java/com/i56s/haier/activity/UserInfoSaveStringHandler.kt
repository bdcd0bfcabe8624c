/*
 * Passes the text picked in a selection dialog to the activity's education save, which runs on the
 * activity's lifecycle scope.
 */
package com.i56s.haier.activity

import androidx.lifecycle.lifecycleScope
import com.i56s.haier.dialog.SelectedDialog
import com.i56s.haier.orders.launchLoading

internal class UserInfoSaveStringHandler(
    private val activity: UserInfoActivity
) : Function3<Int, String, SelectedDialog<String>, Unit> {

    override fun invoke(
        index: Int,
        text: String,
        dialog: SelectedDialog<String>
    ) {
        // Only the text is used, and the index and the dialog are ignored.
        activity.lifecycleScope.launchLoading { activity.saveStringDocumentParam(text) }
    }
}
