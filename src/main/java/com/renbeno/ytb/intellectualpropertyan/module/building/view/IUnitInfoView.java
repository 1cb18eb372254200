/*
 * View contract for unit info: the presenter reads the BuildingUnit and pushes the floor count,
 * floorHavehouses and isHaveLift values back to the screen as strings.
 */
package com.renbeno.ytb.intellectualpropertyan.module.building.view;

import com.renbeno.ytb.intellectualpropertyan.bean.BuildingUnit;
import com.renbeno.ytb.intellectualpropertyan.module.building.Presenter.UnitInfoPresenter;
import com.renbeno.ytb.lib_common.base.BaseView;

public interface IUnitInfoView extends BaseView<UnitInfoPresenter> {

    BuildingUnit getUnit();

    void setFloorCount(String floorCount);

    void setFloorHavehouses(String floorHavehouses);

    void setIsHaveLift(String isHaveLift);

}
