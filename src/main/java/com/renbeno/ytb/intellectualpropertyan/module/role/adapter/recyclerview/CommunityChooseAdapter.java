/*
 * Binds each Community in a RecyclerView list to one row showing its name and address. The
 * CommonAdapter base calls convert once for every position it binds.
 */
package com.renbeno.ytb.intellectualpropertyan.module.role.adapter.recyclerview;

import android.content.Context;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.bean.Community;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class CommunityChooseAdapter extends CommonAdapter<Community> {

    public CommunityChooseAdapter(Context context, int layoutId, List<Community> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, Community item, int position) {
        // Name and address are passed to the views as returned, with no StringUtils call on them
        // as the role adapters make.
        holder.setText(R.id.community_name_tv, item.getName());
        holder.setText(R.id.community_address_tv, item.getAddress());
        //  设置获得焦点，才能跑马灯
        holder.getView(R.id.community_address_tv).setSelected(true);
    }
}
