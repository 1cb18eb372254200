/*
 * Contract for fetching communities one page at a time, with the Community argument as query and
 * the Page delivered through the callback.
 */
package com.renbeno.ytb.intellectualpropertyan.ibiz;

import com.renbeno.ytb.intellectualpropertyan.bean.Community;
import com.renbeno.ytb.lib_common.base.InfoCallback;
import com.renbeno.ytb.lib_common.model.Page;

public interface ICommunityBiz {
    /**
     * Interface constant, so it is implicitly public static final.
     */
    String TAG = "community";

    /**
     * 获取小区列表
     * @param community
     * @param infoCallback
     */
    void findAll(Community community, InfoCallback<Page<Community>> infoCallback);
}
