/*
 * Loads one page of communities for a company and passes it to an InfoCallback. findAll fills
 * HttpParams from the Community bean and posts them with OkGo. The JsonCallback subclass unwraps
 * the LzyResponse envelope, forwarding the data page on success or an error code and message
 * otherwise; nothing is stored on the instance.
 */
package com.renbeno.ytb.intellectualpropertyan.ibiz.biz;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.bean.Community;
import com.renbeno.ytb.intellectualpropertyan.ibiz.ICommunityBiz;
import com.renbeno.ytb.lib_common.base.InfoCallback;
import com.renbeno.ytb.lib_common.callback.JsonCallback;
import com.renbeno.ytb.lib_common.model.LzyResponse;
import com.renbeno.ytb.lib_common.model.Page;
import com.renbeno.ytb.lib_common.utils.Utils;

public class CommunityBiz implements ICommunityBiz {

    @Override
    public void findAll(Community community, final InfoCallback<Page<Community>> pageInfoCallback) {
        //请求参数
        HttpParams params = new HttpParams();
        params.put("companyId",community.getCompanyId());
        params.put("pageNum",community.getPageNum());
        params.put("pageSize",community.getPageSize());
        params.put("orderBy",community.getOrderBy());
        params.put("asc",community.isAsc());
        params.put("keyword",community.getKeyword());
        // Unlike the sibling list calls, this one posts to an endpoint under a public path
        // segment. The only filter is companyId, alongside the usual paging, sort and keyword
        // keys.
        OkGo.<LzyResponse<Page<Community>>>post("http://api.property-app.example//public/v1/community/read/page")
                .params(params)
                .execute(new JsonCallback<LzyResponse<Page<Community>>>(){
                    @Override
                    public void onSuccess(Response<LzyResponse<Page<Community>>> response) {
                        Page<Community> communityPage = response.body().data;
                        // Null data is turned into onError with the transport code and the
                        // server_data_err text, so the caller never receives a null page from
                        // onSuccess.
                        if (communityPage != null){
                            pageInfoCallback.onSuccess(communityPage);
                        }else {
                            pageInfoCallback.onError(response.code(), Utils.getString(R.string.server_data_err));
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<Page<Community>>> response) {
                        super.onError(response);
                        pageInfoCallback.onError(response.code(), response.getException().getMessage());
                    }
                });
    }
}
