/*
 * Serves a ViewPager from a fixed list of fragments, and takes both positions and the page count
 * straight from that list.
 */
package com.midenor.hang.admin.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 固定 Fragment 列表的 ViewPager 适配器
 */
public class PagerFragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragments;

    public PagerFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // The list is kept, not copied, so later changes to it reach getItem and getCount.
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
