/*
 * View contract for the unit list of one building: the presenter gets the parent Building,
 * installs a CommonAdapter, stops the refresh and load-more indicators with a success flag, opens
 * a unit's detail, and toggles an empty state.
 */
package com.renbeno.ytb.intellectualpropertyan.module.building.view;

import android.app.Activity;

import com.renbeno.ytb.intellectualpropertyan.bean.Building;
import com.renbeno.ytb.intellectualpropertyan.bean.BuildingUnit;
import com.renbeno.ytb.intellectualpropertyan.module.building.Presenter.UnitListPresenter;
import com.renbeno.ytb.lib_common.base.BaseView;
import com.zhy.adapter.recyclerview.CommonAdapter;

public interface IUnitListView extends BaseView<UnitListPresenter> {

    void setAdapter(CommonAdapter adapter);

    void hideRefresh(boolean success);

    void hideLoadMore(boolean success);

    void toShowDetail(BuildingUnit unit);

    Activity getMe();

    Building getBuilding();

    /**
     * Empty-state variant that carries a message text, alongside the no-argument form below.
     */
    void showNoData(String message);

    void showNoData();

    void hideNoData();
}
