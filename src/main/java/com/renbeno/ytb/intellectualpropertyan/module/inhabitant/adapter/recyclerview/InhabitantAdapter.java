/*
 * RecyclerView adapter that binds PropertyOwner records into swipe-menu rows. For each row,
 * convert picks a role badge colour from the owner type name, fills in name, phone and a building,
 * unit and room address, and loads the avatar. It then wires the delete button and the row body to
 * the OnSwipeListener set through setmOnSwipeListener, passing the row position. With no listener
 * set, delete only closes the menu and a row tap does nothing.
 */
package com.renbeno.ytb.intellectualpropertyan.module.inhabitant.adapter.recyclerview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.bean.PropertyOwner;
import com.renbeno.ytb.intellectualpropertyan.listener.OnSwipeListener;
import com.renbeno.ytb.lib_common.glide.ImageLoaderUtils;
import com.renbeno.ytb.lib_common.utils.StringUtils;
import com.renbeno.ytb.lib_common.utils.Utils;
import com.renbeno.ytb.lib_common.widget.SwipeMenuLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class InhabitantAdapter extends CommonAdapter<PropertyOwner> {

    /**
     * Context kept for ImageLoaderUtils when loading avatars.
     */
    private Context mContext;

    public InhabitantAdapter(Context context, int layoutId, List<PropertyOwner> datas) {
        super(context, layoutId, datas);
        mContext = context;
    }

    @SuppressLint("CheckResult")
    @Override
    protected void convert(final ViewHolder holder, PropertyOwner item, final int position) {

        TextView roleTv = holder.getView(R.id.role_tv);
        // The type name is compared with the localized tenant and member strings: tenant gets the
        // purple badge, member the suntan one, and any other name gets green. A null name fails
        // both equals checks, so it also gets green.
        if (Utils.getString(R.string.tenant).equals(item.getPropertyOwnerTypeName())) {
            roleTv.setBackgroundResource(R.drawable.shape_corners_role_purple);
        } else if (Utils.getString(R.string.member).equals(item.getPropertyOwnerTypeName())) {
            roleTv.setBackgroundResource(R.drawable.shape_corners_role_suntan);
        }else {
            roleTv.setBackgroundResource(R.drawable.shape_corners_role_green);
        }
        roleTv.setText(StringUtils.null2Length0(item.getPropertyOwnerTypeName()));

        holder.setText(R.id.proprietor_name_tv, StringUtils.null2Length0(item.getName()));
        holder.setText(R.id.proprietor_phone_tv, StringUtils.null2Length0(item.getTelephone()));
        // Parts go to StringUtils.buffer in this order: building code, building suffix, unit code,
        // unit suffix, house code, room suffix.
        holder.setText(R.id.proprietor_address_tv, StringUtils.null2Length0(StringUtils.buffer(item.getBuildingCode(), Utils.getString(R.string.unit_building), item.getBuildingUnitCode(), Utils.getString(R.string.unit_unit), item.getHouseCode(), Utils.getString(R.string.unit_room))));
        String imgUrl = item.getImgUrl();
        ImageView profileImg = holder.getView(R.id.profile_civ);
        ImageLoaderUtils.load(mContext, profileImg, imgUrl, R.mipmap.head_portrait_def, R.mipmap.head_portrait_def, 0);

        // Delete reports the position first and only then closes the menu. The cast requires the
        // item layout's root view to be a SwipeMenuLayout; otherwise it throws ClassCastException.
        holder.setOnClickListener(R.id.delete_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mOnSwipeListener != null) {
                    // position is the value captured when this row was bound.
                    mOnSwipeListener.onDel(position);
                }
                //关闭菜单
                SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) holder.getConvertView();
                swipeMenuLayout.quickClose();
            }
        });

        // A tap on the row body reports the same bound position as a plain item click.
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
     * Overrides only to call the superclass; it adds no behaviour.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        super.onBindViewHolder(holder, position);

    }

    /**
     * Receives delete and item-click events. It stays null until setmOnSwipeListener is called,
     * which is why both click handlers check for null.
     */
    private OnSwipeListener mOnSwipeListener;

    public void setmOnSwipeListener(OnSwipeListener mOnSwipeListener) {
        this.mOnSwipeListener = mOnSwipeListener;
    }
}
