/*
 * Parameterizes the framework's recycler adapter with String items and passes the hosting activity
 * to its constructor; it adds no layout or binding of its own.
 */
package com.selviro.mmkzx.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;

import com.selviro.ysframework.activity.base.BaseActivity;
import com.selviro.ysframework.adapter.base.BaseRecylerAdapter;

public class DemoAdapter extends BaseRecylerAdapter<String> {

    public DemoAdapter(BaseActivity context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

}
