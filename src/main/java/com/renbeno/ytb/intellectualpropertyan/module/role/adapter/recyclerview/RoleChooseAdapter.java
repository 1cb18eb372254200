/*
 * Fills each row of a role-picking list with one text: the role name. CommonAdapter calls convert
 * for every bound position.
 */
package com.renbeno.ytb.intellectualpropertyan.module.role.adapter.recyclerview;

import android.content.Context;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.bean.Role;
import com.renbeno.ytb.lib_common.utils.StringUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class RoleChooseAdapter extends CommonAdapter<Role> {

    public RoleChooseAdapter(Context context, int layoutId, List<Role> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, Role item, int position) {
        // The text comes from StringUtils.null2Length0 applied to the role name, the same call the
        // other role adapters make before setting text.
        holder.setText(R.id.role_name_tv, StringUtils.null2Length0(item.getRoleName()));
    }
}
