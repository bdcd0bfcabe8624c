/*
 * Counts down from three in a large white number, one step per second, and closes itself after the
 * last step; back and outside touches cannot cancel it. Counting starts from the show listener,
 * each tick schedules the next one, and the listener hears every number that is shown.
 */
package com.selviro.ysframework.ui.common.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.hjq.base.BaseDialog;

/**
 * 训练开始前的倒计时：3、2、1 每秒一个数，数完关闭
 */
public final class DrillCountDownDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private static final int COUNT = 3;

        private final TextView mCountView;

        private OnListener mListener;

        /**
         * Counts down from COUNT and is never reset here, so after one full run it stays at zero.
         */
        private int mSecond = COUNT;

        public Builder(Context context) {
            super(context);
            mCountView = new TextView(context);
            mCountView.setGravity(Gravity.CENTER);
            mCountView.setTextSize(80);
            mCountView.setTextColor(Color.WHITE);
            setContentView(mCountView);
            setCancelable(false);
            setCanceledOnTouchOutside(false);
            addOnShowListener(dialog -> tick());
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * Trace: the first call shows 3, then 2 and 1 follow one second apart; on the fourth call
         * mSecond is 0 and the dialog is dismissed, so a run lasts about three seconds.
         */
        private void tick() {
            // Ends the chain if the dialog was closed in between, so no further tick is posted.
            if (!isShowing()) {
                return;
            }
            if (mSecond <= 0) {
                dismiss();
                return;
            }
            mCountView.setText(String.valueOf(mSecond));
            if (mListener != null) {
                mListener.onSecond(getDialog(), mSecond);
            }
            mSecond--;
            postDelayed(this::tick, 1000);
        }
    }

    public interface OnListener {

        /** 显示 second 时 */
        void onSecond(BaseDialog dialog, int second);
    }
}
