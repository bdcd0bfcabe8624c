/*
 * Shows each project with its name, a label for its mode and the timing values of its first tens
 * entry, and colours the row text by whether the project is checked. All values come from
 * drillParam. A missing drillParam, base or tens list leaves the matching fields blank instead of
 * failing.
 */
package com.i56s.haier.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.i56s.haier.bean.ProjectBean
import com.i56s.haier.databinding.ItemHCustomizedParamsBinding
import com.i56s.ktlib.base.BaseRecyclerAdapter

internal class CustomizedParamsAdapter(context :Context, list: List<ProjectBean>):BaseRecyclerAdapter<ProjectBean>(context, list) {

    override fun onCreate(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ViewBinding = ItemHCustomizedParamsBinding.inflate(layoutInflater)

    override fun onBind(
        holder: RecyclerView.ViewHolder,
        binding: ViewBinding,
        position: Int,
        data: ProjectBean
    ) {
        binding as ItemHCustomizedParamsBinding
        // Every TextView directly inside itemCustomLl is recoloured on each bind, so a recycled
        // row never keeps the colour of its previous item. The highlight colour is used only when
        // isChecked is true.
        for (i in 0..binding.itemCustomLl.childCount) {
            val v = binding.itemCustomLl.getChildAt(i)
            if (v is TextView) v.setTextColor(
                Color.parseColor(if (data.isChecked) "#FF788A" else "#262626")
            )
        }
        binding.itemCustomName.text = data.projectName
        // A null drillParam or base, or a modeId other than 1000, 2000 or 3000, gives an empty
        // label.
        binding.itemCustomType.text = when (data.drillParam?.base?.modeId) {
            1000 -> "电刺激"
            2000 -> "肌电触发"
            3000 -> "训练"
            else -> ""
        }
        // Only the first tens entry is shown. With no entries, the five fields are cleared.
        data.drillParam?.tens?.firstOrNull()?.let {
            binding.itemCustomRunTime.text = it.ontime.toString()
            binding.itemCustomFreq.text = it.freq.toString()
            binding.itemCustomRestTime.text = it.offtime.toString()
            binding.itemCustomPulse.text = it.pulsewidth.toString()
            binding.itemCustomHastenTime.text = it.uptime.toString()
        } ?: listOf(
            binding.itemCustomRunTime, binding.itemCustomFreq, binding.itemCustomRestTime,
            binding.itemCustomPulse, binding.itemCustomHastenTime
        ).forEach { it.text = "" }
    }
}
