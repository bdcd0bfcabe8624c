package com.selviro.ysframework.ui.common.dialog;

import android.content.Context;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import com.hjq.base.BaseDialog;
import com.selviro.ysframework.R;
import com.selviro.ysframework.aop.SingleClick;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 选择对话框：单选或多选
 */
public final class SelectDialog {

    @SuppressWarnings("unchecked")
    public static final class Builder extends CommonDialog.Builder<Builder> {

        private OnListener mListener;
        private final LinearLayout mListLayout;
        private List<?> mData;
        private final HashMap<Integer, Object> mSelectSet = new HashMap<>();
        private boolean mSingleSelect;

        public Builder(Context context) {
            super(context);
            setCustomView(R.layout.select_dialog);
            mListLayout = findViewById(R.id.ll_select_list);
        }

        public Builder setList(String... data) {
            return setList(Arrays.asList(data));
        }

        public Builder setList(List<?> data) {
            mData = data;
            mListLayout.removeAllViews();
            for (int i = 0; i < data.size(); i++) {
                CheckedTextView view = (CheckedTextView) View.inflate(getContext(), R.layout.select_dialog_item, null);
                view.setText(String.valueOf(data.get(i)));
                view.setTag(i);
                view.setOnClickListener(v -> select((Integer) v.getTag()));
                mListLayout.addView(view);
            }
            return this;
        }

        public Builder setSelect(int... positions) {
            for (int position : positions) {
                select(position);
            }
            return this;
        }

        public Builder setSingleSelect() {
            mSingleSelect = true;
            return this;
        }

        private void select(int position) {
            if (mData == null || position < 0 || position >= mData.size()) {
                return;
            }
            if (mSingleSelect) {
                mSelectSet.clear();
                mSelectSet.put(position, mData.get(position));
            } else if (mSelectSet.remove(position) == null) {
                mSelectSet.put(position, mData.get(position));
            }
            for (int i = 0; i < mListLayout.getChildCount(); i++) {
                ((CheckedTextView) mListLayout.getChildAt(i)).setChecked(mSelectSet.containsKey(i));
            }
        }

        public Builder setListener(OnListener<?> listener) {
            mListener = listener;
            return this;
        }

        @SingleClick
        @Override
        public void onClick(View view) {
            int viewId = view.getId();
            if (viewId == R.id.tv_ui_confirm) {
                if (mSelectSet.isEmpty()) {
                    return;
                }
                autoDismiss();
                if (mListener != null) {
                    mListener.onSelected(getDialog(), new HashMap<>(mSelectSet));
                }
            } else if (viewId == R.id.tv_ui_cancel) {
                autoDismiss();
                if (mListener != null) {
                    mListener.onCancel(getDialog());
                }
            }
        }
    }

    public interface OnListener<T> {

        /**
         * 选择完成后回调（键为位置）
         */
        void onSelected(BaseDialog dialog, HashMap<Integer, T> data);

        /**
         * 点击取消时回调
         */
        default void onCancel(BaseDialog dialog) {
        }
    }
}
