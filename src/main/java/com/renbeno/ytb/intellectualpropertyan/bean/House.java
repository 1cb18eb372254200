/*
 * Describes one house within a community, building and unit, with layout, area, fees and coded
 * attributes each paired with a display name. Ids identify the parents while the matching codes
 * are only for showing them, so a screen can label a house without loading its building or unit.
 * Getters and setters store and return values unchanged.
 */
package com.renbeno.ytb.intellectualpropertyan.bean;

import com.renbeno.ytb.intellectualpropertyan.bean.model.BaseModel;

/**
 * A house (room) in a building unit, with the codes of its building and unit for display.
 */
public class House extends BaseModel {
    private String code; // 房屋编号
    private String communityId; // 小区id
    private String communityName; // 小区名称
    private String buildingId; // 楼栋id
    /**
     * Each parent is held as an id and a code; the setters are independent, so setting buildingId
     * leaves buildingCode unchanged and the two can disagree.
     */
    private String buildingCode; // 楼栋编号
    private String buildingUnitId; // 单元id
    private String buildingUnitCode; // 单元编号
    /**
     * Sent as "telephone" when houses are looked up by phone.
     */
    private String tel; // 业主电话
    private String userId; // 用户id
    /**
     * Boxed Integer: writing int f = getFloor() when no floor was set throws NullPointerException,
     * so check for null first.
     */
    private Integer floor; // 楼层
    /**
     * Coded fields use Integer, so an absent value stays null instead of 0.
     */
    private Integer houseType; // 房屋类型
    /**
     * Each coded field is followed by its Name field; the code is for logic and the Name text for
     * display, and neither is computed from the other here.
     */
    private String houseTypeName; // 房屋类型
    private Integer houseUsage; // 使用性质
    private String houseUsageName; // 使用性质
    private Integer decorationSituation; // 装修情况
    private String decorationSituationName; // 装修情况
    /**
     * Sale status and owner type are held only as names, with no code field beside them.
     */
    private String saleStatusName; // 销售状态
    private String propertyOwnerTypeName; // 业主类型
    /**
     * The four room counts describe the layout; a house with 3 bedrooms and 2 living rooms has 3
     * and 2 here, and a count never set stays null, not 0.
     */
    private Integer bedRoomCount; // 室
    private Integer livingRoomCount; // 厅
    private Integer kitchenCount; // 厨
    private Integer bathRoomCount; // 卫
    /**
     * Areas and the room rate are text; to compute with them, parse first, and expect a parse
     * failure on blank or non-numeric values.
     */
    private String houseArea; // 建筑面积
    private String poolFee; // 公摊面积
    private String roomRate; // 得房率
    /**
     * Check-in time is text in whatever form the server sends; no date parsing happens here.
     */
    private String checkInTime; // 入住时间
    /**
     * Text, like houseArea: multiplying the two, e.g. fee 2.5 by area 100 for 250, needs both
     * parsed to numbers first; nothing here does it.
     */
    private String managementFeePerSquare; // 物业费(元/平方米)

    public String getCode() {
        return code;
    }

    /**
     * Stores the code as given; it is not checked for uniqueness within the unit.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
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

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Returns the boxed value as stored, null included.
     */
    public Integer getFloor() {
        return floor;
    }

    public void setFloor(Integer floor) {
        this.floor = floor;
    }

    public Integer getHouseType() {
        return houseType;
    }

    public void setHouseType(Integer houseType) {
        this.houseType = houseType;
    }

    public String getHouseTypeName() {
        return houseTypeName;
    }

    public void setHouseTypeName(String houseTypeName) {
        this.houseTypeName = houseTypeName;
    }

    public Integer getHouseUsage() {
        return houseUsage;
    }

    public void setHouseUsage(Integer houseUsage) {
        this.houseUsage = houseUsage;
    }

    public String getHouseUsageName() {
        return houseUsageName;
    }

    public void setHouseUsageName(String houseUsageName) {
        this.houseUsageName = houseUsageName;
    }

    public Integer getDecorationSituation() {
        return decorationSituation;
    }

    public void setDecorationSituation(Integer decorationSituation) {
        this.decorationSituation = decorationSituation;
    }

    public String getDecorationSituationName() {
        return decorationSituationName;
    }

    public void setDecorationSituationName(String decorationSituationName) {
        this.decorationSituationName = decorationSituationName;
    }

    public String getSaleStatusName() {
        return saleStatusName;
    }

    public void setSaleStatusName(String saleStatusName) {
        this.saleStatusName = saleStatusName;
    }

    public String getPropertyOwnerTypeName() {
        return propertyOwnerTypeName;
    }

    public void setPropertyOwnerTypeName(String propertyOwnerTypeName) {
        this.propertyOwnerTypeName = propertyOwnerTypeName;
    }

    /**
     * Null means the count is unknown, which callers must tell apart from a real 0.
     */
    public Integer getBedRoomCount() {
        return bedRoomCount;
    }

    public void setBedRoomCount(Integer bedRoomCount) {
        this.bedRoomCount = bedRoomCount;
    }

    public Integer getLivingRoomCount() {
        return livingRoomCount;
    }

    public void setLivingRoomCount(Integer livingRoomCount) {
        this.livingRoomCount = livingRoomCount;
    }

    public Integer getKitchenCount() {
        return kitchenCount;
    }

    public void setKitchenCount(Integer kitchenCount) {
        this.kitchenCount = kitchenCount;
    }

    public Integer getBathRoomCount() {
        return bathRoomCount;
    }

    public void setBathRoomCount(Integer bathRoomCount) {
        this.bathRoomCount = bathRoomCount;
    }

    public String getHouseArea() {
        return houseArea;
    }

    public void setHouseArea(String houseArea) {
        this.houseArea = houseArea;
    }

    public String getPoolFee() {
        return poolFee;
    }

    public void setPoolFee(String poolFee) {
        this.poolFee = poolFee;
    }

    public String getRoomRate() {
        return roomRate;
    }

    public void setRoomRate(String roomRate) {
        this.roomRate = roomRate;
    }

    public String getCheckInTime() {
        return checkInTime;
    }

    public void setCheckInTime(String checkInTime) {
        this.checkInTime = checkInTime;
    }

    public String getManagementFeePerSquare() {
        return managementFeePerSquare;
    }

    /**
     * Stores the text unchanged; no range or format check is made.
     */
    public void setManagementFeePerSquare(String managementFeePerSquare) {
        this.managementFeePerSquare = managementFeePerSquare;
    }
}
