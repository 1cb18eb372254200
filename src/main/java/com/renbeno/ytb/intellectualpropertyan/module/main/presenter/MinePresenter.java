/*
 * Reads the signed-in user's profile from the "userInfo" preferences and pushes it into an
 * IMineView, and turns taps on the profile screen into the view's navigation calls. The
 * constructor registers itself with the view, start asks the view to build its widgets, and
 * initData fills them from stored values. The avatar URL read by initData is kept in a field so
 * toShowImage can hand the same address to the view.
 */
package com.renbeno.ytb.intellectualpropertyan.module.main.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.module.main.view.IMineView;
import com.renbeno.ytb.lib_common.base.BasePresenter;
import com.renbeno.ytb.lib_common.utils.AppUtils;
import com.renbeno.ytb.lib_common.utils.StringUtils;
import com.renbeno.ytb.lib_common.utils.Utils;

public class MinePresenter implements BasePresenter {

    private IMineView mMineView;

    private SharedPreferences sharedPreferences;

    /**
     * Holds null until initData runs, so a call to toShowImage before that passes null to the
     * view.
     */
    private String headPortraitUrl;

    public MinePresenter(IMineView mMineView) {
        this.sharedPreferences = Utils.getContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        this.mMineView = mMineView;
        this.mMineView.setPresenter(this);
    }

    @Override
    public void start() {
        mMineView.initView();
    }

    public void initData() {
        String username = sharedPreferences.getString("username", "");
        headPortraitUrl = sharedPreferences.getString("headPortrait", "");
        boolean isAutoLogin = sharedPreferences.getBoolean("isAutoLogin", false);
        // When isAutoLogin is false, which is also its default when the key is absent and what
        // SettingPresenter.logout writes, the stored name and avatar are not shown and the
        // no_login text is used instead.
        if (isAutoLogin) {
            mMineView.setUsername(username);
            mMineView.loadheadPortrait(headPortraitUrl);
        } else {
            mMineView.setUsername(Utils.getString(R.string.no_login));
        }

        String communityName = sharedPreferences.getString("communityName", "");
        String roleName = sharedPreferences.getString("roleName", "");
        // Community and role are set only when their stored values pass StringUtils.isNotSpace;
        // otherwise the view keeps whatever it already shows.
        if (StringUtils.isNotSpace(communityName)) {
            mMineView.setCommunityName(communityName);
        }
        if (StringUtils.isNotSpace(roleName)) {
            mMineView.setRoleName(roleName);
        }
    }

    public void toContactUs() {
        // Each navigation method here returns without navigating when AppUtils.isFastClick returns
        // true.
        if (AppUtils.isFastClick()) {
            return;
        }
        mMineView.toContactUs();
    }

    public void toSettingActivity() {
        if (AppUtils.isFastClick()) {
            return;
        }
        mMineView.toSettingActivity();
    }

    public void toAboutMe() {
        if (AppUtils.isFastClick()) {
            return;
        }
        mMineView.toAboutMe();
    }

    public void toFeedback() {
        if (AppUtils.isFastClick()) {
            return;
        }
        mMineView.toFeedback();
    }

    public void toChooseRole() {
        if (AppUtils.isFastClick()) {
            return;
        }
        mMineView.toChooseRole();
    }

    /**
     * Unlike the other tap handlers, this one has no isFastClick guard.
     */
    public void toShowImage() {
        mMineView.toShowImage(headPortraitUrl);
    }

}
