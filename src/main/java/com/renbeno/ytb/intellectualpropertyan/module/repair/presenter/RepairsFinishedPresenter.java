/*
 * Shows a completed repair order read-only, with nothing fetched from the network. start builds
 * two image grid adapters and shows the employee UI for one fixed role ID. initData then fills the
 * view's fields from the order passed in the intent extra "propertyMaintenance". toDialing dials
 * whichever of the two numbers the view currently shows.
 */
package com.renbeno.ytb.intellectualpropertyan.module.repair.presenter;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.application.MyApplication;
import com.renbeno.ytb.intellectualpropertyan.bean.Employee;
import com.renbeno.ytb.intellectualpropertyan.bean.House;
import com.renbeno.ytb.intellectualpropertyan.bean.PropertyMaintenance;
import com.renbeno.ytb.intellectualpropertyan.bean.model.PropertyMaintenanceRecord;
import com.renbeno.ytb.intellectualpropertyan.module.repair.adapter.gridview.ImageGridAdapter;
import com.renbeno.ytb.intellectualpropertyan.module.repair.view.IRepairsFinishedView;
import com.renbeno.ytb.lib_common.base.BasePresenter;
import com.renbeno.ytb.lib_common.utils.AppUtils;
import com.renbeno.ytb.lib_common.utils.StringUtils;
import com.renbeno.ytb.lib_common.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * <p>
 * 描述：报修维修完成的逻辑处理
 * </p>
 */
public class RepairsFinishedPresenter implements BasePresenter {

    /**
     * Photo URLs of the order, filled once in initData and shown through mImageGridAdapter.
     */
    private List<String> dataList = new ArrayList<>();
    /**
     * Backing list for the record image grid adapter created in start; initData adds nothing to
     * it.
     */
    private List<String> recordDataList = new ArrayList<>();
    private IRepairsFinishedView mRepairsFinishedView;
    private ImageGridAdapter mImageGridAdapter;

    public RepairsFinishedPresenter(IRepairsFinishedView mRepairsFinishedView){
        this.mRepairsFinishedView = mRepairsFinishedView;
        this.mRepairsFinishedView.setPresenter(this);
    }

    @Override
    public void start() {
        mRepairsFinishedView.initView();

        // The adapters are created after initView and before initData, because initData notifies
        // mImageGridAdapter after filling dataList.
        mImageGridAdapter = new ImageGridAdapter(mRepairsFinishedView.getMe(), dataList);
        ImageGridAdapter recordImageGridAdapter = new ImageGridAdapter(mRepairsFinishedView.getMe(), recordDataList);
        mRepairsFinishedView.setGridAdapter(mImageGridAdapter);
        mRepairsFinishedView.setRecordGridAdapter(recordImageGridAdapter);
        //如果登录用户为员工则显示员工信息界面
        String roleId = MyApplication.ROLE_ID;
        if ("1011494278456782849".equals(roleId)) {
            mRepairsFinishedView.showEmployeeUi();
        }
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Times are shown as year-month-day, then 24-hour hours and minutes, in the device time
        // zone.
        SimpleDateFormat sdf   = new SimpleDateFormat( "yyyy-MM-dd HH:mm");
        PropertyMaintenance propertyMaintenance = (PropertyMaintenance)mRepairsFinishedView.
                getMe().getIntent().getSerializableExtra("propertyMaintenance");
        // Without the extra, the fields keep whatever initView set and the photo grid stays empty.
        if(propertyMaintenance != null){
            //小区名称和地址
            House house = propertyMaintenance.getHouse();
            if(house != null){
                mRepairsFinishedView.setRepairsCommunityName(StringUtils.null2Length0(house.getCommunityName()));
                // StringUtils.buffer joins the parts in this order: building code, building word,
                // unit code, unit word, room code, room word.
                String address = StringUtils.buffer(house.getBuildingCode(), Utils.getString(R.string.unit_building), house.getBuildingUnitCode(), Utils.getString(R.string.unit_unit),
                        house.getCode(), Utils.getString(R.string.unit_room));
                mRepairsFinishedView.setRepairsAddress(address);
            }

            //获取派单记录获取相关员工信息和该员工反馈的信息备注
            PropertyMaintenanceRecord propertyMaintenanceRecord = propertyMaintenance.getPropertyMaintenanceRecord();
            if(propertyMaintenanceRecord != null){
                Employee employee = propertyMaintenanceRecord.getEmployee();
                if(employee != null){
                    mRepairsFinishedView.setEmployeeName(StringUtils.null2Length0(employee.getName()));
                    mRepairsFinishedView.setEmployeeTel(StringUtils.null2Length0(employee.getTelephone()));
                }
                mRepairsFinishedView.setRepairRecord(propertyMaintenanceRecord.getRemark());
                // createdTime must be a numeric millisecond string; otherwise Long.parseLong
                // throws NumberFormatException. The text fields, by contrast, pass through
                // null2Length0.
                mRepairsFinishedView.setRepairRecordTime(sdf.format(new Date(Long.parseLong(propertyMaintenanceRecord.getCreatedTime()))));
            }

            //报修相关信息
            mRepairsFinishedView.setRepairsTime(sdf.format(new Date(Long.parseLong(propertyMaintenance.getCreatedTime()))));
            mRepairsFinishedView.setRepairsContent(StringUtils.null2Length0(propertyMaintenance.getContent()));
            mRepairsFinishedView.setContact(StringUtils.null2Length0(propertyMaintenance.getContactPerson()));
            mRepairsFinishedView.setTel(StringUtils.null2Length0(propertyMaintenance.getContactTelephone()));
            mRepairsFinishedView.setMaintenanceTime(StringUtils.null2Length0(propertyMaintenance.getAvailableTime()));

            // getImgUrls must return a list, since addAll throws on a null collection. The URLs
            // are appended, so a second call to initData would show each photo twice.
            dataList.addAll(propertyMaintenance.getImgUrls());
            mImageGridAdapter.notifyDataSetChanged();

        }
    }

    /**
     * 返回 关闭页面
     */
    public void toBack(){
        if (AppUtils.isFastClick())  return;
        mRepairsFinishedView.toBack();
    }

    /**
     * 拨号
     */
    public void toDialing(int flag){
        if (AppUtils.isFastClick())  return;
        // flag 1 dials the reporter's contact number; any other value dials the assigned
        // employee's number.
        String phone = flag == 1 ? mRepairsFinishedView.getContactTel() : mRepairsFinishedView.getEmployeeTel();
        mRepairsFinishedView.toDialing(phone);
    }

}
