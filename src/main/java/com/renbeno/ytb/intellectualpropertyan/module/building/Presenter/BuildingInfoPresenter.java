/*
 * Fills the building info view from the Building it supplies. start initialises the view and then
 * runs initData, which formats the two timestamps, shows the property-right years and shows the
 * unit and household counts. Missing dates and years appear as the unknown text.
 */
package com.renbeno.ytb.intellectualpropertyan.module.building.Presenter;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.bean.Building;
import com.renbeno.ytb.intellectualpropertyan.module.building.view.IBuildingInfoView;
import com.renbeno.ytb.lib_common.base.BasePresenter;
import com.renbeno.ytb.lib_common.utils.StringUtils;
import com.renbeno.ytb.lib_common.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BuildingInfoPresenter implements BasePresenter {

    private IBuildingInfoView mBuildingInfoView;

    public BuildingInfoPresenter(IBuildingInfoView buildingInfoView) {
        mBuildingInfoView = buildingInfoView;
        mBuildingInfoView.setPresenter(this);
    }

    @Override
    public void start() {
        mBuildingInfoView.initView();
        initData();
    }

    public void initData(){
        // Both timestamps are strings of epoch milliseconds, formatted in the device's default
        // time zone; for example, 60000 renders as 1970-01-01 00:01 in UTC. A non-numeric string
        // makes Long.parseLong throw out of initData.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Building building = mBuildingInfoView.getBuilding();
        if (building != null){
            if (StringUtils.isNotNull(building.getOpeningTime())){
                mBuildingInfoView.setOpenTime(sdf.format(new Date(Long.parseLong(building.getOpeningTime()))));
            }else {
                mBuildingInfoView.setOpenTime(Utils.getString(R.string.unknown));
            }
            if (StringUtils.isNotNull(building.getDeliverHouseTime())){
                mBuildingInfoView.setCompletionTime(sdf.format(new Date(Long.parseLong(building.getDeliverHouseTime()))));
            }else {
                mBuildingInfoView.setCompletionTime(Utils.getString(R.string.unknown));
            }
            if (StringUtils.isNotNull(building.getPropertyRightYears())){
                mBuildingInfoView.setPeriodInt(building.getPropertyRightYears());
            }else {
                mBuildingInfoView.setPeriodInt(Utils.getString(R.string.unknown));
            }
            // The counts skip the unknown fallback and are passed through StringUtils.null2Length0
            // instead.
            mBuildingInfoView.setUnitCount(StringUtils.null2Length0(building.getUnitCount()));
            mBuildingInfoView.setRoomCount(StringUtils.null2Length0(building.getHouseholdCount()));
        }
    }

}
