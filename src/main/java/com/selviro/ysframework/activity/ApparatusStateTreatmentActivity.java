/*
 * Pages through six stage screens with a row of dot indicators, then asks the server for the
 * current stage and day count and jumps to the matching page. init fills the fragment list first,
 * because the dot loop sizes itself from that list. The first dot is selected by hand, since no
 * page-selected event fires for the starting page. The server result goes through switchUtils,
 * which turns a stage number from 1 to 6 and a day count into a page index.
 */
package com.selviro.ysframework.activity;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.selviro.mmkzx.R;
import com.selviro.ysframework.activity.base.BaseActivity;
import com.selviro.ysframework.adapter.base.BasePagerFragmentAdapter;
import com.selviro.ysframework.fragment.sixstage.ApparatusFifthStateFragment;
import com.selviro.ysframework.fragment.sixstage.ApparatusFirstStateFragment;
import com.selviro.ysframework.fragment.sixstage.ApparatusFourthStateFragment;
import com.selviro.ysframework.fragment.sixstage.ApparatusSecondStateFragment;
import com.selviro.mmkzx.fragment.sixstage.ApparatusSixthStateFragment;
import com.selviro.mmkzx.fragment.sixstage.ApparatusThirdStateFragment;
import com.selviro.ysframework.sdk.GetModeInfoDTO;
import com.selviro.ysframework.sdk.RequestListener;
import com.selviro.ysframework.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 仪器状态治疗
 *
 */
public class ApparatusStateTreatmentActivity extends BaseActivity {

	@ViewInject(R.id.view_pager)
	private ViewPager mViewPager;
	@ViewInject(R.id.ll_guide_point_container)
	private LinearLayout mContainer;
	private int mPointSpace;
	private BasePagerFragmentAdapter mAdapter;
	private List<String> titles;
	/**
	 * Filled only by getFragment; each call appends six more fragments to this list.
	 */
	private List<Fragment> fragments = new ArrayList<>();
	@Override
	protected int setLayoutId() {
		return R.layout.activity_apparatus_state_treatment;
	}

	@Override
	protected void init() {

		// getFragment runs here as an argument, so fragments already holds six entries when the
		// dot loop below reads its size.
		mAdapter = new BasePagerFragmentAdapter(getSupportFragmentManager(), getFragment(), titles);
		for (int i = 0; i < fragments.size(); i++) {
			ImageView mImgPoint = new ImageView(this);
			// The selector drawable lets each dot change look through setSelected alone.
			mImgPoint.setBackground(getResources().getDrawable(R.drawable.point_selector));
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// The first dot gets no left margin and the rest get 30 raw pixels, not dp.
			if (i != 0) {
				params.leftMargin = 30;
			}
			// Dots are 10 dp square, which is 30 px on a 3x density screen.
			params.width = DensityUtil.dip2px(this,10);
			params.height = DensityUtil.dip2px(this,10);
			mContainer.addView(mImgPoint, params);
		}


		mViewPager.setAdapter(mAdapter);

		//默认绘制
		mContainer.getChildAt(0).setSelected(true);

		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

			@Override
            public void onPageSelected(int position) {

				// Exactly one dot ends up selected: the one whose index equals the new page.
				for (int i = 0; i < mContainer.getChildCount(); i++) {

					if (position == i) {

						mContainer.getChildAt(i).setSelected(true);
					} else {
						mContainer.getChildAt(i).setSelected(false);
					}
				}

			}

			@Override
            public void onPageScrollStateChanged(int state) {

            }
		});
		initNet();
	}

	private void initNet() {
		getHttp().getModeInfo("INITIATIVE",new RequestListener<GetModeInfoDTO>(false) {

			@Override
			public void onSuccess(GetModeInfoDTO data) {
				// Returns when there is no data or no stage, and ignores stages above 6; a stage
				// of 0 or below reaches switchUtils, matches no branch, and the page stays where
				// it is.
				if(data == null || data.getSeq() == null)return;
				if(data.getSeq() == null)return;
				if(data.getSeq()>6)return;
				switchUtils(data.getSeq(),data.getSeqDays());
			}
		});
	}

	/**
	 * 切换页面
	 * @param currentItem
	 * @param seqDays
     */
	public void switchUtils(int currentItem,int seqDays){
		// Stage n with fewer days than its threshold shows page n-1, its own page; at or past the
		// threshold it shows page n, the next stage. The threshold is 7 days for stages 1 to 4 and
		// 10 for stages 5 and 6. Stage 2 with 9 days, for example, goes to page 2. Stage 6 lands
		// on page 5, the last page, on both branches. The true argument makes each jump scroll
		// smoothly.
		if(currentItem == 1){
			if(seqDays<7){
				mViewPager.setCurrentItem(0,true);
			}else if(seqDays>=7){
				mViewPager.setCurrentItem(1,true);
			}
		}else if(currentItem == 2){
			if(seqDays<7){
				mViewPager.setCurrentItem(1,true);
			}else if(seqDays>=7){
				mViewPager.setCurrentItem(2,true);
			}
		}else if(currentItem == 3){
			if(seqDays<7){
				mViewPager.setCurrentItem(2,true);
			}else if(seqDays>=7){
				mViewPager.setCurrentItem(3,true);
			}
		}else if(currentItem == 4){
			if(seqDays<7){
				mViewPager.setCurrentItem(3,true);
			}else if(seqDays>=7){
				mViewPager.setCurrentItem(4,true);
			}
		}else if(currentItem == 5){
			if(seqDays<10){
				mViewPager.setCurrentItem(4,true);
			}else if(seqDays>=10){
				mViewPager.setCurrentItem(5,true);
			}
		}else if(currentItem ==6){
			if(seqDays<10){
				mViewPager.setCurrentItem(5,true);
			}else if(seqDays>=10){
				mViewPager.setCurrentItem(5,true);
			}
		}
	}

	/**
	 * Appends the six stage fragments to the fragments field and returns that same list rather
	 * than a new one.
	 */
	public List<Fragment> getFragment() {

		ApparatusFirstStateFragment firstFragment = new ApparatusFirstStateFragment();
		ApparatusSecondStateFragment secondStateFragment = new ApparatusSecondStateFragment();
		ApparatusThirdStateFragment thirdStateFragment = new ApparatusThirdStateFragment();
		ApparatusFourthStateFragment fourthStateFragment = new ApparatusFourthStateFragment();
		ApparatusFifthStateFragment fifthStateFragment = new ApparatusFifthStateFragment();
		ApparatusSixthStateFragment sixthStateFragment = new ApparatusSixthStateFragment();

		fragments.add(firstFragment);
		fragments.add(secondStateFragment);
		fragments.add(thirdStateFragment);
		fragments.add(fourthStateFragment);
		fragments.add(fifthStateFragment);
		fragments.add(sixthStateFragment);

		return fragments;

	}
}
