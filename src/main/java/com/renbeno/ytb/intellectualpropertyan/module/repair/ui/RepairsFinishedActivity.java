/*
 * Read-only detail screen for a completed repair request. The presenter fills the request fields,
 * the repair record and the assigned employee through the setters, and supplies two grid adapters:
 * one for the request's photos and one for the repair record's photos. Tapping the employee or
 * contact phone asks the presenter to dial with a selector number, and the getters let it read the
 * numbers shown. toDialing then opens the system dialer. The presenter is created in the
 * constructor and is expected to set itself through setPresenter before onCreate calls start().
 */
package com.renbeno.ytb.intellectualpropertyan.module.repair.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.application.AppBaseActivity;
import com.renbeno.ytb.intellectualpropertyan.module.repair.presenter.RepairsFinishedPresenter;
import com.renbeno.ytb.intellectualpropertyan.module.repair.view.IRepairsFinishedView;
import com.renbeno.ytb.lib_common.base.ViewManager;
import com.renbeno.ytb.lib_common.utils.StringUtils;
import com.renbeno.ytb.lib_common.utils.Utils;

public class RepairsFinishedActivity extends AppBaseActivity implements IRepairsFinishedView {
    private RepairsFinishedPresenter mRepairsFinishedPresenter;
    /**
     * Grid for the photos attached to the original request; repairRecordImageGw holds the repair
     * record's photos.
     */
    private GridView repairsImageGw;
    private TextView waitingForSendTv;
    private ImageView iconWaitingForSendIv;
    private ImageView iconLine1Iv;
    private TextView maintenanceTimeTv;
    private TextView contactsNameTv;
    private TextView repairTimeTv;
    private TextView repairAddressTv;
    private TextView repairContentTv;
    private TextView contactsTelTv;
    private TextView communityNameTv;
    private TextView repairRecordTimeTv;
    private GridView repairRecordImageGw;
    private TextView repairRecordTv;
    private TextView employeeNameTv;
    private TextView employeeTelTv;

    public RepairsFinishedActivity() {
        new RepairsFinishedPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repairs_finished);
        // Runs after setContentView, so initView's $ lookups find the views of this layout.
        mRepairsFinishedPresenter.start();
    }

    @Override
    public void initView() {
        iconWaitingForSendIv = $(R.id.icon_waiting_for_send_iv);
        iconLine1Iv = $(R.id.icon_line1_iv);
        waitingForSendTv = $(R.id.waiting_for_send_tv);

        repairRecordTimeTv = $(R.id.repair_record_time_tv);
        repairRecordTv = $(R.id.repair_record_tv);
        repairRecordImageGw = $(R.id.repair_record_image_gw);

        repairsImageGw = $(R.id.repairs_image_gw);
        communityNameTv = $(R.id.community_name_tv);
        repairAddressTv = $(R.id.repairs_address_tv);
        repairTimeTv = $(R.id.repairs_time_tv);
        repairContentTv = $(R.id.repairs_content_tv);
        contactsNameTv = $(R.id.contacts_name_tv);
        contactsTelTv = $(R.id.contacts_tel_tv);
        maintenanceTimeTv = $(R.id.maintenance_time_tv);

        employeeNameTv = $(R.id.employee_name_tv);
        employeeTelTv = $(R.id.employee_tel_tv);
        ImageButton backIb = $(R.id.back_ib);


        backIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRepairsFinishedPresenter.toBack();
            }
        });
        employeeTelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The argument tells the presenter which number was tapped: 0 for the employee
                // phone here, 1 for the contact phone below.
                mRepairsFinishedPresenter.toDialing(0);
            }
        });

        contactsTelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRepairsFinishedPresenter.toDialing(1);
            }
        });
    }


    @Override
    public void setPresenter(RepairsFinishedPresenter presenter) {
        mRepairsFinishedPresenter = presenter;
    }

    @Override
    public void setRepairsCommunityName(String name) {
        communityNameTv.setText(name);
    }

    @Override
    public void setRepairsAddress(String address) {
        repairAddressTv.setText(address);
    }

    @Override
    public void setRepairsTime(String time) {
        repairTimeTv.setText(time);
    }


    /**
     * Hides the waiting-for-dispatch icon, its connecting line and its label; nothing in this
     * class makes them visible again.
     */
    @Override
    public void showEmployeeUi() {
        iconWaitingForSendIv.setVisibility(View.GONE);
        iconLine1Iv.setVisibility(View.GONE);
        waitingForSendTv.setVisibility(View.GONE);
    }

    @Override
    public void setRepairRecord(String str) {
        repairRecordTv.setText(str);
    }

    @Override
    public void setRepairRecordTime(String time) {
        repairRecordTimeTv.setText(time);
    }

    @Override
    public void setRepairsContent(String content) {
        // Puts the empty_2 string resource in front of the content before display.
        repairContentTv.setText(StringUtils.buffer(Utils.getString(R.string.empty_2), content));
    }

    @Override
    public void setContact(String contact) {
        contactsNameTv.setText(contact);
    }

    @Override
    public void setTel(String tel) {
        contactsTelTv.setText(tel);
    }

    @Override
    public String getContactTel() {
        // Returns whatever setTel last displayed, so dialing uses the number as shown on screen.
        return contactsTelTv.getText().toString();
    }

    @Override
    public void setMaintenanceTime(String time) {
        maintenanceTimeTv.setText(time);
    }


    @Override
    public void toDialing(String tel) {
        // ACTION_DIAL only opens the dialer with the number filled in and places no call. An empty
        // tel opens the dialer with no number.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + tel);
        intent.setData(data);
        startActivity(intent);
    }


    /**
     * Must be called after initView, because repairsImageGw is assigned there; the same applies to
     * setRecordGridAdapter.
     */
    @Override
    public void setGridAdapter(BaseAdapter adapter) {
        repairsImageGw.setAdapter(adapter);
    }

    @Override
    public void setRecordGridAdapter(BaseAdapter adapter) {
        repairRecordImageGw.setAdapter(adapter);
    }

    @Override
    public void showErr(String msg) {

    }

    @Override
    public void showSuccess(String msg) {

    }

    @Override
    public void showWarning(String msg) {

    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void setEmployeeTel(String tel) {
        employeeTelTv.setText(tel);
    }

    @Override
    public String getEmployeeTel() {
        // Reads back the text set by setEmployeeTel, which the presenter can use when the dial
        // selector is 0.
        return employeeTelTv.getText().toString();
    }


    @Override
    public void setEmployeeName(String name) {
        employeeNameTv.setText(name);
    }

    @Override
    public Activity getMe() {
        return this;
    }


    @Override
    public void toBack() {
        ViewManager.getInstance().finishActivity();
    }
}
