/*
 * Loads the advertisement list by posting the placement id and owner id as form parameters and
 * waiting for a JSON reply wrapped in LzyResponse. The request runs asynchronously. Its
 * JsonCallback unwraps the data field and forwards the outcome to the caller's InfoCallback,
 * either as a list on success or as a status code and message on failure.
 */
package com.renbeno.ytb.intellectualpropertyan.ibiz.biz;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.bean.Advertisement;
import com.renbeno.ytb.intellectualpropertyan.ibiz.IAdvertisementBiz;
import com.renbeno.ytb.lib_common.base.InfoCallback;
import com.renbeno.ytb.lib_common.callback.JsonCallback;
import com.renbeno.ytb.lib_common.model.LzyResponse;
import com.renbeno.ytb.lib_common.utils.Utils;

import java.util.List;

public class AdvertisementBiz implements IAdvertisementBiz {
    @Override
    public void findAll(Advertisement advertisement, final InfoCallback<List<Advertisement>> infoCallback) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("advertisingPlaceId", advertisement.getAdvertisingPlaceId());
        httpParams.put("ownerId", advertisement.getOwnerId());
        // Type argument fixes how JsonCallback parses the body: an LzyResponse whose data is a
        // List of Advertisement.
        PostRequest<LzyResponse<List<Advertisement>>> postRequest = OkGo.<LzyResponse<List<Advertisement>>>post("http://api.property-cloud.example/public/v1/advertisement/read/list")
                .params(httpParams);
        postRequest.execute(new JsonCallback<LzyResponse<List<Advertisement>>>() {
            @Override
            public void onSuccess(Response<LzyResponse<List<Advertisement>>> response) {
                List<Advertisement> advertisements = response.body().data;
                // An empty list is non-null and counts as success; only a missing data field
                // becomes an error.
                if (advertisements != null) {
                    infoCallback.onSuccess(advertisements);
                } else {
                    // response.code() is the HTTP status here, so a reply with HTTP 200 but no
                    // data reaches the caller as error 200 with the local message.
                    infoCallback.onError(response.code(), Utils.getString(R.string.server_data_err));
                }
            }

            @Override
            public void onError(Response<LzyResponse<List<Advertisement>>> response) {
                // Lets JsonCallback run its own error handling before the failure is forwarded
                // with the HTTP status and the exception text.
                super.onError(response);
                infoCallback.onError(response.code(), response.getException().getMessage());
            }
        });
    }
}
