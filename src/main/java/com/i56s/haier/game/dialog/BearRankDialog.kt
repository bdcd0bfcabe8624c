/*
 * Lists rankings in a RecyclerView; share and back only dismiss, like taps are forwarded together
 * with the adapter so the caller can update a row, and a record handler can be attached.
 */
package com.i56s.haier.game.dialog

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.i56s.haier.R
import com.i56s.haier.game.adapter.BearGameRankAdapter
import com.i56s.haier.game.bean.GameRankingBean
import com.i56s.ktlib.base.BaseRecyclerAdapter
import com.i56s.ktlib.orders.setOnSingleClickListener

class BearRankDialog(activity: Activity, private val list: List<GameRankingBean>,
                     private val listener : ((Int,GameRankingBean,BaseRecyclerAdapter<*>)-> Unit)?) : BaseDialog(activity) {

    override fun setLayoutId(): Int =R.layout.game_h_dialog_bear_rank

    private val mAdapter  by lazy {
        // Built from a mutable copy, so adapter changes leave the passed list untouched.
        BearGameRankAdapter(context, list.toMutableList())
    }
    override fun initData() {
        findViewById<RecyclerView>(R.id.recycler_view).adapter = mAdapter
        findViewById<View>(R.id.share) setOnSingleClickListener {
            dismiss()
        }
        findViewById<View>(R.id.back) setOnSingleClickListener {
            dismiss()
        }
        mAdapter.setOnLikeClickListener { position, data ->
            listener?.invoke(position,data,mAdapter)
        }
    }

    /**
     * Looks up the record view, so call it only once the dialog has been created and its layout
     * set; the dialog closes after the listener runs.
     */
    fun setOnRecordClickListener(listener : ()->Unit) {
        findViewById<View>(R.id.record) setOnSingleClickListener {
            listener.invoke()
            dismiss()
        }
    }
}
