/*
 * Declares what EmployeeListPresenter may ask of its screen: a paged employee list with a keyword
 * read through getKeyword, the same no-data and refresh/load-more callbacks as IRepairListView,
 * and navigation back or on to a repair screen for one PropertyMaintenance.
 */
package com.renbeno.ytb.intellectualpropertyan.module.repair.view;

import android.app.Activity;

import com.renbeno.ytb.intellectualpropertyan.bean.PropertyMaintenance;
import com.renbeno.ytb.intellectualpropertyan.module.repair.presenter.EmployeeListPresenter;
import com.renbeno.ytb.lib_common.base.BaseView;
import com.zhy.adapter.recyclerview.CommonAdapter;

public interface IEmployeeListView extends BaseView<EmployeeListPresenter> {

    void toBack();

    void toRepairsForRepairActivity(PropertyMaintenance propertyMaintenance);

    void setAdapter(CommonAdapter adapter);

    void showNoData(String msg);

    void showNoData();

    void hideNoData();

    void hideRefresh(boolean isSuccess);

    void hideLoadMore(boolean isSuccess);

    Activity getMe();

    String getKeyword();
}
