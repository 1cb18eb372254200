package com.renbeno.ytb.intellectualpropertyan.module.building.adapter.fragment;

import android.support.v4.app.FragmentManager;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.lib_common.base.BaseFragment;
import com.renbeno.ytb.lib_common.base.BasePagerAdapter;
import com.renbeno.ytb.lib_common.utils.Utils;

import java.util.List;

/**
 * Pager for a unit's tabs (its houses, its information). Page titles come from unit_arr
 * (TabLayout.setupWithViewPager rebuilds the tabs from them), the pages from the supplied fragment
 * list, in the same order.
 */
public class UnitDetailAdapter extends BasePagerAdapter {

    public UnitDetailAdapter(FragmentManager fm, List<BaseFragment> list) {
        super(fm, list, Utils.getStringArray(R.array.unit_arr));
    }
}
