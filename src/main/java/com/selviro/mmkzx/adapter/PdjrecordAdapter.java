/*
 * Shows lactation record rows. Each bind blanks three labels, parses the entity's reports data as
 * JSON, and then fills in the start time as hours and minutes, the date, a duration text and the
 * "result" value from the JSON. Any failure stops that sequence and leaves the remaining labels as
 * they are. Tapping a row hands its entity to the listener set through setOnClick, which must be
 * set before the first tap.
 */
package com.selviro.mmkzx.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.selviro.mmkzx.R;
import com.selviro.ysframework.activity.base.BaseActivity;
import com.selviro.ysframework.adapter.base.BaseRecylerAdapter;
import com.selviro.ysframework.entity.PostpartumLactationEntity;

import org.json.JSONObject;

public class PdjrecordAdapter extends BaseRecylerAdapter<PostpartumLactationEntity> {
    itemOnClick itemOnClick;

    public PdjrecordAdapter(BaseActivity context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(createView(parent, R.layout.item_postpartum_record));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final PostpartumLactationEntity entity = mList.get(position);
        LogUtils.e("reportsData" + entity.getReportsData());
        // Holders are recycled, so these labels are cleared first; otherwise a row whose data
        // fails to parse would show the previous row's values.
        viewHolder.tv_start_time.setText("");
        viewHolder.tv_date.setText("");
        viewHolder.tv_max_strength.setText("");
        try {
            // The reports data is parsed first, so invalid JSON leaves these labels of this row
            // blank.
            JSONObject object = new JSONObject(entity.getReportsData());
            String startTimeHS = entity.getStartTimeHS();
            // The start time needs at least one colon. For example, "08:30:15" shows as
            // "开始时间:08:30". A value without a colon throws here and leaves the labels below blank.
            viewHolder.tv_start_time.setText("开始时间:" + startTimeHS.split(":")[0] + ":" + startTimeHS.split(":")[1]);
            // Concatenating with "" shows a null date as the text "null".
            viewHolder.tv_date.setText("" + entity.getStartTimeYMD());
            viewHolder.tv_duration.setText("时长: 1分9秒");
            // The JSON must hold a "result" key, or this label stays blank.
            viewHolder.tv_max_strength.setText("评估结果:" + object.getString("result"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // entity is final and captured at each bind, so a tap reports the record bound to this row
        // at that moment.
        viewHolder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemOnClick.setOnClick(entity);
            }
        });
    }

    public void setOnClick(itemOnClick itemOnClick) {
        this.itemOnClick = itemOnClick;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.ll)
        private LinearLayout ll;
        @ViewInject(R.id.tv_max_strength)
        private TextView tv_max_strength;
        @ViewInject(R.id.tv_duration)
        private TextView tv_duration;
        @ViewInject(R.id.tv_date)
        private TextView tv_date;
        @ViewInject(R.id.tv_start_time)
        private TextView tv_start_time;

        public ViewHolder(View itemView) {
            super(itemView);
            ViewUtils.inject(this, itemView);
        }
    }

    public interface itemOnClick {
        void setOnClick(PostpartumLactationEntity entity);
    }
}
