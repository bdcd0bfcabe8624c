/*
 * Builds a three-column wheel picker for a 12-hour time. The Builder fills one RecyclerView with
 * two AM/PM labels, one with twelve hour labels and one with sixty minute labels, and gives each
 * its own PickerAdapter and PickerLayoutManager. The set methods scroll a column to a list
 * position before the dialog is shown. On confirm, the picked position of each of the three layout
 * managers is read and passed to the listener. Cancel calls onCancel, which does nothing unless
 * the listener overrides it.
 */
package com.selviro.ysframework.ui.common.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseDialog;
import com.selviro.ysframework.R;
import com.selviro.ysframework.aop.SingleClick;
import com.selviro.ysframework.app.AppAdapter;
import com.i56s.haier.orders.PickerLayoutManager;

import java.util.ArrayList;
import java.util.List;

public final class Time2Dialog {

    public interface OnListener {

        /**
         * 选择完毕
         *
         * @param isAm   是否是上午: true 上午  false  下午
         * @param minute 分钟
         */
        void onSelected(BaseDialog dialog, boolean isAm, int hour, int minute);

        /**
         * 取消
         */
        default void onCancel(BaseDialog dialog) {
        }
    }

    public static final class Builder extends CommonDialog.Builder<Time2Dialog.Builder> {

        private final RecyclerView mAmPmView;
        private final RecyclerView mHourView;
        private final RecyclerView mMinuteView;

        private final PickerAdapter mAmPmAdapter;
        private final PickerAdapter mHourAdapter;
        private final PickerAdapter mMinuteAdapter;

        private final PickerLayoutManager mAmPmManager;
        private final PickerLayoutManager mHourManager;
        private final PickerLayoutManager mMinuteManager;

        private OnListener mListener;

        public Builder(Context context) {
            super(context);

            setCustomView(R.layout.time_2_dialog);

            mAmPmView = findViewById(R.id.rv_time_ampm);
            mHourView = findViewById(R.id.rv_time_hour);
            mMinuteView = findViewById(R.id.rv_time_minute);

            mAmPmAdapter = new PickerAdapter(context);
            mHourAdapter = new PickerAdapter(context);
            mMinuteAdapter = new PickerAdapter(context);


            // Position 0 is AM and position 1 is PM; both setAmPm and onClick depend on this
            // order.
            List<String> amPmList = new ArrayList<>(2);
            amPmList.add(getString(R.string.time_am));
            amPmList.add(getString(R.string.time_pm));

            List<String> hourList = new ArrayList<>(12);
            // Labels run from 1 to 12 at positions 0 to 11, so a position is always one less than
            // the hour it shows.
            for (int i = 0; i <= 11; i++) {
                hourList.add((i + 1) + getString(R.string.common_hour));
            }

            List<String> minuteList = new ArrayList<>(60);
            for (int i = 0; i <= 59; i++) {
                // Minutes are padded to two digits, so 5 becomes "05" followed by a space and the
                // minute word. The position therefore equals the minute value.
                minuteList.add((i < 10 ? "0" : "") + i + " " + getString(R.string.common_minute));
            }

            mAmPmAdapter.setData(amPmList);
            mHourAdapter.setData(hourList);
            mMinuteAdapter.setData(minuteList);

            // Each column has its own manager because onClick reads the picked position from each
            // one separately.
            mAmPmManager = new PickerLayoutManager.Builder(context).build();
            mHourManager = new PickerLayoutManager.Builder(context).build();
            mMinuteManager = new PickerLayoutManager.Builder(context).build();

            mAmPmView.setLayoutManager(mAmPmManager);
            mHourView.setLayoutManager(mHourManager);
            mMinuteView.setLayoutManager(mMinuteManager);

            mAmPmView.setAdapter(mAmPmAdapter);
            mHourView.setAdapter(mHourAdapter);
            mMinuteView.setAdapter(mMinuteAdapter);
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        public Builder setHour(String hour) {
            // Integer.parseInt throws NumberFormatException for text that is not a decimal
            // integer.
            return setHour(Integer.parseInt(hour));
        }


        /**
         * This takes a list position, not an hour. Values at or below 0 become 0, and values past
         * the adapter's last position are clamped to it. So 3 scrolls to the item labelled 4, and
         * 20 scrolls to the last item.
         */
        public Builder setHour(int hour) {
            if (hour <= 0) {
                hour = 0;
            } else if (hour > mHourAdapter.getCount() - 1) {
                hour = mHourAdapter.getCount() - 1;
            }
            mHourView.scrollToPosition(hour);
            return this;
        }

        public Builder setMinute(String minute) {
            return setMinute(Integer.parseInt(minute));
        }

        /**
         * Clamped the same way as setHour. Because positions equal minute values, 45 scrolls to
         * the "45" item and 75 scrolls to the last item.
         */
        public Builder setMinute(int minute) {

            if (minute <= 0) {
                minute = 0;
            } else if (minute > mMinuteAdapter.getCount() - 1) {
                minute = mMinuteAdapter.getCount() - 1;
            }
            mMinuteView.scrollToPosition(minute);
            return this;
        }


        public Builder setAmPm(boolean isAm) {
            // true scrolls to position 0 (AM) and false to position 1 (PM), matching the list
            // order built in the constructor.
            mAmPmView.scrollToPosition(isAm ? 0 : 1);
            return this;
        }


        @SingleClick
        @Override
        public void onClick(View view) {
            int viewId = view.getId();
            if (viewId == R.id.tv_ui_confirm) {
                autoDismiss();
                if (mListener == null) {
                    return;
                }
                // The hour passed is the picked position, from 0 to 11, not the label, so a picked
                // "12" arrives as 11. isAm is true only when the AM/PM column rests on position 0.
                mListener.onSelected(getDialog(), mAmPmManager.getPickedPosition() == 0, mHourManager.getPickedPosition(), mMinuteManager.getPickedPosition());
            } else if (viewId == R.id.tv_ui_cancel) {
                autoDismiss();
                if (mListener == null) {
                    return;
                }
                mListener.onCancel(getDialog());
            }
        }
    }

    /**
     * Shows one string per row using the picker_item layout. getItem supplies the text for each
     * bound position from the list given to setData.
     */
    private static final class PickerAdapter extends AppAdapter<String> {

        private PickerAdapter(Context context) {
            super(context);
        }

        @Override
        public PickerAdapter.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
            return new PickerAdapter.ViewHolder();
        }

        private final class ViewHolder extends AppAdapter<?>.ViewHolder {

            private final TextView mPickerView;

            private ViewHolder() {
                super(R.layout.picker_item);
                mPickerView = findViewById(R.id.tv_picker_name);
            }

            @Override
            public void onBindView(int position) {
                mPickerView.setText(getItem(position));
            }
        }
    }
}
