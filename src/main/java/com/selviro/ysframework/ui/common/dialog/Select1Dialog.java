/*
 * Shows a bottom dialog with a wheel-style picker of strings and reports the chosen index. The
 * Builder pairs a RecyclerView with PickerAdapter and a PickerLayoutManager that shows up to five
 * rows. setData must be called before setDefault, because setDefault searches whatever data the
 * adapter holds at that moment. Confirm and cancel both dismiss the dialog first and then notify
 * the OnListener, if one is set, with either the picked position or a cancel call.
 */
package com.selviro.ysframework.ui.common.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseAdapter;
import com.hjq.base.BaseDialog;
import com.selviro.ysframework.R;
import com.selviro.ysframework.aop.SingleClick;
import com.selviro.ysframework.app.AppAdapter;
import com.i56s.haier.orders.PickerLayoutManager;

import java.util.List;

/**
 * 单选对话框
 */
public final class Select1Dialog {

    public final static class Builder
            extends BaseDialog.Builder<Builder> {

        private final TextView mTitleView;
        private final RecyclerView mDataView;

        private final PickerAdapter mDataAdapter;
        private final PickerLayoutManager mDataManager;

        /**
         * Optional; while it is null, confirm and cancel only close the dialog.
         */
        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setAnimStyle(R.style.BottomAnimStyle);
            setContentView(R.layout.select_1_dialog);

            mTitleView = findViewById(R.id.tv_ui_title);
            mDataView = findViewById(R.id.recycler_view);

            mDataAdapter = new PickerAdapter(context);

            mDataManager = new PickerLayoutManager.Builder(context)
                    .setMaxItem(5)
                    .build();

            mDataView.setLayoutManager(mDataManager);
            mDataView.setAdapter(mDataAdapter);

            // Routes only the cancel and confirm views to onClick.
            setOnClickListener(R.id.tv_ui_cancel, R.id.tv_ui_confirm);
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        public Builder setTitle(String title) {
            mTitleView.setText(title);
            return this;
        }

        public Builder setTitle(@StringRes int id) {
            mTitleView.setText(id);
            return this;
        }

        /**
         * Scrolls back to the first row, so a position from earlier data does not carry over to
         * the new list.
         */
        public Builder setData(List<String> data) {
            mDataAdapter.setData(data);
            mDataView.scrollToPosition(0);
            return this;
        }

        /**
         * Linear search with equals, where the first match wins. If def is absent, null or the
         * data is empty, the picker scrolls to 0. For example, with data A, B, C and def "C", i
         * becomes 2.
         */
        public Builder setDefault(String def) {
            int i = 0;
            for (int j = 0; j < mDataAdapter.getData().size(); j++) {
                if (mDataAdapter.getData().get(j).equals(def)) {
                    i = j;
                    break;
                }
            }
            mDataView.scrollToPosition(i);
            return this;
        }

        /**
         * Passes the position straight to the RecyclerView without checking it against the data
         * size.
         */
        public Builder scrollToPosition(int position) {
            mDataView.scrollToPosition(position);
            return this;
        }

        @SingleClick
        @Override
        public void onClick(View view) {
            int viewId = view.getId();

            if (viewId == R.id.tv_ui_confirm) {

                // Closes the dialog before calling back, so the listener receives a dialog that is
                // already dismissed.
                dismiss();

                OnListener listener = mListener;
                if (listener == null) {
                    return;
                }

                // The position is the item currently picked by the layout manager, as an index
                // into the list given to setData.
                listener.onSelected(getDialog(), mDataManager.getPickedPosition());
                return;
            }

            if (viewId == R.id.tv_ui_cancel) {

                dismiss();

                OnListener listener = mListener;
                if (listener == null) {
                    return;
                }

                // onCancel has an empty default body, so listeners that only care about a
                // selection need not implement it.
                listener.onCancel(getDialog());
                return;
            }
        }
    }

    /**
     * 滚轮选择实现类
     */
    private final static class PickerAdapter extends AppAdapter<String> {

        private PickerAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public BaseAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new PickerAdapter.ViewHolder();
        }

        /**
         * Each row shows the string exactly as it appears in the data list.
         */
        private final class ViewHolder extends BaseAdapter<?>.ViewHolder {

            private final TextView mPickerView;

            ViewHolder() {
                super(R.layout.picker_item);
                mPickerView = findViewById(R.id.tv_picker_name);
            }

            @Override
            public void onBindView(int position) {
                mPickerView.setText(getItem(position));
            }
        }
    }

    /**
     * 选项改变监听器
     */
    public interface OnListener {

        /**
         * 选择了某个条目
         *
         * @param dialog        对话框对象
         * @param position      选中的位置
         */
        void onSelected(BaseDialog dialog, int position);

        /**
         * 点击了取消
         */
        default void onCancel(BaseDialog dialog) {}
    }
}
