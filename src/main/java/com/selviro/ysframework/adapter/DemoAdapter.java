/*
 * RecyclerView adapter over String items that relies on BaseRecylerAdapter, built with the hosting
 * BaseActivity, for everything except creating view holders.
 */
package com.selviro.ysframework.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selviro.ysframework.activity.base.BaseActivity;
import com.selviro.ysframework.adapter.base.BaseRecylerAdapter;

public class DemoAdapter extends BaseRecylerAdapter<String> {

    public DemoAdapter(BaseActivity context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return null;
    }
}
