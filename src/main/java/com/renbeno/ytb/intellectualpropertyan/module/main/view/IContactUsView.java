package com.renbeno.ytb.intellectualpropertyan.module.main.view;

import com.renbeno.ytb.intellectualpropertyan.module.main.presenter.ContactUsPresenter;
import com.renbeno.ytb.lib_common.base.BaseView;

/**
 * Contact page. toDialing opens the dialler with the given number.
 */
public interface IContactUsView extends BaseView<ContactUsPresenter> {

    void toBack();

    void toDialing(String phoneNumber);
}
