/*
 * Screen for changing the account password, acting as the view of UpdatePwdPresenter, which is
 * created in the constructor and stored through setPresenter. onCreate inflates the layout and
 * calls start. The back and submit listeners set up in initView forward taps to the presenter's
 * toBack and updatePwd. The other methods expose the old, new and confirmation fields, focus
 * control, and loading and toast display to the presenter through IUpdatePwdView.
 */
package com.renbeno.ytb.intellectualpropertyan.module.main.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.application.AppBaseActivity;
import com.renbeno.ytb.intellectualpropertyan.module.main.presenter.UpdatePwdPresenter;
import com.renbeno.ytb.intellectualpropertyan.module.main.view.IUpdatePwdView;
import com.renbeno.ytb.lib_common.base.ViewManager;

import es.dmoral.toasty.Toasty;

public class UpdatePwdActivity extends AppBaseActivity implements IUpdatePwdView{

    /**
     * Set only by setPresenter during construction; onCreate and both click listeners rely on it
     * being non-null.
     */
    private UpdatePwdPresenter mUpdatePwdPresenter;
    private EditText oldPwdEt,newPwdEt,newPwdConfirmEt;

    public UpdatePwdActivity() {
        // the presenter hands itself back through setPresenter
        new UpdatePwdPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_pwd);

        // start is called only after the layout is inflated, so the views exist for anything it
        // does with this screen.
        mUpdatePwdPresenter.start();
    }

    @Override
    public void initView() {
        // Only the three password inputs are kept as fields, because the getters and focus methods
        // need them later; the two buttons are used just to attach listeners.
        ImageButton mBackBtn=$(R.id.back_ib);
        Button mUpdatePwdBtn=$(R.id.submit_btn);
        oldPwdEt=$(R.id.old_pwd_et);
        newPwdEt=$(R.id.new_pwd_et);
        newPwdConfirmEt=$(R.id.new_pwd_confirm_et);

        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mUpdatePwdPresenter.toBack();
            }
        });

        mUpdatePwdBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mUpdatePwdPresenter.updatePwd();
            }
        });

    }

    @Override
    public void oldPwdGetFocuse() {
        // Both flags must be true before requestFocus can move focus to the field when the screen
        // is in touch mode; the other two focus methods repeat this for their own field.
        oldPwdEt.setFocusable(true);
        oldPwdEt.setFocusableInTouchMode(true);
        oldPwdEt.requestFocus();
    }

    @Override
    public void newPwdGetFocuse() {
        newPwdEt.setFocusable(true);
        newPwdEt.setFocusableInTouchMode(true);
        newPwdEt.requestFocus();
    }

    @Override
    public void newPwdConfirmGetFocuse() {
        newPwdConfirmEt.setFocusable(true);
        newPwdConfirmEt.setFocusableInTouchMode(true);
        newPwdConfirmEt.requestFocus();
    }

    @Override
    public String getOldPwd() {
        // Text is returned as typed, with no trimming, so the presenter sees empty or whitespace
        // input exactly as entered.
        return oldPwdEt.getText().toString();
    }

    @Override
    public String getNewPwd() {
        return newPwdEt.getText().toString();
    }

    @Override
    public String getNewPwdConfirm() {
        return newPwdConfirmEt.getText().toString();
    }

    @Override
    public void toBack() {
        // Closes the screen through the shared ViewManager rather than calling finish on this
        // activity directly.
        ViewManager.getInstance().finishActivity();
    }

    @Override
    public void setPresenter(UpdatePwdPresenter mUpdatePwdPresenter) {
        this.mUpdatePwdPresenter =mUpdatePwdPresenter;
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
        Toasty.error(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showSuccess(String msg) {
        Toasty.success(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showWarning(String msg) {
        Toasty.warning(this, msg, Toast.LENGTH_SHORT).show();
    }
}
