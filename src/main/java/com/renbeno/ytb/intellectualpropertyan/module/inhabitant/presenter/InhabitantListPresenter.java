/*
 * Drives the resident list screen: a paged, keyword-searchable list of property owners with
 * swipe-to-delete, narrowed by three cascading selectors for building, unit and house. Each
 * selector pairs a label list, shown by a SelectorAdapter, with a map from label to record id.
 * Index 0 of each list is the "unlimited" entry, so a selected position of 0 means that level adds
 * no filter. refresh() and loadMore() rebuild the query from the keyword and the three positions
 * on every call. Choosing a building clears unit and house and loads units, choosing a unit clears
 * house and loads houses, and each change reloads page 1.
 */
package com.renbeno.ytb.intellectualpropertyan.module.inhabitant.presenter;

import android.annotation.SuppressLint;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.application.MyApplication;
import com.renbeno.ytb.intellectualpropertyan.bean.Building;
import com.renbeno.ytb.intellectualpropertyan.bean.BuildingUnit;
import com.renbeno.ytb.intellectualpropertyan.bean.House;
import com.renbeno.ytb.intellectualpropertyan.bean.PropertyOwner;
import com.renbeno.ytb.intellectualpropertyan.ibiz.IBuildingBiz;
import com.renbeno.ytb.intellectualpropertyan.ibiz.IBuildingUnitBiz;
import com.renbeno.ytb.intellectualpropertyan.ibiz.IHouseBiz;
import com.renbeno.ytb.intellectualpropertyan.ibiz.IPropertyOwnerBiz;
import com.renbeno.ytb.intellectualpropertyan.ibiz.biz.BuildingBiz;
import com.renbeno.ytb.intellectualpropertyan.ibiz.biz.BuildingUnitBiz;
import com.renbeno.ytb.intellectualpropertyan.ibiz.biz.HouseBiz;
import com.renbeno.ytb.intellectualpropertyan.ibiz.biz.ProperyOwnerBiz;
import com.renbeno.ytb.intellectualpropertyan.listener.OnSwipeListener;
import com.renbeno.ytb.intellectualpropertyan.module.inhabitant.adapter.recyclerview.InhabitantAdapter;
import com.renbeno.ytb.intellectualpropertyan.module.inhabitant.adapter.recyclerview.SelectorAdapter;
import com.renbeno.ytb.intellectualpropertyan.module.inhabitant.view.IInhabitantListView;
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

/**
 * 居民列表Presenter
 */
public class InhabitantListPresenter implements BasePresenter {
    private IInhabitantListView mInhabitantListView;
    private InhabitantAdapter mInhabitAdapter;
    private IPropertyOwnerBiz mPropertyOwnerBiz;
    private IBuildingBiz mBuildingBiz;
    private IBuildingUnitBiz mBuildingUnitBiz;
    private IHouseBiz mHouseBiz;

    /**
     * This list is shared with the InhabitantAdapter made in start(). It is cleared and refilled
     * in place, never reassigned.
     */
    private List<PropertyOwner> dataList;
    private int pageNum;

    /**
     * These are the selected indexes into buildingList, unitList and roomList. Each starts at 0,
     * so no location filter applies until a selector is used.
     */
    private int mBuildingPostion;
    private int mUnitPostion;
    private int mRoomPostion;
    /**
     * These maps are filled alongside the lists, and an id is found by the label at the selected
     * position. If two records produce the same label, the list holds both entries but the map
     * keeps only the later id.
     */
    private Map<String, String> buildingMap;
    private Map<String, String> unitMap;
    private Map<String, String> roomMap;
    private List<String> buildingList;
    private List<String> unitList;
    private List<String> roomList;

    /**
     * Each adapter wraps its list instance directly. This is why the lists are cleared and
     * refilled rather than replaced before notifyDataSetChanged().
     */
    private SelectorAdapter buildingAdapter, unitAdapter, roomAdapter;

    @SuppressLint("ResourceType")
    private String[] headers = Utils.getStringArray(R.array.selector_arr);

    public InhabitantListPresenter(IInhabitantListView mInhabitantListView) {
        this.dataList = new ArrayList<>();
        this.pageNum = 1;
        this.buildingMap = new HashMap<>();
        this.unitMap = new HashMap<>();
        this.roomMap = new HashMap<>();
        this.buildingList = new ArrayList<>();
        this.unitList = new ArrayList<>();
        this.roomList = new ArrayList<>();
        this.mInhabitantListView = mInhabitantListView;
        this.mInhabitantListView.setPresenter(this);
        this.mPropertyOwnerBiz = new ProperyOwnerBiz();
        this.mBuildingBiz = new BuildingBiz();
        this.mBuildingUnitBiz = new BuildingUnitBiz();
        this.mHouseBiz = new HouseBiz();
    }

