package com.renbeno.ytb.intellectualpropertyan.module.main.view;

import android.app.Activity;

import com.renbeno.ytb.intellectualpropertyan.module.main.presenter.AboutMePresenter;
import com.renbeno.ytb.lib_common.base.BaseView;

/**
 * Personal information: name, sex and head portrait. getSex returns the sex shown, which the
 * presenter sends when the user picks another one.
 */
public interface IAboutMeView extends BaseView<AboutMePresenter> {

    void toBack();

    void setUsername(String username);

    String getSex();

    void setSex(String sex);

    void loadheadPortrait(String headPortraitUrl);

    void toUpdateUsername();

    Activity getMe();
}
