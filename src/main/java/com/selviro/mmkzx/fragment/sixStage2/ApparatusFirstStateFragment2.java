/*
 * Shows the first-stage training screen: init sets the title and step indicator, and tapping
 * ll_btn_open starts StateTrainingReadyActivity2 with this stage's fixed timing values and the
 * treated flag.
 */
package com.selviro.mmkzx.fragment.sixStage2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ys.module.title.TitleBar;
import com.selviro.mmkzx.R;
import com.selviro.mmkzx.activity.StateTrainingReadyActivity2;
import com.selviro.ysframework.fragment.base.BaseFragment;
import com.selviro.ysframework.widget.ProgressStepView;

public class ApparatusFirstStateFragment2 extends BaseFragment {
	@ViewInject(R.id.tb_title)
	private TitleBar mTitleBar;
	@ViewInject(R.id.step_view)
	private ProgressStepView step_view;
	/**
	 * Package-private and starts false; its current value goes out as the treated extra.
	 */
	boolean treated = false;

	@Override
	protected void init() {
		mTitleBar.setTitle(R.string.free_training_text);

		step_view.setValue(6, 1f, 6, true);
	}

	@Override
	protected int setLayoutId() {
		return R.layout.fragment_apparatus_first_state2;
	}
	
	/**
	 * The values follow one rule: alltime 320 = (shrink 2 + relax 6) × count 40, and alltime2 280
	 * = (1 + 1 + 5) × count2 40.
	 */
	@OnClick(R.id.ll_btn_open) private void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_btn_open:
			Intent intent = new Intent(getContext(), StateTrainingReadyActivity2.class);
			Bundle bundle = new Bundle();
			bundle.putInt("shrink", 2); //持续收缩
			bundle.putInt("relax", 6); //持续放松
			bundle.putInt("count", 40);//训练次数
			// Both the time and count values must change together to keep this product rule.
			bundle.putInt("alltime", 5*60+20);//总时长
			bundle.putBoolean("treated", treated);

			bundle.putInt("shrink2", 1); //  最大收缩
			bundle.putInt("relax2", 1); // 最大放松
			bundle.putInt("rest2", 5); //最大休息
			bundle.putInt("count2", 40);//最大训练次数
			bundle.putInt("alltime2", 4*60+40);//最大总训练时长

			bundle.putInt("workTime", 5*60);//训练时长

			bundle.putString("title", "第一阶段训练");
			intent.putExtra("bundle",bundle);
			startActivity(intent);
			  break;
		}
	}

	
}
