/*
 * Binds Building rows for a RecyclerView item that has a swipe-out delete menu. Each row shows the
 * building code, unit count and household count with suffix strings appended, and forwards taps on
 * the row and on the delete button to an OnSwipeListener by adapter position.
 */
package com.renbeno.ytb.intellectualpropertyan.module.building.adapter.recyclerview;

import android.content.Context;
import android.view.View;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.bean.Building;
import com.renbeno.ytb.intellectualpropertyan.listener.OnSwipeListener;
import com.renbeno.ytb.lib_common.utils.StringUtils;
import com.renbeno.ytb.lib_common.utils.Utils;
import com.renbeno.ytb.lib_common.widget.SwipeMenuLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class BuildingAdapter extends CommonAdapter<Building> {
    private OnSwipeListener mOnSwipeListener;

    public BuildingAdapter(Context context, int layoutId, List<Building> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(final ViewHolder holder, Building item, final int position) {
        holder.setText(R.id.building_code_tv, StringUtils.buffer(item.getCode(), Utils.getString(R.string.unit_building)));
        String unitCount = item.getUnitCount();
        // A count that StringUtils.isNotNull rejects sets the text to empty instead of showing the
        // suffix alone, and it clears any text a recycled row still holds.
        if (StringUtils.isNotNull(unitCount)) {
            holder.setText(R.id.unit_count_tv, StringUtils.buffer(unitCount, Utils.getString(R.string.unit_unit)));
        } else {
            holder.setText(R.id.unit_count_tv, "");
        }
        String householdCount = item.getHouseholdCount();
        if (StringUtils.isNotNull(householdCount)) {
            holder.setText(R.id.house_count_tv, StringUtils.buffer(householdCount, Utils.getString(R.string.unit_room)));
        } else {
            holder.setText(R.id.house_count_tv, "");
        }
        // The position is the one captured at bind time. The listener, if set, is called first,
        // and the swipe menu is then closed whether or not a listener exists.
        holder.setOnClickListener(R.id.delete_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onDel(position);
                }
                // The item layout's root view must be a SwipeMenuLayout. Any other root makes this
                // cast throw.
                SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout)holder.getConvertView();
                swipeMenuLayout.quickClose();
            }
        });
        holder.setOnClickListener(R.id.container, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onClickItem(position);
                }
            }
        });
    }

    /**
     * Without a listener, row taps do nothing, and delete taps only close the menu.
     */
    public void setmOnSwipeListener(OnSwipeListener mOnSwipeListener) {
        this.mOnSwipeListener = mOnSwipeListener;
    }
}
