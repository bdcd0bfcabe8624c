/*
 * Date picker dialog built on CommonDialog.Builder, with a DatePicker (its calendar view hidden)
 * as the custom content. setDate takes months from 1 to 12 and converts them to the picker's
 * 0-based months. On confirm, the picked date goes back to the listener with the month converted
 * again to 1 to 12. Either button dismisses the dialog when auto-dismiss is on, but only confirm
 * calls the listener.
 */
package com.selviro.ysframework.ui.common.dialog;

import android.content.Context;
import android.view.View;
import android.widget.DatePicker;

import com.hjq.base.BaseDialog;
import com.selviro.ysframework.R;
import com.selviro.ysframework.aop.SingleClick;

/**
 * 日期选择对话框：年、月（1 到 12）、日
 */
public final class DateDialog {

    public interface OnListener {

        /**
         * 选择完毕
         */
        void onSelected(BaseDialog dialog, int year, int month, int day);
    }

    public static final class Builder extends CommonDialog.Builder<DateDialog.Builder> {

        private final DatePicker mDatePicker;
        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            mDatePicker = new DatePicker(context);
            mDatePicker.setCalendarViewShown(false);
            setCustomView(mDatePicker);
        }

        public Builder setDate(int year, int month, int day) {
            // Month 3 becomes 2 for DatePicker, which counts January as 0.
            mDatePicker.updateDate(year, month - 1, day);
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @SingleClick
        @Override
        public void onClick(View view) {
            // The dialog is dismissed first for both buttons, and a cancel press ends here.
            autoDismiss();
            if (view.getId() == R.id.tv_ui_confirm && mListener != null) {
                mListener.onSelected(getDialog(), mDatePicker.getYear(), mDatePicker.getMonth() + 1, mDatePicker.getDayOfMonth());
            }
        }
    }
}
