/*
 * Binds each message row of a recycler list: the icon and its background depend on the message
 * type, the headline shows the type name and the body line shows the message title.
 */
package com.renbeno.ytb.intellectualpropertyan.module.main.adapter.recyclerview;

import android.content.Context;
import android.widget.ImageView;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.bean.Msg;
import com.renbeno.ytb.lib_common.utils.StringUtils;
import com.renbeno.ytb.lib_common.utils.Utils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class MessageAdapter extends CommonAdapter<Msg> {
    public MessageAdapter(Context context, int layoutId, List<Msg> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, Msg msg, int position) {
        ImageView iconIv = holder.getView(R.id.icon_iv);
        // Type 7 takes back the layout's icon and background, which a reused row may have lost
        if (msg.getType() != 7) {
            iconIv.setImageDrawable(Utils.getContext().getResources().getDrawable(R.drawable.ic_message));
            iconIv.setBackgroundResource(R.drawable.shape_corners_pink);
        } else {
            iconIv.setImageDrawable(Utils.getContext().getResources().getDrawable(R.drawable.home_complaint));
            iconIv.setBackgroundResource(R.drawable.selector_btn_orangeyellow);
        }
        // The type name fills the title view, while the message's own title goes into the content
        // view.
        holder.setText(R.id.message_title_tv, StringUtils.null2Length0(msg.getTypeName()));
        holder.setText(R.id.message_content_tv, StringUtils.null2Length0(msg.getTitle()));
    }
}
