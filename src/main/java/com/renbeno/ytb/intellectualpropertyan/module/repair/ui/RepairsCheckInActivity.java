/*
 * Screen where a remark is typed and submitted. The back button calls the presenter's toBack() and
 * the submit button its finish(), and the presenter reads the text through getRemark(). The
 * presenter is created in the constructor and relies on its own constructor to assign itself via
 * setPresenter, so the field is set when onCreate calls start() after setContentView. Loading and
 * message callbacks map to the base class's loading dialog and short Toasty toasts.
 */
package com.renbeno.ytb.intellectualpropertyan.module.repair.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.application.AppBaseActivity;
import com.renbeno.ytb.intellectualpropertyan.module.repair.presenter.RepairsCheckInPresenter;
import com.renbeno.ytb.intellectualpropertyan.module.repair.view.IRepairsCheckInView;
import com.renbeno.ytb.lib_common.base.ViewManager;

import es.dmoral.toasty.Toasty;

public class RepairsCheckInActivity extends AppBaseActivity implements IRepairsCheckInView {

    private RepairsCheckInPresenter mRepairsCheckInPresenter;
    private EditText remarksEt;

    public RepairsCheckInActivity() {
        new RepairsCheckInPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repairs_check_in);
        // setContentView must come first, because initView looks up its views with $ in this
        // layout.
        mRepairsCheckInPresenter.start();
    }

    @Override
    public void initView() {
        ImageButton backIb = $(R.id.back_ib);
        remarksEt = $(R.id.remarks_et);
        Button submitBtn = $(R.id.submit_btn);

        backIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRepairsCheckInPresenter.toBack();
            }
        });
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the presenter's finish(), not Activity.finish(); closing the screen
                // happens only through toBack().
                mRepairsCheckInPresenter.finish();
            }
        });

    }

    @Override
    public void toBack() {
        ViewManager.getInstance().finishActivity();
    }

    @Override
    public String getRemark() {
        // Returns the text as typed, including an empty or whitespace-only remark; this class
        // checks nothing.
        return remarksEt.getText().toString();
    }

    @Override
    public void setPresenter(RepairsCheckInPresenter presenter) {
        mRepairsCheckInPresenter = presenter;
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
         Toasty.error(this, msg,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showSuccess(String msg) {
        Toasty.success(this, msg,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showWarning(String msg) {
        Toasty.warning(this, msg,Toast.LENGTH_SHORT).show();
    }

    @Override
    public Activity getMe() {
        return this;
    }

}
