package com.renbeno.ytb.intellectualpropertyan.module.role.view;

import android.app.Activity;

import com.renbeno.ytb.intellectualpropertyan.bean.Community;
import com.renbeno.ytb.intellectualpropertyan.module.role.presenter.CommunityChoosePresenter;
import com.renbeno.ytb.lib_common.base.BaseView;
import com.zhy.adapter.recyclerview.CommonAdapter;

/**
 * Paged community list searched by getKeyword. toReslut hands the picked community back to the
 * caller; each refresh or load-more is ended through hideRefresh or hideLoadMore.
 */
public interface ICommunityChooseView extends BaseView<CommunityChoosePresenter> {

    void toReslut(Community community);

    String getKeyword();

    void hideRefresh(boolean isSuccess);

    void hideLoadMore(boolean isSuccess);

    void setAdapter(CommonAdapter adapter);

    void toBack();

    void showNoData(String msg);

    void showNoData();

    void hideNoData();

    Activity getMe();
}
