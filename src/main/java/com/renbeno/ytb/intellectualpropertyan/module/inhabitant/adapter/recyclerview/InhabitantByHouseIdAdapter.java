/*
 * RecyclerView adapter for plain PropertyOwner rows. convert fills in name, phone and owner-type
 * text, then loads the avatar from the image URL, passing the default head-portrait drawable for
 * both image arguments. Unlike InhabitantAdapter, it attaches no click or swipe handling, so these
 * rows are display-only.
 */
package com.renbeno.ytb.intellectualpropertyan.module.inhabitant.adapter.recyclerview;

import android.content.Context;
import android.widget.ImageView;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.bean.PropertyOwner;
import com.renbeno.ytb.lib_common.glide.ImageLoaderUtils;
import com.renbeno.ytb.lib_common.utils.StringUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class InhabitantByHouseIdAdapter  extends CommonAdapter<PropertyOwner> {

    /**
     * Context kept for ImageLoaderUtils when loading avatars.
     */
    private Context mContext;

    public InhabitantByHouseIdAdapter(Context context, int layoutId, List<PropertyOwner> datas) {
        super(context, layoutId, datas);
        mContext = context;
    }

    @Override
    protected void convert(final ViewHolder holder, PropertyOwner item, final int position) {
        holder.setText(R.id.name_tv, StringUtils.null2Length0(item.getName()));
        holder.setText(R.id.tel_tv, StringUtils.null2Length0(item.getTelephone()));
        holder.setText(R.id.type_tv, StringUtils.null2Length0(item.getPropertyOwnerTypeName()));

        String imgUrl = item.getImgUrl();
        ImageView profileImg = holder.getView(R.id.profile_civ);
        ImageLoaderUtils.load(mContext, profileImg, imgUrl, R.mipmap.head_portrait_def, R.mipmap.head_portrait_def, 0);
    }

    /**
     * Overrides only to call the superclass; it adds no behaviour.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        super.onBindViewHolder(holder, position);

    }

}
