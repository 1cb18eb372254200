/*
 * Backs the detail screen of one house taken from the launching intent's "house" extra, offering
 * back, delete and edit actions. start reads the house before initView and returns after it when
 * there is none, leaving the fields at their initial text. delHouse and toUpdateHouse both act on
 * that same mHouse, so start must run before either.
 */
package com.renbeno.ytb.intellectualpropertyan.module.house.presenter;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.bean.House;
import com.renbeno.ytb.intellectualpropertyan.ibiz.IHouseBiz;
import com.renbeno.ytb.intellectualpropertyan.ibiz.biz.HouseBiz;
import com.renbeno.ytb.intellectualpropertyan.module.house.view.IHouseItemDetailView;
import com.renbeno.ytb.lib_common.base.BasePresenter;
import com.renbeno.ytb.lib_common.base.InfoCallback;
import com.renbeno.ytb.lib_common.model.SimpleResponse;
import com.renbeno.ytb.lib_common.utils.AppUtils;
import com.renbeno.ytb.lib_common.utils.StringUtils;
import com.renbeno.ytb.lib_common.utils.Utils;

public class HouseItemDetailPresenter implements BasePresenter {
    private House mHouse;

    private IHouseItemDetailView mHouseItemDetailView;
    private IHouseBiz houseBiz;

    public HouseItemDetailPresenter(IHouseItemDetailView mHouseItemDetailView) {
        this.mHouseItemDetailView = mHouseItemDetailView;
        this.mHouseItemDetailView.setPresenter(this);
        houseBiz=new HouseBiz();
    }

    @Override
    public void start() {
        mHouse = (House) mHouseItemDetailView.getIntentInfo().getSerializableExtra("house");
        mHouseItemDetailView.initView();
        if (mHouse == null) return;

        String buildingCode = StringUtils.null2Length0(mHouse.getBuildingCode());
        String houseCode = mHouse.getCode();
        // The address needs both the building code and the house code; if either is blank nothing
        // is shown, otherwise it reads building code, unit_building, house code.
        if (StringUtils.isNotSpace(buildingCode) && StringUtils.isNotSpace(houseCode)) {
            String houseAddress = StringUtils.buffer(buildingCode, Utils.getString(R.string.unit_building), houseCode);
            mHouseItemDetailView.setHouseAddress(houseAddress);
        }

        // Area and pool fee are each shown only when non-blank after null2Length0, with their unit
        // strings appended.
        String area = StringUtils.null2Length0(mHouse.getHouseArea());
        if (StringUtils.isNotSpace(area)) {
            String houseArea = StringUtils.buffer(area, Utils.getString(R.string.unit_pingfang));
            mHouseItemDetailView.sethouseArea(houseArea);
        }

        String poolFee = StringUtils.null2Length0(mHouse.getPoolFee());
        if (StringUtils.isNotSpace(poolFee)) {
            String publicCost = StringUtils.buffer(poolFee, Utils.getString(R.string.unit_yuan));
            mHouseItemDetailView.setPublicCost(publicCost);
        }
    }

    public void back() {
        if (AppUtils.isFastClick()) return;
        mHouseItemDetailView.back();
    }

    public void delHouse() {
        mHouseItemDetailView.showLoading(Utils.getString(R.string.del_loading));
        // Any onSuccess closes the screen without looking at the response code; onError keeps it
        // open and shows the server message.
        houseBiz.del(mHouse, new InfoCallback<SimpleResponse>() {
            @Override
            public void onSuccess(SimpleResponse data) {
                mHouseItemDetailView.hideLoading();
                mHouseItemDetailView.showSuccess(Utils.getString(R.string.del_success));
                mHouseItemDetailView.back();
            }

            @Override
            public void onError(int httpCode, String msg) {
                mHouseItemDetailView.showErr(msg);
                mHouseItemDetailView.hideLoading();
            }
        });
    }

    public void toUpdateHouse(){
        if (AppUtils.isFastClick()) return;
        // Hands mHouse unchanged to the view's toHouseAdd.
        mHouseItemDetailView.toHouseAdd(mHouse);
    }
}
