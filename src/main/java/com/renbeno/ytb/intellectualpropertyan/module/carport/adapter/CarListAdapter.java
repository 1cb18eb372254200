/*
 * Binds each Vehicle in a list into a RecyclerView row, showing its plate number and owner name.
 */
package com.renbeno.ytb.intellectualpropertyan.module.carport.adapter;

import android.content.Context;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.bean.Vehicle;
import com.renbeno.ytb.lib_common.utils.StringUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class CarListAdapter extends CommonAdapter<Vehicle> {

    public CarListAdapter(Context context, int layoutId, List<Vehicle> datas) {
        super(context, layoutId, datas);
    }

    /**
     * Called by CommonAdapter for each bound position; the layout id given to the constructor must
     * contain views with the ids license_tag_tv and name_tv.
     */
    @Override
    protected void convert(ViewHolder holder, Vehicle vehicle, int position) {
        // Both texts pass through StringUtils.null2Length0 before setText.
        holder.setText(R.id.license_tag_tv, StringUtils.null2Length0(vehicle.getPlateNumber()));
        holder.setText(R.id.name_tv, StringUtils.null2Length0(vehicle.getOwnerName()));
    }
}
