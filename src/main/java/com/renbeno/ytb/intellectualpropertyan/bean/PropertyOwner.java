/*
 * Holds one inhabitant's personal details and where they live, as a chain of ids from community
 * down to house with a display code beside each building, unit and house id. Coded values, sex and
 * owner type, come with their display names. Getters and setters store and return fields as given,
 * with no checks.
 */
package com.renbeno.ytb.intellectualpropertyan.bean;

import com.renbeno.ytb.intellectualpropertyan.bean.model.BaseModel;

/**
 * An inhabitant (业主) of a house, with the codes of the building, unit and house for display.
 */
public class PropertyOwner extends BaseModel {
    private String communityId; // 小区id
    private String buildingId; // 楼栋id
    /**
     * The code fields only label the matching ids; setting an id does not update its code, so the
     * pair can disagree after a partial change.
     */
    private String buildingCode; // 楼栋编号
    private String buildingUnitId; // 单元id
    private String buildingUnitCode; // 单元编号
    private String houseId; // 房屋id
    private String houseCode; // 房屋编号
    /**
     * Name and telephone are free text with no format check.
     */
    private String name; // 姓名
    private String telephone; // 电话
    /**
     * Dictionary keys; null when no name matched.
     */
    private Integer sex; // 性别
    /**
     * Display text for sex, kept apart from the key above; changing one through its setter leaves
     * the other as it was.
     */
    private String sexName; // 性别
    /**
     * Boxed, like sex: unboxing to int when no type matched throws NullPointerException.
     */
    private Integer propertyOwnerType; // 业主类型
    private String propertyOwnerTypeName; // 业主类型
    /**
     * Avatar address as text; it is not loaded or checked here.
     */
    private String imgUrl; // 头像
    /**
     * Birthday is text in the server's form, not a date object; any age calculation has to parse
     * it first.
     */
    private String birthday; // 生日

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

    public String getBuildingCode() {
        return buildingCode;
    }

    public void setBuildingCode(String buildingCode) {
        this.buildingCode = buildingCode;
    }

    public String getBuildingUnitId() {
        return buildingUnitId;
    }

    public void setBuildingUnitId(String buildingUnitId) {
        this.buildingUnitId = buildingUnitId;
    }

    public String getBuildingUnitCode() {
        return buildingUnitCode;
    }

    public void setBuildingUnitCode(String buildingUnitCode) {
        this.buildingUnitCode = buildingUnitCode;
    }

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getHouseCode() {
        return houseCode;
    }

    public void setHouseCode(String houseCode) {
        this.houseCode = houseCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returned as stored; no formatting is applied.
     */
    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public String getSexName() {
        return sexName;
    }

    public void setSexName(String sexName) {
        this.sexName = sexName;
    }

    public Integer getPropertyOwnerType() {
        return propertyOwnerType;
    }

    public void setPropertyOwnerType(Integer propertyOwnerType) {
        this.propertyOwnerType = propertyOwnerType;
    }

    public String getPropertyOwnerTypeName() {
        return propertyOwnerTypeName;
    }

    public void setPropertyOwnerTypeName(String propertyOwnerTypeName) {
        this.propertyOwnerTypeName = propertyOwnerTypeName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }
}
