/*
 * Contract a registration screen offers its RegisterPresenter: reading the phone, auth code,
 * account and both password entries with an error display for each, clearing the code, and leaving
 * either back or to login with a UserInfo.
 */
package com.renbeno.ytb.intellectualpropertyan.module.login.view;

import com.renbeno.ytb.intellectualpropertyan.bean.UserInfo;
import com.renbeno.ytb.intellectualpropertyan.module.login.presenter.RegisterPresenter;
import com.renbeno.ytb.lib_common.base.BaseView;

public interface IRegisterView extends BaseView<RegisterPresenter> {
    String getPhone();

    void showErrPhone(String errString);

    String getAuthCode();

    void showErrAuthCode(String errString);

    String getAccount();

    void showErrAccount(String errString);

    String getPasswrod();

    String getRePasswrod();

    void showErrPassword(String errString);

    void showErrRePasswrod(String errString);

    void clearAuthCode();

    /**
     * Countdown hooks shaped like the password-reset screen's; setCountDown takes ready-made text,
     * so the formatting stays with the caller.
     */
    void lockCountDown();

    void unlockCountDown();

    void setCountDown(String countDown);

    void toLoginActivity(UserInfo userInfo);

    void toBack();
}
