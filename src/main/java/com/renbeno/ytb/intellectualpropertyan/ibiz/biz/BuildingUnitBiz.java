/*
 * Sends building-unit list, create, delete and update requests to the property backend and reports
 * each outcome through an InfoCallback instead of a return value. Every method copies fields from
 * the given BuildingUnit into HttpParams, posts them with OkGo, and lets JsonCallback parse the
 * JSON body into the declared generic type. The class keeps no fields, so calls are independent
 * and may overlap. Each result arrives later in the anonymous callback's onSuccess or onError, and
 * each of those handlers makes one call on the caller's InfoCallback.
 */
package com.renbeno.ytb.intellectualpropertyan.ibiz.biz;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.bean.BuildingUnit;
import com.renbeno.ytb.intellectualpropertyan.ibiz.IBuildingUnitBiz;
import com.renbeno.ytb.lib_common.base.InfoCallback;
import com.renbeno.ytb.lib_common.callback.JsonCallback;
import com.renbeno.ytb.lib_common.model.LzyResponse;
import com.renbeno.ytb.lib_common.model.Page;
import com.renbeno.ytb.lib_common.model.SimpleResponse;
import com.renbeno.ytb.lib_common.utils.Utils;

/**
 * Stateless implementation of IBuildingUnitBiz; one instance can serve any number of screens
 * because nothing is stored between calls.
 */
public class BuildingUnitBiz implements IBuildingUnitBiz{

    @Override
    public void findAll(BuildingUnit bu, final InfoCallback<Page<BuildingUnit>> pageInfoCallback){
        //请求参数
        HttpParams params = new HttpParams();
        params.put("buildingId", bu.getBuildingId());
        params.put("communityId", bu.getCommunityId());
        // pageNum, pageSize, orderBy, asc and keyword are the same paging keys the other list
        // calls in this package send, so a shared paging screen can fill them the same way.
        params.put("pageNum",bu.getPageNum());
        params.put("pageSize",bu.getPageSize());
        params.put("orderBy",bu.getOrderBy());
        params.put("asc",bu.isAsc());
        params.put("keyword",bu.getKeyword());
        OkGo.<LzyResponse<Page<BuildingUnit>>>post("http://api.property-app.example//v1/buildingUnit/read/page")
                .params(params)
                .execute(new JsonCallback<LzyResponse<Page<BuildingUnit>>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<Page<BuildingUnit>>> response) {
                        // The body is an LzyResponse envelope and only its data field is handed
                        // on; a null data is treated as failure even though the HTTP exchange
                        // itself succeeded.
                        Page<BuildingUnit> page = response.body().data;
                        if (page != null){
                            pageInfoCallback.onSuccess(page);
                        }else {
                            // Here response.code() is the transport status, for example 200,
                            // paired with the localized server_data_err text, so the caller can
                            // see a success code together with an error message.
                            pageInfoCallback.onError(response.code(), Utils.getString(R.string.server_data_err));
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<Page<BuildingUnit>>> response) {
                        // super.onError runs first so JsonCallback's own error handling happens
                        // before the caller is told; the message comes from the exception OkGo
                        // attached to the failed response.
                        super.onError(response);
                        pageInfoCallback.onError(response.code(), response.getException().getMessage());
                    }
                });
    }

    @Override
    public void add(BuildingUnit bu, final InfoCallback<SimpleResponse> infoCallback) {
        //请求参数
        HttpParams params = new HttpParams();
        params.put("buildingId",bu.getBuildingId());
        params.put("code",bu.getCode());
        OkGo.<SimpleResponse>post("http://api.property-app.example//v1/buildingUnit/add")
                .params(params)
                .execute(new JsonCallback<SimpleResponse>() {
                    @Override
                    public void onSuccess(Response<SimpleResponse> response) {
                        SimpleResponse simpleResponse = response.body();
                        // httpCode is the status the server writes inside the JSON body, separate
                        // from the transport status. For example, a body with httpCode 500 on a
                        // transport 200 ends in onError(200, server_data_err text).
                        if (simpleResponse.httpCode == 200){
                            infoCallback.onSuccess(simpleResponse);
                        }else {
                            infoCallback.onError(response.code(), Utils.getString(R.string.server_data_err));
                        }
                    }
                    @Override
                    public void onError(Response<SimpleResponse> response) {
                        super.onError(response);
                        infoCallback.onError(response.code(), response.getException().getMessage());
                    }
                });

    }

    @Override
    public void del(BuildingUnit bu, InfoCallback<SimpleResponse> infoCallback) {
        //请求参数
        HttpParams params = new HttpParams();
        params.put("id",bu.getId());
        OkGo.<SimpleResponse>post("http://api.property-app.example//v1/buildingUnit/delete")
                .params(params)
                .execute(new JsonCallback<SimpleResponse>() {
                    @Override
                    public void onSuccess(Response<SimpleResponse> response) {
                        SimpleResponse simpleResponse = response.body();
                        if (simpleResponse.httpCode == 200){
                            infoCallback.onSuccess(simpleResponse);
                        }else {
                            infoCallback.onError(response.code(), Utils.getString(R.string.server_data_err));
                        }
                    }
                    @Override
                    public void onError(Response<SimpleResponse> response) {
                        super.onError(response);
                        infoCallback.onError(response.code(), response.getException().getMessage());
                    }
                });
    }

    @Override
    public void update(BuildingUnit bu, final InfoCallback<SimpleResponse> infoCallback) {
        //请求参数
        HttpParams params = new HttpParams();
        params.put("id",bu.getId());
        params.put("buildingId",bu.getBuildingId());
        params.put("code",bu.getCode());
        OkGo.<SimpleResponse>post("http://api.property-app.example//v1/buildingUnit/update")
                .params(params)
                .execute(new JsonCallback<SimpleResponse>() {
                    @Override
                    public void onSuccess(Response<SimpleResponse> response) {
                        SimpleResponse simpleResponse = response.body();
                        if (simpleResponse.httpCode == 200){
                            infoCallback.onSuccess(simpleResponse);
                        }else {
                            infoCallback.onError(response.code(), Utils.getString(R.string.server_data_err));
                        }
                    }
                    @Override
                    public void onError(Response<SimpleResponse> response) {
                        super.onError(response);
                        infoCallback.onError(response.code(), response.getException().getMessage());
                    }
                });
    }
}
