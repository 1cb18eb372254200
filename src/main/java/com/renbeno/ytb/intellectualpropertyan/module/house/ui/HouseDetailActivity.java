/*
 * Shows one house's details on four pages: its inhabitants, carports, cars and house information.
 * The house arrives as the serializable "house" intent extra, and initPager hands it and its id to
 * each page fragment in a bundle. Swiping between pages is turned off, so only the tab bar moves
 * the pager. The presenter is attached through setPresenter and started in onCreate once the
 * layout is set, and setCode fills the code text.
 */
package com.renbeno.ytb.intellectualpropertyan.module.house.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.application.AppBaseActivity;
import com.renbeno.ytb.intellectualpropertyan.bean.House;
import com.renbeno.ytb.intellectualpropertyan.module.carport.ui.CarportListByHouseIdFragment;
import com.renbeno.ytb.intellectualpropertyan.module.carport.ui.CarsListByHouseIdFragment;
import com.renbeno.ytb.intellectualpropertyan.module.house.adapter.fragment.HouseDetialAdapter;
import com.renbeno.ytb.intellectualpropertyan.module.house.presenter.HouseDetailPresenter;
import com.renbeno.ytb.intellectualpropertyan.module.house.ui.fragment.HouseInfoFragment;
import com.renbeno.ytb.intellectualpropertyan.module.house.view.IHouseDetailView;
import com.renbeno.ytb.intellectualpropertyan.module.inhabitant.ui.fragment.InhabitantListByHouseIdFragment;
import com.renbeno.ytb.lib_common.base.BaseFragment;
import com.renbeno.ytb.lib_common.base.ViewManager;
import com.renbeno.ytb.lib_common.utils.Utils;
import com.renbeno.ytb.lib_common.widget.NoScrollViewPager;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

public class HouseDetailActivity extends AppBaseActivity implements IHouseDetailView {

    /**
     * Assigned only through setPresenter; the presenter built in the constructor is not stored
     * here directly.
     */
    private HouseDetailPresenter mHousedDetailPresenter;

    private Activity _this;

    private TextView codeTv;

    public HouseDetailActivity() {
        new HouseDetailPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before initView runs, since it looks up back_ib, code_tv and
        // the pager with $.
        setContentView(R.layout.activity_house_detail);
        _this = this;
        mHousedDetailPresenter.start();
    }

    @Override
    public void initView() {
        ImageButton backIb = $(R.id.back_ib);
        codeTv = $(R.id.code_tv);
        backIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHousedDetailPresenter.back();
            }
        });
        initPager();
    }

    /**
     * All four fragments get the same Bundle, holding "houseId" and the House itself under
     * "house". Without the extra the bundle stays empty and no fragment receives a house.
     */
    @SuppressLint("ResourceType")
    private void initPager() {
        NoScrollViewPager npager = $(R.id.container_pager);
        TabLayout toolbarTab = $(R.id.toolbar_tab);

        CarportListByHouseIdFragment carportItemFragment = new CarportListByHouseIdFragment();
        CarsListByHouseIdFragment carsFragment = new CarsListByHouseIdFragment();
        InhabitantListByHouseIdFragment inhabitantListByHouseIdFragment = new InhabitantListByHouseIdFragment();
        HouseInfoFragment houseInfoFragment = new HouseInfoFragment();
        Bundle bundle = new Bundle();
        if (getHouse() != null) {
            bundle.putString("houseId", getHouse().getId());
            bundle.putSerializable("house", getHouse());
        }
        carportItemFragment.setArguments(bundle);
        carsFragment.setArguments(bundle);
        inhabitantListByHouseIdFragment.setArguments(bundle);
        houseInfoFragment.setArguments(bundle);
        List<BaseFragment> fragments = new ArrayList<>();
        // Fragment order sets page order: 0 inhabitants, 1 carports, 2 cars, 3 house info.
        fragments.add(0, inhabitantListByHouseIdFragment);
        fragments.add(1, carportItemFragment);
        fragments.add(2, carsFragment);
        fragments.add(3, houseInfoFragment);
        HouseDetialAdapter houseInfoAdapter = new HouseDetialAdapter(getSupportFragmentManager(), fragments);
        // Disables swiping, so pages change only from the tabs.
        npager.setPagerEnabled(false);
        npager.setAdapter(houseInfoAdapter);

        String[] tabNames = Utils.getStringArray(R.array.house_arr);
        for (String n : tabNames) {
            toolbarTab.addTab(toolbarTab.newTab().setText(n));
        }

        toolbarTab.setupWithViewPager(npager);
    }

    @Override
    public void toUpdate() {

    }

    @Override
    public void setPresenter(HouseDetailPresenter presenter) {
        mHousedDetailPresenter = presenter;
    }

    @Override
    public void showLoading(String msg) {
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
        Toasty.warning(_this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void back() {
        ViewManager.getInstance().finishActivity();
    }

    @Override
    public void setCode(String code) {
        codeTv.setText(code);
    }

    @Override
    public House getHouse() {
        return (House) getIntent().getSerializableExtra("house");
    }

    @Override
    public Activity getMe() {
        return this;
    }

}
