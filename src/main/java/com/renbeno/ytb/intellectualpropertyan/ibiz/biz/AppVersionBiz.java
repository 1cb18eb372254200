/*
 * Checks for a newer release by posting the application id and the installed version code, then
 * parses a JSON reply wrapped in LzyResponse. The work runs asynchronously; the JsonCallback
 * unwraps the data and forwards either the latest AppVersion or an error code and message to the
 * caller's InfoCallback.
 */
package com.renbeno.ytb.intellectualpropertyan.ibiz.biz;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.renbeno.ytb.intellectualpropertyan.bean.AppVersion;
import com.renbeno.ytb.intellectualpropertyan.ibiz.IAppVersionBiz;
import com.renbeno.ytb.lib_common.base.InfoCallback;
import com.renbeno.ytb.lib_common.callback.JsonCallback;
import com.renbeno.ytb.lib_common.model.LzyResponse;

public class AppVersionBiz implements IAppVersionBiz {
    @Override
    public void getLatestVersion(AppVersion appVersion, final InfoCallback<AppVersion> infoCallback) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("applicationId", appVersion.getApplicationId());
        // The server field is "version" but the value is the numeric version code, not a display
        // name.
        httpParams.put("version", appVersion.getVersionCode());
        PostRequest<LzyResponse<AppVersion>> post = OkGo.<LzyResponse<AppVersion>>post("http://api.property-cloud.example/public/v1/applicationRelease/read/latest").params(httpParams);
        post.execute(new JsonCallback<LzyResponse<AppVersion>>() {
            @Override
            public void onSuccess(Response<LzyResponse<AppVersion>> response) {
                AppVersion latestVersion = response.body().data;
                if (latestVersion != null) {
                    infoCallback.onSuccess(latestVersion);
                } else {
                    // Unlike the other Biz classes, the error text here is the server's own msg
                    // from the body, not a local string resource.
                    infoCallback.onError(response.code(), response.body().msg);
                }
            }

            @Override
            public void onError(Response<LzyResponse<AppVersion>> response) {
                // Runs the base JsonCallback handling first, then passes the HTTP status and
                // exception message on to the caller.
                super.onError(response);
                infoCallback.onError(response.code(), response.getException().getMessage());
            }
        });
    }
}
