/*
 * Holds one parking space record that links an owner, a community and a house. It carries both
 * coded fields and their display names, plus nested House and Parking objects. It is a plain
 * getter and setter bean extending BaseModel, with no logic of its own, and its boxed fields can
 * each be null when a value is absent.
 */
package com.renbeno.ytb.intellectualpropertyan.bean;

import com.renbeno.ytb.intellectualpropertyan.bean.model.BaseModel;
import com.renbeno.ytb.intellectualpropertyan.bean.model.Parking;

public class CarPort extends BaseModel {
    /**
     * The id fields are Strings here, while Parking keeps its own ids as Long values.
     */
    private String parkingId; // 停车场id
    private String propertyOwnerId; // 物业业主
    private String communityId; // 小区id
    private String houseId; // 房屋id
    /**
     * The saleMeans code and saleMeansName are stored separately, and setting one never changes
     * the other.
     */
    private Integer saleMeans; // 销售形式
    private String startTime; // 开始使用时间
    private String expiredTime; // 过期时间
    /**
     * Only 0 and 1 have a meaning here, but the setter accepts any Integer or null.
     */
    private Integer maturityDeadline; // 交付期限：0到期顺延，1到期终止
    private String telephone; // 到期联系电话
    /**
     * The serviceType code goes with serviceTypeName, and whoever fills the bean must keep the two
     * in step.
     */
    private Integer serviceType; // 服务类型；1卫生清洁,2安全管理,3车辆管理,4景观绿化,5综合服务
    private String certificatePhoto; // 产证照片
    /**
     * Codes run from 1 to 4, and no value here stands for a missing status, so null is the only
     * sign of absence.
     */
    private Integer certificationStatus; // 认证状态；1：未认证，2：认证中，3：认证成功，4：认证失败
    private String saleMeansName; // 销售形式
    private String serviceTypeName; // 服务类型
    private String certificationStatusName; // 认证状态
    private String communityName; // 小区名称
    private String propertyOwnerName; // 业主姓名
    /**
     * This code is held apart from parking.code, and the bean does not copy either value into the
     * other.
     */
    private String parkingCode; // 车位编号
    private String parkingGarageName; // 车库名称
    /**
     * The house object and houseId are independent fields, so a record can carry an id without the
     * object or the object without the id.
     */
    private House house;
    /**
     * Likewise, parking and parkingId are never linked by these setters.
     */
    private Parking parking;

    public String getParkingId() {
        return parkingId;
    }

    public void setParkingId(String parkingId) {
        this.parkingId = parkingId;
    }

    public String getPropertyOwnerId() {
        return propertyOwnerId;
    }

    public void setPropertyOwnerId(String propertyOwnerId) {
        this.propertyOwnerId = propertyOwnerId;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public Integer getSaleMeans() {
        return saleMeans;
    }

    public void setSaleMeans(Integer saleMeans) {
        this.saleMeans = saleMeans;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getExpiredTime() {
        return expiredTime;
    }

    public void setExpiredTime(String expiredTime) {
        this.expiredTime = expiredTime;
    }

    public Integer getMaturityDeadline() {
        return maturityDeadline;
    }

    public void setMaturityDeadline(Integer maturityDeadline) {
        this.maturityDeadline = maturityDeadline;
    }

    public Integer getServiceType() {
        return serviceType;
    }

    public void setServiceType(Integer serviceType) {
        this.serviceType = serviceType;
    }

    public String getCertificatePhoto() {
        return certificatePhoto;
    }

    public void setCertificatePhoto(String certificatePhoto) {
        this.certificatePhoto = certificatePhoto;
    }

    public Integer getCertificationStatus() {
        return certificationStatus;
    }

    /**
     * Setting the code does not update certificationStatusName, which keeps whatever label it was
     * given before.
     */
    public void setCertificationStatus(Integer certificationStatus) {
        this.certificationStatus = certificationStatus;
    }

    public Parking getParking() {
        return parking;
    }

    public void setParking(Parking parking) {
        this.parking = parking;
    }

    public String getSaleMeansName() {
        return saleMeansName;
    }

    public void setSaleMeansName(String saleMeansName) {
        this.saleMeansName = saleMeansName;
    }

    public String getServiceTypeName() {
        return serviceTypeName;
    }

    public void setServiceTypeName(String serviceTypeName) {
        this.serviceTypeName = serviceTypeName;
    }

    public String getCertificationStatusName() {
        return certificationStatusName;
    }

    public void setCertificationStatusName(String certificationStatusName) {
        this.certificationStatusName = certificationStatusName;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getPropertyOwnerName() {
        return propertyOwnerName;
    }

    public void setPropertyOwnerName(String propertyOwnerName) {
        this.propertyOwnerName = propertyOwnerName;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getParkingGarageName() {
        return parkingGarageName;
    }

    public void setParkingGarageName(String parkingGarageName) {
        this.parkingGarageName = parkingGarageName;
    }

    public String getParkingCode() {
        return parkingCode;
    }

    public void setParkingCode(String parkingCode) {
        this.parkingCode = parkingCode;
    }

    public House getHouse() {
        return house;
    }

    public void setHouse(House house) {
        this.house = house;
    }
}
