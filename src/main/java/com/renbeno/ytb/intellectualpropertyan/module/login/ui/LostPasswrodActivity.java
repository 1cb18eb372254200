/*
 * Forgot-password screen in an MVP pair with LostPasswrodPresenter: the activity binds its phone,
 * verification code, password and repeat-password fields, and passes the submit, get-code and back
 * clicks and each text edit on to the presenter. The presenter calls back the getters, the error
 * methods, the countdown methods that lock and relabel the get-code button, and the navigation
 * methods. toLoginActivity finishes the screen with RESULT_OK and a "user" extra, which
 * LoginActivity reads in onActivityResult. toBack finishes it without a result.
 */
package com.renbeno.ytb.intellectualpropertyan.module.login.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.bean.UserInfo;
import com.renbeno.ytb.intellectualpropertyan.module.login.presenter.LostPasswrodPresenter;
import com.renbeno.ytb.intellectualpropertyan.module.login.view.ILostPasswrodView;
import com.renbeno.ytb.lib_common.base.BaseActivity;
import com.renbeno.ytb.lib_common.base.ViewManager;

import es.dmoral.toasty.Toasty;

/**
 * Error, success, loading and navigation output all go through the ILostPasswrodView methods that
 * the presenter calls.
 */
public class LostPasswrodActivity extends BaseActivity implements ILostPasswrodView{
    private TextInputLayout phoneTil;//手机号控件
    private TextInputEditText phoneTiet;//手机号输入框
    private TextInputLayout authCodeTil;//验证码控件
    private TextInputEditText authCodeTiet;//验证码输入框
    private TextInputLayout passwordTil;//密码控件
    private TextInputEditText passwordTiet;//密码输入框
    private TextInputEditText repasswordTiet;//重复输入密码输入框
    private TextInputLayout repasswordTil;//重复输入密码控件
    /**
     * Kept as a field, unlike the submit and back buttons, because the countdown methods relabel,
     * enable and restyle it after initView.
     */
    private TextView getAuthCodeTv;//获取验证码按钮

    /**
     * Assigned only in onCreate and used as the Context for the toasts, so showErr and showSuccess
     * must not run before onCreate.
     */
    private LostPasswrodActivity _this;
    private LostPasswrodPresenter mLostPasswrodPresenter;

    /**
     * The presenter is not stored here; mLostPasswrodPresenter is set only by setPresenter, which
     * therefore has to run before onCreate calls start().
     */
    public LostPasswrodActivity() {
        new LostPasswrodPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be in place before initView looks up the ids below.
        setContentView(R.layout.activity_lost_passwrod);
        _this = this;
        mLostPasswrodPresenter.start();
    }

