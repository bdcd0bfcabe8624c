/*
 * Pages a fixed list of ImageViews. instantiateItem adds the view at a position to the pager and
 * returns that view as the page key, so isViewFromObject is a plain identity check and destroyItem
 * removes the same view. A null list gives zero pages.
 */
package com.selviro.mmkzx.adapter;

import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class LactationGuideAdaper extends PagerAdapter {

    private List<ImageView> mImgs;

    public LactationGuideAdaper(List<ImageView> imgs) {
        mImgs = imgs;
    }

    @Override
    public int getCount() {
        if (mImgs != null) {
            return mImgs.size();
        }
        return 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView iv = mImgs.get(position);
        container.addView(iv);
        return iv;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }
}
