/*
 * Shows a paged list of property owners for one house. refresh() loads page 1 and loadMore()
 * appends the next page. Both call IPropertyOwnerBiz.findAll with the community id, a page size of
 * 10 and the house id the view reports at call time. start() must run before either of them,
 * because it creates the adapter that both success callbacks notify. The presenter and the adapter
 * share dataList, which is changed in place and then announced with notifyDataSetChanged(), and
 * pageNum is the only paging state.
 */
package com.renbeno.ytb.intellectualpropertyan.module.inhabitant.presenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.application.MyApplication;
import com.renbeno.ytb.intellectualpropertyan.bean.PropertyOwner;
import com.renbeno.ytb.intellectualpropertyan.ibiz.IPropertyOwnerBiz;
import com.renbeno.ytb.intellectualpropertyan.ibiz.biz.ProperyOwnerBiz;
import com.renbeno.ytb.intellectualpropertyan.module.inhabitant.adapter.recyclerview.InhabitantByHouseIdAdapter;
import com.renbeno.ytb.intellectualpropertyan.module.inhabitant.view.IInhabitantListByHouseIdView;
import com.renbeno.ytb.lib_common.base.BasePresenter;
import com.renbeno.ytb.lib_common.base.InfoCallback;
import com.renbeno.ytb.lib_common.model.Page;
import com.renbeno.ytb.lib_common.utils.AppUtils;
import com.renbeno.ytb.lib_common.utils.Utils;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 根据房屋ID查询业主
 */
public class InhabitantListByHouseIdPresenter implements BasePresenter {
    private IInhabitantListByHouseIdView mInhabitantListView;
    private InhabitantByHouseIdAdapter mInhabitantByHouseIdAdapter;
    private IPropertyOwnerBiz mPropertyOwnerBiz;
    /**
     * This is the list instance handed to the adapter in start(). It is only cleared and refilled,
     * never reassigned, so the adapter keeps rendering the same object.
     */
    private List<PropertyOwner> dataList;
    /**
     * This is the page most recently requested. It is 1 after construction or refresh(), and
     * loadMore() advances it.
     */
    private int pageNum;

    public InhabitantListByHouseIdPresenter(IInhabitantListByHouseIdView mInhabitantListView) {
        this.dataList = new ArrayList<>();
        this.pageNum = 1;
        this.mInhabitantListView = mInhabitantListView;
        // The view gets its presenter here, before start() or any other call reaches it.
        this.mInhabitantListView.setPresenter(this);
        this.mPropertyOwnerBiz = new ProperyOwnerBiz();
    }

    /**
     * 供外部初始化
     */
    @Override
    public void start() {
        mInhabitantListView.initView();
        // Both refresh() and loadMore() notify this adapter from their callbacks, so start() has
        // to be called before them.
        mInhabitantByHouseIdAdapter = new InhabitantByHouseIdAdapter(mInhabitantListView.getMe(),
                R.layout.recyclerview_item_inhabitant_by_house_id, dataList);

        mInhabitantListView.setAdapter(mInhabitantByHouseIdAdapter);
        mInhabitantByHouseIdAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // A tap that AppUtils.isFastClick() flags is dropped, so the detail screen is not
                // opened again for a repeated tap.
                if (AppUtils.isFastClick()) {
                    return;
                }
                // The position is resolved against dataList, the same list the adapter renders, so
                // it indexes the record that was shown.
                mInhabitantListView.toShowDetail(dataList.get(position));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed and gives them no action here.
                return false;
            }
        });
    }

    /**
     * 下拉刷新
     */
    public void refresh() {
        // Paging starts over from the first page, however far loadMore() had gone.
        pageNum = 1;
        PropertyOwner propertyOwner = new PropertyOwner();
        propertyOwner.setCommunityId(MyApplication.COMMUNITY_ID);
        propertyOwner.setPageNum(pageNum);
        propertyOwner.setPageSize(10);
        propertyOwner.setHouseId(mInhabitantListView.getHouseId());
        mPropertyOwnerBiz.findAll(propertyOwner, new InfoCallback<Page<PropertyOwner>>() {
            @Override
            public void onSuccess(Page<PropertyOwner> data) {
                List<PropertyOwner> records = data.getRecords();

                // A non-empty result replaces the list, an empty one empties it. The houseId filter
                // comes from the view on every call.
                if (records.size() > 0) {
                    dataList.clear();
                    dataList.addAll(records);
                    mInhabitantByHouseIdAdapter.notifyDataSetChanged();
                    // hideRefresh gets true only when records came back. The empty branch below
                    // passes false.
                    mInhabitantListView.hideRefresh(true);
                    mInhabitantListView.hideNoData();
                } else {
                    dataList.clear();
                    mInhabitantByHouseIdAdapter.notifyDataSetChanged();
                    mInhabitantListView.hideRefresh(false);
                    mInhabitantListView.showNoData();
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                // On failure dataList and pageNum are left as they were, and the error message is
                // shown in the no-data view.
                mInhabitantListView.hideRefresh(false);
                mInhabitantListView.showNoData(errMsg);
            }
        });
    }

    /**
     * 加载更多
     */
    public void loadMore() {
        // The page number is advanced before the query, so the first loadMore() after a refresh
        // asks for page 2. With a page size of 10, that is records 11 to 20. A failed query steps
        // it back, so the next loadMore() asks for the same page again.
        pageNum += 1;
        PropertyOwner propertyOwner = new PropertyOwner();
        propertyOwner.setCommunityId(MyApplication.COMMUNITY_ID);
        propertyOwner.setPageNum(pageNum);
        propertyOwner.setPageSize(10);
        propertyOwner.setHouseId(mInhabitantListView.getHouseId());
        mPropertyOwnerBiz.findAll(propertyOwner, new InfoCallback<Page<PropertyOwner>>() {
            @Override
            public void onSuccess(Page<PropertyOwner> data) {
                List<PropertyOwner> records = data.getRecords();

                if (records.size() > 0) {
                    // Records are appended rather than replaced, so earlier pages stay in the list
                    // below the new ones.
                    dataList.addAll(records);
                    mInhabitantByHouseIdAdapter.notifyDataSetChanged();
                    mInhabitantListView.hideLoadMore(true);
                    mInhabitantListView.hideNoData();
                } else {
                    // An empty page leaves dataList and the advanced pageNum as they are, and only
                    // warns that there is no more data.
                    mInhabitantListView.hideLoadMore(false);
                    mInhabitantListView.showWarning(Utils.getString(R.string.no_more_data));
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                pageNum--;
                mInhabitantListView.hideLoadMore(false);
                mInhabitantListView.showErr(errMsg);
            }
        });
    }
}
