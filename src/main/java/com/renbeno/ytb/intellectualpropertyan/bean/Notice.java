package com.renbeno.ytb.intellectualpropertyan.bean;

import com.renbeno.ytb.intellectualpropertyan.bean.model.BaseModel;

/**
 * A notice (article) shown on the home page, queried by category and community.
 */
public class Notice extends BaseModel {
    private String categoryId; // 分类id
    private String ownerId; // 所属小区id
    private String title; // 标题

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The sort direction under the getter name the notice request uses; the same value as
     * isAsc().
     */
    public boolean getAsc() {
        return isAsc();
    }
}
