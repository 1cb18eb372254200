/*
 * Pages the community's complaints into a RecyclerView for the complaint list screen. start() must
 * run before refresh() or loadMore(), because it builds the adapter over dataList, and both
 * request callbacks notify that adapter. refresh() asks for page 1 and replaces the rows;
 * loadMore() asks for the next page and appends. Both requests use owner type 3, the community id,
 * an optional status taken from the view, a page size of 5 and ordering by "status". Tapping a row
 * passes the complaint at that position to the view's detail screen.
 */
package com.renbeno.ytb.intellectualpropertyan.module.complaint.presenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.application.MyApplication;
import com.renbeno.ytb.intellectualpropertyan.bean.Complaint;
import com.renbeno.ytb.intellectualpropertyan.ibiz.IComplaintBiz;
import com.renbeno.ytb.intellectualpropertyan.ibiz.biz.ComplaintBiz;
import com.renbeno.ytb.intellectualpropertyan.module.complaint.adapter.ComplaintListAdapter;
import com.renbeno.ytb.intellectualpropertyan.module.complaint.view.IComplaintListView;
import com.renbeno.ytb.lib_common.base.BasePresenter;
import com.renbeno.ytb.lib_common.base.InfoCallback;
import com.renbeno.ytb.lib_common.model.Page;
import com.renbeno.ytb.lib_common.utils.StringUtils;
import com.renbeno.ytb.lib_common.utils.Utils;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class ComplaintListPresenter implements BasePresenter {

    private IComplaintListView mComplaintListView;
    private IComplaintBiz mComplaintBiz;
    /**
     * The adapter holds this same list, so it is only changed in place with clear and addAll;
     * assigning a new list would leave the adapter drawing the old rows.
     */
    private List<Complaint> dataList = new ArrayList<>();
    /**
     * Page counter starting at 1. refresh() resets it to 1 and loadMore() increments it before
     * each request, and moves it back when the request fails.
     */
    private int pageNum = 1;

    private ComplaintListAdapter mComplaintListAdapter;

    public ComplaintListPresenter(IComplaintListView mComplaintListView) {
        this.mComplaintListView = mComplaintListView;
        this.mComplaintListView.setPresenter(this);

        mComplaintBiz = new ComplaintBiz();
    }

    @Override
    public void start() {
        mComplaintListView.initView();

        mComplaintListAdapter = new ComplaintListAdapter(mComplaintListView.getMe(), R.layout.recyclerview_item_complaint, dataList);
        mComplaintListView.setAdapter(mComplaintListAdapter);

        //注册item点击事件
        mComplaintListAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position indexes dataList directly, which holds because the adapter renders
                // this same list.
                mComplaintListView.toDetailActivity(dataList.get(position));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });

    }

    /**
     * 刷新
     */
    public void refresh() {
        // Reset before the request is built, so a refresh after several load-mores starts over:
        // pageNum 4 becomes 1.
        pageNum = 1;
        Complaint complaint = new Complaint();
        complaint.setOwnerType(3);
        complaint.setOwnerId(MyApplication.COMMUNITY_ID);
        // A blank status from the view leaves the status unset on the request.
        if (StringUtils.isNotSpace(mComplaintListView.getStatus())){
            complaint.setStatus(mComplaintListView.getStatus());
        }
        complaint.setPageNum(pageNum);
        // The page size matches loadMore's, so consecutive page numbers continue the same sequence
        // of records.
        complaint.setPageSize(5);
        complaint.setOrderBy("status");
        mComplaintBiz.findAll(complaint, new InfoCallback<Page<Complaint>>() {
            @Override
            public void onSuccess(Page<Complaint> response) {
                List<Complaint> list = response.getRecords();
                // An empty first page empties dataList and shows the no-data view.
                if (list.size() > 0){
                    dataList.clear();
                    dataList.addAll(list);
                    mComplaintListAdapter.notifyDataSetChanged();
                    // hideRefresh gets true only when rows arrived, and false on an empty page or
                    // an error.
                    mComplaintListView.hideRefresh(true);
                    mComplaintListView.hideNoData();
                } else {
                    dataList.clear();
                    mComplaintListAdapter.notifyDataSetChanged();
                    mComplaintListView.hideRefresh(false);
                    mComplaintListView.showNoData();
                }
            }

            @Override
            public void onError(int httpErrorCode, String msg) {
                // On failure dataList keeps whatever rows it already held.
                mComplaintListView.showNoData(msg);
                mComplaintListView.hideRefresh(false);

            }
        });
    }

    /**
     * 加载更多
     */
    public void loadMore() {
        // Incremented before the request, so after a refresh the first load-more asks for page 2.
        pageNum++;
        Complaint complaint = new Complaint();
        complaint.setOwnerType(3);
        complaint.setOwnerId(MyApplication.COMMUNITY_ID);
        if (StringUtils.isNotSpace(mComplaintListView.getStatus())){
            complaint.setStatus(mComplaintListView.getStatus());
        }
        complaint.setPageNum(pageNum);
        complaint.setPageSize(5);
        complaint.setOrderBy("status");
        mComplaintBiz.findAll(complaint, new InfoCallback<Page<Complaint>>() {
            @Override
            public void onSuccess(Page<Complaint> response) {
                List<Complaint> list = response.getRecords();
                if (list.size() > 0){
                    // Appended without clearing, so rows from earlier pages stay above the new
                    // ones.
                    dataList.addAll(list);
                    mComplaintListAdapter.notifyDataSetChanged();
                    mComplaintListView.hideLoadMore(true);
                    mComplaintListView.hideNoData();
                } else {
                    // An empty page leaves dataList unchanged and shows the no-more-data warning.
                    mComplaintListView.hideLoadMore(false);
                    mComplaintListView.showWarning(Utils.getString(R.string.no_more_data));
                }
            }

            @Override
            public void onError(int httpErrorCode, String msg) {
                // Rolled back so the next load-more asks for the same page again: a failed request
                // for page 3 returns pageNum to 2, and the next call asks for 3.
                pageNum--;
                mComplaintListView.hideLoadMore(false);
                mComplaintListView.showWarning(msg);

            }
        });
    }
}
