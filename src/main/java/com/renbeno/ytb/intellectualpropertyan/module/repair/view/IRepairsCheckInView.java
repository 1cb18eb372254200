/*
 * Screen contract for RepairsCheckInPresenter, which supplies remark text, the host Activity and
 * back navigation.
 */
package com.renbeno.ytb.intellectualpropertyan.module.repair.view;

import android.app.Activity;

import com.renbeno.ytb.intellectualpropertyan.module.repair.presenter.RepairsCheckInPresenter;
import com.renbeno.ytb.lib_common.base.BaseView;

public interface IRepairsCheckInView extends BaseView<RepairsCheckInPresenter> {
    void toBack();

    Activity getMe();

    String getRemark();
}
