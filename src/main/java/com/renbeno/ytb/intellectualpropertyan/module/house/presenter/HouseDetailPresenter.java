/*
 * Shows the selected house's code with the unit_room string appended, but only when the view
 * returns a house, and lets the user close the screen.
 */
package com.renbeno.ytb.intellectualpropertyan.module.house.presenter;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.module.house.view.IHouseDetailView;
import com.renbeno.ytb.lib_common.base.BasePresenter;
import com.renbeno.ytb.lib_common.utils.AppUtils;
import com.renbeno.ytb.lib_common.utils.StringUtils;
import com.renbeno.ytb.lib_common.utils.Utils;

public class HouseDetailPresenter implements BasePresenter {
    private IHouseDetailView mHouseDetailView;
    public HouseDetailPresenter(IHouseDetailView mHouseDetailView) {
        this.mHouseDetailView = mHouseDetailView;
        this.mHouseDetailView.setPresenter(this);

    }

    @Override
    public void start() {
        mHouseDetailView.initView();
        if(mHouseDetailView.getHouse()!=null){
            mHouseDetailView.setCode(StringUtils.buffer(mHouseDetailView.getHouse().getCode(), Utils.getString(R.string.unit_room)));
        }
    }

    public void back() {
        // A quick repeat tap is ignored.
        if (AppUtils.isFastClick())return;
        mHouseDetailView.back();
    }
}
