package com.renbeno.ytb.intellectualpropertyan.module.role.view;

import com.renbeno.ytb.intellectualpropertyan.module.role.presenter.RoleAddPresenter;
import com.renbeno.ytb.lib_common.base.BaseView;

/**
 * Role application: the real name, the telephone, the community and the role applied for.
 */
public interface IRoleAddView extends BaseView<RoleAddPresenter> {

    void toCommunityChoose();

    void toRoleChoose();

    void toBack();

    String getUserName();

    void setTel(String tel);

    String getTel();

    void setCommunityName(String communityName);

    void setRoleName(String roleName);
}
