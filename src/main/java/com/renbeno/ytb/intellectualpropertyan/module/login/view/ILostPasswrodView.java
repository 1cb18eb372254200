/*
 * Contract a password-reset screen offers its LostPasswrodPresenter: reading the phone, auth code
 * and both password entries, showing an error for each field, clearing the code, and leaving
 * either back or to login with a UserInfo.
 */
package com.renbeno.ytb.intellectualpropertyan.module.login.view;

import com.renbeno.ytb.intellectualpropertyan.bean.UserInfo;
import com.renbeno.ytb.intellectualpropertyan.module.login.presenter.LostPasswrodPresenter;
import com.renbeno.ytb.lib_common.base.BaseView;

public interface ILostPasswrodView extends BaseView<LostPasswrodPresenter> {
    String getPhone();

    void showErrPhone(String errString);

    String getAuthCode();

    void showErrAuthCode(String errString);

    String getPasswrod();

    String getRePasswrod();

    void showErrPassword(String errString);

    void showErrRePasswrod(String errString);

    void clearAuthCode();

    /**
     * Lock and unlock bracket a countdown whose text the presenter supplies, already formatted,
     * through setCountDown.
     */
    void lockCountDown();

    void unlockCountDown();

    void setCountDown(String countDown);

    void toBack();

    void toLoginActivity(UserInfo userInfo);
}
