/*
 * Share screen: its one button opens ShareSDK's OnekeyShare sheet with the gift title and the
 * share text.
 */
package com.selviro.ysframework.ui.drill.activity;

import android.view.View;

import com.selviro.ysframework.R;
import com.selviro.ysframework.aop.SingleClick;
import com.selviro.ysframework.app.AppActivity;

import cn.sharesdk.onekeyshare.OnekeyShare;

/**
 * 分享有礼：把凯格尔球训练分享出去
 */
public final class KfqxlShareActivity extends AppActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.kfqxl_share_activity;
    }

    @Override
    protected void initView() {
        // Only btn_share is registered, so onClick needs no check of which view was clicked.
        setOnClickListener(R.id.btn_share);
    }

    @Override
    protected void initData() {
        setTitle(R.string.kfqxl_share_have_gift);
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        OnekeyShare share = new OnekeyShare();
        share.disableSSOWhenAuthorize();
        // The share title is the same string that initData sets as the screen's title.
        share.setTitle(getString(R.string.kfqxl_share_have_gift));
        share.setText(getString(R.string.kfqxl_share_content));
        share.show(this);
    }
}
