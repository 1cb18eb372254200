package com.renbeno.ytb.intellectualpropertyan.module.repair.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.application.AppBaseActivity;
import com.renbeno.ytb.intellectualpropertyan.bean.PropertyMaintenance;
import com.renbeno.ytb.intellectualpropertyan.module.repair.presenter.RepairsWaitingForRepairPresenter;
import com.renbeno.ytb.intellectualpropertyan.module.repair.view.IRepairsWaitingForRepairView;
import com.renbeno.ytb.lib_common.base.ViewManager;
import com.renbeno.ytb.lib_common.utils.StringUtils;
import com.renbeno.ytb.lib_common.utils.Utils;

import es.dmoral.toasty.Toasty;

/**
 * Description: 待维修
 */
public class RepairsWaitingForRepairActivity extends AppBaseActivity implements IRepairsWaitingForRepairView {

    /**
     * P层
     */
    private RepairsWaitingForRepairPresenter mRepairsWaitingForRepairPresenter;

    /**
     * 社区名称
     */
    private TextView communityNameTv;

    /**
     * 报修地址
     */
    private TextView repairAddressTv;

    /**
     * 报修时间
     */
    private TextView repairTimeTv;

    /**
     * 报修内容
     */
    private TextView repairContentTv;

    /**
     * 联系人姓名
     */
    private TextView contactsNameTv;

    /**
     * 联系人电话
     */
    private TextView contactsTelTv;

    /**
     * 维修上门时间
     */
    private TextView maintenanceTimeTv;

    /**
     * 员工号码
     */
    private TextView employeeTelTv;

    /**
     * 员工姓名
     */
    private TextView employeeNameTv;

    /**
     * 操作ll
     */
    private LinearLayout operationLl;

    /**
     * 图片gridview
     */
    private GridView imageGw;

    /**
     * this
     */
    private Activity _this;

    /**
     * 待发送img
     */
    private ImageView iconWaitingForSendIv;

    /**
     * 线img
     */
    private ImageView iconLine1Iv;

    /**
     * 待发送tv
     */
    private TextView waitingForSendTv;

    /**
     * 员工信息ll
     */
    private LinearLayout employeeLl;

    public RepairsWaitingForRepairActivity() {
        // P层构造时通过setPresenter回填
        new RepairsWaitingForRepairPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repairs_waiting_for_repair);
        _this = this;
        // start runs after both setContentView and _this are in place, so anything it triggers can
        // reach the views and the context.
        mRepairsWaitingForRepairPresenter.start();
    }

    @Override
    public void initView() {
        // The back, dialing and to-do buttons are kept as locals because only their listeners use
        // them. The other views become fields for the setters and showEmployeeUi.
        imageGw = $(R.id.image_gw);
        communityNameTv = $(R.id.community_name_tv);
        repairAddressTv = $(R.id.repair_address_tv);
        repairTimeTv = $(R.id.repair_time_tv);
        repairContentTv = $(R.id.repair_content_tv);
        contactsNameTv = $(R.id.contacts_name_tv);
        contactsTelTv = $(R.id.contacts_tel_tv);
        maintenanceTimeTv = $(R.id.maintenance_time_tv);
        employeeNameTv = $(R.id.employee_name_tv);
        employeeTelTv = $(R.id.employee_tel_tv);
        ImageButton backIb = $(R.id.back_ib);
        Button dialingBtn = $(R.id.dialing_btn);
        Button toDoBtn = $(R.id.to_do_btn);
        iconWaitingForSendIv = $(R.id.icon_waiting_for_send_iv);
        iconLine1Iv = $(R.id.icon_line1_iv);
        operationLl = $(R.id.operation_ll);
        employeeLl = $(R.id.employee_ll);
        waitingForSendTv = $(R.id.waiting_for_send_tv);

        imageGw.setFocusable(false);

        backIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRepairsWaitingForRepairPresenter.toBack();
            }
        });
        employeeTelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The employee number view passes 0, while the contact number view and the dialing
                // button both pass 1, so the button and a tap on the contact number reach the same
                // presenter call.
                mRepairsWaitingForRepairPresenter.toDialing(0);
            }
        });
        contactsTelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRepairsWaitingForRepairPresenter.toDialing(1);
            }
        });
        dialingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRepairsWaitingForRepairPresenter.toDialing(1);
            }
        });
        toDoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRepairsWaitingForRepairPresenter.toDo();
            }
        });

    }

    @Override
    public void setPresenter(RepairsWaitingForRepairPresenter presenter) {
        this.mRepairsWaitingForRepairPresenter = presenter;
    }

    @Override
    public void setRepairCommunityName(String communityName) {
        communityNameTv.setText(communityName);
    }

    @Override
    public void setRepairAddress(String address) {
        repairAddressTv.setText(address);
    }

    @Override
    public void setRepairTime(String time) {
        repairTimeTv.setText(time);
    }

    @Override
    public void setRepairContent(String content) {
        // Puts the empty_2 string resource in front of the content through StringUtils.buffer,
        // unlike the other setters.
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
        // Reads the number from the view itself, so it reflects the last setTel call or the
        // layout's initial text.
        return contactsTelTv.getText().toString();
    }

    @Override
    public void setMaintenanceTime(String maintenanceTime) {
        maintenanceTimeTv.setText(maintenanceTime);
    }

    @Override
    public void toFinish(PropertyMaintenance propertyMaintenance) {

    }

    @Override
    public void showEmployeeUi() {
        // Employee layout: hides the waiting-for-send indicator and the employee block and reveals
        // operationLl. No other method here makes that row visible.
        iconWaitingForSendIv.setVisibility(View.GONE);
        iconLine1Iv.setVisibility(View.GONE);
        waitingForSendTv.setVisibility(View.GONE);
        employeeLl.setVisibility(View.GONE);
        operationLl.setVisibility(View.VISIBLE);
    }

    @Override
    public void toDialing(String tel) {
        // ACTION_DIAL opens the dialer prefilled instead of placing the call, so no call
        // permission is involved. A null tel yields the URI text tel:null.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + tel);
        intent.setData(data);
        startActivity(intent);
    }

    @Override
    public void setGridAdapter(BaseAdapter gridAdapter) {
        imageGw.setAdapter(gridAdapter);
    }

    @Override
    public void toBack() {
        ViewManager.getInstance().finishActivity();
    }

    @Override
    public void setEmployeeTel(String employeeTel) {
        employeeTelTv.setText(employeeTel);
    }

    @Override
    public String getEmployeeTel() {
        // Returns the displayed employee number, not a stored value, the same way getContactTel
        // does.
        return employeeTelTv.getText().toString();
    }

    @Override
    public void setEmployeeName(String employeeName) {
        employeeNameTv.setText(employeeName);
    }

    @Override
    public void showLoading(String text) {
        // Delegates to the base activity's showKLoading and hideKLoading pair.
        showKLoading(text);
    }

    @Override
    public void hideLoading() {
        hideKLoading();
    }

    @Override
    public void showErr(String text) {
        // The toast methods use _this, so they depend on onCreate having run.
        Toasty.error(_this, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showSuccess(String text) {
        Toasty.success(_this, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showWarning(String text) {
        Toasty.warning(_this, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public Activity getMe() {
        // Exposes this screen as a plain Activity to callers of the view interface.
        return this;
    }
}
