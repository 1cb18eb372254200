/*
 * Fills three text views for one building unit and serves as page 1 of UnitDetailActivity's pager.
 * The constructor pairs the fragment with a UnitInfoPresenter. onCreateView inflates the layout,
 * stores its root and calls start(). The presenter then reads the unit through getUnit and writes
 * the values through setFloorCount, setFloorHavehouses and setIsHaveLift, which rely on initView
 * having found the views.
 */
package com.renbeno.ytb.intellectualpropertyan.module.building.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.bean.BuildingUnit;
import com.renbeno.ytb.intellectualpropertyan.module.building.Presenter.UnitInfoPresenter;
import com.renbeno.ytb.intellectualpropertyan.module.building.view.IUnitInfoView;
import com.renbeno.ytb.lib_common.base.BaseFragment;

public class UnitInfoFragment extends BaseFragment implements IUnitInfoView {
    //---------------------------------------------------------变量区域---------------------------------------------------------
    private UnitInfoPresenter mUnitInfoPresenter; //逻辑层

    private View containerView;
    private TextView floorCountTv;
    private TextView floorHaveHousesTv;
    private TextView isHaveLiftTv;

    public UnitInfoFragment() {
        // the presenter registers itself through setPresenter
        new UnitInfoPresenter(this);
    }

    //---------------------------------------------------------Life Cycle---------------------------------------------------------
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself;
        // containerView is stored before start() so initView can search it.
        containerView = inflater.inflate(R.layout.fragment_unit_info, container, false);
        mUnitInfoPresenter.start();
        return containerView;
    }

    //---------------------------------------------------------初始化函数---------------------------------------------------------
    @Override
    public void initView() {
        floorCountTv = containerView.findViewById(R.id.floor_count_tv);
        // The lookup uses the id exactly as declared in the layout resource, capital H included.
        floorHaveHousesTv = containerView.findViewById(R.id.floor_Have_houses_tv);
        isHaveLiftTv = containerView.findViewById(R.id.is_have_lift_tv);
    }

    //---------------------------------------------------------接口实现---------------------------------------------------------
    @Override
    public void setPresenter(UnitInfoPresenter unitInfoPresenter) {
        // Called from the presenter's constructor, so mUnitInfoPresenter is set before
        // onCreateView uses it.
        mUnitInfoPresenter = unitInfoPresenter;
    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showErr(String errMsg) {

    }

    @Override
    public void showSuccess(String msg) {

    }

    @Override
    public void showWarning(String warningMsg) {

    }

    @Override
    public BuildingUnit getUnit() {
        if (getArguments() == null){
            return null;
        }else {
            // Uses the same key that UnitDetailActivity.initPager uses for the Bundle it gives
            // this fragment; returns null when no arguments were set.
            return (BuildingUnit) getArguments().getSerializable("buildingUnit");
        }
    }

    @Override
    public void setFloorCount(String floorCount) {
        // The setters show the string as given and need initView to have assigned their text views
        // first.
        floorCountTv.setText(floorCount);
    }

    @Override
    public void setFloorHavehouses(String floorHovehouses) {
        floorHaveHousesTv.setText(floorHovehouses);
    }

    @Override
    public void setIsHaveLift(String isHaveLift) {
        isHaveLiftTv.setText(isHaveLift);
    }
}
