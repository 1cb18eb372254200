/*
 * Feeds a view pager with fragments from a list the caller supplies, titling each page from a
 * string-array resource. The title array, not the fragment list, sets the page count. getTabView
 * builds a custom tab view for a position, so a tab strip can show the same titles as the pager.
 */
package com.renbeno.ytb.intellectualpropertyan.module.main.adapter.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.lib_common.base.BaseFragment;
import com.renbeno.ytb.lib_common.utils.Utils;

import java.util.List;

public class MsgAdapter extends FragmentPagerAdapter {
    /**
     * Titles are read once, when the adapter is built; their count fixes the page count and the
     * positions that getPageTitle and getTabView accept.
     */
    @SuppressLint("ResourceType")
    private String[] mTitle = Utils.getStringArray(R.array.message_arr);
    private Context mContext;
    private Handler mTabHandler;
    private List<BaseFragment> dataList;

    public MsgAdapter(FragmentManager fm, Context context, Handler tabHandler, List<BaseFragment> list) {
        super(fm);
        this.mContext = context;
        this.mTabHandler = tabHandler;
        this.dataList = list;
    }

    @Override
    public Fragment getItem(int position) {
        // The list is indexed directly, so it must hold a fragment at every position below the
        // title count, or this throws IndexOutOfBoundsException.
        return dataList.get(position);
    }

    @Override
    public int getCount() {
        return mTitle.length;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mTitle[position];
    }

    public View getTabView(int position) {
        // Inflated with a null parent, so the root's layout params are not applied; the returned
        // view gets its size from whatever it is later attached to.
        View view = LayoutInflater.from(mContext).inflate(R.layout.tablayout_item, null);
        if (view != null) {
            TextView textView = view.findViewById(R.id.title_tv);
            textView.setText(mTitle[position]);
        }
        return view;
    }
}
