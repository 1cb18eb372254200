/*
 * Fills the detail screen for a complaint still awaiting handling, taken from the intent extra
 * "complaint", and offers to open the processing screen or call the complainant. start() stores
 * the complaint in mComplaint and shows its type, subject, content, address, creation time,
 * complainant and phone number. Unlike the processed screen, it shows no result, process time or
 * callback flag. toProcessComplaint() and toDialing() both ignore rapid repeat clicks and show a
 * load-data error when no complaint was loaded.
 */
package com.renbeno.ytb.intellectualpropertyan.module.complaint.presenter;

import android.telephony.PhoneNumberUtils;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.bean.Complaint;
import com.renbeno.ytb.intellectualpropertyan.module.complaint.view.IComplaintUnprocessView;
import com.renbeno.ytb.lib_common.base.BasePresenter;
import com.renbeno.ytb.lib_common.utils.AppUtils;
import com.renbeno.ytb.lib_common.utils.StringUtils;
import com.renbeno.ytb.lib_common.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ComplaintUnprocessPresenter implements BasePresenter {

    private IComplaintUnprocessView mComplaintUnprocessView;
    private Complaint mComplaint;

    public ComplaintUnprocessPresenter(IComplaintUnprocessView mComplaintUnprocessView) {
        this.mComplaintUnprocessView = mComplaintUnprocessView;
        this.mComplaintUnprocessView.setPresenter(this);
    }

    @Override
    public void start() {
        mComplaintUnprocessView.initView();

        // A missing extra leaves mComplaint null, which the two action handlers below report as a
        // load-data error.
        mComplaint = (Complaint) mComplaintUnprocessView.getMe().getIntent().getSerializableExtra("complaint");
        if (mComplaint != null) {
            mComplaintUnprocessView.setComplaintType(StringUtils.null2Length0(mComplaint.getFeedBackTypeName()));
            mComplaintUnprocessView.setComplaintGoal(StringUtils.null2Length0(mComplaint.getSubject()));
            mComplaintUnprocessView.setContent(StringUtils.null2Length0(mComplaint.getContent()));
            mComplaintUnprocessView.setAddress(StringUtils.null2Length0(mComplaint.getAddress()));
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // The creation time is a millisecond string; a blank one is skipped so the field stays
            // empty.
            if (StringUtils.isNotSpace(mComplaint.getCreatedTime())) {
                mComplaintUnprocessView.setComplaintTime(format.format(new Date(Long.parseLong(mComplaint.getCreatedTime()))));
            }
            mComplaintUnprocessView.setComplainant(StringUtils.null2Length0(mComplaint.getUserName()));
            mComplaintUnprocessView.setTel(StringUtils.null2Length0(mComplaint.getContactWay()));
        }
    }

    /**
     * 返回键
     */
    public void toBack() {
        if (AppUtils.isFastClick()) {
            return;
        }

        mComplaintUnprocessView.toBack();
    }

    /**
     * 处理投诉
     */
    public void toProcessComplaint() {
        if (AppUtils.isFastClick()) {
            return;
        }

        if (mComplaint == null) {
            mComplaintUnprocessView.showWarning(Utils.getString(R.string.load_data_err));
            return;
        }

        // The same complaint object read from the intent is handed to the processing screen.
        mComplaintUnprocessView.toProcess(mComplaint);
    }

    /**
     * 拨打电话
     */
    public void toDialing() {
        if (AppUtils.isFastClick()) {
            return;
        }

        if (mComplaint == null) {
            mComplaintUnprocessView.showWarning(Utils.getString(R.string.load_data_err));
            return;
        }

        String telNumber = mComplaint.getContactWay();
        // A number that fails the PhoneNumberUtils check is ignored with no warning, unlike a
        // missing complaint.
        if (PhoneNumberUtils.isGlobalPhoneNumber(telNumber)) {
            mComplaintUnprocessView.toDialing(telNumber);
        }
    }
}
