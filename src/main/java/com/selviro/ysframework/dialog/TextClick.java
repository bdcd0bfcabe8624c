package com.selviro.ysframework.dialog;

import android.content.Context;
import android.os.Handler;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.selviro.ysframework.R;

/**
 * Clickable text span that reports a tap by sending an empty message with the given what code to a
 * Handler, and draws its text in the actionsheet_blue color resource.
 */
public class TextClick extends ClickableSpan {

    private Context mContext;
    private Handler handler;
    private int what;

    public TextClick(Context context,Handler handler,int what) {
        this.mContext = context;
        this.handler = handler;
        this.what = what;
    }

    @Override
    public void onClick(View widget) {
        handler.sendEmptyMessage(what);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super is not called, so the default link underline is not applied.
        ds.setColor(mContext.getResources().getColor(R.color.actionsheet_blue));
    }
}
