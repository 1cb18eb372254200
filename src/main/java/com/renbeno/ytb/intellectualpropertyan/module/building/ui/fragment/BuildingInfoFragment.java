/*
 * Shows a building's opening time, completion time, period, unit count and room count in five text
 * views. The constructor pairs the fragment with a BuildingInfoPresenter. onCreateView inflates
 * the layout, stores its root and calls start(); the presenter then reads the building through
 * getBuilding and pushes ready-made strings into the set* methods. Those setters write to fields
 * that initView assigns, so initView must run before any of them.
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
import com.renbeno.ytb.intellectualpropertyan.bean.Building;
import com.renbeno.ytb.intellectualpropertyan.module.building.Presenter.BuildingInfoPresenter;
import com.renbeno.ytb.intellectualpropertyan.module.building.view.IBuildingInfoView;
import com.renbeno.ytb.lib_common.base.BaseFragment;

public class BuildingInfoFragment extends BaseFragment implements IBuildingInfoView{
    //---------------------------------------------------------变量区域---------------------------------------------------------
    private BuildingInfoPresenter mBuildingInfoPresenter; //逻辑层

    /**
     * Root of the inflated layout; initView searches only inside it for the five text views, so it
     * must be set before initView runs.
     */
    private View containerView;
    private TextView openTimeTv;
    private TextView completionTimeTv;
    private TextView periodIntTv;
    private TextView unitCountTv;
    private TextView roomCountTv;

    public BuildingInfoFragment() {
        // the presenter registers itself through setPresenter
        new BuildingInfoPresenter(this);
    }

    //---------------------------------------------------------Life Cycle---------------------------------------------------------
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is stored before start() so that initView can find its child views whenever the
        // presenter's start leads to it.
        containerView = inflater.inflate(R.layout.fragment_building_info, container, false);
        mBuildingInfoPresenter.start();
        return this.containerView;
    }

    //---------------------------------------------------------初始化函数---------------------------------------------------------
    @Override
    public void initView() {
        openTimeTv = containerView.findViewById(R.id.open_time_tv);
        completionTimeTv = containerView.findViewById(R.id.completion_time_tv);
        periodIntTv = containerView.findViewById(R.id.period_int_tv);
        unitCountTv = containerView.findViewById(R.id.unit_count_tv);
        roomCountTv = containerView.findViewById(R.id.room_count_tv);
    }


    //---------------------------------------------------------接口实现---------------------------------------------------------

    @Override
    public void setPresenter(BuildingInfoPresenter buildingInfoPresenter) {
        // Called from the presenter's constructor during this fragment's constructor, so the
        // presenter exists before onCreateView calls start().
        mBuildingInfoPresenter = buildingInfoPresenter;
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
    public Building getBuilding() {
        // Without setArguments the arguments are null, and the presenter then gets null here
        // instead of a crash.
        if (getArguments() == null){
            return null;
        }else {
            // A value stored under "building" that is not a Building makes this cast throw
            // ClassCastException.
            return (Building) getArguments().getSerializable("building");
        }
    }

    @Override
    public void setOpenTime(String openTime) {
        // Each setter shows the string exactly as given, with no formatting here, and each fails
        // with a null reference if initView has not run.
        openTimeTv.setText(openTime);
    }

    @Override
    public void setCompletionTime(String completionTime) {
        completionTimeTv.setText(completionTime);
    }

    @Override
    public void setPeriodInt(String periodInt) {
        periodIntTv.setText(periodInt);
    }

    @Override
    public void setUnitCount(String unitCount) {
        unitCountTv.setText(unitCount);
    }

    @Override
    public void setRoomCount(String roomCount) {
        roomCountTv.setText(roomCount);
    }
}
