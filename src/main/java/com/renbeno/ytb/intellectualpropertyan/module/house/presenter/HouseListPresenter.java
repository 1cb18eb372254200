/*
 * Drives the house list screen. It loads pages of houses for the current community into dataList,
 * which HouseAdapter shows, and filters them by a building and a unit picked in two drop-down
 * selectors. querybuilding fills the building choices. Picking a building resets the unit choice,
 * reloads the list and then fetches that building's units; picking a unit reloads the list again.
 * refresh and loadMore build the same query, so both read the shared selector positions and the
 * label-to-id maps. start must run before the other calls, because it creates the adapters they
 * notify.
 */
package com.renbeno.ytb.intellectualpropertyan.module.house.presenter;

import android.annotation.SuppressLint;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.application.MyApplication;
import com.renbeno.ytb.intellectualpropertyan.bean.Building;
import com.renbeno.ytb.intellectualpropertyan.bean.BuildingUnit;
import com.renbeno.ytb.intellectualpropertyan.bean.House;
import com.renbeno.ytb.intellectualpropertyan.ibiz.IBuildingBiz;
import com.renbeno.ytb.intellectualpropertyan.ibiz.IBuildingUnitBiz;
import com.renbeno.ytb.intellectualpropertyan.ibiz.IHouseBiz;
import com.renbeno.ytb.intellectualpropertyan.ibiz.biz.BuildingBiz;
import com.renbeno.ytb.intellectualpropertyan.ibiz.biz.BuildingUnitBiz;
import com.renbeno.ytb.intellectualpropertyan.ibiz.biz.HouseBiz;
import com.renbeno.ytb.intellectualpropertyan.listener.OnSwipeListener;
import com.renbeno.ytb.intellectualpropertyan.module.house.adapter.recyclerview.HouseAdapter;
import com.renbeno.ytb.intellectualpropertyan.module.house.view.IHouseListView;
import com.renbeno.ytb.intellectualpropertyan.module.inhabitant.adapter.recyclerview.SelectorAdapter;
import com.renbeno.ytb.lib_common.base.BasePresenter;
import com.renbeno.ytb.lib_common.base.InfoCallback;
import com.renbeno.ytb.lib_common.model.Page;
import com.renbeno.ytb.lib_common.model.SimpleResponse;
import com.renbeno.ytb.lib_common.utils.AppUtils;
import com.renbeno.ytb.lib_common.utils.StringUtils;
import com.renbeno.ytb.lib_common.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HouseListPresenter  implements BasePresenter {

    private IHouseListView mHouseListView;

    private HouseAdapter mHouseAdapter;

    /**
     * Backing list shared with HouseAdapter. It is cleared and refilled in place and never
     * replaced, so the adapter always sees the same list object.
     */
    private List<House> dataList = new ArrayList<>();

    /**
     * Last page requested. refresh sets it to 1 and loadMore advances it before each request.
     */
    private int pageNum = 1;

    private IHouseBiz mHouseBiz;

    private IBuildingBiz mBuildingBiz;

    private IBuildingUnitBiz mBuildingUnitBiz;

    /**
     * Both selector adapters are created in start over buildingList and unitList, so those lists
     * are edited in place and the adapters are then told to redraw.
     */
    private SelectorAdapter buildingAdapter;

    private SelectorAdapter unitAdapter;

    /**
     * Maps a selector label to the server id of that building or unit. If two buildings share a
     * code, their labels match: the list holds both entries and the map keeps the id of the later
     * one.
     */
    private Map<String, String> buildingMap = new HashMap<>();

    private Map<String, String> unitMap = new HashMap<>();

    /**
     * Entry 0 of each list is the "unlimited" label, so position 0 means no filter and positions
     * 1..n line up with the returned records in order.
     */
    private List<String> buildingList = new ArrayList<>();

    private List<String> unitList = new ArrayList<>();

    /**
     * Default labels: headers[0] is shown for the building selector and headers[1] for the unit
     * selector when "unlimited" is picked.
     */
    @SuppressLint("ResourceType")
    private String[] headers = Utils.getStringArray(R.array.selector_no_room_arr);

    /**
     * Selected indexes into buildingList and unitList; 0 is the "unlimited" entry.
     */
    private int mBuildingPostion = 0;

    private int mUnitPostion = 0;

    /**
     * Registers itself on the view and creates the business objects used for all queries. No data
     * is loaded until start and the query methods run.
     */
    public HouseListPresenter(IHouseListView mHouseListView) {
        this.mHouseListView = mHouseListView;
        this.mHouseListView.setPresenter(this);
        mHouseBiz = new HouseBiz();
        mBuildingBiz = new BuildingBiz();
        mBuildingUnitBiz = new BuildingUnitBiz();
    }

    /**
     * Handles a pick in the building selector; picking the current building again only hides the
     * selector. A new building clears the units and resets mUnitPostion to 0 before refresh runs,
     * because refresh would otherwise look up a unit label in the emptied unitList and throw an
     * index error. Units are then fetched only for a real building, not for "unlimited".
     */
    public void setBuildingChoose(int position) {
        if (position == 0) {
            mHouseListView.setSelectorChoose(headers[0]);
        } else {
            if (mBuildingPostion != position) {
                mHouseListView.setSelectorChoose(buildingList.get(position));
            }
        }
        if (mBuildingPostion != position) {
            mUnitPostion = 0;
            unitList.clear();
            unitAdapter.notifyDataSetChanged();
            // The unit selector goes back to its default label, because the old unit belonged to
            // the previous building.
            mHouseListView.setSelectorDef(headers[1] , 2);
            mBuildingPostion = position;
            refresh();
            if (mBuildingPostion != 0) {
                queryUnit();
            }
        }
        mHouseListView.hideSelector();
    }

    /**
     * Handles a pick in the unit selector. A changed position reloads the list from page 1 with
     * the new unit id; the same position just closes the selector.
     */
    public void setUnitChoose(int position) {
        if (position == 0) {
            mHouseListView.setSelectorChoose(headers[1]);
        } else {
            if (mUnitPostion != position) {
                mHouseListView.setSelectorChoose(unitList.get(position));
            }
        }
        if (mUnitPostion != position) {
            mUnitPostion = position;
            refresh();
        }
        mHouseListView.hideSelector();
    }

    /**
     * Fetches the community's first 200 buildings and rebuilds the building choices with
     * "unlimited" first. An empty result leaves the old choices as they were, and an error only
     * shows a warning.
     */
    public void querybuilding() {
        final Building building = new Building();
        building.setCommunityId(MyApplication.COMMUNITY_ID);
        building.setPageNum(1);
        building.setPageSize(200);
        mBuildingBiz.findAll(building, new InfoCallback<Page<Building>>() {
            @Override
            public void onSuccess(Page<Building> buildingPage) {
                List<Building> data = buildingPage.getRecords();
                if (data.size() > 0) {
                    buildingMap.clear();
                    buildingList.clear();
                    buildingList.add(Utils.getString(R.string.unlimited));
                    for (Building building : data) {
                        // The same label is used as the list entry and as the buildingMap key, so
                        // a later lookup by the selected entry finds the id.
                        buildingList.add(StringUtils.buffer(building.getCode(), Utils.getString(R.string.unit_building)));
                        buildingMap.put(StringUtils.buffer(building.getCode(), Utils.getString(R.string.unit_building)), building.getId());
                    }
                    buildingAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(int code, String msg) {
                mHouseListView.showWarning(msg);
            }
        });
    }

    /**
     * Fetches up to 200 units of the selected building, looking up the buildingId from the
     * selected label. Its only caller is setBuildingChoose, after a building other than
     * "unlimited" is chosen.
     */
    private void queryUnit() {
        final BuildingUnit unit = new BuildingUnit();
        unit.setCommunityId(MyApplication.COMMUNITY_ID);
        unit.setPageNum(1);
        unit.setPageSize(200);
        if (mBuildingPostion != 0) {
            unit.setBuildingId(buildingMap.get(buildingList.get(mBuildingPostion)));
        }
        mBuildingUnitBiz.findAll(unit, new InfoCallback<Page<BuildingUnit>>() {
            @Override
            public void onSuccess(Page<BuildingUnit> data) {
                // This local list hides the unitList field, which is why the field is reached
                // through HouseListPresenter.this.
                List<BuildingUnit> unitList = data.getRecords();
                if (unitList.size() > 0) {
                    HouseListPresenter.this.unitList.clear();
                    unitMap.clear();
                    HouseListPresenter.this.unitList.add(Utils.getString(R.string.unlimited));
                    for (BuildingUnit u : unitList) {
                        String t = StringUtils.buffer(u.getCode(), Utils.getString(R.string.unit_unit));
                        HouseListPresenter.this.unitList.add(t);
                        unitMap.put(t, u.getId());
                        unitAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                mHouseListView.showWarning(msg);
            }
        });
    }

    /**
     * Ignores the tap when AppUtils.isFastClick reports a rapid repeat; otherwise asks the view to
     * go back.
     */
    public void toBack() {
        if (AppUtils.isFastClick()) {
            return;
        }
        mHouseListView.toBack();
    }

    /**
     * Sets up the view and all adapters. The selector handlers, querybuilding and both loaders
     * notify these adapters, so they need start to have run first.
     */
    @Override
    public void start() {
        mHouseListView.initView();
        buildingAdapter = new SelectorAdapter(mHouseListView.getMe(), buildingList);
        unitAdapter = new SelectorAdapter(mHouseListView.getMe(), unitList);
        mHouseListView.initSelector(buildingAdapter,
                unitAdapter);

        mHouseAdapter = new HouseAdapter(mHouseListView.getMe(), R.layout.recyclerview_item_house, dataList);
        mHouseListView.setAdapter(mHouseAdapter);

        // Swipe positions index dataList directly, which works because the adapter shows that same
        // list. Rapid repeated taps are dropped.
        mHouseAdapter.setmOnSwipeListener(new OnSwipeListener() {
            @Override
            public void onClickItem(int position) {
                if (AppUtils.isFastClick()) {
                    return;
                }
                mHouseListView.toShowDetail(dataList.get(position));
            }

            @Override
            public void onDel(int position) {
                if (AppUtils.isFastClick()) {
                    return;
                }
                deleteHouse(dataList.get(position));
            }
        });
    }

    public void toAddHouse() {
        mHouseListView.toAddHouse();
    }

    /**
     * Reloads page 1 with the current keyword and filters, which are layered. The view's own
     * BuildingUnit, if any, sets the building and unit ids first, and then a chosen building or
     * unit overrides each id. For example, with a view unit in building A and selector building B
     * chosen, the query asks for building B with the view unit's id.
     */
    public void refresh() {
        pageNum = 1;
        final House query = new House();

        query.setCommunityId(MyApplication.COMMUNITY_ID);
        query.setPageNum(pageNum);
        query.setPageSize(10);

        query.setKeyword(mHouseListView.getKeyword());

        BuildingUnit unit = mHouseListView.getUnit();
        if (unit != null) {
            query.setBuildingId(unit.getBuildingId());
            query.setBuildingUnitId(unit.getId());
        }
        if (mBuildingPostion != 0) {
            query.setBuildingId(buildingMap.get(buildingList.get(mBuildingPostion)));
        }
        if (mUnitPostion != 0) {
            query.setBuildingUnitId(unitMap.get(unitList.get(mUnitPostion)));
        }

        mHouseBiz.findAll(query, new InfoCallback<Page<House>>() {
            @Override
            public void onSuccess(Page<House> data) {
                List<House> reData = data.getRecords();
                // An empty page empties dataList and shows the no-data state.
                if (reData.size() > 0) {
                    dataList.clear();
                    dataList.addAll(reData);
                    mHouseAdapter.notifyDataSetChanged();
                    mHouseListView.hideRefresh(true);
                    mHouseListView.hideNoData();
                } else {
                    dataList.clear();
                    mHouseAdapter.notifyDataSetChanged();
                    mHouseListView.hideRefresh(false);
                    mHouseListView.showNoData();
                }
            }

            @Override
            public void onError(int code, String msg) {
                // On failure the old rows stay in dataList; only the no-data state with the
                // message is shown.
                mHouseListView.showNoData(msg);
                mHouseListView.hideRefresh(false);
            }
        });
    }

    /**
     * pageNum is incremented before the request, with 10 records per page. For example, the third
     * call after refresh asks for page 4, which is records 31–40. pageNum is lowered again on a
     * failed page, so the next call asks for it once more.
     */
    public void loadMore() {
        pageNum ++;
        final House query = new House();

        query.setCommunityId(MyApplication.COMMUNITY_ID);
        query.setPageNum(pageNum);
        query.setPageSize(10);

        query.setKeyword(mHouseListView.getKeyword());

        BuildingUnit unit = mHouseListView.getUnit();
        if (unit != null) {
            query.setBuildingId(unit.getBuildingId());
            query.setBuildingUnitId(unit.getId());
        }
        // Same filter layering as refresh, so the pages line up only while the filters stay
        // unchanged between calls.
        if (mBuildingPostion != 0) {
            query.setBuildingId(buildingMap.get(buildingList.get(mBuildingPostion)));
        }
        if (mUnitPostion != 0) {
            query.setBuildingUnitId(unitMap.get(unitList.get(mUnitPostion)));
        }

        mHouseBiz.findAll(query, new InfoCallback<Page<House>>() {
            @Override
            public void onSuccess(Page<House> data) {
                List<House> reData = data.getRecords();
                // New records are appended. An empty page leaves pageNum advanced, so another call
                // asks for the page after it.
                if (reData.size() > 0) {
                    dataList.addAll(reData);
                    mHouseAdapter.notifyDataSetChanged();
                    mHouseListView.hideLoadMore(true);
                    mHouseListView.hideNoData();
                } else {
                    mHouseListView.hideLoadMore(false);
                    mHouseListView.showWarning(Utils.getString(R.string.no_more_data));
                }
            }

            @Override
            public void onError(int code, String msg) {
                pageNum--;
                mHouseListView.hideLoadMore(false);
                mHouseListView.showErr(msg);
            }
        });
    }

    /**
     * Shows a loading dialog while deleting. Only an httpCode of 200 counts as success and reloads
     * from page 1; any other code shows the server's message. hideLoading runs on every outcome.
     */
    private void deleteHouse(House house) {
        mHouseListView.showLoading(Utils.getString(R.string.del_loading));
        mHouseBiz.del(house, new InfoCallback<SimpleResponse>() {
            @Override
            public void onSuccess(SimpleResponse data) {
                if (data.httpCode == 200) {
                    mHouseListView.showSuccess(Utils.getString(R.string.del_success));
                    refresh();
                } else {
                    mHouseListView.showWarning(data.msg);
                }
                mHouseListView.hideLoading();
            }

            @Override
            public void onError(int code, String msg) {
                mHouseListView.showErr(msg);
                mHouseListView.hideLoading();
            }
        });
    }

}
