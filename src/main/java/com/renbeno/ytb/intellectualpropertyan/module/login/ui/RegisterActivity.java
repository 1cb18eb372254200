/*
 * Registration screen in an MVP pair with RegisterPresenter: the activity binds its account,
 * phone, verification code, password and repeat-password fields, and passes the register,
 * go-to-login and get-code clicks and each text edit on to the presenter. The presenter reads the
 * fields through the getters and reports per-field errors through showErr* methods. It drives the
 * get-code button through setCountDown, lockCountDown and unlockCountDown. toLoginActivity returns
 * the new UserInfo to LoginActivity under "user" with RESULT_OK, while toBack closes the screen
 * with no result.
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
import com.renbeno.ytb.intellectualpropertyan.module.login.presenter.RegisterPresenter;
import com.renbeno.ytb.intellectualpropertyan.module.login.view.IRegisterView;
import com.renbeno.ytb.lib_common.base.BaseActivity;
import com.renbeno.ytb.lib_common.base.ViewManager;

import es.dmoral.toasty.Toasty;

/**
 * Apart from the fields mirroring LostPasswrodActivity, this screen adds an account field with its
 * own watcher and error method.
 */
public class RegisterActivity extends BaseActivity implements IRegisterView{

    private TextInputLayout accountTil;//账号控件
    private TextInputEditText accountTiet;//账号输入框
    private TextInputLayout phoneTil;//手机号控件
    private TextInputEditText phoneTiet;//手机号输入框
    private TextInputLayout authCodeTil;//验证码控件
    private TextInputEditText authCodeTiet;//验证码输入框
    private TextInputLayout passwordTil;//密码控件
    private TextInputEditText passwordTiet;//密码输入框
    private TextInputEditText repasswordTiet;//重复输入密码输入框
    private TextInputLayout repasswordTil;//重复输入密码控件
    /**
     * Stored as a field because the countdown callbacks change its text, enabled state and colors
     * long after initView.
     */
    private TextView getAuthCodeTv;//获取验证码按钮

    /**
     * Set only in onCreate; the toast methods use it as their Context, so they cannot run earlier.
     */
    private RegisterActivity _this;
    private RegisterPresenter mRegisterPresenter;

    /**
     * The new presenter is discarded here; mRegisterPresenter is filled only by setPresenter, and
     * onCreate's start() call throws a NullPointerException if that has not happened.
     */
    public RegisterActivity() {
        new RegisterPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView looks up ids from this layout, so it has to come after this call.
        setContentView(R.layout.activity_register);

        _this = this;

        mRegisterPresenter.start();
    }

    /**
     * Has to run before the getters and error methods, which dereference the fields it assigns.
     */
    @Override
    public void initView() {
        //账号
        accountTil = $(R.id.account_til);
        accountTiet = $(R.id.account_tiet);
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
        Button registerBtn = $(R.id.register_btn);//注册按钮
        Button toLoginBtn = $(R.id.to_login_btn);//前往登录按钮
        getAuthCodeTv = $(R.id.get_auth_code_tv);//获取验证码

        //注册按钮被单击
        registerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRegisterPresenter.register();
            }
        });

        //前往登录按钮被单击
        toLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter decides what going to login means; the only ways this screen
                // closes are toBack and toLoginActivity.
                mRegisterPresenter.toLogin();
            }
        });

        //获取验证码按钮被单击
        getAuthCodeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRegisterPresenter.getAuthCode();
            }
        });

        //默认不开启错误验证功能
        accountTil.setErrorEnabled(false);
        phoneTil.setErrorEnabled(false);
        authCodeTil.setErrorEnabled(false);
        passwordTil.setErrorEnabled(false);
        repasswordTil.setErrorEnabled(false);

        //监听账号输入框,验证账号
        accountTiet.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //验证账号
                if(mRegisterPresenter.validataAccount()){
                    accountTil.setErrorEnabled(false);
                }
            }
        });

        //监听手机号输入框,验证手机号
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
                if(mRegisterPresenter.validataPhone()){
                    phoneTil.setErrorEnabled(false);
                }
            }
        });

        //监听验证码输入框,验证验证码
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
                if(mRegisterPresenter.validataAuthCode()){
                    authCodeTil.setErrorEnabled(false);
                }
            }
        });

        //监听密码输入框,验证密码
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
                if(mRegisterPresenter.validataPwd()){
                    passwordTil.setErrorEnabled(false);
                }
            }
        });

        //监听重复输入密码输入框,验证重复密码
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
                if(mRegisterPresenter.validataRePwd()){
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
    public String getAccount() {
        return accountTiet.getText().toString();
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
        // Disabled, the button ignores clicks, so getAuthCode is not called again until
        // unlockCountDown re-enables it.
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
     * 返回到登录界面并把注册数据传递过去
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
    public void showErrAccount(String msg) {
        showError(accountTil, msg);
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
        // Emptying the field fires the verification code TextWatcher, so validataAuthCode runs
        // again.
        authCodeTiet.setText("");
    }

    @Override
    public void setPresenter(RegisterPresenter registerPresenter) {
        mRegisterPresenter = registerPresenter;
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
        // Passing true makes Toasty show its icon with the message; showSuccess does the same.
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
        // setErrorEnabled(true) undoes the watchers' setErrorEnabled(false) so the message below
        // can appear.
        textInputLayout.setErrorEnabled(true);
        textInputLayout.setError(msg);
        // getEditText is null when the layout wraps no EditText; then only the message is shown.
        // Otherwise the field is made focusable before requestFocus, which has no effect on a view
        // that cannot take focus.
        if(textInputLayout.getEditText() != null){
            textInputLayout.getEditText().setFocusable(true);
            textInputLayout.getEditText().setFocusableInTouchMode(true);
            textInputLayout.getEditText().requestFocus();
        }
    }
}
