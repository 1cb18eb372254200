/*
 * Contract for fetching, by a type string, a map from integer codes to strings through the
 * callback.
 */
package com.renbeno.ytb.intellectualpropertyan.ibiz;

import com.renbeno.ytb.lib_common.base.InfoCallback;

import java.util.Map;

public interface IkeyBiz {

    /**
     * 根据type类型获取key
     *
     * @param type
     * @param infoCallback
     */
    void getKey(String type, InfoCallback<Map<Integer, String>> infoCallback);
}
