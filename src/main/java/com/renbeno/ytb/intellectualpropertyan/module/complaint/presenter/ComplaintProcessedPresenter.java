/*
 * Fills a read-only detail screen for a handled complaint taken from the intent extra "complaint",
 * and lets the user call the complainant. start() copies the text fields through null2Length0 so
 * none is null. It formats the created and modified times, stored as millisecond strings, as
 * "yyyy-MM-dd HH:mm", and shows the callback flag as 是 or 否. The complaint is kept in mComplaint
 * so toDialing() can read the contact number later. Both click handlers ignore rapid repeat
 * clicks.
 */
package com.renbeno.ytb.intellectualpropertyan.module.complaint.presenter;

import android.telephony.PhoneNumberUtils;

import com.renbeno.ytb.intellectualpropertyan.bean.Complaint;
import com.renbeno.ytb.intellectualpropertyan.module.complaint.view.IComplaintProcessedView;
import com.renbeno.ytb.lib_common.base.BasePresenter;
import com.renbeno.ytb.lib_common.utils.AppUtils;
import com.renbeno.ytb.lib_common.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ComplaintProcessedPresenter implements BasePresenter {

    private IComplaintProcessedView mComplaintProcessedView;
    private Complaint mComplaint;

    public ComplaintProcessedPresenter(IComplaintProcessedView mComplaintProcessedView) {
        this.mComplaintProcessedView = mComplaintProcessedView;
        this.mComplaintProcessedView.setPresenter(this);
    }

    @Override
    public void start() {
        mComplaintProcessedView.initView();

        // Without the extra, mComplaint stays null, no field is filled and toDialing() returns
        // without action.
        mComplaint = (Complaint) mComplaintProcessedView.getMe().getIntent().getSerializableExtra("complaint");
        if (mComplaint != null) {
            mComplaintProcessedView.setComplaintType(StringUtils.null2Length0(mComplaint.getFeedBackTypeName()));
            mComplaintProcessedView.setComplaintGoal(StringUtils.null2Length0(mComplaint.getSubject()));
            mComplaintProcessedView.setContent(StringUtils.null2Length0(mComplaint.getContent()));
            mComplaintProcessedView.setAddress(StringUtils.null2Length0(mComplaint.getAddress()));
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // A blank time string is skipped and that field is left unset; a non-blank one is
            // parsed with Long.parseLong as epoch milliseconds.
            if (StringUtils.isNotSpace(mComplaint.getCreatedTime())) {
                mComplaintProcessedView.setComplaintTime(format.format(new Date(Long.parseLong(mComplaint.getCreatedTime()))));
            }
            mComplaintProcessedView.setComplainant(StringUtils.null2Length0(mComplaint.getUserName()));
            mComplaintProcessedView.setTel(StringUtils.null2Length0(mComplaint.getContactWay()));
            mComplaintProcessedView.setReslutContent(StringUtils.null2Length0(mComplaint.getResult()));
            if (StringUtils.isNotSpace(mComplaint.getModifiedTime())) {
                mComplaintProcessedView.setProcessTime(format.format(new Date(Long.parseLong(mComplaint.getModifiedTime()))));
            }
            // true maps to "是" and false to "否".
            mComplaintProcessedView.setIsCallback(StringUtils.null2Length0(mComplaint.isBackVisit() ? "是" : "否"));
        }

    }

    /**
     * 返回键
     */
    public void toBack() {
        if (AppUtils.isFastClick()) {
            return;
        }

        mComplaintProcessedView.toBack();
    }

    /**
     * 拨打电话
     */
    public void toDialing() {
        if (AppUtils.isFastClick()) {
            return;
        }

        if (mComplaint == null) {
            return;
        }

        String telNumber = mComplaint.getContactWay();
        // Only a number that PhoneNumberUtils.isGlobalPhoneNumber accepts is passed on to dial;
        // any other number is ignored without a message.
        if (PhoneNumberUtils.isGlobalPhoneNumber(telNumber)) {
            mComplaintProcessedView.toDialing(telNumber);
        }
    }

}
