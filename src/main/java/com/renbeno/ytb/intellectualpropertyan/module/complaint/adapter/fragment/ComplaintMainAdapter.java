package com.renbeno.ytb.intellectualpropertyan.module.complaint.adapter.fragment;

import android.support.v4.app.FragmentManager;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.lib_common.base.BaseFragment;
import com.renbeno.ytb.lib_common.base.BasePagerAdapter;
import com.renbeno.ytb.lib_common.utils.Utils;

import java.util.List;

/**
 * Pager for the complaint tabs (all, unprocessed, processed). Page titles come from complaint_arr
 * (TabLayout.setupWithViewPager rebuilds the tabs from them), the pages from the supplied fragment
 * list, in the same order.
 */
public class ComplaintMainAdapter extends BasePagerAdapter {

    public ComplaintMainAdapter(FragmentManager fm, List<BaseFragment> list) {
        super(fm, list, Utils.getStringArray(R.array.complaint_arr));
    }
}
