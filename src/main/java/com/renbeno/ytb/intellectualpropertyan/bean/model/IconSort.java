package com.renbeno.ytb.intellectualpropertyan.bean.model;

/**
 * One icon of the home page grid: its label, drawable resources, position and the permission that
 * shows it.
 */
public class IconSort {
    private String name; // 名称
    /**
     * Drawable resource ids.
     */
    private int src; // 图标
    private int background; // 背景
    private int order; // 排序
    private String permission; // 权限

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSrc() {
        return src;
    }

    public void setSrc(int src) {
        this.src = src;
    }

    public int getBackground() {
        return background;
    }

    public void setBackground(int background) {
        this.background = background;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }
}
