/*
 * Contract for a list of houses looked up by phone number: getTelphone supplies the number,
 * setAdapter installs the list's CommonAdapter, showNoData and hideNoData toggle the empty state,
 * and toShowDetail opens one House.
 */
package com.renbeno.ytb.intellectualpropertyan.module.house.view;

import android.app.Activity;

import com.renbeno.ytb.intellectualpropertyan.bean.House;
import com.renbeno.ytb.intellectualpropertyan.module.house.presenter.HouseListByTelephonePresenter;
import com.renbeno.ytb.lib_common.base.BaseView;
import com.zhy.adapter.recyclerview.CommonAdapter;

public interface IHouseListBytelephoneView extends BaseView<HouseListByTelephonePresenter> {
    void setAdapter(CommonAdapter adapter);

    /**
     * Overload that takes the message to show in the empty state.
     */
    void showNoData(String message);

    /**
     * 没有数据
     */
    void showNoData();

    void hideNoData();

    Activity getMe();

    /**
     * 手机号
     * @return
     */
    String getTelphone();

    /**
     * 查看房屋详情
     */
    void toShowDetail(House house);
}
