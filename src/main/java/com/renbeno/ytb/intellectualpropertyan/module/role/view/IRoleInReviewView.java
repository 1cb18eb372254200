package com.renbeno.ytb.intellectualpropertyan.module.role.view;

import android.app.Activity;

import com.renbeno.ytb.intellectualpropertyan.bean.Msg;
import com.renbeno.ytb.intellectualpropertyan.module.role.presenter.RoleInReviewPresenter;
import com.renbeno.ytb.lib_common.base.BaseView;
import com.renbeno.ytb.lib_common.model.Page;
import com.zhy.adapter.recyclerview.CommonAdapter;

/**
 * Role applications still in review. getRoleList returns the page the screen was opened with.
 */
public interface IRoleInReviewView extends BaseView<RoleInReviewPresenter> {

    Page<Msg> getRoleList();

    void toBack();

    void setAdapter(CommonAdapter adapter);

    Activity getMe();
}
