/*
 * Shows one house's details and forwards user actions to a HouseItemDetailPresenter, following a
 * view-presenter split. The presenter is created in the constructor and hands itself back through
 * setPresenter. onCreate then sets the layout and calls start. initView binds the text views and
 * routes the back, delete and update clicks to the presenter. The presenter pushes field values in
 * through the setter methods and reads the launching intent through getIntentInfo. Navigation back
 * and to the edit screen, the loading indicator and toast messages are the outputs it drives.
 */
package com.renbeno.ytb.intellectualpropertyan.module.house.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.application.AppBaseActivity;
import com.renbeno.ytb.intellectualpropertyan.bean.House;
import com.renbeno.ytb.intellectualpropertyan.module.house.presenter.HouseItemDetailPresenter;
import com.renbeno.ytb.intellectualpropertyan.module.house.view.IHouseItemDetailView;
import com.renbeno.ytb.lib_common.base.ViewManager;

import es.dmoral.toasty.Toasty;

public class HouseItemDetailActivity extends AppBaseActivity
        implements IHouseItemDetailView {
    private ImageButton backIb;
    private TextView houseAddressTv;
    private TextView proprietorIdTv;
    private TextView proprietorNameTv;
    private TextView checkInTimesTv;
    private TextView houseTypeTv;
    private TextView houseAreaTv;
    private TextView publicAreaTv;
    private TextView percentTv;
    private TextView decorationTv;
    private TextView inhabitTypeTv;
    private TextView delTv;
    private TextView updateTv;

    /**
     * Context used for intents and toasts. It is only set in onCreate, so toHouseAdd, showErr and
     * showSuccess rely on onCreate having run first.
     */
    private Activity _this;
    /**
     * Filled in by setPresenter during construction. onCreate and all three click listeners
     * dereference it.
     */
    private HouseItemDetailPresenter houseItemDetailPresenter;

    public HouseItemDetailActivity() {
        // the presenter registers itself through setPresenter
        new HouseItemDetailPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_item_detail);
        _this = this;

        // setContentView must come before start and before initView, because the $ lookups there
        // only resolve views inside this layout.
        houseItemDetailPresenter.start();
    }

    @Override
    public void initView() {
        backIb = $(R.id.back_ib);
        houseAddressTv = $(R.id.house_address_tv);
        proprietorIdTv = $(R.id.proprietor_id_tv);
        proprietorNameTv = $(R.id.proprietor_name_tv);
        delTv = $(R.id.del_tv);
        updateTv = $(R.id.update_tv);
        checkInTimesTv = $(R.id.check_in_times_tv);
        houseTypeTv = $(R.id.house_type_tv);
        houseAreaTv = $(R.id.house_area_tv);
        publicAreaTv = $(R.id.public_area_tv);
        percentTv = $(R.id.percent_tv);
        decorationTv = $(R.id.decoration_tv);
        inhabitTypeTv = $(R.id.inhabit_type_tv);

        backIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                houseItemDetailPresenter.back();
            }
        });

        delTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                houseItemDetailPresenter.delHouse();
            }
        });
        updateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                houseItemDetailPresenter.toUpdateHouse();
            }
        });
    }

    @Override
    public Intent getIntentInfo() {
        // Hands the presenter the launching intent so it can read whatever extras the caller
        // attached.
        return getIntent();
    }

    @Override
    public void back() {
        // Finishing is delegated to the shared ViewManager instead of calling finish() here.
        ViewManager.getInstance().finishActivity();
    }

    @Override
    public void toHouseAdd(House house) {
        // The house is passed under the key "house", the same key HouseListActivity uses when it
        // opens the detail screen. The transition animates from the update button.
        Intent intent = new Intent(_this, HouseAddActivity.class);
        intent.putExtra("house", house);
        launchAnimation(intent,updateTv);
    }

    @Override
    public void setHouseAddress(String houseAddress) {
        houseAddressTv.setText(houseAddress);
    }

    @Override
    public void setProprietorId(String proprietorId) {
        proprietorIdTv.setText(proprietorId);
    }

    @Override
    public void setProprietorName(String proprietorName) {
        proprietorNameTv.setText(proprietorName);
    }

    @Override
    public void setCheckInTimes(String checkInTimes) {
        checkInTimesTv.setText(checkInTimes);
    }

    @Override
    public void setHouseType(String houseType) {
        houseTypeTv.setText(houseType);
    }

    @Override
    public void sethouseArea(String houseArea) {
        houseAreaTv.setText(houseArea);
    }

    @Override
    public void setPublicCost(String publicCost) {
        // The public-cost value is written into the view bound to public_area_tv.
        publicAreaTv.setText(publicCost);
    }

    @Override
    public void setPercent(String percent) {
        percentTv.setText(percent);
    }

    @Override
    public void setDecorationSituation(String decorationSituation) {
        decorationTv.setText(decorationSituation);
    }

    @Override
    public void setInhabitType(String inhabitType) {
        inhabitTypeTv.setText(inhabitType);
    }

    @Override
    public void setPresenter(HouseItemDetailPresenter presenter) {
        this.houseItemDetailPresenter = presenter;
    }

    @Override
    public void showLoading(String msg) {
        // Loading display is routed to the base class's showKLoading and hideKLoading helpers.
        super.showKLoading(msg);
    }

    @Override
    public void hideLoading() {
        super.hideKLoading();
    }

    @Override
    public void showErr(String msg) {
        Toasty.error(_this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showSuccess(String msg) {
        Toasty.success(_this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showWarning(String msg) {

    }
}