    /**
     * 供外部初始化
     */
    @Override
    public void start() {
        mInhabitantListView.initView();
        // The selector adapters are built here, so querybuilding() and the setXxxChoose methods
        // need start() to have run first.
        buildingAdapter = new SelectorAdapter(mInhabitantListView.getMe(), buildingList);
        unitAdapter = new SelectorAdapter(mInhabitantListView.getMe(), unitList);
        roomAdapter = new SelectorAdapter(mInhabitantListView.getMe(), roomList);

        mInhabitantListView.initSelector(buildingAdapter, unitAdapter, roomAdapter);
        mInhabitAdapter = new InhabitantAdapter(mInhabitantListView.getMe(),
                R.layout.recyclerview_item_proprietor, dataList);
        // The swipe callbacks map a position to dataList. A tap opens the owner's details, and a
        // delete action goes to deleteInhabitant().
        mInhabitAdapter.setmOnSwipeListener(new OnSwipeListener() {
            @Override
            public void onClickItem(int position) {
                if (AppUtils.isFastClick()) {
                    return;
                }
                mInhabitantListView.toShowDetail(dataList.get(position));
            }

            @Override
            public void onDel(int position) {
                // The fast-click check also keeps one gesture from sending several delete
                // requests.
                if (AppUtils.isFastClick()) {
                    return;
                }
                deleteInhabitant(dataList.get(position));
            }
        });

        mInhabitantListView.setAdapter(mInhabitAdapter);
    }

    /**
     * 返回上一页
     */
    public void back() {
        if (AppUtils.isFastClick()) {
            return;
        }
        mInhabitantListView.back();
    }

    /**
     * 跳转到添加居民界面
     */
    public void toAddInhabitant() {
        if (AppUtils.isFastClick()) {
            return;
        }
        mInhabitantListView.toAddInhabitant();
    }

