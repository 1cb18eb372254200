/*
 * Displays one complaint that has already been handled, read-only: type, goal, content, address,
 * complaint time, callback flag, complainant and phone, plus the handling result and its time. The
 * presenter is created in the constructor, and onCreate calls its start. The setters here are the
 * only place text reaches the TextViews. Tapping the phone number calls the presenter's
 * toDialing(), while the view's toDialing(String) opens the dialer for a given number. Messages
 * use Toasty toasts and loading uses the base activity's dialog.
 */
package com.renbeno.ytb.intellectualpropertyan.module.complaint.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.application.AppBaseActivity;
import com.renbeno.ytb.intellectualpropertyan.bean.Complaint;
import com.renbeno.ytb.intellectualpropertyan.module.complaint.presenter.ComplaintProcessedPresenter;
import com.renbeno.ytb.intellectualpropertyan.module.complaint.view.IComplaintProcessedView;
import com.renbeno.ytb.lib_common.base.ViewManager;

import es.dmoral.toasty.Toasty;

public class ComplaintProcessedActivity extends AppBaseActivity implements IComplaintProcessedView {

    /**
     * Null until the presenter's constructor calls setPresenter; onCreate and every click handler
     * dereference it.
     */
    private ComplaintProcessedPresenter mComplaintProcessedPresenter;

    private TextView complaintTypeTv;
    private TextView complaintGoalTv;
    private TextView contentTv;
    private GridView imageGw;
    private TextView addressTv;
    private TextView complaintTimeTv;
    private TextView isCallBackTv;
    private TextView complainantNameTv;
    private TextView telTv;
    private TextView resultContentTv;
    private TextView processedTimeTv;

    public ComplaintProcessedActivity() {
        // The presenter hands itself back through setPresenter
        new ComplaintProcessedPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint_processed);
        mComplaintProcessedPresenter.start();
    }


    @Override
    public void initView() {
        // Every widget field must be bound here before any setter is called, because the setters
        // use the fields without null checks.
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

        resultContentTv = $(R.id.result_content_tv);
        processedTimeTv = $(R.id.processed_time_tv);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mComplaintProcessedPresenter.toBack();
            }
        });

        // The phone TextView doubles as a button, and the click handler passes no number on to the
        // presenter.
        telTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mComplaintProcessedPresenter.toDialing();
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
    public void toDialing(String tel) {
        // ACTION_DIAL only opens the dialer with the number filled in and does not place the call.
        // For tel "12345" the data URI becomes "tel:12345"; the number is used as given, without
        // URI-encoding.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:"+tel));
        startActivity(intent);
    }

    /**
     * The result text and the handling time are the only fields this screen shows beyond those of
     * ComplaintUnprocessActivity.
     */
    @Override
    public void setReslutContent(String resultContent) {
        resultContentTv.setText(resultContent);
    }

    @Override
    public void setProcessTime(String processTime) {
            processedTimeTv.setText(processTime);
    }

    @Override
    public void toProcess(Complaint complaint) {

    }

    @Override
    public void setPresenter(ComplaintProcessedPresenter presenter) {
           mComplaintProcessedPresenter = presenter;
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
