/*
 * Thin presenter for the repair home screen: start has the view set itself up, and toBack closes
 * the screen unless the tap follows the previous one too quickly.
 */
package com.renbeno.ytb.intellectualpropertyan.module.repair.presenter;

import com.renbeno.ytb.intellectualpropertyan.module.repair.view.IRepairsMainView;
import com.renbeno.ytb.lib_common.base.BasePresenter;
import com.renbeno.ytb.lib_common.utils.AppUtils;

/**
 * <p>
 * 描述：报修主页的逻辑处理
 * </p>
 */
public class RepairMainPresenter implements BasePresenter {
    private IRepairsMainView mRepairsMainView;

    public RepairMainPresenter(IRepairsMainView mRepairsMainView) {
        this.mRepairsMainView = mRepairsMainView;
        this.mRepairsMainView.setPresenter(this);
    }

    @Override
    public void start() {
        mRepairsMainView.initView();
    }

    /**
     * 返回 关闭页面
     */
    public void toBack() {
        if (AppUtils.isFastClick())  return;
        mRepairsMainView.toBack();
    }

}
