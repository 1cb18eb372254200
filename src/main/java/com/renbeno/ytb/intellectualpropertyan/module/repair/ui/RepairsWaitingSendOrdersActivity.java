/*
 * Shows a repair order that is waiting to be dispatched and offers two actions: rejecting it,
 * which opens RepairsDismissActivity, and assigning it, which opens EmployeeListActivity. Taps are
 * only forwarded to RepairsWaitingSendOrdersPresenter, and toDismiss and toAssign are the view
 * methods that take the PropertyMaintenance to pass on and open those screens. The presenter is
 * created in the constructor and must have set itself through setPresenter before onCreate calls
 * start. Unlike the other detail screens, this one has no _this field and uses this directly as
 * the context.
 */
package com.renbeno.ytb.intellectualpropertyan.module.repair.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.application.AppBaseActivity;
import com.renbeno.ytb.intellectualpropertyan.bean.PropertyMaintenance;
import com.renbeno.ytb.intellectualpropertyan.module.repair.presenter.RepairsWaitingSendOrdersPresenter;
import com.renbeno.ytb.intellectualpropertyan.module.repair.view.IRepairsWaitingSendOrdersView;
import com.renbeno.ytb.lib_common.base.ViewManager;
import com.renbeno.ytb.lib_common.utils.StringUtils;
import com.renbeno.ytb.lib_common.utils.Utils;

/**
 * Description:
 * 待派单
 */
public class RepairsWaitingSendOrdersActivity extends AppBaseActivity implements IRepairsWaitingSendOrdersView {

    /**
     * p层
     */
    private RepairsWaitingSendOrdersPresenter mRepairsWaitingSendOrdersPresenter;

    /**
     * Community name line, written by setRepairCommunityName.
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
     * 拒绝按钮
     */
    private Button dismissBtn;

    /**
     * 图片gridview
     */
    private GridView imageGw;

    public RepairsWaitingSendOrdersActivity() {
        // P层构造时通过setPresenter回填
        new RepairsWaitingSendOrdersPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repairs_waiting_send_orders);
        mRepairsWaitingSendOrdersPresenter.start();
    }

    @Override
    public void initView() {
        // Binds the views and wires the three buttons, and the setters below write to fields that
        // stay null until this runs.
        imageGw = $(R.id.image_gw);
        communityNameTv = $(R.id.community_name_tv);
        repairAddressTv = $(R.id.repair_address_tv);
        repairTimeTv = $(R.id.repair_time_tv);
        repairContentTv = $(R.id.repair_content_tv);
        contactsNameTv = $(R.id.contacts_name_tv);
        contactsTelTv = $(R.id.contacts_tel_tv);
        maintenanceTimeTv = $(R.id.maintenance_time_tv);
        dismissBtn = $(R.id.dismiss_btn);

        Button assignBtn = $(R.id.assign_btn);
        ImageButton backIb = $(R.id.back_ib);

        imageGw.setFocusable(false);
        backIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRepairsWaitingSendOrdersPresenter.toBack();
            }
        });
        dismissBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rejection goes through the presenter, and the next screen opens only in
                // toDismiss(PropertyMaintenance).
                mRepairsWaitingSendOrdersPresenter.toDismiss();
            }
        });
        assignBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRepairsWaitingSendOrdersPresenter.toAssign();
            }
        });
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
        // Adds the empty_2 resource in front of the content through StringUtils.buffer, and it is
        // the only setter here that changes its text.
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
    public void setMaintenanceTime(String maintenanceTime) {
        maintenanceTimeTv.setText(maintenanceTime);
    }

    @Override
    public void toDismiss(PropertyMaintenance propertyMaintenance) {
        // Sends the order under the key propertyMaintenance, which the dismiss screen must read
        // back with that key. The call compiles because PropertyMaintenance is Serializable or
        // Parcelable.
        Intent intent = new Intent(this, RepairsDismissActivity.class);
        intent.putExtra("propertyMaintenance", propertyMaintenance);
        launchAnimation(intent, dismissBtn);
    }

    @Override
    public void toAssign(PropertyMaintenance propertyMaintenance) {
        // Uses the same propertyMaintenance key as toDismiss, so EmployeeListActivity receives the
        // order the same way.
        Intent intent = new Intent(this, EmployeeListActivity.class);
        intent.putExtra("propertyMaintenance", propertyMaintenance);
        launchAnimation(intent, dismissBtn);
    }

    @Override
    public void showErr(String text) {

    }

    @Override
    public void showSuccess(String text) {

    }

    @Override
    public void showWarning(String text) {

    }

    @Override
    public void showLoading(String text) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void loadImage(String... imageArrays) {

    }

    @Override
    public void setGridAdapter(BaseAdapter gridAdapter) {
        // Each call replaces the grid's current adapter.
        imageGw.setAdapter(gridAdapter);
    }

    @Override
    public void toBack() {
        // Closes the screen through the shared ViewManager instead of calling finish() here.
        ViewManager.getInstance().finishActivity();
    }

    @Override
    public void setPresenter(RepairsWaitingSendOrdersPresenter presenter) {
        this.mRepairsWaitingSendOrdersPresenter = presenter;
    }

    @Override
    public Activity getMe() {
        // Exposes this screen as a plain Activity to callers of the view interface.
        return this;
    }

}
