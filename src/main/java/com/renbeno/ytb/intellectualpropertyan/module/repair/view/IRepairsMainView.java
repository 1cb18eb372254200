/*
 * Minimal contract for the screen of RepairMainPresenter: beyond BaseView, it needs only a way to
 * navigate back.
 */
package com.renbeno.ytb.intellectualpropertyan.module.repair.view;

import com.renbeno.ytb.intellectualpropertyan.module.repair.presenter.RepairMainPresenter;
import com.renbeno.ytb.lib_common.base.BaseView;

public interface IRepairsMainView extends BaseView<RepairMainPresenter> {

    void toBack();
}
