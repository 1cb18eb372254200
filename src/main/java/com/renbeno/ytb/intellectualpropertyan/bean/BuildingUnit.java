package com.renbeno.ytb.intellectualpropertyan.bean;

import com.renbeno.ytb.intellectualpropertyan.bean.model.BaseModel;

/**
 * A unit of a building. toString returns the code, which is the label a picker shows for the
 * unit.
 */
public class BuildingUnit extends BaseModel {
    private String code; // 单元编号
    private String buildingId; // 楼栋id
    private String communityId; // 小区id
    private String totalFloor; // 总楼层
    private String eachFloorHouseholds; // 每层户数
    /**
     * Primitive: an absent value reads as no lift.
     */
    private boolean lift; // 是否有电梯

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getTotalFloor() {
        return totalFloor;
    }

    public void setTotalFloor(String totalFloor) {
        this.totalFloor = totalFloor;
    }

    public String getEachFloorHouseholds() {
        return eachFloorHouseholds;
    }

    public void setEachFloorHouseholds(String eachFloorHouseholds) {
        this.eachFloorHouseholds = eachFloorHouseholds;
    }

    public boolean isLift() {
        return lift;
    }

    public void setLift(boolean lift) {
        this.lift = lift;
    }

    @Override
    public String toString() {
        return code;
    }
}
