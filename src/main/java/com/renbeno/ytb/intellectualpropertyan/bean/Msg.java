/*
 * Serves both as a message group, keyed by type with its typeName, and as a single message with
 * title, content and status fields; the same class carries whichever fields the server fills.
 */
package com.renbeno.ytb.intellectualpropertyan.bean;

import com.renbeno.ytb.intellectualpropertyan.bean.model.BaseModel;

/**
 * A message. Group rows are keyed by type; message rows carry messageType (5 role application,
 * 6 repair, 7 complaint) and content, a JSON text of the related record.
 */
public class Msg extends BaseModel {
    private Integer type; // 消息类型(分组)
    private String typeName; // 类型名称
    /**
     * Integer, so a filter left unset is not sent.
     */
    private Integer messageType; // 消息类型
    private String title; // 标题
    /**
     * The content text is stored as given; turning it into the related record is left to the
     * reader, which picks the target class from messageType.
     */
    private String content; // 内容
    private String organizationId; // 所属小区id
    /**
     * Organization type is held as a bare code alongside organizationId, with no name field.
     */
    private Integer organizationType; // 组织类型
    private String roleId; // 角色id
    /**
     * Null when unset; a value outside the two noted codes matches neither direction.
     */
    private Integer sendOrReceive; // 发送或接收(1发送,2接收)
    /**
     * Boxed: a check like getReadStatus() == 0 unboxes and throws NullPointerException when the
     * status is absent, while a test such as Integer.valueOf(0).equals(getReadStatus()) treats
     * absent as not unread.
     */
    private Integer readStatus; // 阅读状态(0未读)

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public Integer getMessageType() {
        return messageType;
    }

    public void setMessageType(Integer messageType) {
        this.messageType = messageType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    public Integer getOrganizationType() {
        return organizationType;
    }

    public void setOrganizationType(Integer organizationType) {
        this.organizationType = organizationType;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public Integer getSendOrReceive() {
        return sendOrReceive;
    }

    public void setSendOrReceive(Integer sendOrReceive) {
        this.sendOrReceive = sendOrReceive;
    }

    public Integer getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(Integer readStatus) {
        this.readStatus = readStatus;
    }
}
