/*
 * Handles repair requests against a remote service: it reads one request or a filtered page of
 * them, and it posts the actions that reject, assign, start and finish a request. The two read
 * methods unwrap the LzyResponse envelope and turn a null data field into an error with the
 * localized server-data message. The four action methods instead forward the whole SimpleResponse
 * body without inspecting it. Each call runs asynchronously through OkGo and reports only through
 * the InfoCallback given to it. No request state is kept in this class; each method sends only the
 * identifiers and fields it needs.
 */
package com.renbeno.ytb.intellectualpropertyan.ibiz.biz;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.bean.PropertyMaintenance;
import com.renbeno.ytb.intellectualpropertyan.ibiz.IPropertyMaintenanceBiz;
import com.renbeno.ytb.lib_common.base.InfoCallback;
import com.renbeno.ytb.lib_common.callback.JsonCallback;
import com.renbeno.ytb.lib_common.model.LzyResponse;
import com.renbeno.ytb.lib_common.model.Page;
import com.renbeno.ytb.lib_common.model.SimpleResponse;
import com.renbeno.ytb.lib_common.utils.Utils;

public class PropertyMaintenanceBiz implements IPropertyMaintenanceBiz {
    @Override
    public void findOne(PropertyMaintenance query, InfoCallback<PropertyMaintenance> infoCallback) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("id", query.getId());
        PostRequest<LzyResponse<PropertyMaintenance>> request = OkGo.<LzyResponse<PropertyMaintenance>>post("http://api.property-service.example//v1/propertyMaintenance/read/detail").params(httpParams);
        request.execute(new JsonCallback<LzyResponse<PropertyMaintenance>>() {
            @Override
            public void onSuccess(Response<LzyResponse<PropertyMaintenance>> response) {
                PropertyMaintenance propertyMaintenance =response.body().data;
                if(propertyMaintenance!=null){
                    infoCallback.onSuccess(propertyMaintenance);
                }else{
                    infoCallback.onError(response.code(), Utils.getString(R.string.server_data_err));
                }
            }
            @Override
            public void onError(Response<LzyResponse<PropertyMaintenance>> response) {
                // JsonCallback's onError runs before the caller's, so whatever shared error
                // handling it does happens first.
                super.onError(response);
                infoCallback.onError(response.code(),response.getException().getMessage());
            }
        });
    }

    @Override
    public void findAll(PropertyMaintenance query, final InfoCallback<Page<PropertyMaintenance>> infoCallback) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("communityId", query.getCommunityId());
        httpParams.put("status", query.getStatus());
        httpParams.put("assignedUserId", query.getAssignedUserId());
        httpParams.put("pageNum", query.getPageNum());
        httpParams.put("pageSize", query.getPageSize());
        httpParams.put("orderBy", query.getOrderBy());
        httpParams.put("asc", query.isAsc());
        httpParams.put("keyword", query.getKeyword());
        PostRequest<LzyResponse<Page<PropertyMaintenance>>> request = OkGo.<LzyResponse<Page<PropertyMaintenance>>>post("http://api.property-service.example//v1/propertyMaintenance/read/pageWithForeignData").params(httpParams);
        request.execute(new JsonCallback<LzyResponse<Page<PropertyMaintenance>>>() {
            @Override
            public void onSuccess(Response<LzyResponse<Page<PropertyMaintenance>>> response) {
                Page<PropertyMaintenance> propertyMaintenancePage =response.body().data;
                // A null page is reported as an error rather than passed on, so onSuccess only
                // receives a non-null Page.
                if(propertyMaintenancePage!=null){
                    infoCallback.onSuccess(propertyMaintenancePage);
                }else{
                    infoCallback.onError(response.code(),Utils.getString(R.string.server_data_err));
                }
            }
            @Override
            public void onError(Response<LzyResponse<Page<PropertyMaintenance>>> response) {
                super.onError(response);
                infoCallback.onError(response.code(),response.getException().getMessage());
            }
        });
    }

    @Override
    public void dismiss(PropertyMaintenance propertyMaintenance, final InfoCallback<SimpleResponse> infoCallback) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("id",propertyMaintenance.getId());
        httpParams.put("remark",propertyMaintenance.getRemark());

        // Action replies are parsed straight into SimpleResponse rather than an LzyResponse
        // envelope, so there is no data field to unwrap or null-check.
        PostRequest<SimpleResponse> simpleResponsePostRequest = OkGo.<SimpleResponse>post("http://api.property-service.example//v1/propertyMaintenance/reject").params(httpParams);
        simpleResponsePostRequest.execute(new JsonCallback<SimpleResponse>() {
            @Override
            public void onSuccess(Response<SimpleResponse> response) {
                // The body is forwarded without any check, so judging the server's answer is left
                // to the caller.
                infoCallback.onSuccess(response.body());
            }

            @Override
            public void onError(Response<SimpleResponse> response) {
                super.onError(response);
                infoCallback.onError(response.code(), response.getException().getMessage());
            }
        });
    }

    @Override
    public void assign(PropertyMaintenance propertyMaintenance, final InfoCallback<SimpleResponse> infoCallback) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("id",propertyMaintenance.getId());
        httpParams.put("assignedEmployeeId",propertyMaintenance.getAssignedEmployeeId());
        httpParams.put("assignedUserId", propertyMaintenance.getAssignedUserId());
        PostRequest<SimpleResponse> simpleResponsePostRequest = OkGo.<SimpleResponse>post("http://api.property-service.example//v1/propertyMaintenance/assign").params(httpParams);
        simpleResponsePostRequest.execute(new JsonCallback<SimpleResponse>() {
            @Override
            public void onSuccess(Response<SimpleResponse> response) {
                infoCallback.onSuccess(response.body());
            }

            @Override
            public void onError(Response<SimpleResponse> response) {
                super.onError(response);
                infoCallback.onError(response.code(), response.getException().getMessage());
            }
        });
    }



    @Override
    public void toDo(PropertyMaintenance propertyMaintenance, final InfoCallback<SimpleResponse> infoCallback) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("id",propertyMaintenance.getId());

        PostRequest<SimpleResponse> simpleResponsePostRequest = OkGo.<SimpleResponse>post("http://api.property-service.example//v1/propertyMaintenance/startMaintenance").params(httpParams);
        simpleResponsePostRequest.execute(new JsonCallback<SimpleResponse>() {
            @Override
            public void onSuccess(Response<SimpleResponse> response) {
                infoCallback.onSuccess(response.body());
            }

            @Override
            public void onError(Response<SimpleResponse> response) {
                super.onError(response);
                infoCallback.onError(response.code(), response.getException().getMessage());
            }
        });


    }

    @Override
    public void finish(PropertyMaintenance propertyMaintenance, final InfoCallback<SimpleResponse> infoCallback) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("id",propertyMaintenance.getId());
        httpParams.put("remark",propertyMaintenance.getPropertyMaintenanceRecord().getRemark());

        PostRequest<SimpleResponse> simpleResponsePostRequest = OkGo.<SimpleResponse>post("http://api.property-service.example//v1/propertyMaintenance/finishMaintenance").params(httpParams);
        simpleResponsePostRequest.execute(new JsonCallback<SimpleResponse>() {
            @Override
            public void onSuccess(Response<SimpleResponse> response) {
                infoCallback.onSuccess(response.body());
            }

            @Override
            public void onError(Response<SimpleResponse> response) {
                // As in the other actions, the caller gets the HTTP code with the exception
                // message after the base class has handled the error.
                super.onError(response);
                infoCallback.onError(response.code(), response.getException().getMessage());
            }
        });
    }
}
