/*
 * Lists Kegel templates in a RecyclerView and keeps a multi-selection in kegelSet, toggled by
 * tapping a row. After each toggle it calls the registered ItemOnClick, which reads kegelSet to
 * decide what the screen allows. update, removeKegel and clearSelect each change the list or the
 * selection, then empty kegelSet and redraw everything. getIds turns the selection into ids for
 * deletion.
 */
package com.selviro.ysframework.fragment.drill.jdpdj.kegel;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.base.BaseActivity;
import com.selviro.ysframework.adapter.base.BaseRecylerAdapter;
import com.selviro.ysframework.liteOrm.entity.KegelEntity;

import java.util.HashSet;
import java.util.Set;

/**
 * 凯格尔模板
 */
public class JdKegelTemplateAdapter extends BaseRecylerAdapter<KegelEntity> {

    /**
     * Selected templates, public so the owner can count them; membership uses KegelEntity's equals
     * and hashCode.
     */
    public Set<KegelEntity> kegelSet = new HashSet<>();

    public JdKegelTemplateAdapter(BaseActivity activity) {
        super(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(createView(parent, R.layout.item_template_list));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        KegelEntity mEntity = mList.get(position);

        // Rebinding restores the check icon from kegelSet, since a recycled holder keeps the
        // previous row's state.
        viewHolder.iv_select_status.setSelected(kegelSet.contains(mEntity));

        viewHolder.tv_template_name.setText(mEntity.getName());
        // Each stored value is shown through KegelUtil.getResult.
        viewHolder.tv_fast_muscle_value.setText(""+KegelUtil.getResult(mEntity.getFastValue()));
        viewHolder.tv_fast_muscle_rest_time.setText("" + KegelUtil.getResult(mEntity.getFastRestTime()));
        viewHolder.tv_slow_muscle_value.setText("" + KegelUtil.getResult(mEntity.getSlowValue()));
        viewHolder.tv_slow_muscle_keep_time.setText("" + KegelUtil.getResult(mEntity.getSlowKeepTime()));
        viewHolder.tv_slow_muscle_rest_time.setText(""+KegelUtil.getResult(mEntity.getSlowRestTime()));

        viewHolder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles membership and the icon directly without a redraw, then calls the
                // listener, which sees the updated set.
                if (kegelSet.contains(mEntity)) {
                    kegelSet.remove(mEntity);
                    viewHolder.iv_select_status.setSelected(false);
                } else {
                    kegelSet.add(mEntity);
                    viewHolder.iv_select_status.setSelected(true);
                }
                if (itemOnClick != null) {
                    itemOnClick.setOnClick(mEntity);
                }

            }
        });
    }

    public void update(KegelEntity kegelEntity) {
        for (int i = 0; i < getList().size(); i++) {
            // Replaces every row whose id matches, then drops the selection.
            if (kegelEntity.getId() == getList().get(i).getId()) {
                mList.set(i, kegelEntity);
            }
        }
        kegelSet.clear();
        notifyDataSetChanged();
    }

    public void clearSelect() {
        kegelSet.clear();

        notifyDataSetChanged();
    }

    public void removeKegel() {
        // Walks backwards so that removing index i does not shift rows not yet checked; walking
        // forwards would skip the row after each removal.
        for (int i = getList().size() - 1; i >= 0; i--) {
            if (kegelSet.contains(getList().get(i))) {
                mList.remove(i);
            }
        }
        kegelSet.clear();
        notifyDataSetChanged();
    }

    public long[] getIds() {
        // The ids follow the set's iteration order, which HashSet leaves unspecified; the array
        // length equals the selection size, and is zero when nothing is selected.
        long[] ids = new long[kegelSet.size()];
        int i = 0;
        for (KegelEntity kegelEntity : kegelSet) {
            ids[i++] = kegelEntity.getId();
        }
        return ids;
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.iv_select_status)
        ImageView iv_select_status;
        @ViewInject(R.id.tv_template_name)
        TextView tv_template_name;
        @ViewInject(R.id.tv_fast_muscle_value)
        TextView tv_fast_muscle_value;
        @ViewInject(R.id.tv_fast_muscle_rest_time)
        TextView tv_fast_muscle_rest_time;
        @ViewInject(R.id.tv_slow_muscle_value)
        TextView tv_slow_muscle_value;
        @ViewInject(R.id.tv_slow_muscle_keep_time)
        TextView tv_slow_muscle_keep_time;
        @ViewInject(R.id.tv_slow_muscle_rest_time)
        TextView tv_slow_muscle_rest_time;
        @ViewInject(R.id.ll_item)
        View ll_item;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @ViewInject fields from the inflated item view.
            ViewUtils.inject(this, itemView);
        }
    }

    ItemOnClick itemOnClick;

    public interface ItemOnClick {
        void setOnClick(KegelEntity kegelEntity);
    }

    /**
     * Only one listener is kept; each call replaces the previous one.
     */
    public void setOnClick(ItemOnClick itemOnClick) {
        this.itemOnClick = itemOnClick;
    }

}
