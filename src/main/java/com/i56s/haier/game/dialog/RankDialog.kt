/*
 * Shows a ranking list in a dialog: initData binds a SharkGameRankAdapter, built from a copy of
 * the given rankings, to the layout's RecyclerView. Like taps in the adapter are passed on to the
 * optional listener along with the adapter itself. The back button and the optional record
 * callback both close the dialog.
 */
package com.i56s.haier.game.dialog

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.i56s.haier.R
import com.i56s.haier.game.adapter.SharkGameRankAdapter
import com.i56s.haier.game.bean.GameRankingBean
import com.i56s.ktlib.base.BaseRecyclerAdapter
import com.i56s.ktlib.orders.setOnSingleClickListener

class RankDialog(
    activity: Activity,
    val list: List<GameRankingBean>,
    private val listener: ((Int, GameRankingBean, BaseRecyclerAdapter<*>) -> Unit)?
) : BaseDialog(activity) {

    private val mAdapter by lazy { SharkGameRankAdapter(activity, list.toMutableList()) }

    override fun setLayoutId(): Int {
        return R.layout.game_h_dialog_rank
    }

    override fun initData() {
        findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
        }
        // Share button currently has no action
        findViewById<View>(R.id.share).setOnSingleClickListener {
        }

        findViewById<View>(R.id.back).setOnSingleClickListener { dismiss() }
        // The adapter is handed to the caller so it can update the liked row in place; with a null
        // listener the tap does nothing.
        mAdapter.setOnLikeListener { i, data -> listener?.invoke(i, data, mAdapter) }

    }


    fun setOnRecordClickListener(listener: () -> Unit) {
        // The caller's callback runs before dismiss.
        findViewById<View>(R.id.record).setOnSingleClickListener { listener.invoke();dismiss() }

    }
}
