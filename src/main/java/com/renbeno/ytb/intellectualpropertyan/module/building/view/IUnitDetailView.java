/*
 * View contract for a unit detail screen: the presenter reads the shown BuildingUnit and host
 * Activity, sets the unit code text, and asks to close or edit.
 */
package com.renbeno.ytb.intellectualpropertyan.module.building.view;

import android.app.Activity;

import com.renbeno.ytb.intellectualpropertyan.bean.BuildingUnit;
import com.renbeno.ytb.intellectualpropertyan.module.building.Presenter.UnitDetailPresenter;
import com.renbeno.ytb.lib_common.base.BaseView;

public interface IUnitDetailView extends BaseView<UnitDetailPresenter> {

    BuildingUnit getUnit();

    Activity getMe();

    void setUnitCode(String unitCode);

    void back();

    void toUpdate();
}
