/*
 * Contract for complaints and suggestions: findAll returns them one page at a time, and update
 * sends a reply for one of them. Both report their outcome through the InfoCallback, with update
 * returning only a SimpleResponse rather than the changed record.
 */
package com.renbeno.ytb.intellectualpropertyan.ibiz;

import com.renbeno.ytb.intellectualpropertyan.bean.Complaint;
import com.renbeno.ytb.lib_common.base.InfoCallback;
import com.renbeno.ytb.lib_common.model.Page;
import com.renbeno.ytb.lib_common.model.SimpleResponse;

public interface IComplaintBiz {
    String TAG = "complaint";

    /**
     * 投诉和建议列表
     * @param complaint
     * @param infoCallback
     */
    void findAll(Complaint complaint, InfoCallback<Page<Complaint>> infoCallback);

    /**
     * 回复投诉或者建议
     * @param complaint
     * @param infoCallback
     */
    void update(Complaint complaint, InfoCallback<SimpleResponse> infoCallback);

}
