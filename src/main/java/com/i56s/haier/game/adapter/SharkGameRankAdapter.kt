/*
 * Binds shark-game leaderboard entries to GameHItemRankBinding rows, the same way as the bear
 * leaderboard. Each row gets a name, score, praise count and like state. The first three positions
 * show a medal image and the rest show the position plus one as text. Like taps are passed, with
 * the row position and bean, to the listener set through setOnLikeListener.
 */
package com.i56s.haier.game.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.i56s.haier.R
import com.i56s.haier.databinding.GameHItemRankBinding
import com.i56s.haier.game.bean.GameRankingBean
import com.i56s.ktlib.base.BaseRecyclerAdapter
import com.i56s.ktlib.orders.invisible
import com.i56s.ktlib.orders.setOnSingleClickListener
import com.i56s.ktlib.orders.visible

class SharkGameRankAdapter(context: Context, list: List<GameRankingBean>) : BaseRecyclerAdapter<GameRankingBean>(context, list) {

    private var mLikeListener: ((Int, GameRankingBean) -> Unit)? = null

    /**
     * The binding is inflated without a parent, so the row's layout params are set here: full list
     * width (-1) and content height (-2).
     */
    override fun onCreate(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int): ViewBinding {
        return GameHItemRankBinding.inflate(layoutInflater).apply {
            root.layoutParams = ViewGroup.LayoutParams(-1, -2)
        }
    }

    override fun onBind(holder: RecyclerView.ViewHolder, binding: ViewBinding, position: Int, data: GameRankingBean) {
        // The cast holds because onCreate always returns GameHItemRankBinding. In the name chain,
        // a phone of 13912345678 is shown as 139****5678, and "-" is shown when both nickname and
        // phone are null.
        binding as GameHItemRankBinding
        // 无昵称时显示手机号，中间四位打码
        binding.name.text = data.getScoreparam()?.usernick
            ?: data.getScoreparam()?.userphone?.replace(
                Regex("(\\d{3})\\d{4}(\\d{4})"),
                "$1****$2"
            )
            ?: "-"
        binding.score.text = data.scorevalue.toString()
        binding.pointPraiseCount.text = data.scorecount
        // Any scorepraise other than 1 leaves the icon unselected.
        binding.ivLike.isSelected = data.scorepraise == 1
        binding.order.invisible()
        binding.ivOrder.invisible()
        binding.order.text = (position + 1).toString()
        // For example, position 0 shows the gold image with no text, and position 5 shows "6" with
        // the image hidden.
        if (position < 3) {
            binding.order.invisible()
            binding.ivOrder.visible()
        } else {
            binding.order.visible()
            binding.ivOrder.invisible()
        }
        when (position) {
            0 -> binding.ivOrder.setImageResource(R.drawable.h_gold)
            1 -> binding.ivOrder.setImageResource(R.drawable.h_silver)
            2 -> binding.ivOrder.setImageResource(R.drawable.h_bronze)
        }
        // The listener receives the position and data captured at this bind. With no listener set,
        // a tap does nothing.
        binding.ivLike.setOnSingleClickListener {
            mLikeListener?.invoke(position, data)
        }
    }

    fun setOnLikeListener(listener: ((Int, GameRankingBean) -> Unit)?) {
        mLikeListener = listener
    }
}
