package com.renbeno.ytb.intellectualpropertyan.module.inhabitant.adapter.fragment;

import android.support.v4.app.FragmentManager;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.lib_common.base.BaseFragment;
import com.renbeno.ytb.lib_common.base.BasePagerAdapter;
import com.renbeno.ytb.lib_common.utils.Utils;

import java.util.List;

/**
 * Pager for an inhabitant's tabs (houses, carports, cars, information). Page titles come from
 * inhabitant_arr (TabLayout.setupWithViewPager rebuilds the tabs from them), the pages from the
 * supplied fragment list, in the same order.
 */
public class InhabitantDetailAdapter extends BasePagerAdapter {

    public InhabitantDetailAdapter(FragmentManager fm, List<BaseFragment> list) {
        super(fm, list, Utils.getStringArray(R.array.inhabitant_arr));
    }
}
