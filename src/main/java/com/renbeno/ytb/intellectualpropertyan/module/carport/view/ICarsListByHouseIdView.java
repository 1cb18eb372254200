/*
 * Callbacks CarsListByHouseIdPresenter uses on its view: reading the house id and activity,
 * setting the list adapter, toggling the empty state, and ending refresh or load-more animations.
 */
package com.renbeno.ytb.intellectualpropertyan.module.carport.view;

import android.app.Activity;

import com.renbeno.ytb.intellectualpropertyan.module.carport.presenter.CarsListByHouseIdPresenter;
import com.renbeno.ytb.lib_common.base.BaseView;
import com.zhy.adapter.recyclerview.CommonAdapter;

public interface ICarsListByHouseIdView extends BaseView<CarsListByHouseIdPresenter> {
    String getHouseId();
    Activity getMe();
    void setAdapter(CommonAdapter carsListAdapter);
    void showNoData(String emptyStr);
    void showNoData();
    void hideNoData();
    void hideRefresh(boolean isSuccess);
    void hideLoadMore(boolean isSuccess);
}
