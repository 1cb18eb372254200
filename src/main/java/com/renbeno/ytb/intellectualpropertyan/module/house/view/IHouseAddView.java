/*
 * Contract for the house add form: each field has a String getter that reads the form and a
 * matching setter that fills it. The fields are house code, type, inhabit type, decoration,
 * building, unit, check-in time, area, shared utility cost and efficiency rate. Area and rates
 * travel as text too, so any numeric parsing is left to the caller. getMe exposes the hosting
 * Activity and back leaves the screen.
 */
package com.renbeno.ytb.intellectualpropertyan.module.house.view;

import android.app.Activity;

import com.renbeno.ytb.intellectualpropertyan.module.house.presenter.HouseAddPresenter;
import com.renbeno.ytb.lib_common.base.BaseView;

public interface IHouseAddView extends BaseView<HouseAddPresenter> {

    /**
     * 房屋编码
     * @return
     */
    String getHouseCode();

    /**
     * 获取 房屋类型
     * @return
     */
    String getHouseType();

    /**
     * 用户类型
     * @return
     */
    String getInhabitType();

    /**
     * 装修类型
     * @return
     */
    String getDecorationSituation();

    /**
     * 楼宇
     * @return
     */
    String getBuilding();

    /**
     * 单元
     * @return
     */
    String getUnit();

    /**
     * 入住时间
     * @return
     */
    String getCheckInTimes();

    /**
     * 房屋面积
     * @return
     */
    String getHouseArea();

    /**
     * 分摊公用水电费
     * @return
     */
    String getEquallySharedCosts();

    /**
     * 面积效率单位
     * @return
     */
    String getUnitEfficiencyRate();

    /**
     * 返回
     */
    void back();


    /**
     * Setters mirror the getters above one for one, so any field can also be written from code
     * rather than typed in.
     */
    void setBuilding(String building);

    void setUnit(String unit);

    void setInhabitType(String inhabitType);

    void setCheckInTimes(String checkInTimes);

    void setDecorationSituation(String decorationSituation);

    void setHouseType(String houseType);

    void setHouseCode(String houseCode);

    void setHouseArea(String houseArea);

    void setEquallySharedCosts(String equallySharedCosts);

    void setUnitEfficiencyRate(String unitEfficiencyRate);

    /**
     * Hands out the hosting Activity for callers that need a Context.
     */
    Activity getMe();
}
