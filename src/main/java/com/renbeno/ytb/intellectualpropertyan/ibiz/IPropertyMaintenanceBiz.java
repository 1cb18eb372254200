package com.renbeno.ytb.intellectualpropertyan.ibiz;

import com.renbeno.ytb.intellectualpropertyan.bean.PropertyMaintenance;
import com.renbeno.ytb.lib_common.base.InfoCallback;
import com.renbeno.ytb.lib_common.model.Page;
import com.renbeno.ytb.lib_common.model.SimpleResponse;

public interface IPropertyMaintenanceBiz {
    String TAG = "propertyMaintenance";

    /**
     * 报修列表
     * @param propertyMaintenance
     * @param infoCallback
     */
    void findAll(PropertyMaintenance propertyMaintenance, InfoCallback<Page<PropertyMaintenance>> infoCallback);

    /**
     * 报修详情
     * @param propertyMaintenance
     * @param infoCallback
     */
    void findOne(PropertyMaintenance propertyMaintenance, InfoCallback<PropertyMaintenance> infoCallback);

    /**
     * 分配报修
     * @param propertyMaintenance
     * @param infoCallback
     */
    void assign(PropertyMaintenance propertyMaintenance, InfoCallback<SimpleResponse> infoCallback);

    /**
     * 忽略报修
     * @param propertyMaintenance
     * @param infoCallback
     */
    void dismiss(PropertyMaintenance propertyMaintenance, InfoCallback<SimpleResponse> infoCallback);

    /**
     * 处理报修
     * @param propertyMaintenance
     * @param infoCallback
     */
    void toDo(PropertyMaintenance propertyMaintenance, InfoCallback<SimpleResponse> infoCallback);

    /**
     * 完成报修的维修单
     * @param propertyMaintenance
     * @param infoCallback
     */
    void finish(PropertyMaintenance propertyMaintenance, InfoCallback<SimpleResponse> infoCallback);
}
