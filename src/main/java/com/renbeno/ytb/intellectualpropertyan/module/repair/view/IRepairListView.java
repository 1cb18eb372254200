/*
 * Declares the calls RepairListPresenter makes on its list screen: filling the list, empty-state
 * and indicator control, and opening an order's details.
 */
package com.renbeno.ytb.intellectualpropertyan.module.repair.view;

import android.app.Activity;

import com.renbeno.ytb.intellectualpropertyan.bean.PropertyMaintenance;
import com.renbeno.ytb.intellectualpropertyan.module.repair.presenter.RepairListPresenter;
import com.renbeno.ytb.lib_common.base.BaseView;
import com.zhy.adapter.recyclerview.CommonAdapter;

public interface IRepairListView extends BaseView<RepairListPresenter> {
    void toShowDetail(int status, PropertyMaintenance propertyMaintenance);

    Activity getMe();

    void setAdapter(CommonAdapter adapter);

    void showNoData(String msg);

    void showNoData();

    void hideNoData();

    void hideRefresh(boolean isSuccess);

    void hideLoadMore(boolean isSuccess);

    /**
     * RepairListFragment returns its constructor argument here. Its toShowDetail maps statuses 0,
     * 1, 2 and 4 to detail screens.
     */
    int getStatus();
}
