/*
 * View contract for a building detail screen: the presenter reads the shown Building and host
 * Activity, pushes a building code to display, and asks the screen to close or open editing.
 */
package com.renbeno.ytb.intellectualpropertyan.module.building.view;

import android.app.Activity;

import com.renbeno.ytb.intellectualpropertyan.bean.Building;
import com.renbeno.ytb.intellectualpropertyan.module.building.Presenter.BuildingDetailPresenter;
import com.renbeno.ytb.lib_common.base.BaseView;

public interface IBuildingDetailView extends BaseView<BuildingDetailPresenter> {

    Building getBuilding();

    Activity getMe();
    
    void setBuildingCode(String buildingCode);

    void back();

    void toUpdate();


}
