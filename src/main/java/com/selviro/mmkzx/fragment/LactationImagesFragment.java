/*
 * Shows a swipeable gallery of remote images picked by a "type" argument, with a row of indicator
 * dots and a highlight that slides over them while the user swipes. init reads the type,
 * choiceImgsUrls turns it into a list of stored image paths, and initViewPagerImgsDown builds one
 * page and one dot per path before the pages go to the adapter. After the first layout, a one-shot
 * listener measures the pixel gap between dots into mPointSpace. The page-scroll listener then
 * moves the highlight by that gap, so the dots must be added before layout for the measurement to
 * see them.
 */
package com.selviro.mmkzx.fragment;

import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.util.Log;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ys.module.Config;
import com.selviro.mmkzx.R;
import com.selviro.ysframework.adapter.LactationGuideAdaper;
import com.selviro.ysframework.fragment.base.BaseFragment;
import com.selviro.ysframework.shared.SharePreferenceUser;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages and dots are created in the same loop, so page i always pairs with dot i in mContainer.
 */
public class LactationImagesFragment extends BaseFragment {

    @ViewInject(R.id.view_pager)
    private ViewPager mViewPager;
    @ViewInject(R.id.ll_guide_point_container)
    private LinearLayout mContainer;

    /**
     * Pixel distance between the left edges of two neighbouring dots; it stays 0 until the layout
     * listener measures it, so the highlight does not move before then.
     */
    private int mPointSpace;
    /**
     * Highlight image laid over the normal dots; only its leftMargin changes while swiping.
     */
    @ViewInject(R.id.iv_guide)
    private ImageView ivFoucus;

