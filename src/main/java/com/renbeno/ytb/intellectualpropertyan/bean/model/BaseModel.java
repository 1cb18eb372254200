package com.renbeno.ytb.intellectualpropertyan.bean.model;

import java.io.Serializable;

/**
 * Common base of the beans: the record id and times the server sends, plus the paging and query
 * members that the list requests send. Serializable, so subclasses can travel as Intent extras.
 */
public class BaseModel implements Serializable {
    /**
     * Ids are strings, as the server sends them.
     */
    private String id; // 主键
    /**
     * Times are epoch milliseconds held as text; callers parse them with Long.parseLong.
     */
    private String createdTime; // 创建时间
    private String modifiedTime; // 修改时间
    /**
     * Page number, starting at 1.
     */
    private int pageNum; // 页码
    private int pageSize; // 每页条数
    private String orderBy; // 排序字段
    /**
     * Primitive, so an unset direction is sent as false.
     */
    private boolean asc; // 是否升序
    private String keyword; // 关键字

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getModifiedTime() {
        return modifiedTime;
    }

    public void setModifiedTime(String modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public boolean isAsc() {
        return asc;
    }

    public void setAsc(boolean asc) {
        this.asc = asc;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
