/*
 * Shows one row per project with its name and its record count, formatted through record_count_d.
 */
package com.selviro.ysframework.ui.record.adapter;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selviro.ysframework.R;
import com.selviro.ysframework.http.api.LoadRecordListCountApi;

/**
 * Description: 各项目的训练记录条数
 */
public final class RecordAdapter extends BaseQuickAdapter<LoadRecordListCountApi.Bean, BaseViewHolder> {

    public RecordAdapter() {
        super(R.layout.item_record_count);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, LoadRecordListCountApi.Bean item) {
        // The count is turned into a String before formatting, so the format's placeholder
        // receives text; a count of 7 is passed as "7".
        holder.setText(R.id.tv_name, item.tbaprojectdesc)
                .setText(R.id.tv_count, StringUtils.getString(R.string.record_count_d, String.valueOf(item.twlprojectCount)));
    }
}
