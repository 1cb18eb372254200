/*
 * Wraps the server's role endpoints behind IRoleBiz: each method copies fields from a Role or
 * UserRole bean into form parameters, POSTs them through OkGo and reports back only through the
 * supplied InfoCallback, never by return value. Requests run asynchronously, so every method
 * returns before its callback fires and holds no state between calls. Response bodies are parsed
 * into SimpleResponse or the LzyResponse wrapper by JsonCallback. Transport failures reach the
 * caller as the HTTP status code plus the exception message.
 */
package com.renbeno.ytb.intellectualpropertyan.ibiz.biz;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.bean.Role;
import com.renbeno.ytb.intellectualpropertyan.bean.UserRole;
import com.renbeno.ytb.intellectualpropertyan.ibiz.IRoleBiz;
import com.renbeno.ytb.lib_common.base.InfoCallback;
import com.renbeno.ytb.lib_common.callback.JsonCallback;
import com.renbeno.ytb.lib_common.model.LzyResponse;
import com.renbeno.ytb.lib_common.model.Page;
import com.renbeno.ytb.lib_common.model.SimpleResponse;
import com.renbeno.ytb.lib_common.utils.Utils;

import java.util.List;

/**
 * @func 角色相关业务处理
 */
public class RoleBiz implements IRoleBiz {
    @Override
    public void add(Role role, final InfoCallback<SimpleResponse> infoCallback) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("roleId",role.getId());
        // The organization type is not read from the Role; every request sends the constant 3
        // whatever the bean holds.
        httpParams.put("organizationType",3);
        httpParams.put("organizationId",role.getOrganizationId());
        httpParams.put("userName",role.getUserName());
        String url = "https://api.service.example//v1/role/currentUser/application";
        // The whole SimpleResponse body is handed back without inspecting any status field inside
        // it, so the caller has to judge whether the server accepted the request.
        OkGo.<SimpleResponse>post(url).params(httpParams).execute(new JsonCallback<SimpleResponse>() {
            @Override
            public void onSuccess(Response<SimpleResponse> response) {
                infoCallback.onSuccess(response.body());
            }

            @Override
            public void onError(Response<SimpleResponse> response) {
                // The parent JsonCallback's error handling runs first; only then is the failure
                // forwarded to the caller.
                super.onError(response);
                infoCallback.onError(response.code(), response.getException().getMessage());
            }
        });
    }

    @Override
    public void findAll(Role role, final InfoCallback<Page<Role>> infoCallback) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("roleType",role.getRoleType());
        httpParams.put("groupType",role.getGroupType());
        // Paging, sort order and keyword come straight from the bean, so the caller sets pageNum
        // and pageSize before calling; the server applies them.
        httpParams.put("pageNum",role.getPageNum());
        httpParams.put("pageSize",role.getPageSize());
        httpParams.put("orderBy",role.getOrderBy());
        httpParams.put("asc",role.isAsc());
        httpParams.put("keyword",role.getKeyword());
        String url = "https://api.service.example//v1/role/read/page";
        OkGo.<LzyResponse<Page<Role>>>post(url).params(httpParams).execute(new JsonCallback<LzyResponse<Page<Role>>>() {
            @Override
            public void onSuccess(Response<LzyResponse<Page<Role>>> response) {
                Page<Role> data = response.body().data;
                // A response that parsed but carries no data field is turned into an error, so
                // onSuccess never receives a null page.
                if (data!=null){
                    infoCallback.onSuccess(data);
                }else {
                    // The code passed here is the status of a response that arrived, typically
                    // 200, paired with the generic server-data message rather than an exception
                    // text.
                    infoCallback.onError(response.code(), Utils.getString(R.string.server_data_err));
                }
            }

            @Override
            public void onError(Response<LzyResponse<Page<Role>>> response) {
                super.onError(response);
                infoCallback.onError(response.code(), response.getException().getMessage());
            }
        });
    }

    @Override
    public void findCurrentUserRole(UserRole role, final InfoCallback<List<UserRole>> infoCallback) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("roleType",role.getRoleType());
        httpParams.put("groupType",role.getGroupType());
        httpParams.put("pageNum",role.getPageNum());
        httpParams.put("pageSize",role.getPageSize());
        httpParams.put("orderBy",role.getOrderBy());
        httpParams.put("asc",role.isAsc());
        httpParams.put("keyword",role.getKeyword());
        String url = "https://api.service.example//v1/role/currentUser/read/list";
        OkGo.<LzyResponse<List<UserRole>>>post(url).params(httpParams).execute(new JsonCallback<LzyResponse<List<UserRole>>>() {
            @Override
            public void onSuccess(Response<LzyResponse<List<UserRole>>> response) {
                // Unlike findAll, data is forwarded without a null check, so a body with no list
                // reaches onSuccess as null and the caller must handle that.
                infoCallback.onSuccess(response.body().data);
            }

            @Override
            public void onError(Response<LzyResponse<List<UserRole>>> response) {
                super.onError(response);
                infoCallback.onError(response.code(), response.getException().getMessage());
            }
        });
    }
}
