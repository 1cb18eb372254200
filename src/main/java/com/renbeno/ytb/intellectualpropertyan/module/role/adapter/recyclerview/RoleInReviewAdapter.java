/*
 * Shows roles under review. Each Msg holds its data as JSON text in its content, which convert
 * parses into a UserRole on every bind. The user name, organization name and role name go into
 * three text views. The creation time goes into a fourth view only when it is numeric.
 */
package com.renbeno.ytb.intellectualpropertyan.module.role.adapter.recyclerview;

import android.content.Context;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.bean.Msg;
import com.renbeno.ytb.intellectualpropertyan.bean.UserRole;
import com.renbeno.ytb.intellectualpropertyan.utils.ValidataUtil;
import com.renbeno.ytb.lib_common.utils.DataUtils;
import com.renbeno.ytb.lib_common.utils.StringUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import net.sf.json.JSONObject;

public class RoleInReviewAdapter extends CommonAdapter<Msg> {

    public RoleInReviewAdapter(Context context, int layoutId, List<Msg> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, Msg item, int position) {
        // Parsing runs on each bind, so a row that scrolls back into view is parsed again from the
        // Msg content, and nothing parsed is kept between binds.
        UserRole userRole = DataUtils.convertToClazz(JSONObject.fromObject(item.getContent()), UserRole.class);
        holder.setText(R.id.in_review_name_tv, userRole.getUserName());
        holder.setText(R.id.in_review_community_tv, userRole.getOrganizationName());
        holder.setText(R.id.role_in_community_tv, userRole.getRoleName());
        // A new formatter is built per row. SimpleDateFormat uses the device's default time zone,
        // so the same millisecond value can show different clock times on different devices.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String createdTime = userRole.getCreatedTime();
        // The time is shown only for a non-empty numeric string, read as epoch milliseconds. Any
        // other value empties the time view.
        if (StringUtils.isNotNull(createdTime) && ValidataUtil.isNumeric(createdTime)) {
            holder.setText(R.id.in_review_time_tv, sdf.format(new Date(Long.parseLong(createdTime))));
        } else {
            holder.setText(R.id.in_review_time_tv, "");
        }
    }
}
