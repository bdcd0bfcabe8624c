/*
 * Text input dialog whose confirm button hands the typed text to a listener. An optional regex and
 * a maximum length are both kept as fields and rebuilt into one filter array whenever either
 * changes, so setting one does not drop the other.
 */
package com.selviro.ysframework.ui.common.dialog;

import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.StringRes;

import com.hjq.base.BaseDialog;
import com.selviro.ysframework.R;
import com.selviro.ysframework.aop.SingleClick;

import java.util.regex.Pattern;

/**
 * 输入对话框
 */
public final class InputDialog {

    public static final class Builder extends CommonDialog.Builder<Builder> {

        private OnListener mListener;
        private final EditText mInputView;
        private Pattern mRegex;
        /**
         * -1 means no length limit; any value of zero or more adds a LengthFilter.
         */
        private int mMaxLength = -1;

        public Builder(Context context) {
            super(context);
            setCustomView(R.layout.input_dialog);
            mInputView = findViewById(R.id.tv_input_message);
        }

        public Builder setHint(@StringRes int id) {
            return setHint(getString(id));
        }

        public Builder setHint(CharSequence text) {
            mInputView.setHint(text);
            return this;
        }

        public Builder setInputType(int type) {
            mInputView.setInputType(type);
            return this;
        }

        /**
         * A negative length removes the limit again, because setFilters then installs only the
         * regex filter.
         */
        public Builder setInputMaxLength(int length) {
            mMaxLength = length;
            return setFilters();
        }

        /**
         * 只能输入与正则相符的文字
         */
        public Builder setInputRegex(String regex) {
            // An invalid expression throws PatternSyntaxException before any filter changes.
            mRegex = Pattern.compile(regex);
            return setFilters();
        }

        private Builder setFilters() {
            // The regex filter is always installed; with no pattern it accepts everything.
            // Returning "" rejects the inserted chunk and null keeps it. Each inserted piece is
            // checked on its own, not the whole text, so pasting "a1" against "[0-9]+" is rejected
            // as a whole.
            InputFilter regex = (source, start, end, dest, dstart, dend) ->
                    mRegex == null || mRegex.matcher(source.subSequence(start, end)).matches() ? null : "";
            mInputView.setFilters(mMaxLength < 0 ? new InputFilter[]{regex}
                    : new InputFilter[]{regex, new InputFilter.LengthFilter(mMaxLength)});
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @SingleClick
        @Override
        public void onClick(View view) {
            int viewId = view.getId();
            if (viewId == R.id.tv_ui_confirm) {
                // autoDismiss is called first; the text is then read from the input view and
                // passed on.
                autoDismiss();
                if (mListener != null) {
                    mListener.onConfirm(getDialog(), mInputView.getText().toString());
                }
            } else if (viewId == R.id.tv_ui_cancel) {
                autoDismiss();
                if (mListener != null) {
                    mListener.onCancel(getDialog());
                }
            }
        }
    }

    /**
     * Only onConfirm must be implemented; onCancel defaults to doing nothing.
     */
    public interface OnListener {

        /**
         * 点击确定时回调
         */
        void onConfirm(BaseDialog dialog, String content);

        /**
         * 点击取消时回调
         */
        default void onCancel(BaseDialog dialog) {
        }
    }
}
