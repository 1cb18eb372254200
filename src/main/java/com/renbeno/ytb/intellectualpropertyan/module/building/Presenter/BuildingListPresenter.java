/*
 * Drives the paged building list of the current community. start builds a BuildingAdapter over
 * dataList and wires row taps and deletes, onRefresh reloads page 1, onLoadMore appends the next
 * page, and a successful delete triggers onRefresh. dataList is the same list object the adapter
 * displays, so every change is made to it and followed by notifyDataSetChanged. start must run
 * before the other methods, because their callbacks use mBuildingAdapter, which start assigns.
 */
package com.renbeno.ytb.intellectualpropertyan.module.building.Presenter;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.application.MyApplication;
import com.renbeno.ytb.intellectualpropertyan.bean.Building;
import com.renbeno.ytb.intellectualpropertyan.ibiz.IBuildingBiz;
import com.renbeno.ytb.intellectualpropertyan.ibiz.biz.BuildingBiz;
import com.renbeno.ytb.intellectualpropertyan.listener.OnSwipeListener;
import com.renbeno.ytb.intellectualpropertyan.module.building.adapter.recyclerview.BuildingAdapter;
import com.renbeno.ytb.intellectualpropertyan.module.building.view.IBuildingListView;
import com.renbeno.ytb.lib_common.base.BasePresenter;
import com.renbeno.ytb.lib_common.base.InfoCallback;
import com.renbeno.ytb.lib_common.model.Page;
import com.renbeno.ytb.lib_common.model.SimpleResponse;
import com.renbeno.ytb.lib_common.utils.AppUtils;
import com.renbeno.ytb.lib_common.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class BuildingListPresenter implements BasePresenter {

    private IBuildingListView mBuildingListView;
    private IBuildingBiz mBuildingBiz;

    /**
     * Shared with the adapter; it is only cleared and appended to, never reassigned, so the
     * adapter keeps seeing it.
     */
    private List<Building> dataList = new ArrayList<>();
    /**
     * Number of the last page requested; onRefresh resets it to 1 and onLoadMore raises it by one.
     */
    private int pageNum = 1;

    private BuildingAdapter mBuildingAdapter;

    public BuildingListPresenter(IBuildingListView buildingListView) {
        mBuildingListView = buildingListView;
        mBuildingListView.setPresenter(this);
        mBuildingBiz = new BuildingBiz();
    }

    @Override
    public void start() {
        mBuildingListView.initView();

        mBuildingAdapter = new BuildingAdapter(mBuildingListView.getMe(), R.layout.recyclerview_item_building, dataList );

        mBuildingAdapter.setmOnSwipeListener(new OnSwipeListener() {
            @Override
            public void onClickItem(int position) {
                // Positions index dataList directly, which matches the rows because the adapter
                // holds the same list.
                if (AppUtils.isFastClick()){
                    return;
                }
                toShowBuildingDetail(dataList.get(position));
            }

            @Override
            public void onDel(int position) {
                if (AppUtils.isFastClick()){
                    return;
                }
                delBuilding(dataList.get(position));
            }
        });

        mBuildingListView.setAdapter(mBuildingAdapter);

    }

    /**
     * 下拉刷新数据
     */
    public void onRefresh() {
        pageNum = 1;
        Building building = new Building();
        building.setCommunityId(MyApplication.COMMUNITY_ID);
        building.setPageNum(pageNum);
        // Pages hold 10 rows, and the keyword currently in the view filters the search.
        building.setPageSize(10);
        building.setKeyword(mBuildingListView.getKeyword());

        mBuildingBiz.findAll(building, new InfoCallback<Page<Building>>() {
            @Override
            public void onSuccess(Page<Building> page) {
                List<Building> records = page.getRecords();
                // An empty first page empties the list, so no row stays from an earlier search.
                if (records.size() > 0) {
                    dataList.clear();
                    dataList.addAll(records);
                    mBuildingAdapter.notifyDataSetChanged();
                    // hideRefresh gets true when rows arrived, and false when the page was empty
                    // or the request failed.
                    mBuildingListView.hideRefresh(true);
                } else {
                    dataList.clear();
                    mBuildingAdapter.notifyDataSetChanged();
                    mBuildingListView.hideRefresh(false);
                    mBuildingListView.showWarning(Utils.getString(R.string.no_data));
                }
            }

            @Override
            public void onError(int httpCode, String msg) {
                mBuildingListView.hideRefresh(false);
                mBuildingListView.showErr(msg);
            }
        });
    }

    /**
     * 上拉加载更多数据
     */
    public void onLoadMore() {
        // pageNum is advanced before the request and rolled back on error, so the page is asked again.
        pageNum = pageNum + 1;
        Building building = new Building();
        building.setCommunityId(MyApplication.COMMUNITY_ID);
        building.setPageNum(pageNum);
        building.setPageSize(10);
        building.setKeyword(mBuildingListView.getKeyword());
        mBuildingBiz.findAll(building, new InfoCallback<Page<Building>>() {
            @Override
            public void onSuccess(Page<Building> page) {
                List<Building> records = page.getRecords();
                // An empty page appends nothing but leaves pageNum advanced: after page 3 comes
                // back empty, the next load-more asks for page 4.
                if (records.size() > 0) {
                    dataList.addAll(records);
                    mBuildingAdapter.notifyDataSetChanged();
                    mBuildingListView.hideLoadMore(true);
                } else {
                    mBuildingListView.hideLoadMore(false);
                    mBuildingListView.showWarning(Utils.getString(R.string.no_more_data));
                }
            }

            @Override
            public void onError(int httpCode, String msg) {
                // Example: with page 2 loaded, load-more asks for page 3; on error pageNum returns
                // to 2, so the next try asks for page 3 again.
                pageNum--;
                mBuildingListView.hideLoadMore(false);
                mBuildingListView.showErr(msg);
            }
        });
    }


    public void back() {
        if (AppUtils.isFastClick()){
            return;
        }
        mBuildingListView.back();
    }

    public void addBuilding() {
    }

    private void toShowBuildingDetail(Building building) {
        mBuildingListView.toShowDetail(building);
    }

    /**
     * 删除楼栋
     */
    private void delBuilding(Building building) {
        // The loading indicator is hidden in every callback branch, after the result message is
        // shown.
        mBuildingListView.showLoading(Utils.getString(R.string.del_loading));
        mBuildingBiz.del(building, new InfoCallback<SimpleResponse>(){
            @Override
            public void onSuccess(SimpleResponse response) {
                // A 200 code inside the response means the delete took effect, and the list is
                // reloaded from page 1 by onRefresh; any other code shows the server's message and
                // leaves the list as it is.
                if (response.httpCode == 200){
                    mBuildingListView.showSuccess(Utils.getString(R.string.del_success));
                    onRefresh();
                }else {
                    mBuildingListView.showWarning(response.msg);
                }
                mBuildingListView.hideLoading();
            }

            @Override
            public void onError(int httpCode, String msg) {
                mBuildingListView.showErr(msg);
                mBuildingListView.hideLoading();
            }
        });
    }
}
