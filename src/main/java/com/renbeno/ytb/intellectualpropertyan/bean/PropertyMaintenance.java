/*
 * Holds one repair request: who reported it and how to reach them, the house it concerns, its
 * pictures, its status and the current handling record. House and record are nested objects, so a
 * single request object reaches the house codes and the handling details without separate lookups.
 * Fields are stored and returned as given.
 */
package com.renbeno.ytb.intellectualpropertyan.bean;

import com.renbeno.ytb.intellectualpropertyan.bean.model.BaseModel;
import com.renbeno.ytb.intellectualpropertyan.bean.model.PropertyMaintenanceRecord;

import java.util.List;

/**
 * A repair request from an owner, with its house, pictures and the current handling record.
 */
public class PropertyMaintenance extends BaseModel {
    /**
     * Boxed status: null when absent, so compare with equals rather than ==, which would unbox and
     * throw; values outside the listed codes match none of them.
     */
    private Integer status; // 状态(0待派单,1待维修,2维修中,4已完成,5物业回收)
    private String communityId; // 小区id
    /**
     * The assigned employee and the assigning user are separate ids; neither is set when the other
     * changes.
     */
    private String assignedEmployeeId; // 维修员工id
    private String assignedUserId; // 指派人id
    private String remark; // 备注
    private String content; // 报修内容
    private String contactPerson; // 联系人
    private String contactTelephone; // 联系电话
    private String availableTime; // 上门时间
    /**
     * The setter stores the list reference itself, so later changes to the caller's list show
     * through here; the field may be null when none was set.
     */
    private List<String> imgUrls; // 图片地址
    private House house; // 房屋
    /**
     * A single record object, not a list; setting a new one replaces the old reference.
     */
    private PropertyMaintenanceRecord propertyMaintenanceRecord; // 维修记录

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getAssignedEmployeeId() {
        return assignedEmployeeId;
    }

    public void setAssignedEmployeeId(String assignedEmployeeId) {
        this.assignedEmployeeId = assignedEmployeeId;
    }

    public String getAssignedUserId() {
        return assignedUserId;
    }

    public void setAssignedUserId(String assignedUserId) {
        this.assignedUserId = assignedUserId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public void setContactPerson(String contactPerson) {
        this.contactPerson = contactPerson;
    }

    public String getContactTelephone() {
        return contactTelephone;
    }

    public void setContactTelephone(String contactTelephone) {
        this.contactTelephone = contactTelephone;
    }

    public String getAvailableTime() {
        return availableTime;
    }

    public void setAvailableTime(String availableTime) {
        this.availableTime = availableTime;
    }

    public List<String> getImgUrls() {
        return imgUrls;
    }

    public void setImgUrls(List<String> imgUrls) {
        this.imgUrls = imgUrls;
    }

    public House getHouse() {
        return house;
    }

    public void setHouse(House house) {
        this.house = house;
    }

    public PropertyMaintenanceRecord getPropertyMaintenanceRecord() {
        return propertyMaintenanceRecord;
    }

    public void setPropertyMaintenanceRecord(PropertyMaintenanceRecord propertyMaintenanceRecord) {
        this.propertyMaintenanceRecord = propertyMaintenanceRecord;
    }
}
