/*
 * Pages a ViewPager through a list of BaseFragment instances supplied by setList, using each
 * fragment's getTitle as its page title. getCount returns 0 until a list is set. getItemPosition
 * reports every page as gone, so setting a new list rebuilds all pages on notifyDataSetChanged.
 */
package com.midenor.hang.admin.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.midenor.hang.admin.base.BaseFragment;

import java.util.List;

public class ViewPagerAdapter<F extends BaseFragment> extends FragmentStatePagerAdapter {

    private List<F> mFragments;

    public void setList(List<F> fragments) {
        this.mFragments = fragments;
        notifyDataSetChanged();
    }

    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return (Fragment) super.instantiateItem(container, position);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments != null ? mFragments.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragments.get(position).getTitle();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and recreate every page after each data change,
        // instead of keeping the old fragments at their positions.
        return POSITION_NONE;
    }

}
