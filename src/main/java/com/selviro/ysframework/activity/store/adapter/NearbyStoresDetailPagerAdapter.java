/*
 * Pages over a list of ImageViews given through setimageViewList, one page per image.
 * setimageViewList must be called before the pager asks for the count. Each page is the ImageView
 * itself, reused rather than inflated, and it is removed from the container when the pager
 * destroys that page.
 */
package com.selviro.ysframework.activity.store.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;

public class NearbyStoresDetailPagerAdapter extends PagerAdapter {
	private ArrayList<ImageView> imageViewList;
	private Context mcontext;


	@Override
	public int getCount() {
		return imageViewList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object o) {
		// The object returned by instantiateItem is the page view itself, so identity comparison
		// is enough.
		return view == o;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		LogUtils.e("instantiateItem:"+position);
		//按图片数量取余得到对应的图片
		int i = position % imageViewList.size();
		ImageView iv = imageViewList.get(i);

		//如果要加到container里面的ImageView有父亲，就将它的父亲移除;一个孩子不能有两个父亲;
		ViewGroup parent = (ViewGroup)iv.getParent();
		// A view can have only one parent, so a reused ImageView is detached first; removeAllViews
		// also removes any other children that parent holds.
		if (parent != null) {
			parent.removeAllViews();
		}
		//把ImageView（ImageView代表的是一张图片）添加到container中
		container.addView(iv);
		return iv;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// object is the ImageView returned by instantiateItem for this position.
		container.removeView((View) object);
	}

	public void setimageViewList(ArrayList<ImageView> imageViewList) {
		this.imageViewList = imageViewList;
	}

	public void setConten(Context context) {
		this.mcontext = context;
	}
}
