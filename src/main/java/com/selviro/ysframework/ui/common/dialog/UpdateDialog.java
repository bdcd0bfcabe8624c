/*
 * Shows a version name, an optional change log, and update and close actions from a view-binding
 * layout. Update opens the download URL with an ACTION_VIEW intent so another app handles it, and
 * the dialog itself stays open. A forced update hides close and blocks cancelling, so update is
 * the only action left.
 */
package com.selviro.ysframework.ui.common.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;

import com.hjq.base.BaseDialog;
import com.selviro.ysframework.aop.SingleClick;
import com.selviro.ysframework.databinding.UpdateDialogBinding;

/**
 * 升级对话框：新版本号、更新内容，更新时交给系统下载安装包；强制更新时不能关闭
 */
public final class UpdateDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final UpdateDialogBinding mBinding;
        private String mDownloadUrl;

        public Builder(Context context) {
            super(context);
            mBinding = UpdateDialogBinding.inflate(LayoutInflater.from(context));
            setContentView(mBinding.getRoot());
            // The progress bar is hidden from the start, and nothing here shows it again.
            mBinding.pbUpdateProgress.setVisibility(View.GONE);
            setOnClickListener(mBinding.tvUpdateUpdate, mBinding.tvUpdateClose);
        }

        public Builder setVersionName(CharSequence name) {
            mBinding.tvUpdateName.setText(name);
            return this;
        }

        public Builder setUpdateLog(CharSequence text) {
            mBinding.tvUpdateContent.setText(text);
            // Only null hides the log; an empty string keeps the view visible with no text.
            mBinding.tvUpdateContent.setVisibility(text == null ? View.GONE : View.VISIBLE);
            return this;
        }

        public Builder setForceUpdate(boolean force) {
            mBinding.tvUpdateClose.setVisibility(force ? View.GONE : View.VISIBLE);
            setCancelable(!force);
            return this;
        }

        public Builder setDownloadUrl(String url) {
            mDownloadUrl = url;
            return this;
        }

        @SingleClick
        @Override
        public void onClick(View view) {
            if (view == mBinding.tvUpdateClose) {
                dismiss();
            } else if (view == mBinding.tvUpdateUpdate && mDownloadUrl != null) {
                // FLAG_ACTIVITY_NEW_TASK lets the start work from a non-Activity Context. With no
                // URL set, the update tap does nothing. If no app can handle the URL,
                // startActivity throws ActivityNotFoundException.
                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mDownloadUrl))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }
    }
}
