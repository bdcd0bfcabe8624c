/*
 * A configurable message dialog. Builder collects text, button labels, visibility flags, a
 * background choice and callbacks, and build() creates the dialog and attaches itself. When
 * onCreate calls init, the builder's values are copied onto the bound views, so the builder must
 * be attached before the first show. Taps on back, left and right go through onViewClicked to
 * CancelClick or INormaiDialog. setContent can overwrite the message with a countdown while the
 * dialog is showing.
 */
package com.selviro.ysframework.activity.game.gamedialog.beardialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.game.gamedialog.base.BaseDialog;

public class BearNormalDialog extends BaseDialog {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.left)
    TextView left;
    @BindView(R.id.right)
    TextView right;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.fl1)
    FrameLayout fl1;
    @BindView(R.id.ll_)
    LinearLayout ll;
    /**
     * Copied from the builder in init; onViewClicked checks the builder's field but calls this
     * copy, which init sets to the same value.
     */
    private INormaiDialog iNormaiDialog;
    private CancelClick cancelClick;


    public void setCancelClick(CancelClick cancelClick) {
        this.cancelClick = cancelClick;
    }

    public BearNormalDialog(Activity activity) {
        super(activity);
    }

    /**
     * Left and right taps call leftClick and rightClick with the tapped view and this dialog.
     */
    public interface INormaiDialog {

        void leftClick(View viw, Dialog dilog);

        void rightClick(View viw, Dialog dilog);

    }

    public interface CancelClick {
        void cancelCallback(View viw, Dialog dilog);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_bear_game_normal;
    }

    @Override
    protected void init() {
        // mBuilder is read without a null check, so the dialog has to come from Builder.build()
        // rather than the public constructor.
        content.setText(mBuilder.text);
        // A null label keeps the text from the layout.
        if (mBuilder.left != null) {
            left.setText(mBuilder.left);
        }
        if (mBuilder.right != null) {
            right.setText(mBuilder.right);
        }
        // The flags can only make views visible; when one is false, the layout's visibility stays.
        if (mBuilder.leftShow) {
            left.setVisibility(View.VISIBLE);
        }

        // The right button is shown together with the ll container.
        if (mBuilder.rightShow) {
            right.setVisibility(View.VISIBLE);
            ll.setVisibility(View.VISIBLE);
        }
        if (mBuilder.iNormaiDialog != null) {
            iNormaiDialog = mBuilder.iNormaiDialog;
        }
        // bg 1 and 3 also limit the content width to 10 ems; 0 or any other value keeps the
        // layout's background.
        if (mBuilder.bg == 1) {
            fl1.setBackgroundResource(R.drawable.bear_inflate_ok_nox);
            content.setEms(10);
        } else if (mBuilder.bg == 2) {
            fl1.setBackgroundResource(R.drawable.game_bear_inflate_bg);
        } else if (mBuilder.bg == 3) {
            fl1.setBackgroundResource(R.drawable.game_bear_ok_inflate);
            content.setEms(10);
        }
        if (mBuilder.cancelClick != null) {
            setCancelClick(mBuilder.cancelClick);
        }
    }

    /**
     * Does nothing unless the dialog is showing. waitTime picks the wait or rest wording, and mark
     * picks the phrase described above. The number shown is time+1, so a remaining time of 0 reads
     * 1.
     */
    public void setContent(boolean waitTime, int time, boolean mark) {//mark==true是补气时间，否则是充气时间
        if (isShowing()) {
            String timeType = mark ? "补气" : "充气";
            String plese = "<font color='#DCDCDC'>正在%s,请";
            String waitOrWork;
            if (waitTime) {
                waitOrWork = "等待";
            } else {
                waitOrWork = "休息";
            }
            // %s takes timeType. The gray font tags wrap the phrase and the unit, so the number
            // uses the content color set next. Example: time 4 puts 5 between the two gray parts.
            String format = String.format(plese + waitOrWork + "</font>" + (time + 1) + "<font color='#DCDCDC'>秒</font>", timeType);
            content.setTextColor(context.getResources().getColor(R.color.game_bear_dialog_right));
            content.setText(Html.fromHtml(format));
        }
    }
    @OnClick({R.id.back, R.id.left, R.id.right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                // Back only calls the cancel callback and does not dismiss, so that callback has
                // to close the dialog if needed.
                if (cancelClick != null) {
                    cancelClick.cancelCallback(view, this);
                }
                break;
            case R.id.left:
                // Neither button dismisses; the INormaiDialog implementation gets the dialog so it
                // can.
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

    private Builder mBuilder;

    /**
     * Package-private, so within this package Builder.build is the way the builder gets attached.
     */
    BearNormalDialog setBuilder(Builder builder) {
        this.mBuilder = builder;
        return this;
    }

    public static class Builder {
        Activity context;
        public String text;
        public String left;
        public String right;
        public INormaiDialog iNormaiDialog;
        public CancelClick cancelClick;
        /**
         * Both default to false, so the buttons keep the layout's visibility unless enabled.
         */
        public Boolean leftShow = false;
        public Boolean rightShow = false;
        /**
         * Defaults to 0, and init applies no background for it.
         */
        public int bg;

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
         * The dialog keeps this same builder, so changes made after build but before the first
         * show still reach init.
         */
        public BearNormalDialog build() {
            return new BearNormalDialog(context).setBuilder(this);
        }
    }
}
