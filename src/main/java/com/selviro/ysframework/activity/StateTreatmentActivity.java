/*
 * Pages through four stage fragments with a row of dot indicators and opens on the page that
 * matches the user's progress. init builds the fragment list, adds one dot per fragment and wires
 * page changes so that exactly one dot stays selected. It then asks the server for the "PDJ" mode
 * info, whose seq and seqDays pick the page through switchUtils. Two static helpers use whether
 * BleService reports a connection to choose which training activity to open and which app's
 * function flags decide if stage training is offered.
 */
package com.selviro.ysframework.activity;

import android.app.Activity;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.selviro.mmkzx.MyApp;
import com.selviro.mmkzx.R;
import com.selviro.ysframework.activity.base.BaseActivity;
import com.selviro.mmkzx.adapter.base.BaseViewPagerFragmentAdapter;
import com.selviro.mmkzx.fragment.fourstage.FirstStateFragment;
import com.selviro.mmkzx.fragment.fourstage.FourthStateFragment;
import com.selviro.mmkzx.fragment.fourstage.SecondStateFragment;
import com.selviro.mmkzx.fragment.fourstage.ThirdStateFragment;
import com.selviro.mmkzx.service.BleService;
import com.selviro.ysframework.sdk.GetModeInfoDTO;
import com.selviro.ysframework.sdk.RequestListener;
import com.selviro.ysframework.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class StateTreatmentActivity extends BaseActivity {
    @ViewInject(R.id.view_pager)
    private ViewPager mViewPager;
    @ViewInject(R.id.ll_guide_point_container)
    private LinearLayout mContainer;
    private boolean isPDJKFOpen;//盆底肌康复
    private boolean isFBKFOpen;//腹部康复
    private boolean isXBKFOpen;//心波康复
    private boolean isPDJXLOpen;//盆底肌学练

    private Integer seq;
    private String text;
    private BaseViewPagerFragmentAdapter mAdapter;
    private List<Fragment> fragments = new ArrayList<>();
    private int mPointSpace;
    private LocalBroadcastManager localBroadcastManager;

    @Override
    protected void onResume() {
        super.onResume();
        // Sets the app-wide close flag to true each time this screen returns to the front.
        MyApp.getInstance().setCanClose(true);

    }


    @Override
    protected void init() {
        mAdapter = new BaseViewPagerFragmentAdapter(getSupportFragmentManager());
        // getFragment must run before the dot loop, because it fills the fragments field that the
        // loop sizes from, giving four dots. A second call would append four more fragments.
        mAdapter.setFragments(getFragment());
        for (int i = 0; i < fragments.size(); i++) {
            ImageView view = new ImageView(this);
            view.setBackground(getResources().getDrawable(R.drawable.point_selector));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup
                    .LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (i != 0) // 第一个点不需要设置间距
                layoutParams.leftMargin = 30;
            // Dots are 10 dp square converted to pixels, while the 30 margin set just above is raw
            // pixels and so does not scale with screen density.
            layoutParams.width = DensityUtil.dip2px(this, 10);
            layoutParams.height = DensityUtil.dip2px(this, 10);
            mContainer.addView(view, layoutParams);
        }
        mViewPager.setAdapter(mAdapter);
        // 默认选中第一个点
        mContainer.getChildAt(0).setSelected(true);
        // Page changes, including the programmatic ones from switchUtils, reselect exactly one dot
        // matching the new page.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < mContainer.getChildCount(); i++) {
                    if (position == i) {
                        mContainer.getChildAt(i).setSelected(true);

                    } else {
                        mContainer.getChildAt(i).setSelected(false);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        //进入到此界面调用接口
        getHttp().getModeInfo("PDJ", new RequestListener<GetModeInfoDTO>(false) {

            @Override
            public void onSuccess(GetModeInfoDTO o) {
                LogUtils.e("阶段训练--" + o);
                // The nested checks reduce to one rule: a non-null result whose seq is non-null
                // and at most 6 goes to switchUtils. Anything else leaves the current page as it
                // is.
                if (o != null) {
                    LogUtils.e("阶段训练---" + o.getSeqDays());
                    if (o.getSeq() != null) {
                        if (o != null) {
                            if (o.getSeq() != null) {
                                if (o != null) {
                                    if (o.getSeq() != null) {
                                        if (o.getSeq() <= 6) {
                                            switchUtils(o.getSeq(), o.getSeqDays());
                                        }

                                    }

                                }

                            }

                        }

                    }

                }

            }

        });
    }

    /**
     * Appends the four stage fragments to the shared list in page order and returns that same
     * list, so pages 0 to 3 hold the first to fourth fragment.
     */
    public List<Fragment> getFragment() {
        FirstStateFragment firstFragment = new FirstStateFragment();
        SecondStateFragment secondFragment = new SecondStateFragment();
        ThirdStateFragment thirdFragment = new ThirdStateFragment();
        FourthStateFragment fourthFragment = new FourthStateFragment();
        fragments.add(firstFragment);
        fragments.add(secondFragment);
        fragments.add(thirdFragment);
        fragments.add(fourthFragment);
        return fragments;
    }

    /**
     * seq picks the stage and seqDays decides whether to move one page on. seq 1 with 2 days gives
     * page 0, and with 3 days page 1. seq 2 or 3 move on at 6 days, seq 4 stays on page 3 either
     * way, and seq 5 or 6 changes nothing.
     */
    public void switchUtils(int seq, int seqDays) {
        if (seq == 1) {
            if (seqDays < 3) {
                mViewPager.setCurrentItem(0, true);
            } else {
                mViewPager.setCurrentItem(1, true);
            }
        } else if (seq == 2) {
            if (seqDays < 6) {
                mViewPager.setCurrentItem(1, true);
            } else {
                mViewPager.setCurrentItem(2, true);
            }
        } else if (seq == 3) {
            if (seqDays < 6) {
                mViewPager.setCurrentItem(2, true);
            } else {
                mViewPager.setCurrentItem(3, true);
            }
        } else if (seq == 4) {
            if (seqDays < 6) {
                mViewPager.setCurrentItem(3, true);
            } else {
                mViewPager.setCurrentItem(3, true);
            }
        }

    }


    /**
     * The stage pages serve two routes: the older version's BiontFeedbackFragment, its device
     * connected through its own BleService, runs its own StateTrainingActivity; this app's
     * PdjxlActivity (its state tab), its device connected through com.selviro.blue, runs
     * activity.StateTrainingActivity.
     */
    public static Class<? extends Activity> training() {
        // The unqualified StateTrainingActivity is the one in this class's own package; the fully
        // qualified one is chosen only while BleService reports a connection.
        return BleService.isConnected() ? com.selviro.mmkzx.activity.StateTrainingActivity.class : StateTrainingActivity.class;
    }

    /** Whether the connected device has the stage training, by the functions its route read; null while unknown. */
    public static Boolean stageTraining() {
        // Tri-state result: null when the chosen FunctionBean is null, otherwise true only if both
        // the stage flag and the pdjxlBean flag are on.
        if (BleService.isConnected()) {
            com.selviro.mmkzx.function.FunctionBean bean = MyApp.getFunctionBean();
            return bean == null ? null : bean.isPDJXLOpen && bean.pdjxlBean.swfkxl;
        }
        com.selviro.ysframework.function.FunctionBean bean = com.selviro.ysframework.MyApp.getFunctionBean();
        return bean == null ? null : bean.isPDJXLOpen && bean.pdjxlBean.swfkxl;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_state_treatment;
    }
}