    private List<ImageView> mImageList;
    private LactationGuideAdaper adapter;
    private List imgsUrls;
    private List<Integer> list = new ArrayList<>();

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_lactation_imags;
    }

    @Override
    protected void init() {
        // The fragment must be created with an arguments Bundle that holds a "type" string.
        Bundle arguments = getArguments();
        String type = arguments.getString("type");
        Log.d("kkkk", "type: " + type);
        // An unmatched type gives null, and an empty list is treated the same way: no pages or
        // dots are built.
        List<String> imgsUrls = choiceImgsUrls(type);
        if (imgsUrls != null && !imgsUrls.isEmpty()) {
            initViewPagerImgsDown(imgsUrls);
        }
        // The adapter gets the page views in the same order as the stored paths.
        adapter = new LactationGuideAdaper(mImageList);
        mViewPager.setAdapter(adapter);

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                //总位移
                //当前位置起始位置所需位移+ 偏移量x间距
                int offset = (int) (position * mPointSpace + positionOffset * mPointSpace + 0.5f);
                //四舍五入  为float 补充0.5
                //不用四舍五入  把偏移距离强转为int ； 不加的话  为强转 0.xxx -> 0 会偏移一位

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivFoucus.getLayoutParams();
                // With mPointSpace 50, position 1 and positionOffset 0.4, offset is (int)(50 + 20
                // + 0.5) = 70, so the highlight sits 70 px from the first dot. The cast needs
                // ivFoucus's parent to be a RelativeLayout.
                layoutParams.leftMargin = offset;

                ivFoucus.setLayoutParams(layoutParams);



            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        ivFoucus.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mContainer.getChildCount() > 1) {
                    // With dot width w and the 30 px margin added between dots, this difference is
                    // w + 30. With a single dot there is no gap to measure, and mPointSpace stays
                    // 0.
                    mPointSpace = mContainer.getChildAt(1).getLeft() - mContainer.getChildAt(0).getLeft();
                }
                // Removing the listener makes the measurement run once. Each setLayoutParams call
                // in onPageScrolled triggers a new layout, which would otherwise call this again
                // on every scroll.
                ivFoucus.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });



    }

    //选择图片url集合
    private List<String> choiceImgsUrls( String type){


        List<String> imgs = null;
        // Each case reads a different stored list through SharePreferenceUser. Any type not listed
        // leaves imgs as null.
        switch (type){
            case "chcr":
                imgs = SharePreferenceUser.readCHCRImgUrl(getContext());
                break;
            case "chcr2":
                imgs = SharePreferenceUser.readCHCR2ImgUrl(getContext());
                break;
            case "chcr3":
                imgs = SharePreferenceUser.readCHCR3ImgUrl(getContext());
                break;
            case "zgfj":
                imgs = SharePreferenceUser.readZGFJImgUrl(getContext());
                break;
            case "zgfj2":
                imgs = SharePreferenceUser.readZGFJ2ImgUrl(getContext());
                break;
            case "zgfj3":
                imgs = SharePreferenceUser.readZGFJ3ImgUrl(getContext());
                break;

            case "rfby":
                imgs = SharePreferenceUser.readRFBYImgUrl(getContext());
                break;
            case "fzjkf":
                imgs = SharePreferenceUser.readFZJKFImgUrl(getContext());
                break;
            case "rxzs":
                imgs = SharePreferenceUser.readRXZSImgUrl(getContext());
                break;
            case "rxgbt":
                imgs = SharePreferenceUser.readRXGBTImgUrl(getContext());
                break;

            case "chpn":
                imgs = SharePreferenceUser.readCHPNImgUrl(getContext());
                break;
            case "chhf":
                imgs = SharePreferenceUser.readCHHFImgUrl(getContext());
                break;

            //分类加载引导图
            case "p1":
                imgs = SharePreferenceUser.readP1ImgUrl(getContext());
                break;
            case "p2":
                imgs = SharePreferenceUser.readP2ImgUrl(getContext());
                break;
            case "p3":
                imgs = SharePreferenceUser.readP3ImgUrl(getContext());
                break;
            case "p4":
                imgs = SharePreferenceUser.readP4ImgUrl(getContext());
                break;
            case "p5":
                imgs = SharePreferenceUser.readP5ImgUrl(getContext());
                break;
            case "p6":
                imgs = SharePreferenceUser.readP6ImgUrl(getContext());
                break;
            case "p7":
                imgs = SharePreferenceUser.readP7ImgUrl(getContext());
                break;
            case "p8":
                imgs = SharePreferenceUser.readP8ImgUrl(getContext());
                break;
            case "p9":
                imgs = SharePreferenceUser.readP9ImgUrl(getContext());
                break;
            case "p10":
                imgs = SharePreferenceUser.readP10ImgUrl(getContext());
                break;

            case "zdy1":
                imgs = SharePreferenceUser.readZDY1ImgUrl(getContext());
                break;
            case "zdy2":
                imgs = SharePreferenceUser.readZDY2ImgUrl(getContext());
                break;
            case "zdy3":
                imgs = SharePreferenceUser.readZDY3ImgUrl(getContext());
                break;

            case "pdjpg":
                imgs = SharePreferenceUser.readPDJPGImgUrl(getContext());
                break;
            case "swfksl":
                imgs = SharePreferenceUser.readSWFKImgUrl(getContext());
                break;
            case "kfqsl":
                imgs = SharePreferenceUser.readKFQImgUrl(getContext());
                // Logs the size and contents of the list read for this one type.
                Log.d("readKFQImgUrl","onSuccess:i "+imgs.size() );
                Log.d("readKFQImgUrl","onSuccess:i "+imgs.toString() );
                break;

        }

        return imgs;
    }


    /**
     * Fills mImageList with one page per path and adds a matching normal-state dot to mContainer
     * for each. Calling it twice would add a second set of dots to the same container.
     */
    private void initViewPagerImgsDown(List imgsUrls) {
        //初始化viewpager图片资源

        mImageList = new ArrayList<>();
        for (int i = 0; i < imgsUrls.size(); i++) {
            ImageView view = new ImageView(mActivity);

            // Each stored entry is a path relative to Config.IMAGE_ROOT. Glide loads it into the
            // page view asynchronously, so a page can show empty until its image arrives.
            Glide.with(getContext())
                    .load(Config.IMAGE_ROOT + imgsUrls.get(i))
                    .into(view);

            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mImageList.add(view);

            //向LinearLayout中添加 引导点的图片
            ImageView point = new ImageView(mActivity);
            point.setImageResource(R.drawable.guide_point_normal);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Only dots after the first get a 30 px left margin, so the row starts flush and the
            // gap measured into mPointSpace stays equal between all neighbours.
            if (i != 0) {
                params.leftMargin = 30;
            }
            mContainer.addView(point, params);
        }
    }

    /**
     * Builds the same pages and dots as initViewPagerImgsDown, except that Glide shows
     * R.mipmap.icon_banner while an image loads and when a load fails.
     */
    private void initviewPagerImgs(List imgsUrls) {
        //初始化viewpager图片资源

        mImageList = new ArrayList<>();
        for (int i = 0; i < imgsUrls.size(); i++) {
            ImageView view = new ImageView(mActivity);

            Glide.with(getContext())
                    .load(Config.IMAGE_ROOT + imgsUrls.get(i))
                    .placeholder(R.mipmap.icon_banner)
                    .error(R.mipmap.icon_banner)
                    .into(view);

            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mImageList.add(view);

            //向LinearLayout中添加 引导点的图片
            ImageView point = new ImageView(mActivity);
            point.setImageResource(R.drawable.guide_point_normal);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            if (i != 0) {
                params.leftMargin = 30;
            }

            mContainer.addView(point, params);
        }
    }
}
