/*
 * Binds training records into list rows. For each position it parses the entity's reportsData JSON
 * with Gson into a KegelBean and writes the start time, mode, duration, threshold, threshold count
 * and maximum strength into the row. Row backgrounds alternate by position. Taps are forwarded to
 * the ItemOnClick registered through setOnClick, which the hosting activity supplies.
 */
package com.selviro.ysframework.fragment.drill.jdpdj.record;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ys.module.utils.StringUtils;
import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.base.BaseActivity;
import com.selviro.ysframework.adapter.base.BaseRecylerAdapter;
import com.selviro.ysframework.entity.PostpartumLactationEntity;

public class JdsxRecordAdapter extends BaseRecylerAdapter<PostpartumLactationEntity> {
    /**
     * Listener for row taps; while it is null, taps are ignored.
     */
    ItemOnClick itemOnClick;
    public JdsxRecordAdapter(BaseActivity context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row is inflated from item_pdjsx_record through the base class's createView.
        return new ViewHolder(createView(parent, R.layout.item_pdjsx_record));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        final ViewHolder holder = (ViewHolder) holder1;
        // Any failure while binding, such as invalid JSON, a null result or a non-numeric
        // duration, is caught. The row's texts and click listener are then cleared so it does
        // not show or open a previous record.
        try {
            PostpartumLactationEntity bean = mList.get(position);
            String reports = bean.getReportsData();
            Gson gson = new Gson();
            KegelBean kegelBean = gson.fromJson(reports, KegelBean.class);
            holder.tv_start_time.setText(StringUtils.getNotNullString(kegelBean.getStartTime()));
            holder.tv_template_type.setText(StringUtils.getNotNullString(kegelBean.getMode_type()));
            // Duration is in seconds and is shown as minutes plus leftover seconds. "125" gives
            // "2" + minute text + "5" + second text, while "120" gives "2" + minute text with the
            // seconds part left out.
            holder.tv_duration.setText(Integer.valueOf(kegelBean.getDuration())/60 + mContext.getString(R.string.minute_text) +(Integer.valueOf(kegelBean.getDuration())%60 == 0 ? "":((Integer.valueOf(kegelBean.getDuration())%60)+mContext.getString(R.string.secord_text))));
            holder.tv_fjfz.setText(StringUtils.getNotNullString(kegelBean.getThreshold()));
            holder.tv_fjfz_exceed.setText(StringUtils.getNotNullString(kegelBean.getThresholdCount()));
            holder.tv_pdj_max.setText(StringUtils.getNotNullString(kegelBean.getMaxStrength()));
            LogUtils.e("reports::" + reports);
            // Odd positions get the white background and even positions the translucent red one,
            // so colours alternate starting from the first row.
            if (position % 2 == 1) {
                holder.ll_item.setBackgroundColor(mContext.getResources().getColor(R.color.white_bg_color));
            } else {
                holder.ll_item.setBackgroundColor(mContext.getResources().getColor(R.color.trans_red_color));
            }
            // The listener captures the entity bound here, and every bind replaces or clears it,
            // so a reused holder never reports an earlier record.
            holder.ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(itemOnClick!=null){
                        itemOnClick.setOnClick(bean);
                    }
                }
            });


        } catch (Exception e) {
            holder.tv_start_time.setText("");
            holder.tv_template_type.setText("");
            holder.tv_duration.setText("");
            holder.tv_fjfz.setText("");
            holder.tv_fjfz_exceed.setText("");
            holder.tv_pdj_max.setText("");
            holder.ll_item.setOnClickListener(null);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        // 开始时间
        @ViewInject(R.id.tv_start_time)
        private TextView tv_start_time;
        // 模式训练类型
        @ViewInject(R.id.tv_template_type)
        private TextView tv_template_type;
        // 时长
        @ViewInject(R.id.tv_duration)
        private TextView tv_duration;
        // 放松阈值
        @ViewInject(R.id.tv_fjfz)
        private TextView tv_fjfz;
        // 超阈值次数
        @ViewInject(R.id.tv_fjfz_exceed)
        private TextView tv_fjfz_exceed;
        // 最大盆底力
        @ViewInject(R.id.tv_pdj_max)
        private TextView tv_pdj_max;

        @ViewInject(R.id.ll_item)
        View ll_item;


        public ViewHolder(View view) {
            super(view);
            // ViewUtils.inject fills the @ViewInject fields from the inflated row, so they are
            // ready to use once the constructor returns.
            ViewUtils.inject(ViewHolder.this, view);
        }
    }
    /**
     * Registers the single tap listener; a later call replaces the earlier one.
     */
    public void setOnClick(ItemOnClick itemOnClick){
        this.itemOnClick = itemOnClick;
    }
    public interface ItemOnClick{
        void setOnClick(PostpartumLactationEntity bean);
    }
}
