/*
 * Handles the house records of the property backend: a list of the houses matched to an owner, a
 * filtered page of houses, and create, update and delete. Every method copies bean fields into
 * HttpParams, posts them asynchronously with OkGo, and lets JsonCallback parse the reply. The list
 * calls unwrap the data field of an LzyResponse envelope, while the write calls read a
 * SimpleResponse and require its httpCode to be 200. Outcomes reach the caller only through the
 * InfoCallback passed in, and the class holds no state between calls.
 */
package com.renbeno.ytb.intellectualpropertyan.ibiz.biz;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.bean.House;
import com.renbeno.ytb.intellectualpropertyan.ibiz.IHouseBiz;
import com.renbeno.ytb.lib_common.base.InfoCallback;
import com.renbeno.ytb.lib_common.callback.JsonCallback;
import com.renbeno.ytb.lib_common.model.LzyResponse;
import com.renbeno.ytb.lib_common.model.Page;
import com.renbeno.ytb.lib_common.model.SimpleResponse;
import com.renbeno.ytb.lib_common.utils.Utils;

import java.util.List;

public class HouseBiz implements IHouseBiz{

    @Override
    public void queryForAllByOne(House house, final InfoCallback<List<House>> infoCallback) {
        //请求参数
        HttpParams params =new HttpParams();
        params.put("communityId",house.getCommunityId());
        // The server key is telephone while the bean getter is getTel, so renaming one side does
        // not rename the other.
        params.put("telephone",house.getTel());
        params.put("userId",house.getUserId());
        OkGo.<LzyResponse<List<House>>>post("http://api.property-app.example//v1/house/read/listByPropwertyOwnerParam")
                .params(params)
                .execute(new JsonCallback<LzyResponse<List<House>>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<List<House>>> response) {
                        List<House> houseList = response.body().data;
                        // An empty list is non-null and therefore goes to onSuccess; only a
                        // missing data field is reported as an error.
                        if (houseList != null){
                            infoCallback.onSuccess(houseList);
                        }else {
                            infoCallback.onError(response.code(), Utils.getString(R.string.server_data_err));
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<List<House>>> response) {
                        super.onError(response);
                        infoCallback.onError(response.code(),response.getException().getMessage());
                    }
                });
    }

    @Override
    public void findAll(House house, final InfoCallback<Page<House>> pageInfoCallback) {
        //请求参数
        HttpParams params = new HttpParams();
        params.put("communityId", house.getCommunityId());
        params.put("buildingId",house.getBuildingId());
        params.put("buildingUnitId",house.getBuildingUnitId());
        params.put("pageNum",house.getPageNum());
        params.put("pageSize",house.getPageSize());
        params.put("orderBy",house.getOrderBy());
        params.put("asc",house.isAsc());
        params.put("keyword",house.getKeyword());
        OkGo.<LzyResponse<Page<House>>>post("http://api.property-app.example//v1/house/read/pageWithForeignData")
                .params(params)
                .execute(new JsonCallback<LzyResponse<Page<House>>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<Page<House>>> response) {
                        Page<House> page = response.body().data;
                        // Same null-data rule as the list call: a page missing from the envelope
                        // becomes onError with the transport code and the server_data_err text.
                        if (page != null){
                            pageInfoCallback.onSuccess(page);
                        }else {
                            pageInfoCallback.onError(response.code(), Utils.getString(R.string.server_data_err));
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<Page<House>>> response) {
                        super.onError(response);
                        pageInfoCallback.onError(response.code(), response.getException().getMessage());
                    }
                });
    }

    @Override
    public void add(House house, final InfoCallback<SimpleResponse> infoCallback) {
        //请求参数
        HttpParams params =new HttpParams();
        params.put("buildingUnitId",house.getBuildingUnitId());
        params.put("floor",house.getFloor());
        params.put("code",house.getCode());
        params.put("poolFee",house.getPoolFee());
        params.put("houseArea",house.getHouseArea());
        params.put("bedRoomCount",house.getBedRoomCount());
        params.put("livingRoomCount",house.getLivingRoomCount());
        params.put("bathRoomCount",house.getBathRoomCount());
        params.put("kitchenCount",house.getKitchenCount());
        params.put("houseType",house.getHouseType());
        params.put("houseUsage",house.getHouseUsage());
        params.put("communityId",house.getCommunityId());
        params.put("buildingId",house.getBuildingId());
        params.put("decorationSituation",house.getDecorationSituation());
        params.put("roomRate",house.getRoomRate());
        params.put("checkInTime",house.getCheckInTime());
        OkGo.<SimpleResponse>post("http://api.property-app.example//v1/house/add")
                .params(params)
                .execute(new JsonCallback<SimpleResponse>() {
                    @Override
                    public void onSuccess(Response<SimpleResponse> response) {
                        SimpleResponse simpleResponse = response.body();
                        // httpCode is read from the JSON body, not from the transport status. For
                        // example, a body with httpCode 400 on a transport 200 ends in
                        // onError(200, server_data_err text).
                        if (simpleResponse.httpCode == 200){
                            infoCallback.onSuccess(simpleResponse);
                        }else {
                            infoCallback.onError(response.code(), Utils.getString(R.string.server_data_err));
                        }
                    }

                    @Override
                    public void onError(Response<SimpleResponse> response) {
                        // super.onError runs before the caller is notified, and the exception
                        // message OkGo attached becomes the caller's error text.
                        super.onError(response);
                        infoCallback.onError(response.code(), response.getException().getMessage());
                    }
                });
    }

    @Override
    public void update(House house, final InfoCallback<SimpleResponse> infoCallback) {
        //请求参数
        HttpParams params =new HttpParams();
        params.put("buildingUnitId",house.getBuildingUnitId());
        params.put("floor",house.getFloor());
        params.put("code",house.getCode());
        params.put("poolFee",house.getPoolFee());
        params.put("houseArea",house.getHouseArea());
        params.put("bedRoomCount",house.getBedRoomCount());
        params.put("livingRoomCount",house.getLivingRoomCount());
        params.put("bathRoomCount",house.getBathRoomCount());
        params.put("kitchenCount",house.getKitchenCount());
        params.put("houseType",house.getHouseType());
        params.put("houseUsage",house.getHouseUsage());
        params.put("communityId",house.getCommunityId());
        params.put("buildingId",house.getBuildingId());
        params.put("decorationSituation",house.getDecorationSituation());
        params.put("roomRate",house.getRoomRate());
        params.put("checkInTime",house.getCheckInTime());
        // id is appended last and is the only key here that add does not send.
        params.put("id",house.getId());
        OkGo.<SimpleResponse>post("http://api.property-app.example//v1/house/update")
                .params(params)
                .execute(new JsonCallback<SimpleResponse>() {
                    @Override
                    public void onSuccess(Response<SimpleResponse> response) {
                        SimpleResponse simpleResponse = response.body();
                        // Success requires httpCode 200 in the body, the same rule as add and del.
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
    public void del(House house, final InfoCallback<SimpleResponse> infoCallback) {
        //请求参数
        HttpParams params =new HttpParams();
        params.put("id",house.getId());
        OkGo.<SimpleResponse>post("http://api.property-app.example//v1/house/delete")
                .params(params)
                .execute(new JsonCallback<SimpleResponse>() {
                    @Override
                    public void onSuccess(Response<SimpleResponse> response) {
                        SimpleResponse simpleResponse = response.body();
                        // A body whose httpCode is anything but 200 is reported as an error with
                        // the transport status and the server_data_err text.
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
