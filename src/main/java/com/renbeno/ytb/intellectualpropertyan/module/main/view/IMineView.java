package com.renbeno.ytb.intellectualpropertyan.module.main.view;

import com.renbeno.ytb.intellectualpropertyan.module.main.presenter.MinePresenter;
import com.renbeno.ytb.lib_common.base.BaseView;

import net.lemonsoft.lemonhello.LemonHelloAction;

/**
 * "Mine" page: the user's name, role, community and head portrait, with the entries to the
 * account screens.
 */
public interface IMineView extends BaseView<MinePresenter> {

    void toShowImage(String url);

    void setCommunityName(String communityName);

    void setRoleName(String roleName);

    void setUsername(String name);

    void toChooseRole();

    void toAboutMe();

    void toFeedback();

    void toSettingActivity();

    void toContactUs();

    void showAlertDialog(String title, String message, int type, LemonHelloAction... action);

    void loadheadPortrait(String imageUrl);
}
