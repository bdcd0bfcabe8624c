/*
 * Shows a title bar with its back button hidden and five menu rows. Tapping a row opens
 * WebViewActivity with that row's localized title and a fixed web page address. On setup it also
 * turns the app-wide sound switch off.
 */
package com.selviro.mmkzx.fragment;

import android.view.View;
import android.widget.LinearLayout;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ys.module.title.TitleBar;
import com.selviro.mmkzx.MyApp;
import com.selviro.mmkzx.R;
import com.selviro.ysframework.activity.WebViewActivity;
import com.selviro.ysframework.fragment.base.BaseFragment;

public class MamaKangFragment extends BaseFragment {

    /**
     * The fields are filled by the ViewInject annotations before init runs, so init can use them
     * directly.
     */
    @ViewInject(R.id.tb_title)
    private TitleBar mTitleBar;
    @ViewInject(R.id.ll_common_question)
    private LinearLayout           llCommonQue;
    @ViewInject(R.id.ll_service_manual)
    private LinearLayout           llServiceManual;
    @ViewInject(R.id.ll_how_buy)
    private LinearLayout           llBuy;
    @ViewInject(R.id.ll_mini_movie)
    private LinearLayout           llMiniMovie;
    @ViewInject(R.id.ll_product_intro)
    private LinearLayout           llProductIntro;
    @ViewInject(R.id.ll_title_left)
    private LinearLayout           llBack;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_mamakang;
    }

    @Override
    protected void init() {
        mTitleBar.setTitle(R.string.mamakang_text);
        // Hides the left title area so this screen shows no back control.
        llBack.setVisibility(View.GONE);
        // Runs on every init, so the switch is set off each time this fragment is set up.
        MyApp.getInstance().setSoundSwitch(false);



    }


    /**
     * The annotation wires this private method to the five row ids. A new row needs both its id
     * here and a case in the switch below.
     */
    @OnClick({R.id.ll_common_question, R.id.ll_how_buy, R.id.ll_service_manual, R.id.ll_mini_movie, R.id.ll_product_intro})
    private void onClick(View view){
        // Each case passes a title string and a page address to showActivity, which opens
        // WebViewActivity for that row.
        switch (view.getId()){
            case R.id.ll_common_question:
                showActivity(WebViewActivity.class, getString(R.string.common_question_text), "http://www.vendor.example/mmkwx/problem.html ");

                break;
            case R.id.ll_service_manual:
                showActivity(WebViewActivity.class,  getString(R.string.service_manual_text), "http://www.vendor.example/mmkwx/problem_Manual.html");

                break;
            case R.id.ll_how_buy:
                showActivity(WebViewActivity.class,  getString(R.string.how_to_buy_text), "http://www.vendor.example/mmkwx/problem_How.html");

                break;
            case R.id.ll_mini_movie:
                showActivity(WebViewActivity.class,  getString(R.string.mimi_movie_text), "http://www.vendor.example/mmkwx/problem_Micro.html");
                break;
            case R.id.ll_product_intro:
                showActivity(WebViewActivity.class,  getActivity().getString(R.string.product_intro_text), "http://www.vendor.example/mmkwx/problem_Product.html");
                break;
            // Only the five ids registered above reach this method, so this branch only guards
            // against other ids.
            default:
                break;
        }
    }
}
