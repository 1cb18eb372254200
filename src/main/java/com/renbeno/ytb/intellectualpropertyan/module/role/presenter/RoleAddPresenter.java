/*
 * Runs a form that asks to add a role for the user in a community. start shows the stored phone
 * number. The chosen Community and Role arrive through two setters and are kept in fields. addRole
 * checks the form, sends the role id, typed name and community id through RoleBiz, then closes the
 * screen when the response code is 200. The two pickers are opened through the view.
 */
package com.renbeno.ytb.intellectualpropertyan.module.role.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.bean.Community;
import com.renbeno.ytb.intellectualpropertyan.bean.Role;
import com.renbeno.ytb.intellectualpropertyan.ibiz.IRoleBiz;
import com.renbeno.ytb.intellectualpropertyan.ibiz.biz.RoleBiz;
import com.renbeno.ytb.intellectualpropertyan.module.role.view.IRoleAddView;
import com.renbeno.ytb.lib_common.base.BasePresenter;
import com.renbeno.ytb.lib_common.base.InfoCallback;
import com.renbeno.ytb.lib_common.model.SimpleResponse;
import com.renbeno.ytb.lib_common.utils.AppUtils;
import com.renbeno.ytb.lib_common.utils.StringUtils;
import com.renbeno.ytb.lib_common.utils.Utils;

public class RoleAddPresenter implements BasePresenter {
    private IRoleAddView mRoleAddView;
    private IRoleBiz mRoleBiz;
    private Community mCommunity;
    private Role mRole;

    public RoleAddPresenter(IRoleAddView view) {
        mRoleAddView = view;
        mRoleAddView.setPresenter(this);
        mRoleBiz = new RoleBiz();
    }

    @Override
    public void start() {
        mRoleAddView.initView();
        //  显示已保存的手机号
        SharedPreferences sharedPreferences = Utils.getContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        mRoleAddView.setTel(sharedPreferences.getString("phoneNumber", ""));
    }

    public void toBack() {
        //  防抖动
        if (AppUtils.isFastClick()) {
            return;
        }
        mRoleAddView.toBack();
    }

    /**
     * The argument must not be null, since its name is read at once. The stored value is what
     * validation checks and what addRole sends as the organization id.
     */
    public void setCommunityName(Community community) {
        mCommunity = community;
        mRoleAddView.setCommunityName(StringUtils.null2Length0(community.getName()));
    }

    /**
     * As with the community, the kept Role is checked in validation and gives its id to the
     * request.
     */
    public void setRoleName(Role role) {
        mRole = role;
        mRoleAddView.setRoleName(StringUtils.null2Length0(role.getRoleName()));
    }

    public void toCommunityChoose() {
        mRoleAddView.toCommunityChoose();
    }

    public void toRoleChoose() {
        mRoleAddView.toRoleChoose();
    }

    /**
     * Checks run in a fixed order: name, then role, then community. Only the first failure shows
     * its warning, and false stops addRole before any loading dialog appears.
     */
    private  boolean validataAccount() {
        if (StringUtils.isSpace(mRoleAddView.getUserName())) {
            mRoleAddView.showWarning(Utils.getString(R.string.real_name_empty));
            return false;
        }
        if (mRole == null) {
            mRoleAddView.showWarning(Utils.getString(R.string.role_choose));
            return false;
        }
        if (mCommunity == null) {
            mRoleAddView.showWarning(Utils.getString(R.string.community_choose));
            return false;
        }
        return true;
    }

    public void addRole() {
        //  防抖动
        if (AppUtils.isFastClick()) {
            return;
        }
        //  验证数据
        if (!validataAccount()) {
            return;
        }
        //  发起网络请求
        mRoleAddView.showLoading(Utils.getString(R.string.submit_prompt));
        // A fresh Role is built for the request, so the chosen Role object keeps its own fields.
        // Only the id, user name and organization id are set.
        final Role role = new Role();
        role.setId(mRole.getId());
        //  设置姓名
        role.setUserName(mRoleAddView.getUserName());
        //  设置操作组织
        role.setOrganizationId(mCommunity.getId());
        mRoleBiz.add(role, new InfoCallback<SimpleResponse>() {
            @Override
            public void onSuccess(SimpleResponse response) {
                // A response with any code other than 200 shows the server's msg and keeps the
                // form open, so the user can retry.
                if (response.httpCode == 200) {
                    mRoleAddView.showSuccess(Utils.getString(R.string.success_add_role));
                    mRoleAddView.toBack();
                } else {
                    mRoleAddView.showWarning(response.msg);
                }
                mRoleAddView.hideLoading();
            }

            @Override
            public void onError(int code, String info) {
                mRoleAddView.showErr(info);
                mRoleAddView.hideLoading();
            }
        });
    }
}
