/*
 * FragmentPagerAdapter pairing a caller-supplied list of fragments with page titles at the same
 * index, so both lists must share length and order.
 */
package com.selviro.ysframework.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class PelvicMuscleAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragmentLists; //填充的内容
    private List<String>   titles;

    public PelvicMuscleAdapter(FragmentManager fm, List<Fragment> fragmentList, List<String> titles) {
        super(fm);
        this.fragmentLists = fragmentList;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentLists.get(position);
    }

    @Override
    public int getCount() {
        // The page count follows the fragment list only; if the titles list is shorter,
        // getPageTitle throws for the extra pages.
        return fragmentLists == null ? 0 : fragmentLists.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
