/*
 * Binds system messages to rows built from dialog_system_msg. Each row shows the image, loaded
 * with Glide, or hides it when there is no URL. It also shows the title, the description and the
 * time, and shows the unread mark only when systemmessagestate is 0.
 */
package com.selviro.ysframework.ui.me.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.selviro.ysframework.R;
import com.selviro.ysframework.app.AppAdapter;
import com.selviro.ysframework.http.api.LoadSystemMessageListApi;
import com.selviro.ysframework.http.glide.GlideApp;

/**
 * 系统消息列表：图片、标题、描述、时间，未读的显示未读标记
 */
public final class SystemMessageAdapter extends AppAdapter<LoadSystemMessageListApi.Bean> {

    public SystemMessageAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // There is one row type, so viewType is ignored and every row gets the same holder.
        return new ViewHolder();
    }

    /**
     * As an inner class, the holder can reach the adapter's getItem and getContext while binding.
     */
    private final class ViewHolder extends AppAdapter<LoadSystemMessageListApi.Bean>.ViewHolder {
        private final ImageView mImageView;
        private final TextView mTitleView;
        private final TextView mDescView;
        private final TextView mDateView;
        private final View mReadView;

        private ViewHolder() {
            super(R.layout.dialog_system_msg);
            mImageView = findViewById(R.id.msgImg);
            mTitleView = findViewById(R.id.msgTitle);
            mDescView = findViewById(R.id.msgDesc);
            mDateView = findViewById(R.id.msgDate);
            mReadView = findViewById(R.id.msgRead);
        }

        @Override
        public void onBindView(int position) {
            LoadSystemMessageListApi.Bean bean = getItem(position);
            // Both branches set the visibility because recycled rows keep the last item's state.
            // Without the GONE branch, a row reused for a message with no image would stay visible
            // and still show the old picture.
            if (!TextUtils.isEmpty(bean.totsystemmessageImage)) {
                mImageView.setVisibility(View.VISIBLE);
                GlideApp.with(getContext()).load(bean.totsystemmessageImage).into(mImageView);
            } else {
                mImageView.setVisibility(View.GONE);
            }
            mTitleView.setText(bean.totsystemmessageTitle);
            mDescView.setText(bean.totsystemmessageDesc);
            mDateView.setText(bean.systemmessageDatetime);
            // State 0 shows the mark and any other value hides it. Setting it on every bind also
            // undoes the state left over from recycling.
            mReadView.setVisibility(bean.systemmessagestate == 0 ? View.VISIBLE : View.GONE);
        }
    }
}