    /**
     * 下拉刷新
     */
    public void refresh() {
        // Paging restarts at 1. The keyword is read from the view on every call, so edits take
        // effect on the next refresh.
        pageNum = 1;
        PropertyOwner propertyOwner = new PropertyOwner();
        propertyOwner.setCommunityId(MyApplication.COMMUNITY_ID);
        propertyOwner.setPageNum(pageNum);
        propertyOwner.setPageSize(10);
        propertyOwner.setKeyword(mInhabitantListView.getKeyword());
        // Each location filter is added only when its selector is off the "unlimited" entry. For
        // example, building at position 2 with unit and house at 0 sends only the id mapped from
        // buildingList.get(2).
        if (mBuildingPostion != 0) {
            propertyOwner.setBuildingId(buildingMap.get(buildingList.get(mBuildingPostion)));
        }
        if (mUnitPostion != 0) {
            propertyOwner.setBuildingUnitId(unitMap.get(unitList.get(mUnitPostion)));
        }
        if (mRoomPostion != 0) {
            propertyOwner.setHouseId(roomMap.get(roomList.get(mRoomPostion)));
        }
        mPropertyOwnerBiz.findAll(propertyOwner, new InfoCallback<Page<PropertyOwner>>() {
            @Override
            public void onSuccess(Page<PropertyOwner> data) {
                List<PropertyOwner> records = data.getRecords();

                if (records.size() > 0) {
                    dataList.clear();
                    dataList.addAll(records);
                    mInhabitAdapter.notifyDataSetChanged();
                    mInhabitantListView.hideRefresh(true);
                    mInhabitantListView.hideNoData();
                } else {
                    dataList.clear();
                    mInhabitAdapter.notifyDataSetChanged();
                    mInhabitantListView.hideRefresh(false);
                    mInhabitantListView.showNoData();
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                mInhabitantListView.hideRefresh(false);
                mInhabitantListView.showNoData(errMsg);
            }
        });
    }

    /**
     * 加载更多
     */
    public void loadMore() {
        // The page number is advanced before the query and stepped back in onError, so a failed
        // page is requested again. The filters are rebuilt from the current selections each time.
        pageNum += 1;
        PropertyOwner propertyOwner = new PropertyOwner();
        propertyOwner.setCommunityId(MyApplication.COMMUNITY_ID);
        propertyOwner.setPageNum(pageNum);
        propertyOwner.setPageSize(10);
        propertyOwner.setKeyword(mInhabitantListView.getKeyword());
        if (mBuildingPostion != 0) {
            propertyOwner.setBuildingId(buildingMap.get(buildingList.get(mBuildingPostion)));
        }
        if (mUnitPostion != 0) {
            propertyOwner.setBuildingUnitId(unitMap.get(unitList.get(mUnitPostion)));
        }
        if (mRoomPostion != 0) {
            propertyOwner.setHouseId(roomMap.get(roomList.get(mRoomPostion)));
        }
        mPropertyOwnerBiz.findAll(propertyOwner, new InfoCallback<Page<PropertyOwner>>() {
            @Override
            public void onSuccess(Page<PropertyOwner> data) {
                List<PropertyOwner> records = data.getRecords();

                if (records.size() > 0) {
                    // New records are appended, so earlier pages stay in place.
                    dataList.addAll(records);
                    mInhabitAdapter.notifyDataSetChanged();
                    mInhabitantListView.hideLoadMore(true);
                    mInhabitantListView.hideNoData();
                } else {
                    // An empty page leaves the list and the advanced pageNum unchanged, and only
                    // shows a warning.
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

    /**
     * 删除业主
     *
     * @param data 业主对象
     */
    private void deleteInhabitant(PropertyOwner data) {
        // The loading indicator shown here is hidden in both callbacks, after the result message.
        mInhabitantListView.showLoading(Utils.getString(R.string.del_loading));

        mPropertyOwnerBiz.del(data, new InfoCallback<SimpleResponse>() {
            @Override
            public void onSuccess(SimpleResponse data) {
                // A response can arrive and still not count as a deletion: only httpCode 200 does.
                // A 200 shows success and reloads page 1 with the current filters. Any other code
                // shows the server's msg and leaves the list as it is.
                if (data.httpCode == 200) {
                    mInhabitantListView.showSuccess(Utils.getString(R.string.del_success));
                    refresh();
                } else {
                    mInhabitantListView.showWarning(data.msg);
                }

                mInhabitantListView.hideLoading();
            }

            @Override
            public void onError(int errCode, String errMsg) {
                mInhabitantListView.showErr(errMsg);
                mInhabitantListView.hideLoading();
            }
        });
    }

    /**
     * 设置楼栋选项选择的内容
     *
     * @param position  位置
     */
    public void setBuildingChoose(int position) {
        // Position 0 puts the default building header back as the title. A new non-zero position
        // shows that building's label, and picking the building already selected leaves the title
        // alone.
        if (position == 0) {
            mInhabitantListView.setSelectorChoose(headers[0]);
        } else {
            if (mBuildingPostion != position) {
                mInhabitantListView.setSelectorChoose(buildingList.get(position));
            }
        }

        // Only a change of building resets the levels below it. Unit and house go back to 0 and
        // their lists are emptied, so ids from the old building are not sent with the new one. For
        // example, moving from position 3 to 5 runs refresh() with only the building-5 id, and
        // queryUnit() then refills unitList.
        if (mBuildingPostion != position) {
            mRoomPostion = 0;
            mUnitPostion = 0;
            roomList.clear();
            unitList.clear();
            roomAdapter.notifyDataSetChanged();
            unitAdapter.notifyDataSetChanged();
            mInhabitantListView.setSelectorDef(headers[1], 2);
            mInhabitantListView.setSelectorDef(headers[2], 4);
            // The new position is stored before refresh() and queryUnit(), since both read
            // mBuildingPostion when they build their requests.
            mBuildingPostion = position;
            refresh();

            // Choosing "unlimited" loads no units, so the unit selector stays empty until a
            // specific building is picked.
            if (mBuildingPostion != 0) {
                queryUnit();
            }
        }

        // The selector closes in every case, including when the same entry is chosen again.
        mInhabitantListView.hideSelector();
    }

    /**
     * 设置单元选项选择的内容
     *
     * @param position 位置
     */
    public void setUnitChoose(int position) {
        if (position == 0) {
            mInhabitantListView.setSelectorChoose(headers[1]);
        } else {
            if (mUnitPostion != position) {
                mInhabitantListView.setSelectorChoose(unitList.get(position));
            }
        }

        // A unit change clears only the house level. The building choice and its unit list stay as
        // they are.
        if (mUnitPostion != position) {
            mRoomPostion = 0;
            roomList.clear();
            roomAdapter.notifyDataSetChanged();
            mInhabitantListView.setSelectorDef(headers[2], 4);
            mUnitPostion = position;
            refresh();

            // Houses are queried only for a specific unit. With "unlimited" the house list stays
            // empty.
            if (mUnitPostion != 0) {
                queryRoom();
            }
        }

        mInhabitantListView.hideSelector();
    }

    /**
     * 设置房屋选项选择的内容
     *
     * @param position 位置
     */
    public void setRoomChoose(int position) {
        if (position == 0) {
            mInhabitantListView.setSelectorChoose(headers[2]);
        } else {
            if (mRoomPostion != position) {
                mInhabitantListView.setSelectorChoose(roomList.get(position));
            }
        }

        // House is the last level, so a change only updates the position and reloads page 1.
        if (mRoomPostion != position) {
            mRoomPostion = position;
            refresh();
        }

        mInhabitantListView.hideSelector();
    }

    /**
     * 查询楼栋
     */
    public void querybuilding() {
        // Only page 1 with up to 200 buildings is requested, so buildings past that count do not
        // appear in the selector.
        Building building = new Building();
        building.setCommunityId(MyApplication.COMMUNITY_ID);
        building.setPageNum(1);
        building.setPageSize(200);
        mBuildingBiz.findAll(building, new InfoCallback<Page<Building>>() {
            @Override
            public void onSuccess(Page<Building> data) {
                List<Building> records = data.getRecords();

                // An empty result leaves any earlier list and map in place. Errors only show a
                // warning.
                if (records.size() > 0) {
                    buildingMap.clear();
                    buildingList.clear();
                    // "unlimited" is added first so that position 0 means no building filter. Each
                    // following label is the building code plus the building suffix, and that
                    // label is the map key for the building's id.
                    buildingList.add(Utils.getString(R.string.unlimited));
                    for (Building building : records) {
                        buildingList.add(StringUtils.buffer(building.getCode(),
                                Utils.getString(R.string.unit_building)));
                        buildingMap.put(StringUtils.buffer(building.getCode(),
                                Utils.getString(R.string.unit_building)), building.getId());
                    }
                    buildingAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                mInhabitantListView.showWarning(errMsg);
            }
        });
    }

    /**
     * 查询单元的接口
     */
    private void queryUnit() {
        BuildingUnit buildingUnit = new BuildingUnit();
        buildingUnit.setCommunityId(MyApplication.COMMUNITY_ID);
        buildingUnit.setPageNum(1);
        buildingUnit.setPageSize(200);
        // queryUnit() is called only from setBuildingChoose after a non-zero building is stored,
        // so in that flow this guard always adds the building filter.
        if (mBuildingPostion != 0) {
            buildingUnit.setBuildingId(buildingMap.get(buildingList.get(mBuildingPostion)));
        }
        mBuildingUnitBiz.findAll(buildingUnit, new InfoCallback<Page<BuildingUnit>>() {
            @Override
            public void onSuccess(Page<BuildingUnit> data) {
                List<BuildingUnit> records = data.getRecords();

                // On an empty result unitList stays as setBuildingChoose left it, which is empty,
                // so the unit selector shows nothing.
                if (records.size() > 0) {
                    unitList.clear();
                    unitMap.clear();
                    unitList.add(Utils.getString(R.string.unlimited));
                    for (BuildingUnit buildingUnit : records) {
                        String label = StringUtils.buffer(buildingUnit.getCode(),
                                Utils.getString(R.string.unit_unit));
                        unitList.add(label);
                        unitMap.put(label, buildingUnit.getId());
                        unitAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                mInhabitantListView.showWarning(errMsg);
            }
        });
    }

    /**
     * 查询房屋的接口
     */
    private void queryRoom() {
        House house = new House();
        house.setCommunityId(MyApplication.COMMUNITY_ID);
        house.setPageNum(1);
        house.setPageSize(200);
        // Houses are narrowed by both the selected building and unit, and queryRoom() runs only
        // after a non-zero unit is chosen.
        if (mBuildingPostion != 0) {
            house.setBuildingId(buildingMap.get(buildingList.get(mBuildingPostion)));
        }
        if (mUnitPostion != 0) {
            house.setBuildingUnitId(unitMap.get(unitList.get(mUnitPostion)));
        }
        mHouseBiz.findAll(house, new InfoCallback<Page<House>>() {
            @Override
            public void onSuccess(Page<House> data) {
                List<House> records = data.getRecords();

                if (records.size() > 0) {
                    roomList.clear();
                    roomMap.clear();
                    roomList.add(Utils.getString(R.string.unlimited));
                    for (House house : records) {
                        // The code and the room suffix are joined with + and passed to
                        // StringUtils.buffer as one argument. Buildings and units use the
                        // two-argument form instead.
                        String label = StringUtils.buffer(house.getCode() + Utils.getString(R.string.unit_room));
                        roomList.add(label);
                        roomMap.put(label, house.getId());
                        roomAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                // A failure only warns. roomList keeps whatever it held, which after a unit change
                // is empty.
                mInhabitantListView.showWarning(errMsg);
            }
        });
    }
}
