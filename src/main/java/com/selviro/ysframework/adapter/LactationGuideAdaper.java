/*
 * ViewPager adapter that pages through a fixed list of ImageView pages from the caller; each page
 * object is the ImageView itself, added to the container when it is created and removed when it is
 * destroyed.
 */
package com.selviro.ysframework.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class LactationGuideAdaper extends PagerAdapter {
    private List<ImageView> mImgs;

    public LactationGuideAdaper(List<ImageView> mImgs) {
        this.mImgs = mImgs;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages, so the pager has no position to request from
        // instantiateItem.
        if (mImgs != null) {
            return mImgs.size();
        }
        return 0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = mImgs.get(position);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
