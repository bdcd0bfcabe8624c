/*
 * Base builder for dialogs. It inflates ui_dialog, finds the title, cancel and confirm views, and
 * lets subclasses place their own content inside the container. The setters return B, the
 * subclass's own type, so chained calls keep the subclass's methods. Clicks on cancel and confirm
 * go to the builder's onClick; DateDialog, for example, overrides it and calls autoDismiss there.
 */
package com.selviro.ysframework.ui.common.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;

import com.hjq.base.BaseDialog;
import com.selviro.ysframework.R;

/**
 * 通用对话框外框：标题、自定义内容、确定和取消按钮
 */
public final class CommonDialog {

    /**
     * The unchecked cast of this to B holds only when each subclass passes itself as B, as
     * DateDialog.Builder does.
     */
    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>> extends BaseDialog.Builder<B> {

        /**
         * True by default, so a button press closes the dialog unless setAutoDismiss(false) was
         * called.
         */
        private boolean mAutoDismiss = true;

        private final ViewGroup mContainerLayout;
        private final TextView mTitleView;
        private final TextView mCancelView;
        private final TextView mConfirmView;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.ui_dialog);
            mContainerLayout = findViewById(R.id.ll_ui_container);
            mTitleView = findViewById(R.id.tv_ui_title);
            mCancelView = findViewById(R.id.tv_ui_cancel);
            mConfirmView = findViewById(R.id.tv_ui_confirm);
            // Registers the builder as the click listener for both buttons; onClick itself is left
            // to subclasses.
            setOnClickListener(mCancelView, mConfirmView);
        }

        public B setCustomView(@LayoutRes int id) {
            // Inflated against the container with attachToRoot false so that it gets the
            // container's layout params, then added by the overload below.
            return setCustomView(LayoutInflater.from(getContext()).inflate(id, mContainerLayout, false));
        }

        public B setCustomView(View view) {
            // Inserted at index 1, after the container's first child; each further call also
            // inserts at 1, so a new view lands before views added earlier.
            mContainerLayout.addView(view, 1);
            return (B) this;
        }

        public B setTitle(@StringRes int id) {
            return setTitle(getString(id));
        }

        public B setTitle(CharSequence text) {
            mTitleView.setText(text);
            // A null or empty title hides the view instead of leaving a blank row.
            mTitleView.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
            return (B) this;
        }

        public B setCancel(@StringRes int id) {
            return setCancel(getString(id));
        }

        /**
         * 设置 null 表示不显示取消按钮
         */
        public B setCancel(CharSequence text) {
            mCancelView.setText(text);
            mCancelView.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
            return (B) this;
        }

        public B setConfirm(@StringRes int id) {
            return setConfirm(getString(id));
        }

        public B setConfirm(CharSequence text) {
            // Unlike cancel, confirm stays visible even with empty text.
            mConfirmView.setText(text);
            return (B) this;
        }

        public B setAutoDismiss(boolean dismiss) {
            mAutoDismiss = dismiss;
            return (B) this;
        }

        /**
         * Called by subclasses from onClick; it does nothing when auto-dismiss is off, which
         * leaves the dialog open.
         */
        public void autoDismiss() {
            if (mAutoDismiss) {
                dismiss();
            }
        }
    }
}
