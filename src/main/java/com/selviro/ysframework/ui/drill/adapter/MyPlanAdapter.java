/*
 * Binds plan summary beans into my_plan_item rows of a BaseQuickAdapter list. Each convert call
 * first resets the status area. A state code then chooses the status text, its colour and which of
 * the done or arrow icons is shown. The other fields fill the name, duration, creation time and
 * first and last drill dates, and the divider is hidden on the final row.
 */
package com.selviro.ysframework.ui.drill.adapter;

import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selviro.ysframework.R;
import com.selviro.ysframework.http.api.LoadMyPlanListApi;
import com.selviro.ysframework.other.MyUtils;

public final class MyPlanAdapter extends BaseQuickAdapter<LoadMyPlanListApi.Bean, BaseViewHolder> {
    public MyPlanAdapter() {
        super(R.layout.my_plan_item);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, LoadMyPlanListApi.Bean bean) {
        // An empty or unrecognised state code shows no status text and no icons.
        holder.setText(R.id.tv_status, "").setGone(R.id.iv_status_done, true).setGone(R.id.iv_status_arrow, true);
        if (!TextUtils.isEmpty(bean.getTbidocmentschemeState())) {
            // Three state codes are matched. The done icon shows only for the completed code, the
            // arrow only for the not-completed code, and the terminated code hides both.
            switch (bean.getTbidocmentschemeState()) {
                case "BISCSTFN"://完成
                    holder
                            .setText(R.id.tv_status, R.string.completed_yes)
                            .setTextColor(R.id.tv_status, Color.parseColor("#AC79DE"))
                            .setGone(R.id.iv_status_done,false)
                            .setGone(R.id.iv_status_arrow,true);
                    break;
                case "BISCSTNM"://未完成
                    holder
                            .setText(R.id.tv_status, R.string.completed_no)
                            .setTextColor(R.id.tv_status, Color.parseColor("#FF7777"))
                            .setGone(R.id.iv_status_done,true)
                            .setGone(R.id.iv_status_arrow,false);
                    break;
                case "BISCSTBT"://已终止
                    holder
                            .setText(R.id.tv_status, R.string.completed_stop)
                            .setTextColor(R.id.tv_status, ContextCompat.getColor(getContext(), R.color.text_disable_color))
                            .setGone(R.id.iv_status_done,true)
                            .setGone(R.id.iv_status_arrow,true);
                    break;
            }
        }
        holder.setText(R.id.tv_name, bean.getTbidocmentschemeDesc())
                .setText(R.id.tv_duration, StringUtils.getString(R.string.duration_s, MyUtils.checkNullStrNo(MyUtils.ms2TimeStr(bean.getTbidocmentschemeLongtime()))))
                .setText(R.id.planCreateTime, "创建时间："+bean.tbidocmentschemedatetime)
                .setText(R.id.tv_first_drill_time, StringUtils.getString(R.string.first_drill_time_s, MyUtils.checkNullStrNo(bean.getTbidocmentschemeFirstdate())))
                .setText(R.id.tv_last_drill_time, StringUtils.getString(R.string.last_drill_time_s, MyUtils.checkNullStrNo(TextUtils.isEmpty(bean.getTbidocmentschemeLastdate()) ? bean.getTbidocmentschemeFirstdate() : bean.getTbidocmentschemeLastdate())))
                .setGone(R.id.view_line, getItemPosition(bean) == getItemCount() - 1 ? true : false);
    }
}
