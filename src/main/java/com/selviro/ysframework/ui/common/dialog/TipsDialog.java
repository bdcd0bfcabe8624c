/*
 * Shows an icon and a message that the user cannot cancel, and closes itself after a set time. The
 * builder registers itself as show listener, so the timer starts when the dialog appears rather
 * than when it is built.
 */
package com.selviro.ysframework.ui.common.dialog;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.hjq.base.BaseDialog;
import com.selviro.ysframework.R;

/**
 * 提示对话框：图标和一句话，显示一段时间后自动关闭
 */
public final class TipsDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> implements BaseDialog.OnShowListener {

        private final TextView mMessageView;
        private final ImageView mIconView;

        /**
         * Milliseconds; two seconds unless setDuration changes it.
         */
        private int mDuration = 2000;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.tips_dialog);
            setCancelable(false);
            mMessageView = findViewById(R.id.tv_tips_message);
            mIconView = findViewById(R.id.iv_tips_icon);
            addOnShowListener(this);
        }

        public Builder setIcon(@DrawableRes int id) {
            mIconView.setImageResource(id);
            return this;
        }

        public Builder setDuration(int duration) {
            mDuration = duration;
            return this;
        }

        public Builder setMessage(@StringRes int id) {
            return setMessage(getString(id));
        }

        public Builder setMessage(CharSequence text) {
            mMessageView.setText(text);
            return this;
        }

        @Override
        public void onShow(BaseDialog dialog) {
            // mDuration is read at show time, so setDuration must be called before the dialog is
            // shown to take effect.
            postDelayed(this::dismiss, mDuration);
        }
    }
}
