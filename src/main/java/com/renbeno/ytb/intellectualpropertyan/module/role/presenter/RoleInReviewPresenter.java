/*
 * Shows a list of roles under review that the view already holds. start wraps the records of the
 * view's role list in a RoleInReviewAdapter and makes no request of its own. toBack closes the
 * screen unless AppUtils.isFastClick reports a repeated tap.
 */
package com.renbeno.ytb.intellectualpropertyan.module.role.presenter;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.bean.Msg;
import com.renbeno.ytb.intellectualpropertyan.module.role.adapter.recyclerview.RoleInReviewAdapter;
import com.renbeno.ytb.intellectualpropertyan.module.role.view.IRoleInReviewView;
import com.renbeno.ytb.lib_common.base.BasePresenter;
import com.renbeno.ytb.lib_common.utils.AppUtils;

import java.util.List;

public class RoleInReviewPresenter implements BasePresenter {
    private IRoleInReviewView mRoleInReviewView;

    public RoleInReviewPresenter(IRoleInReviewView view) {
        mRoleInReviewView = view;
        mRoleInReviewView.setPresenter(this);
    }

    @Override
    public void start() {
        mRoleInReviewView.initView();
        // The records come from the view's role list, so they must be in place before start runs.
        // The adapter shows this list object as given.
        List<Msg> dataList = mRoleInReviewView.getRoleList().getRecords();
        //  初始化适配器
        RoleInReviewAdapter adapter = new RoleInReviewAdapter(mRoleInReviewView.getMe(), R.layout.recyclerview_item_role_in_review, dataList);
        mRoleInReviewView.setAdapter(adapter);
    }

    public void toBack() {
        //  防抖动
        if (AppUtils.isFastClick()) {
            return;
        }
        mRoleInReviewView.toBack();
    }
}
