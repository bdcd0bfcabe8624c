/*
 * Shows three guide images in a ViewPager and reveals the start button only on the last page;
 * tapping it records that the guide has been seen, opens the login screen and closes this one.
 * initView builds one ImageView per mipmap image into mImageList, and both the adapter and the
 * page listener read that list. The list's size therefore decides which page counts as the last
 * one.
 */
package com.selviro.ysframework.ui.login.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.selviro.ysframework.R;
import com.selviro.ysframework.adapter.LactationGuideAdaper;
import com.selviro.ysframework.app.AppActivity;
import com.selviro.ysframework.other.AppSPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 首次启动的引导页：最后一页的按钮记下已看过并进入登录
 */
public final class GuideActivity extends AppActivity {

    private final List<ImageView> mImageList = new ArrayList<>();
    private Button mStartView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initView() {
        ViewPager viewPager = findViewById(R.id.view_pager);
        mStartView = findViewById(R.id.btn_start);
        for (int id : new int[]{R.mipmap.img_guide1, R.mipmap.img_guide2, R.mipmap.img_guide3}) {
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(id);
            mImageList.add(imageView);
        }
        viewPager.setAdapter(new LactationGuideAdaper(mImageList));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With three images, only position 2 shows the button. INVISIBLE, not GONE, keeps
                // the button's layout space so the page layout does not shift while swiping.
                mStartView.setVisibility(position == mImageList.size() - 1 ? View.VISIBLE : View.INVISIBLE);
            }
        });
        setOnClickListener(mStartView);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View view) {
        if (view == mStartView) {
            // The flag is written before anything else, so it is stored even though this screen is
            // finished right after.
            AppSPUtils.saveIsShowFirstStartGuide(false);
            startActivity(LoginActivity.class);
            // Finishing drops the guide from the back stack, so Back from the login screen does
            // not return here.
            finish();
        }
    }
}
