/*
 * Lists game records from a copy of the given list; back is its only action and dismisses the
 * dialog.
 */
package com.i56s.haier.game.dialog

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.i56s.haier.R
import com.i56s.haier.game.adapter.BearGameRecordAdapter
import com.i56s.haier.game.bean.GameRecordDataBean
import com.i56s.ktlib.orders.setOnSingleClickListener

class BearRecordDialog(activity: Activity, list: List<GameRecordDataBean>) : BaseDialog(activity) {
    override fun setLayoutId(): Int = R.layout.game_h_dialog_bear_record

    /**
     * Created on first use, which is initData when the dialog is created.
     */
    private val mAdapter by lazy { BearGameRecordAdapter(context, list.toMutableList()) }


    override fun initData() {
        findViewById<RecyclerView>(R.id.recycler_view).adapter = mAdapter
        findViewById<View>(R.id.back) setOnSingleClickListener {
            dismiss()
        }
    }

}
