package com.renbeno.ytb.intellectualpropertyan.module.main.view;

import android.app.Activity;
import android.widget.BaseAdapter;

import com.renbeno.ytb.intellectualpropertyan.module.main.presenter.HomePresenter;
import com.renbeno.ytb.lib_common.base.BaseView;

import net.lemonsoft.lemonhello.LemonHelloAction;

import java.util.List;

/**
 * Home page: the banner, the notice line, the community name and the grid of function icons. The
 * presenter opens the function screens through the to* methods.
 */
public interface IHomeView extends BaseView<HomePresenter> {

    Activity getMe();

    void setGridViewAdapter(BaseAdapter adapter);

    void setCommunityName(String communityName);

    void setImages(List<?> images);

    void setImagesTitile(List<String> titles);

    void updateImages(List<?> images);

    void updateImagesAndTitle(List<?> images, List<String> titles);

    void startBanner();

    void setNoticeInfo(List<String> titles);

    void toBuildingManagement();

    void toCommunityChoose();

    void toProprietorManagement();

    void toLogin();

    void toRepairManagement();

    void toComplaintManagement();

    void showAlertDialog(String title, String message, int type, LemonHelloAction... action);
}
