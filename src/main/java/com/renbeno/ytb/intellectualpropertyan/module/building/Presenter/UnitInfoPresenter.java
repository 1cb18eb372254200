/*
 * Fills the unit info view from the BuildingUnit it supplies: start initialises the view, then
 * initData shows the floor count, the households per floor and whether the unit has a lift, with
 * the unknown text for a missing count.
 */
package com.renbeno.ytb.intellectualpropertyan.module.building.Presenter;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.bean.BuildingUnit;
import com.renbeno.ytb.intellectualpropertyan.module.building.view.IUnitInfoView;
import com.renbeno.ytb.lib_common.base.BasePresenter;
import com.renbeno.ytb.lib_common.utils.StringUtils;
import com.renbeno.ytb.lib_common.utils.Utils;

public class UnitInfoPresenter implements BasePresenter {

    private IUnitInfoView mUnitInfoView;

    public UnitInfoPresenter(IUnitInfoView unitInfoView) {
        mUnitInfoView = unitInfoView;
        mUnitInfoView.setPresenter(this);
    }

    @Override
    public void start() {
        mUnitInfoView.initView();
        initData();
    }

    public void initData() {
        BuildingUnit unit = mUnitInfoView.getUnit();
        if (unit != null) {
            // isNotNull decides each count: a value it accepts is shown as is, otherwise the
            // unknown text is shown. When the view returns no unit, nothing is set at all.
            if (StringUtils.isNotNull(unit.getTotalFloor())) {
                mUnitInfoView.setFloorCount(unit.getTotalFloor());
            } else {
                mUnitInfoView.setFloorCount(Utils.getString(R.string.unknown));
            }
            if (StringUtils.isNotNull(unit.getEachFloorHouseholds())) {
                mUnitInfoView.setFloorHavehouses(unit.getEachFloorHouseholds());
            } else {
                mUnitInfoView.setFloorHavehouses(Utils.getString(R.string.unknown));
            }
            // The lift flag is always answered with the YES or NO text, never with unknown.
            if (unit.isLift()) {
                mUnitInfoView.setIsHaveLift(Utils.getString(R.string.YES));
            } else {
                mUnitInfoView.setIsHaveLift(Utils.getString(R.string.NO));
            }
        }

    }

}
