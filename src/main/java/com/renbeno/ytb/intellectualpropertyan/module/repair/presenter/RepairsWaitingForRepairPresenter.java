package com.renbeno.ytb.intellectualpropertyan.module.repair.presenter;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.application.MyApplication;
import com.renbeno.ytb.intellectualpropertyan.bean.Employee;
import com.renbeno.ytb.intellectualpropertyan.bean.House;
import com.renbeno.ytb.intellectualpropertyan.bean.PropertyMaintenance;
import com.renbeno.ytb.intellectualpropertyan.bean.model.PropertyMaintenanceRecord;
import com.renbeno.ytb.intellectualpropertyan.ibiz.IPropertyMaintenanceBiz;
import com.renbeno.ytb.intellectualpropertyan.ibiz.biz.PropertyMaintenanceBiz;
import com.renbeno.ytb.intellectualpropertyan.module.repair.adapter.gridview.ImageGridAdapter;
import com.renbeno.ytb.intellectualpropertyan.module.repair.view.IRepairsWaitingForRepairView;
import com.renbeno.ytb.lib_common.base.BasePresenter;
import com.renbeno.ytb.lib_common.base.InfoCallback;
import com.renbeno.ytb.lib_common.model.SimpleResponse;
import com.renbeno.ytb.lib_common.utils.AppUtils;
import com.renbeno.ytb.lib_common.utils.StringUtils;
import com.renbeno.ytb.lib_common.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * <p>
 * 描述：报修待处理维修单
 * </p>
 */
public class RepairsWaitingForRepairPresenter implements BasePresenter {

    private List<String> dataList = new ArrayList<>();
    private IRepairsWaitingForRepairView mRepairsWaitingForRepairView;
    private ImageGridAdapter mImageGridAdapter;
    private IPropertyMaintenanceBiz mPropertyMaintenanceBiz;
    private PropertyMaintenance mPropertyMaintenance;

    public RepairsWaitingForRepairPresenter(IRepairsWaitingForRepairView mRepairsWaitingForRepairView){
        this.mRepairsWaitingForRepairView = mRepairsWaitingForRepairView;
        this.mRepairsWaitingForRepairView.setPresenter(this);
        mPropertyMaintenanceBiz = new PropertyMaintenanceBiz();
    }

    @Override
    public void start() {
        mRepairsWaitingForRepairView.initView();
        // The adapter must exist before initData runs, because initData notifies it after filling
        // dataList.
        mImageGridAdapter = new ImageGridAdapter(mRepairsWaitingForRepairView.getMe(), dataList);
        mRepairsWaitingForRepairView.setGridAdapter(mImageGridAdapter);
        initData();

        //如果登录用户为员工则显示员工信息界面
        String roleId = MyApplication.ROLE_ID;
        if ("1011494278456782849".equals(roleId)) {
            mRepairsWaitingForRepairView.showEmployeeUi();
        }
    }


