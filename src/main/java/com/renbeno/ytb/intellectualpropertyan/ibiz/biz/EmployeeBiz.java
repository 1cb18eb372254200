/*
 * Fetches one page of employees, narrowed by company and organizational unit, and delivers it
 * through an InfoCallback. findAll copies the filters and paging settings into HttpParams, posts
 * them with OkGo, and the JsonCallback subclass unwraps the LzyResponse envelope. A page reaches
 * onSuccess only when data is non-null, and every other outcome goes to onError.
 */
package com.renbeno.ytb.intellectualpropertyan.ibiz.biz;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.bean.Employee;
import com.renbeno.ytb.intellectualpropertyan.ibiz.IEmployeeBiz;
import com.renbeno.ytb.lib_common.base.InfoCallback;
import com.renbeno.ytb.lib_common.callback.JsonCallback;
import com.renbeno.ytb.lib_common.model.LzyResponse;
import com.renbeno.ytb.lib_common.model.Page;
import com.renbeno.ytb.lib_common.utils.Utils;

public class EmployeeBiz implements IEmployeeBiz {

    @Override
    public void findAll(final Employee employee, final InfoCallback<Page<Employee>> infoCallback) {
        //请求参数
        HttpParams params = new HttpParams();
        // Four filter ids are sent before the shared paging, sort and keyword keys.
        params.put("companyId",employee.getCompanyId());
        params.put("subOrganizationId",employee.getSubOrganizationId());
        params.put("departmentId",employee.getDepartmentId());
        params.put("operatingPostId",employee.getOperatingPostId());
        params.put("pageNum",employee.getPageNum());
        params.put("pageSize",employee.getPageSize());
        params.put("orderBy",employee.getOrderBy());
        params.put("asc",employee.isAsc());
        params.put("keyword",employee.getKeyword());
        OkGo.<LzyResponse<Page<Employee>>>post("http://api.property-app.example//v1/employee/read/pageWithForeignData")
                .params(params)
                .execute(new JsonCallback<LzyResponse<Page<Employee>>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<Page<Employee>>> response) {
                        Page<Employee> employeePage = response.body().data;
                        // Null data yields onError(transport code, server_data_err text). For
                        // example, onError(200, …) follows when the server answers normally but
                        // leaves the data field empty.
                        if (employeePage != null){
                            infoCallback.onSuccess(employeePage);
                        }else {
                            infoCallback.onError(response.code(), Utils.getString(R.string.server_data_err));
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<Page<Employee>>> response) {
                        super.onError(response);
                        // The reported message comes from the exception OkGo attached, after
                        // super.onError has handled the failure.
                        infoCallback.onError(response.code(),response.getException().getMessage());
                    }
                });
    }
}
