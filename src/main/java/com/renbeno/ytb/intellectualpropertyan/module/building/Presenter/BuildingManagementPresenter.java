/*
 * Presenter for the building management menu: it binds itself to the view and forwards each action
 * (back, manage buildings, manage houses) straight to the matching view method, with no fast-click
 * guard and no data of its own.
 */
package com.renbeno.ytb.intellectualpropertyan.module.building.Presenter;

import com.renbeno.ytb.intellectualpropertyan.module.building.view.IBuildingManagementView;
import com.renbeno.ytb.lib_common.base.BasePresenter;

public class BuildingManagementPresenter implements BasePresenter {

    private IBuildingManagementView mBuildingManagementView;

    public BuildingManagementPresenter(IBuildingManagementView buildingManagementView) {
        mBuildingManagementView = buildingManagementView;
        mBuildingManagementView.setPresenter(this);
    }

    @Override
    public void start() {
        mBuildingManagementView.initView();
    }

    public void toBack(){
        mBuildingManagementView.toBack();
    }


    public void toManageBuilding(){
        mBuildingManagementView.toManageBuilding();
    }

    public void toManageHouse(){
        mBuildingManagementView.toManageHouse();
    }

}
