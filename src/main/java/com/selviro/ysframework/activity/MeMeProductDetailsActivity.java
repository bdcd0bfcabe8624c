/*
 * Shows product detail images for the model key returned by getValue(), loading each one with
 * Glide from a path under Config.IMAGE_ROOT into up to three image views.
 */
package com.selviro.ysframework.activity;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ys.module.Config;
import com.ys.module.title.TitleBar;
import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.base.BaseActivity;

public class MeMeProductDetailsActivity extends BaseActivity {

    @ViewInject(R.id.tb_title)
    private TitleBar mTitleBar;
    @ViewInject(R.id.iv_1)
    private ImageView iv_1;
    @ViewInject(R.id.iv_2)
    private ImageView iv_2;
    @ViewInject(R.id.iv_3)
    private ImageView iv_3;
    @Override
    protected int setLayoutId() {
        return R.layout.memekang_product_details;
    }

    @Override
    protected void init() {
        mTitleBar.setTitle("产品介绍");
        // getValue() must return a non-null String: any other type throws ClassCastException, and
        // null throws NullPointerException in the string switch. Matching is exact and
        // case-sensitive, so D230i fills one view, MMK520i fills three and MMK100 fills two. An
        // unknown key loads nothing.
        switch ((String) getValue()){
            case "D230i":
                // Views that get no image in a case keep whatever the layout gives them.
                Glide.with(this).load(Config.IMAGE_ROOT + "mmkwx/cpjsimgs/D230i.jpg").into(iv_1);

                break;
            case "MMK520i":
                Glide.with(this).load(Config.IMAGE_ROOT + "mmkwx/cpjsimgs/mmk520i(1).jpg").into(iv_1);
                Glide.with(this).load(Config.IMAGE_ROOT + "mmkwx/cpjsimgs/mmk520i(2).jpg").into(iv_2);
                Glide.with(this).load(Config.IMAGE_ROOT + "mmkwx/cpjsimgs/mmk520i(3).jpg").into(iv_3);


                break;
            case "MMK100":
                Glide.with(this).load(Config.IMAGE_ROOT + "mmkwx/cpjsimgs/mmk100(1).jpg").into(iv_1);
                Glide.with(this).load(Config.IMAGE_ROOT + "mmkwx/cpjsimgs/mmk100(2).jpg").into(iv_2);

                break;
                default:
                break;
        }


    }
}
