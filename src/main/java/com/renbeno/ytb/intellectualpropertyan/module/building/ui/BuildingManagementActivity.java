/*
 * Entry screen with two choices, house management and building management, plus a back button.
 * This activity is the one OnClickListener for all three views. It drops clicks that
 * AppUtils.isFastClick flags and hands each remaining click to the presenter method of the same
 * name. This activity's own toBack, toManageHouse and toManageBuilding perform the actual
 * navigation. The loading and message methods have empty bodies here.
 */
package com.renbeno.ytb.intellectualpropertyan.module.building.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.application.AppBaseActivity;
import com.renbeno.ytb.intellectualpropertyan.module.building.Presenter.BuildingManagementPresenter;
import com.renbeno.ytb.intellectualpropertyan.module.building.view.IBuildingManagementView;
import com.renbeno.ytb.intellectualpropertyan.module.house.ui.HouseListActivity;
import com.renbeno.ytb.lib_common.base.ViewManager;
import com.renbeno.ytb.lib_common.utils.AppUtils;

public class BuildingManagementActivity extends AppBaseActivity implements IBuildingManagementView, View.OnClickListener {
    private BuildingManagementActivity _this;
    private BuildingManagementPresenter buildingManagementPresenter;
    /**
     * Kept as fields because toManageHouse and toManageBuilding pass them to launchAnimation.
     */
    private RelativeLayout houseManageRl;
    private RelativeLayout buildingManageRl;

    /**
     * The new presenter is not kept here. The field is filled only when setPresenter is called,
     * which start in onCreate depends on.
     */
    public BuildingManagementActivity(){
        new BuildingManagementPresenter(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_building_management);
        _this = this;
        buildingManagementPresenter.start();
    }

    @Override
    public void toBack() {
        ViewManager.getInstance().finishActivity();
    }

    @Override
    public void toManageHouse() {
        Intent houseListIntent = new Intent(_this, HouseListActivity.class);
        // The tapped row is passed to launchAnimation as the view the transition starts from.
        launchAnimation(houseListIntent,houseManageRl);
    }

    @Override
    public void toManageBuilding() {
        Intent buildingListIntent = new Intent(_this, BuildingListActivity.class);
        launchAnimation(buildingListIntent,buildingManageRl);
    }

    @Override
    public void initView() {
        ImageButton backIb = this.$(R.id.back_ib);
        houseManageRl = this.$(R.id.house_manage_rl);
        buildingManageRl = this.$(R.id.building_manage_rl);
        backIb.setOnClickListener(this);
        houseManageRl.setOnClickListener(this);
        buildingManageRl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Checked before the switch, so a quick repeat tap on any of the three views is ignored.
        if (AppUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.back_ib:
                buildingManagementPresenter.toBack();
                break;
            case R.id.house_manage_rl:
                buildingManagementPresenter.toManageHouse();
                break;
            case R.id.building_manage_rl:
                buildingManagementPresenter.toManageBuilding();
                break;
            // Any other view id that reaches this listener is ignored.
            default:
                break;
        }
    }

    @Override
    public void setPresenter(BuildingManagementPresenter buildingManagementPresenter) {
        this.buildingManagementPresenter = buildingManagementPresenter;
    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showErr(String msg) {

    }

    @Override
    public void showSuccess(String msg) {

    }

    @Override
    public void showWarning(String msg) {

    }
}
