/*
 * Shows a small popup menu with a single delete item above a given view; tapping the item runs the
 * caller's listener with the whole menu view and closes the popup, and calling show while open
 * closes it.
 */
package com.selviro.ysframework.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ys.module.utils.DisplayUtils;
import com.selviro.ysframework.R;

/**
 * 自定义弹窗菜单
 */
public class NotifyMenuDialog extends PopupWindow {
    private Activity activity;
    TextView tv_delete;

    public NotifyMenuDialog(Activity activity, View.OnClickListener onClickListener) {
        this.activity = activity;
        LayoutInflater mLayoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mLayoutInflater.inflate(R.layout.view_notify_menu, null);
        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        //实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0);
        this.setBackgroundDrawable(dw);
        tv_delete = view.findViewById(R.id.tv_delete);
        tv_delete.setOnClickListener(v -> {
            onClickListener.onClick(view);
            dismiss();
        });

        // (1 << 30) - 1 is the largest size the MeasureSpec size field holds; measuring here makes
        // the item's width known before the first show.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST);
        tv_delete.measure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 显示菜单
     */
    public void show(View relateView) {
        if (!isShowing()) {
            // x is half the screen width minus half the item width; y lifts the popup by the
            // anchor height plus 10dp, e.g. a 100px anchor at 3x density gives -130.
            this.showAsDropDown(relateView, (DisplayUtils.getScreenWidth(activity) / 2 - tv_delete.getMeasuredWidth() / 2), -(relateView.getHeight() + DisplayUtils.dp2px(relateView.getContext(), 10.0F)), Gravity.CENTER);
        } else {
            this.dismiss();
        }
    }

    public interface OnClickUrlListener {
        void onClick(String url);
    }
}
