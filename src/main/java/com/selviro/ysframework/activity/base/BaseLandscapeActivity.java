/*
 * Full-screen, title-less variant of BaseActivity: the window feature and flags are set before
 * super.onCreate, since requestWindowFeature must come before the base onCreate sets the content
 * view.
 */
package com.selviro.ysframework.activity.base;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

/**
 * 用于设置全屏
 */
public abstract class BaseLandscapeActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE); //无标题
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//全屏
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);//默认隐藏键盘，弹出时平移布局
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); //保持常亮

        super.onCreate(savedInstanceState);
    }
}
