/*
 * List contract for InhabitantListByHouseIdPresenter: getHouseId gives the house whose residents
 * are listed, setAdapter installs the CommonAdapter, the no-data methods toggle the empty state,
 * and hideRefresh and hideLoadMore end pull actions with a success flag.
 */
package com.renbeno.ytb.intellectualpropertyan.module.inhabitant.view;

import android.app.Activity;

import com.renbeno.ytb.intellectualpropertyan.bean.PropertyOwner;
import com.renbeno.ytb.intellectualpropertyan.module.inhabitant.presenter.InhabitantListByHouseIdPresenter;
import com.renbeno.ytb.lib_common.base.BaseView;
import com.zhy.adapter.recyclerview.CommonAdapter;

public interface IInhabitantListByHouseIdView extends BaseView<InhabitantListByHouseIdPresenter> {
    void showNoData();

    void hideNoData();

    void showNoData(String msg);

    String getHouseId();

    void setAdapter(CommonAdapter adapter);

    void hideRefresh(boolean success);

    void hideLoadMore(boolean success);

    void toShowDetail(PropertyOwner propertyOwner);

    Activity getMe();
}
