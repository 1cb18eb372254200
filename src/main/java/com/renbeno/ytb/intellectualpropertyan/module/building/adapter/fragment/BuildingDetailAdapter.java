package com.renbeno.ytb.intellectualpropertyan.module.building.adapter.fragment;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.lib_common.base.BaseFragment;
import com.renbeno.ytb.lib_common.utils.Utils;

import java.util.List;

/**
 * Pager for a building's tabs (its units, its information). Page titles come from building_arr
 * (TabLayout.setupWithViewPager rebuilds the tabs from them), the pages from the supplied fragment
 * list, in the same order.
 */
public class BuildingDetailAdapter extends FragmentPagerAdapter {
    @SuppressLint("ResourceType")
    private String[] mTitle = Utils.getStringArray(R.array.building_arr);
    private List<BaseFragment> dataList;

    public BuildingDetailAdapter(FragmentManager fm, List<BaseFragment> list) {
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

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mTitle[position];
    }
}
