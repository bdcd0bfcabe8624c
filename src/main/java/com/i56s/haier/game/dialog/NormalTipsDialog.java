/*
 * A general tips dialog configured through Builder: build() attaches the collected text, button
 * labels, visibility, background choice and callbacks, and initData applies them to the views.
 * Left and right clicks go to INormaiDialog and back goes to CancelClick. showTime instead runs a
 * countdown that writes the remaining seconds into the text and dismisses at the end. setContent
 * rewrites the text with a coloured HTML message while the dialog is showing.
 */
package com.i56s.haier.game.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.i56s.haier.R;

public class NormalTipsDialog extends BaseDialog {
    TextView text, left, right;
    ImageView back;
    INormaiDialog iNormaiDialog;
    /**
     * Read in initData and onViewClicked without a null check, so a builder must be attached, by
     * build() or showTime, before initData runs.
     */
    private Builder mBuilder;
    private CancelClick cancelClick;
    FrameLayout fl1;

    public NormalTipsDialog(Activity context) {
        super(context);
    }


    public void setCancelClick(CancelClick cancelClick) {
        this.cancelClick = cancelClick;
    }

    @Override
    protected void initData() {
        text = findViewById(R.id.text);
        back = findViewById(R.id.back);
        left = findViewById(R.id.left);
        right = findViewById(R.id.right);
        fl1 = findViewById(R.id.fl1);
        left.setOnClickListener(this::onViewClicked);
        right.setOnClickListener(this::onViewClicked);
        back.setOnClickListener(this::onViewClicked);
        if (mBuilder.text != null) {
            text.setText(mBuilder.text);
        }
        if (mBuilder.left != null) {
            left.setText(mBuilder.left);
        }
        if (mBuilder.right != null) {
            right.setText(mBuilder.right);
        }
        // Buttons are only made visible here; unless a flag is set they keep the visibility from
        // the layout.
        if (mBuilder.leftShow) {
            left.setVisibility(View.VISIBLE);
        }
        if (mBuilder.rightShow) {
            right.setVisibility(View.VISIBLE);
        }
        if (mBuilder.iNormaiDialog != null) {
            iNormaiDialog = mBuilder.iNormaiDialog;
        }

        // bg 1 and 3 also narrow the text to 12 ems, bg 2 only swaps the background, and any other
        // value, including the default 0, keeps the layout's background.
        if (mBuilder.bg == 1) {
            fl1.setBackgroundResource(R.drawable.infalate_h_ok_bg);
            text.setEms(12);
        } else if (mBuilder.bg == 2) {
            fl1.setBackgroundResource(R.drawable.inflate_h_bg_has_x);
        } else if (mBuilder.bg == 3) {
            fl1.setBackgroundResource(R.drawable.inflate_h_ok_bg_hasx);
            text.setEms(12);
        }

        if (mBuilder.cancelClick != null) {
            setCancelClick(mBuilder.cancelClick);
        }

    }

    /**
     * Does nothing unless the dialog is showing. isAdd picks the action word and isWait picks the
     * request word, and time + 1 is what appears. For example, time 4 shows 5. The font tags
     * colour only the words dark, so the number keeps the red set on the TextView.
     */
    public void setContent(boolean isWait, int time, boolean isAdd) {
        if (isShowing()) {
            String addTime = new StringBuilder()
                    .append(isAdd ? "补气" : "充气")
                    .toString();
            String content = String.format("<font color='#02293B'>正在%s," + "请" + (isWait ? "等待" : "休息") + "</font>"
                    + (time + 1) + "<font color='#02293B'>秒</font>", addTime);
            text.setTextColor(Color.parseColor("#C3454C"));
            text.setText(Html.fromHtml(content));
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.game_h_dialog_shark_tips;
    }

    public void showTime(int time) {
        // Replaces any earlier builder with a blank one, which drops earlier text, buttons and
        // callbacks. time is in milliseconds and the timer ticks every 1000 ms.
        mBuilder = new NormalTipsDialog.Builder(getActivity());
        show();
        // The timer is not stored, so nothing here can cancel it early.
        MyCountDownTimer myCountDownTimer = new MyCountDownTimer(time, 1000);
        myCountDownTimer.start();
    }

    NormalTipsDialog setBuilder(Builder builder) {
        mBuilder = builder;
        return this;
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.left) {
            // Checks the builder's listener but calls the field; initData copies one into the
            // other, so both are null or both are set.
            if (mBuilder.iNormaiDialog != null) {
                iNormaiDialog.leftClick(view, this);
            }
        } else if (id == R.id.right) {
            if (mBuilder.iNormaiDialog != null) {
                iNormaiDialog.rightClick(view, this);
            }
        } else if (id == R.id.back) {
            if (cancelClick != null) {
                cancelClick.cancelCallback(view, this);
            }
        }
    }


    class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (text != null) {
                // Integer division truncates to whole seconds, so 2999 ms left shows "2".
                text.setText(millisUntilFinished / 1000 + "");
            } else {
                // If the text view was never looked up, the dialog is dismissed through onFinish
                // right away.
                onFinish();
            }
        }

        @Override
        public void onFinish() {
            dismiss();
        }
    }


    public interface INormaiDialog {
        void leftClick(View view, Dialog dialog);

        void rightClick(View view, Dialog dialog);
    }

    public static class Builder {
        Activity context;
        public INormaiDialog iNormaiDialog;
        public CancelClick cancelClick;
        public CharSequence text;
        public String left;
        public String right;
        /**
         * These are boxed Booleans; setting one to null makes the unboxing in initData throw.
         */
        public Boolean rightShow = false;
        public Boolean leftShow = false;
        public int bg;

        public Builder(Activity context) {
            this.context = context;
        }

        public Builder setiNormaiDialog(INormaiDialog iNormaiDialog) {
            this.iNormaiDialog = iNormaiDialog;
            return this;
        }

        public Builder setCancelCallback(CancelClick cancelClick) {

            this.cancelClick = cancelClick;
            return this;
        }

        public Builder setText(CharSequence text) {
            this.text = text;
            return this;

        }

        public Builder setBg(int bg) {

            this.bg = bg;
            return this;
        }

        public Builder setLeft(String left) {
            this.left = left;
            return this;

        }

        public Builder setLeftShow(Boolean leftShow) {

            this.leftShow = leftShow;
            return this;
        }

        public Builder setRightShow(Boolean rightShow) {

            this.rightShow = rightShow;
            return this;
        }

        public Builder setRight(String right) {
            this.right = right;
            return this;

        }

        public NormalTipsDialog build() {
            // Creates the dialog with this builder attached but does not show it.
            return new NormalTipsDialog(context).setBuilder(this);
        }
    }

    public interface CancelClick {
        void cancelCallback(View view, Dialog dialog);
    }
}
