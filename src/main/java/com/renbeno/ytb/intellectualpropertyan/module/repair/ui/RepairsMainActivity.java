/*
 * Hosts the repair-order management screen, a tab bar over a pager whose pages are
 * RepairListFragment instances, each built with a different status number. The constructor creates
 * a RepairMainPresenter, and that presenter must have handed itself back through setPresenter
 * before onCreate calls start on it, or start would hit a null field. The set of tabs depends on
 * MyApplication.ROLE_ID, which is read once when the pager is built. Back taps are forwarded to
 * the presenter rather than handled here, and toBack closes the activity through ViewManager.
 */
package com.renbeno.ytb.intellectualpropertyan.module.repair.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.application.AppBaseActivity;
import com.renbeno.ytb.intellectualpropertyan.application.MyApplication;
import com.renbeno.ytb.intellectualpropertyan.module.repair.adapter.fragment.RepairMainAdapter;
import com.renbeno.ytb.intellectualpropertyan.module.repair.presenter.RepairMainPresenter;
import com.renbeno.ytb.intellectualpropertyan.module.repair.ui.fragment.RepairListFragment;
import com.renbeno.ytb.intellectualpropertyan.module.repair.view.IRepairsMainView;
import com.renbeno.ytb.lib_common.base.BaseFragment;
import com.renbeno.ytb.lib_common.base.ViewManager;
import com.renbeno.ytb.lib_common.utils.Utils;
import com.renbeno.ytb.lib_common.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 维修申请订单管理页面
 */
public class RepairsMainActivity extends AppBaseActivity implements IRepairsMainView {

    /**
     * pager容器
     */
    private NoScrollViewPager mContainer;

    /**
     * p层
     */
    private RepairMainPresenter mRepairMainPresenter;

    /**
     * tab容器
     */
    private TabLayout mTabLayout;

    public RepairsMainActivity() {
        // P层构造时通过setPresenter回填
        new RepairMainPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repairs_main);
        mRepairMainPresenter.start();
    }

    @Override
    public void initView() {
        // The $ lookups resolve ids in the layout set in onCreate, so this method only works after
        // setContentView has run.
        mContainer = $(R.id.container_pager);
        mTabLayout = $(R.id.toolbar_tab);
        $(R.id.back_ib).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRepairMainPresenter.toBack();
            }
        });
        // initPager uses both mContainer and mTabLayout, so it has to come after the lookups
        // above.
        initPager();
    }

    /**
     * 初始化pager
     */
    @SuppressLint("ResourceType")
    private void initPager() {
        List<BaseFragment> titleFragments = new ArrayList<>();
        String[] arrays;
        // Role check against a fixed id string. A match gets three pages with statuses 1, 2 and 4
        // and the repair_arr2 titles. Any other role gets four pages with statuses 0, 1, 2 and 4
        // and the repair_arr titles, and that includes a null ROLE_ID because equals is called on
        // the literal. Tab i is titled from entry i of the array and page i is fragment i, so the
        // two orders have to agree.
        if ("1011494278456782849".equals(MyApplication.ROLE_ID)) {
            arrays = Utils.getStringArray(R.array.repair_arr2);
            titleFragments.add(0, new RepairListFragment(1));
            titleFragments.add(1, new RepairListFragment(2));
            titleFragments.add(2, new RepairListFragment(4));
        } else {
            arrays = Utils.getStringArray(R.array.repair_arr);
            titleFragments.add(0, new RepairListFragment(0));
            titleFragments.add(1, new RepairListFragment(1));
            titleFragments.add(2, new RepairListFragment(2));
            titleFragments.add(3, new RepairListFragment(4));
        }
        RepairMainAdapter repairMainAdapter = new RepairMainAdapter(getSupportFragmentManager(), titleFragments);
        // Paging on the NoScrollViewPager itself is disabled, which leaves the tabs to change
        // pages.
        mContainer.setPagerEnabled(false);
        mContainer.setAdapter(repairMainAdapter);
        for (String arrayStr : arrays) {
            mTabLayout.addTab(mTabLayout.newTab().setText(arrayStr));
        }
        // Links tab selection and pager position in both directions, and it is called last, once
        // the adapter is in place.
        mTabLayout.setupWithViewPager(mContainer);
    }

    @Override
    public void setPresenter(RepairMainPresenter presenter) {
        this.mRepairMainPresenter = presenter;
    }

    @Override
    public void showErr(String text) {

    }

    @Override
    public void showSuccess(String text) {

    }

    @Override
    public void showWarning(String text) {

    }

    @Override
    public void showLoading(String text) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void toBack() {
        // Closes the screen through the shared ViewManager instead of calling finish() here.
        ViewManager.getInstance().finishActivity();
    }
}
