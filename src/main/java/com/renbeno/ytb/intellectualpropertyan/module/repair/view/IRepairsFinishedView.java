/*
 * Contract for the screen of RepairsFinishedPresenter, which fills in an order's community,
 * content, address and times, the contact, the assigned employee and the repair record. It also
 * binds two image grids and can dial a number read back through getEmployeeTel or getContactTel.
 */
package com.renbeno.ytb.intellectualpropertyan.module.repair.view;

import android.app.Activity;
import android.widget.BaseAdapter;

import com.renbeno.ytb.intellectualpropertyan.module.repair.presenter.RepairsFinishedPresenter;
import com.renbeno.ytb.lib_common.base.BaseView;

public interface IRepairsFinishedView extends BaseView<RepairsFinishedPresenter> {

    Activity getMe();

    void toBack();

    void toDialing(String tel);

    void setRepairsCommunityName(String text);

    void setRepairsContent(String text);

    void setRepairsAddress(String text);

    void setRepairsTime(String text);

    String getEmployeeTel();

    String getContactTel();

    /**
     * Separate from setEmployeeName and setEmployeeTel, so the employee section is revealed by a
     * call of its own.
     */
    void showEmployeeUi();

    void setEmployeeName(String text);

    void setEmployeeTel(String text);

    void setContact(String text);

    void setTel(String text);

    void setGridAdapter(BaseAdapter adapter);

    void setRecordGridAdapter(BaseAdapter adapter);

    void setMaintenanceTime(String text);

    void setRepairRecord(String text);

    void setRepairRecordTime(String s);
}
