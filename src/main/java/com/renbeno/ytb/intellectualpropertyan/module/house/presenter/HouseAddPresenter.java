/*
 * Drives the screen that creates a house record, or edits one when the launching intent carries a
 * house. start builds the view, fills the digit labels and requests three server dictionaries,
 * then loads any house to edit. The pickers read those dictionaries and the unit list, and each
 * pick is written both to the view and into the shared mHouse. A chosen building reaches the
 * presenter through mhandler, which loads that building's units. addHosue copies the text fields
 * into mHouse and sends it to add or update.
 */
package com.renbeno.ytb.intellectualpropertyan.module.house.presenter;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.DoublePicker;
import cn.qqtheme.framework.picker.SinglePicker;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.application.MyApplication;
import com.renbeno.ytb.intellectualpropertyan.bean.Building;
import com.renbeno.ytb.intellectualpropertyan.bean.BuildingUnit;
import com.renbeno.ytb.intellectualpropertyan.bean.House;
import com.renbeno.ytb.intellectualpropertyan.ibiz.IBuildingUnitBiz;
import com.renbeno.ytb.intellectualpropertyan.ibiz.IHouseBiz;
import com.renbeno.ytb.intellectualpropertyan.ibiz.IkeyBiz;
import com.renbeno.ytb.intellectualpropertyan.ibiz.biz.BuildingUnitBiz;
import com.renbeno.ytb.intellectualpropertyan.ibiz.biz.HouseBiz;
import com.renbeno.ytb.intellectualpropertyan.ibiz.biz.KeyBiz;
import com.renbeno.ytb.intellectualpropertyan.module.house.view.IHouseAddView;
import com.renbeno.ytb.intellectualpropertyan.widget.ChooseBuildingPopupWindow;
import com.renbeno.ytb.lib_common.base.BasePresenter;
import com.renbeno.ytb.lib_common.base.InfoCallback;
import com.renbeno.ytb.lib_common.model.Page;
import com.renbeno.ytb.lib_common.model.SimpleResponse;
import com.renbeno.ytb.lib_common.utils.AppUtils;
import com.renbeno.ytb.lib_common.utils.DataUtils;
import com.renbeno.ytb.lib_common.utils.StringUtils;
import com.renbeno.ytb.lib_common.utils.Utils;
import com.renbeno.ytb.lib_common.widget.Picker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Presenter for the add-house screen (the edit screen when given a "house" extra). It fills
 * pickers from local and server dictionaries and submits through IHouseBiz. The server
 * dictionaries arrive asynchronously, so a picker opened before its load finishes shows an empty
 * list.
 */
public class HouseAddPresenter implements BasePresenter {
    private IHouseAddView mHouseAddView;
    private IHouseBiz mHouseBiz;
    private IkeyBiz mkeyBiz;
    private IBuildingUnitBiz buildingUnitBiz;
    /**
     * Building currently chosen, set by mhandler or by initHouse in edit mode; addHosue reads its
     * id after validata has checked that the building label is not blank.
     */
    private Building mbuilding;
    /**
     * Units of mbuilding from the first result page only, filled by getUnitByBuilding; chooseUnit
     * treats an empty list as not loaded yet.
     */
    private List<BuildingUnit> unitList=new ArrayList<>();
    /* 房屋实体：修改时为传入的房屋；选择器的结果（单元、入住时间、户型、装修、使用性质）直接记在这里 */
    private House mHouse = new House();
    /* 更新标记 */
    private boolean isUpdate = false;
    /**
     * Dictionary key to label, filled asynchronously from the DECORATION_SITUATION key; stays
     * empty if that request fails.
     */
    @SuppressLint("UseSparseArrays")
    private Map<Integer, String> decorationSituationMap = new HashMap<>();

    /**
     * Dictionary key to label, filled asynchronously from the HOUSE_USAGE key; stays empty if that
     * request fails.
     */
    @SuppressLint("UseSparseArrays")
    private Map<Integer, String> inhabitTypeMap = new HashMap<>();

