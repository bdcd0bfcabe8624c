/*
 * Holds the user on a ready screen for a five-tick countdown, then starts
 * StateTrainingOperateActivity and passes along the stage settings from the incoming Bundle. A
 * single runnable, posted through a main-thread handler, shows one countdown image per second with
 * a sound and re-posts itself. Once all images have shown, it launches the next screen and
 * finishes. Skipping, leaving, and destroying the activity all remove that runnable.
 */
package com.selviro.ysframework.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ys.module.title.TitleBar;
import com.selviro.mmkzx.R;
import com.selviro.ysframework.activity.base.BaseActivity;
import com.selviro.ysframework.utils.SoundPlayUtils;
import com.selviro.mmkzx.activity.StateTrainingOperateActivity;

public class StateTrainingReadyActivity extends BaseActivity {
    @ViewInject(R.id.tb_title)
    private TitleBar mTitleBar;
    @ViewInject(R.id.tv_second_title)
    private TextView tv_second_title;
    @ViewInject(R.id.tv_train_num)
    private TextView tv_train_num;
    @ViewInject(R.id.iv_count_down)
    private ImageView ivCountDown;
    @ViewInject(R.id.ll_title_left)
    private LinearLayout ll_title_left;
    @ViewInject(R.id.btn_start)
    private Button mBtnStart;
    private Bundle bundle;
    private int[] pictures = new int[]{R.mipmap.icon_number_5, R.mipmap.icon_number_4, R.mipmap.icon_number_3, R.mipmap.icon_number_2, R.mipmap.icon_num_1};
    private int position = 0;
    /**
     * Serves as both the tick counter and the index into pictures; it moves on only after the
     * image for its current value is set.
     */
    private int count = 0;

    @Override
    protected void init() {
        mTitleBar.setTitle(R.string.ready_text);
        bundle = getIntent().getBundleExtra("bundle");
        String second_title = bundle.getString("title");
        tv_second_title.setText("" + second_title);
        tv_train_num.setText("" + setbol(second_title));
        // Worked timing: images at 1, 2, 3, 4 and 5 seconds, and the next screen opens at 6
        // seconds unless skipped.
        handler.postDelayed(runnable, 1000);
        ll_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quit();
            }
        });
    }

    private void quit() {
        handler.removeCallbacks(runnable);
        finish();
    }


    /**
     * Returning false leaves any message to Handler's own handling; only postDelayed and
     * removeCallbacks use this handler.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return false;
        }
    });
    Runnable runnable = new Runnable() {

        @Override
        public void run() {

            // count below 5 means an image is still to show; at 5 the sequence is done and control
            // passes to the next screen.
            if (count < pictures.length) {
                SoundPlayUtils.initAndPlay(StateTrainingReadyActivity.this, R.raw.countdown);
                // The code is already on the main thread here, so this block runs immediately and
                // the re-post is queued only after the image has changed.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.e("count :" + count);
                        ivCountDown.setBackgroundResource(pictures[count]);
                        count++;
                        handler.postDelayed(runnable, 1000);
                    }
                });

            } else {
                IntentTonext();
                finish();

            }

        }
    };


    @OnClick(R.id.btn_start)
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_start:

                // Removing the tick before launching keeps the timer from opening a second copy of
                // the next screen.
                handler.removeCallbacks(runnable);
                IntentTonext();
                finish();

                break;
            default:
                break;
        }
    }

    /**
     * Exact-match lookup from stage title to prompt for stages one to six; unknown or null titles
     * return an empty string without throwing.
     */
    private String setbol(String text) {
        String stringText = "";
        if ("第一阶段训练".equals(text)) {
            stringText = "训练即将开始，请放入1号球";
        } else if ("第二阶段训练".equals(text)) {
            stringText = "训练即将开始，请放入2号球";
        } else if ("第三阶段训练".equals(text)) {
            stringText = "训练即将开始，请放入3号球";
        } else if ("第四阶段训练".equals(text)) {
            stringText = "训练即将开始，请放入4号球";
        } else if ("第五阶段训练".equals(text)) {
            stringText = "训练即将开始，请放入5号球";
        } else if ("第六阶段训练".equals(text)) {
            stringText = "训练即将开始，请放入6号球";
        }
        return stringText;
    }

    private void IntentTonext() {
        Intent intent = new Intent(StateTrainingReadyActivity.this, StateTrainingOperateActivity.class);
        intent.putExtra("tv_second_title", tv_second_title.getText().toString());
        String second_title = bundle.getString("title");
        // Each setting falls back to -1 when absent (treated falls back to false), so the next
        // screen always gets the full set of keys.
        int shrink = bundle.getInt("shrink", -1);
        int relax = bundle.getInt("relax", -1);
        int alltime = bundle.getInt("alltime", -1);
        // This local count is the stage's count setting and hides the tick field of the same name
        // within this method.
        int count = bundle.getInt("count", -1);
        boolean treated = bundle.getBoolean("treated");
        int shrink2 = bundle.getInt("shrink2", -1);
        int relax2 = bundle.getInt("relax2", -1);
        int rest2 = bundle.getInt("rest2", -1);
        int count2 = bundle.getInt("count2", -1);
        int alltime2 = bundle.getInt("alltime2", -1);
        int workTime = bundle.getInt("workTime", -1);
        intent.putExtra("shrink2", shrink2);
        intent.putExtra("relax2", relax2);
        intent.putExtra("alltime2", alltime2);
        intent.putExtra("count2", count2);
        intent.putExtra("rest2", rest2);
        intent.putExtra("workTime", workTime);
        intent.putExtra("shrink", shrink);
        intent.putExtra("relax", relax);
        intent.putExtra("alltime", alltime);
        intent.putExtra("count", count);
        intent.putExtra("title", second_title);
        intent.putExtra("treated", treated);
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // quit finishes the activity, and the key is still passed to super for its default
            // handling.
            quit();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Clears any queued tick whenever the activity is destroyed, so a late tick cannot launch
        // the next screen.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_state_training_ready;
    }
}
