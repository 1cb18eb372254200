package com.renbeno.ytb.intellectualpropertyan.module.main.view;

import android.app.Activity;
import android.content.Intent;

import com.renbeno.ytb.intellectualpropertyan.module.main.presenter.MessageListPresenter;
import com.renbeno.ytb.lib_common.base.BaseView;
import com.zhy.adapter.recyclerview.CommonAdapter;

/**
 * Paged list of the messages of one type. Each refresh or load-more is ended through hideRefresh
 * or hideLoadMore with that request's success flag; toShowDetail starts the prepared detail Intent.
 */
public interface IMessageListView extends BaseView<MessageListPresenter> {

    void toBack();

    Activity getMe();

    void setTitle(String title);

    void toShowDetail(Intent intent);

    void setAdapter(CommonAdapter adapter);

    void showNoData(String prompt);

    void showNoData();

    void hideNoData();

    void hideRefresh(boolean isSuccess);

    void hideLoadMore(boolean isSuccess);
}
