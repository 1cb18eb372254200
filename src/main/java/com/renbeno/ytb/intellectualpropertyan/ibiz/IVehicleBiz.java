/*
 * Contract for listing vehicles one page at a time; the Vehicle argument is the query and the Page
 * comes back through the callback.
 */
package com.renbeno.ytb.intellectualpropertyan.ibiz;

import com.renbeno.ytb.intellectualpropertyan.bean.Vehicle;
import com.renbeno.ytb.lib_common.base.InfoCallback;
import com.renbeno.ytb.lib_common.model.Page;

public interface IVehicleBiz {

    /**
     * 车辆列表
     * @param vehicle
     * @param infoCallback
     */
    void findAll(Vehicle vehicle, InfoCallback<Page<Vehicle>> infoCallback);
}
