/*
 * Callbacks CarportListByHouseIdPresenter needs from its view: the house id and activity, the list
 * adapter, the empty state, and ending refresh or load-more animations.
 */
package com.renbeno.ytb.intellectualpropertyan.module.carport.view;

import android.app.Activity;

import com.renbeno.ytb.intellectualpropertyan.module.carport.presenter.CarportListByHouseIdPresenter;
import com.renbeno.ytb.lib_common.base.BaseView;
import com.zhy.adapter.recyclerview.CommonAdapter;

public interface ICarportListByHouseIdView extends BaseView<CarportListByHouseIdPresenter> {
    String getHouseId();
    Activity getMe();
    void setAdapter(CommonAdapter carportListAdapter);
    void showNoData(String emptyStr);
    void showNoData();
    void hideNoData();
    void hideRefresh(boolean isSuccess);
    void hideLoadMore(boolean isSuccess);
}
