/*
 * Fills read-only rows for houses found by telephone number. The building, unit and room codes
 * each go to their own text view with the matching unit string appended, and the owner type name
 * goes through null2Length0.
 */
package com.renbeno.ytb.intellectualpropertyan.module.house.adapter.recyclerview;

import android.content.Context;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.bean.House;
import com.renbeno.ytb.lib_common.utils.StringUtils;
import com.renbeno.ytb.lib_common.utils.Utils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 根据手机号码获取的房屋列表适配器
 */
public class HouseByTelephoneAdapter extends CommonAdapter<House> {

    public HouseByTelephoneAdapter(Context context, int layoutId, List<House> datas) {
        super(context, layoutId, datas);
    }

    /**
     * No click listeners are attached, so rows from this adapter do not respond to taps.
     */
    @Override
    protected void convert(final ViewHolder holder, House house, final int position) {
        holder.setText(R.id.building_code_tv, StringUtils.buffer(house.getBuildingCode(), Utils.getString(R.string.unit_building)));
        holder.setText(R.id.unit_code_tv, StringUtils.buffer(house.getBuildingUnitCode(), Utils.getString(R.string.unit_unit)));
        holder.setText(R.id.house_code_tv, StringUtils.buffer(house.getCode(), Utils.getString(R.string.unit_room)));
        holder.setText(R.id.identity_type_tv, StringUtils.null2Length0(house.getPropertyOwnerTypeName()));
    }
}
