/*
 * Fills a read-only house information screen from the House the view supplies, with nothing loaded
 * from the server. initData runs from start after initView. When a house is present it sets every
 * field and puts the unknown string wherever a value is missing.
 */
package com.renbeno.ytb.intellectualpropertyan.module.house.presenter;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.bean.House;
import com.renbeno.ytb.intellectualpropertyan.module.house.view.IHouseInfoView;
import com.renbeno.ytb.lib_common.base.BasePresenter;
import com.renbeno.ytb.lib_common.utils.StringUtils;
import com.renbeno.ytb.lib_common.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class HouseInfoPresenter implements BasePresenter {
    private IHouseInfoView mHouseInfoView;
    public HouseInfoPresenter(IHouseInfoView mHouseInfoView) {
        this.mHouseInfoView = mHouseInfoView;
        this.mHouseInfoView.setPresenter(this);
    }

    @Override
    public void start() {
        mHouseInfoView.initView();
        initData();

    }

    public void initData() {
        House house =mHouseInfoView.getHouse();

        // With no house every setter is skipped and the view keeps its initial text.
        if(house!=null){
            //住户类型
            if (StringUtils.isNotNull(house.getHouseTypeName())) {
                mHouseInfoView.setInhabitantType(house.getHouseTypeName());
            } else {
                mHouseInfoView.setInhabitantType(Utils.getString(R.string.unknown));
            }

            //套内建筑面积
            if (StringUtils.isNotNull(house.getHouseArea())) {
                mHouseInfoView.setHouseAreas(StringUtils.buffer(house.getHouseArea(), Utils.getString(R.string.unit_square)));
            } else {
                mHouseInfoView.setHouseAreas(Utils.getString(R.string.unknown));
            }

            //单元使用效率
            if (StringUtils.isNotNull(house.getRoomRate())) {
                mHouseInfoView.setUnitEfficiencyRate(StringUtils.buffer(house.getRoomRate(), Utils.getString(R.string.unit_percent)));
            } else {
                mHouseInfoView.setUnitEfficiencyRate(Utils.getString(R.string.unknown));
            }

            //户型
            String houseType="";
            Integer bedRoomCount=house.getBedRoomCount();
            Integer livingRoomCount=house.getLivingRoomCount();
            Integer kitchenCount=house.getKitchenCount();
            Integer bathRoomCount=house.getBathRoomCount();

            if (bedRoomCount!=null&&bedRoomCount!=0){
                houseType+=bedRoomCount+Utils.getString(R.string.unit_room);
            }
            if (livingRoomCount!=null&&livingRoomCount!=0){
                houseType+=livingRoomCount+Utils.getString(R.string.unit_ting);
            }
            if (kitchenCount!=null&&kitchenCount!=0){
                houseType+=kitchenCount+Utils.getString(R.string.unit_chu);
            }
            if (bathRoomCount!=null&&bathRoomCount!=0){
                houseType+=bathRoomCount+Utils.getString(R.string.unit_wei);
            }
            // If all four counts are zero or null the built string stays empty and unknown is
            // shown instead.
            if (StringUtils.isNotSpace(houseType)){
                mHouseInfoView.setHouseType(houseType);
            }else {
                mHouseInfoView.setHouseType(Utils.getString(R.string.unknown));
            }
            //            装修情况
            if (StringUtils.isNotNull(house.getDecorationSituationName())) {
                mHouseInfoView.setDecorationSituation(house.getDecorationSituationName());
            } else {
                mHouseInfoView.setDecorationSituation(Utils.getString(R.string.unknown));
            }
            //使用性质
            if (StringUtils.isNotNull(house.getHouseUsageName())) {
                mHouseInfoView.setHouseUsage(house.getHouseUsageName());
            } else {
                mHouseInfoView.setHouseUsage(Utils.getString(R.string.unknown));
            }
            // Unlike the add screen, the check-in time is shown with hours and minutes, converted
            // from epoch milliseconds in the default time zone; non-numeric text makes
            // Long.parseLong throw.
            SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm");
            //入住日期
            if (StringUtils.isNotNull(house.getCheckInTime())) {
                mHouseInfoView.setCheckInTime(format.format(new Date(Long.parseLong(house.getCheckInTime()))));
            } else {
                mHouseInfoView.setCheckInTime(Utils.getString(R.string.unknown));
            }
            //物业费
            if (StringUtils.isNotNull(house.getManagementFeePerSquare())) {
                // The fee is shown as stored, with the unit_yuan string appended.
                mHouseInfoView.setPropertyFee(house.getManagementFeePerSquare()+Utils.getString(R.string.unit_yuan));
            } else {
                mHouseInfoView.setPropertyFee(Utils.getString(R.string.unknown));
            }


        }

    }
}
