package com.renbeno.ytb.intellectualpropertyan.module.main.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.application.AppBaseActivity;
import com.renbeno.ytb.intellectualpropertyan.module.login.ui.LoginActivity;
import com.renbeno.ytb.intellectualpropertyan.module.main.presenter.SettingPresenter;
import com.renbeno.ytb.intellectualpropertyan.module.main.view.ISettingView;
import com.renbeno.ytb.lib_common.base.ViewManager;
import com.renbeno.ytb.lib_common.utils.Utils;

import es.dmoral.toasty.Toasty;

import net.lemonsoft.lemonhello.LemonHelloAction;

/**
 * 设置界面
 */
public class SettingActivity extends AppBaseActivity implements ISettingView, View.OnClickListener {

    /**
     * 任务处理类
     */
    private SettingPresenter mSettingPresenter;

    //Widget
    /**
     * 当前用户手机号
     */
    private TextView phoneNumberTv;

    /**
     * 修改密码
     */
    private RelativeLayout updatePwdRl;

    /**
     * 修改号码
     */
    private RelativeLayout updatePhoneNumberRl;

    /**
     * 当前版本
     */
    private TextView versionTv;

    public SettingActivity() {
        // The presenter is not stored here; mSettingPresenter is assigned only in setPresenter.
        new SettingPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        mSettingPresenter.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called on every resume, not only after creation, so changes made on the update screens
        // are shown on return.
        mSettingPresenter.initData();
    }

    @Override
    public void onClick(View pView) {
        // Every id handled here must also get this activity as its listener in initView; an id
        // missing there is never dispatched, and unlisted ids fall through to default.
        switch (pView.getId()) {
            case R.id.back_ib:
                mSettingPresenter.toBack();
                break;
            case R.id.update_phone_number_rl:
                mSettingPresenter.toUpdatePhoneNumberActivity();
                break;
            case R.id.update_pwd_rl:
                mSettingPresenter.toUpdatePwd();
                break;
            case R.id.clear_cache_rl:
                mSettingPresenter.clearCache();
                break;
            case R.id.logout_btn:
                mSettingPresenter.logout();
                break;
            case R.id.update_version_rl:
                mSettingPresenter.toCheckVersion();
                break;
            default:
                break;
        }
    }

    @Override
    public void setVersion(String pVersion) {
        versionTv.setText(pVersion);
    }

    @Override
    public void clearTagAndAlias() {
        // Removes the push tags and alias bound to this device, so pushes aimed at the previous
        // account no longer reach it; both calls use the application context so they do not hold
        // on to this activity.
        JPushInterface.cleanTags(getApplicationContext(), 1);
        JPushInterface.deleteAlias(getApplicationContext(), 1);
    }

    @Override
    public void toBack() {
        ViewManager.getInstance().finishActivity();
    }

    @Override
    public void setPhoneNumber(String pPhoneNumber) {
        phoneNumberTv.setText(pPhoneNumber);
    }

    @Override
    public void toUpdatePwd() {
        // The tapped row is the view the launch animation starts from; the same pattern is used
        // for the phone number screen.
        launchAnimation(new Intent(this, UpdatePwdActivity.class), updatePwdRl);
    }

    @Override
    public void toUpdatePhoneNumber() {
        launchAnimation(new Intent(this, UpdatePhoneNumberActivity.class), updatePhoneNumberRl);
    }

    @Override
    public void clearCache() {
        // Only shows the success prompt; nothing is deleted in this method.
        Toasty.success(this, Utils.getString(R.string.success_prompt)).show();
    }

    @Override
    public void logout() {
        // The login screen is started first, then this screen and MainActivity are finished, so
        // Back from login cannot return into the logged-out session.
        startActivity(new Intent(this, LoginActivity.class));
        ViewManager.getInstance().finishActivity();
        ViewManager.getInstance().finishActivity(MainActivity.class);
    }

    @Override
    public void showAlertDialog(String pTitle, String pMessage, int pType, LemonHelloAction... pActions) {
        // Passes the actions straight to the base dialog helper, which uses them as the dialog's
        // buttons.
        super.showLemonAlertdialog(pTitle, pMessage, pType, pActions);
    }

    @Override
    public void initView() {
        ImageButton backIb = $(R.id.back_ib);
        updatePhoneNumberRl = $(R.id.update_phone_number_rl);
        phoneNumberTv = $(R.id.phone_number_tv);
        updatePwdRl = $(R.id.update_pwd_rl);
        versionTv = $(R.id.version_tv);
        RelativeLayout clearCacheRl = $(R.id.clear_cache_rl);
        RelativeLayout updateVersionRl = $(R.id.update_version_rl);
        Button logoutBtn = $(R.id.logout_btn);
        // One shared listener serves all six views, and onClick tells them apart by id.
        backIb.setOnClickListener(this);
        updatePhoneNumberRl.setOnClickListener(this);
        updatePwdRl.setOnClickListener(this);
        clearCacheRl.setOnClickListener(this);
        logoutBtn.setOnClickListener(this);
        updateVersionRl.setOnClickListener(this);
    }

    @Override
    public void setPresenter(SettingPresenter mPresenter) {
        this.mSettingPresenter = mPresenter;
    }

    @Override
    public void showLoading(String pMessage) {
        super.showKLoading(pMessage);
    }

    @Override
    public void hideLoading() {
        super.hideKLoading();
    }

    @Override
    public void showErr(String pMessage) {
        Toasty.error(this, pMessage).show();
    }

    @Override
    public void showSuccess(String pMessage) {
        Toasty.success(this, pMessage).show();
    }

    @Override
    public void showWarning(String pMessage) {
        Toasty.warning(this, pMessage).show();
    }

    @Override
    public Activity getMe() {
        return this;
    }
}
