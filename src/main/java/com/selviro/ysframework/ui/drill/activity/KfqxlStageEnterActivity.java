/*
 * Shows training stages as swipeable pages with an indicator and opens on the last unlocked stage.
 * The project code in the "data" extra sets the stage count: B5 gives 5, B6 gives 6, and B4 or any
 * other code gives 4. The pages are built only inside the KfqHttpUtils.readDrillCount callback, so
 * the adapter stays null until that response arrives. Each page receives its own stage's count and
 * the previous stage's count. onRestart fetches the counts again and pushes them into the existing
 * fragments, or reruns initData if the pages were never built.
 */
package com.selviro.ysframework.ui.drill.activity;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.hjq.base.FragmentPagerAdapter;
import com.selviro.ysframework.R;
import com.selviro.ysframework.app.AppActivity;
import com.selviro.ysframework.http.kfq.KfqHttpUtils;
import com.selviro.ysframework.http.kfq.api.KfqReadStageApi;
import com.selviro.ysframework.ui.drill.fragment.KfqxlStageEnterFragment;
import com.selviro.ysframework.widget.IndicatorView;

import java.util.ArrayList;
import java.util.List;

/**
 * 训练阶段入门, 右滑查看更多阶段
 */
public final class KfqxlStageEnterActivity extends AppActivity {

	ViewPager mViewPager;
	IndicatorView mIndicatorView;
	FragmentPagerAdapter mPagerAdapter;
	List<Fragment> mFragments;
	/**
	 * Read from the "data" extra; its project code sets the number of stages.
	 */
	public KfqReadStageApi.Bean mStageParam;

	public static void start(Context context, KfqReadStageApi.Bean stageParam) {
		Intent intent = new Intent(context, KfqxlStageEnterActivity.class);
		intent.putExtra("data", stageParam);
		context.startActivity(intent);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.kfqxl_stage_enter_activity;
	}

	@Override
	protected void initView() {
		mViewPager = findViewById(R.id.view_pager);
		mIndicatorView = findViewById(R.id.indicator_view);
	}

	@Override
	protected void initData() {
		setTitle(R.string.stage_drill_mode);
		mStageParam = (KfqReadStageApi.Bean) getSerializable("data");
		KfqHttpUtils.readDrillCount(this, drillCountBean -> {
			mFragments = new ArrayList<>();
			List<String> stages = new ArrayList<>();

			int num;
			String projectCode = mStageParam.getProjectcode();
			// Switching on a String throws NullPointerException when it is null, so the project
			// code must be present.
			switch (projectCode) {
				case "B4":
				default:
					num = 4/* 阶段数 */;
					break;
				case "B5":
					num = 5/* 阶段数 */;
					break;
				case "B6":
					num = 6/* 阶段数 */;
					break;
			}
			// Stays 0, the first page, unless a later stage passes the unlock check.
			int _position = 0;
			for (int i = 0; i < num; i++) {
				// Stage i+1 gets counter i+1 as its own count; i = 5 falls to the last branch,
				// Bp6.
				int todayCnt;
				if (i == 0) {
					todayCnt = drillCountBean.getBp1cnt();
				} else if (i == 1) {
					todayCnt = drillCountBean.getBp2cnt();
				} else if (i == 2) {
					todayCnt = drillCountBean.getBp3cnt();
				} else if (i == 3) {
					todayCnt = drillCountBean.getBp4cnt();
				} else if (i == 4) {
					todayCnt = drillCountBean.getBp5cnt();
				} else {
					todayCnt = drillCountBean.getBp6cnt();
				}
				int totalCnt;
				// Each stage receives the previous stage's counter, e.g. i = 2 reads getBp2cnt.
				// Stage 1 has no predecessor and gets 0.
				if (i == 0) {
					totalCnt = 0;
				} else if (i == 1) {
					totalCnt = drillCountBean.getBp1cnt();
				} else if (i == 2) {
					totalCnt = drillCountBean.getBp2cnt();
				} else if (i == 3) {
					totalCnt = drillCountBean.getBp3cnt();
				} else if (i == 4) {
					totalCnt = drillCountBean.getBp4cnt();
				} else {
					totalCnt = drillCountBean.getBp5cnt();
				}
				mFragments.add(KfqxlStageEnterFragment.newInstance(i + 1, todayCnt, totalCnt));
				stages.add(String.valueOf(i + 1));
				// 判断该阶段是否已解锁, 展示最后一个已解锁的阶段
				if (totalCnt >= (i == 0 ? 0 : i <= 4 ? 7 : 10/* i==5 */)) {
					_position = i;
				}
			}
			mPagerAdapter = new FragmentPagerAdapter(this);
			// Fragments are added in stage order, so page index i is stage i+1.
			for (int i = 0; i < mFragments.size(); i++) {
				mPagerAdapter.addFragment(mFragments.get(i));
			}
			mViewPager.setAdapter(mPagerAdapter);
			mIndicatorView.setViewPager(mViewPager);
			mViewPager.setCurrentItem(_position);
		});
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// The adapter is still null when the first response has not arrived; initData then reads
		// the extra again and sends a new request.
		if (mPagerAdapter == null) {
			initData();
			return;
		}
		KfqHttpUtils.readDrillCount(this, data -> {
			// Uses the same mapping as initData; the default branches cover i of 5 and above. The
			// current page is not recalculated.
			for (int i = 0; i < mPagerAdapter.getCount(); i++) {
				int todayCnt;
				switch (i) {
					case 0:
						todayCnt = data.getBp1cnt();
						break;
					case 1:
						todayCnt = data.getBp2cnt();
						break;
					case 2:
						todayCnt = data.getBp3cnt();
						break;
					case 3:
						todayCnt = data.getBp4cnt();
						break;
					case 4:
						todayCnt = data.getBp5cnt();
						break;
					case 5:
					default:
						todayCnt = data.getBp6cnt();
						break;
				}
				int totalCnt;
				switch (i) {
					case 0:
						totalCnt =  0;
						break;
					case 1:
						totalCnt =  data.getBp1cnt();
						break;
					case 2:
						totalCnt =  data.getBp2cnt();
						break;
					case 3:
						totalCnt =  data.getBp3cnt();
						break;
					case 4:
						totalCnt =  data.getBp4cnt();
						break;
					case 5:
					default:
						totalCnt =  data.getBp5cnt();
						break;
				}
				((KfqxlStageEnterFragment) mPagerAdapter.getItem(i)).updateDrillCount(todayCnt, totalCnt);
			}
		});
	}
}
