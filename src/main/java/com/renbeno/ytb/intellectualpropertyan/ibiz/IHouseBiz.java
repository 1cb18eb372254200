package com.renbeno.ytb.intellectualpropertyan.ibiz;

import com.renbeno.ytb.intellectualpropertyan.bean.House;
import com.renbeno.ytb.lib_common.base.InfoCallback;
import com.renbeno.ytb.lib_common.model.Page;
import com.renbeno.ytb.lib_common.model.SimpleResponse;

import java.util.List;

public interface IHouseBiz {
    String TAG = "house";

    /**
     * 获取房屋列表
     * @param house
     * @param infoCallback
     */
    void findAll(House house, InfoCallback<Page<House>> infoCallback);

    /**
     * 获取与该房屋相关的所有房屋信息
     * @param house
     * @param infoCallback
     */
    void queryForAllByOne(House house, InfoCallback<List<House>> infoCallback);

    /**
     * 添加房屋
     * @param house
     * @param infoCallback
     */
    void add(House house, InfoCallback<SimpleResponse> infoCallback);

    /**
     * 删除房屋
     * @param house
     * @param infoCallback
     */
    void del(House house, InfoCallback<SimpleResponse> infoCallback);

    /**
     * 修改房屋
     * @param house
     * @param infoCallback
     */
    void update(House house, InfoCallback<SimpleResponse> infoCallback);
}
