/*
 * Feeds a ViewPager one page per fragment in the list; with BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
 * only the page on screen reaches the resumed state.
 */
package com.selviro.mmkzx.adapter.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager of fragments without titles (the stage pages): one page per fragment given.
 */
public class BaseViewPagerFragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments = new ArrayList<>();

    public BaseViewPagerFragmentAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void setFragments(List<Fragment> fragments) {
        // The caller's list is kept by reference, not copied, and getCount and getItem read it
        // directly, so later edits to it need another notifyDataSetChanged.
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
