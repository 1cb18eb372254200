/*
 * Requests one page of articles from a remote service, filtered by category, owner and keyword and
 * sorted as the Notice query specifies. It delivers the unwrapped Page, or an error, through the
 * given InfoCallback.
 */
package com.renbeno.ytb.intellectualpropertyan.ibiz.biz;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.bean.Notice;
import com.renbeno.ytb.intellectualpropertyan.ibiz.INoticeBiz;
import com.renbeno.ytb.lib_common.base.InfoCallback;
import com.renbeno.ytb.lib_common.callback.JsonCallback;
import com.renbeno.ytb.lib_common.model.LzyResponse;
import com.renbeno.ytb.lib_common.model.Page;
import com.renbeno.ytb.lib_common.utils.Utils;

public class NoticeBiz implements INoticeBiz {
    @Override
    public void findAll(Notice query, final InfoCallback<Page<Notice>> infoCallback) {
        // Each query field is sent as a form parameter: pageNum and pageSize pick the slice of
        // results, and orderBy with asc sets the sort.
        HttpParams httpParams = new HttpParams();
        httpParams.put("categoryId", query.getCategoryId());
        httpParams.put("ownerId", query.getOwnerId());
        httpParams.put("pageNum", query.getPageNum());
        httpParams.put("pageSize", query.getPageSize());
        httpParams.put("orderBy", query.getOrderBy());
        httpParams.put("asc", query.getAsc());
        httpParams.put("keyword", query.getKeyword());
        PostRequest<LzyResponse<Page<Notice>>> request = OkGo.<LzyResponse<Page<Notice>>>post("http://api.property-service.example//public/v1/article/read/page").params(httpParams);
        request.execute(new JsonCallback<LzyResponse<Page<Notice>>>() {
            @Override
            public void onSuccess(Response<LzyResponse<Page<Notice>>> response) {
                Page<Notice> noticePage =response.body().data;
                // A null page becomes an error with the localized server-data message, so
                // onSuccess only ever receives a non-null Page.
                if(noticePage!=null){
                    infoCallback.onSuccess(noticePage);
                }else{
                    infoCallback.onError(response.code(),Utils.getString(R.string.server_data_err));
                }
            }
            @Override
            public void onError(Response<LzyResponse<Page<Notice>>> response) {
                // The base callback's error handling runs first; the caller then gets the HTTP
                // code and the exception message.
                super.onError(response);
                infoCallback.onError(response.code(),response.getException().getMessage());
            }
        });

    }
}
