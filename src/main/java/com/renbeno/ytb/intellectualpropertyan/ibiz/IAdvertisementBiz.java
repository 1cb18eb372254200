/*
 * Contract for loading advertisements: the caller passes an Advertisement as the query and gets
 * the matching list, or an error, through the InfoCallback.
 */
package com.renbeno.ytb.intellectualpropertyan.ibiz;

import com.renbeno.ytb.intellectualpropertyan.bean.Advertisement;
import com.renbeno.ytb.lib_common.base.InfoCallback;

import java.util.List;

public interface IAdvertisementBiz {
    /**
     * 广告列表
     * @param advertisement
     * @param infoCallback
     */
    void findAll(Advertisement advertisement, InfoCallback<List<Advertisement>> infoCallback);
}
