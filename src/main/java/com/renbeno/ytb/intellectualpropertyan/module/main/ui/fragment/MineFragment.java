/*
 * Shows a profile page with an avatar, name, community and role, plus rows for choosing a role,
 * feedback, contact, settings and an about page. MinePresenter attaches itself in the constructor,
 * start() runs after inflation, and initData() runs on each resume. Every tap goes through the
 * single onClick switch to a presenter method. The matching to* methods here do the actual
 * activity launches through the host's launchAnimation, each passing its own widget. Alert dialogs
 * are delegated to the host activity and avatar loading to ImageLoaderUtils, while the generic
 * feedback callbacks are left empty.
 */
package com.renbeno.ytb.intellectualpropertyan.module.main.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.module.main.presenter.MinePresenter;
import com.renbeno.ytb.intellectualpropertyan.module.main.ui.AboutMeActivity;
import com.renbeno.ytb.intellectualpropertyan.module.main.ui.ContactUsActivity;
import com.renbeno.ytb.intellectualpropertyan.module.main.ui.FeedbackActivity;
import com.renbeno.ytb.intellectualpropertyan.module.main.ui.SettingActivity;
import com.renbeno.ytb.intellectualpropertyan.module.main.view.IMineView;
import com.renbeno.ytb.intellectualpropertyan.module.role.ui.UserRoleChooseActivity;
import com.renbeno.ytb.lib_common.base.BaseFragment;
import com.renbeno.ytb.lib_common.glide.ImageLoaderUtils;
import com.renbeno.ytb.lib_common.widget.PhotoPopupWindow;

import de.hdodenhof.circleimageview.CircleImageView;

import net.lemonsoft.lemonhello.LemonHelloAction;

/**
 * Implements View.OnClickListener itself, so one onClick method serves all seven clickable
 * widgets.
 */
public class MineFragment extends BaseFragment implements IMineView, View.OnClickListener {

    /**
     * Set by setPresenter, which the presenter calls from inside the constructor.
     */
    private MinePresenter minePresenter;
    private View fragmentView;
    private CircleImageView profileCiv;
    private TextView usernameTv;
    private TextView communityNameTv;
    private TextView roleNameTv;
    private RelativeLayout chooseRoleRl;
    private RelativeLayout feedbackRl;
    private RelativeLayout contactUsRl;
    private RelativeLayout settingRl;
    private ImageView settingIv;

    public MineFragment() {
        // the presenter registers itself through setPresenter
        new MinePresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView resolves widgets through fragmentView, so this assignment has to come before
        // start().
        fragmentView = inflater.inflate(R.layout.fragment_mine, container, false);
        minePresenter.start();
        return fragmentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so profile data is requested again each time the fragment is
        // shown.
        minePresenter.initData();
    }

    @Override
    public void initView() {
        profileCiv = fragmentView.findViewById(R.id.profile_civ);
        usernameTv = fragmentView.findViewById(R.id.username_tv);
        communityNameTv = fragmentView.findViewById(R.id.community_name_tv);
        roleNameTv = fragmentView.findViewById(R.id.role_name_tv);
        chooseRoleRl = fragmentView.findViewById(R.id.choose_role_rl);
        feedbackRl = fragmentView.findViewById(R.id.feedback_rl);
        contactUsRl =  fragmentView.findViewById(R.id.contact_us_rl);
        settingRl = fragmentView.findViewById(R.id.setting_rl);
        settingIv = fragmentView.findViewById(R.id.setting_iv);

        // The fragment is the listener for all seven widgets; a widget added here needs a matching
        // case in onClick, or the default branch ignores its taps.
        profileCiv.setOnClickListener(this);
        chooseRoleRl.setOnClickListener(this);
        feedbackRl.setOnClickListener(this);
        contactUsRl.setOnClickListener(this);
        settingRl.setOnClickListener(this);
        settingIv.setOnClickListener(this);
        usernameTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.profile_civ:
                this.minePresenter.toShowImage();
                break;
            // The settings icon and the username fall through to the same case, so both lead to
            // toAboutMe.
            case R.id.setting_iv:
            case R.id.username_tv:
                // Taps only reach the presenter here; any navigation happens when the presenter
                // calls back one of the to* methods below.
                this.minePresenter.toAboutMe();
                break;
            case R.id.choose_role_rl:
                this.minePresenter.toChooseRole();
                break;
            case R.id.feedback_rl:
                this.minePresenter.toFeedback();
                break;
            case R.id.setting_rl:
                this.minePresenter.toSettingActivity();
                break;
            case R.id.contact_us_rl:
                this.minePresenter.toContactUs();
                break;
            default:
                break;
        }
    }

    @Override
    public void toShowImage(String url) {
        // A new popup is built on every call, with the url passed straight to PhotoPopupWindow.
        PhotoPopupWindow popupWindow = new PhotoPopupWindow(getHoldingActivity(),url);
        popupWindow.show();
    }

    @Override
    public void setCommunityName(String communityName) {
        communityNameTv.setText(communityName);
    }

    @Override
    public void setRoleName(String roleName) {
        roleNameTv.setText(roleName);
    }

    @Override
    public void setUsername(String name) {
        usernameTv.setText(name);
    }


    @Override
    public void toChooseRole() {
        getHoldingActivity().launchAnimation(new Intent(getHoldingActivity(), UserRoleChooseActivity.class),chooseRoleRl);
    }

    @Override
    public void toAboutMe() {
        // Always passes settingIv, even when the tap came from usernameTv, since both taps share
        // this path.
        getHoldingActivity().launchAnimation(new Intent(getHoldingActivity(), AboutMeActivity.class), settingIv);
    }

    @Override
    public void toFeedback() {
        getHoldingActivity().launchAnimation(new Intent(getHoldingActivity(), FeedbackActivity.class), feedbackRl);
    }

    @Override
    public void toSettingActivity() {
        getHoldingActivity().launchAnimation(new Intent(getHoldingActivity(), SettingActivity.class), settingRl);
    }

    @Override
    public void toContactUs() {
        getHoldingActivity().launchAnimation(new Intent(getHoldingActivity(), ContactUsActivity.class), contactUsRl);
    }

    @Override
    public void showAlertDialog(String title, String message, int type, LemonHelloAction... action) {
        getHoldingActivity().showLemonAlertdialog(title, message, type, action);
    }

    @Override
    public void loadheadPortrait(String imageUrl) {
        // The same default head-portrait resource fills both image arguments that follow the url.
        ImageLoaderUtils.load(getHoldingActivity(), profileCiv, imageUrl,
                R.mipmap.head_portrait_def, R.mipmap.head_portrait_def, 0);
    }

    @Override
    public void setPresenter(MinePresenter minePresenter) {
        this.minePresenter = minePresenter;
    }

    /**
     * This and the following feedback callbacks have empty bodies, so nothing appears on this
     * screen for loading, errors, successes or warnings.
     */
    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showErr(String error) {

    }

    @Override
    public void showSuccess(String msg) {

    }

    @Override
    public void showWarning(String msg) {

    }

}
