/*
 * Shows a repair order's details and lets the user finish it, which opens RepairsCheckInActivity,
 * or call the people on it. It reuses RepairsWaitingForRepairPresenter and its view interface, so
 * the presenter fills the fields through the setters, and getContactTel and getEmployeeTel expose
 * the displayed numbers back to it. Clicks are only forwarded to the presenter, while the view
 * methods it calls, such as toDialing, toFinish and showEmployeeUi, do the screen work. The
 * presenter must have assigned itself through setPresenter before onCreate calls start.
 */
package com.renbeno.ytb.intellectualpropertyan.module.repair.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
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
 * Description:维修中
 */
public class RepairsRepairingActivity extends AppBaseActivity implements IRepairsWaitingForRepairView {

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
     * 图片gridview
     */
    private GridView imageGw;

    /**
     * this
     */
    private Activity _this;

    /**
     * 完成按钮
     */
    private Button finishBtn;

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

    public RepairsRepairingActivity() {
        // P层构造时通过setPresenter回填
        new RepairsWaitingForRepairPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repairs_repairing);
        // _this is set before start so that any toast or finish request made during or after start
        // has a context.
        _this = this;
        mRepairsWaitingForRepairPresenter.start();
    }

    /**
     * Binds every view field and wires the clicks, and the setters below assume this has run
     * because each writes to a field that is null until then.
     */
    @Override
    public void initView() {
        iconWaitingForSendIv = $(R.id.icon_waiting_for_send_iv);
        iconLine1Iv = $(R.id.icon_line1_iv);
        waitingForSendTv = $(R.id.waiting_for_send_tv);
        finishBtn = $(R.id.finish_btn);
        employeeLl = $(R.id.employee_ll);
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

        $(R.id.back_ib).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRepairsWaitingForRepairPresenter.toBack();
            }
        });
        employeeTelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The employee number view passes 0 and the contact number view passes 1, so the
                // index is what tells the presenter which of the two was tapped.
                mRepairsWaitingForRepairPresenter.toDialing(0);
            }
        });
        contactsTelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRepairsWaitingForRepairPresenter.toDialing(1);
            }
        });
        finishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This only forwards, and opening the check-in screen happens in
                // toFinish(PropertyMaintenance) once it is called with the order.
                mRepairsWaitingForRepairPresenter.toFinish();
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
        // Combines the empty_2 string resource with the content through StringUtils.buffer,
        // whereas the other setters show their text unchanged.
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
        // Returns what the contact phone view currently shows, which is the last setTel value or
        // the layout's initial text if setTel has not run.
        return contactsTelTv.getText().toString();
    }

    @Override
    public void setMaintenanceTime(String maintenanceTime) {
        maintenanceTimeTv.setText(maintenanceTime);
    }


    @Override
    public void toFinish(PropertyMaintenance propertyMaintenance) {
        // Carries the order under the key propertyMaintenance, which the receiving activity must
        // look up with the same key. putExtra accepts it only because PropertyMaintenance is
        // Serializable or Parcelable.
        Intent intent = new Intent(_this, RepairsCheckInActivity.class);
        intent.putExtra("propertyMaintenance", propertyMaintenance);
        launchAnimation(intent, finishBtn);
    }

    @Override
    public void showEmployeeUi() {
        // Switches to the employee layout by hiding the waiting-for-send step indicator and the
        // employee block and showing the finish button. Nothing else in this class makes that
        // button visible.
        iconWaitingForSendIv.setVisibility(View.GONE);
        iconLine1Iv.setVisibility(View.GONE);
        waitingForSendTv.setVisibility(View.GONE);
        employeeLl.setVisibility(View.GONE);
        finishBtn.setVisibility(View.VISIBLE);
    }


    @Override
    public void toDialing(String tel) {
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // involved and the user still confirms the call. A null tel becomes the text tel:null
        // through string concatenation.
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
        // Works like getContactTel for the employee number and returns the displayed text, not a
        // stored value.
        return employeeTelTv.getText().toString();
    }

    @Override
    public void setEmployeeName(String employeeName) {
        employeeNameTv.setText(employeeName);
    }


    @Override
    public void showLoading(String text) {
        // Loading display is delegated to the base activity's showKLoading and hideKLoading pair.
        showKLoading(text);
    }

    @Override
    public void hideLoading() {
        hideKLoading();
    }

    @Override
    public void showErr(String text) {
        // The three toast methods use _this, so they depend on onCreate having run.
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
