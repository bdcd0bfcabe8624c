/*
 * Recycler adapter that shows plain strings in the popup row layout and reports the tapped string
 * through ItemClick. SelectPopUtil supplies both the list and the callback.
 */
package com.selviro.ysframework.fragment.drill.jdpdj;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.base.BaseActivity;
import com.selviro.ysframework.adapter.base.BaseRecylerAdapter;

public class SelectPopVauleAdapter extends BaseRecylerAdapter<String> {


    public SelectPopVauleAdapter(BaseActivity activity) {
        super(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(createView(parent, R.layout.item_pop_select_value));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        // mList is the base adapter's list, filled through setList.
        String str = mList.get(position);

        viewHolder.tv_value.setText(str);

        // Rebound on every bind with this position's string, so a recycled row reports what it
        // currently shows. Taps are ignored while no callback is set.
        viewHolder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (itemClick != null) {
                    itemClick.item(str);
                }
            }
        });

    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @ViewInject(R.id.tv_value)
        TextView tv_value;

        @ViewInject(R.id.ll_item)
        LinearLayout ll_item;

        public ViewHolder(View itemView) {
            super(itemView);
            ViewUtils.inject(this, itemView);
        }

    }

    /**
     * Checked at click time, so it may be set after the rows are bound.
     */
    ItemClick itemClick;

    public interface ItemClick {
        void item(String str);
    }

    public ItemClick getItemClick() {
        return itemClick;
    }

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }
}
