package com.renbeno.ytb.intellectualpropertyan.module.main.view;

import android.app.Activity;

import com.renbeno.ytb.intellectualpropertyan.module.main.presenter.SettingPresenter;
import com.renbeno.ytb.lib_common.base.BaseView;

import net.lemonsoft.lemonhello.LemonHelloAction;

/**
 * Settings: version, phone number, password, cache and logout. clearTagAndAlias drops the push
 * alias and tags of the user who logs out.
 */
public interface ISettingView extends BaseView<SettingPresenter> {

    void setVersion(String version);

    void clearTagAndAlias();

    void toBack();

    void setPhoneNumber(String phoneNumber);

    void toUpdatePwd();

    void toUpdatePhoneNumber();

    void clearCache();

    void logout();

    void showAlertDialog(String title, String message, int type, LemonHelloAction... actions);

    Activity getMe();
}
