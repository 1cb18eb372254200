/*
 * Contract for asking for the latest app release: an AppVersion describes the installed app and
 * the newest release comes back through the callback.
 */
package com.renbeno.ytb.intellectualpropertyan.ibiz;

import com.renbeno.ytb.intellectualpropertyan.bean.AppVersion;
import com.renbeno.ytb.lib_common.base.InfoCallback;

public interface IAppVersionBiz {
    /**
     * 获取最新的app版本
     * @param appVersion
     * @param infoCallback
     */
    void getLatestVersion(AppVersion appVersion, InfoCallback<AppVersion> infoCallback);
}
