/*
 * Fills the detail screen for a repair request awaiting dispatch from the PropertyMaintenance held
 * in the hosting activity's intent under "propertyMaintenance", and forwards the back, dismiss and
 * assign actions to the view. The constructor registers the presenter with the view. start() must
 * then run once: it builds the image grid adapter over dataList before initData() reads the intent
 * and appends the image URLs to that same list. Dismiss and assign reach the view only when a
 * request was found, and all three actions are dropped when AppUtils.isFastClick() reports a
 * repeated tap.
 */
package com.renbeno.ytb.intellectualpropertyan.module.repair.presenter;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.bean.House;
import com.renbeno.ytb.intellectualpropertyan.bean.PropertyMaintenance;
import com.renbeno.ytb.intellectualpropertyan.module.repair.adapter.gridview.ImageGridAdapter;
import com.renbeno.ytb.intellectualpropertyan.module.repair.view.IRepairsWaitingSendOrdersView;
import com.renbeno.ytb.lib_common.base.BasePresenter;
import com.renbeno.ytb.lib_common.utils.AppUtils;
import com.renbeno.ytb.lib_common.utils.StringUtils;
import com.renbeno.ytb.lib_common.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RepairsWaitingSendOrdersPresenter implements BasePresenter {
    private PropertyMaintenance mPropertyMaintenance;
    /**
     * The adapter is built over this exact list, so image URLs are added to it in place and the
     * adapter is then notified; assigning a new list would leave the grid showing the old one.
     */
    private List<String> dataList = new ArrayList<>();
    private IRepairsWaitingSendOrdersView mRepairsWaitingSendOrdersView;
    private ImageGridAdapter mImageGridAdapter;

    public RepairsWaitingSendOrdersPresenter(IRepairsWaitingSendOrdersView view) {
        mRepairsWaitingSendOrdersView = view;
        mRepairsWaitingSendOrdersView.setPresenter(this);
    }

    @Override
    public void start() {
        mRepairsWaitingSendOrdersView.initView();
        // Must come before initData(), because initData() calls notifyDataSetChanged on this
        // adapter.
        mImageGridAdapter = new ImageGridAdapter(mRepairsWaitingSendOrdersView.getMe(), dataList);
        mRepairsWaitingSendOrdersView.setGridAdapter(mImageGridAdapter);
        initData();
    }

    private void initData() {
        // Null when the intent has no such extra; then no fields are filled and toDismiss/toAssign
        // silently do nothing.
        mPropertyMaintenance = (PropertyMaintenance) mRepairsWaitingSendOrdersView.getMe().getIntent().getSerializableExtra("propertyMaintenance");
        if (mPropertyMaintenance != null) {
            House house = mPropertyMaintenance.getHouse();
            if (house != null) {
                mRepairsWaitingSendOrdersView.setRepairCommunityName(StringUtils.null2Length0(house.getCommunityName()));
                // Passes building code, unit code and room code to StringUtils.buffer in that
                // order, each followed by its own label string resource.
                String address = StringUtils.buffer(house.getBuildingCode(), Utils.getString(R.string.unit_building), house.getBuildingUnitCode(), Utils.getString(R.string.unit_unit), house.getCode(), Utils.getString(R.string.unit_room));
                mRepairsWaitingSendOrdersView.setRepairAddress(address);
            }

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // createdTime is a string of epoch milliseconds turned into a number by
            // Long.parseLong, so a non-numeric value throws NumberFormatException. Output uses the
            // device time zone: "0" becomes 1970-01-01 00:00 only on a UTC device.
            mRepairsWaitingSendOrdersView.setRepairTime(simpleDateFormat.format(new Date(Long.parseLong(mPropertyMaintenance.getCreatedTime()))));
            mRepairsWaitingSendOrdersView.setRepairContent(StringUtils.null2Length0(mPropertyMaintenance.getContent()));
            mRepairsWaitingSendOrdersView.setContact(StringUtils.null2Length0(mPropertyMaintenance.getContactPerson()));
            mRepairsWaitingSendOrdersView.setTel(StringUtils.null2Length0(mPropertyMaintenance.getContactTelephone()));
            mRepairsWaitingSendOrdersView.setMaintenanceTime(StringUtils.null2Length0(mPropertyMaintenance.getAvailableTime()));

            // Appends rather than replaces, so a second start() would show each image twice.
            dataList.addAll(mPropertyMaintenance.getImgUrls());
            mImageGridAdapter.notifyDataSetChanged();
        }

    }

    public void toBack() {
        // Repeated taps within the fast-click window are ignored, so the screen is not closed
        // twice.
        if (AppUtils.isFastClick())return;
        mRepairsWaitingSendOrdersView.toBack();
    }

    public void toDismiss() {
        if (AppUtils.isFastClick())return;
        if (mPropertyMaintenance != null) {
            mRepairsWaitingSendOrdersView.toDismiss(mPropertyMaintenance);
        }
    }

    public void toAssign() {
        if (AppUtils.isFastClick())return;
        if (mPropertyMaintenance != null) {
            mRepairsWaitingSendOrdersView.toAssign(mPropertyMaintenance);
        }
    }

}