    /**
     * Runs before the getters and error methods, which dereference the fields it assigns.
     */
    @Override
    public void initView() {
        //手机号
        phoneTil = $(R.id.phone_til);
        phoneTiet = $(R.id.phone_tiet);
        //验证码
        authCodeTil = $(R.id.auth_code_til);
        authCodeTiet = $(R.id.auth_code_tiet);
        //密码
        passwordTil = $(R.id.password_til);
        passwordTiet = $(R.id.password_tiet);
        //重复输入密码
        repasswordTil = $(R.id.repassword_til);
        repasswordTiet = $(R.id.repassword_tiet);
        //控件
        Button submitBtn = $(R.id.submit_btn);//提交按钮
        getAuthCodeTv = $(R.id.get_auth_code_tv);//获取验证码
        TextView backTv = $(R.id.back_tv);//返回按钮

        //提交按钮被单击
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The submit button calls the presenter's register(); this screen has no method of
                // its own that resets a password.
                mLostPasswrodPresenter.register();
            }
        });

        //获取验证码按钮被单击
        getAuthCodeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLostPasswrodPresenter.getAuthCode();
            }
        });

        //返回按钮被单击
        backTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLostPasswrodPresenter.toBack();
            }
        });

        //默认不开启错误验证功能
        phoneTil.setErrorEnabled(false);
        authCodeTil.setErrorEnabled(false);
        passwordTil.setErrorEnabled(false);
        repasswordTil.setErrorEnabled(false);


        //监听手机号输入框
        phoneTiet.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //验证手机号
                if(mLostPasswrodPresenter.validataPhone()){
                    phoneTil.setErrorEnabled(false);
                }
            }
        });

        //监听验证码输入框
        authCodeTiet.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //验证验证码
                if(mLostPasswrodPresenter.validataAuthCode()){
                    authCodeTil.setErrorEnabled(false);
                }
            }
        });

        //监听密码输入框
        passwordTiet.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //验证密码
                if(mLostPasswrodPresenter.validataPwd()){
                    passwordTil.setErrorEnabled(false);
                }
            }
        });

        //监听重复输入密码
        repasswordTiet.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //验证重复密码
                if(mLostPasswrodPresenter.validataRePwd()){
                    repasswordTil.setErrorEnabled(false);
                }
            }
        });
    }

    @Override
    public void toBack() {
        //关闭当前Activity
        ViewManager.getInstance().finishActivity();
    }

    @Override
    public String getPhone() {
        return phoneTiet.getText().toString();
    }

    @Override
    public String getAuthCode() {
        return authCodeTiet.getText().toString();
    }

    @Override
    public String getPasswrod() {
        return passwordTiet.getText().toString();
    }

    @Override
    public String getRePasswrod() {
        return repasswordTiet.getText().toString();
    }

    @Override
    public void setCountDown(String text) {
        getAuthCodeTv.setText(text);
    }

    @Override
    public void lockCountDown() {
        // Disabling the button stops further get-code clicks from reaching the presenter until
        // unlockCountDown runs.
        getAuthCodeTv.setEnabled(false);
        getAuthCodeTv.setBackgroundResource(R.drawable.shape_corners_grey_stroke);
        getAuthCodeTv.setTextColor(getResources().getColor(R.color.white));
    }

    @Override
    public void unlockCountDown() {
        // Restores the enabled state, background and text color that lockCountDown replaced.
        getAuthCodeTv.setEnabled(true);
        getAuthCodeTv.setBackgroundResource(R.drawable.selector_btn_register2);
        getAuthCodeTv.setTextColor(getResources().getColor(R.color.auth_code_green));
    }

    /**
     * 返回到登录界面并把用户数据传递过去
     * @param userInfo
     */
    @Override
    public void toLoginActivity(UserInfo userInfo) {
        Intent intent = new Intent();
        //增加用户信息
        intent.putExtra("user", userInfo);
        //设置返回数据
        this.setResult(Activity.RESULT_OK,intent);
        //关闭当前Activity
        ViewManager.getInstance().finishActivity();
    }

    @Override
    public void showErrPhone(String msg) {
        showError(phoneTil, msg);
    }

    @Override
    public void showErrPassword(String msg) {
        showError(passwordTil, msg);
    }

    @Override
    public void showErrAuthCode(String msg) {
        showError(authCodeTil, msg);
    }

    @Override
    public void showErrRePasswrod(String msg) {
        showError(repasswordTil, msg);
    }

    @Override
    public void clearAuthCode() {
        // Emptying the field triggers the verification code TextWatcher and with it
        // validataAuthCode.
        authCodeTiet.setText("");
    }

    @Override
    public void setPresenter(LostPasswrodPresenter lostPasswrodPresenter) {
        mLostPasswrodPresenter = lostPasswrodPresenter;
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
        // The fourth argument, true, asks Toasty to draw its icon, unlike LoginActivity's
        // three-argument call.
        Toasty.error(_this, msg, Toast.LENGTH_SHORT, true).show();
    }

    @Override
    public void showSuccess(String msg) {
        Toasty.success(_this, msg, Toast.LENGTH_SHORT, true).show();
    }

    @Override
    public void showWarning(String msg) {

    }

    /**
     * 显示错误信息
     * @param textInputLayout
     * @param msg
     */
    private void showError(TextInputLayout textInputLayout, String msg){
        // Enables error display before setting the text so the message is shown; the EditText is
        // then focused if the layout has one, since getEditText returns null otherwise.
        textInputLayout.setErrorEnabled(true);
        textInputLayout.setError(msg);
        if(textInputLayout.getEditText() != null){
            textInputLayout.getEditText().setFocusable(true);
            textInputLayout.getEditText().setFocusableInTouchMode(true);
            textInputLayout.getEditText().requestFocus();
        }
    }
}
