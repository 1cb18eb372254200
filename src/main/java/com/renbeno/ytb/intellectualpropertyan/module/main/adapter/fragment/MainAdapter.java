package com.renbeno.ytb.intellectualpropertyan.module.main.adapter.fragment;

import android.support.v4.app.FragmentManager;

import com.renbeno.ytb.lib_common.base.BaseFragment;
import com.renbeno.ytb.lib_common.base.BasePagerAdapter;

import java.util.List;

/**
 * Pager for the main screen's pages (home, messages, address list, mine). The bottom navigation
 * switches the pages, so no titles are given.
 */
public class MainAdapter extends BasePagerAdapter {

    public MainAdapter(FragmentManager fm, List<BaseFragment> list) {
        super(fm, list, null);
    }
}
