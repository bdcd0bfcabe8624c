/*
 * Product list screen: each of its three click handlers opens MeMeProductDetailsActivity with a
 * model key string.
 */
package com.selviro.ysframework.activity;

import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.ys.module.title.TitleBar;
import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.base.BaseActivity;

public class MeMeProductActivity extends BaseActivity {

    @ViewInject(R.id.tb_title)
    private TitleBar mTitleBar;
    @Override
    protected int setLayoutId() {
        return R.layout.memekang_product;
    }

    @Override
    protected void init() {
        mTitleBar.setTitle("产品介绍");
    }
    /**
     * The public methods that take a View match the signature Android requires for android:onClick
     * handlers. Their strings must match exactly the case labels in
     * MeMeProductDetailsActivity.init.
     */
    public void clickD230i(View view) {
        showActivity(MeMeProductDetailsActivity.class,"D230i");
    }
    public void clickMMK520i(View view) {
        showActivity(MeMeProductDetailsActivity.class,"MMK520i");
    }
    public void clickMMK100(View view) {
        showActivity(MeMeProductDetailsActivity.class,"MMK100");
    }
}
