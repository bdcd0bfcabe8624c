/*
 * BaseQuickAdapter over NotifyBean items that inflates item_notify for each row; convert fills the
 * time view with the bean's creation time and the content view with its text, chaining the setText
 * calls on the holder.
 */
package com.selviro.ysframework.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selviro.ysframework.R;
import com.selviro.ysframework.entity.NotifyBean;

public class NotifyListAdapter extends BaseQuickAdapter<NotifyBean, BaseViewHolder> {

    public NotifyListAdapter() {
        super(R.layout.item_notify);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, NotifyBean notifyBean) {
        baseViewHolder.setText(R.id.tv_time, notifyBean.getCreateTime())
                .setText(R.id.tv_content, notifyBean.getContent());
    }
}
