/*
 * Lists four training scenes, codes S1 to S4, and starts the ball-selection screen for whichever
 * one is tapped. initView looks up one progress circle, one time label and one count label per
 * scene, and registers the four scene rows for clicks. initData then reads each scene's parameters
 * from AppConstant.KfqDrill.getSceneParam and fills that scene's labels, so it depends on the
 * views already being found. onClick hands the same parameter object, together with a localized
 * title, to KfqxlSelectBallActivity.start.
 */
package com.selviro.ysframework.ui.drill.activity;

import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.selviro.ysframework.R;
import com.selviro.ysframework.aop.SingleClick;
import com.selviro.ysframework.app.AppActivity;
import com.selviro.ysframework.app.AppConstant;
import com.selviro.ysframework.bean.KfqDrillParam;
import com.selviro.ysframework.other.MyUtils;
import com.selviro.ysframework.widget.ProgressCircleView;

/**
 * @description：凯格尔训练临床场景进入页面
 */
public final class KfqxlSceneEnterActivity extends AppActivity {

	/**
	 * One progress circle per scene, in the same order as the S1 to S4 parameter fields below.
	 */
	ProgressCircleView progress_bar_zuozi;
	ProgressCircleView progress_bar_xingzou;
	ProgressCircleView progress_bar_yangwo;
	ProgressCircleView progress_bar_knfsxl;

	TextView tv_time_zuozi;
	TextView tv_count_zuozi;
	TextView tv_time_xingzou;
	TextView tv_count_xingzou;
	TextView tv_time_yangwo;
	TextView tv_count_yangwo;
	TextView tv_time_knfsxl;
	TextView tv_count_knfsxl;

	/**
	 * Filled in initData and kept so that onClick passes on exactly the object whose values are
	 * shown on screen.
	 */
	KfqDrillParam sceneParamS1;
	KfqDrillParam sceneParamS2;
	KfqDrillParam sceneParamS3;
	KfqDrillParam sceneParamS4;

	@Override
	protected int getLayoutId() {
		return R.layout.kfqxl_scene_enter_activity;
	}

	@Override
	protected void initView() {
		progress_bar_zuozi = findViewById(R.id.progress_bar_zuozi);
		progress_bar_xingzou = findViewById(R.id.progress_bar_xingzou);
		progress_bar_yangwo = findViewById(R.id.progress_bar_yangwo);
		progress_bar_knfsxl = findViewById(R.id.progress_bar_knfsxl);

		tv_time_zuozi = findViewById(R.id.tv_time_zuozi);
		tv_count_zuozi = findViewById(R.id.tv_count_zuozi);
		tv_time_xingzou = findViewById(R.id.tv_time_xingzou);
		tv_count_xingzou = findViewById(R.id.tv_count_xingzou);
		tv_time_yangwo = findViewById(R.id.tv_time_yangwo);
		tv_count_yangwo = findViewById(R.id.tv_count_yangwo);
		tv_time_knfsxl = findViewById(R.id.tv_time_knfsxl);
		tv_count_knfsxl = findViewById(R.id.tv_count_knfsxl);

		// These four ids are the only ones onClick reacts to.
		setOnClickListener(R.id.layout_zuozi, R.id.layout_xingzou, R.id.layout_yangwo, R.id.layout_knfsxl);
	}

	@Override
	protected void initData() {
		// The progress value is the constant 20 for every scene and does not depend on the scene's
		// parameters.
		progress_bar_zuozi.setProgress(20);
		sceneParamS1 = AppConstant.KfqDrill.getSceneParam("S1");
		// The time label shows the parameter's total time run through MyUtils.ms2TimeStr, and the
		// count label puts the total count into the count_d_ format string.
		tv_time_zuozi.setText(MyUtils.ms2TimeStr(sceneParamS1.getTotalTime()));
		tv_count_zuozi.setText(StringUtils.getString(R.string.count_d_, sceneParamS1.getTotalCount()));

		progress_bar_xingzou.setProgress(20);
		sceneParamS2 = AppConstant.KfqDrill.getSceneParam("S2");
		tv_time_xingzou.setText(MyUtils.ms2TimeStr(sceneParamS2.getTotalTime()));
		tv_count_xingzou.setText(StringUtils.getString(R.string.count_d_, sceneParamS2.getTotalCount()));

		progress_bar_yangwo.setProgress(20);
		sceneParamS3 = AppConstant.KfqDrill.getSceneParam("S3");
		tv_time_yangwo.setText(MyUtils.ms2TimeStr(sceneParamS3.getTotalTime()));
		tv_count_yangwo.setText(StringUtils.getString(R.string.count_d_, sceneParamS3.getTotalCount()));

		progress_bar_knfsxl.setProgress(20);
		sceneParamS4 = AppConstant.KfqDrill.getSceneParam("S4");
		tv_time_knfsxl.setText(MyUtils.ms2TimeStr(sceneParamS4.getTotalTime()));
		tv_count_knfsxl.setText(StringUtils.getString(R.string.count_d_, sceneParamS4.getTotalCount()));
	}

	@SingleClick
	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		// Each branch pairs one row id with its scene's title string and its parameter, so the
		// title and the parameter always belong to the same scene.
		if (viewId == R.id.layout_zuozi) {
			KfqxlSelectBallActivity.start(getContext(), StringUtils.getString(R.string.kfqxl_zuozi), sceneParamS1);

		} else if (viewId == R.id.layout_xingzou) {
			KfqxlSelectBallActivity.start(getContext(), StringUtils.getString(R.string.kfqxl_xingzou), sceneParamS2);

		} else if (viewId == R.id.layout_yangwo) {
			KfqxlSelectBallActivity.start(getContext(), StringUtils.getString(R.string.kfqxl_yangwo), sceneParamS3);

		} else if (viewId == R.id.layout_knfsxl) {
			KfqxlSelectBallActivity.start(getContext(), StringUtils.getString(R.string.kfqxl_knfsxl), sceneParamS4);

		}

	}

}
