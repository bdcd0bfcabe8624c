/*
 * A configurable tip dialog with a message, a back icon and optional left and right buttons.
 * Callers fill a Builder and call build(), which attaches that builder to a new dialog. init()
 * later copies the builder's text, labels, visibility flags, background choice and callbacks onto
 * the bound views. Clicks on back, left and right are routed by id to the CancelClick and
 * INormaiDialog callbacks. showTime and setContent reuse the same text view, either for a
 * countdown or for a formatted status line.
 */
package com.selviro.ysframework.activity.game.gamedialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.game.gamedialog.base.BaseDialog;

public class NormalTipsDialog extends BaseDialog {
    /**
     * Called by the back icon; it can be set directly or copied from the builder during init.
     */
    private CancelClick cancelClick;
    /**
     * Must be set before init runs, because init and the left and right click branches read it
     * without a null check.
     */
    private Builder mBuilder;

    public void setCancelClick(CancelClick cancelClick) {
        this.cancelClick = cancelClick;
    }

    public NormalTipsDialog(Activity context) {
        super(context);
    }

    @Override
    protected void init() {

        // A null builder value leaves whatever the layout already defines.
        if (mBuilder.text != null) {
            text.setText(mBuilder.text);
        }
        if (mBuilder.left != null) {
            left.setText(mBuilder.left);
        }

        if (mBuilder.right != null) {
            right.setText(mBuilder.right);
        }
        // Visibility is only ever raised to VISIBLE here, so a false flag keeps the layout's own
        // visibility rather than hiding the button.
        if (mBuilder.leftShow) {
            left.setVisibility(View.VISIBLE);
        }
        if (mBuilder.rightShow) {
            right.setVisibility(View.VISIBLE);
        }

        if (mBuilder.iNormaiDialog != null) {
            iNormaiDialog = mBuilder.iNormaiDialog;
        }
        // bg 1 and 3 pick a background and set the text to 12 ems; 2 changes only the background;
        // any other value, including the default 0, keeps the layout background.
        if (mBuilder.bg == 1) {
            fl1.setBackgroundResource(R.drawable.infalate_ok_bg);
            text.setEms(12);
        } else if (mBuilder.bg == 2) {
            fl1.setBackgroundResource(R.drawable.inflate_bg_has_x);
        } else if (mBuilder.bg == 3) {
            fl1.setBackgroundResource(R.drawable.inflate_ok_bg_hasx);
            text.setEms(12);
        }
        if (mBuilder.cancelClick != null) {
            setCancelClick(mBuilder.cancelClick);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_tips;
    }

    /**
     * Copied from the builder in init; onViewClicked tests the builder's field but calls through
     * this one.
     */
    INormaiDialog iNormaiDialog;

    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.left)
    TextView left;
    @BindView(R.id.right)
    TextView right;

    @BindView(R.id.fl1)
    FrameLayout fl1;

    /**
     * Does nothing unless the dialog is showing. Example: isMatch true, num 4 and isEqual false
     * give 正在充气,请等待, then 5, then 秒, because the counter is shown as num + 1.
     */
    public void setContent(boolean isMatch, int num, boolean isEqual) {
        if (isShowing()) {
            String str = "充气";
            if (isEqual) {
                str = "补气";
            }
            String hint = isMatch ? "等待" : "休息";
            String content =
                    "<font color='#02293B'>正在%s,请" + hint + "</font>" + (num + 1) + "<font color='#02293B'>秒</font>";
            // Only the action word goes through format; the hint and the number were concatenated
            // into the pattern beforehand.
            content = String.format(content, str);
            text.setTextColor(context.getResources().getColor(R.color.game_bear_dialog_right));
            text.setText(Html.fromHtml(content));
        }
    }

    /**
     * Replaces any earlier builder with an empty one, so apart from the countdown text the dialog
     * shows layout defaults. sec counts down in seconds, after which the dialog dismisses itself.
     */
    public void showTime(int sec) {
        mBuilder = new Builder(context);
        show();
        // Seconds are turned into long milliseconds, with one tick per second; sec 3 gives 3000
        // ms.
        MyCountDownTimer myCountDownTimer = new MyCountDownTimer(sec * 1000l, 1000l);
        myCountDownTimer.start();
    }

    /**
     * Writes the remaining seconds into text on each tick and dismisses the dialog when the time
     * runs out.
     */
    class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            if (text!=null){
                // Shows whole seconds, truncated: 2999 ms left displays 2.
                text.setText(l / 1000 + "");
            }else {
                // Without a bound text view, the first tick dismisses the dialog at once.
                onFinish();
            }
        }

        @Override
        public void onFinish() {
            dismiss();
        }
    }

    /**
     * Package-private; it is reached through Builder.build and returns this so build can return
     * the dialog directly.
     */
    NormalTipsDialog setBuilder(Builder mBuilder) {
        this.mBuilder = mBuilder;
        return this;
    }

    @OnClick({R.id.back, R.id.left, R.id.right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                if (cancelClick != null) {
                    cancelClick.cancelCallback(view, this);
                }
                break;
            case R.id.left:
                if (mBuilder.iNormaiDialog != null) {
                    iNormaiDialog.leftClick(view, this);
                }
                break;
            case R.id.right:
                if (mBuilder.iNormaiDialog != null) {
                    iNormaiDialog.rightClick(view, this);
                }
                break;
        }
    }

    public static class Builder {
        Activity context;
        public INormaiDialog iNormaiDialog;
        public CharSequence text;
        public String left;
        public String right;
        /**
         * Both flags start false: the chained assignment sets leftShow to false and then copies
         * that value into rightShow.
         */
        public Boolean leftShow, rightShow = leftShow = false;
        public int bg;
        public CancelClick cancelClick;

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

        /**
         * Each call creates a new dialog, and every such dialog shares this same builder instance.
         */
        public NormalTipsDialog build() {
            return new NormalTipsDialog(context).setBuilder(this);
        }

    }

    public interface INormaiDialog {
        void leftClick(View view, Dialog dialog);

        void rightClick(View view, Dialog dialog);
    }

    public interface CancelClick {
        void cancelCallback(View view, Dialog dialog);
    }
}
