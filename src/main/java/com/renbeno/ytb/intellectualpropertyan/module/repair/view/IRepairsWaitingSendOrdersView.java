/*
 * Contract for the screen of RepairsWaitingSendOrdersPresenter, which shows an order's details and
 * images and offers two next steps for the order, toAssign or toDismiss, plus back navigation.
 */
package com.renbeno.ytb.intellectualpropertyan.module.repair.view;

import android.app.Activity;
import android.widget.BaseAdapter;

import com.renbeno.ytb.intellectualpropertyan.bean.PropertyMaintenance;
import com.renbeno.ytb.intellectualpropertyan.module.repair.presenter.RepairsWaitingSendOrdersPresenter;
import com.renbeno.ytb.lib_common.base.BaseView;

public interface IRepairsWaitingSendOrdersView extends BaseView<RepairsWaitingSendOrdersPresenter> {
    Activity getMe();

    /**
     * Varargs, so any number of image URIs can be passed, including none.
     */
    void loadImage(String... imageUriArr);

    void toAssign(PropertyMaintenance propertyMaintenance);

    void toDismiss(PropertyMaintenance propertyMaintenance);

    void setMaintenanceTime(String s);

    void setRepairTime(String s);

    void setRepairAddress(String s);

    void setRepairCommunityName(String s);

    void setRepairContent(String s);

    void setContact(String s);

    void setTel(String s);

    void toBack();

    void setGridAdapter(BaseAdapter adapter);
}
