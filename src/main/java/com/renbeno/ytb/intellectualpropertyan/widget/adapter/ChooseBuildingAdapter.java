/*
 * Fills each row of a building list for selection. It writes the building's code followed by the
 * unit_building string resource into code_tv of the item layout the caller supplies.
 */
package com.renbeno.ytb.intellectualpropertyan.widget.adapter;

import android.content.Context;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.bean.Building;
import com.renbeno.ytb.lib_common.utils.Utils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ChooseBuildingAdapter extends CommonAdapter<Building> {

    public ChooseBuildingAdapter(Context context, int layoutId, List<Building> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, Building item, int position) {
        // The label is rebuilt on every bind, and the resource string is looked up again each time
        // through Utils.getString.
        holder.setText(R.id.code_tv,item.getCode()+ Utils.getString(R.string.unit_building));
    }
}
