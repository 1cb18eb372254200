/*
 * Binds each community to a pill-shaped name label in a recycler list, and marks the selected one
 * with a filled green background and white text, while the others get a white outlined background
 * and grey text. Selection is read from each Community on every bind, so a changed flag shows only
 * after the row is rebound.
 */
package com.renbeno.ytb.intellectualpropertyan.module.main.adapter.recyclerview;

import android.content.Context;
import android.content.res.Resources;
import android.widget.TextView;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.bean.Community;
import com.renbeno.ytb.lib_common.utils.StringUtils;
import com.renbeno.ytb.lib_common.utils.Utils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class CommunityAdapter extends CommonAdapter<Community> {
    public CommunityAdapter(Context context, int layoutId, List<Community> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, Community community, int position) {
        TextView communityNameTv = holder.getView(R.id.community_name_tv);
        // Colors are resolved through the application context from Utils rather than the holder's
        // view.
        Resources resources = Utils.getContext().getResources();
        // Both branches set the background and the text color, because rows are reused: without
        // the else, a row that once showed a selected community would stay green.
        if (community.isSelected()) {
            communityNameTv.setBackgroundResource(R.drawable.shape_corners_jadegreen15);
            communityNameTv.setTextColor(resources.getColor(R.color.white));
        } else {
            communityNameTv.setBackgroundResource(R.drawable.shape_corners_white_stroke15);
            communityNameTv.setTextColor(resources.getColor(R.color.text_grey_1));
        }
        communityNameTv.setText(StringUtils.null2Length0(community.getName()));
    }
}
