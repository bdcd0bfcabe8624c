/*
 * Keeps the items in mList, which setList replaces, addItem appends to and clear empties, each
 * followed by the matching RecyclerView notification. The payload form of onBindViewHolder
 * attaches the row click listener and then defers to the plain form, which subclasses override to
 * fill the row. Subclasses create their own holders, with createView to inflate a layout.
 */
package com.selviro.ysframework.adapter.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selviro.ysframework.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the older screens' list adapters: holds the items in mList and the screen in mContext;
 * subclasses make and bind their rows.
 */
public abstract class BaseRecylerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected BaseActivity mContext;
    protected List<T> mList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View itemView, Object item, int position);
    }

    public BaseRecylerAdapter(BaseActivity context) {
        this.mContext = context;
    }

    /**
     * attachToRoot false lets RecyclerView attach the row itself while the parent's layout params
     * still apply.
     */
    protected View createView(ViewGroup parent, int layoutId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    /** A tap on a row reaches the OnItemClickListener, when one is set. */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (onItemClickListener != null) {
            // Position and item are read at the moment of the tap, not at bind time, so rows
            // shifted by later inserts report where they are now.
            holder.itemView.setOnClickListener(v -> onItemClickListener.onItemClick(v,
                    mList.get(holder.getAdapterPosition()), holder.getAdapterPosition()));
        }
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public List<T> getList() {
        return mList;
    }

    public void setList(List<T> list) {
        // A null list becomes an empty one, so getItemCount and addItem never see null.
        mList = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    public void addItem(T item) {
        mList.add(item);
        notifyItemInserted(mList.size() - 1);
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }
}
