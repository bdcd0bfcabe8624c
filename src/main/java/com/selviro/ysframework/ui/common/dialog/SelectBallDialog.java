/*
 * Lets the user pick one, two or three balls from a radio group and, for custom training, edit the
 * shrink seconds, relax seconds and repetition count. setData fills the controls; on confirm the
 * checked radio button and the three text fields are read back as ints and passed to the listener.
 */
package com.selviro.ysframework.ui.common.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.hjq.base.BaseDialog;
import com.selviro.ysframework.R;
import com.selviro.ysframework.aop.SingleClick;

/**
 * 选凯格尔球的个数（1 到 3）；自定义训练另填收缩、放松秒数和次数
 */
public final class SelectBallDialog {

    public interface OnListener {
        void onSelected(BaseDialog dialog, int ballNum, int shrinkTime, int relaxTime, int count);
    }

    public static final class Builder extends CommonDialog.Builder<Builder> {

        private final RadioGroup mBallGroup;
        /**
         * The order is fixed: 0 is shrink time, 1 is relax time, 2 is count. Both setData and
         * value() rely on it.
         */
        private final EditText[] mValues = new EditText[3];
        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setCustomView(R.layout.select_ball_dialog);
            setTitle(R.string.select_ball);
            mBallGroup = findViewById(R.id.rg_ball);
            mValues[0] = findViewById(R.id.et_shrink_time);
            mValues[1] = findViewById(R.id.et_relax_time);
            mValues[2] = findViewById(R.id.et_count);
            setOnClickListener(R.id.tv_ui_confirm, R.id.tv_ui_cancel);
        }

        /**
         * A ballNum outside 1 to 3 leaves the radio group as it was; for example, 2 checks ids[1],
         * rb_ball_2. The three numbers are written into the fields even when the custom section is
         * hidden.
         */
        public Builder setData(boolean isCustom, int ballNum, int shrinkTime, int relaxTime, int count) {
            int[] ids = {R.id.rb_ball_1, R.id.rb_ball_2, R.id.rb_ball_3};
            if (ballNum >= 1 && ballNum <= 3) {
                mBallGroup.check(ids[ballNum - 1]);
            }
            int[] values = {shrinkTime, relaxTime, count};
            for (int i = 0; i < values.length; i++) {
                mValues[i].setText(String.valueOf(values[i]));
            }
            findViewById(R.id.layout_custom).setVisibility(isCustom ? View.VISIBLE : View.GONE);
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @SingleClick
        @Override
        public void onClick(View view) {
            // Any click closes the dialog; only a confirm with a listener set goes on to report.
            autoDismiss();
            if (view.getId() != R.id.tv_ui_confirm || mListener == null) {
                return;
            }
            int checked = mBallGroup.getCheckedRadioButtonId();
            // If no button is checked, ballNum is 0.
            int ballNum = checked == R.id.rb_ball_1 ? 1 : checked == R.id.rb_ball_2 ? 2 : checked == R.id.rb_ball_3 ? 3 : 0;
            mListener.onSelected(getDialog(), ballNum, value(0), value(1), value(2));
        }

        /**
         * Empty text gives 0. Non-digit text, or a number beyond int range, makes Integer.parseInt
         * throw NumberFormatException.
         */
        private int value(int index) {
            String text = mValues[index].getText().toString();
            return TextUtils.isEmpty(text) ? 0 : Integer.parseInt(text);
        }
    }
}
