/*
 * Contract for messages: findAll pages through messages of the type set on the Msg query, while
 * findGroupByType returns a plain list grouped by type. Both report through the InfoCallback.
 */
package com.renbeno.ytb.intellectualpropertyan.ibiz;

import com.renbeno.ytb.intellectualpropertyan.bean.Msg;
import com.renbeno.ytb.lib_common.base.InfoCallback;
import com.renbeno.ytb.lib_common.model.Page;

import java.util.List;

public interface IMsgBiz {
    String TAG = "msg";

    /**
     * 根据类型获取消息列表
     * @param msg
     * @param infoCallback
     */
    void findAll(Msg msg, InfoCallback<Page<Msg>> infoCallback);

    /**
     * 按类型分组获取消息
     * @param msg
     * @param infoCallback
     */
    void findGroupByType(Msg msg, InfoCallback<List<Msg>> infoCallback);
}
