/*
 * Implements building management over HTTP: paged listing, add, delete and update, each built as a
 * form POST of fields taken from a Building. Every method sends its request asynchronously and
 * adapts the JsonCallback result to the caller's InfoCallback. The list call unwraps Page data
 * from an LzyResponse and treats missing data as an error. The three write calls parse a
 * SimpleResponse and count as successful only when its httpCode field is 200. Failures in
 * transport or parsing reach the caller through onError with the HTTP status and exception text.
 */
package com.renbeno.ytb.intellectualpropertyan.ibiz.biz;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.bean.Building;
import com.renbeno.ytb.intellectualpropertyan.ibiz.IBuildingBiz;
import com.renbeno.ytb.lib_common.base.InfoCallback;
import com.renbeno.ytb.lib_common.callback.JsonCallback;
import com.renbeno.ytb.lib_common.model.LzyResponse;
import com.renbeno.ytb.lib_common.model.Page;
import com.renbeno.ytb.lib_common.model.SimpleResponse;
import com.renbeno.ytb.lib_common.utils.Utils;

public class BuildingBiz implements IBuildingBiz {

    @Override
    public void findAll(Building building, final InfoCallback<Page<Building>> pageInfoCallback) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("communityId", building.getCommunityId());
        // pageNum and pageSize are passed through unchanged; no default or range check is applied
        // here, so the caller must set them.
        httpParams.put("pageNum", building.getPageNum());
        httpParams.put("pageSize", building.getPageSize());
        httpParams.put("orderBy", building.getOrderBy());
        // Sort direction comes from isAsc, sent together with orderBy, the field to sort on.
        httpParams.put("asc", building.isAsc());
        httpParams.put("keyword", building.getKeyword());
        PostRequest<LzyResponse<Page<Building>>> postRequest = OkGo.<LzyResponse<Page<Building>>>post("http://api.property-cloud.example//v1/building/read/page").params(httpParams);
        postRequest.execute(new JsonCallback<LzyResponse<Page<Building>>>() {
            @Override
            public void onSuccess(Response<LzyResponse<Page<Building>>> response) {
                Page<Building> buildingPage = response.body().data;
                // An empty page is still non-null and goes to onSuccess; only a reply without data
                // is turned into server_data_err.
                if (buildingPage != null) {
                    pageInfoCallback.onSuccess(buildingPage);
                } else {
                    pageInfoCallback.onError(response.code(), Utils.getString(R.string.server_data_err));
                }
            }

            @Override
            public void onError(Response<LzyResponse<Page<Building>>> response) {
                // Base JsonCallback error handling runs before the caller is told.
                super.onError(response);
                pageInfoCallback.onError(response.code(), response.getException().getMessage());
            }
        });
    }

    @Override
    public void add(Building building, final InfoCallback<SimpleResponse> infoCallback) {
        HttpParams httpParams = new HttpParams();
        // The new building is tied to a community by id; add sends no building id, while update
        // identifies the row by id and sends no communityId.
        httpParams.put("communityId", building.getCommunityId());
        httpParams.put("code", building.getCode());
        httpParams.put("longitude", building.getLongitude());
        httpParams.put("latitude", building.getLatitude());
        httpParams.put("managementFeePerSquare", building.getManagementFeePerSquare());
        PostRequest<SimpleResponse> postRequest = OkGo.<SimpleResponse>post("http://api.property-cloud.example//v1/building/add").params(httpParams);
        postRequest.execute(new JsonCallback<SimpleResponse>() {
            @Override
            public void onSuccess(Response<SimpleResponse> response) {
                SimpleResponse simpleResponse = response.body();
                // The check reads httpCode from the body, not the transport status: a body with
                // httpCode 500 inside an HTTP 200 reply goes to onError as (200, server_data_err).
                if (simpleResponse.httpCode == 200) {
                    infoCallback.onSuccess(simpleResponse);
                } else {
                    // The code passed on is response.code(), the HTTP status, so the body's own
                    // httpCode does not reach the caller.
                    infoCallback.onError(response.code(), Utils.getString(R.string.server_data_err));
                }
            }

            @Override
            public void onError(Response<SimpleResponse> response) {
                super.onError(response);
                // Transport or parse failure: base handling runs, then the status and exception
                // message go to the caller.
                infoCallback.onError(response.code(), response.getException().getMessage());
            }
        });
    }

    @Override
    public void del(Building building, final InfoCallback<SimpleResponse> infoCallback) {
        HttpParams httpParams = new HttpParams();
        // Deletion needs only the building id; other fields of the argument are ignored.
        httpParams.put("id", building.getId());
        PostRequest<SimpleResponse> postRequest = OkGo.<SimpleResponse>post("http://api.property-cloud.example//v1/building/delete").params(httpParams);
        postRequest.execute(new JsonCallback<SimpleResponse>() {
            @Override
            public void onSuccess(Response<SimpleResponse> response) {
                SimpleResponse simpleResponse = response.body();
                // Same success rule as add: only httpCode 200 in the parsed body counts.
                if (simpleResponse.httpCode == 200) {
                    infoCallback.onSuccess(simpleResponse);
                } else {
                    infoCallback.onError(response.code(), Utils.getString(R.string.server_data_err));
                }
            }

            @Override
            public void onError(Response<SimpleResponse> response) {
                super.onError(response);
                // Forwards network or parse failures after the base JsonCallback handling.
                infoCallback.onError(response.code(), response.getException().getMessage());
            }
        });
    }

    @Override
    public void update(Building building, final InfoCallback<SimpleResponse> infoCallback) {
        HttpParams httpParams = new HttpParams();
        // Update sends the id to pick the row plus the editable fields; communityId is left out,
        // so this call cannot move a building to another community.
        httpParams.put("id", building.getId());
        httpParams.put("code", building.getCode());
        httpParams.put("longitude", building.getLongitude());
        httpParams.put("latitude", building.getLatitude());
        httpParams.put("managementFeePerSquare", building.getManagementFeePerSquare());
        PostRequest<SimpleResponse> postRequest = OkGo.<SimpleResponse>post("http://api.property-cloud.example//v1/building/update").params(httpParams);
        postRequest.execute(new JsonCallback<SimpleResponse>() {
            @Override
            public void onSuccess(Response<SimpleResponse> response) {
                SimpleResponse simpleResponse = response.body();
                // Success again depends on the body's httpCode being 200, whatever the HTTP
                // status.
                if (simpleResponse.httpCode == 200) {
                    infoCallback.onSuccess(simpleResponse);
                } else {
                    infoCallback.onError(response.code(), Utils.getString(R.string.server_data_err));
                }
            }

            @Override
            public void onError(Response<SimpleResponse> response) {
                super.onError(response);
                // Reports failures with the HTTP status and exception text once the base handler
                // has run.
                infoCallback.onError(response.code(), response.getException().getMessage());
            }
        });
    }
}
