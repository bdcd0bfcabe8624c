/*
 * RecyclerView adapter that shows postpartum records in item_postpartum_record rows with start
 * time, date, recovery duration in minutes, and a maximum strength capped for display; it attaches
 * no click handling.
 */
package com.selviro.ysframework.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.base.BaseActivity;
import com.selviro.ysframework.adapter.base.BaseRecylerAdapter;
import com.selviro.ysframework.entity.PostpartumLactationEntity;

public class PostpartumRecordAdapter extends BaseRecylerAdapter<PostpartumLactationEntity> {

    public PostpartumRecordAdapter(BaseActivity context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(createView(parent, R.layout.item_postpartum_record));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Any exception during binding is swallowed, so views set before the failing step show new
        // text while the rest keep what the recycled row showed before.
        try {
            PostpartumLactationEntity postpartumLactationEntity = mList.get(position);
            viewHolder.tv_start_time.setText("开始时间:" + postpartumLactationEntity.getStartTimeHS());
            // Appending an empty string turns the date value into text, and an absent value prints
            // as null.
            viewHolder.tv_date.setText(postpartumLactationEntity.getStartTimeYMD() + "");
            viewHolder.tv_duration.setText("时长:" + postpartumLactationEntity.getRecoveryUseTime() + "分钟");

            // Strength above 100 is shown as 100: a value of 130 displays 100, while 85 stays 85.
            viewHolder.tv_max_strength.setText("最大强度:" + (postpartumLactationEntity.getMaxStrength() <= 100 ? postpartumLactationEntity.getMaxStrength() : 100) + "");
        } catch (Exception e) {

        }
    }

    /**
     * Fields are injected by xUtils ViewInject, so the row layout must contain each of these ids.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.tv_start_time)
        private TextView tv_start_time;
        @ViewInject(R.id.tv_date)
        private TextView tv_date;
        @ViewInject(R.id.tv_duration)
        private TextView tv_duration;
        @ViewInject(R.id.tv_max_strength)
        private TextView tv_max_strength;
        public ViewHolder(View view) {
            super(view);
            ViewUtils.inject(this, view);
        }
    }
}
