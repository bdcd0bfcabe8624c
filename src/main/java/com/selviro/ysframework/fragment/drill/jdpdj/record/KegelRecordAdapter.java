/*
 * Binds each training record to a row of item_kegel_record. Gson parses the record's report JSON
 * into a KegelBean, and its values are written into the row's text views. The isPdj flag chosen by
 * the activity decides whether the max-strength views or the training-type views are visible, and
 * rows alternate between two background colours by position.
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

/**
 * 简介:
 * 盆底肌
 */
public class KegelRecordAdapter extends BaseRecylerAdapter<PostpartumLactationEntity> {

    /**
     * Set once in the constructor, so every row of one adapter takes the same branch in
     * onBindViewHolder.
     */
    boolean isPdj = false;

    /**
     * @param isPdj   为true时显示最大强度并隐藏训练类型
     */
    public KegelRecordAdapter(BaseActivity context, boolean isPdj) {
        super(context);
        this.isPdj = isPdj;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each new holder injects its views by id, so the row layout must define every id used in
        // ViewHolder.
        return new ViewHolder(createView(parent, R.layout.item_kegel_record));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder mHolder = ((ViewHolder) holder);

        // Any exception while binding, such as a null bean from null JSON or a non-numeric
        // duration, is logged and the row's texts are cleared, so the reused holder shows no
        // values from another record.
        try {

            // mList is the base adapter's list of records.
            PostpartumLactationEntity item = mList.get(position);
            String json = item.getReportsData();
            // A Gson instance is built on each bind, and the bean lives only for this call.
            Gson gson = new Gson();
            KegelBean bean = gson.fromJson(json, KegelBean.class);

            // The start time and date come from the record itself, not from the parsed report.
            mHolder.tv_start_time.setText(item.getStartTimeHS());
            mHolder.tv_date.setText(item.getStartTimeYMD());
            //  模式类型
            mHolder.tv_template_type.setText(StringUtils.getNotNullString(bean.getMode_type()));

            // 模式名称
            mHolder.tv_template_name.setText(StringUtils.getNotNullString(bean.getMode_name()));

            // The duration is divided by 60 with integer division, so "150" shows 2 plus the
            // minute text and the remainder is dropped.
            mHolder.tv_duration.setText(Integer.valueOf(bean.getDuration()) / 60 + mContext.getString(R.string.minute_text));
            mHolder.tv_fjfz.setText(StringUtils.getNotNullString(bean.getThreshold()));
            mHolder.tv_fjfz_exceed.setText(StringUtils.getNotNullString(bean.getThresholdCount()));
            mHolder.tv_pdj_max.setText(StringUtils.getNotNullString(bean.getPdjMaxValue()));
            mHolder.tv_fj_max.setText(StringUtils.getNotNullString(bean.getFjMaxValue()));

            LogUtils.e("reports::" + json);

            // Holders are reused, so each branch sets the visibility of the max-strength views
            // itself. The pdj branch also relabels the threshold title and hides the training
            // type, which the other branch leaves as the layout has it.
            if (isPdj) {
                mHolder.tv_max_strength_title.setVisibility(View.VISIBLE);
                mHolder.tv_max_strength.setVisibility(View.VISIBLE);
                mHolder.ll_max_strength.setVisibility(View.VISIBLE);
                // 最大强度
                mHolder.tv_max_strength.setText(StringUtils.getNotNullString(bean.getMaxStrength()));
                mHolder.tv_fjfz_title.setText(R.string.jd_record_pdj_threshold);
                //不显示训练类型
                mHolder.tv_drill_type_title.setVisibility(View.GONE);
                mHolder.tv_template_type.setVisibility(View.GONE);
            } else {
                mHolder.tv_max_strength_title.setVisibility(View.GONE);
                mHolder.tv_max_strength.setVisibility(View.GONE);
                mHolder.ll_max_strength.setVisibility(View.GONE);
                mHolder.tv_fjfz_title.setText(R.string.jd_record_fj_threshold);
            }

            // Position 0 gets the tinted colour, position 1 white, and so on alternately.
            if (position % 2 == 1) {
                mHolder.ll_item.setBackgroundColor(mContext.getResources().getColor(R.color.white_bg_color));
            } else {
                mHolder.ll_item.setBackgroundColor(mContext.getResources().getColor(R.color.trans_red_color));
            }
        } catch (Exception e) {
            LogUtils.e("bind kegel record failed at " + position + ": " + e);
            mHolder.tv_start_time.setText("");
            mHolder.tv_date.setText("");
            mHolder.tv_template_type.setText("");
            mHolder.tv_template_name.setText("");
            mHolder.tv_duration.setText("");
            mHolder.tv_fjfz.setText("");
            mHolder.tv_fjfz_exceed.setText("");
            mHolder.tv_pdj_max.setText("");
            mHolder.tv_fj_max.setText("");
            mHolder.tv_max_strength.setText("");

        }


    }


    /**
     * Holds the row's views; ViewUtils.inject fills the annotated fields in the constructor,
     * before any bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {


        @ViewInject(R.id.ll_item)
        View ll_item;
        @ViewInject(R.id.tv_start_time)
        private TextView tv_start_time;
        @ViewInject(R.id.tv_template_type)
        private TextView tv_template_type;
        @ViewInject(R.id.tv_duration)
        private TextView tv_duration;
        @ViewInject(R.id.tv_fj_max)
        private TextView tv_fj_max;
        @ViewInject(R.id.tv_fjfz)
        private TextView tv_fjfz;
        @ViewInject(R.id.tv_pdj_max)
        private TextView tv_pdj_max;

        @ViewInject(R.id.tv_date)
        TextView tv_date;

        @ViewInject(R.id.tv_template_name)
        private TextView tv_template_name;

        @ViewInject(R.id.tv_drill_type_title)
        TextView tv_drill_type_title;

        @ViewInject(R.id.tv_max_strength_title)
        TextView tv_max_strength_title;
        @ViewInject(R.id.tv_max_strength)
        TextView tv_max_strength;
        @ViewInject(R.id.ll_max_strength)
        View ll_max_strength;
        @ViewInject(R.id.tv_fjfz_exceed)
        private TextView tv_fjfz_exceed;


        @ViewInject(R.id.tv_fjfz_title)
        private TextView tv_fjfz_title;


        public ViewHolder(View view) {
            super(view);
            ViewUtils.inject(this, view);

        }
    }
}
