/*
 * Shows projects as numbered rows. Each row has a two-digit index badge, whose image and text
 * colour mark items with state 1, and the project name on one of two sides. A tap on the name goes
 * to a callback kept in this class's own mListener, which setOnItemClickListener replaces.
 */
package com.i56s.haier.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.i56s.haier.R
import com.i56s.haier.bean.ProjectBean
import com.i56s.haier.databinding.ItemHProjectListBinding
import com.i56s.ktlib.base.BaseRecyclerAdapter
import com.i56s.ktlib.orders.gone
import com.i56s.ktlib.orders.setOnSingleClickListener
import com.i56s.ktlib.orders.visible

internal class ProjectListAdapter(context :Context, list: List<ProjectBean>) : BaseRecyclerAdapter<ProjectBean>(context, list) {

    override fun onCreate(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ViewBinding = ItemHProjectListBinding.inflate(layoutInflater)


    override fun onBind(
        holder: RecyclerView.ViewHolder,
        binding: ViewBinding,
        position: Int,
        data: ProjectBean
    ) {
        binding as ItemHProjectListBinding

        // Only state 1 gets the checked badge with white text. Every other state, including an
        // unknown value, gets the plain badge with purple text.
        val (bg, color) = if (data.state == 1) {
            R.mipmap.ic_h_curing_num_checked to Color.WHITE
        } else {
            R.mipmap.ic_h_curing_num to Color.parseColor("#9473D5")
        }
        binding.curingNum1.setBackgroundResource(bg)
        binding.curingNum1.setTextColor(color)

        // Position 0 shows 01 and position 9 shows 10.
        binding.curingNum1.text = String.format("%02d", position + 1)

        // Even rows show the name on the left, odd rows on the right
        if (position % 2 == 0) {
            binding.curingLeft1.visible()
            binding.curingRight1.gone()
            binding.curingLeft1.text = data.projectName
        } else {
            binding.curingLeft1.gone()
            binding.curingRight1.visible()
            binding.curingRight1.text = data.projectName
        }
        // Both name views get the same handler because either one can be the visible one. A view
        // set to gone receives no taps.
        binding.curingLeft1.setOnSingleClickListener {
            mListener?.invoke(position,data)
        }
        binding.curingRight1.setOnSingleClickListener {
            mListener?.invoke(position,data)
        }
    }

    // 存储点击回调（使用可空的函数类型）
    private var mListener: ((position: Int, data: ProjectBean) -> Unit)? = null

    /**
     * 对外提供的回调注册方法
     */
    override fun setOnItemClickListener(li: ((position: Int, data: ProjectBean) -> Unit)?) {
        // Replaces any earlier callback. Passing null stops click reports.
        mListener = li
    }
}
