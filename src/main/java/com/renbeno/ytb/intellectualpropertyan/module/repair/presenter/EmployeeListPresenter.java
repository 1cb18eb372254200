package com.renbeno.ytb.intellectualpropertyan.module.repair.presenter;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.application.MyApplication;
import com.renbeno.ytb.intellectualpropertyan.bean.Employee;
import com.renbeno.ytb.intellectualpropertyan.bean.PropertyMaintenance;
import com.renbeno.ytb.intellectualpropertyan.bean.model.PropertyMaintenanceRecord;
import com.renbeno.ytb.intellectualpropertyan.ibiz.IEmployeeBiz;
import com.renbeno.ytb.intellectualpropertyan.ibiz.IPropertyMaintenanceBiz;
import com.renbeno.ytb.intellectualpropertyan.ibiz.biz.EmployeeBiz;
import com.renbeno.ytb.intellectualpropertyan.ibiz.biz.PropertyMaintenanceBiz;
import com.renbeno.ytb.intellectualpropertyan.module.main.adapter.recyclerview.EmployeeAdapter;
import com.renbeno.ytb.intellectualpropertyan.module.repair.view.IEmployeeListView;
import com.renbeno.ytb.lib_common.base.BasePresenter;
import com.renbeno.ytb.lib_common.base.InfoCallback;
import com.renbeno.ytb.lib_common.model.Page;
import com.renbeno.ytb.lib_common.model.SimpleResponse;
import com.renbeno.ytb.lib_common.utils.AppUtils;
import com.renbeno.ytb.lib_common.utils.Utils;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 描述：派单-选择维修员工的逻辑处理
 * </p>
 */
public class EmployeeListPresenter implements BasePresenter {

    private IEmployeeListView mEmployeeListView;
    private IEmployeeBiz mEmployeeBiz;
    private IPropertyMaintenanceBiz mPropertyMaintenanceBiz;
    private EmployeeAdapter mEmployeeAdapter;

    /**
     * The adapter holds this exact list. refresh replaces its contents, loadMore appends.
     */
    private List<Employee> dataList = new ArrayList<>();

    /**
     * 1-based. refresh resets it to 1 and loadMore increments it first.
     */
    private int pageNum = 1;

    /**
     * 选中的员工. Null until a row is tapped; a refresh clears it, because the rows are replaced.
     */
    private Employee mEmployee;

    public EmployeeListPresenter(IEmployeeListView mEmployeeListView) {
        this.mEmployeeListView = mEmployeeListView;
        this.mEmployeeListView.setPresenter(this);
        mEmployeeBiz = new EmployeeBiz();
        mPropertyMaintenanceBiz = new PropertyMaintenanceBiz();
    }

