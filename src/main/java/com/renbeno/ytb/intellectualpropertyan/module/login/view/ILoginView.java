/*
 * Contract a login screen offers its LoginPresenter: reading the typed account and password,
 * writing values and per-field error text back, setting the push alias, and opening the
 * forget-password, register or main screens.
 */
package com.renbeno.ytb.intellectualpropertyan.module.login.view;

import com.renbeno.ytb.intellectualpropertyan.module.login.presenter.LoginPresenter;
import com.renbeno.ytb.lib_common.base.BaseView;

public interface ILoginView extends BaseView<LoginPresenter> {
    String getUsename();

    String getPasswrod();

    void passwrodGetFocus();

    void setUsername(String username);

    void setPasswrod(String passwrod);

    void setJPushAlias(String alias);

    void toForgetPassword();

    void toRegister();

    void toMainActivity();

    void showAccountErr(String errString);

    void showPasswrodErr(String errString);
}
