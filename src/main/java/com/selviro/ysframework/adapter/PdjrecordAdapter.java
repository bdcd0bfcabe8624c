/*
 * RecyclerView adapter for postpartum lactation records in item_postpartum_record rows. Each bind
 * logs the record's raw reportsData, then shows the start hour and minute, the date, a duration,
 * and an evaluation result read from that JSON. Tapping the row hands the whole record to the
 * itemOnClick listener.
 */
package com.selviro.ysframework.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.base.BaseActivity;
import com.selviro.ysframework.adapter.base.BaseRecylerAdapter;
import com.selviro.ysframework.entity.PostpartumLactationEntity;

import org.json.JSONObject;

public class PdjrecordAdapter extends BaseRecylerAdapter<PostpartumLactationEntity> {

    itemOnClick itemOnClick;

    public PdjrecordAdapter(BaseActivity context) {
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
        final PostpartumLactationEntity postpartumLactationEntity = mList.get(position);
        LogUtils.e("reportsData" + postpartumLactationEntity.getReportsData());
        try {
            // Parsing comes last, so a reportsData that is not a JSON object with a result field
            // leaves only the result text empty for this row.
            String s = postpartumLactationEntity.getStartTimeHS();
            // Keeps only the first two colon-separated parts of the start time, so 14:05:32 is
            // shown as 14:05 after the label; a value with no colon throws, which skips the date,
            // duration and result lines and blanks the result.
            viewHolder.tv_start_time.setText("开始时间:" + s.split(":")[0] + ":" + s.split(":")[1]);
            viewHolder.tv_date.setText(postpartumLactationEntity.getStartTimeYMD() + "");
            viewHolder.tv_duration.setText("时长: " + 1 + "分9秒");

            JSONObject jsonObject = new JSONObject(postpartumLactationEntity.getReportsData());
            viewHolder.tv_max_strength.setText("评估结果:" + jsonObject.getString("result"));
        } catch (Exception e) {
            viewHolder.tv_max_strength.setText("");
            e.printStackTrace();
        }


        // The click handler captures the record object rather than the position and calls
        // itemOnClick without a null check, so setOnClick must be called before any row is tapped.
        viewHolder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemOnClick.setOnClick(postpartumLactationEntity);
            }
        });
    }

    /**
     * Fields are filled by xUtils ViewInject from the inflated row, so item_postpartum_record must
     * contain each of these ids.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.tv_start_time)
        private TextView     tv_start_time;
        @ViewInject(R.id.tv_date)
        private TextView     tv_date;
        @ViewInject(R.id.tv_duration)
        private TextView     tv_duration;
        @ViewInject(R.id.tv_max_strength)
        private TextView     tv_max_strength;
        @ViewInject(R.id.ll)
        private LinearLayout ll;

        public ViewHolder(View view) {
            super(view);
            ViewUtils.inject(this, view);
        }
    }

    /**
     * Host callback that receives the tapped record; it is registered through setOnClick.
     */
    public interface itemOnClick {
        void setOnClick(PostpartumLactationEntity postpartumLactationEntity);
    }

    public void setOnClick(itemOnClick itemOnClick) {
        this.itemOnClick = itemOnClick;
    }
}
