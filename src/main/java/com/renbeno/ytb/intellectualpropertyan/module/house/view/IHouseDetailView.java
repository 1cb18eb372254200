/*
 * View contract for a house detail screen: getHouse supplies the House shown, setCode displays a
 * code, and toUpdate and back are its navigation hooks.
 */
package com.renbeno.ytb.intellectualpropertyan.module.house.view;

import android.app.Activity;

import com.renbeno.ytb.intellectualpropertyan.bean.House;
import com.renbeno.ytb.intellectualpropertyan.module.house.presenter.HouseDetailPresenter;
import com.renbeno.ytb.lib_common.base.BaseView;

public interface IHouseDetailView extends BaseView<HouseDetailPresenter> {

    void back();

    void toUpdate();

    void setCode(String code);

    House getHouse();

    Activity getMe();
}
