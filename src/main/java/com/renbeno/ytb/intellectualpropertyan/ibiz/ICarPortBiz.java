/*
 * Contract for listing parking spaces one page at a time; the CarPort argument is the query and
 * the Page arrives through the InfoCallback.
 */
package com.renbeno.ytb.intellectualpropertyan.ibiz;

import com.renbeno.ytb.intellectualpropertyan.bean.CarPort;
import com.renbeno.ytb.lib_common.base.InfoCallback;
import com.renbeno.ytb.lib_common.model.Page;

public interface ICarPortBiz {

    /**
     * 车位列表
     * @param carPort
     * @param infoCallback
     */
    void findAll(CarPort carPort, InfoCallback<Page<CarPort>> infoCallback);
}
