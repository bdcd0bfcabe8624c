/*
 * Shows one system message in a common dialog. The Builder inflates a custom layout and keeps its
 * image, title, description and date views, and setData fills those views from a message bean.
 * Only the confirm button is handled: it dismisses the dialog and then calls the optional
 * listener.
 */
package com.selviro.ysframework.ui.common.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hjq.base.BaseDialog;
import com.selviro.ysframework.R;
import com.selviro.ysframework.aop.SingleClick;
import com.selviro.ysframework.http.api.LoadSystemMessageListApi;
import com.selviro.ysframework.http.glide.GlideApp;

public class SystemMsgDialog {

    public interface OnListener {

        void onConfirm(BaseDialog dialog);

    }

    public static final class Builder extends CommonDialog.Builder<SystemMsgDialog.Builder> {

        private final ImageView msgImg;
        private final TextView msgTitle;
        private final TextView msgDesc;
        private final TextView msgDate;

        private OnListener mListener;

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @SingleClick
        @Override
        public void onClick(View view) {
            int viewId = view.getId();
            if (viewId == R.id.tv_ui_confirm) {
                // autoDismiss runs before the listener check, so it is called whether or not a
                // listener has been set.
                autoDismiss();
                if (mListener == null) {
                    return;
                }
                mListener.onConfirm(getDialog());
            }
        }

        public Builder(Context context) {
            super(context);

            setCustomView(R.layout.dialog_system_msg);

            msgImg = findViewById(R.id.msgImg);
            msgTitle = findViewById(R.id.msgTitle);
            msgDesc = findViewById(R.id.msgDesc);
            msgDate = findViewById(R.id.msgDate);
            // The read marker in this layout is hidden for every message this builder shows.
            findViewById(R.id.msgRead).setVisibility(View.GONE);

            setTitle(R.string.system_msg);
            setConfirm(R.string.look);
            // 设置 null 表示不显示取消按钮
            setCancel((String) null);
        }


        /**
         * Call this after construction with a non-null bean. TextUtils.isEmpty also treats a null
         * image URL as empty, so in that case the image view is hidden instead of being loaded by
         * Glide. The text fields are set as they are, whatever their value.
         */
        public Builder setData(LoadSystemMessageListApi.Bean data) {
            if (!TextUtils.isEmpty(data.totsystemmessageImage)) {
                GlideApp.with(msgImg).load(data.totsystemmessageImage).into(msgImg);
            } else {
                msgImg.setVisibility(View.GONE);
            }
            msgTitle.setText(data.totsystemmessageTitle);
            msgDesc.setText(data.totsystemmessageDesc);
            msgDate.setText(data.systemmessageDatetime);
            return this;
        }
    }
}
