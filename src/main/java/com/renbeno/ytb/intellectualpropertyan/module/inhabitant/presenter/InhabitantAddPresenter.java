/*
 * Runs the screen that adds a new inhabitant or edits an existing one, and sends the form to the
 * property-owner service. start() draws the view and requests the sex and identity dictionaries,
 * and initData() switches to edit mode when the launching intent carries an owner. The chooser
 * popups send their picks back through mhandler, which keeps the chosen ids and codes in fields.
 * addInhabitant() checks the form and builds a PropertyOwner from those fields and the view. It
 * then calls add or update, depending on isUpdate.
 */
package com.renbeno.ytb.intellectualpropertyan.module.inhabitant.presenter;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.qqtheme.framework.picker.OptionPicker;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.application.MyApplication;
import com.renbeno.ytb.intellectualpropertyan.bean.Building;
import com.renbeno.ytb.intellectualpropertyan.bean.BuildingUnit;
import com.renbeno.ytb.intellectualpropertyan.bean.House;
import com.renbeno.ytb.intellectualpropertyan.bean.PropertyOwner;
import com.renbeno.ytb.intellectualpropertyan.ibiz.IPropertyOwnerBiz;
import com.renbeno.ytb.intellectualpropertyan.ibiz.IkeyBiz;
import com.renbeno.ytb.intellectualpropertyan.ibiz.biz.KeyBiz;
import com.renbeno.ytb.intellectualpropertyan.ibiz.biz.ProperyOwnerBiz;
import com.renbeno.ytb.intellectualpropertyan.module.inhabitant.view.IInhabitantAddView;
import com.renbeno.ytb.intellectualpropertyan.utils.ValidataUtil;
import com.renbeno.ytb.intellectualpropertyan.widget.ChooseBuildingPopupWindow;
import com.renbeno.ytb.intellectualpropertyan.widget.ChooseHousePopupWindow;
import com.renbeno.ytb.intellectualpropertyan.widget.ChooseUnitPopupWindow;
import com.renbeno.ytb.lib_common.base.BasePresenter;
import com.renbeno.ytb.lib_common.base.InfoCallback;
import com.renbeno.ytb.lib_common.model.SimpleResponse;
import com.renbeno.ytb.lib_common.utils.AppUtils;
import com.renbeno.ytb.lib_common.utils.DataUtils;
import com.renbeno.ytb.lib_common.utils.StringUtils;
import com.renbeno.ytb.lib_common.utils.Utils;
import com.renbeno.ytb.lib_common.widget.Picker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class InhabitantAddPresenter implements BasePresenter {
    /* 数据层 */
    private IkeyBiz mkeyBiz;
    private IPropertyOwnerBiz mPropertyOwnerBiz;
    /* 视图层 */
    private IInhabitantAddView mInhabitantAddView;
    /* 更新标记 */
    private boolean isUpdate = false;
    /* 业主实体 */
    private PropertyOwner mPropertyOwner;
    /* 楼栋ID */
    private String buildingId;
    /* 单元ID */
    private String unitId;
    /* 房间ID */
    private String houseId;
    /* 楼栋编码 */
    private String buildingCode;
    /* 单元编码 */
    private String unitCode;
    /* 房间编码 */
    private String houseCode;
    /* 性别集合 */
    @SuppressLint("UseSparseArrays")
    private Map<Integer, String> sexMap = new HashMap<>();
    /* 身份集合 */
    @SuppressLint("UseSparseArrays")
    private Map<Integer, String> inhabitMap = new HashMap<>();

    /**
     * Registers itself with the view and creates its own key and property-owner biz objects, so
     * callers only need to pass in the view.
     */
    public InhabitantAddPresenter(IInhabitantAddView view) {
        mInhabitantAddView = view;
        mInhabitantAddView.setPresenter(this);
        mkeyBiz = new KeyBiz();
        mPropertyOwnerBiz = new ProperyOwnerBiz();
    }

    @Override
    public void start() {
        mInhabitantAddView.initView();
        // Both dictionary requests are asynchronous, so sexMap and inhabitMap may still be empty
        // when the user first opens a picker; chooseSex and chooseInhabitType handle that case.
        getSexMap();
        getInhabitTypeMap();
    }

    /**
     * 初始化数据（主要是修改时）
     */
    public void initData() {
        // The owner comes from the "inhabitant" intent extra; when it is absent the screen stays
        // in add mode with isUpdate false and every field empty.
        mPropertyOwner = (PropertyOwner) mInhabitantAddView.getMe().getIntent().getSerializableExtra("inhabitant");
        if (mPropertyOwner != null) {
            isUpdate = true;
            // The view gets the code combined with a unit label by StringUtils.buffer, while the
            // bare codes are copied into the fields below for submission.
            mInhabitantAddView.setBuildingCode(StringUtils.buffer(mPropertyOwner.getBuildingCode(), Utils.getString(R.string.unit_building)));
            mInhabitantAddView.setUnitCode(StringUtils.buffer(mPropertyOwner.getBuildingUnitCode(), Utils.getString(R.string.unit_unit)));
            mInhabitantAddView.setHouseCode(StringUtils.buffer(mPropertyOwner.getHouseCode(), Utils.getString(R.string.unit_room)));
            mInhabitantAddView.setInhabitAntName(StringUtils.null2Length0(mPropertyOwner.getName()));
            mInhabitantAddView.setTel(StringUtils.null2Length0(mPropertyOwner.getTelephone()));
            mInhabitantAddView.setInhabitantSex(StringUtils.null2Length0(mPropertyOwner.getSexName()));
            mInhabitantAddView.setInhabitantType(StringUtils.null2Length0(mPropertyOwner.getPropertyOwnerTypeName()));
            // Seeding the ids and codes from the owner lets an edit be submitted unchanged without
            // reopening any chooser, and lets the unit and house choosers query under the current
            // building.
            buildingId = mPropertyOwner.getBuildingId();
            unitId = mPropertyOwner.getBuildingUnitId();
            houseId = mPropertyOwner.getHouseId();
            buildingCode = mPropertyOwner.getBuildingCode();
            unitCode = mPropertyOwner.getBuildingUnitCode();
            houseCode = mPropertyOwner.getHouseCode();
            mInhabitantAddView.setTitle(Utils.getString(R.string.inhabitant_update));
        }
    }

    /**
     * 数据验证
     */
    private boolean validata() {
        // The checks run in form order and stop at the first failure, so only one warning shows at
        // a time: building, unit, house, name, then phone.
        if (StringUtils.isSpace(mInhabitantAddView.getBuildingCode())) {
            mInhabitantAddView.showWarning(Utils.getString(R.string.building_choose));
            return false;
        } else if (StringUtils.isSpace(mInhabitantAddView.getUnitCode())) {
            mInhabitantAddView.showWarning(Utils.getString(R.string.unit_choose));
            return false;
        } else if (StringUtils.isSpace(mInhabitantAddView.getHouseCode())) {
            mInhabitantAddView.showWarning(Utils.getString(R.string.house_choose));
            return false;
        } else if (StringUtils.isSpace(mInhabitantAddView.getInhabitantName())) {
            mInhabitantAddView.showWarning(Utils.getString(R.string.hint_inhabitant_name));
            return false;
        }
        String tel = mInhabitantAddView.getTel();
        if (StringUtils.isSpace(tel)) {
            mInhabitantAddView.showWarning(Utils.getString(R.string.hint_tel));
            return false;
        } else {
            // A phone that is not blank still has to pass ValidataUtil.isPhone before submission
            // goes ahead.
            if (!ValidataUtil.isPhone(tel)) {
                //电话格式有误
                mInhabitantAddView.showWarning(Utils.getString(R.string.phone_format_err));
                return false;
            }
        }
        return true;
    }

    /**
     * 添加业主
     */
    public void addInhabitant() {
        //点击验证
        if (AppUtils.isFastClick()){
            return;
        }
        //验证
        if (!validata()) {
            return;
        }
        //提交
        mInhabitantAddView.showLoading(Utils.getString(R.string.submit_prompt));
        PropertyOwner propertyOwner = new PropertyOwner();
        // In edit mode the owner from the intent is reused, so any of its fields not set below are
        // kept in the request.
        if (isUpdate) {
            propertyOwner = mPropertyOwner;
        }
        propertyOwner.setBuildingId(buildingId);
        propertyOwner.setBuildingUnitId(unitId);
        propertyOwner.setHouseId(houseId);
        // The community id comes from the application-wide MyApplication.COMMUNITY_ID, not from
        // the form.
        propertyOwner.setCommunityId(MyApplication.COMMUNITY_ID);
        propertyOwner.setName(mInhabitantAddView.getInhabitantName());
        String inhabitantSex = mInhabitantAddView.getInhabitantSex();
        String inhabitantType = mInhabitantAddView.getInhabitantType();
        // The sex and identity texts shown in the view are passed to DataUtils.getKey along with
        // the dictionaries they were picked from, and the results are stored in the request.
        propertyOwner.setSex(DataUtils.getKey(sexMap, inhabitantSex));
        propertyOwner.setTelephone(mInhabitantAddView.getTel());
        propertyOwner.setPropertyOwnerType(DataUtils.getKey(inhabitMap, inhabitantType));
        if (isUpdate) {
            // Edit mode also stores the display names and the codes, because this same object goes
            // back to the caller through forResultBack and should match what the form showed.
            propertyOwner.setSexName(inhabitantSex);
            propertyOwner.setPropertyOwnerTypeName(inhabitantType);
            //修改时需要添加
            propertyOwner.setBuildingCode(buildingCode);
            propertyOwner.setBuildingUnitCode(unitCode);
            propertyOwner.setHouseCode(houseCode);
            final PropertyOwner finalParam = propertyOwner;
            mPropertyOwnerBiz.update(propertyOwner, new InfoCallback<SimpleResponse>() {
                @Override
                public void onSuccess(final SimpleResponse data) {
                    // A callback that reaches onSuccess only counts as a success when httpCode is
                    // 200; any other code shows the server's msg and leaves the screen open.
                    if (data.httpCode == 200) {
                        mInhabitantAddView.showSuccess(Utils.getString(R.string.success_prompt));
                        mInhabitantAddView.forResultBack(finalParam);
                        mInhabitantAddView.toBack();
            } else {
                mInhabitantAddView.showWarning(data.msg);
            }
            mInhabitantAddView.hideLoading();
        }

                @Override
                public void onError(int code, String msg) {
                    mInhabitantAddView.showErr(msg);
                    mInhabitantAddView.hideLoading();
                }
            });
        } else {
            // An add that succeeds only closes the screen; unlike an edit, it returns no object to
            // the caller.
            mPropertyOwnerBiz.add(propertyOwner, new InfoCallback<SimpleResponse>() {
                @Override
                public void onSuccess(final SimpleResponse data) {
                    if (data.httpCode == 200) {
                        mInhabitantAddView.showSuccess(Utils.getString(R.string.add_success_prompt));
                        mInhabitantAddView.toBack();
                    } else {
                        mInhabitantAddView.showWarning(data.msg);
                    }
                    mInhabitantAddView.hideLoading();
                }

                @Override
                public void onError(int code, String msg) {
                    mInhabitantAddView.showErr(msg);
                    mInhabitantAddView.hideLoading();
                }
            });
        }
    }

    /**
     * 返回
     */
    public void toBack() {
        //点击验证
        if (AppUtils.isFastClick()){
            return;
        }
        mInhabitantAddView.toBack();
    }

    /**
     * 显示楼栋号
     */
    public void chooseBuildingCode() {
        //点击验证
        if (AppUtils.isFastClick()){
            return;
        }
        // The popup gets mhandler and reports its pick as a Message with what set to
        // ChooseBuildingPopupWindow.BUILDING.
        ChooseBuildingPopupWindow chooseBuildingPopupWindow = new ChooseBuildingPopupWindow(mInhabitantAddView.getMe(), mhandler);
        chooseBuildingPopupWindow.show();
    }

    /**
     * 显示单元号
     */
    public void chooseUnitCode() {
        //点击验证
        if (AppUtils.isFastClick()){
            return;
        }
        // The precondition checks the building text in the view, but the popup is queried with
        // buildingId, which the handler or initData filled in.
        if (StringUtils.isSpace(mInhabitantAddView.getBuildingCode())) {
            mInhabitantAddView.showWarning(Utils.getString(R.string.choose_building_prompt));
            return;
        }
        ChooseUnitPopupWindow chooseUnitPopupWindow = new ChooseUnitPopupWindow(buildingId, mInhabitantAddView.getMe(), mhandler);
        chooseUnitPopupWindow.show();
    }

    /**
     * 显示房间号
     */
    public void chooseHouseCode() {
        //点击验证
        if (AppUtils.isFastClick()){
            return;
        }
        // A house can only be chosen after a unit, and the house popup is given both unitId and
        // buildingId.
        if (StringUtils.isSpace(mInhabitantAddView.getUnitCode())) {
            mInhabitantAddView.showWarning(Utils.getString(R.string.choose_unit_prompt));
            return;
        }
        ChooseHousePopupWindow chooseHousePopupWindow = new ChooseHousePopupWindow(unitId, buildingId, mInhabitantAddView.getMe(), mhandler);
        chooseHousePopupWindow.show();
    }

    //点击显示性别
    public void chooseSex() {
        //点击验证
        if (AppUtils.isFastClick()){
            return;
        }
        // An empty map means the load has failed or has not finished yet; the request is sent
        // again and the user has to tap once more after it arrives.
        if (sexMap.size() == 0) {
            mInhabitantAddView.showWarning(Utils.getString(R.string.err_sex_again));
            getSexMap();
            return;
        }
        // Options appear in the HashMap's iteration order, so their order follows the keys' hashes
        // and not the order the server sent them in.
        ArrayList<String> list = new ArrayList<>(sexMap.values());
        OptionPicker onOptionPicker = Picker.onOptionPicker(mInhabitantAddView.getMe(), list, new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                mInhabitantAddView.setInhabitantSex(item);
            }
        });
        // The picker opens with index 1 already selected, which is the second value in that
        // iteration order.
        onOptionPicker.setSelectedIndex(1);
        onOptionPicker.show();
    }

    /**
     * 选择身份
     */
    public void chooseInhabitType() {
        //点击验证
        if (AppUtils.isFastClick()){
            return;
        }
        if (inhabitMap.size() == 0) {
            mInhabitantAddView.showWarning(Utils.getString(R.string.err_inhabit_type_again));
            getInhabitTypeMap();
            return;
        }
        // Unlike the sex picker, this one opens without setting a preselected index.
        ArrayList<String> list = new ArrayList<>(inhabitMap.values());
        Picker.onOptionPicker(mInhabitantAddView.getMe(), list, new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                mInhabitantAddView.setInhabitantType(item);
            }
        }).show();
    }

    /**
     * 获取性别
     */
    private void getSexMap() {
        // Results are merged with putAll, so a repeat load after a failure overwrites the same
        // keys instead of adding duplicates.
        mkeyBiz.getKey("SEX", new InfoCallback<Map<Integer, String>>() {
            @Override
            public void onSuccess(Map<Integer, String> data) {
                sexMap.putAll(data);
            }

            @Override
            public void onError(int code, String msg) {
                mInhabitantAddView.showWarning(Utils.getString(R.string.err_sex));
            }
        });
    }

    /**
     * 获取身份
     */
    private void getInhabitTypeMap() {
        mkeyBiz.getKey("PROPERTY_OWNER_TYPE", new InfoCallback<Map<Integer, String>>() {
            @Override
            public void onSuccess(Map<Integer, String> data) {
                inhabitMap.putAll(data);
            }

            @Override
            public void onError(int code, String msg) {
                // This failure shows the same "try again" text that chooseInhabitType shows for an
                // empty map.
                mInhabitantAddView.showWarning(Utils.getString(R.string.err_inhabit_type_again));
            }
        });
    }

    /**
     * UI界面更新的handler
     */
    private Handler mhandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages with no obj are ignored, and so is any what value that matches none of the
            // three popup constants.
            if (msg.obj != null) {
                switch (msg.what) {
                    case ChooseBuildingPopupWindow.BUILDING:
                        //设置选中的楼栋
                        Building building = (Building) msg.obj;
                        // The bare code is kept for submit, while the view shows it with the
                        // building label. The unit and house of the old building are dropped, as
                        // the view clears their text.
                        buildingCode = building.getCode();
                        buildingId = building.getId();
                        unitId = null;
                        houseId = null;
                        mInhabitantAddView.setBuildingCode(StringUtils.buffer(buildingCode, Utils.getString(R.string.unit_building)));
                        break;
                    case ChooseUnitPopupWindow.UNIT:
                        //设置选中的单元
                        BuildingUnit buildingUnit = (BuildingUnit) msg.obj;
                        unitCode = buildingUnit.getCode();
                        unitId = buildingUnit.getId();
                        // A new unit invalidates the earlier house, so its id is cleared; the
                        // building stays as it was.
                        houseId = null;
                        mInhabitantAddView.setUnitCode(StringUtils.buffer(unitCode, Utils.getString(R.string.unit_unit)));
                        break;
                    case ChooseHousePopupWindow.HOUSE:
                        //设置选中的房间
                        House house = (House) msg.obj;
                        // The house is the last level, so nothing further is cleared here.
                        houseCode = house.getCode();
                        houseId = house.getId();
                        mInhabitantAddView.setHouseCode(StringUtils.buffer(houseCode, Utils.getString(R.string.unit_room)));
                        break;
                }
            }
        }
    };
}
