/*
 * Carries one complaint record, from the complainant's details through the handling result; fields
 * are stored and returned as given.
 */
package com.renbeno.ytb.intellectualpropertyan.bean;

import com.renbeno.ytb.intellectualpropertyan.bean.model.BaseModel;

/**
 * An owner's complaint and how the property office handled it.
 */
public class Complaint extends BaseModel {
    /**
     * Held as text: callers compare it with "0" and "1".
     */
    private String status; // 处理状态(0未处理,1已处理)
    /**
     * Boxed Integer, so an absent type stays null; comparing it with == against an int unboxes it
     * and throws NullPointerException when null.
     */
    private Integer ownerType; // 所属类型(3小区)
    private String ownerId; // 所属小区id
    /**
     * The complainant is held both as userId and as userName; the setters do not keep the two in
     * step.
     */
    private String userId; // 投诉人id
    private String userName; // 投诉人
    private String subject; // 投诉对象
    /**
     * Only the type's display name is held, with no type id alongside it.
     */
    private String feedBackTypeName; // 投诉类型
    private String content; // 投诉内容
    private String address; // 地址
    private String contactWay; // 联系方式
    /**
     * Read alongside status: result holds the handling text, and nothing here clears it when
     * status is set back to "0".
     */
    private String result; // 处理结果
    /**
     * Primitive boolean, so a record without the value reads as not visited back, the same as an
     * explicit false.
     */
    private boolean backVisit; // 是否回访

    public String getStatus() {
        return status;
    }

    /**
     * Takes any string; a value other than "0" or "1" matches neither state in a caller's
     * comparison.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public Integer getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(Integer ownerType) {
        this.ownerType = ownerType;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getFeedBackTypeName() {
        return feedBackTypeName;
    }

    public void setFeedBackTypeName(String feedBackTypeName) {
        this.feedBackTypeName = feedBackTypeName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getContactWay() {
        return contactWay;
    }

    public void setContactWay(String contactWay) {
        this.contactWay = contactWay;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public boolean isBackVisit() {
        return backVisit;
    }

    public void setBackVisit(boolean backVisit) {
        this.backVisit = backVisit;
    }
}
