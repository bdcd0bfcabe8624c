/*
 * A configurable message dialog. Builder collects the text, button labels, visibility flags, a
 * background mode and callbacks, and build() creates the dialog and attaches the builder. initData
 * then applies that configuration to the layout. onViewClicked routes the left and right views to
 * INormaiDialog and the back view to CancelClick. setContent replaces the message with a countdown
 * while the dialog is showing.
 */
package com.i56s.haier.game.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.i56s.haier.R;

/**
 * 普通布局dialog
 */
public class BearNormalDialog extends BaseDialog {

    private TextView content;

    private INormaiDialog iNormaiDialog;
    private Builder mBuilder;
    private CancelClick cancelClick;

    public void setCancelClick(CancelClick cancelClick) {
        this.cancelClick = cancelClick;
    }

    public BearNormalDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void initData() {
        content = findViewById(R.id.content);
        TextView left = findViewById(R.id.left);
        TextView right = findViewById(R.id.right);
        View view = findViewById(R.id.back);
        View ll_ = findViewById(R.id.ll_);

        left.setOnClickListener(this::onViewClicked);
        right.setOnClickListener(this::onViewClicked);
        view.setOnClickListener(this::onViewClicked);

        // mBuilder is dereferenced here, so the dialog must get its builder through build() or
        // setBuilder before initData runs.
        content.setText(mBuilder.text);
        if (mBuilder.left != null)
            left.setText(mBuilder.left);
        if (mBuilder.right != null)
            right.setText(mBuilder.right);
        // The show flags only turn views on; false leaves whatever visibility the layout declares,
        // and showing the right button also shows ll_.
        if (mBuilder.leftShow)
            left.setVisibility(View.VISIBLE);
        if (mBuilder.rightShow) {
            right.setVisibility(View.VISIBLE);
            ll_.setVisibility(View.VISIBLE);
        }
        if (mBuilder.iNormaiDialog != null)
            iNormaiDialog = mBuilder.iNormaiDialog;


        // bg 1 hides back but keeps its space (INVISIBLE) and sets the text to 10 ems. bg 2 only
        // shows back, and bg 3 shows back with 10 ems. Any other value keeps the layout defaults.
        if (mBuilder.bg == 1) {
            view.setVisibility(View.INVISIBLE);
            content.setEms(10);
        } else if (mBuilder.bg == 2) {
            view.setVisibility(View.VISIBLE);
        } else if (mBuilder.bg == 3) {
            view.setVisibility(View.VISIBLE);
            content.setEms(10);
        }
        // A builder callback replaces one set earlier through setCancelClick; a null builder
        // callback leaves the earlier one in place.
        if (mBuilder.cancelClick != null) {
            setCancelClick(mBuilder.cancelClick);
        }


    }

    @Override
    protected int setLayoutId() {
        return R.layout.game_h_dialog_bear_normal;
    }

    /**
     * @param charge
     * @param time   秒
     */
    public void setContent(boolean charge, int time, boolean isAdd) {
        // Nothing changes while the dialog is hidden. It shows time + 1, so a remaining value of 0
        // reads as 1 second. isAdd picks the verb, and charge picks the wait or rest wording.
        if (isShowing()) {
            String s = isAdd ? "补气" : "充气";
            // The words are grey while the count keeps content's red; e.g. charge true, time 4 and
            // isAdd false read 正在充气,请等待5秒.
            String format = String.format("<font color='#DCDCDC'>正在%s,请" + (charge ? "等待" : "休息") + "</font>" +
                    (time + 1) + "<font color='#DCDCDC'>秒</font>", s);
            content.setTextColor(Color.parseColor("#C3454C"));
            content.setText(Html.fromHtml(format));
        }
    }

    BearNormalDialog setBuilder(Builder builder) {
        mBuilder = builder;
        return this;
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.left) {
            // Clicks are ignored when the builder carries no INormaiDialog.
            if (mBuilder.iNormaiDialog != null) {
                iNormaiDialog.leftClick(view, this);
            }
        } else if (id == R.id.right) {
            if (mBuilder.iNormaiDialog != null) {
                iNormaiDialog.rightClick(view, this);
            }
        } else if (id == R.id.back) {
            // The back view does nothing unless a CancelClick was set, so it does not dismiss the
            // dialog on its own.
            if (cancelClick != null) {
                cancelClick.cancelCallback(view, this);
            }
        }
    }

    public interface INormaiDialog {
        void leftClick(View v, Dialog dialog);

        void rightClick(View v, Dialog dialog);
    }

    public interface CancelClick {

        void cancelCallback(View view, Dialog dialog);
    }

    public static class Builder {
        Activity context;
        public INormaiDialog iNormaiDialog;
        public String text;
        public CancelClick cancelClick;
        public int bg;
        public String left;
        public Boolean leftShow = false;
        public String right;
        public Boolean rightShow = false;

        public Builder(Activity context) {
            this.context = context;
        }

        public Builder setiNormaiDialog(INormaiDialog iNormaiDialog) {
            this.iNormaiDialog = iNormaiDialog;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setCancelCallback(CancelClick cancelClick) {
            this.cancelClick = cancelClick;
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

        /**
         * Each build() returns a new dialog that holds a reference to this same builder, not a
         * copy of it.
         */
        public BearNormalDialog build() {
            return new BearNormalDialog(context).setBuilder(this);
        }
    }
}
