/*
 * Lets the user pick a ball number and, in custom mode, the contraction time, relax time and
 * repeat count, before moving on to KfqxlPrepareActivity. The caller passes a title and an
 * optional KfqDrillParam through start. When no parameter is given, the screen builds a default
 * one and switches to custom mode. SelectBallDialog writes its choices back into the shared
 * fields, and updateDrillContent shows the custom timing text. The start button is refused until a
 * ball number above zero is chosen; in custom mode it first attaches a single command built from
 * the current timing fields.
 */
package com.selviro.ysframework.ui.drill.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.StringUtils;
import com.selviro.ysframework.R;
import com.selviro.ysframework.aop.SingleClick;
import com.selviro.ysframework.app.AppActivity;
import com.selviro.ysframework.bean.KfqDrillParam;
import com.selviro.ysframework.ui.common.dialog.SelectBallDialog;

import java.util.ArrayList;
import java.util.List;

public final class KfqxlSelectBallActivity extends AppActivity {
	ImageView iv_image;
	TextView tv_title;
	TextView tv_content;
	TextView tv_ball;
	Button btn_start;

	/**
	 * Set in initData when no parameter arrived. It decides the description text and whether start
	 * builds a command list.
	 */
	boolean isCustom;
	KfqDrillParam mDrillParam;
	/**
	 * Stays 0 until the dialog returns a positive value, and start is blocked while it is 0.
	 */
	int mBallNum;
	/**
	 * These defaults (3, 6 and 90) are shown in the dialog and used for the custom command until
	 * the dialog changes them.
	 */
	int shrinkTime = 3;
	int relaxTime = 6;
	int count = 90;

	/**
	 * The parameter is read back with getSerializable under the key "data". Passing null puts the
	 * screen into custom mode.
	 */
	public static void start(Context context, String title, KfqDrillParam drillParam) {
		Intent intent = new Intent(context, KfqxlSelectBallActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("data", drillParam);
		context.startActivity(intent);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.kfqxl_select_prepare_activity;
	}

	@Override
	protected void initView() {
		iv_image = findViewById(R.id.iv_image);
		tv_title = findViewById(R.id.tv_title);
		tv_content = findViewById(R.id.tv_content);
		tv_ball = findViewById(R.id.tv_ball);
		btn_start = findViewById(R.id.btn_start);
		ImageView iv_arrow = findViewById(R.id.iv_arrow);
		setOnClickListener(btn_start);
		setOnClickListener(R.id.layout_ball);

		Drawable drawable = iv_arrow.getDrawable();
		// Tints the arrow icon with SRC_ATOP, which keeps its shape but replaces its colour.
		drawable.setColorFilter(Color.parseColor("#FF8D9C"), PorterDuff.Mode.SRC_ATOP);
		iv_arrow.setImageDrawable(drawable);

	}

	@Override
	protected void initData() {
		String title = getString("title");
		setTitle(title);

		tv_title.setText(title);
		// 未传入训练参数时为自定义模式
		mDrillParam = (KfqDrillParam) getSerializable("data");
		isCustom = mDrillParam == null;
		if (isCustom) {
			mDrillParam = new KfqDrillParam(2, "FP", "F6", title);
			iv_image.setImageResource(R.mipmap.ic_ylswfkxl_preset_preson);

		} else {
			// The description string is looked up by a name built from the lower-cased project
			// code, e.g. "S2" gives kfqxl_select_ball_drill_content_s2.
			tv_content.setText(StringUtils.getString(ResourceUtils.getStringIdByName("kfqxl_select_ball_drill_content_" + mDrillParam.getProjectcode().toLowerCase())));
			// Codes S1 to S4 each get their own image. Any other code falls back to the same image
			// that custom mode uses.
			iv_image.setImageResource("S1".equals(mDrillParam.getProjectcode()) ? R.mipmap.ic_kfq_preson_zuozi :
					"S2".equals(mDrillParam.getProjectcode()) ? R.mipmap.ic_kfqxl_preson_walk :
							"S3".equals(mDrillParam.getProjectcode()) ? R.mipmap.ic_kfqxl_preson_yangwo :
									"S4".equals(mDrillParam.getProjectcode()) ? R.mipmap.ic_kfqxl_preson_kongniao : R.mipmap.ic_ylswfkxl_preset_preson);
		}
		updateDrillContent();
	}

	@SingleClick
	@Override
	public void onClick(View view) {
		int viewId = view.getId();

		if (viewId == R.id.btn_start) {
			if (mBallNum == 0) {
				toast(R.string.no_select_ball);
				return;
			}
			// A new list is built on every press, so pressing start again replaces the command
			// instead of adding a second one. The count consume type is fixed at 1.
			if (isCustom) {
				List<KfqDrillParam.Command> commands = new ArrayList<>();
				KfqDrillParam.Command command = new KfqDrillParam.Command();
				command.setShrinkTime(shrinkTime);
				command.setRelaxTime(relaxTime);
				command.setCount(count);
				command.setCountConsumeType(1);
				commands.add(command);
				mDrillParam.setCommandList(commands);
			}
			// The title is read from the title bar, which initData set from the "title" extra.
			KfqxlPrepareActivity.start(getContext(), getTitleBar().getTitle().toString(), mDrillParam);

		} else if (viewId == R.id.layout_ball) {
			clickSelectBall();

		}
	}


	private void clickSelectBall() {
		new SelectBallDialog.Builder(getContext())
				.setData(isCustom, mBallNum, shrinkTime, relaxTime, count)
				.setListener((dialog, ballNum, shrinkingTime, relaxingTime, _count) -> {
					mBallNum = ballNum;
					shrinkTime = shrinkingTime;
					relaxTime = relaxingTime;
					count = _count;
					if (mBallNum > 0) {
						tv_ball.setText(StringUtils.getString(R.string.ball_num_d, mBallNum));
						mDrillParam.setBallNum(mBallNum);
					}
					updateDrillContent();
				}).show();

	}

	private void updateDrillContent() {
		if (isCustom) {
			// Fills the format with contraction time, relax time and count in that order, e.g. 3,
			// 6, 90 with the defaults.
			tv_content.setText(StringUtils.getString(R.string.kfqxl_custom_setting_content_d, shrinkTime, relaxTime, count));
		}
	}
}
