/*
 * Shows one complaint still waiting to be handled, with the same read-only fields as the processed
 * screen but a process button in place of the result section. After onCreate calls start on the
 * presenter created in the constructor, initView binds the widgets, and the text arrives through
 * the setters. The process button calls the presenter's toProcessComplaint(), and
 * toProcess(Complaint) opens ComplaintProcessActivity with that complaint. This screen is not
 * finished at that point; ComplaintProcessActivity closes it by class when it moves on. Tapping
 * the phone number goes through the presenter's toDialing().
 */
package com.renbeno.ytb.intellectualpropertyan.module.complaint.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.application.AppBaseActivity;
import com.renbeno.ytb.intellectualpropertyan.bean.Complaint;
import com.renbeno.ytb.intellectualpropertyan.module.complaint.presenter.ComplaintUnprocessPresenter;
import com.renbeno.ytb.intellectualpropertyan.module.complaint.view.IComplaintUnprocessView;
import com.renbeno.ytb.lib_common.base.ViewManager;

import es.dmoral.toasty.Toasty;

public class ComplaintUnprocessActivity extends AppBaseActivity implements IComplaintUnprocessView {


    /**
     * Null until the presenter's constructor calls setPresenter; onCreate and every click handler
     * dereference it.
     */
    private ComplaintUnprocessPresenter mComplaintUnprocessPresenter;


    private TextView complaintTypeTv;
    private TextView complaintGoalTv;
    private TextView contentTv;
    private GridView imageGw;
    private TextView addressTv;
    private TextView complaintTimeTv;
    private TextView isCallBackTv;
    private TextView complainantNameTv;
    private TextView telTv;

    private Button processBtn;

    public ComplaintUnprocessActivity() {
        // The presenter hands itself back through setPresenter
        new ComplaintUnprocessPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint_unprocess);

        mComplaintUnprocessPresenter.start();

    }


    @Override
    public void initView() {
        ImageButton back = $(R.id.back_ib);

        complaintTypeTv = $(R.id.complaint_type_tv);
        complaintGoalTv = $(R.id.complaint_goal_tv);
        contentTv = $(R.id.content_tv);
        imageGw = $(R.id.image_gw);
        addressTv = $(R.id.address_tv);
        complaintTimeTv = $(R.id.complaint_time_tv);
        isCallBackTv = $(R.id.is_call_back_tv);
        complainantNameTv = $(R.id.complainant_name_tv);
        telTv = $(R.id.tel_tv);
        // processBtn is kept as a field because toProcess later passes it to launchAnimation.
        processBtn = $(R.id.process_btn);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mComplaintUnprocessPresenter.toBack();
            }
        });

        processBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mComplaintUnprocessPresenter.toProcessComplaint();
            }
        });


        // The phone TextView doubles as a button, and the click handler passes no number on to the
        // presenter.
        telTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 mComplaintUnprocessPresenter.toDialing();
            }
        });

    }


    @Override
    public void toBack() {
        ViewManager.getInstance().finishActivity();
    }

    @Override
    public void hideLoading() {
        super.hideKLoading();
    }


    @Override
    public void setComplaintType(String cpType) {
            complaintTypeTv.setText(cpType);
    }

    @Override
    public void setComplaintGoal(String cpGoal) {
            complaintGoalTv.setText(cpGoal);
    }

    @Override
    public void setContent(String content) {
            contentTv.setText(content);
    }

    @Override
    public void setAddress(String address) {
            addressTv.setText(address);
    }

    @Override
    public void setComplaintTime(String cpTime) {
            complaintTimeTv.setText(cpTime);
    }

    @Override
    public void setIsCallback(String isCallback) {
            isCallBackTv.setText(isCallback);
    }

    @Override
    public void setComplainant(String complainant) {
        complainantNameTv.setText(complainant);
    }

    @Override
    public void setTel(String tel) {
            telTv.setText(tel);
    }

    @Override
    public void toProcess(Complaint complaint) {

        // The whole Complaint is handed over under the "complaint" key, the same key
        // ComplaintProcessActivity uses when forwarding it to the processed screen.
        Intent intent = new Intent(this,ComplaintProcessActivity.class);
        intent.putExtra("complaint",complaint);

        // No finish here, so this screen stays on the back stack and backing out of the form
        // returns to it. ComplaintProcessActivity.toProcessedActivity closes it by class later.
        launchAnimation(intent, processBtn);
    }

    @Override
    public void toDialing(String tel) {
        // Same dialer intent as the processed screen: ACTION_DIAL with "tel:" plus the number as
        // given, for example "tel:12345". It opens the dialer without placing the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:"+tel));
        startActivity(intent);
    }


    @Override
    public void setPresenter(ComplaintUnprocessPresenter presenter) {
            mComplaintUnprocessPresenter = presenter;
    }


    @Override
    public void showLoading(String msg) {
            super.showKLoading(msg);
    }

    @Override
    public void showErr(String msg) {
            Toasty.error(this,msg,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showSuccess(String msg) {
            Toasty.success(this,msg,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showWarning(String msg) {
            Toasty.warning(this,msg,Toast.LENGTH_SHORT).show();
    }

    @Override
    public Activity getMe() {
        return this;
    }
}
