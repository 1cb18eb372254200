/*
 * Login screen of an MVP pair: the activity binds its account and password fields and buttons, and
 * passes each click and text edit on to LoginPresenter, which drives the screen back through the
 * getters, setters, error, loading and navigation callbacks below. The presenter reference arrives
 * only through setPresenter. onCreate sets the layout and then calls start(). The register and
 * forgot-password screens are opened with request code LOGIN_FLAG. When one of them returns
 * RESULT_OK with a "user" extra, onActivityResult hands that UserInfo to the presenter's initData.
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

import cn.jpush.android.api.JPushInterface;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.bean.UserInfo;
import com.renbeno.ytb.intellectualpropertyan.module.login.presenter.LoginPresenter;
import com.renbeno.ytb.intellectualpropertyan.module.login.view.ILoginView;
import com.renbeno.ytb.intellectualpropertyan.module.main.ui.MainActivity;
import com.renbeno.ytb.lib_common.base.BaseActivity;
import com.renbeno.ytb.lib_common.base.ViewManager;

import es.dmoral.toasty.Toasty;

public class LoginActivity extends BaseActivity implements ILoginView{

    /**
     * Used for two things: as the request code for the register and forgot-password screens, which
     * onActivityResult checks, and as the sequence number passed to JPush setAlias.
     */
    private static final int LOGIN_FLAG = 1;
    private TextInputLayout accountTil;//账号控件
    private TextInputEditText accountTiet;//账号输入框
    private TextInputEditText passwrodTiet;//密码输入框
    private TextInputLayout passwrodTil;//密码控件
    private Button loginBtn;//登录按钮
    private TextView registerTv;//注册
    private TextView forgetPasswrodTv;//忘记密码

    private LoginPresenter mLoginPresenter;
    /**
     * Assigned only in onCreate; showErr and the navigation Intents use it as their Context, so
     * they must not run before onCreate.
     */
    private LoginActivity _this;

    /**
     * The presenter is created here but not stored; mLoginPresenter is assigned only in
     * setPresenter, so that must have happened before onCreate calls start(), or start() throws a
     * NullPointerException.
     */
    public LoginActivity() {
        new LoginPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView looks its views up by id in this layout, so it only works after this call.
        setContentView(R.layout.activity_login);

        _this = this;

        mLoginPresenter.start();
    }

    /**
     * Must run before any getter, setter or error method here, since they all dereference the
     * fields filled in below.
     */
    @Override
    public void initView() {
        //账号
        accountTil = $(R.id.account_til);
        accountTiet = $(R.id.account_tiet);
        //密码
        passwrodTiet = $(R.id.password_tiet);
        passwrodTil = $(R.id.password_til);

        loginBtn = $(R.id.login_btn);//登录按钮
        registerTv = $(R.id.register_tv);//注册
        forgetPasswrodTv = $(R.id.forget_passwrod_tv);//忘记密码

        //单击登录按钮
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoginPresenter.login();
            }
        });

        // Both layouts start with error display off; showError turns it on, and the watchers below
        // turn it off again once the presenter's check passes.
        accountTil.setErrorEnabled(false);
        passwrodTil.setErrorEnabled(false);

        //注册按钮被单击
        registerTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoginPresenter.toRegister();
            }
        });
        //忘记密码按钮被单击
        forgetPasswrodTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoginPresenter.toForgetPasswrod();
            }
        });

        //监听账号输入框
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
                if(mLoginPresenter.validataAccount()){
                    accountTil.setErrorEnabled(false);
                }
            }
        });

        //监听密码输入框
        passwrodTiet.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //验证密码
                if(mLoginPresenter.validataPassword()){
                    passwrodTil.setErrorEnabled(false);
                }
            }
        });
    }

    @Override
    public void setPresenter(LoginPresenter loginPresenter) {
        mLoginPresenter = loginPresenter;
    }

    @Override
    public void showLoading(String msg) {
        showKLoading(msg);
    }

    @Override
    public void hideLoading() {
        hideKLoading();
    }

    @Override
    public void showErr(String msg) {
        Toasty.error(_this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showSuccess(String msg) {

    }

    @Override
    public void showWarning(String msg) {

    }

    @Override
    public void setJPushAlias(String alias) {
        //设置推送标识
        JPushInterface.setAlias(getApplicationContext(), LOGIN_FLAG, alias);
    }

    @Override
    public String getUsename() {
        return accountTiet.getText().toString();
    }

    @Override
    public void setUsername(String username) {
        // setText fires the account TextWatcher, so the presenter's account check runs on this
        // value as well.
        accountTiet.setText(username);
    }

    @Override
    public String getPasswrod() {
        return passwrodTiet.getText().toString();
    }

    @Override
    public void setPasswrod(String password) {
        passwrodTiet.setText(password);
    }

    @Override
    public void passwrodGetFocus() {
        passwrodTiet.setFocusable(true);
        passwrodTiet.setFocusableInTouchMode(true);
        passwrodTiet.requestFocus();
    }

    @Override
    public void toRegister() {
        //跳转到注册界面
        launchAnimation(new Intent(_this, RegisterActivity.class), registerTv, LOGIN_FLAG);
    }

    @Override
    public void toForgetPassword() {
        //跳转到重置密码界面
        launchAnimation(new Intent(_this, LostPasswrodActivity.class), forgetPasswrodTv, LOGIN_FLAG);
    }

    @Override
    public void toMainActivity() {
        //跳转到主界面
        launchAnimation(new Intent(_this, MainActivity.class), loginBtn);
        ViewManager.getInstance().finishActivity();
    }

    @Override
    public void showAccountErr(String msg) {
        showError(accountTil, msg);
    }

    @Override
    public void showPasswrodErr(String msg) {
        showError(passwrodTil, msg);
    }

    /**
     * 显示错误信息
     * @param textInputLayout
     * @param msg
     */
    private void showError(TextInputLayout textInputLayout, String msg){
        // Error display is enabled before the message is set, so that setError has an error view
        // to show it in.
        textInputLayout.setErrorEnabled(true);
        textInputLayout.setError(msg);
        // getEditText returns null when the layout holds no EditText; in that case only the
        // message is shown and focus is left alone.
        if(textInputLayout.getEditText() !=  null){
            textInputLayout.getEditText().setFocusable(true);
            textInputLayout.getEditText().setFocusableInTouchMode(true);
            textInputLayout.getEditText().requestFocus();
        }
    }

    /**
     * 接收其他界面返回的数据
     * @param requestCode 返回标识
     * @param resultCode 要返回的结果码
     * @param data 返回的数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //如果是注册或重置密码界面返回来的数据
        if(LOGIN_FLAG == requestCode && Activity.RESULT_OK == resultCode){
            //返回来的用户数据
            UserInfo userInfo = (UserInfo)data.getSerializableExtra("user");
            mLoginPresenter.initData(userInfo);
        }
    }
}
