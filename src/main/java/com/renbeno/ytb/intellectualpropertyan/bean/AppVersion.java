package com.renbeno.ytb.intellectualpropertyan.bean;

/**
 * A released version of the app. The check request sends versionCode under the key "version", while
 * the version field of the reply is the display name.
 */
public class AppVersion {
    private String applicationId; // 应用id
    /**
     * Primitive: callers assign it to an int and compare it.
     */
    private int versionCode; // 版本号
    private String version; // 版本名称
    private String description; // 更新说明

    public String getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
