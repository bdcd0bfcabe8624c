/*
 * Shows the same layout and six-page pager as the other stage-treatment screen, with a different
 * set of stage fragments. Dots are plain images that keep one look whatever page is shown. Page
 * selection is only printed to standard output. No server request or automatic jump to a stage
 * takes place.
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
import com.selviro.mmkzx.fragment.sixStage2.ApparatusFifthStateFragment2;
import com.selviro.mmkzx.fragment.sixStage2.ApparatusFirstStateFragment2;
import com.selviro.mmkzx.fragment.sixStage2.ApparatusFourthStateFragment2;
import com.selviro.mmkzx.fragment.sixStage2.ApparatusSecondStateFragment2;
import com.selviro.mmkzx.fragment.sixStage2.ApparatusSixthStateFragment2;
import com.selviro.mmkzx.fragment.sixStage2.ApparatusThirdStateFragment2;

import java.util.ArrayList;
import java.util.List;

/**
 * 仪器状态治疗
 *
 */
public class ApparatusStateTreatmentActivity2 extends BaseActivity {

	@ViewInject(R.id.view_pager)
	private ViewPager mViewPager;
	@ViewInject(R.id.ll_guide_point_container)
	private LinearLayout mContainer;
	private int mPointSpace;
	private BasePagerFragmentAdapter mAdapter;
	private List<String> titles;
	/**
	 * Filled only by getFragment; each call appends six more fragments.
	 */
	private List<Fragment> fragments = new ArrayList<>();
	@Override
	protected int setLayoutId() {
		return R.layout.activity_apparatus_state_treatment;
	}

	@Override
	protected void init() {

		// getFragment runs here, so fragments holds six entries before the dot loop reads its
		// size.
		mAdapter = new BasePagerFragmentAdapter(getSupportFragmentManager(), getFragment(), titles);
		for (int i = 0; i < fragments.size(); i++) {
			ImageView mImgPoint = new ImageView(this);
			// A fixed image rather than a selector, so dots do not mark the current page.
			mImgPoint.setImageResource(R.drawable.guide_point_normal);
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			if (i != 0) {
				// Only dots after the first get a 30 px left margin, and no size is set, so each
				// dot keeps its drawable's own size.
				params.leftMargin = 30;
			}
			mContainer.addView(mImgPoint, params);
		}

		mViewPager.setAdapter(mAdapter);

		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

				int pointLeft = mPointSpace;
				int pointRight = mPointSpace;

            }

			@Override
            public void onPageSelected(int position) {
				// Page selection is only printed to standard output; no dot or other view changes.
				System.out.println(position);
            }

			@Override
            public void onPageScrollStateChanged(int state) {

            }
		});
	}


	/**
	 * Appends to the fragments field and returns that same list.
	 */
	public List<Fragment> getFragment() {

		ApparatusFirstStateFragment2 firstFragment = new ApparatusFirstStateFragment2();
		ApparatusSecondStateFragment2 secondStateFragment = new ApparatusSecondStateFragment2();
		ApparatusThirdStateFragment2 thirdStateFragment = new ApparatusThirdStateFragment2();
		ApparatusFourthStateFragment2 fourthStateFragment = new ApparatusFourthStateFragment2();
		ApparatusFifthStateFragment2 fifthStateFragment = new ApparatusFifthStateFragment2();
		ApparatusSixthStateFragment2 sixthStateFragment = new ApparatusSixthStateFragment2();

		fragments.add(firstFragment);
		fragments.add(secondStateFragment);
		fragments.add(thirdStateFragment);
		fragments.add(fourthStateFragment);
		fragments.add(fifthStateFragment);
		fragments.add(sixthStateFragment);

		return fragments;

	}
}
