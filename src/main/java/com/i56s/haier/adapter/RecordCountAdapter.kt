/*
 * Shows totals per project as rows with the project name, its count followed by a 次 suffix, and an
 * image chosen by typeId. Glide loads the images using the adapter's context.
 */
package com.i56s.haier.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.i56s.haier.R
import com.i56s.haier.bean.RecordProjectCountBean
import com.i56s.haier.databinding.ItemHRecordCountBinding
import com.i56s.ktlib.base.BaseRecyclerAdapter

internal class RecordCountAdapter(context :Context, list: List<RecordProjectCountBean>) : BaseRecyclerAdapter<RecordProjectCountBean>(context, list) {

    override fun onCreate(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ViewBinding = ItemHRecordCountBinding.inflate(layoutInflater)

    override fun onBind(
        holder: RecyclerView.ViewHolder,
        binding: ViewBinding,
        position: Int,
        data: RecordProjectCountBean
    ) {
        binding as ItemHRecordCountBinding
        binding.countName.text = data.projectName
        // A total of 5 shows as 5次.
        binding.countNum.text = String.format("%d次", data.totalCount)

        // 按 typeId 选择图片资源
        val imgRes = when (data.typeId) {
            // typeId 306 uses the _33 image rather than a _306 one. Any typeId not listed falls
            // back to the 305 image, so every row gets an image.
            201 -> R.mipmap.ic_h_record_count_201
            202 -> R.mipmap.ic_h_record_count_202
            203 -> R.mipmap.ic_h_record_count_203
            204 -> R.mipmap.ic_h_record_count_204
            205 -> R.mipmap.ic_h_record_count_205
            301 -> R.mipmap.ic_h_record_count_301
            302 -> R.mipmap.ic_h_record_count_302
            303 -> R.mipmap.ic_h_record_count_303
            304 -> R.mipmap.ic_h_record_count_304
            305 -> R.mipmap.ic_h_record_count_305
            306 -> R.mipmap.ic_h_record_count_33
            401 -> R.mipmap.ic_h_record_count_401
            402 -> R.mipmap.ic_h_record_count_402
            501 -> R.mipmap.ic_h_record_count_501
            else -> R.mipmap.ic_h_record_count_305
        }

        // Glide loads the drawable resource into countImg. Because the request targets the view,
        // it replaces any earlier request on a recycled row.
        Glide.with(context)
            .load(imgRes)
            .into(binding.countImg)
    }
}
