/*
 * Contract the presenter uses to drive the complaint list: it reads the status and host activity,
 * installs the adapter, toggles the empty state, ends refresh or load-more, and opens a
 * complaint's detail screen.
 */
package com.renbeno.ytb.intellectualpropertyan.module.complaint.view;

import android.app.Activity;

import com.renbeno.ytb.intellectualpropertyan.bean.Complaint;
import com.renbeno.ytb.intellectualpropertyan.module.complaint.presenter.ComplaintListPresenter;
import com.renbeno.ytb.lib_common.base.BaseView;
import com.zhy.adapter.recyclerview.CommonAdapter;

/**
 * 一按三实现 Step3/3: View接口
 * 提供控制View的一系列API，供View的持有者（Fragment）调用来来改变自己的外观
 * 供View的实现者（Presenter）在处理完业务逻辑后，调用View接口来改变界面
 */
public interface IComplaintListView extends BaseView<ComplaintListPresenter> {
    /**
     * ComplaintListFragment returns "" when it has no arguments.
     */
    String getStatus();

    Activity getMe();

    void setAdapter(CommonAdapter adapter);

    void showNoData(String msg);

    void showNoData();

    void hideNoData();

    void hideRefresh(boolean success);

    void hideLoadMore(boolean success);

    void toDetailActivity(Complaint complaint);
}
