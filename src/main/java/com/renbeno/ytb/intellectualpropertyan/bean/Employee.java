/*
 * Holds one employee's company, community, department and post assignment together with name and
 * phone; values are stored as given.
 */
package com.renbeno.ytb.intellectualpropertyan.bean;

import com.renbeno.ytb.intellectualpropertyan.bean.model.BaseModel;

/**
 * A property company employee, as listed in the address book and named on repair records.
 */
public class Employee extends BaseModel {
    private String companyId; // 物业公司id
    private String subOrganizationId; // 所属小区id
    private String departmentId; // 部门id
    /**
     * The post is held twice, as operatingPostId and as its display name operatingPostName;
     * changing one through its setter leaves the other as it was.
     */
    private String operatingPostId; // 岗位id
    private String operatingPostName; // 岗位
    private String name; // 姓名
    private String telephone; // 电话

    /**
     * Returned as stored; the company id is not looked up or filled from the community.
     */
    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getSubOrganizationId() {
        return subOrganizationId;
    }

    public void setSubOrganizationId(String subOrganizationId) {
        this.subOrganizationId = subOrganizationId;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getOperatingPostId() {
        return operatingPostId;
    }

    public void setOperatingPostId(String operatingPostId) {
        this.operatingPostId = operatingPostId;
    }

    public String getOperatingPostName() {
        return operatingPostName;
    }

    public void setOperatingPostName(String operatingPostName) {
        this.operatingPostName = operatingPostName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The phone number is plain text with no format check; a dialer or display gets exactly what
     * was set.
     */
    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }
}
