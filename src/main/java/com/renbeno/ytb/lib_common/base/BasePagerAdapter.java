package com.renbeno.ytb.lib_common.base;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager over a fixed list of fragments, in order. The titles, when given, name the pages in the
 * same order (TabLayout.setupWithViewPager rebuilds its tabs from them).
 */
public class BasePagerAdapter extends FragmentPagerAdapter {
    private final List<BaseFragment> dataList;
    private final String[] mTitle;

    public BasePagerAdapter(FragmentManager fm, List<BaseFragment> list, String[] titles) {
        super(fm);
        this.dataList = list;
        this.mTitle = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mTitle == null ? null : mTitle[position];
    }
}
