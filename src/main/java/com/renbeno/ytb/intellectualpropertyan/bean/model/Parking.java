/*
 * Holds one parking space with its lot, garage and area ids, its status codes for use, sale,
 * structure and audit, its map coordinates and a display name for each code. It is a plain bean
 * extending BaseModel. Each coded Integer field and its matching Name string are set
 * independently, so nothing here keeps them in step.
 */
package com.renbeno.ytb.intellectualpropertyan.bean.model;

public class Parking extends BaseModel {
    private Long parkingLotId; // 停车场id
    private Long parkingGarageId; // 车库id
    /**
     * useStatus shares codes 0 to 3 with saleStatus and adds codes 4 to 6. Both fields are stored
     * independently, so they can disagree.
     */
    private Integer useStatus; // 使用状态（0：未售，1：已售，2：锁定，3：保留, 4: 待售, 5: 转出, 6: 已转出
    private Integer structureType; // 构造种类(0：无，1：地下，2：地上，3：露天
    private Integer parkingLotType; // 停车场类型
    private Integer saleStatus; // 销售状态(0：未售，1：已售，2：锁定，3：保留
    /**
     * Latitude and longitude are separate Double values, so either one can be null while the other
     * is set.
     */
    private Double latitude; // 经纬度
    private Double longitude;
    /**
     * Because this is a boxed Boolean, null means not set, which is distinct from false.
     */
    private Boolean coordinateConfirmed; // 是否可签到
    /**
     * The audit codes run from 0 to 5, and their label is kept separately in auditStatusName.
     */
    private Integer auditStatus; // 审批状态 (0待审阅，1审阅中，2审核通过，3审核不通过，4关闭 5删除)
    private String auditComment; // 审批说明
    private Long areaId; // 所属区域
    /**
     * This is the space's own number, while parkingLotName and parkingGarageName name the places
     * that contain it.
     */
    private String code; // 车位编号
    private String parkingLotTypeName; // 停车场类型
    private String parkingLotName; // 停车场名称
    private String saleStatusName; // 销售状态
    private String useStatusName; // 使用状态
    private String structureTypeName; // 构造种类
    private String auditStatusName; // 审核状态
    /**
     * CarPort carries a field of the same name, and the two are not linked by any code here.
     */
    private String parkingGarageName; // 车库名称

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Integer getParkingLotType() {
        return parkingLotType;
    }

    public void setParkingLotType(Integer parkingLotType) {
        this.parkingLotType = parkingLotType;
    }

    public Long getParkingLotId() {
        return parkingLotId;
    }

    public void setParkingLotId(Long parkingLotId) {
        this.parkingLotId = parkingLotId;
    }

    public Long getParkingGarageId() {
        return parkingGarageId;
    }

    public void setParkingGarageId(Long parkingGarageId) {
        this.parkingGarageId = parkingGarageId;
    }

    public Integer getUseStatus() {
        return useStatus;
    }

    public void setUseStatus(Integer useStatus) {
        this.useStatus = useStatus;
    }

    public Integer getStructureType() {
        return structureType;
    }

    public void setStructureType(Integer structureType) {
        this.structureType = structureType;
    }

    public Integer getSaleStatus() {
        return saleStatus;
    }

    public void setSaleStatus(Integer saleStatus) {
        this.saleStatus = saleStatus;
    }

    public Boolean getCoordinateConfirmed() {
        return coordinateConfirmed;
    }

    /**
     * The setter accepts null, and anyone reading the value must handle that case before unboxing
     * it.
     */
    public void setCoordinateConfirmed(Boolean coordinateConfirmed) {
        this.coordinateConfirmed = coordinateConfirmed;
    }

    public Integer getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(Integer auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getAuditComment() {
        return auditComment;
    }

    public void setAuditComment(String auditComment) {
        this.auditComment = auditComment;
    }

    public Long getAreaId() {
        return areaId;
    }

    public void setAreaId(Long areaId) {
        this.areaId = areaId;
    }

    public String getParkingLotTypeName() {
        return parkingLotTypeName;
    }

    public void setParkingLotTypeName(String parkingLotTypeName) {
        this.parkingLotTypeName = parkingLotTypeName;
    }

    public String getParkingLotName() {
        return parkingLotName;
    }

    public void setParkingLotName(String parkingLotName) {
        this.parkingLotName = parkingLotName;
    }

    public String getSaleStatusName() {
        return saleStatusName;
    }

    public void setSaleStatusName(String saleStatusName) {
        this.saleStatusName = saleStatusName;
    }

    public String getUseStatusName() {
        return useStatusName;
    }

    public void setUseStatusName(String useStatusName) {
        this.useStatusName = useStatusName;
    }

    public String getStructureTypeName() {
        return structureTypeName;
    }

    public void setStructureTypeName(String structureTypeName) {
        this.structureTypeName = structureTypeName;
    }

    public String getAuditStatusName() {
        return auditStatusName;
    }

    public void setAuditStatusName(String auditStatusName) {
        this.auditStatusName = auditStatusName;
    }

    public String getParkingGarageName() {
        return parkingGarageName;
    }

    public void setParkingGarageName(String parkingGarageName) {
        this.parkingGarageName = parkingGarageName;
    }
}
