/*
 * Fetches a map from integer keys to strings for one key string by posting it to a remote
 * endpoint. When the asynchronous request completes, it hands the unwrapped result or the failure
 * to the caller's InfoCallback.
 */
package com.renbeno.ytb.intellectualpropertyan.ibiz.biz;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.renbeno.ytb.intellectualpropertyan.ibiz.IkeyBiz;
import com.renbeno.ytb.lib_common.base.InfoCallback;
import com.renbeno.ytb.lib_common.callback.JsonCallback;
import com.renbeno.ytb.lib_common.model.LzyResponse;

import java.util.Map;

public class KeyBiz implements IkeyBiz {

    @Override
    public void getKey(String key,final InfoCallback<Map<Integer,String>> infoCallback) {
        PostRequest<LzyResponse<Map<Integer,String>>> request = OkGo.<LzyResponse<Map<Integer,String>>>post("http://api.property-service.example//public/v1/dic/read/mapByDicIndexKey").params("key", key);
        request.execute(new JsonCallback<LzyResponse<Map<Integer,String>>>() {
            @Override
            public void onSuccess(Response<LzyResponse<Map<Integer,String>>> response) {
                // Passes on the LzyResponse data field as it is; unlike the other lookups in this
                // document, a null data field goes to onSuccess and is not turned into an error.
                infoCallback.onSuccess(response.body().data);
            }
            @Override
            public void onError(Response<LzyResponse<Map<Integer,String>>> response) {
                super.onError(response);
                infoCallback.onError(response.code(),response.getException().getMessage());
            }
        });

    }
}
