/*
 * Fills each row of the unit list used by ChooseUnitPopupWindow. It writes the unit's code
 * followed by the unit_unit string resource into code_tv of the item layout that is passed in.
 */
package com.renbeno.ytb.intellectualpropertyan.widget.adapter;

import android.content.Context;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.bean.BuildingUnit;
import com.renbeno.ytb.lib_common.utils.Utils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ChooseBuildingUnitAdapter extends CommonAdapter<BuildingUnit> {

    public ChooseBuildingUnitAdapter(Context context, int layoutId, List<BuildingUnit> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, BuildingUnit item, int position) {
        // getCode's value is turned to text by string concatenation, and the suffix is looked up
        // on each bind.
        holder.setText(R.id.code_tv,item.getCode()+ Utils.getString(R.string.unit_unit));
    }
}
