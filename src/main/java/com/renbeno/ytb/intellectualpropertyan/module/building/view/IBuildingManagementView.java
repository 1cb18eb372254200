/*
 * View contract for a building management menu whose presenter can send the user to building
 * management, house management, or back.
 */
package com.renbeno.ytb.intellectualpropertyan.module.building.view;

import com.renbeno.ytb.intellectualpropertyan.module.building.Presenter.BuildingManagementPresenter;
import com.renbeno.ytb.lib_common.base.BaseView;

public interface IBuildingManagementView extends BaseView<BuildingManagementPresenter> {

    void toManageBuilding();

    void toManageHouse();

    void toBack();

}
