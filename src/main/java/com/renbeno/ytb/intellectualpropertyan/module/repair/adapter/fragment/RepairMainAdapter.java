package com.renbeno.ytb.intellectualpropertyan.module.repair.adapter.fragment;

import android.support.v4.app.FragmentManager;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.application.MyApplication;
import com.renbeno.ytb.lib_common.base.BaseFragment;
import com.renbeno.ytb.lib_common.base.BasePagerAdapter;
import com.renbeno.ytb.lib_common.utils.Utils;

import java.util.List;

/**
 * Pager for the repair order status tabs. TabLayout.setupWithViewPager rebuilds the tabs from the
 * page titles, so they are chosen the way RepairsMainActivity chooses its pages: repair_arr2 (three
 * statuses) for the employee role, repair_arr (four statuses) for every other role.
 */
public class RepairMainAdapter extends BasePagerAdapter {

    public RepairMainAdapter(FragmentManager fm, List<BaseFragment> list) {
        super(fm, list, Utils.getStringArray("1011494278456782849".equals(MyApplication.ROLE_ID)
                ? R.array.repair_arr2 : R.array.repair_arr));
    }
}
