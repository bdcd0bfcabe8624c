/*
 * Shows a one-time guide pager of three images and closes itself once the guide has been
 * completed. init first reads the isFistStart flag from SPHelper and finishes at once if the flag
 * is false. Otherwise initViewPager fills mImageList, and both the adapter and the page listener
 * read that list. The start button appears only on the last page, and tapping it stores false for
 * the flag so that later launches skip the guide.
 */
package com.selviro.ysframework.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.base.BaseActivity;
import com.selviro.ysframework.adapter.LactationGuideAdaper;
import com.selviro.ysframework.userful.SPHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页
 **/
public class GuideActivity extends BaseActivity {
    @ViewInject(R.id.view_pager)
    private ViewPager mViewPager;
    @ViewInject(R.id.btn_start)
    private Button btnStart;
    /**
     * initViewPager fills this list before the adapter is built from it, and onPageSelected uses
     * its size to find the last page.
     */
    private List<ImageView> mImageList=new ArrayList<>();
    private LactationGuideAdaper adapter;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void init() {
        boolean isFist = SPHelper.getInstance().get("isFistStart",true);
        // Once the start button has stored false, every later launch closes the screen here before
        // any views are set up, and the return keeps the pager code from running on a finishing
        // activity.
        if (!isFist){
            finish();
            return;
        }
        initViewPager();
        adapter = new LactationGuideAdaper(mImageList);
        mViewPager.setAdapter(adapter);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With three images the last index is 2, so the button shows only at position 2.
                // This runs on page changes, so the button's first visibility comes from the
                // layout.
                btnStart.setVisibility(position == mImageList.size() - 1 ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        btnStart.setOnClickListener(v -> {
            SPHelper.getInstance().put("isFistStart",false);
            finish();
        });
    }

    private void initViewPager() {
        int[] guideImages={R.mipmap.img_guide1,R.mipmap.img_guide2,R.mipmap.img_guide3};
        // The count 3 must match the length of guideImages: a shorter array would throw
        // ArrayIndexOutOfBoundsException and a longer one would leave images unused.
        for (int i=0;i<3;i++){
            ImageView imageView=new ImageView(this);
            imageView.setBackgroundColor(Color.WHITE);
            Glide.with(this).load(guideImages[i]).into(imageView);
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            mImageList.add(imageView);
        }
    }
}
