/*
 * Renders each CarPort as a RecyclerView row showing its parking space's code, structure type and
 * a fixed status label.
 */
package com.renbeno.ytb.intellectualpropertyan.module.carport.adapter;

import android.content.Context;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.bean.CarPort;
import com.renbeno.ytb.intellectualpropertyan.bean.model.Parking;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class CarportListAdapter extends CommonAdapter<CarPort> {

    public CarportListAdapter(Context context, int layoutId, List<CarPort> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, CarPort carport, int position) {
        Parking parking = carport.getParking();
        // Code and type come only from the linked Parking; when it is null, those two views are
        // not set for this row.
        if (parking != null) {
            holder.setText(R.id.id_tv, parking.getCode());
            holder.setText(R.id.garage_type, parking.getStructureTypeName());
        }
        // The status text is the same for every row and does not depend on the CarPort.
        holder.setText(R.id.status_tv,"正常使用");
    }
}
