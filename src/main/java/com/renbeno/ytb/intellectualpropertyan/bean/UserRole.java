/*
 * Plain bean on BaseModel that links a role, by id and name, to an organization and a user, and
 * also carries the whole Role object. Accessors store and return fields as given, and nothing here
 * keeps roleId or roleName in step with the nested role.
 */
package com.renbeno.ytb.intellectualpropertyan.bean;

import com.renbeno.ytb.intellectualpropertyan.bean.model.BaseModel;

/**
 * A role held by (or applied for by) the current user in an organization, with the role itself.
 */
public class UserRole extends BaseModel {
    private String roleId; // 角色id
    private String roleName; // 角色名称
    private String organizationId; // 所属小区id
    private String organizationName; // 所属小区
    private String userName; // 用户
    /**
     * groupType and roleType are Integer, so an absent value stays null rather than 0; unboxing
     * either into an int throws on null.
     */
    private Integer groupType; // 分组类型
    private Integer roleType; // 角色类型
    /**
     * Stored by reference with no check against roleId or roleName; it may be null while those are
     * set.
     */
    private Role role; // 角色

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Integer getGroupType() {
        return groupType;
    }

    public void setGroupType(Integer groupType) {
        this.groupType = groupType;
    }

    public Integer getRoleType() {
        return roleType;
    }

    public void setRoleType(Integer roleType) {
        this.roleType = roleType;
    }

    public Role getRole() {
        return role;
    }

    public void setRole(Role role) {
        this.role = role;
    }
}
