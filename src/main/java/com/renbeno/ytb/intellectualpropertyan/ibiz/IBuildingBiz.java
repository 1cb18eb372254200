package com.renbeno.ytb.intellectualpropertyan.ibiz;

import com.renbeno.ytb.intellectualpropertyan.bean.Building;
import com.renbeno.ytb.lib_common.base.InfoCallback;
import com.renbeno.ytb.lib_common.model.Page;
import com.renbeno.ytb.lib_common.model.SimpleResponse;

public interface IBuildingBiz {
    String TAG = "building";

    /**
     * 获取楼宇列表
     * @param building
     * @param infoCallback
     */
    void findAll(Building building, InfoCallback<Page<Building>> infoCallback);

    /**
     * 添加楼宇
     * @param building
     * @param infoCallback
     */
    void add(Building building, InfoCallback<SimpleResponse> infoCallback);

    /**
     * 删除楼宇
     * @param building
     * @param infoCallback
     */
    void del(Building building, InfoCallback<SimpleResponse> infoCallback);

    /**
     * 更新楼宇
     * @param building
     * @param infoCallback
     */
    void update(Building building, InfoCallback<SimpleResponse> infoCallback);
}
