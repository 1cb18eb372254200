package com.renbeno.ytb.intellectualpropertyan.module.main.view;

import android.app.Activity;

import com.renbeno.ytb.intellectualpropertyan.module.main.presenter.AddressListPresenter;
import com.renbeno.ytb.lib_common.base.BaseView;
import com.zhy.adapter.recyclerview.CommonAdapter;

/**
 * Address book: the paged employee list, searched by getKeyword, with the community chips shown
 * for a company user. Each refresh or load-more is ended through hideRefresh or hideLoadMore.
 */
public interface IAddressListView extends BaseView<AddressListPresenter> {

    void setCommunityAdapter(CommonAdapter commonAdapter);

    void setAdapter(CommonAdapter commonAdapter);

    void showNoData(String message);

    void showNoData();

    void hideNoData();

    void toSelectedPosition(int position);

    void hideCommunityList();

    void showCommunityList();

    void toDialing(String telNo);

    String getKeyword();

    Activity getMe();

    void hideRefresh(boolean isSuccess);

    void hideLoadMore(boolean isSuccess);
}
