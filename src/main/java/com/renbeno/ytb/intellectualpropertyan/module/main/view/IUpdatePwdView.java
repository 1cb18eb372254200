package com.renbeno.ytb.intellectualpropertyan.module.main.view;

import com.renbeno.ytb.intellectualpropertyan.module.main.presenter.UpdatePwdPresenter;
import com.renbeno.ytb.lib_common.base.BaseView;

/**
 * Password change: the old password, the new one and its confirmation. The *GetFocuse methods
 * move the focus to the field that failed the check.
 */
public interface IUpdatePwdView extends BaseView<UpdatePwdPresenter> {

    void oldPwdGetFocuse();

    void newPwdGetFocuse();

    void newPwdConfirmGetFocuse();

    String getOldPwd();

    String getNewPwd();

    String getNewPwdConfirm();

    void toBack();
}
