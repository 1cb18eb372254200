/*
 * Screen for rejecting a repair request with a typed remark. The back arrow and the cancel button
 * both leave through the presenter's toBack(), and the dismiss button calls its dissmiss(), which
 * can read the remark through getRemark(). The presenter is created in the constructor and is
 * expected to register itself via setPresenter, so the field is ready when onCreate calls start()
 * after the layout is set. Errors, successes and warnings appear as short Toasty toasts, and
 * loading uses the base class's dialog.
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
import com.renbeno.ytb.intellectualpropertyan.module.repair.presenter.RepairDismissPresenter;
import com.renbeno.ytb.intellectualpropertyan.module.repair.view.IRepairsDissmissView;
import com.renbeno.ytb.lib_common.base.ViewManager;

import es.dmoral.toasty.Toasty;

public class RepairsDismissActivity extends AppBaseActivity implements IRepairsDissmissView {

    private RepairDismissPresenter mRepairDismissPresenter;
    private EditText remarksEt;

    public RepairsDismissActivity() {
        new RepairDismissPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repairs_dismiss);
        // Runs after setContentView, so the $ lookups in initView find the views of this layout.
        mRepairDismissPresenter.start();
    }

    @Override
    public void initView() {
        ImageButton backIb = $(R.id.back_ib);
        remarksEt = $(R.id.remarks_et);
        Button cancelBtn = $(R.id.cancel_btn);
        Button dismissBtn = $(R.id.dismiss_btn);
        backIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRepairDismissPresenter.toBack();
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel behaves exactly like the back arrow: nothing is submitted and the screen
                // closes through toBack().
                mRepairDismissPresenter.toBack();
            }
        });

        dismissBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter method keeps the interface's spelling, dissmiss, which differs
                // from the view's dismiss().
                mRepairDismissPresenter.dissmiss();
            }
        });
    }

    @Override
    public void toBack() {
        ViewManager.getInstance().finishActivity();
    }

    @Override
    public void dismiss() {

    }

    @Override
    public String getRemark() {
        // Returns raw text, so an empty remark reaches the presenter as "".
        return remarksEt.getText().toString();
    }

    @Override
    public void setPresenter(RepairDismissPresenter presenter) {
        mRepairDismissPresenter = presenter;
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
