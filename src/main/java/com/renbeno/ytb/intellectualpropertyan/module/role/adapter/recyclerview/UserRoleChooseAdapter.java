/*
 * Fills each row of a user-role list with the organization name and the name of the Role attached
 * to the UserRole. The CommonAdapter base calls convert for each bound position.
 */
package com.renbeno.ytb.intellectualpropertyan.module.role.adapter.recyclerview;

import android.content.Context;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.bean.Role;
import com.renbeno.ytb.intellectualpropertyan.bean.UserRole;
import com.renbeno.ytb.lib_common.utils.StringUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class UserRoleChooseAdapter extends CommonAdapter<UserRole> {
    /**
     * Holds the same list reference the constructor hands to the base class, so both see the same
     * rows.
     */
    private List<UserRole> mDatas;

    public UserRoleChooseAdapter(Context context, int layoutId, List<UserRole> datas) {
        super(context, layoutId, datas);
        this.mDatas = datas;
    }

    @Override
    protected void convert(ViewHolder holder, UserRole item, int position) {
        holder.setText(R.id.community_name_tv, StringUtils.null2Length0(item.getOrganizationName()));
        Role role = item.getRole();
        // The community name is always set. A UserRole without a Role empties role_name_tv.
        if (role != null) {
            holder.setText(R.id.role_name_tv, StringUtils.null2Length0(role.getRoleName()));
        } else {
            holder.setText(R.id.role_name_tv, "");
        }
    }
}
