package com.renbeno.ytb.intellectualpropertyan.ibiz;

import com.renbeno.ytb.intellectualpropertyan.bean.BuildingUnit;
import com.renbeno.ytb.lib_common.base.InfoCallback;
import com.renbeno.ytb.lib_common.model.Page;
import com.renbeno.ytb.lib_common.model.SimpleResponse;

public interface IBuildingUnitBiz {
    String TAG = "buildingUnit";

    /**
     * 获取单元列表
     * @param buildingUnit
     * @param infoCallback
     */
    void findAll(BuildingUnit buildingUnit, InfoCallback<Page<BuildingUnit>> infoCallback);

    /**
     * 添加单元
     * @param buildingUnit
     * @param infoCallback
     */
    void add(BuildingUnit buildingUnit, InfoCallback<SimpleResponse> infoCallback);

    /**
     * 删除单元
     * @param buildingUnit
     * @param infoCallback
     */
    void del(BuildingUnit buildingUnit, InfoCallback<SimpleResponse> infoCallback);

    /**
     * 修改单元
     * @param buildingUnit
     * @param infoCallback
     */
    void update(BuildingUnit buildingUnit, InfoCallback<SimpleResponse> infoCallback);
}
