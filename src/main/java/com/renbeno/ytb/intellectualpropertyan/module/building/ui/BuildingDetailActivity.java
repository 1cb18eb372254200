/*
 * Shows one building as two tabs, a unit list and a building info page, inside a
 * NoScrollViewPager. The Building comes from the launching Intent's "building" extra and is handed
 * to both fragments in one shared Bundle. The presenter built in the constructor is stored only
 * through setPresenter, and onCreate then calls its start. The back button and setBuildingCode are
 * the other points where the presenter and this view meet.
 */
package com.renbeno.ytb.intellectualpropertyan.module.building.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.application.AppBaseActivity;
import com.renbeno.ytb.intellectualpropertyan.bean.Building;
import com.renbeno.ytb.intellectualpropertyan.module.building.Presenter.BuildingDetailPresenter;
import com.renbeno.ytb.intellectualpropertyan.module.building.adapter.fragment.BuildingDetailAdapter;
import com.renbeno.ytb.intellectualpropertyan.module.building.ui.fragment.BuildingInfoFragment;
import com.renbeno.ytb.intellectualpropertyan.module.building.ui.fragment.UnitListFragment;
import com.renbeno.ytb.intellectualpropertyan.module.building.view.IBuildingDetailView;
import com.renbeno.ytb.lib_common.base.BaseFragment;
import com.renbeno.ytb.lib_common.base.ViewManager;
import com.renbeno.ytb.lib_common.utils.Utils;
import com.renbeno.ytb.lib_common.widget.NoScrollViewPager;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

public class BuildingDetailActivity extends AppBaseActivity implements IBuildingDetailView {
    /**
     * Set in onCreate. The toast methods use it as their Context, so they must not run before
     * onCreate.
     */
    private Activity _this;
    private BuildingDetailPresenter mBuildingItemDetailPresenter;
    private TextView buildingCodeTv;

    public BuildingDetailActivity() {
        new BuildingDetailPresenter(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_building_detail);
        _this = this;
        // Runs after setContentView and after _this is set, so anything start triggers can find
        // views and show toasts.
        mBuildingItemDetailPresenter.start();
    }

    @Override
    public void initView() {
        ImageButton backIb = $(R.id.back_ib);
        buildingCodeTv = $(R.id.building_code_tv);
        backIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBuildingItemDetailPresenter.back();
            }
        });
        initPager();
    }

    @SuppressLint("ResourceType")
    private void initPager() {
        NoScrollViewPager containerVp = $(R.id.container_pager);
        TabLayout toolbarTab = $(R.id.toolbar_tab);
        UnitListFragment unitListFragment = new UnitListFragment();
        BuildingInfoFragment buildingInfoFragment = new BuildingInfoFragment();
        Bundle bundle = new Bundle();
        // Both fragments receive the same Bundle under the key "building", so each reads the same
        // Building from its arguments.
        bundle.putSerializable("building", getBuilding());
        unitListFragment.setArguments(bundle);
        buildingInfoFragment.setArguments(bundle);
        List<BaseFragment> mBaseFragment = new ArrayList<>();
        // Index 0 is the unit list and index 1 the info page. The titles in R.array.building_arr
        // are added to the tabs in their own order.
        mBaseFragment.add(0, unitListFragment);
        mBaseFragment.add(1, buildingInfoFragment);
        BuildingDetailAdapter pagerAdapter = new BuildingDetailAdapter(getSupportFragmentManager(), mBaseFragment);
        // setPagerEnabled(false) is called on the pager before the adapter is set and the tabs are
        // linked to it.
        containerVp.setPagerEnabled(false);
        containerVp.setAdapter(pagerAdapter);
        String[] arr = Utils.getStringArray(R.array.building_arr);
        for (String title : arr) {
            toolbarTab.addTab(toolbarTab.newTab().setText(title));
        }
        toolbarTab.setupWithViewPager(containerVp);
    }

    @Override
    public void setPresenter(BuildingDetailPresenter buildingDetailPresenter) {
        this.mBuildingItemDetailPresenter = buildingDetailPresenter;
    }

    @Override
    public void showLoading(String msg) {
        super.showKLoading(msg);
    }

    @Override
    public void hideLoading() {
        super.hideKLoading();
    }

    @Override
    public void showErr(String msg) {
        Toasty.error(_this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showSuccess(String msg) {
        Toasty.success(_this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showWarning(String msg) {
        Toasty.warning(_this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public Building getBuilding() {
        // Read from the Intent on every call rather than cached. Returns null when the extra is
        // missing. BuildingListActivity.toShowDetail supplies it under this same key.
        return (Building)getIntent().getSerializableExtra("building");
    }

    @Override
    public void back() {
        // Closes the current activity through the shared ViewManager instead of calling finish
        // directly.
        ViewManager.getInstance().finishActivity();
    }

    @Override
    public void setBuildingCode(String code) {
        buildingCodeTv.setText(code);
    }

    @Override
    public void toUpdate() {

    }

    @Override
    public Activity getMe() {
        return this;
    }
}
