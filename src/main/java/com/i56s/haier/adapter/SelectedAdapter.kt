/*
 * Shows a list of arbitrary items in one layout by writing each item's toString() into the picker
 * name text, so the text shown depends wholly on how T defines toString.
 */
package com.i56s.haier.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import com.i56s.haier.databinding.ItemHSelectedBinding
import com.i56s.ktlib.base.BaseRecyclerAdapter

class SelectedAdapter<T>(context: Context, list: MutableList<T>) :
    BaseRecyclerAdapter<T>(context, list) {
    override fun onCreate(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ViewBinding {
        return ItemHSelectedBinding.inflate(layoutInflater)
    }

    override fun onBind(
        holder: RecyclerView.ViewHolder,
        binding: ViewBinding,
        position: Int,
        data: T
    ) {
        // This cast holds because onCreate only ever returns ItemHSelectedBinding.
        binding as ItemHSelectedBinding
        binding.tvPickerName.text=data.toString()
    }
}
