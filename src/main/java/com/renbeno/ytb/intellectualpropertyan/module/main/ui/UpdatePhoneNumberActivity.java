/*
 * Screen for changing the account's bound phone number, acting as the passive view of
 * UpdatePhoneNumberPresenter. The presenter is created in the constructor and stored through
 * setPresenter. onCreate sets the layout and calls start, onResume calls initData, and the three
 * listeners wired in initView forward back, submit and code-request taps to it. The remaining
 * methods implement IUpdatePhoneNumberView so the presenter can read the password, new number and
 * code fields, move focus, drive the code button's countdown text and enabled state, and show
 * loading or toast messages.
 */
package com.renbeno.ytb.intellectualpropertyan.module.main.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.application.AppBaseActivity;
import com.renbeno.ytb.intellectualpropertyan.module.main.presenter.UpdatePhoneNumberPresenter;
import com.renbeno.ytb.intellectualpropertyan.module.main.view.IUpdatePhoneNumberView;
import com.renbeno.ytb.lib_common.base.ViewManager;

import es.dmoral.toasty.Toasty;

public class UpdatePhoneNumberActivity extends AppBaseActivity implements IUpdatePhoneNumberView{

    private TextView currentAccountTv,currentPhoneNumberTv,getAuthCodeTv;
    private EditText currentAccountPwdEt,phoneNumberEt,authCodeEt;
    /**
     * Assigned only through setPresenter; onCreate, onResume and every click listener dereference
     * it, so it must already be set when onCreate runs.
     */
    private UpdatePhoneNumberPresenter mUpdatePhoneNumberPresenter;

    public UpdatePhoneNumberActivity() {
        // the presenter hands itself back through setPresenter
        new UpdatePhoneNumberPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_phone_number);

        // Called after setContentView, so the layout is already in place for whatever start does
        // with this view.
        mUpdatePhoneNumberPresenter.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just the first, so whatever initData loads is loaded again
        // when the user comes back from another screen.
        mUpdatePhoneNumberPresenter.initData();
    }

    @Override
    public void initView() {
        // The back and submit buttons stay local because their listeners are their only use, while
        // the text views and inputs are kept as fields for the getters and setters below.
        ImageButton backBtn=$(R.id.back_ib);
        currentAccountTv=$(R.id.current_account_tv);
        currentPhoneNumberTv=$(R.id.current_phone_number_tv);
        currentAccountPwdEt=$(R.id.current_account_pwd_et);
        phoneNumberEt=$(R.id.phone_number_et);
        getAuthCodeTv=$(R.id.get_auth_code_tv);
        authCodeEt=$(R.id.auth_code_et);
        Button updatePhoneNumberBtn=$(R.id.submit_btn);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mUpdatePhoneNumberPresenter.toBack();
            }
        });

        updatePhoneNumberBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mUpdatePhoneNumberPresenter.updatePhoneNumber();
            }
        });

        getAuthCodeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mUpdatePhoneNumberPresenter.getAuthCode();
            }
        });
    }

    @Override
    public void phoneNumberGetFocuse() {
        // Both focusable flags are set before requestFocus, because requestFocus does nothing on a
        // view that is not focusable, and in touch mode it also needs focusableInTouchMode; the
        // two methods below follow the same steps.
        phoneNumberEt.setFocusable(true);
        phoneNumberEt.setFocusableInTouchMode(true);
        phoneNumberEt.requestFocus();
    }

    @Override
    public void pwdGetFocuse() {
        currentAccountPwdEt.setFocusable(true);
        currentAccountPwdEt.setFocusableInTouchMode(true);
        currentAccountPwdEt.requestFocus();
    }

    @Override
    public void authCodeGetFocuse() {
        authCodeEt.setFocusable(true);
        authCodeEt.setFocusableInTouchMode(true);
        authCodeEt.requestFocus();
    }

    @Override
    public void toBack() {
        ViewManager.getInstance().finishActivity();
    }

    @Override
    public void setCurrentPhoneNumber(String phoneNumber) {
        currentPhoneNumberTv.setText(phoneNumber);
    }

    @Override
    public void setCurrentAccount(String username) {
        currentAccountTv.setText(username);
    }

    @Override
    public String getPwd() {
        // Returns the raw text without trimming, so empty or space-padded input reaches the
        // presenter unchanged; the same holds for the next two getters.
        return currentAccountPwdEt.getText().toString();
    }

    @Override
    public String getNewPhoneNumber() {
        return phoneNumberEt.getText().toString();
    }

    @Override
    public String getAuthCode() {
        return authCodeEt.getText().toString();
    }

    @Override
    public void setCountDown(String countDown) {
        getAuthCodeTv.setText(countDown);
    }

    @Override
    public void lockCountDown() {
        // Disabling the view stops its click listener from calling getAuthCode again while a
        // countdown is shown; unlockCountDown restores both the enabled state and the original
        // background.
        getAuthCodeTv.setEnabled(false);
        getAuthCodeTv.setBackgroundResource(R.drawable.shape_corners_jadegreen_p4);
    }

    @Override
    public void unlockCountDown() {
        getAuthCodeTv.setEnabled(true);
        getAuthCodeTv.setBackgroundResource(R.drawable.shape_corners_jadegreen4);
    }

    @Override
    public void clearAuthCode() {
        // Empties only the code field; the password and new number inputs keep their text.
        authCodeEt.setText("");
    }

    @Override
    public void setPresenter(UpdatePhoneNumberPresenter mUpdatePhoneNumberPresenter) {
        this.mUpdatePhoneNumberPresenter =mUpdatePhoneNumberPresenter;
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
