/*
 * Plain bean that ties a plate number and owner name to a house and a user by their ids. It does
 * not extend BaseModel, so it has no id, time or paging members of its own.
 */
package com.renbeno.ytb.intellectualpropertyan.bean;

/**
 * A vehicle registered to a house.
 */
public class Vehicle {
    private String houseId; // 房屋id
    private String userId; // 用户id
    /**
     * Stored exactly as given, with no format check.
     */
    private String plateNumber; // 车牌号
    private String ownerName; // 车主

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }
}
