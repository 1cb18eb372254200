/*
 * Binds each employee row of a recycler list, showing the name, telephone and operating-post name,
 * each passed through StringUtils.null2Length0 first. The row layout is the one given to the
 * constructor.
 */
package com.renbeno.ytb.intellectualpropertyan.module.main.adapter.recyclerview;

import android.content.Context;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.bean.Employee;
import com.renbeno.ytb.lib_common.utils.StringUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class EmployeeAdapter extends CommonAdapter<Employee> {
    public EmployeeAdapter(Context context, int layoutId, List<Employee> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, Employee employee, int position) {
        holder.setText(R.id.name_tv, StringUtils.null2Length0(employee.getName()));
        holder.setText(R.id.tel_tv, StringUtils.null2Length0(employee.getTelephone()));
        holder.setText(R.id.role_type_tv, StringUtils.null2Length0(employee.getOperatingPostName()));
    }
}
