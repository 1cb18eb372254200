/*
 * Contract for residents and their housing records: one lookup by findOne, a paged community-wide
 * list by findAll, and add, del and update, which report only a SimpleResponse. Every call answers
 * through the InfoCallback.
 */
package com.renbeno.ytb.intellectualpropertyan.ibiz;

import com.renbeno.ytb.intellectualpropertyan.bean.PropertyOwner;
import com.renbeno.ytb.lib_common.base.InfoCallback;
import com.renbeno.ytb.lib_common.model.Page;
import com.renbeno.ytb.lib_common.model.SimpleResponse;

public interface IPropertyOwnerBiz {
    String TAG = "inhabitant";

    /**
     * 获取住户住房信息
     * @param propertyOwner
     * @param infoCallback
     */
    void findOne(PropertyOwner propertyOwner, InfoCallback<PropertyOwner> infoCallback);

    /**
     * 获取小区住户的住房信息
     * @param propertyOwner
     * @param infoCallback
     */
    void findAll(PropertyOwner propertyOwner, InfoCallback<Page<PropertyOwner>> infoCallback);

    /**
     * Creates a record; the outcome arrives as a SimpleResponse rather than the stored object.
     */
    void add(PropertyOwner propertyOwner, InfoCallback<SimpleResponse> infoCallback);

    /**
     * Removes the record described by the argument; only a SimpleResponse comes back.
     */
    void del(PropertyOwner propertyOwner, InfoCallback<SimpleResponse> infoCallback);

    /**
     * Changes an existing record and reports through a SimpleResponse.
     */
    void update(PropertyOwner propertyOwner, InfoCallback<SimpleResponse> infoCallback);
}