    /**
     * Digits 0 to 9 mapped to localized labels, filled synchronously in initData. It is both the
     * list the house type picker shows and the lookup back to counts, so a count above 9 has no
     * label.
     */
    @SuppressLint("UseSparseArrays")
    private Map<Integer, String> numberMap = new HashMap<>();

    @SuppressLint("UseSparseArrays")
    private  Map<Integer, String> houseTypeMap = new HashMap<>();
    /**
     * Runs on the main thread and receives the building picked in ChooseBuildingPopupWindow as
     * msg.obj; a message without an object is ignored.
     */
    private Handler mhandler=new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Object object = msg.obj;
            if (object!=null){
                Building building =(Building) object;
                // Switching to another building drops the unit label and the cached units, so a
                // unit of the old building can't stay shown; reselecting the same building keeps
                // them.
                if (mbuilding!=null && !building.getId().equals(mbuilding.getId())){
                    mHouseAddView.setUnit("");
                    unitList.clear();
                }
                mbuilding = building;
                // Starts loading the units of the new building straight away, so chooseUnit
                // usually finds them ready.
                getUnitByBuilding(building);
                mHouseAddView.setBuilding(building.getCode()+ Utils.getString(R.string.unit_building));
            }
        }
    };
    /**
     * Registers itself with the view and creates its business objects; no data is loaded until
     * start.
     */
    public HouseAddPresenter(IHouseAddView mHouseAddView) {
        this.mHouseAddView = mHouseAddView;
        this.mHouseAddView.setPresenter(this);
        mHouseBiz=new HouseBiz();
        mkeyBiz = new KeyBiz();
        buildingUnitBiz=new BuildingUnitBiz();
    }

    @Override
    public void start() {
        mHouseAddView.initView();
        initData();
        // initHouse must follow initData because the house type label it builds looks up
        // numberMap; run earlier, each count would print as null.
        initHouse();
    }

    /**
     * A house passed under "house" switches the screen to edit mode: its values fill the form and
     * submit updates it.
     */
    private void initHouse() {
        House house = (House) mHouseAddView.getMe().getIntent().getSerializableExtra("house");
        if (house == null) return;
        isUpdate = true;
        mHouse = house;
        // In edit mode the building comes from the house itself, so addHosue can send its id
        // without the building picker being opened; unitList stays empty until the first
        // chooseUnit loads it.
        mbuilding = new Building();
        mbuilding.setId(house.getBuildingId());
        mbuilding.setCode(house.getBuildingCode());
        mHouseAddView.setBuilding(StringUtils.buffer(house.getBuildingCode(), Utils.getString(R.string.unit_building)));
        mHouseAddView.setUnit(StringUtils.buffer(house.getBuildingUnitCode(), Utils.getString(R.string.unit_unit)));
        mHouseAddView.setHouseCode(StringUtils.null2Length0(house.getCode()));
        if (StringUtils.isNotNull(house.getCheckInTime())) {
            // The check-in time is stored as epoch milliseconds in a string and shown in the
            // default time zone; Long.parseLong throws NumberFormatException on any other text.
            mHouseAddView.setCheckInTimes(new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(house.getCheckInTime()))));
        }
        // The house type is shown only when all four counts are present. Example: counts 3, 2, 1,
        // 1 give the numberMap labels for 3, 2, 1 and 1, each followed by unit_room, unit_ting,
        // unit_chu and unit_wei in turn.
        if (house.getBedRoomCount() != null && house.getLivingRoomCount() != null
                && house.getKitchenCount() != null && house.getBathRoomCount() != null) {
            mHouseAddView.setHouseType(numberMap.get(house.getBedRoomCount()) + Utils.getString(R.string.unit_room)
                    + numberMap.get(house.getLivingRoomCount()) + Utils.getString(R.string.unit_ting)
                    + numberMap.get(house.getKitchenCount()) + Utils.getString(R.string.unit_chu)
                    + numberMap.get(house.getBathRoomCount()) + Utils.getString(R.string.unit_wei));
        }
        mHouseAddView.setHouseArea(StringUtils.null2Length0(house.getHouseArea()));
        mHouseAddView.setEquallySharedCosts(StringUtils.null2Length0(house.getPoolFee()));
        mHouseAddView.setUnitEfficiencyRate(StringUtils.null2Length0(house.getRoomRate()));
        mHouseAddView.setDecorationSituation(StringUtils.null2Length0(house.getDecorationSituationName()));
        mHouseAddView.setInhabitType(StringUtils.null2Length0(house.getHouseUsageName()));
    }

    private void initData() {
        numberMap.put(0, Utils.getString(R.string.zero));
        numberMap.put(1, Utils.getString(R.string.one));
        numberMap.put(2, Utils.getString(R.string.two));
        numberMap.put(3, Utils.getString(R.string.three));
        numberMap.put(4, Utils.getString(R.string.four));
        numberMap.put(5, Utils.getString(R.string.five));
        numberMap.put(6, Utils.getString(R.string.six));
        numberMap.put(7, Utils.getString(R.string.seven));
        numberMap.put(8, Utils.getString(R.string.eight));
        numberMap.put(9, Utils.getString(R.string.nine));

        // The three dictionary requests are started without waiting; their maps fill in whenever
        // the callbacks arrive.
        getDecorationSituationMap();
        getHouseTypeMap();
        getInhabitType();
    }

    private void getDecorationSituationMap() {
        mkeyBiz.getKey("DECORATION_SITUATION", new InfoCallback<Map<Integer, String>>(){
            @Override
            public void onSuccess(Map<Integer, String> data) {
                // putAll merges into the field map, so a picker built later lists whatever labels
                // have arrived by then.
                decorationSituationMap.putAll(data);
            }

            @Override
            public void onError(int httpCode, String msg) {
                // On failure the map stays empty and the matching picker opens with no items.
                mHouseAddView.showWarning(Utils.getString(R.string.err_decoration_situation));
            }
        });
    }

    private void getHouseTypeMap() {
        mkeyBiz.getKey("HOUSE_TYPE", new InfoCallback<Map<Integer, String>>(){
            @Override
            public void onSuccess(Map<Integer, String> data) {
                houseTypeMap.putAll(data);
            }

            @Override
            public void onError(int httpCode, String msg) {
                mHouseAddView.showWarning(Utils.getString(R.string.err_house_type));
            }
        });
    }

    private void getInhabitType() {
        mkeyBiz.getKey("HOUSE_USAGE", new InfoCallback<Map<Integer, String>>(){
            @Override
            public void onSuccess(Map<Integer, String> data) {
                inhabitTypeMap.putAll(data);
            }

            @Override
            public void onError(int httpCode, String msg) {
                mHouseAddView.showWarning(Utils.getString(R.string.err_house_usage));
            }
        });
    }
    public void toBack(){
        // Every user action here returns early when AppUtils.isFastClick reports true, so a
        // repeated tap does nothing.
        if (AppUtils.isFastClick()) {
            return;
        }
        mHouseAddView.back();
    }
    public void chooseBuilding(){
        if (AppUtils.isFastClick()) {
            return;
        }
        // The popup reports its selection back through mhandler rather than through a callback.
        new ChooseBuildingPopupWindow(mHouseAddView.getMe(),mhandler).show();
    }
    public void chooseUnit(){
        if (AppUtils.isFastClick()) {
            return;
        }
        // The building is checked through the view's label text, which mhandler or initHouse
        // fills.
        if (StringUtils.isSpace(mHouseAddView.getBuilding())){
            mHouseAddView.showWarning(Utils.getString(R.string.choose_building_prompt));
            return;
        }
        // An empty unit list starts a load and returns without a picker, so the user has to tap
        // again once the units arrive; in edit mode this happens on the first tap.
        if (unitList.size()==0){
            getUnitByBuilding(mbuilding);
            return;
        }
        SinglePicker picker = Picker.onSinglePicker(mHouseAddView.getMe(), unitList);
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<BuildingUnit>() {
            @Override
            public void onItemPicked(int index, BuildingUnit unit) {
                // Only the unit id is stored on mHouse; the label gets unit_unit appended for
                // display.
                mHouse.setBuildingUnitId(unit.getId());
                mHouseAddView.setUnit(unit.getCode()+ Utils.getString(R.string.unit_unit));
            }
        });
        picker.show();
    }
    public void chooseCheckInTimes(){
        if (AppUtils.isFastClick()) {
            return;
        }
        Picker.onYearMonthDayPicker(mHouseAddView.getMe(),new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // The label uses the picker strings as given, while mHouse keeps local midnight of
                // that day as epoch milliseconds.
                mHouseAddView.setCheckInTimes(year+"-"+month+"-"+day);
                // GregorianCalendar months are zero-based, hence the minus one: month "03" parses
                // to 3 and becomes 2, which the calendar reads as March.
                mHouse.setCheckInTime(String.valueOf(new GregorianCalendar(Integer.parseInt(year),
                        Integer.parseInt(month) - 1, Integer.parseInt(day)).getTimeInMillis()));
            }
        });

    }
    public void chooseHouseType(){
        if (AppUtils.isFastClick()) {
            return;
        }
        // Both pickers offer the digit labels of numberMap in its iteration order.
        final List<String> list = new ArrayList<>(numberMap.values());
        final String room = Utils.getString(R.string.unit_room);
        final String ting = Utils.getString(R.string.unit_ting);
        final String chu = Utils.getString(R.string.unit_chu);
        final String wei = Utils.getString(R.string.unit_wei);
        // The first picker takes the bedroom and living room counts and its listener opens a
        // second picker for kitchen and bathroom. mHouse changes only after the second pick, so
        // dismissing the second picker leaves the stored counts as they were.
        Picker.onDoublePicker(mHouseAddView.getMe(),list, list,null, room, null, ting, new DoublePicker.OnPickListener() {
            @Override
            public void onPicked(int selectedFirstIndex, int selectedSecondIndex) {
                final String result1 = list.get(selectedFirstIndex) + room + list.get(selectedSecondIndex) + ting;
                // These two labels are copied before the inner listener runs because its
                // parameters reuse the names selectedFirstIndex and selectedSecondIndex and hide
                // the outer indices.
                final String bedRoom = list.get(selectedFirstIndex), livingRoom = list.get(selectedSecondIndex);
                Picker.onDoublePicker(mHouseAddView.getMe(),list, list,null, chu, null, wei, new DoublePicker.OnPickListener() {
                    @Override
                    public void onPicked(int selectedFirstIndex, int selectedSecondIndex) {
                        final String result2 = list.get(selectedFirstIndex) + chu + list.get(selectedSecondIndex) + wei;
                        mHouseAddView.setHouseType(result1+result2);
                        // Each chosen label is turned back into its integer count by looking it up
                        // in numberMap through DataUtils.getKey.
                        mHouse.setBedRoomCount(DataUtils.getKey(numberMap, bedRoom));
                        mHouse.setLivingRoomCount(DataUtils.getKey(numberMap, livingRoom));
                        mHouse.setKitchenCount(DataUtils.getKey(numberMap, list.get(selectedFirstIndex)));
                        mHouse.setBathRoomCount(DataUtils.getKey(numberMap, list.get(selectedSecondIndex)));
                    }
                });
            }
        });

    }
    public void chooseDecorationSituation(){
        if (AppUtils.isFastClick()) {
            return;
        }
        // The list holds the labels received so far; if the dictionary request failed or has not
        // answered yet, the picker is empty.
        List<String>  decorationSituationList = new ArrayList<>(decorationSituationMap.values());
        SinglePicker picker = Picker.onSinglePicker(mHouseAddView.getMe(), decorationSituationList);
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                mHouseAddView.setDecorationSituation(item);
                // The stored value is the dictionary key found for the picked label, not the label
                // itself.
                mHouse.setDecorationSituation(DataUtils.getKey(decorationSituationMap, item));
            }
        });
        picker.show();
    }
    public void chooseInhabitType(){
        if (AppUtils.isFastClick()) {
            return;
        }
        List<String> inhabitTypeList = new ArrayList<>(inhabitTypeMap.values());
        SinglePicker picker = Picker.onSinglePicker(mHouseAddView.getMe(), inhabitTypeList);
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                mHouseAddView.setInhabitType(item);
                mHouse.setHouseUsage(DataUtils.getKey(inhabitTypeMap, item));
            }
        });
        picker.show();
    }
    /**
     * Checks the three required fields, building, unit and house code, in that order from the
     * view's text, and warns only about the first one missing; area, pool fee, rate, type and
     * dates are optional.
     */
    private boolean validata(){
        if (StringUtils.isSpace(mHouseAddView.getBuilding())){
            mHouseAddView.showWarning(Utils.getString(R.string.hint_building));
            return false;
        }
        if (StringUtils.isSpace(mHouseAddView.getUnit())){
            mHouseAddView.showWarning(Utils.getString(R.string.hint_unit));
            return false;
        }
        if (StringUtils.isSpace(mHouseAddView.getHouseCode())){
            mHouseAddView.showWarning(Utils.getString(R.string.hint_house));
            return false;
        }
        return true;
    }
    public void addHosue(){
        if (AppUtils.isFastClick()) {
            return;
        }
        if (!validata())return;
        mHouseAddView.showLoading(Utils.getString(R.string.submit_prompt));
        // house is the same object as mHouse, so the picker results already stored there are sent
        // together with the fields copied below, and they stay set if the request fails.
        House house=mHouse;
        house.setCommunityId(MyApplication.COMMUNITY_ID);
        // The building id is taken from mbuilding rather than from the house, so a building picked
        // while editing replaces the old one.
        house.setBuildingId(mbuilding.getId());
        house.setCode(mHouseAddView.getHouseCode());
        house.setHouseArea(mHouseAddView.getHouseArea());
        house.setPoolFee(mHouseAddView.getEquallySharedCosts());
        house.setRoomRate(mHouseAddView.getUnitEfficiencyRate());

        InfoCallback<SimpleResponse> callback = new InfoCallback<SimpleResponse>() {
            @Override
            public void onSuccess(SimpleResponse data) {
                // An onSuccess with any code other than 200 counts as a failure and keeps the
                // screen open; hideLoading runs in both branches.
                if (data.httpCode==200){
                    mHouseAddView.showSuccess(Utils.getString(isUpdate ? R.string.success_prompt : R.string.add_success_prompt));
                    mHouseAddView.back();
                }else {
                    mHouseAddView.showErr(Utils.getString(R.string.server_data_err));
                }
                mHouseAddView.hideLoading();

            }

            @Override
            public void onError(int httpCode, String msg) {
                mHouseAddView.showErr(msg);
                mHouseAddView.hideLoading();
            }
        };
        // isUpdate, set only by initHouse, picks update for an existing house and add otherwise;
        // both use the same callback.
        if (isUpdate) {
            mHouseBiz.update(house, callback);
        } else {
            mHouseBiz.add(house, callback);
        }
    }
    private void  getUnitByBuilding(Building building){
        // The query object is a BuildingUnit carrying the building, community and paging filters.
        BuildingUnit unit=new BuildingUnit();
        unit.setBuildingId(building.getId());
        unit.setCommunityId(MyApplication.COMMUNITY_ID);
        unit.setPageNum(1);
        // Only page 1 with a page size of 30 is requested, so a building with more units offers
        // just the units on that page.
        unit.setPageSize(30);
        buildingUnitBiz.findAll(unit, new InfoCallback<Page<BuildingUnit>>() {
            @Override
            public void onSuccess(Page<BuildingUnit> data) {
                List<BuildingUnit> list=data.getRecords();
                // An empty result keeps the current unitList and warns; a non-empty one replaces
                // it entirely.
                if (list.size()>0){
                    unitList.clear();
                    unitList.addAll(list);
                }else {
                    mHouseAddView.showWarning(Utils.getString(R.string.building_no_have_unit));
                }
            }

            @Override
            public void onError(int httpCode, String msg) {
                mHouseAddView.showErr(msg);
            }
        });
    }
}
