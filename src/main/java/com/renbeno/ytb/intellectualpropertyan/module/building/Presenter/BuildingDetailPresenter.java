/*
 * Presenter for the building detail screen: the constructor binds it to the view, and start
 * initialises the view, then shows the building's code combined with the R.string.unit_building
 * text through StringUtils.buffer.
 */
package com.renbeno.ytb.intellectualpropertyan.module.building.Presenter;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.bean.Building;
import com.renbeno.ytb.intellectualpropertyan.module.building.view.IBuildingDetailView;
import com.renbeno.ytb.lib_common.base.BasePresenter;
import com.renbeno.ytb.lib_common.utils.AppUtils;
import com.renbeno.ytb.lib_common.utils.StringUtils;
import com.renbeno.ytb.lib_common.utils.Utils;

/**
 * @des 楼栋 详情 界面逻辑控制层
 */
public class BuildingDetailPresenter implements BasePresenter {

    private IBuildingDetailView mBuildingItemDetailView;

    public BuildingDetailPresenter(IBuildingDetailView buildingItemDetailView) {
        mBuildingItemDetailView = buildingItemDetailView;
        mBuildingItemDetailView.setPresenter(this);
    }

    @Override
    public void start() {
        mBuildingItemDetailView.initView();
        Building building = mBuildingItemDetailView.getBuilding();
        // With no building from the view, the code field is not set.
        if (building != null) {
            mBuildingItemDetailView.setBuildingCode(StringUtils.buffer(building.getCode(), Utils.getString(R.string.unit_building)));
        }
    }


    public void back() {
        // Taps that AppUtils.isFastClick reports as too quick are ignored, so a double tap does
        // not close the screen twice.
        if (AppUtils.isFastClick()){
            return;
        }
        mBuildingItemDetailView.back();
    }

}
