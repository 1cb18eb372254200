package com.renbeno.ytb.intellectualpropertyan.module.role.view;

import android.app.Activity;

import com.renbeno.ytb.intellectualpropertyan.bean.Msg;
import com.renbeno.ytb.intellectualpropertyan.module.role.presenter.UserRoleChoosePresenter;
import com.renbeno.ytb.lib_common.base.BaseView;
import com.renbeno.ytb.lib_common.model.Page;
import com.zhy.adapter.recyclerview.CommonAdapter;

import java.util.Set;

/**
 * The user's roles, paged. Shows the count of applications in review and the prompt to choose a
 * community; setJPushTag registers the push tags of the chosen role. Each refresh or load-more is
 * ended through hideRefresh or hideLoadMore.
 */
public interface IUserRoleChooseView extends BaseView<UserRoleChoosePresenter> {

    void setAdapter(CommonAdapter adapter);

    void showNoData(String prompt);

    void showNoData();

    void hideNoData();

    void hideRefresh(boolean isSuccess);

    void hideLoadMore(boolean isSuccess);

    void setJPushTag(Set<String> tag);

    void showNotification(String count);

    void hideNotification();

    void showNoCommunityChoose();

    void hideNoCommunityChoose();

    void toAddUserRole();

    void toRoleInReview(Page<Msg> msgPage);

    void toBack();

    Activity getMe();
}
