/*
 * Presenter for the unit detail screen: the constructor binds it to the view, and start
 * initialises the view and shows the unit's code combined with the R.string.unit_unit text through
 * StringUtils.buffer.
 */
package com.renbeno.ytb.intellectualpropertyan.module.building.Presenter;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.bean.BuildingUnit;
import com.renbeno.ytb.intellectualpropertyan.module.building.view.IUnitDetailView;
import com.renbeno.ytb.lib_common.base.BasePresenter;
import com.renbeno.ytb.lib_common.utils.AppUtils;
import com.renbeno.ytb.lib_common.utils.StringUtils;
import com.renbeno.ytb.lib_common.utils.Utils;

/**
 * @des 楼栋单元 详情 界面逻辑控制层
 */
public class UnitDetailPresenter implements BasePresenter {

    private IUnitDetailView mUnitDetailView;

    public UnitDetailPresenter(IUnitDetailView unitDetailView) {
        mUnitDetailView = unitDetailView;
        mUnitDetailView.setPresenter(this);
    }

    @Override
    public void start() {
        mUnitDetailView.initView();
        BuildingUnit unit = mUnitDetailView.getUnit();
        // Without a unit from the view, the code field is not set.
        if (unit != null) {
            mUnitDetailView.setUnitCode(StringUtils.buffer(unit.getCode(), Utils.getString(R.string.unit_unit)));
        }
    }
    public void back() {
        // Rapid repeat taps reported by AppUtils.isFastClick are dropped, so back runs once.
        if (AppUtils.isFastClick()){
            return;
        }
        mUnitDetailView.back();
    }

}
