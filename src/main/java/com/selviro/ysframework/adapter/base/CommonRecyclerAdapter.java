/*
 * Inflates one layout for every row into a RecyclerHolder and passes each row's holder, item and
 * position to convert, which subclasses implement. The data list is held by reference and swapped
 * whole through setList.
 */
package com.selviro.ysframework.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Description: 一种行布局的列表适配器，子类在 convert 中填充每一行
 */
public abstract class CommonRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerHolder> {

    protected final Context mContext;
    private final int mLayoutId;
    protected List<T> mData;

    public CommonRecyclerAdapter(Context context, int layoutId, List<T> data) {
        this.mContext = context;
        this.mLayoutId = layoutId;
        this.mData = data;
    }

    public void setList(List<T> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates through mContext rather than the parent's context, so rows take the theme of
        // the context given to the constructor.
        return new RecyclerHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerHolder holder, int position) {
        convert(holder, mData.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before data arrives.
        return mData == null ? 0 : mData.size();
    }

    public abstract void convert(RecyclerHolder holder, T item, int position);
}