    @Override
    public void start() {
        mEmployeeListView.initView();
        // The address book's employee row, with the picked employee's name and telephone shown in
        // the selected colour (the same colours as the drop-down selectors).
        mEmployeeAdapter = new EmployeeAdapter(mEmployeeListView.getMe(), R.layout.recyclerview_item_address_list, dataList) {
            @Override
            protected void convert(ViewHolder holder, Employee employee, int position) {
                super.convert(holder, employee, position);
                Resources resources = Utils.getContext().getResources();
                int color = resources.getColor(employee == mEmployee ? R.color.drop_down_selected : R.color.drop_down_unselected);
                ((TextView) holder.getView(R.id.name_tv)).setTextColor(color);
                ((TextView) holder.getView(R.id.tel_tv)).setTextColor(color);
            }
        };
        mEmployeeListView.setAdapter(mEmployeeAdapter);
        mEmployeeAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
                // The tapped employee becomes the pick; assign() sends it.
                mEmployee = dataList.get(i);
                mEmployeeAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
                return false;
            }
        });
    }

    /**
     * The community's employees matching the keyword, page pageNum of 10.
     */
    private Employee getQuery() {
        Employee employee = new Employee();
        employee.setPageNum(pageNum);
        employee.setPageSize(10);
        employee.setKeyword(mEmployeeListView.getKeyword());
        employee.setSubOrganizationId(MyApplication.COMMUNITY_ID);
        return employee;
    }

    /**下拉刷新*/
    public void refresh() {
        pageNum = 1;
        mEmployee = null;
        mEmployeeBiz.findAll(getQuery(), new InfoCallback<Page<Employee>>() {
            @Override
            public void onSuccess(Page<Employee> result) {
                List<Employee> records = result.getRecords();
                // An empty first page shows the no-data view; the list behind it is emptied too,
                // so nothing hidden can be picked.
                dataList.clear();
                dataList.addAll(records);
                mEmployeeAdapter.notifyDataSetChanged();
                if (records.size() > 0) {
                    mEmployeeListView.hideRefresh(true);
                    mEmployeeListView.hideNoData();
                } else {
                    mEmployeeListView.hideRefresh(false);
                    mEmployeeListView.showNoData();
                }
            }

            @Override
            public void onError(int code, String msg) {
                mEmployeeListView.hideRefresh(false);
                mEmployeeListView.showNoData(msg);
            }
        });
    }

    /**上拉加载更多*/
    public void loadMore() {
        pageNum++;
        mEmployeeBiz.findAll(getQuery(), new InfoCallback<Page<Employee>>() {
            @Override
            public void onSuccess(Page<Employee> result) {
                List<Employee> records = result.getRecords();
                if (records.size() > 0) {
                    dataList.addAll(records);
                    mEmployeeAdapter.notifyDataSetChanged();
                    mEmployeeListView.hideLoadMore(true);
                    mEmployeeListView.hideNoData();
                } else {
                    // Nothing further: the page number goes back, so the next try asks again.
                    pageNum--;
                    mEmployeeListView.hideLoadMore(false);
                    mEmployeeListView.showWarning(Utils.getString(R.string.no_more_data));
                }
            }

            @Override
            public void onError(int code, String msg) {
                pageNum--;
                mEmployeeListView.hideLoadMore(false);
                mEmployeeListView.showWarning(msg);
            }
        });
    }

    /**
     * 派单：把报修单分配给选中的员工
     */
    public void assign() {
        // A rapid repeat tap is dropped, so one press sends at most one assign request.
        if (AppUtils.isFastClick())  return;
        // The order comes from the launching intent under the key "propertyMaintenance".
        final PropertyMaintenance propertyMaintenance = (PropertyMaintenance) mEmployeeListView.getMe().getIntent().getSerializableExtra("propertyMaintenance");
        if (propertyMaintenance == null) {
            mEmployeeListView.showWarning(Utils.getString(R.string.load_data_err));
            return;
        }
        final Employee employee = mEmployee;
        if (employee == null) {
            mEmployeeListView.showWarning(Utils.getString(R.string.choose_employee_prompt));
            return;
        }
        mEmployeeListView.showLoading(Utils.getString(R.string.submit_prompt));
        // Only the order id and the employee id are sent. No user id of the employee is known
        // here, so assignedUserId stays null and is left out of the request.
        PropertyMaintenance request = new PropertyMaintenance();
        request.setId(propertyMaintenance.getId());
        request.setAssignedEmployeeId(employee.getId());
        mPropertyMaintenanceBiz.assign(request, new InfoCallback<SimpleResponse>() {
            @Override
            public void onSuccess(SimpleResponse simpleResponse) {
                mEmployeeListView.hideLoading();
                // Only httpCode 200 counts as assigned; any other code shows the server's msg and
                // keeps this page open.
                if (simpleResponse.httpCode == 200) {
                    mEmployeeListView.showSuccess(Utils.getString(R.string.success_prompt));
                    // The order now waits for repair by this employee; the next screen shows the
                    // employee from the record.
                    PropertyMaintenanceRecord record = new PropertyMaintenanceRecord();
                    record.setMaintenanceId(propertyMaintenance.getId());
                    record.setAssignedEmployeeId(employee.getId());
                    record.setEmployee(employee);
                    propertyMaintenance.setAssignedEmployeeId(employee.getId());
                    propertyMaintenance.setPropertyMaintenanceRecord(record);
                    propertyMaintenance.setStatus(1);
                    mEmployeeListView.toRepairsForRepairActivity(propertyMaintenance);
                } else {
                    mEmployeeListView.showWarning(simpleResponse.msg);
                }
            }

            @Override
            public void onError(int code, String msg) {
                mEmployeeListView.hideLoading();
                mEmployeeListView.showErr(msg);
            }
        });
    }

    /**
     * 返回 关闭页面
     */
    public void toBack() {
        if (AppUtils.isFastClick())  return;
        mEmployeeListView.toBack();
    }
}
