/*
 * View contract a building info presenter drives: it reads the Building from the screen and pushes
 * each display field back to it as a ready string.
 */
package com.renbeno.ytb.intellectualpropertyan.module.building.view;

import com.renbeno.ytb.intellectualpropertyan.bean.Building;
import com.renbeno.ytb.intellectualpropertyan.module.building.Presenter.BuildingInfoPresenter;
import com.renbeno.ytb.lib_common.base.BaseView;

public interface IBuildingInfoView extends BaseView<BuildingInfoPresenter> {

    Building getBuilding();

    void setOpenTime(String openTime);

    void setCompletionTime(String completionTime);

    void setPeriodInt(String periodInt);

    void setUnitCount(String unitCount);

    void setRoomCount(String roomCount);

}
