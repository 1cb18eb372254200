/*
 * Contract for a screen that displays one House. getHouse supplies the record, and each setter
 * writes one ready-made String into the display: check-in time, decoration, house type, area, area
 * unit, shared utility fee, usage and inhabitant type. Unlike the add form it has no getters for
 * those fields, so nothing typed here is read back.
 */
package com.renbeno.ytb.intellectualpropertyan.module.house.view;

import com.renbeno.ytb.intellectualpropertyan.bean.House;
import com.renbeno.ytb.intellectualpropertyan.module.house.presenter.HouseInfoPresenter;
import com.renbeno.ytb.lib_common.base.BaseView;

public interface IHouseInfoView extends BaseView<HouseInfoPresenter> {

    /**
     * 获取 房屋信息
     *
     * @return
     */
    House getHouse();

    /**
     * 设置入住时间
     */
    void setCheckInTime(String times);

    /**
     * 设置装修情况
     */
    void setDecorationSituation(String decorationSituation);

    /**
     * 设置 房屋类型
     */
    void setHouseType(String houseType);

    /**
     * 设置 面积单位
     *
     * @param unitEfficiencyRate
     */
    void setUnitEfficiencyRate(String unitEfficiencyRate);

    /**
     * 分摊公用水电费
     */
    void setPropertyFee(String propertyFee);

    /**
     * 房屋面积
     *
     * @param houseAreas
     */
    void setHouseAreas(String houseAreas);

    /**
     * 使用性质
     */
    void setHouseUsage(String houseUsage);

    /**
     * 住户类别
     */
    void setInhabitantType(String inhabitantType);

}
