/*
 * Reads and updates complaint (feedback) records on the backend and reports results through
 * InfoCallback. findAll posts filter and paging fields and unwraps the data page from an
 * LzyResponse envelope; update posts the handling result and forwards the parsed body. Both
 * methods are asynchronous and keep no state. Every failure path ends in a single onError call
 * carrying the transport status code.
 */
package com.renbeno.ytb.intellectualpropertyan.ibiz.biz;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.bean.Complaint;
import com.renbeno.ytb.intellectualpropertyan.ibiz.IComplaintBiz;
import com.renbeno.ytb.lib_common.base.InfoCallback;
import com.renbeno.ytb.lib_common.callback.JsonCallback;
import com.renbeno.ytb.lib_common.model.LzyResponse;
import com.renbeno.ytb.lib_common.model.Page;
import com.renbeno.ytb.lib_common.model.SimpleResponse;
import com.renbeno.ytb.lib_common.utils.Utils;

public class ComplaintBiz implements IComplaintBiz{

    @Override
    public void findAll(Complaint complaint, final InfoCallback<Page<Complaint>> infoCallback) {
        //请求参数
        HttpParams params =new HttpParams();
        params.put("userId",complaint.getUserId());
        params.put("status",complaint.getStatus());
        params.put("ownerType",complaint.getOwnerType());
        params.put("ownerId",complaint.getOwnerId());
        params.put("pageNum",complaint.getPageNum());
        params.put("pageSize",complaint.getPageSize());
        params.put("orderBy",complaint.getOrderBy());
        params.put("asc",complaint.isAsc());
        params.put("keyword",complaint.getKeyword());
        OkGo.<LzyResponse<Page<Complaint>>>post("http://api.property-app.example//v1/feedBack/read/pageWithForeignData")
                .params(params)
                .execute(new JsonCallback<LzyResponse<Page<Complaint>>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<Page<Complaint>>> response) {
                        Page<Complaint> complaintPage = response.body().data;
                        // A missing data page becomes onError with the transport code and the
                        // server_data_err text rather than a null delivered to onSuccess.
                        if (complaintPage != null){
                            infoCallback.onSuccess(complaintPage);
                        }else {
                            infoCallback.onError(response.code(), Utils.getString(R.string.server_data_err));
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<Page<Complaint>>> response) {
                        super.onError(response);
                        infoCallback.onError(response.code(),response.getException().getMessage());
                    }
                });
    }

    @Override
    public void update(Complaint complaint, final InfoCallback<SimpleResponse> infoCallback) {
        //请求参数
        HttpParams params =new HttpParams();
        params.put("id",complaint.getId());
        params.put("userId",complaint.getUserId());
        params.put("status",complaint.getStatus());
        params.put("ownerType",complaint.getOwnerType());
        params.put("ownerId",complaint.getOwnerId());
        params.put("result",complaint.getResult());
        OkGo.<SimpleResponse>post("http://api.property-app.example//v1/feedBack/update")
                .params(params)
                .execute(new JsonCallback<SimpleResponse>() {
                    @Override
                    public void onSuccess(Response<SimpleResponse> response) {
                        // Unlike the add, delete and update calls in the other classes, this
                        // success path does not check httpCode. A body that reports a failure is
                        // still delivered through onSuccess, so the caller has to inspect it.
                        infoCallback.onSuccess(response.body());
                    }
                    @Override
                    public void onError(Response<SimpleResponse> response) {
                        super.onError(response);
                        // super.onError has already run at this point; the message is taken from
                        // the exception OkGo attached to the failed response.
                        infoCallback.onError(response.code(),response.getException().getMessage());
                    }
                });
    }
}
