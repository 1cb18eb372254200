/*
 * Displays one house's details as read-only text. The constructor creates a HouseInfoPresenter,
 * onCreateView inflates the layout and calls start, and the presenter then drives the screen
 * through the view interface. It reads the House through getHouse and pushes each formatted field
 * back through the setter methods. The TextView fields are filled by initView from the inflated
 * layout, so the setters work only after initView has run against containerView.
 */
package com.renbeno.ytb.intellectualpropertyan.module.house.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.bean.House;
import com.renbeno.ytb.intellectualpropertyan.module.house.presenter.HouseInfoPresenter;
import com.renbeno.ytb.intellectualpropertyan.module.house.view.IHouseInfoView;
import com.renbeno.ytb.lib_common.base.BaseFragment;

public class HouseInfoFragment extends BaseFragment implements IHouseInfoView {
    /**
     * Root of the inflated layout; it stays null until onCreateView, and initView looks up every
     * TextView inside it.
     */
    private View containerView;
    private HouseInfoPresenter mHouseInfoPresenter;
    private TextView inhabitTypeTv;
    private TextView houseAreaTv;
    private TextView unitEfficiencyRateTv;
    private TextView houseTypeTv;
    private TextView decorationSituationTv;
    private TextView houseUsageTv;
    private TextView checkInTimeTv;
    private TextView propertyFeeTv;

    /**
     * The new presenter is not stored here. mHouseInfoPresenter is assigned only in setPresenter,
     * so onCreateView depends on that call having already happened.
     */
    public HouseInfoFragment(){
        new HouseInfoPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        containerView = inflater.inflate(R.layout.fragment_house_info,container,false);
        // Called only once containerView is set, because initView reads every view from it.
        mHouseInfoPresenter.start();
        return containerView;
    }

    @Override
    public void initView() {
        inhabitTypeTv = containerView.findViewById(R.id.inhabit_type_tv);
        houseAreaTv = containerView.findViewById(R.id.house_area_tv);
        unitEfficiencyRateTv = containerView.findViewById(R.id.unit_efficiency_rate_tv);
        houseTypeTv = containerView.findViewById(R.id.house_type_tv);
        decorationSituationTv = containerView.findViewById(R.id.decoration_situation_tv);
        houseUsageTv = containerView.findViewById(R.id.house_usage_tv);
        checkInTimeTv = containerView.findViewById(R.id.check_in_time_tv);
        propertyFeeTv = containerView.findViewById(R.id.property_fee_tv);
    }

    @Override
    public void setPresenter(HouseInfoPresenter presenter) {
        mHouseInfoPresenter = presenter;
    }

    @Override
    public House getHouse() {
        if(getArguments() != null){
            return (House)getArguments().getSerializable("house");
        }
        return null;
    }

    @Override
    public void setInhabitantType(String ihabitantType) {
        inhabitTypeTv.setText(ihabitantType);
    }

    @Override
    public void setHouseAreas(String houseAreas) {
        houseAreaTv.setText(houseAreas);
    }

    @Override
    public void setUnitEfficiencyRate(String unitEfficiencyRate) {
        unitEfficiencyRateTv.setText(unitEfficiencyRate);
    }

    @Override
    public void setHouseType(String houseType) {
        houseTypeTv.setText(houseType);
    }

    @Override
    public void setDecorationSituation(String decorationSituation) {
        decorationSituationTv.setText(decorationSituation);
    }

    @Override
    public void setHouseUsage(String houseUsage) {
        houseUsageTv.setText(houseUsage);
    }

    @Override
    public void setCheckInTime(String checkInTime) {
        checkInTimeTv.setText(checkInTime);
    }

    @Override
    public void setPropertyFee(String propertyFee) {
        propertyFeeTv.setText(propertyFee);
    }

    /**
     * The feedback and loading callbacks ignore their arguments, so nothing is shown for them on
     * this screen.
     */
    @Override
    public void showErr(String errMsg) {}

    @Override
    public void showSuccess(String errMsg) {

    }

    @Override
    public void showWarning(String errMsg) {

    }

    @Override
    public void showLoading(String loadingTip) {

    }

    @Override
    public void hideLoading() {

    }
}
