/*
 * Shows a swipeable gallery of remote images chosen by the "type" argument, with a row of dots and
 * a separate focus image that slides along the dots as pages scroll. init reads the stored URL
 * list, builds one page image and one dot per URL, and hands the images to the adapter. It then
 * wires a scroll listener that moves the focus image by mPointSpace. The dot spacing is only known
 * after layout, so a one-shot global layout listener measures it; until then, or with fewer than
 * two dots, mPointSpace is 0 and the focus image stays at the left.
 */
package com.selviro.ysframework.fragment;

import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ys.module.Config;
import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.drill.record.SharedUtil;
import com.selviro.ysframework.adapter.LactationGuideAdaper;
import com.selviro.ysframework.fragment.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class LactationImagesFragment extends BaseFragment {


    private List<Integer> list = new ArrayList<>();
    private List<ImageView> mImageList;//装ImageView的一个集合
    @ViewInject(R.id.view_pager)
    private ViewPager mViewPager;
    @ViewInject(R.id.ll_guide_point_container)
    private LinearLayout mContainer;//点存放的容器
    private LactationGuideAdaper adapter;

    @ViewInject(R.id.iv_guide)
    private ImageView ivFoucus;//获取焦点的view

    /**
     * Pixel distance between the left edges of neighbouring dots, measured once after layout; it
     * stays 0 while unmeasured.
     */
    private int mPointSpace;//两个点的间距

    private List imgsUrls;


    @Override
    protected int setLayoutId() {
        return R.layout.fragment_lactation_imags;
    }

    @Override
    protected void init() {


        // The fragment must be created with arguments holding "type", because the key is read
        // straight from getArguments() to pick which stored URL list to show.
        List<String> urls = choiceImgsUrls(getArguments().getString("type"));

        if (urls != null && !urls.isEmpty()) {
            initViewPagerImgsDown(urls);
        }
        adapter = new LactationGuideAdaper(mImageList);
        mViewPager.setAdapter(adapter);//设置adapter


        //监听滑动的view
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //当滑动发生的时候执行的方法
                //leftMargin = 当前左边，滑动的偏移量百分比* 点之间的距离 +左边的位置*点之间距离
                int leftMargin = (int) ((mPointSpace * positionOffset) + (position * mPointSpace) + 0.5f);//0.5f是四舍五入
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivFoucus.getLayoutParams();
                params.leftMargin = leftMargin;
                ivFoucus.setLayoutParams(params);//给 ivFoucus设置对应的params

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

//移动间距的方法
        ivFoucus.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //布局位置结束后，来到了这里
                if (mContainer.getChildCount() > 1) {
                    // Two dots are enough, since they share one drawable and every dot after the
                    // first gets the same 30 px left margin.
                    mPointSpace = mContainer.getChildAt(1).getLeft() - mContainer.getChildAt(0).getLeft();
                    //获取两个点之间的距离  =  第二个点的左边坐标 -  第一个点的左边坐标

                }
                // Removed after the first call, so the spacing is measured once and later layouts
                // don't repeat the work.
                ivFoucus.getViewTreeObserver().removeGlobalOnLayoutListener(this);//要把它删除掉  不然就会一直循环调用
            }
        });
    }

    //选择对应的图片url
    private List<String> choiceImgsUrls(String key) {
        List<String> imgsUrls = SharedUtil.readDrillImgUrl(getActivity(), key, String.class);

        return imgsUrls;
    }


    //加载图片及对应的小圆点
    private void initViewPagerImgsDown(List<String> imgUrls) {
        mImageList = new ArrayList<ImageView>();
        for (int i = 0; i < imgUrls.size(); i++) {
            ImageView image = new ImageView(mActivity);
            // Each page loads its image asynchronously from Config.IMAGE_ROOT joined to the stored
            // relative path.
            Glide.with(getContext()).load(Config.IMAGE_ROOT+imgUrls.get(i)).into(image);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mImageList.add(image);
            //初始化小圆点
            ImageView point = new ImageView(mActivity);
            point.setImageResource(R.drawable.guide_point_normal);//设置默认的图片

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (i != 0) {
                //设置圆点左边距，第一个点不需要设置
                params.leftMargin = 30;
            }

            // Dots are appended in the same order as the pages, so dot i matches page i and the
            // focus offset lines up with them.
            mContainer.addView(point, params);

        }
    }
}
