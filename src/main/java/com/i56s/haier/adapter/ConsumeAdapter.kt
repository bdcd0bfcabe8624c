/*
 * Lists consumable records, showing each one's name, count and time as text. onCreate inflates a
 * row, onBind fills it, and rows have no click handling.
 */
package com.i56s.haier.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.i56s.haier.bean.ConsumablesBean
import com.i56s.haier.databinding.ItemHConsumeBinding
import com.i56s.ktlib.base.BaseRecyclerAdapter
import java.text.SimpleDateFormat
import java.util.Locale

internal class ConsumeAdapter(context :Context, list: List<ConsumablesBean>) : BaseRecyclerAdapter<ConsumablesBean>(context, list) {

    /**
     * The newline in the pattern puts the date and the time on two lines. One formatter serves
     * every bind instead of a new one per row.
     */
    private val mFormat = SimpleDateFormat("yyyy-MM-dd\nHH:mm:ss", Locale.getDefault())

    override fun onCreate(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ViewBinding = ItemHConsumeBinding.inflate(layoutInflater)

    override fun onBind(
        holder: RecyclerView.ViewHolder,
        binding: ViewBinding,
        position: Int,
        data: ConsumablesBean
    ) {
        binding as ItemHConsumeBinding
        binding.conName.text = data.name
        binding.conCount.text = data.count
        // time is taken as seconds and scaled by 1000 to milliseconds, the unit format expects for
        // a number.
        binding.conDate.text = mFormat.format(data.time * 1000)
    }
}
