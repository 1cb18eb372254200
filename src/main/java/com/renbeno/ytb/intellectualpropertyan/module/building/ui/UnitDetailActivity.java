/*
 * Shows the details of one building unit, which arrives as the "buildingUnit" Serializable extra
 * of the launching Intent. The constructor pairs the activity with a UnitDetailPresenter. onCreate
 * then sets the layout and calls start(), and from there the presenter drives the screen through
 * the IUnitDetailView callbacks, such as setUnitCode and the toast and loading methods. initView
 * sends the back button to the presenter and builds a two-page pager. Its two fragments, a house
 * list and a unit info page, both receive the same unit in their arguments.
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
import com.renbeno.ytb.intellectualpropertyan.bean.BuildingUnit;
import com.renbeno.ytb.intellectualpropertyan.module.building.Presenter.UnitDetailPresenter;
import com.renbeno.ytb.intellectualpropertyan.module.building.adapter.fragment.UnitDetailAdapter;
import com.renbeno.ytb.intellectualpropertyan.module.building.ui.fragment.UnitInfoFragment;
import com.renbeno.ytb.intellectualpropertyan.module.building.view.IUnitDetailView;
import com.renbeno.ytb.intellectualpropertyan.module.house.ui.fragment.HouseListFragment;
import com.renbeno.ytb.lib_common.base.BaseFragment;
import com.renbeno.ytb.lib_common.base.ViewManager;
import com.renbeno.ytb.lib_common.utils.Utils;
import com.renbeno.ytb.lib_common.widget.NoScrollViewPager;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

public class UnitDetailActivity extends AppBaseActivity implements IUnitDetailView {
    //---------------------------------------------------------变量区域---------------------------------------------------------
    private UnitDetailPresenter mUnitDetailPresenter; //逻辑层

    //组件 View
    private TextView codeTv;
    /**
     * Set in onCreate and used as the Context for every toast, so showErr, showSuccess and
     * showWarning need onCreate to have run first.
     */
    private Activity _this;

    public UnitDetailActivity() {
        // the presenter registers itself through setPresenter
        new UnitDetailPresenter(this);
    }

    //---------------------------------------------------------Life Cycle---------------------------------------------------------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView comes before start() so that the layout's views already exist when the
        // presenter starts driving the screen and $ looks them up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unit_detail);
        _this = this;
        mUnitDetailPresenter.start();
    }
    //---------------------------------------------------------初始化函数---------------------------------------------------------

    /**
     * 进行findViewById各种控件操作
     */
    @Override
    public void initView() {
        ImageButton backIb = $(R.id.back_ib);
        codeTv = $(R.id.code_tv);
        // The back button does not finish the activity here; it goes through the presenter's
        // back(), so any work the presenter does on leaving stays in one place.
        backIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mUnitDetailPresenter.back();
            }
        });
        initPager();
    }

    @SuppressLint("ResourceType")
    private void initPager(){
        // One Bundle carries the unit read from the Intent and is shared by both fragments;
        // UnitInfoFragment.getUnit reads it back under the same "buildingUnit" key.
        Bundle bundle = new Bundle();
        BuildingUnit buildingUnit = getUnit();
        bundle.putSerializable("buildingUnit", buildingUnit);
        UnitInfoFragment unitInfoFragment = new UnitInfoFragment();
        HouseListFragment houseListFragment = new HouseListFragment ();
        unitInfoFragment.setArguments(bundle);
        houseListFragment.setArguments(bundle);
        NoScrollViewPager viewPager = $(R.id.container_pager);
        TabLayout tabLayout = $(R.id.toolbar_tab);
        // Adapter position 0 is the house list and position 1 is the unit info page, so anything
        // that selects a page by index depends on this order.
        List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(0, houseListFragment);
        fragments.add(1, unitInfoFragment);
        UnitDetailAdapter unitDetailAdapter = new UnitDetailAdapter(getSupportFragmentManager(), fragments);
        viewPager.setPagerEnabled(false);
        viewPager.setAdapter(unitDetailAdapter);
        String[] arr = Utils.getStringArray(R.array.unit_arr);
        for (String name : arr) {
            tabLayout.addTab(tabLayout.newTab().setText(name));
        }
        tabLayout.setupWithViewPager(viewPager);
    }

    //---------------------------------------------------------接口实现---------------------------------------------------------

    @Override
    public void setPresenter(UnitDetailPresenter unitDetailPresenter) {
        // Reached from the presenter's constructor while this activity is still being constructed,
        // so mUnitDetailPresenter is already set when onCreate calls start().
        mUnitDetailPresenter = unitDetailPresenter;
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
    public void showErr(String errMsg) {
        Toasty.error(_this, errMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showSuccess(String msg) {
        Toasty.success(_this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showWarning(String warningMsg) {
        Toasty.warning(_this, warningMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void toUpdate() {

    }

    @Override
    public BuildingUnit getUnit() {
        // The cast assumes the extra is a BuildingUnit; when the Intent has no "buildingUnit"
        // extra, the method returns null and both fragments receive null as well.
        return (BuildingUnit) getIntent().getSerializableExtra("buildingUnit");
    }

    @Override
    public void back() {
        ViewManager.getInstance().finishActivity();
    }

    @Override
    public void setUnitCode(String unitCode) {
        // codeTv is only assigned in initView, so calling this earlier throws a
        // NullPointerException.
        codeTv.setText(unitCode);
    }

    @Override
    public Activity getMe() {
        // Hands the presenter this Activity, for example as a Context.
        return this;
    }

}
