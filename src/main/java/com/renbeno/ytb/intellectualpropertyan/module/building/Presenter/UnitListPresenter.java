/*
 * Drives a paged list of the units of one building for an IUnitListView. start builds a
 * UnitAdapter over dataList and routes its row taps to detail display and deletion. refresh
 * reloads page 1 and replaces dataList, loadMore appends the next page, and a successful delete
 * calls refresh again. Each request asks for 10 records filtered by MyApplication.COMMUNITY_ID and
 * the view's building id. start must run before refresh, loadMore or a delete, because their
 * callbacks notify mUnitAdapter, which only start creates.
 */
package com.renbeno.ytb.intellectualpropertyan.module.building.Presenter;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.application.MyApplication;
import com.renbeno.ytb.intellectualpropertyan.bean.BuildingUnit;
import com.renbeno.ytb.intellectualpropertyan.ibiz.IBuildingUnitBiz;
import com.renbeno.ytb.intellectualpropertyan.ibiz.biz.BuildingUnitBiz;
import com.renbeno.ytb.intellectualpropertyan.listener.OnSwipeListener;
import com.renbeno.ytb.intellectualpropertyan.module.building.adapter.recyclerview.UnitAdapter;
import com.renbeno.ytb.intellectualpropertyan.module.building.view.IUnitListView;
import com.renbeno.ytb.lib_common.base.BasePresenter;
import com.renbeno.ytb.lib_common.base.InfoCallback;
import com.renbeno.ytb.lib_common.model.Page;
import com.renbeno.ytb.lib_common.model.SimpleResponse;
import com.renbeno.ytb.lib_common.utils.AppUtils;
import com.renbeno.ytb.lib_common.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class UnitListPresenter implements BasePresenter {
    private IUnitListView mUnitListView;
    private IBuildingUnitBiz mBuildingUnitBiz;
    /**
     * This list instance is handed to the adapter in start. The presenter changes it in place and
     * then calls notifyDataSetChanged, so adapter positions index into it.
     */
    private List<BuildingUnit> dataList = new ArrayList<>();
    private UnitAdapter mUnitAdapter;
    /**
     * Page last requested: refresh sets it to 1 and loadMore adds one before each call.
     */
    private int pageNum = 1;

    public UnitListPresenter(IUnitListView mUnitListView) {
        this.mUnitListView = mUnitListView;
        // Registers itself with the view so the view can call back into this presenter.
        this.mUnitListView.setPresenter(this);
        this.mBuildingUnitBiz = new BuildingUnitBiz();
    }

    @Override
    public void start() {
        mUnitListView.initView();
        mUnitAdapter = new UnitAdapter(mUnitListView.getMe(), R.layout.recyclerview_item_unit, dataList);
        mUnitListView.setAdapter(mUnitAdapter);
        mUnitAdapter.setmOnSwipeListener(new OnSwipeListener() {
            @Override
            public void onClickItem(int position) {
                // Taps that AppUtils.isFastClick reports as too quick are ignored, here and for
                // delete.
                if (AppUtils.isFastClick()) {
                    return;
                }
                mUnitListView.toShowDetail(dataList.get(position));
            }

            @Override
            public void onDel(int position) {
                if (AppUtils.isFastClick()) {
                    return;
                }
                deleteUnit(dataList.get(position));
            }
        });
    }

    public void refresh() {
        // Without a building there is no id to filter by, so nothing is requested and the refresh
        // indicator is left as it is.
        if (mUnitListView.getBuilding() == null) {
            return;
        }
        pageNum = 1;
        BuildingUnit buildingUnit = new BuildingUnit();
        buildingUnit.setCommunityId(MyApplication.COMMUNITY_ID);
        buildingUnit.setPageNum(pageNum);
        buildingUnit.setPageSize(10);
        buildingUnit.setBuildingId(mUnitListView.getBuilding().getId());
        mBuildingUnitBiz.findAll(buildingUnit, new InfoCallback<Page<BuildingUnit>>() {
            @Override
            public void onSuccess(Page<BuildingUnit> page) {
                List<BuildingUnit> buildingUnitList = page.getRecords();
                // A non-empty page replaces the list. An empty page empties it, shows the no-data
                // state and finishes the refresh as failed.
                if (buildingUnitList.size() > 0) {
                    dataList.clear();
                    dataList.addAll(buildingUnitList);
                    mUnitAdapter.notifyDataSetChanged();
                    mUnitListView.hideRefresh(true);
                    mUnitListView.hideNoData();
                } else {
                    dataList.clear();
                    mUnitAdapter.notifyDataSetChanged();
                    mUnitListView.hideRefresh(false);
                    mUnitListView.showNoData();
                }
            }

            @Override
            public void onError(int httpCode, String msg) {
                // On failure dataList keeps its old rows. Only the no-data view with the error
                // message and a failed refresh are shown.
                mUnitListView.showNoData(msg);
                mUnitListView.hideRefresh(false);
            }
        });
    }

    public void loadMore() {
        if (mUnitListView.getBuilding() == null) {
            return;
        }
        // Advanced before the request: the first loadMore after a refresh asks for page 2. A
        // failed request steps it back, so the next loadMore asks for the same page again.
        pageNum += 1;
        BuildingUnit buildingUnit = new BuildingUnit();
        buildingUnit.setCommunityId(MyApplication.COMMUNITY_ID);
        buildingUnit.setPageNum(pageNum);
        buildingUnit.setPageSize(10);
        buildingUnit.setBuildingId(mUnitListView.getBuilding().getId());
        mBuildingUnitBiz.findAll(buildingUnit, new InfoCallback<Page<BuildingUnit>>() {
            @Override
            public void onSuccess(Page<BuildingUnit> page) {
                List<BuildingUnit> buildingUnitList = page.getRecords();
                // An empty page leaves dataList unchanged and pageNum advanced, finishes the load
                // as failed and warns that there is no more data. For example, with 23 units,
                // pages 1 to 3 fill the list with 10, 10 and 3 rows, and the next loadMore asks
                // for page 4 and lands here.
                if (buildingUnitList.size() > 0) {
                    dataList.addAll(buildingUnitList);
                    mUnitAdapter.notifyDataSetChanged();
                    mUnitListView.hideLoadMore(true);
                    mUnitListView.hideNoData();
                } else {
                    mUnitListView.hideLoadMore(false);
                    mUnitListView.showWarning(Utils.getString(R.string.no_more_data));
                }
            }

            @Override
            public void onError(int httpCode, String msg) {
                pageNum--;
                mUnitListView.hideLoadMore(false);
                mUnitListView.showErr(msg);
            }
        });
    }

    /**
     * Shows a loading dialog, asks the biz layer to delete the unit, then reports the result. The
     * dialog is hidden on every path of both callbacks.
     */
    private void deleteUnit(BuildingUnit unit) {
        mUnitListView.showLoading(Utils.getString(R.string.del_loading));
        mBuildingUnitBiz.del(unit, new InfoCallback<SimpleResponse>() {
            @Override
            public void onSuccess(SimpleResponse data) {
                // A delivered response counts as success only when its httpCode field is 200. Any
                // other code shows the server's msg as a warning, and the list is not reloaded.
                if (data.httpCode == 200) {
                    mUnitListView.showSuccess(Utils.getString(R.string.del_success));
                    // Reloading from page 1 drops the deleted row and resets paging.
                    refresh();
                } else {
                    mUnitListView.showWarning(data.msg);
                }
                mUnitListView.hideLoading();
            }

            @Override
            public void onError(int httpCode, String msg) {
                mUnitListView.showErr(msg);
                mUnitListView.hideLoading();
            }
        });
    }
}
