package com.renbeno.ytb.intellectualpropertyan.module.main.adapter.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.renbeno.ytb.lib_common.base.BaseFragment;

import java.util.List;

/**
 * Pager for the main screen's pages (home, messages, address list, mine). The bottom navigation
 * switches the pages, so no titles are given.
 */
public class MainAdapter extends FragmentPagerAdapter {
    private List<BaseFragment> dataList;

    public MainAdapter(FragmentManager fm, List<BaseFragment> list) {
        super(fm);
        this.dataList = list;
    }

    @Override
    public Fragment getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }
}
