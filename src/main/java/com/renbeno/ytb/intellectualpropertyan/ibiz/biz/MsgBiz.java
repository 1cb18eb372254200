/*
 * Fetches messages from a remote service in two shapes: a filtered, paged list and a list grouped
 * by message type. Each method copies fields of a Msg query into form parameters, posts them
 * asynchronously through OkGo, and unwraps the data field of the LzyResponse envelope. The result
 * goes back through an InfoCallback. A reply whose data is null is reported as an error with the
 * localized server-data message, so callers get onSuccess only with a non-null payload.
 */
package com.renbeno.ytb.intellectualpropertyan.ibiz.biz;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.bean.Msg;
import com.renbeno.ytb.intellectualpropertyan.ibiz.IMsgBiz;
import com.renbeno.ytb.lib_common.base.InfoCallback;
import com.renbeno.ytb.lib_common.callback.JsonCallback;
import com.renbeno.ytb.lib_common.model.LzyResponse;
import com.renbeno.ytb.lib_common.model.Page;
import com.renbeno.ytb.lib_common.utils.Utils;

import java.util.List;

public class MsgBiz implements IMsgBiz {
    @Override
    public void findAll(Msg query,final InfoCallback<Page<Msg>> infoCallback) {
        // Every filter and paging field of the query goes into the request, including the sort
        // fields (orderBy, asc) and the free-text keyword. pageNum and pageSize pick which slice
        // of results the server returns.
        HttpParams httpParams = new HttpParams();
        httpParams.put("messageType", query.getMessageType());
        httpParams.put("organizationId", query.getOrganizationId());
        httpParams.put("sendOrReceive", query.getSendOrReceive());
        httpParams.put("roleId", query.getRoleId());
        httpParams.put("readStatus", query.getReadStatus());
        httpParams.put("messageType", query.getMessageType());
        httpParams.put("pageNum", query.getPageNum());
        httpParams.put("pageSize", query.getPageSize());
        httpParams.put("orderBy", query.getOrderBy());
        httpParams.put("asc", query.isAsc());
        httpParams.put("keyword", query.getKeyword());
        PostRequest<LzyResponse<Page<Msg>>> request = OkGo.<LzyResponse<Page<Msg>>>post("http://api.property-service.example//v1/message/currentUser/read/page").params(httpParams);
        request.execute(new JsonCallback<LzyResponse<Page<Msg>>>() {
            @Override
            public void onSuccess(Response<LzyResponse<Page<Msg>>> response) {
                Page<Msg> msgPage =response.body().data;
                if(msgPage!=null){
                    infoCallback.onSuccess(msgPage);
                }else{
                    infoCallback.onError(response.code(),Utils.getString(R.string.server_data_err));
                }
            }
            @Override
            public void onError(Response<LzyResponse<Page<Msg>>> response) {
                // JsonCallback's own onError runs first; the caller is then told the HTTP status
                // code along with the exception's message.
                super.onError(response);
                infoCallback.onError(response.code(),response.getException().getMessage());
            }
        });
    }

    @Override
    public void findGroupByType(Msg query, InfoCallback<List<Msg>> infoCallback) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("roleId", query.getRoleId());
        httpParams.put("organizationType", query.getOrganizationType());
        httpParams.put("organizationId", query.getOrganizationId());
        PostRequest<LzyResponse<List<Msg>>> request = OkGo.<LzyResponse<List<Msg>>>post("http://api.property-service.example//v1/message/read/typeGroupList").params(httpParams);
        request.execute(new JsonCallback<LzyResponse<List<Msg>>>() {
            @Override
            public void onSuccess(Response<LzyResponse<List<Msg>>> response) {
                List<Msg> listMsg =response.body().data;
                // A null list and an empty list differ here: an empty list still counts as
                // success, while null becomes an error with the server-data message.
                if(listMsg!=null){
                    infoCallback.onSuccess(listMsg);
                }else{
                    infoCallback.onError(response.code(),Utils.getString(R.string.server_data_err));
                }
            }
            @Override
            public void onError(Response<LzyResponse<List<Msg>>> response) {
                super.onError(response);
                infoCallback.onError(response.code(),response.getException().getMessage());
            }
        });
    }


}
