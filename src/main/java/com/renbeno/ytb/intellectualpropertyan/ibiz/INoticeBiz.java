/*
 * Contract for listing property notices one page at a time; the Notice argument is the query and
 * the Page comes back through the callback.
 */
package com.renbeno.ytb.intellectualpropertyan.ibiz;

import com.renbeno.ytb.intellectualpropertyan.bean.Notice;
import com.renbeno.ytb.lib_common.base.InfoCallback;
import com.renbeno.ytb.lib_common.model.Page;

public interface INoticeBiz {

    /**
     * 物业公告列表
     * @param notice
     * @param infoCallback
     */
    void findAll(Notice notice, InfoCallback<Page<Notice>> infoCallback);
}
