/*
 * Contract for a filterable house list screen driven by HouseListPresenter. Two SelectorAdapter
 * drop-downs are installed together through initSelector, and setSelectorDef and setSelectorChoose
 * set their labels. getKeyword and getUnit report the current keyword and BuildingUnit filter.
 * Results go into a CommonAdapter through setAdapter, while hideRefresh and hideLoadMore end the
 * refresh and load-more indicators. The no-data methods toggle the empty state, and toShowDetail,
 * toAddHouse, back and toBack handle navigation.
 */
package com.renbeno.ytb.intellectualpropertyan.module.house.view;

import android.app.Activity;

import com.renbeno.ytb.intellectualpropertyan.bean.BuildingUnit;
import com.renbeno.ytb.intellectualpropertyan.bean.House;
import com.renbeno.ytb.intellectualpropertyan.module.house.presenter.HouseListPresenter;
import com.renbeno.ytb.intellectualpropertyan.module.inhabitant.adapter.recyclerview.SelectorAdapter;
import com.renbeno.ytb.lib_common.base.BaseView;
import com.zhy.adapter.recyclerview.CommonAdapter;

public interface IHouseListView extends BaseView<HouseListPresenter> {

    /**
     * 隐藏选择器
     */
    void hideSelector();

    /**
     * 返回
     */
    void back();

    /**
     * 初始化选择器
     * @param selectorAdapter 第一个选择器适配器
     * @param adapter 第二个选择器适配器
     */
    void initSelector(SelectorAdapter selectorAdapter, SelectorAdapter adapter);

    /**
     * 设置选择器默认项
     */
    void setSelectorDef(String def, int index);

    /**
     * 没选择是展示的数据
     * @param text
     */
    void setSelectorChoose(String text);


    /**
     * 设置adapter
     * @param adapter
     */
    void setAdapter(CommonAdapter adapter);

    /**
     * 隐藏加载更多
     * @param flag
     */
    void hideLoadMore(boolean flag);

    /**
     * 隐藏刷新
     * @param flag
     */
    void hideRefresh(boolean flag);

    /**
     * 关键字
     * @return
     */
    String getKeyword();

    /**
     * 楼宇单元
     * @return
     */
    BuildingUnit getUnit();

    /**
     * Overload that takes the message to show when the list is empty.
     */
    void showNoData(String message);

    void showNoData();

    void hideNoData();

    /**
     * 跳转详情
     * @param item
     */
    void toShowDetail(House item);

    /**
     * 跳转到添加页面
     */
    void toAddHouse();

    /**
     * Hands out the hosting Activity for callers that need a Context.
     */
    Activity getMe();

    void toBack();
}
