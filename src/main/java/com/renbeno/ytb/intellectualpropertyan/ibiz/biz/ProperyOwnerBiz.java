/*
 * Reads and maintains property owner records on a remote service: it fetches one owner or a
 * filtered page of owners, and it adds, updates and deletes an owner. Each method copies the
 * fields it needs from a PropertyOwner into form parameters and posts them asynchronously through
 * OkGo. Reads unwrap the LzyResponse envelope and report a null data field as an error with the
 * localized server-data message. Writes pass the whole SimpleResponse body to the caller
 * unchecked. Request failures reach the caller as the HTTP status code and the exception's
 * message, after JsonCallback's own onError has run.
 */
package com.renbeno.ytb.intellectualpropertyan.ibiz.biz;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.bean.PropertyOwner;
import com.renbeno.ytb.intellectualpropertyan.ibiz.IPropertyOwnerBiz;
import com.renbeno.ytb.lib_common.base.InfoCallback;
import com.renbeno.ytb.lib_common.callback.JsonCallback;
import com.renbeno.ytb.lib_common.model.LzyResponse;
import com.renbeno.ytb.lib_common.model.Page;
import com.renbeno.ytb.lib_common.model.SimpleResponse;
import com.renbeno.ytb.lib_common.utils.Utils;

public class ProperyOwnerBiz implements IPropertyOwnerBiz {
    @Override
    public void findOne(PropertyOwner query, final InfoCallback<PropertyOwner> infoCallback) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("id", query.getId());
        PostRequest<LzyResponse<PropertyOwner>> request = OkGo.<LzyResponse<PropertyOwner>>post("http://api.property-service.example//v1/propertyOwner/read/detail").params(httpParams);
        request.execute(new JsonCallback<LzyResponse<PropertyOwner>>() {
            @Override
            public void onSuccess(Response<LzyResponse<PropertyOwner>> response) {
                PropertyOwner propertyOwner = response.body().data;
                // A missing owner in an otherwise successful reply becomes an error, so onSuccess
                // never sees null.
                if (propertyOwner != null) {
                    infoCallback.onSuccess(propertyOwner);
                } else {
                    infoCallback.onError(response.code(), Utils.getString(R.string.server_data_err));
                }
            }

            @Override
            public void onError(Response<LzyResponse<PropertyOwner>> response) {
                // JsonCallback's own onError runs before the caller hears of the failure.
                super.onError(response);
                infoCallback.onError(response.code(), response.getException().getMessage());
            }
        });
    }


    @Override
    public void findAll(PropertyOwner query, final InfoCallback<Page<PropertyOwner>> pageInfoCallback) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("houseId", query.getHouseId());
        httpParams.put("communityId", query.getCommunityId());
        httpParams.put("buildingId", query.getBuildingId());
        httpParams.put("buildingUnitId", query.getBuildingUnitId());
        httpParams.put("pageNum", query.getPageNum());
        httpParams.put("pageSize", query.getPageSize());
        httpParams.put("orderBy", query.getOrderBy());
        httpParams.put("asc", query.isAsc());
        httpParams.put("keyword", query.getKeyword());
        PostRequest<LzyResponse<Page<PropertyOwner>>> request = OkGo.<LzyResponse<Page<PropertyOwner>>>post("http://api.property-service.example//v1/propertyOwner/read/pageWithForeignData").params(httpParams);
        request.execute(new JsonCallback<LzyResponse<Page<PropertyOwner>>>() {
            @Override
            public void onSuccess(Response<LzyResponse<Page<PropertyOwner>>> response) {
                Page<PropertyOwner> propertyOwnerPage = response.body().data;
                // A null page becomes an error; an empty page is still a success and reaches the
                // caller.
                if (propertyOwnerPage != null) {
                    pageInfoCallback.onSuccess(propertyOwnerPage);
                } else {
                    pageInfoCallback.onError(response.code(), Utils.getString(R.string.server_data_err));
                }
            }

            @Override
            public void onError(Response<LzyResponse<Page<PropertyOwner>>> response) {
                super.onError(response);
                pageInfoCallback.onError(response.code(), response.getException().getMessage());
            }
        });
    }

    @Override
    public void add(PropertyOwner propertyOwner, final InfoCallback<SimpleResponse> infoCallback) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("communityId", propertyOwner.getCommunityId());
        httpParams.put("buildingId", propertyOwner.getBuildingId());
        httpParams.put("buildingUnitId", propertyOwner.getBuildingUnitId());
        httpParams.put("houseId", propertyOwner.getHouseId());
        httpParams.put("name", propertyOwner.getName());
        httpParams.put("sex", propertyOwner.getSex());
        httpParams.put("telephone", propertyOwner.getTelephone());
        httpParams.put("propertyOwnerType", propertyOwner.getPropertyOwnerType());

        PostRequest<SimpleResponse> simpleResponsePostRequest = OkGo.<SimpleResponse>post("http://api.property-service.example//v1/propertyOwner/add").params(httpParams);
        simpleResponsePostRequest.execute(new JsonCallback<SimpleResponse>() {
            @Override
            public void onSuccess(Response<SimpleResponse> response) {
                // The server's SimpleResponse is forwarded as is; whether the add worked is for
                // the caller to read from it.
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
    public void del(PropertyOwner propertyOwner, final InfoCallback<SimpleResponse> infoCallback) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("id", propertyOwner.getId());
        PostRequest<SimpleResponse> simpleResponsePostRequest = OkGo.<SimpleResponse>post("http://api.property-service.example//v1/propertyOwner/delete").params(httpParams);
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
    public void update(PropertyOwner propertyOwner, final InfoCallback<SimpleResponse> infoCallback) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("id",propertyOwner.getId());
        httpParams.put("communityId", propertyOwner.getCommunityId());
        httpParams.put("buildingId", propertyOwner.getBuildingId());
        httpParams.put("buildingUnitId", propertyOwner.getBuildingUnitId());
        httpParams.put("houseId", propertyOwner.getHouseId());
        httpParams.put("name", propertyOwner.getName());
        httpParams.put("sex", propertyOwner.getSex());
        httpParams.put("telephone", propertyOwner.getTelephone());
        httpParams.put("propertyOwnerType", propertyOwner.getPropertyOwnerType());

        PostRequest<SimpleResponse> simpleResponsePostRequest = OkGo.<SimpleResponse>post("http://api.property-service.example//v1/propertyOwner/update").params(httpParams);
        simpleResponsePostRequest.execute(new JsonCallback<SimpleResponse>() {
            @Override
            public void onSuccess(Response<SimpleResponse> response) {
                // As with add and del, the body is passed on without being checked.
                infoCallback.onSuccess(response.body());
            }

            @Override
            public void onError(Response<SimpleResponse> response) {
                super.onError(response);
                // The caller receives the HTTP code and the exception's message after the base
                // class has handled the error.
                infoCallback.onError(response.code(), response.getException().getMessage());
            }
        });
    }
}
