/*
 * Recycler adapter that lists BaseJdEntity items by name in the popup row layout and reports the
 * tapped row's entity through the ItemClick callback. SelectPopJdEntityUtil supplies both the list
 * and the callback.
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
import com.selviro.ysframework.liteOrm.entity.BaseJdEntity;

public class SelectPopBaseJdEntityAdapter extends BaseRecylerAdapter<BaseJdEntity> {


    public SelectPopBaseJdEntityAdapter(BaseActivity activity) {
        super(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(createView(parent, R.layout.item_pop_select_value));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        // mList is the list held by the base adapter, filled through setList.
        BaseJdEntity entity = mList.get(position);

        viewHolder.tv_value.setText(entity.getName());

        // A new listener is set on every bind and captures this position's entity, so a recycled
        // row reports the item it now shows. While no callback is set, taps do nothing.
        viewHolder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (itemClick != null) {
                    itemClick.item(entity);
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
     * Read at click time, so a callback set after the rows are bound still takes effect.
     */
    ItemClick itemClick;

    public interface ItemClick {
        void item(BaseJdEntity str);
    }

    public SelectPopBaseJdEntityAdapter.ItemClick getItemClick() {
        return itemClick;
    }

    public void setItemClick(SelectPopBaseJdEntityAdapter.ItemClick itemClick) {
        this.itemClick = itemClick;
    }
}
