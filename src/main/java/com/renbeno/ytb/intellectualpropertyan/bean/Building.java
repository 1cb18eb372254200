/*
 * Holds one building's data as the server sends it; the getters and setters store and return
 * fields as given, with no checks or conversions.
 */
package com.renbeno.ytb.intellectualpropertyan.bean;

import com.renbeno.ytb.intellectualpropertyan.bean.model.BaseModel;

/**
 * A building of a community. Counts and times are held as text, as the screens show them.
 */
public class Building extends BaseModel {
    private String code; // 楼栋编号
    private String communityId; // 小区id
    /**
     * Boxed Double, so a building with no position reads as null rather than 0.0; unboxing it into
     * a double before a null check throws NullPointerException.
     */
    private Double longitude; // 经度
    private Double latitude; // 纬度
    /**
     * Numeric-looking values from here down are text: any sum or comparison must parse them first,
     * and a blank or non-numeric string fails that parse.
     */
    private String managementFeePerSquare; // 物业费(元/平方米)
    private String openingTime; // 开盘时间
    private String deliverHouseTime; // 交房时间
    private String propertyRightYears; // 产权年限
    private String unitCount; // 单元数
    private String householdCount; // 户数

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public Double getLongitude() {
        return longitude;
    }

    /**
     * Stores the reference given, null included; nothing ties longitude and latitude together, so
     * one can be set without the other.
     */
    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public String getManagementFeePerSquare() {
        return managementFeePerSquare;
    }

    public void setManagementFeePerSquare(String managementFeePerSquare) {
        this.managementFeePerSquare = managementFeePerSquare;
    }

    public String getOpeningTime() {
        return openingTime;
    }

    public void setOpeningTime(String openingTime) {
        this.openingTime = openingTime;
    }

    public String getDeliverHouseTime() {
        return deliverHouseTime;
    }

    public void setDeliverHouseTime(String deliverHouseTime) {
        this.deliverHouseTime = deliverHouseTime;
    }

    public String getPropertyRightYears() {
        return propertyRightYears;
    }

    public void setPropertyRightYears(String propertyRightYears) {
        this.propertyRightYears = propertyRightYears;
    }

    public String getUnitCount() {
        return unitCount;
    }

    public void setUnitCount(String unitCount) {
        this.unitCount = unitCount;
    }

    /**
     * Returned exactly as stored; the household count is not derived from the unit count or any
     * other field.
     */
    public String getHouseholdCount() {
        return householdCount;
    }

    public void setHouseholdCount(String householdCount) {
        this.householdCount = householdCount;
    }
}
