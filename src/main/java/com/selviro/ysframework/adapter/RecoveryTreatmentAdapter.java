/*
 * RecyclerView adapter for treatment plans (ModelDTO) in item_treatment_plan rows, showing name,
 * description, and a check icon whose selected state mirrors each plan's isCheck. Taps on the icon
 * or on the whole row both call the listener's checkItem with the plan and its position; the
 * adapter does not change the state itself. It also keeps a per-position Boolean map, reset to
 * false by setList, that callers can read or replace.
 */
package com.selviro.ysframework.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.base.BaseActivity;
import com.selviro.ysframework.adapter.base.BaseRecylerAdapter;
import com.selviro.ysframework.sdk.ModelDTO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecoveryTreatmentAdapter extends BaseRecylerAdapter<ModelDTO> {
    onItemClick onItemClick;

    /**
     * Keyed by list index; setList adds a false entry for each index but leaves keys past the end
     * of a shorter new list in place.
     */
    private Map<Integer, Boolean> flagMaps = new HashMap<>();

    public RecoveryTreatmentAdapter(BaseActivity context) {
        super(context);
    }

    @Override
    public void setList(List<ModelDTO> list) {
        super.setList(list);
        // The list goes to super before this loop, and list.size() has no null check, so a null
        // list throws here.
        for (int i = 0; i < list.size(); i++) {
            //默认是关闭的
            flagMaps.put(i, false);
        }
    }

    public Map<Integer, Boolean> getFlagMaps() {
        return flagMaps;
    }

    /**
     * Replaces the map reference outright; later setList calls write into the replacement.
     */
    public void setFlagMaps(Map<Integer, Boolean> flagMaps) {
        this.flagMaps = flagMaps;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(createView(parent, R.layout.item_treatment_plan));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Failures during binding are swallowed; the click handlers run later, outside this try,
        // and call onItemClick without a null check.
        try {
            ViewHolder viewHolder = (ViewHolder) holder;
            final ModelDTO treatmentPlan = mList.get(position);
            viewHolder.tv_plan_desc.setText(treatmentPlan.getPlanDesc());
            viewHolder.tv_plan_name.setText(treatmentPlan.getName());
            viewHolder.iv_check.setSelected(treatmentPlan.isCheck());
            viewHolder.iv_check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    onItemClick.checkItem(viewHolder.iv_check, treatmentPlan, position);
                }
            });
            viewHolder.ll_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClick.checkItem(viewHolder.ll_root, treatmentPlan, position);
                }
            });
        } catch (Exception e) {

        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.tv_plan_name)
        private TextView  tv_plan_name;
        @ViewInject(R.id.tv_plan_desc)
        private TextView  tv_plan_desc;
        @ViewInject(R.id.iv_check)
        private ImageView iv_check;
        @ViewInject(R.id.rl_root)
        private RelativeLayout ll_root;

        public ViewHolder(View view) {
            super(view);
            ViewUtils.inject(this, view);
        }
    }

    public interface onItemClick {
        void checkItem(View view, Object o, int position);

        void itemClick(View view, Object o, int position);
    }

    public void setOnItemClick(RecoveryTreatmentAdapter.onItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }


}
