/*
 * Shows a form for typing and submitting the handling result of one complaint. The submit button
 * calls the presenter's processComplaint, and getReslut exposes the typed text through the view
 * interface. When toProcessedActivity is called, it opens the processed-complaint screen with the
 * complaint and then closes both this form and ComplaintUnprocessActivity. The loading and message
 * methods map the view interface onto the base activity's loading dialog and Toasty toasts.
 */
package com.renbeno.ytb.intellectualpropertyan.module.complaint.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.application.AppBaseActivity;
import com.renbeno.ytb.intellectualpropertyan.bean.Complaint;
import com.renbeno.ytb.intellectualpropertyan.module.complaint.presenter.ComplaintProcessPresenter;
import com.renbeno.ytb.intellectualpropertyan.module.complaint.view.IComplaintProcessView;
import com.renbeno.ytb.lib_common.base.ViewManager;

import es.dmoral.toasty.Toasty;

public class ComplaintProcessActivity extends AppBaseActivity implements IComplaintProcessView {

    private ComplaintProcessPresenter mComplaintProcessPresenter;


    private EditText processResultEt;
    private Button submitBtn;

    public ComplaintProcessActivity() {
        // The presenter hands itself back through setPresenter
        new ComplaintProcessPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint_process);

        mComplaintProcessPresenter.start();

    }


    @Override
    public void initView() {

        ImageButton back = $(R.id.back_ib);
        processResultEt = $(R.id.process_result_et);
        submitBtn = $(R.id.submit_btn);

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mComplaintProcessPresenter.processComplaint();
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mComplaintProcessPresenter.toBack();
            }
        });

    }



    @Override
    public void toBack() {
        ViewManager.getInstance().finishActivity();
    }

    @Override
    public String getReslut() {
        // Returns the text exactly as typed, without trimming; an untouched field gives an empty
        // string.
        return processResultEt.getText().toString();
    }

    @Override
    public void toProcessedActivity(Complaint complaint) {
        Intent intent = new Intent(this,ComplaintProcessedActivity.class);
        // The Complaint travels as an extra under the "complaint" key, so it must be a type
        // putExtra accepts, such as Serializable or Parcelable.
        intent.putExtra("complaint",complaint);
        launchAnimation(intent, submitBtn);
        // The processed screen is started first, and only then are this form and the unprocessed
        // detail screen finished, the latter by class. As a result, backing out of the new screen
        // lands on neither of them.
        ViewManager.getInstance().finishActivity();
        ViewManager.getInstance().finishActivity(ComplaintUnprocessActivity.class);
    }

    @Override
    public void setPresenter(ComplaintProcessPresenter presenter) {
            mComplaintProcessPresenter = presenter;
    }


    @Override
    public void showLoading(String msg) {
        super.showKLoading(msg);
    }

    @Override
    public void hideLoading() {
        super.hideKLoading();
    }

    @Override
    public void showErr(String msg) {
        Toasty.error(this,msg, Toast.LENGTH_SHORT).show();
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
