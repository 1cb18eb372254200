/*
 * Binds House records into swipeable rows and passes row taps and delete taps to an optional
 * OnSwipeListener by adapter position. The label depends on the host: inside HouseListActivity it
 * shows building, unit and room codes, each followed by its unit string, and elsewhere only the
 * room code with its unit. Delete taps also close the row's swipe menu.
 */
package com.renbeno.ytb.intellectualpropertyan.module.house.adapter.recyclerview;

import android.content.Context;
import android.view.View;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.bean.House;
import com.renbeno.ytb.intellectualpropertyan.listener.OnSwipeListener;
import com.renbeno.ytb.intellectualpropertyan.module.house.ui.HouseListActivity;
import com.renbeno.ytb.lib_common.utils.StringUtils;
import com.renbeno.ytb.lib_common.utils.Utils;
import com.renbeno.ytb.lib_common.widget.SwipeMenuLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 房屋列表适配器
 */
public class HouseAdapter extends CommonAdapter<House> {
    /**
     * Kept only to check which activity hosts the list.
     */
    private Context mContext;
    private OnSwipeListener mOnSwipeListener;

    public HouseAdapter(Context context, int layoutId, List<House> datas) {
        super(context, layoutId, datas);
        this.mContext = context;
    }

    @Override
    protected void convert(final ViewHolder holder, House house, final int position) {
        // Example: building "5", unit "2" and room "301" pass all three codes with their unit
        // strings to StringUtils.buffer; in any other host only "301" and the room unit are
        // passed.
        if (mContext instanceof HouseListActivity) {
            // 楼号-单元号-房屋号
            holder.setText(R.id.code_tv, StringUtils.buffer(house.getBuildingCode(), Utils.getString(R.string.unit_building),
                    house.getBuildingUnitCode(), Utils.getString(R.string.unit_unit), house.getCode(), Utils.getString(R.string.unit_room)));
        } else {
            // 房屋号
            holder.setText(R.id.code_tv, StringUtils.buffer(house.getCode(), Utils.getString(R.string.unit_room)));
        }
        // 居住类型
        holder.setText(R.id.inhabit_type_tv, StringUtils.null2Length0(house.getSaleStatusName()));
        // 删除按钮
        holder.setOnClickListener(R.id.delete_btn, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener the tap still closes the menu. The position is the one
                // captured when the row was bound. Closing casts the row's root view, so the item
                // layout must have a SwipeMenuLayout as its root.
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onDel(position);
                }
                // 关闭侧滑菜单
                ((SwipeMenuLayout) holder.getConvertView()).quickClose();
            }
        });
        // 该条目
        holder.setOnClickListener(R.id.container, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onClickItem(position);
                }
            }
        });
    }

    /**
     * The listener may be set or replaced at any time, because rows read this field when tapped,
     * not when bound.
     */
    public void setmOnSwipeListener(OnSwipeListener onSwipeListener) {
        this.mOnSwipeListener = onSwipeListener;
    }
}
