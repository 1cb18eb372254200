package com.renbeno.ytb.intellectualpropertyan.module.role.view;

import android.app.Activity;

import com.renbeno.ytb.intellectualpropertyan.bean.Role;
import com.renbeno.ytb.intellectualpropertyan.module.role.presenter.RoleChoosePresenter;
import com.renbeno.ytb.lib_common.base.BaseView;
import com.zhy.adapter.recyclerview.CommonAdapter;

/**
 * Paged role list. toReslut hands the picked role back to the caller; each refresh or load-more is
 * ended through hideRefresh or hideLoadMore.
 */
public interface IRoleChooseView extends BaseView<RoleChoosePresenter> {

    void toReslut(Role role);

    void setAdapter(CommonAdapter adapter);

    void showNoData(String prompt);

    void showNoData();

    void hideNoData();

    void hideRefresh(boolean isSuccess);

    void hideLoadMore(boolean isSuccess);

    void toBack();

    Activity getMe();
}
