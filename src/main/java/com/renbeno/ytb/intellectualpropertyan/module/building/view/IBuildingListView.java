/*
 * View contract for a searchable building list: the presenter installs a CommonAdapter, reads the
 * search keyword, ends the refresh and load-more indicators with a success flag, and opens a
 * chosen building's detail.
 */
package com.renbeno.ytb.intellectualpropertyan.module.building.view;

import android.app.Activity;

import com.renbeno.ytb.intellectualpropertyan.bean.Building;
import com.renbeno.ytb.intellectualpropertyan.module.building.Presenter.BuildingListPresenter;
import com.renbeno.ytb.lib_common.base.BaseView;
import com.zhy.adapter.recyclerview.CommonAdapter;

public interface IBuildingListView extends BaseView<BuildingListPresenter> {

    void setAdapter(CommonAdapter adapter);

    void hideRefresh(boolean success);

    void hideLoadMore(boolean success);

    void toShowDetail(Building building);

    String getKeyword();

    Activity getMe();

    void back();
}
