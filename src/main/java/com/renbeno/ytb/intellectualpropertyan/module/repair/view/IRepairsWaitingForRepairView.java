/*
 * Contract for the screen of RepairsWaitingForRepairPresenter, which shows an order's community,
 * content, address and times, the contact and the assigned employee with an image grid. The screen
 * can dial a number, go back, or pass the order on through toFinish.
 */
package com.renbeno.ytb.intellectualpropertyan.module.repair.view;

import android.app.Activity;
import android.widget.BaseAdapter;

import com.renbeno.ytb.intellectualpropertyan.bean.PropertyMaintenance;
import com.renbeno.ytb.intellectualpropertyan.module.repair.presenter.RepairsWaitingForRepairPresenter;
import com.renbeno.ytb.lib_common.base.BaseView;

public interface IRepairsWaitingForRepairView extends BaseView<RepairsWaitingForRepairPresenter> {
    void toBack();

    /**
     * Hands the whole PropertyMaintenance on, and the view decides which screen receives it.
     */
    void toFinish(PropertyMaintenance propertyMaintenance);

    Activity getMe();

    String getEmployeeTel();

    String getContactTel();

    void setRepairTime(String text);

    void setMaintenanceTime(String text);

    void setRepairAddress(String text);

    void setEmployeeName(String text);

    void setEmployeeTel(String text);

    void setContact(String text);

    void setTel(String text);

    void setRepairContent(String text);

    void setRepairCommunityName(String text);

    /**
     * 设置显示员工信息的UI
     */
    void showEmployeeUi();

    void toDialing(String tel);

    void setGridAdapter(BaseAdapter adapter);
}
