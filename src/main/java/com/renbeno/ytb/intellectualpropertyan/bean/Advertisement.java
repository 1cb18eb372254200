package com.renbeno.ytb.intellectualpropertyan.bean;

/**
 * An advertisement shown in the home page banner, queried by place and owner.
 */
public class Advertisement {
    private String advertisingPlaceId; // 广告位id
    private String ownerId; // 所属小区id
    private String imgUrl; // 图片地址

    public String getAdvertisingPlaceId() {
        return advertisingPlaceId;
    }

    public void setAdvertisingPlaceId(String advertisingPlaceId) {
        this.advertisingPlaceId = advertisingPlaceId;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
