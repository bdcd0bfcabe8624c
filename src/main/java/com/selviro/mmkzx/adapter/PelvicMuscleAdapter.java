/*
 * Feeds a tab pager from two parallel lists: the fragment for each position and the title at the
 * same position. The page count comes only from the fragment list and is zero when that list is
 * null, so titles needs at least as many entries.
 */
package com.selviro.mmkzx.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 功能描述:盆底肌训练
 */

public class PelvicMuscleAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragmentLists;
    private List<String> titles;

    public PelvicMuscleAdapter(FragmentManager fm, List<Fragment> fragmentLists, List<String> titles) {
        super(fm);
        this.fragmentLists = fragmentLists;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentLists.get(position);
    }

    @Override
    public int getCount() {
        return fragmentLists == null ? 0 : fragmentLists.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
