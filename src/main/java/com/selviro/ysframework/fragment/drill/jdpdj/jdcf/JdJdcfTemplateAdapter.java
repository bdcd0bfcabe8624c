/*
 * Shows drill templates in a RecyclerView and keeps a multi-selection of them in kegelSet. Binding
 * fills each row from a JdcfEntity and sets the row's selected icon from set membership. Clicking
 * a row toggles it in the set and then tells the registered ItemOnClick listener. update,
 * clearSelect and removeKegel change the list or the selection, always empty the selection, and
 * redraw every row. getIds returns the ids of the current selection.
 */
package com.selviro.ysframework.fragment.drill.jdpdj.jdcf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.base.BaseActivity;
import com.selviro.ysframework.adapter.base.BaseRecylerAdapter;
import com.selviro.ysframework.fragment.drill.jdpdj.kegel.KegelUtil;
import com.selviro.ysframework.liteOrm.entity.JdcfEntity;

import java.util.HashSet;
import java.util.Set;

public class JdJdcfTemplateAdapter extends BaseRecylerAdapter<JdcfEntity> {
    /**
     * Holds the rows the user has ticked. Membership is tested with contains, so it relies on
     * JdcfEntity's equals/hashCode. Any method that edits or refreshes the list clears this set.
     */
    public Set<JdcfEntity> kegelSet = new HashSet<>();

    public JdJdcfTemplateAdapter(BaseActivity mActivity) {
        super(mActivity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(createView(parent, R.layout.item_jdcf_template_list));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        JdcfEntity mEntity = mList.get(position);
        // Rows are recycled, so the icon state must be set again from the set on every bind, or a
        // reused row would keep its old tick.
        viewHolder.iv_select_status.setSelected(kegelSet.contains(mEntity));
        viewHolder.tv_template_name.setText(mEntity.getName());
        viewHolder.tv_repetition_rate.setText(KegelUtil.getResult(mEntity.getCfpl()) + "");
        viewHolder.tv_jd_pulse_width.setText(KegelUtil.getResult(mEntity.getMckd()) + "");
        viewHolder.tv_jd_run_time.setText(KegelUtil.getResult(mEntity.getRunTime()) + "");
        LogUtils.e("rest::" + KegelUtil.getResult(mEntity.getRestTime()));
        viewHolder.tv_jd_rest_time.setText(KegelUtil.getResult(mEntity.getRestTime()) + "");
        viewHolder.tv_speed_time.setText(KegelUtil.getResult(mEntity.getSpeedTime()) + "");
        // The listener captures this row's entity and holder. It flips the icon directly instead
        // of asking for a rebind, so the set and the icon change together.
        viewHolder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (kegelSet.contains(mEntity)) {
                    kegelSet.remove(mEntity);
                    viewHolder.iv_select_status.setSelected(false);
                } else {
                    kegelSet.add(mEntity);
                    viewHolder.iv_select_status.setSelected(true);
                }
                // The listener is optional, and the toggle still happens when none is set.
                if (itemOnClick!=null){
                    itemOnClick.setOnClick(mEntity);
                }
            }
        });
    }
    /**
     * Matches by id, not by equals, and replaces every entry with that id. The selection is
     * dropped because it may point at the old instances.
     */
    public void update(JdcfEntity entity) {
        for (int j=0;j<getList().size();j++){
            if (entity.getId()==getList().get(j).getId()){
                mList.set(j,entity);
            }
        }
        kegelSet.clear();
        notifyDataSetChanged();
    }
    public void clearSelect(){
        kegelSet.clear();
        notifyDataSetChanged();
    }
    public void removeKegel() {
        // Walks from the end so that removing index i does not shift the entries still to be
        // checked.
        for (int i = getList().size() - 1; i >= 0; i--) {
            if (kegelSet.contains(getList().get(i))) {
                mList.remove(i);
            }
        }
        kegelSet.clear();
        notifyDataSetChanged();
    }
    /**
     * Ids come out in HashSet iteration order, not list order. An empty selection gives an empty
     * array.
     */
    public long[] getIds() {
        long[] longs = new long[kegelSet.size()];
        int i = 0;
        for (JdcfEntity entity : kegelSet) {
            longs[i] = entity.getId();
            i++;
        }
        return longs;
    }
    ItemOnClick itemOnClick;

    public void setOnClick(ItemOnClick onClick) {
        itemOnClick = onClick;
    }

    public interface ItemOnClick {
        void setOnClick(JdcfEntity entity);
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.ll_item)
        View ll_item;
        @ViewInject(R.id.iv_select_status)
        ImageView iv_select_status;
        @ViewInject(R.id.tv_template_name)
        TextView tv_template_name;
        @ViewInject(R.id.tv_repetition_rate)
        TextView tv_repetition_rate;
        @ViewInject(R.id.tv_jd_pulse_width)
        TextView tv_jd_pulse_width;
        @ViewInject(R.id.tv_jd_run_time)
        TextView tv_jd_run_time;
        @ViewInject(R.id.tv_jd_rest_time)
        TextView tv_jd_rest_time;
        @ViewInject(R.id.tv_speed_time)
        TextView tv_speed_time;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @ViewInject fields from the inflated row; the bind code needs them to be
            // non-null.
            ViewUtils.inject(this, itemView);
        }
    }
}
