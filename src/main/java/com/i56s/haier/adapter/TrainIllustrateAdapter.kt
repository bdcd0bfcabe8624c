/*
 * Binds training guide entries, each with an optional title, description lines and image, to a
 * single item layout, and hides any view whose data is empty. The last row shows its description
 * in the second description view instead of the first.
 */
package com.i56s.haier.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import com.bumptech.glide.Glide
import com.i56s.haier.bean.ProjectBean
import com.i56s.haier.databinding.ItemHTrainIllustrateBinding
import com.i56s.ktlib.base.BaseRecyclerAdapter
import com.i56s.ktlib.orders.gone
import com.i56s.ktlib.orders.visible

//训练说明
class TrainIllustrateAdapter(context: Context, list: MutableList<ProjectBean.GuideForm>) :
    BaseRecyclerAdapter<ProjectBean.GuideForm>(context, list) {
    override fun onCreate(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int): ViewBinding {
        return ItemHTrainIllustrateBinding.inflate(layoutInflater)
    }

    override fun onBind(
        holder: RecyclerView.ViewHolder,
        binding: ViewBinding,
        position: Int,
        data: ProjectBean.GuideForm
    ) {
        with(binding as ItemHTrainIllustrateBinding) {
            if (TextUtils.isEmpty(data.title)) {
                illName.gone()
            } else {
                illName.visible()
                illName.text = data.title
            }
            // Several description lines are joined with newlines, so ["a", "b"] shows as two
            // lines, and a single line is shown as it is.
            if (!data.description.isNullOrEmpty()) {
                illDescribe.visible()
                illDescribe2.gone()
                illDescribe.text = if (data.description?.size == 1) {
                    data.description[0]
                } else {
                    data.description.joinToString("\n")
                }
            } else {
                illDescribe.gone()
            }
            // Runs after the block above, so for the last row it overrides that visibility: the
            // first view is hidden again and the text goes to illDescribe2.
            if(position==datas.size-1){
                illDescribe.gone()
                illDescribe2.visible()
                if (!data.description.isNullOrEmpty()) {
                    illDescribe2.visible()
                    illDescribe2.text = if (data.description?.size == 1) {
                        data.description[0]
                    } else {
                        data.description.joinToString("\n")
                    }
                } else {
                    illDescribe2.gone()
                }
            }

            if (TextUtils.isEmpty(data.image)) {
                illImg.gone()
            } else {
                illImg.visible()
                // Glide loads the image string asynchronously into illImg using the adapter's
                // context.
                Glide.with(context).load(data.image).into(illImg)
            }

        }
    }
}
