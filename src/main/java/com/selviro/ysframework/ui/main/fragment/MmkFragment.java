/*
 * Builds a tab of links inside HomeActivity. initView sends eight item ids to onClick. Seven of
 * them go to web pages through MyUtils.startLoadWebUrl, and the questionnaire item opens
 * QuestionEvaluationActivity. Nothing is loaded and no state is kept between taps.
 */
package com.selviro.ysframework.ui.main.fragment;

import android.view.View;

import com.blankj.utilcode.util.StringUtils;
import com.selviro.ysframework.R;
import com.selviro.ysframework.aop.SingleClick;
import com.selviro.ysframework.app.TitleBarFragment;
import com.selviro.ysframework.other.MyUtils;
import com.selviro.ysframework.ui.main.activity.HomeActivity;
import com.selviro.ysframework.ui.mmk.activity.QuestionEvaluationActivity;

public final class MmkFragment extends TitleBarFragment<HomeActivity> {

    public static MmkFragment newInstance() {
        return new MmkFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mmk_fragment;
    }

    @Override
    protected void initView() {
        // Each id listed here has a matching case in onClick; an id missing from this list never
        // reaches it.
        setOnClickListener(
                R.id.rl_mmk_pdjkfy,
                R.id.rl_mmk_pdjkfq,
                R.id.rl_mmk_video,
                R.id.rl_mmk_school,
                R.id.tv_use_manual,
                R.id.tv_common_problem,
                R.id.tv_questionnaire_evaluation,
                R.id.tv_how_buy
        );
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Each web entry pairs a title string resource with a fixed code string. tv_use_manual
            // and tv_common_problem send the same arguments as the matching items in MeFragment.
            case R.id.rl_mmk_pdjkfy:
                MyUtils.startLoadWebUrl(this, StringUtils.getString(R.string.text_pdjkfy), "26");
                break;
            case R.id.rl_mmk_pdjkfq:
                MyUtils.startLoadWebUrl(this, StringUtils.getString(R.string.text_pdjkfq), "27");
                break;
            case R.id.rl_mmk_video:
                MyUtils.startLoadWebUrl(this, StringUtils.getString(R.string.text_mmk_video), "24");
                break;
            case R.id.rl_mmk_school:
                MyUtils.startLoadWebUrl(this, StringUtils.getString(R.string.text_mmk_school), "25");
                break;
            case R.id.tv_use_manual:
                MyUtils.startLoadWebUrl(this, StringUtils.getString(R.string.use_manual), "21");
                break;
            case R.id.tv_common_problem:
                MyUtils.startLoadWebUrl(this, StringUtils.getString(R.string.common_problem), "23");
                break;
            case R.id.tv_questionnaire_evaluation:
                // The questionnaire is the only item here that opens a screen directly.
                startActivity(QuestionEvaluationActivity.class);
                break;
            case R.id.tv_how_buy:
                MyUtils.startLoadWebUrl(this, StringUtils.getString(R.string.how_buy), "22");
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public boolean isStatusBarEnabled() {
        // Inverts the base class's status bar setting, as MeFragment does. Unlike MeFragment, this
        // class does not override the dark-font choice.
        return !super.isStatusBarEnabled();
    }
}
