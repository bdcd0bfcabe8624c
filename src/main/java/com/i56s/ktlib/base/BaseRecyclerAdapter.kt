/*
 * Adapts a data list plus footer bindings to one RecyclerView. Positions below datas.size are data
 * rows, built by onCreate and filled by onBind. The remaining positions are the footers, in the
 * order they were added. A footer row shows the very binding handed to addFootView, and data rows
 * report clicks through the single-click guard.
 */
package com.i56s.ktlib.base

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.i56s.ktlib.orders.setOnSingleClickListener

/**
 * 列表适配器基类：每项由onCreate创建的ViewBinding显示，数据之后可追加尾部视图
 */
abstract class BaseRecyclerAdapter<T>(val context: Context, val datas: List<T>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private class BindingHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)

    private val mFootViews = mutableListOf<ViewBinding>()

    private var mItemClickListener: ((position: Int, data: T) -> Unit)? = null

    abstract fun onCreate(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int): ViewBinding

    abstract fun onBind(holder: RecyclerView.ViewHolder, binding: ViewBinding, position: Int, data: T)

    override fun getItemCount() = datas.size + mFootViews.size

    /**
     * 尾部视图的类型为负数：-1为第一个
     */
    override fun getItemViewType(position: Int): Int =
        if (position < datas.size) 0 else datas.size - position - 1

    /**
     * Negative types map back to footers: with 3 data items, position 4 has type 3-4-1 = -2 and
     * gets mFootViews[1]. Data rows always pass type 0 to onCreate.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        BindingHolder(
            if (viewType < 0) mFootViews[-viewType - 1]
            else onCreate(LayoutInflater.from(context), parent, viewType)
        )

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Footer rows carry no data, so there is nothing to bind.
        if (position >= datas.size) return
        val data = datas[position]
        onBind(holder, (holder as BindingHolder).binding, position, data)
        holder.itemView.setOnSingleClickListener {
            mItemClickListener?.invoke(position, data)
        }
    }

    /**
     * 点击某项时回调，null为取消
     */
    open fun setOnItemClickListener(li: ((position: Int, data: T) -> Unit)?) {
        mItemClickListener = li
    }

    fun addFootView(binding: ViewBinding) {
        mFootViews.add(binding)
        // itemCount already counts the new footer, so the footer sits at the last position.
        notifyItemInserted(itemCount - 1)
    }

    fun removeFootView(binding: ViewBinding) {
        val index = mFootViews.indexOf(binding)
        if (index >= 0) {
            mFootViews.removeAt(index)
            notifyItemRemoved(datas.size + index)
        }
    }
}
