package com.renbeno.ytb.intellectualpropertyan.module.repair.adapter;

import android.annotation.SuppressLint;
import android.content.Context;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.bean.House;
import com.renbeno.ytb.intellectualpropertyan.bean.PropertyMaintenance;
import com.renbeno.ytb.lib_common.utils.StringUtils;
import com.renbeno.ytb.lib_common.utils.Utils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Binds one repair order per row: the house address, the content, the time of the request and the
 * status name.
 */
public class RepairListAdapter extends CommonAdapter<PropertyMaintenance> {
    /**
     * The status names, in the order of the manager's tabs: 待派单(0), 待维修(1), 维修中(2), 已完成(4).
     */
    @SuppressLint("ResourceType")
    private String[] mStatusNames = Utils.getStringArray(R.array.repair_arr);

    public RepairListAdapter(Context context, int layoutId, List<PropertyMaintenance> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, PropertyMaintenance item, int position) {
        House house = item.getHouse();
        String address = "";
        if (house != null) {
            address = StringUtils.buffer(house.getBuildingCode(), Utils.getString(R.string.unit_building), house.getBuildingUnitCode(), Utils.getString(R.string.unit_unit), house.getCode(), Utils.getString(R.string.unit_room));
        }
        holder.setText(R.id.address_tv, address);
        holder.setText(R.id.content_tv, StringUtils.null2Length0(item.getContent()));
        String time = "";
        // createdTime is a decimal count of milliseconds; a blank one shows no time.
        if (StringUtils.isNotSpace(item.getCreatedTime())) {
            time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(item.getCreatedTime())));
        }
        holder.setText(R.id.time_tv, time);
        holder.setText(R.id.status_tv, getStatusName(item.getStatus()));
    }

    /**
     * Status 3 and 5 have no tab, so they get no name.
     */
    private String getStatusName(Integer status) {
        if (status == null) {
            return "";
        }
        switch (status) {
            case 0:
                return mStatusNames[0];
            case 1:
                return mStatusNames[1];
            case 2:
                return mStatusNames[2];
            case 4:
                return mStatusNames[3];
            default:
                return "";
        }
    }
}
