/*
 * Shows a single inhabitant's details and passes on the user's actions: edit, back, call, text and
 * photo preview. initData() takes the owner from the view and fills the name, phone, address,
 * photo and identity fields. The other actions hand that same owner, or its phone or image URL,
 * back to the view.
 */
package com.renbeno.ytb.intellectualpropertyan.module.inhabitant.presenter;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.bean.PropertyOwner;
import com.renbeno.ytb.intellectualpropertyan.module.inhabitant.view.IInhabitantDetailView;
import com.renbeno.ytb.lib_common.base.BasePresenter;
import com.renbeno.ytb.lib_common.utils.AppUtils;
import com.renbeno.ytb.lib_common.utils.StringUtils;
import com.renbeno.ytb.lib_common.utils.Utils;

/**
 * 详情控制器
 */

public class InhabitantDetailPresenter implements BasePresenter {
    //视图
    private IInhabitantDetailView mInhabitantDetailView;
    //实体信息
    private PropertyOwner mPropertyOwner;

    public InhabitantDetailPresenter(IInhabitantDetailView view) {
        mInhabitantDetailView = view;
        mInhabitantDetailView.setPresenter(this);
    }

    @Override
    public void start() {
        mInhabitantDetailView.initView();
    }

    /**
     * 初始化数据
     */
    public void initData() {
        // If the view returns null, no fields are set, and callPhone, sendMsg and previewHeadPhoto
        // then have no owner to read from, so they rely on initData having found one.
        mPropertyOwner = mInhabitantDetailView.getPropertyOwner();
        if (mPropertyOwner != null) {
            mInhabitantDetailView.setInhabitantName(mPropertyOwner.getName());
            mInhabitantDetailView.setInhabitantTel(mPropertyOwner.getTelephone());
            // The address is built from the building, unit and house codes, each one followed by
            // its unit label string.
            String address = StringUtils.buffer(mPropertyOwner.getBuildingCode(), Utils.getString(R.string.unit_building),
                    mPropertyOwner.getBuildingUnitCode(), Utils.getString(R.string.unit_unit),
                    mPropertyOwner.getHouseCode(), Utils.getString(R.string.unit_room));
            mInhabitantDetailView.setInhabitantAddress(address);
            mInhabitantDetailView.loadImage(mPropertyOwner.getImgUrl());
            mInhabitantDetailView.setInhabitantType(mPropertyOwner.getPropertyOwnerTypeName());
        }
    }

    /**
     * 至修改
     */
    public void toUpdate() {
        //点击验证
        if (AppUtils.isFastClick()){
            return;
        }
        // The same owner object is passed on, so the edit screen starts from exactly what this
        // page displayed.
        mInhabitantDetailView.toUpdate(mPropertyOwner);
    }

    /**
     * 返回上一页
     */
    public void toBack() {
        //点击验证
        if (AppUtils.isFastClick()){
            return;
        }
        mInhabitantDetailView.toBack();
    }

    /**
     * 拨打电话
     */
    public void callPhone(){
        //点击验证
        if (AppUtils.isFastClick()){
            return;
        }
        mInhabitantDetailView.toDialing(mPropertyOwner.getTelephone());

    }

    /**
     * 发送短信
     */
    public void sendMsg(){
        //点击验证
        if (AppUtils.isFastClick()){
            return;
        }
        mInhabitantDetailView.toSendMsg(mPropertyOwner.getTelephone());
    }

    /**
     * 大图预览头像
     */
    public void previewHeadPhoto(){
        // This action has no fast-click check, unlike the other actions here.
        mInhabitantDetailView.previewHeadPhoto(mPropertyOwner.getImgUrl());
    }
}
