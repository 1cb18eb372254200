package com.renbeno.ytb.intellectualpropertyan.module.house.view;

import android.content.Intent;

import com.renbeno.ytb.intellectualpropertyan.bean.House;
import com.renbeno.ytb.intellectualpropertyan.module.house.presenter.HouseItemDetailPresenter;
import com.renbeno.ytb.lib_common.base.BaseView;

/**
 * Contract for the item detail screen. Its data comes in through the launching Intent, read via
 * getIntentInfo, and each setter shows one field as text.
 */
public interface IHouseItemDetailView extends BaseView<HouseItemDetailPresenter> {

    /**
     * 获取携带过来的信息
     * @return
     */
    Intent getIntentInfo();

    /**
     * 业主ID
     * @param proprietorId
     */
    void setProprietorId(String proprietorId);

    /**
     * 业主名称
     * @param proprietorName
     */
    void setProprietorName(String proprietorName);

    /**
     * 房屋地址
     * @param houseAddress
     */
    void setHouseAddress(String houseAddress);

    /**
     * 房屋类型
     * @param houseType
     */
    void setHouseType(String houseType);

    /**
     * 使用性质
     * @param inhabitType
     */
    void setInhabitType(String inhabitType);

    /**
     * 装修情况
     * @param decorationSituation
     */
    void setDecorationSituation(String decorationSituation);

    /**
     * 使用面积
     * @param houseArea
     */
    void sethouseArea(String houseArea);

    /**
     * 效率单位
     * @param percent
     */
    void setPercent(String percent);

    /**
     * Shows the house's shared public cost as text, next to the area and efficiency fields.
     */
    void setPublicCost(String publicCost);

    /**
     * 入住时间
     */
    void setCheckInTimes(String checkInTimes);

    /**
     *  跳转到修改页面
     * @param house 要修改的房屋
     */
    void toHouseAdd(House house);

    /**
     * 返回
     */
    void back();
}
