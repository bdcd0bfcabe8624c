/*
 * Shows the user's game records in a dialog: initData binds a SharkGameRecordAdapter, built from a
 * copy of the given list, to the layout's RecyclerView, and the back button closes the dialog.
 */
package com.i56s.haier.game.dialog

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.i56s.haier.R
import com.i56s.haier.game.adapter.SharkGameRecordAdapter
import com.i56s.haier.game.bean.GameRecordDataBean
import com.i56s.ktlib.orders.setOnSingleClickListener

class RecordDialog(activity: Activity,list: List<GameRecordDataBean>) : BaseDialog(activity) {
    private val mAdapter by lazy { SharkGameRecordAdapter(context, list.toMutableList()) }
    override fun setLayoutId(): Int {
        return R.layout.game_h_dialog_myrecord
    }

    override fun initData() {
        findViewById<RecyclerView>(R.id.recycler_view).apply {
            adapter = mAdapter
        }

        findViewById<View>(R.id.back).setOnSingleClickListener { dismiss() }

    }
}
