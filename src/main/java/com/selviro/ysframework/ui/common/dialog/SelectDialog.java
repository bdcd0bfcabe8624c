/*
 * Builds a list dialog in code: a title row, one row per item and a confirm row. The selection is
 * a map from position to item; row taps toggle it, setSelect presets it, and refresh recolors the
 * rows from it. In single mode a tap replaces the selection and finishes at once; otherwise the
 * confirm row finishes. Finishing hands a copy of the map to the listener and dismisses, but only
 * when something is selected.
 */
package com.selviro.ysframework.ui.common.dialog;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.hjq.base.BaseDialog;
import com.selviro.ysframework.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 选项列表：单选时点一项即选定；多选时点确定后交回选中的项（下标和内容）
 */
public final class SelectDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final LinearLayout mLayout;

        private final TextView mTitleView;

        private final LinearLayout mListLayout;

        /**
         * Keyed by row position, which matches the child index in mListLayout; the value is the
         * data item at that position.
         */
        private final HashMap<Integer, Object> mSelect = new HashMap<>();

        private List<?> mData;

        private boolean mSingleSelect;

        @SuppressWarnings("rawtypes")
        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            mLayout = new LinearLayout(context);
            mLayout.setOrientation(LinearLayout.VERTICAL);
            mLayout.setBackgroundColor(Color.WHITE);
            // Starts blank and stays blank unless setTitle is called.
            mTitleView = row(context, "");
            mListLayout = new LinearLayout(context);
            mListLayout.setOrientation(LinearLayout.VERTICAL);
            TextView confirm = row(context, context.getString(R.string.common_confirm));
            // The confirm row appears in both modes; it does nothing while the selection is empty,
            // because select returns early.
            confirm.setOnClickListener(v -> select());
            mLayout.addView(mTitleView);
            mLayout.addView(mListLayout);
            mLayout.addView(confirm);
            setContentView(mLayout);
        }

        private static TextView row(Context context, String text) {
            TextView view = new TextView(context);
            // 14dp converted to pixels; the horizontal padding is twice that.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, context.getResources().getDisplayMetrics());
            view.setPadding(padding * 2, padding, padding * 2, padding);
            view.setTextSize(16);
            view.setTextColor(Color.DKGRAY);
            view.setText(text);
            return view;
        }

        public Builder setTitle(@StringRes int id) {
            mTitleView.setText(id);
            return this;
        }

        public Builder setList(String... data) {
            return setList(Arrays.asList(data));
        }

        /**
         * Rebuilds every row but does not clear mSelect, so positions selected earlier keep their
         * entries.
         */
        public Builder setList(List<?> data) {
            mData = data;
            mListLayout.removeAllViews();
            for (int i = 0; i < data.size(); i++) {
                final int position = i;
                TextView item = row(getContext(), String.valueOf(data.get(i)));
                item.setOnClickListener(v -> {
                    // Single mode clears first, so tapping the already selected item selects it
                    // again instead of toggling it off.
                    if (mSingleSelect) {
                        mSelect.clear();
                    }
                    // In multi mode remove acts as the toggle: a non-null result means the item
                    // was selected and is now removed; otherwise the item is added.
                    if (mSelect.remove(position) == null) {
                        mSelect.put(position, mData.get(position));
                    }
                    refresh();
                    if (mSingleSelect) {
                        select();
                    }
                });
                mListLayout.addView(item);
            }
            refresh();
            return this;
        }

        /**
         * Once set, nothing in this builder switches back to multi mode.
         */
        public Builder setSingleSelect() {
            mSingleSelect = true;
            return this;
        }

        /**
         * Positions outside the list are skipped silently, and so is every position when this is
         * called before setList.
         */
        public Builder setSelect(int... positions) {
            for (int position : positions) {
                if (mData != null && position >= 0 && position < mData.size()) {
                    mSelect.put(position, mData.get(position));
                }
            }
            refresh();
            return this;
        }

        @SuppressWarnings("rawtypes")
        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        private void refresh() {
            for (int i = 0; i < mListLayout.getChildCount(); i++) {
                View item = mListLayout.getChildAt(i);
                // setSelected drives any state-based background, and the text color is also set
                // directly.
                item.setSelected(mSelect.containsKey(i));
                ((TextView) item).setTextColor(mSelect.containsKey(i) ? Color.rgb(0x2E, 0x9B, 0xE6) : Color.DKGRAY);
            }
        }

        /**
         * With an empty selection the dialog stays open and nobody is notified. The listener
         * receives a new HashMap, so later changes inside this builder do not reach it.
         */
        @SuppressWarnings("unchecked")
        private void select() {
            if (mSelect.isEmpty()) {
                return;
            }
            if (mListener != null) {
                mListener.onSelected(getDialog(), new HashMap<>(mSelect));
            }
            dismiss();
        }
    }

    public interface OnListener<T> {

        void onSelected(BaseDialog dialog, HashMap<Integer, T> data);

        default void onCancel(BaseDialog dialog) {
        }
    }
}