    /**
     * 初始化数据
     */
    private void initData() {
        mPropertyMaintenance = (PropertyMaintenance)mRepairsWaitingForRepairView.
                getMe().getIntent().getSerializableExtra("propertyMaintenance");
        if(mPropertyMaintenance != null){
            //小区名称和地址
            House house = mPropertyMaintenance.getHouse();
            if(house != null){
                mRepairsWaitingForRepairView.setRepairCommunityName(StringUtils.null2Length0(house.getCommunityName()));
                String address = StringUtils.buffer(house.getBuildingCode(), Utils.getString(R.string.unit_building), house.getBuildingUnitCode(), Utils.getString(R.string.unit_unit),
                        house.getCode(), Utils.getString(R.string.unit_room));
                mRepairsWaitingForRepairView.setRepairAddress(address);
            }

            //获取派单记录获取相关员工信息
            PropertyMaintenanceRecord propertyMaintenanceRecord = mPropertyMaintenance.getPropertyMaintenanceRecord();
            // Only the employee's name and phone are shown here; the record's remark and time are
            // not read on this screen.
            if(propertyMaintenanceRecord != null){
                Employee employee = propertyMaintenanceRecord.getEmployee();
                if(employee != null){
                    mRepairsWaitingForRepairView.setEmployeeName(StringUtils.null2Length0(employee.getName()));
                    mRepairsWaitingForRepairView.setEmployeeTel(StringUtils.null2Length0(employee.getTelephone()));
                }
            }

            //报修相关信息
            SimpleDateFormat sdf   = new SimpleDateFormat( "yyyy-MM-dd HH:mm");
            // createdTime must be a numeric millisecond string, or Long.parseLong throws
            // NumberFormatException.
            mRepairsWaitingForRepairView.setRepairTime(sdf.format(new Date(Long.parseLong(mPropertyMaintenance.getCreatedTime()))));
            mRepairsWaitingForRepairView.setRepairContent(StringUtils.null2Length0(mPropertyMaintenance.getContent()));
            mRepairsWaitingForRepairView.setContact(StringUtils.null2Length0(mPropertyMaintenance.getContactPerson()));
            mRepairsWaitingForRepairView.setTel(StringUtils.null2Length0(mPropertyMaintenance.getContactTelephone()));
            mRepairsWaitingForRepairView.setMaintenanceTime(StringUtils.null2Length0(mPropertyMaintenance.getAvailableTime()));

            // getImgUrls must return a list, since addAll throws on null; calling initData again
            // would append the photos a second time.
            dataList.addAll(mPropertyMaintenance.getImgUrls());
            mImageGridAdapter.notifyDataSetChanged();

        }
    }

    /**
     * 返回 关闭页面
     */
    public void toBack(){
        if (AppUtils.isFastClick())  return;
        mRepairsWaitingForRepairView.toBack();
    }

    /**
     * 拨号
     */
    public void toDialing(int flag){
        if (AppUtils.isFastClick())  return;
        // flag 1 dials the reporter's contact number; any other value dials the assigned
        // employee's number.
        String phone = flag == 1 ? mRepairsWaitingForRepairView.getContactTel() : mRepairsWaitingForRepairView.getEmployeeTel();
        mRepairsWaitingForRepairView.toDialing(phone);
    }

    /**
     * 开始维修
     */
    public void toDo(){
        if (AppUtils.isFastClick())  return;
        mRepairsWaitingForRepairView.showLoading(Utils.getString(R.string.submit_prompt));
        // A fresh object that carries only the id is sent, so no other field of the loaded order
        // goes with the request.
        PropertyMaintenance propertyMaintenance = new PropertyMaintenance();
        // Reads mPropertyMaintenance without a null check, so it assumes initData found the order
        // in the intent.
        propertyMaintenance.setId(mPropertyMaintenance.getId());
        mPropertyMaintenanceBiz.toDo(propertyMaintenance, new InfoCallback<SimpleResponse>() {
            @Override
            public void onSuccess(SimpleResponse simpleResponse) {
                // Only httpCode 200 closes the screen; any other code shows the server message and
                // keeps the user here to try again.
                if(simpleResponse.httpCode == 200){
                    mRepairsWaitingForRepairView.showSuccess(Utils.getString(R.string.success_prompt));
                    mRepairsWaitingForRepairView.toBack();
                }else {
                    mRepairsWaitingForRepairView.showWarning(simpleResponse.msg);
                }
                mRepairsWaitingForRepairView.hideLoading();
            }

            @Override
            public void onError(int errFlag, String msg) {
                // Hides the loading dialog first, so the error message is not covered by it.
                mRepairsWaitingForRepairView.hideLoading();
                mRepairsWaitingForRepairView.showErr(msg);
            }
        });
    }

    /**
     * 进入维修完成页面
     */
    public void toFinish(){
        if (AppUtils.isFastClick())  return;
        // Passes the order object exactly as it was read from the intent, including its house and
        // record.
        mRepairsWaitingForRepairView.toFinish(mPropertyMaintenance);
    }
}
