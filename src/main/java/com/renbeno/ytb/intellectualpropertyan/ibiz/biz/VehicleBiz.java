/*
 * Loads a page of vehicle records filtered by user and house, POSTing the two ids through OkGo and
 * parsing the reply into an LzyResponse that wraps a Page of Vehicle. The call is asynchronous and
 * the outcome reaches the caller only through the InfoCallback. A missing data field is treated as
 * an error rather than an empty page.
 */
package com.renbeno.ytb.intellectualpropertyan.ibiz.biz;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.bean.Vehicle;
import com.renbeno.ytb.intellectualpropertyan.ibiz.IVehicleBiz;
import com.renbeno.ytb.lib_common.base.InfoCallback;
import com.renbeno.ytb.lib_common.callback.JsonCallback;
import com.renbeno.ytb.lib_common.model.LzyResponse;
import com.renbeno.ytb.lib_common.model.Page;
import com.renbeno.ytb.lib_common.utils.Utils;

/**
 * @func 车辆信息相关业务处理
 */
public class VehicleBiz implements IVehicleBiz {

    @Override
    public void findAll(Vehicle vehicle, final InfoCallback<Page<Vehicle>> infoCallback) {
        HttpParams httpParams=new HttpParams();
        // Only the user and house ids are sent; no paging or sorting parameters are passed, so the
        // server's defaults apply.
        httpParams.put("userId",vehicle.getUserId());
        httpParams.put("houseId",vehicle.getHouseId());
        String url="https://api.service.example//v1/propertyOwnerVehicle/queryWithForeignData";
        OkGo.<LzyResponse<Page<Vehicle>>>post(url).params(httpParams).execute(new JsonCallback<LzyResponse<Page<Vehicle>>>() {
            @Override
            public void onSuccess(Response<LzyResponse<Page<Vehicle>>> response) {
                Page<Vehicle> data = response.body().data;
                // A null page leads to onError carrying the received status code and the
                // server-data message.
                if (data!=null){
                    infoCallback.onSuccess(data);
                }else {
                    //数据为空
                    infoCallback.onError(response.code(), Utils.getString(R.string.server_data_err));
                }
            }

            @Override
            public void onError(Response<LzyResponse<Page<Vehicle>>> response) {
                super.onError(response);
                // Transport failures forward the HTTP status and the exception message after the
                // parent handler has run.
                infoCallback.onError(response.code(), response.getException().getMessage());
            }
        });
    }
}
