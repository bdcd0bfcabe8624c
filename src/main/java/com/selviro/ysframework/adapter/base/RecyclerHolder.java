/*
 * A plain ViewHolder with a chainable setText that looks up the view by id on each call; that id
 * must name a TextView in the row.
 */
package com.selviro.ysframework.adapter.base;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Description: CommonRecyclerAdapter 的一行
 */
public class RecyclerHolder extends RecyclerView.ViewHolder {

    public RecyclerHolder(View itemView) {
        super(itemView);
    }

    public RecyclerHolder setText(int viewId, CharSequence text) {
        ((TextView) itemView.findViewById(viewId)).setText(text);
        return this;
    }
}
