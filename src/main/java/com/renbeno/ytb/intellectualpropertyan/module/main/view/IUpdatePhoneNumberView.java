package com.renbeno.ytb.intellectualpropertyan.module.main.view;

import com.renbeno.ytb.intellectualpropertyan.module.main.presenter.UpdatePhoneNumberPresenter;
import com.renbeno.ytb.lib_common.base.BaseView;

/**
 * Phone number change: password, new number and the authentication code with its count-down. The
 * *GetFocuse methods move the focus to the field that failed the check.
 */
public interface IUpdatePhoneNumberView extends BaseView<UpdatePhoneNumberPresenter> {

    void phoneNumberGetFocuse();

    void pwdGetFocuse();

    void authCodeGetFocuse();

    void toBack();

    void setCurrentPhoneNumber(String phoneNumber);

    void setCurrentAccount(String username);

    String getPwd();

    String getNewPhoneNumber();

    String getAuthCode();

    void setCountDown(String countDown);

    void lockCountDown();

    void unlockCountDown();

    void clearAuthCode();
}
