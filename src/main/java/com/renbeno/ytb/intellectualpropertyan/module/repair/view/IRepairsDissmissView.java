/*
 * Contract for the screen of RepairDismissPresenter, which reads a remark and the host Activity
 * and can close through dismiss or toBack.
 */
package com.renbeno.ytb.intellectualpropertyan.module.repair.view;

import android.app.Activity;

import com.renbeno.ytb.intellectualpropertyan.module.repair.presenter.RepairDismissPresenter;
import com.renbeno.ytb.lib_common.base.BaseView;

public interface IRepairsDissmissView extends BaseView<RepairDismissPresenter> {
    void toBack();

    Activity getMe();

    String getRemark();

    void dismiss();
}
