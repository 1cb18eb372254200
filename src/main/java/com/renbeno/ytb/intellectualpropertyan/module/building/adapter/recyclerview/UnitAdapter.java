/*
 * Binds BuildingUnit rows that have a swipe-out delete menu. Each row shows the unit code with a
 * unit suffix and the total floor count with a floor suffix, and forwards row and delete taps to
 * an OnSwipeListener by position. UnitListPresenter sets that listener and passes its dataList as
 * the data.
 */
package com.renbeno.ytb.intellectualpropertyan.module.building.adapter.recyclerview;

import android.content.Context;
import android.view.View;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.bean.BuildingUnit;
import com.renbeno.ytb.intellectualpropertyan.listener.OnSwipeListener;
import com.renbeno.ytb.lib_common.utils.StringUtils;
import com.renbeno.ytb.lib_common.utils.Utils;
import com.renbeno.ytb.lib_common.widget.SwipeMenuLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class UnitAdapter extends CommonAdapter<BuildingUnit> {
    private OnSwipeListener mOnSwipeListener;

    public UnitAdapter(Context context, int layoutId, List<BuildingUnit> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(final ViewHolder holder, BuildingUnit item, final int position) {
        holder.setText(R.id.unit_code_tv, StringUtils.buffer(item.getCode(), Utils.getString(R.string.unit_unit)));
        String totalFloor = item.getTotalFloor();
        // A floor value that StringUtils.isNotNull rejects sets the text to empty, so a recycled
        // row does not keep the previous unit's floors.
        if (StringUtils.isNotNull(totalFloor)) {
            holder.setText(R.id.floor_count_tv, StringUtils.buffer(totalFloor, Utils.getString(R.string.unit_floor)));
        } else {
            holder.setText(R.id.floor_count_tv, "");
        }
        holder.setOnClickListener(R.id.delete_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onDel(position);
                }
                // The root of recyclerview_item_unit must be a SwipeMenuLayout for this cast.
                // quickClose hides the delete button after the tap has been forwarded.
                SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout)holder.getConvertView();
                swipeMenuLayout.quickClose();
            }
        });
        // Tapping the row body reports onClickItem, which UnitListPresenter turns into showing
        // that unit's detail.
        holder.setOnClickListener(R.id.container, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onClickItem(position);
                }
            }
        });
    }

    public void setmOnSwipeListener(OnSwipeListener mOnSwipeListener) {
        this.mOnSwipeListener = mOnSwipeListener;
    }
}
