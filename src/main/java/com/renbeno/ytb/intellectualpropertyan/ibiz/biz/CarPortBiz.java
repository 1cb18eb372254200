/*
 * Fetches the parking spaces tied to a community and house and hands the resulting page to an
 * InfoCallback. findAll posts the two ids with OkGo, and JsonCallback parses the reply into an
 * LzyResponse envelope. The callback's onSuccess or onError then decides whether the caller gets
 * the page or an error code and message.
 */
package com.renbeno.ytb.intellectualpropertyan.ibiz.biz;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.bean.CarPort;
import com.renbeno.ytb.intellectualpropertyan.ibiz.ICarPortBiz;
import com.renbeno.ytb.lib_common.base.InfoCallback;
import com.renbeno.ytb.lib_common.callback.JsonCallback;
import com.renbeno.ytb.lib_common.model.LzyResponse;
import com.renbeno.ytb.lib_common.model.Page;
import com.renbeno.ytb.lib_common.utils.Utils;

public class CarPortBiz implements ICarPortBiz{

    @Override
    public void findAll(CarPort carPort, final InfoCallback<Page<CarPort>> infoCallback) {
        //请求参数
        HttpParams params = new HttpParams();
        params.put("communityId",carPort.getCommunityId());
        params.put("houseId",carPort.getHouseId());
        OkGo.<LzyResponse<Page<CarPort>>>post("http://api.property-app.example//v1/propertyOwnerParking/queryWithForeignData")
                .params(params)
                .execute(new JsonCallback<LzyResponse<Page<CarPort>>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<Page<CarPort>>> response) {
                        Page<CarPort> carPortPage = response.body().data;
                        // A null data field is reported as an error carrying the transport status
                        // and the server_data_err text, so onSuccess never receives a null page.
                        if (carPortPage != null){
                            infoCallback.onSuccess(carPortPage);
                        }else {
                            infoCallback.onError(response.code(), Utils.getString(R.string.server_data_err));
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<Page<CarPort>>> response) {
                        super.onError(response);
                        infoCallback.onError(response.code(),response.getException().getMessage());
                    }
                });
    }
}
