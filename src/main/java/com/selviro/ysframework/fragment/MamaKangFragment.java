/*
 * Shows a menu screen whose entries open either a native product page or a web page with a
 * localized title. init hides the title bar's back button, turns the app's sound switch off and
 * sets the title. After that, each tap is routed through onClick by view id. The fields are filled
 * by xUtils view injection, and onClick is bound to five ids through the OnClick annotation, so a
 * new entry needs both its id in that list and a case in the switch.
 */
package com.selviro.ysframework.fragment;

import android.view.View;
import android.widget.LinearLayout;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ys.module.title.TitleBar;
import com.selviro.ysframework.MyApp;
import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.MeMeProductActivity;
import com.selviro.ysframework.activity.WebViewActivity;
import com.selviro.ysframework.fragment.base.BaseFragment;

public class MamaKangFragment extends BaseFragment {
    @ViewInject(R.id.ll_title_left)
    private LinearLayout llBack;

    @ViewInject(R.id.tb_title)
    private TitleBar mTitleBar;

    @ViewInject(R.id.cv_how_buy)
    private View cv_how_buy;

    @ViewInject(R.id.cv_mini_movie)
    private View cv_mini_movie;

    @ViewInject(R.id.ll_mini_movie)
    private LinearLayout llMiniMovie;  //微电影视频

    @ViewInject(R.id.ll_how_buy)
    private LinearLayout llBuy;    //如何购买

    @ViewInject(R.id.ll_product_intro)
    private LinearLayout llProductIntro;   //产品介绍

    @ViewInject(R.id.ll_common_question)
    private LinearLayout llCommonQue;     //常见问题

    @ViewInject(R.id.ll_service_manual)
    private LinearLayout llServiceManual;    //服务手册

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_mamakang;
    }

    @Override
    protected void init() {
        llBack.setVisibility(View.GONE);
        // The setting lives on the application instance, so it still holds after this fragment
        // goes away.
        MyApp.getInstance().setSoundSwitch(false);
        mTitleBar.setTitle(R.string.mamakang_text);

    }


    @OnClick({R.id.ll_mini_movie, R.id.ll_product_intro, R.id.ll_how_buy, R.id.ll_common_question, R.id.ll_service_manual})
    private void onClick(View view) {
        // Four ids open WebViewActivity with a title string and a fixed page address; only
        // ll_product_intro opens a native activity, with no extras. An id without a case is
        // ignored.
        switch (view.getId()) {
            case R.id.ll_product_intro:
                showActivity(MeMeProductActivity.class);
                break;

            case R.id.ll_common_question://常见问题
                // The title comes before the address in the call; each of the four web entries
                // points at a different page on the same site.
                showActivity(WebViewActivity.class, getString(R.string.common_question_text), "http://www.vendor.example/mmkwx/problem.html");
                break;
            case R.id.ll_how_buy://如何购买
                showActivity(WebViewActivity.class, getString(R.string.how_to_buy_text), "http://www.vendor.example/mmkwx/problem_How.html");
                break;
            case R.id.ll_mini_movie://微电影
                showActivity(WebViewActivity.class, getString(R.string.mimi_movie_text), "http://www.vendor.example/mmkwx/problem_Micro.html");
                break;

            case R.id.ll_service_manual://服务手册
                showActivity(WebViewActivity.class, getString(R.string.service_manual_text), "http://www.vendor.example/mmkwx/problem_Manual.html");

                break;
        }
    }
}
