/*
 * Hosts the home screen: a community name badge, an image banner, a scrolling notice strip and a
 * grid of feature icons, with HomePresenter supplying the data. The presenter attaches itself in
 * the constructor and start() runs after inflation. On each resume the fragment asks the presenter
 * again for the community name, the advertisement images and the notices. Banner data arrives
 * through the set and update methods, and the banner starts on startBanner. Navigation requests
 * arrive as the to* methods, which launch activities through the host's launchAnimation. The
 * feedback callbacks are empty, so loading, error, success and warning messages produce nothing on
 * this screen.
 */
package com.renbeno.ytb.intellectualpropertyan.module.main.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.module.building.ui.BuildingManagementActivity;
import com.renbeno.ytb.intellectualpropertyan.module.complaint.ui.ComplaintMainActivity;
import com.renbeno.ytb.intellectualpropertyan.module.inhabitant.ui.InhabitantListActivity;
import com.renbeno.ytb.intellectualpropertyan.module.login.ui.LoginActivity;
import com.renbeno.ytb.intellectualpropertyan.module.main.presenter.HomePresenter;
import com.renbeno.ytb.intellectualpropertyan.module.main.view.IHomeView;
import com.renbeno.ytb.intellectualpropertyan.module.repair.ui.RepairsMainActivity;
import com.renbeno.ytb.intellectualpropertyan.module.role.ui.UserRoleChooseActivity;
import com.renbeno.ytb.intellectualpropertyan.utils.GlideImageLoader;
import com.renbeno.ytb.lib_common.base.BaseFragment;
import com.renbeno.ytb.lib_common.widget.NoticeView;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.util.List;

import net.lemonsoft.lemonhello.LemonHelloAction;

/**
 * 主页
 */
public class HomeFragment extends BaseFragment implements IHomeView {

    /**
     * Set by the presenter's call to setPresenter from inside the constructor, before any
     * lifecycle callback runs.
     */
    private HomePresenter homePresenter;
    private View fragmentView;
    private TextView communityNameTv;
    private GridView iconsGv;
    private NoticeView noticeView;
    private Banner banner;

    public HomeFragment() {
        // the presenter registers itself through setPresenter
        new HomePresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // fragmentView has to be set before start(), since initView resolves every widget through
        // it.
        fragmentView = inflater.inflate(R.layout.fragment_home, container, false);
        homePresenter.start();
        return fragmentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // These three calls run on every resume, not just on creation, so the name, banner and
        // notices are requested again each time the fragment comes back.
        homePresenter.setCommunityName();
        homePresenter.updateAdvertisement();
        homePresenter.setNoticeInfo();
    }

    @Override
    public void initView() {
        communityNameTv = fragmentView.findViewById(R.id.community_name_tv);
        noticeView = fragmentView.findViewById(R.id.notice_view);
        iconsGv = fragmentView.findViewById(R.id.icons_gv);
        // Alpha uses a 0 to 255 scale, so 150 leaves the badge background about 59 percent opaque
        // (150 / 255 ≈ 0.59).
        communityNameTv.getBackground().setAlpha(150);//0~255透明度值
        communityNameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is routed through the presenter instead of opening the chooser here;
                // the actual launch happens in toCommunityChoose.
                homePresenter.toCommunityChoose();
            }
        });
        initBanner();
    }

    /**
     * Configures display behaviour only; the banner shows nothing until images come through
     * setImages or the update methods and startBanner is called.
     */
    private void initBanner() {
        banner = fragmentView.findViewById(R.id.bannerContainer);
        banner.setBannerStyle(2);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.DepthPage);
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置是否允许手动滑动轮播图
        banner.setViewPagerIsScroll(true);
        //设置轮播时间
        banner.setDelayTime(5000);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(7);
    }

    @Override
    public void setPresenter(HomePresenter presenter) {
        this.homePresenter = presenter;
    }

    @Override
    public Activity getMe() {
        return this.getHoldingActivity();
    }

    @Override
    public void setGridViewAdapter(BaseAdapter adapter) {
        iconsGv.setAdapter(adapter);
    }

    @Override
    public void setCommunityName(String communityName) {
        communityNameTv.setText(communityName);
    }

    @Override
    public void setImages(List<?> images) {
        // Only stores the list; startBanner has to follow for the images to appear.
        banner.setImages(images);
    }

    @Override
    public void setImagesTitile(List<String> titles) {
        banner.setBannerTitles(titles);
    }

    @Override
    public void updateImages(List<?> images) {
        // Hands a new list to a banner that is already configured, with no separate startBanner
        // call from this class.
        banner.update(images);
    }

    @Override
    public void updateImagesAndTitle(List<?> images, List<String> titles) {
        banner.update(images, titles);
    }

    @Override
    public void startBanner() {
        banner.start();
    }

    @Override
    public void setNoticeInfo(List<String> titles) {
        noticeView.addNotice(titles);
        // Flipping is started right after the titles are added, on every call.
        noticeView.startFlipping();
    }


    /**
     * This and the next four feedback callbacks have empty bodies, so nothing is shown for them on
     * this screen.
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

    @Override
    public void toBuildingManagement() {
        // Each navigation method gives the host activity an explicit intent plus a view: the grid
        // for every feature tile, the name badge for choosing a community and the banner for
        // login.
        getHoldingActivity().launchAnimation(new Intent(getHoldingActivity(), BuildingManagementActivity.class), iconsGv);
    }

    @Override
    public void toCommunityChoose() {
        getHoldingActivity().launchAnimation(new Intent(getHoldingActivity(), UserRoleChooseActivity.class), communityNameTv);
    }

    @Override
    public void toProprietorManagement() {
        getHoldingActivity().launchAnimation(new Intent(getHoldingActivity(), InhabitantListActivity.class), iconsGv);
    }

    @Override
    public void toLogin() {
        getHoldingActivity().launchAnimation(new Intent(getHoldingActivity(), LoginActivity.class), banner);
    }

    @Override
    public void toRepairManagement() {
        getHoldingActivity().launchAnimation(new Intent(getHoldingActivity(), RepairsMainActivity.class), iconsGv);
    }

    @Override
    public void toComplaintManagement() {
        getHoldingActivity().launchAnimation(new Intent(getHoldingActivity(), ComplaintMainActivity.class), iconsGv);
    }

    @Override
    public void showAlertDialog(String title, String message, int type, LemonHelloAction... action) {
        // Dialog display belongs to the host activity; the title, message, type and actions are
        // passed through unchanged.
        getHoldingActivity().showLemonAlertdialog(title, message, type, action);
    }
}
