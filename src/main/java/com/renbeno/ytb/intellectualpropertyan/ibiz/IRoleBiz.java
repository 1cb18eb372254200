/*
 * Contract for roles: creating one, paging through all of them, and listing the UserRole links of
 * the current user as a plain list. Results come back through the InfoCallback.
 */
package com.renbeno.ytb.intellectualpropertyan.ibiz;

import com.renbeno.ytb.intellectualpropertyan.bean.Role;
import com.renbeno.ytb.intellectualpropertyan.bean.UserRole;
import com.renbeno.ytb.lib_common.base.InfoCallback;
import com.renbeno.ytb.lib_common.model.Page;
import com.renbeno.ytb.lib_common.model.SimpleResponse;

import java.util.List;

public interface IRoleBiz {
    String TAG = "role";

    /**
     * Creates a role; the caller gets a SimpleResponse, not the new Role.
     */
    void add(Role role, InfoCallback<SimpleResponse> infoCallback);

    /**
     * 角色列表
     * @param role
     * @param infoCallback
     */
    void findAll(Role role, InfoCallback<Page<Role>> infoCallback);

    /**
     * 获取当前用户所有角色列表
     * @param userRole
     * @param infoCallback
     */
    void findCurrentUserRole(UserRole userRole, InfoCallback<List<UserRole>> infoCallback);
}
