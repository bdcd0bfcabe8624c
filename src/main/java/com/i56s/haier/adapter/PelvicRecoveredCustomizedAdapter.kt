/*
 * Lists projects as numbered rows, each with a two-digit index and the project name.
 */
package com.i56s.haier.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.i56s.haier.bean.ProjectBean
import com.i56s.haier.databinding.ItemHRecoveredCustomBinding
import com.i56s.ktlib.base.BaseRecyclerAdapter

internal class PelvicRecoveredCustomizedAdapter(context :Context, list: List<ProjectBean>) : BaseRecyclerAdapter<ProjectBean>(context, list) {

    override fun onCreate(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ViewBinding = ItemHRecoveredCustomBinding.inflate(layoutInflater)

    override fun onBind(
        holder: RecyclerView.ViewHolder,
        binding: ViewBinding,
        position: Int,
        data: ProjectBean
    ) {
        binding as ItemHRecoveredCustomBinding
        // The index is 1-based and zero-padded, so position 0 shows 01 and position 11 shows 12.
        // From position 99 on it grows to three digits.
        binding.customizedNum.text = String.format("%02d", position + 1)
        binding.customizedName.text = data.projectName
    }
}
