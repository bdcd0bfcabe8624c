package com.selviro.ysframework.ui.drill.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 带标题的 Fragment 分页适配器：页面按添加的顺序排列
 */
public final class TabPagerAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> mBeanList = new ArrayList<>();

    private final List<String> mTitleList = new ArrayList<>();

    public TabPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void addBean(String title, Fragment fragment) {
        mTitleList.add(title);
        mBeanList.add(fragment);
    }

    public void removeBeanAll() {
        mTitleList.clear();
        mBeanList.clear();
    }

    public List<Fragment> getBeanList() {
        return mBeanList;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mBeanList.get(position);
    }

    @Override
    public int getCount() {
        return mBeanList.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // 列表重新加载后旧页面不再保留
        int index = mBeanList.indexOf(object);
        return index < 0 ? POSITION_NONE : index;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitleList.get(position);
    }
}
