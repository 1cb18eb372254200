package com.renbeno.ytb.intellectualpropertyan.bean.model;

import java.io.Serializable;

/**
 * A user's head portrait, nested in UserInfo. Serializable because UserInfo travels as an Intent
 * extra.
 */
public class Avatar implements Serializable {
    private String url; // 头像地址

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
