/*
 * Implements the add-house form as a passive view. Each getter returns the current text of its
 * widget and each setter writes it, while taps on the back button, the choice fields and submit
 * are forwarded to the presenter's matching method. The presenter is attached through setPresenter
 * and started in onCreate once the layout is set, and initView binds the widgets. Messages appear
 * as short Toasty toasts, and loading uses the base activity's dialog.
 */
package com.renbeno.ytb.intellectualpropertyan.module.house.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.application.AppBaseActivity;
import com.renbeno.ytb.intellectualpropertyan.module.house.presenter.HouseAddPresenter;
import com.renbeno.ytb.intellectualpropertyan.module.house.view.IHouseAddView;
import com.renbeno.ytb.lib_common.base.ViewManager;

import es.dmoral.toasty.Toasty;

/**
 * Form screen for adding a house, or editing the one passed as the "house" extra. Every tap is
 * passed to HouseAddPresenter, which reads the entered values back through the getters.
 */
public class HouseAddActivity extends AppBaseActivity implements IHouseAddView, View.OnClickListener {

    /**
     * Assigned only in setPresenter. onCreate calls start on it, so it must be set before onCreate
     * runs.
     */
    private HouseAddPresenter houseAddPresenter;

    /**
     * Context for the toasts. It is set in onCreate, so the show methods need onCreate to have
     * run.
     */
    private Activity _this;

    private ImageButton backIb;

    /**
     * The building, unit, check-in time, house type, decoration and inhabit type fields are tapped
     * to choose a value rather than typed into.
     */
    private TextView buildingTv;

    private TextView unitTv;

    /**
     * Free-text fields with no click listener; their values are read only when the presenter calls
     * the getters.
     */
    private EditText houseCodeEt;

    private TextView checkInTimesTv;

    private TextView houseTypeTv;

    private EditText houseAreaEt;

    private EditText equallySharedCostsEt;

    private EditText unitEfficiencyRateEt;

    private TextView decorationSituationTv;

    private TextView inhabitTypeTv;

    private Button submitBtn;

    /**
     * The new presenter is not kept here; houseAddPresenter is filled only when setPresenter is
     * called with it.
     */
    public HouseAddActivity() {
        new HouseAddPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the presenter starts, because initView looks up its
        // widgets with $ from it.
        setContentView(R.layout.activity_house_add);
        _this = this;
        houseAddPresenter.start();
    }

    /**
     * Binds every widget and routes clicks from the back button, the six choice fields and submit
     * to onClick. The text fields get no listener.
     */
    @Override
    public void initView() {
        unitTv = $(R.id.unit_tv);
        buildingTv = $(R.id.building_tv);
        houseCodeEt = $(R.id.house_code_et);
        backIb = $(R.id.back_ib);
        checkInTimesTv = $(R.id.check_in_times_tv);
        houseTypeTv = $(R.id.house_type_tv);
        houseAreaEt = $(R.id.house_area_et);
        equallySharedCostsEt = $(R.id.equally_shared_costs_et);
        unitEfficiencyRateEt = $(R.id.unit_efficiency_rate_et);
        decorationSituationTv = $(R.id.decoration_situation_tv);
        inhabitTypeTv = $(R.id.inhabit_type_tv);

        backIb.setOnClickListener(this);
        checkInTimesTv.setOnClickListener(this);
        houseTypeTv.setOnClickListener(this);
        decorationSituationTv.setOnClickListener(this);
        inhabitTypeTv.setOnClickListener(this);
        submitBtn = $(R.id.submit_btn);
        submitBtn.setOnClickListener(this);

        unitTv.setOnClickListener(this);
        buildingTv.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Dispatches on the view id; any id outside these cases is ignored.
        switch (v.getId()) {
            case R.id.back_ib:
                houseAddPresenter.toBack();
                break;
            case R.id.check_in_times_tv:
                houseAddPresenter.chooseCheckInTimes();
                break;
            case R.id.house_type_tv:
                houseAddPresenter.chooseHouseType();
                break;
            case R.id.decoration_situation_tv:
                houseAddPresenter.chooseDecorationSituation();
                break;
            case R.id.inhabit_type_tv:
                houseAddPresenter.chooseInhabitType();
                break;
            case R.id.submit_btn:
                houseAddPresenter.addHosue();
                break;
            case R.id.building_tv:
                houseAddPresenter.chooseBuilding();
                break;
            case R.id.unit_tv:
                houseAddPresenter.chooseUnit();
                break;
        }
    }

    @Override
    public String getBuilding() {
        return buildingTv.getText().toString();
    }

    @Override
    public void setBuilding(String building) {
        buildingTv.setText(building);
    }

    @Override
    public String getUnit() {
        return unitTv.getText().toString();
    }

    @Override
    public void setUnit(String unit) {
        unitTv.setText(unit);
    }

    @Override
    public String getHouseCode() {
        return houseCodeEt.getText().toString();
    }

    @Override
    public void setHouseCode(String houseCode) {
        houseCodeEt.setText(houseCode);
    }

    @Override
    public String getCheckInTimes() {
        return checkInTimesTv.getText().toString();
    }

    @Override
    public void setCheckInTimes(String ret) {
        checkInTimesTv.setText(ret);
    }

    @Override
    public String getHouseType() {
        return houseTypeTv.getText().toString();
    }

    @Override
    public void setHouseType(String ret) {
        houseTypeTv.setText(ret);
    }

    @Override
    public String getHouseArea() {
        return houseAreaEt.getText().toString();
    }

    @Override
    public void setHouseArea(String houseArea) {
        houseAreaEt.setText(houseArea);
    }

    @Override
    public String getEquallySharedCosts() {
        return equallySharedCostsEt.getText().toString();
    }

    @Override
    public void setEquallySharedCosts(String equallySharedCosts) {
        equallySharedCostsEt.setText(equallySharedCosts);
    }

    @Override
    public String getUnitEfficiencyRate() {
        return unitEfficiencyRateEt.getText().toString();
    }

    @Override
    public void setUnitEfficiencyRate(String unitEfficiencyRate) {
        unitEfficiencyRateEt.setText(unitEfficiencyRate);
    }

    @Override
    public String getDecorationSituation() {
        return decorationSituationTv.getText().toString();
    }

    @Override
    public void setDecorationSituation(String ret) {
        decorationSituationTv.setText(ret);
    }

    @Override
    public String getInhabitType() {
        return inhabitTypeTv.getText().toString();
    }

    @Override
    public void setInhabitType(String ret) {
        inhabitTypeTv.setText(ret);
    }

    @Override
    public void back() {
        // Closing goes through ViewManager instead of calling finish() directly.
        ViewManager.getInstance().finishActivity();
    }

    @Override
    public void showWarning(String msg) {
        Toasty.warning(_this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setPresenter(HouseAddPresenter presenter) {
        houseAddPresenter = presenter;
    }

    @Override
    public void showLoading(String msg) {
        // Loading is delegated to the base activity's dialog methods.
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
    public Activity getMe() {
        return this;
    }
    
}
