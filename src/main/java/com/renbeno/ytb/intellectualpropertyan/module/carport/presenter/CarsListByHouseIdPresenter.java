/*
 * Loads the vehicles registered to one house and lists them. The constructor registers the
 * presenter with its view and creates a VehicleBiz; start() sets up the view, wraps dataList in a
 * CarListAdapter, passes it to the view and calls initData. initData queries with a Vehicle
 * holding just the house id, and the callback refills dataList and updates the empty-state and
 * loading indicators.
 */
package com.renbeno.ytb.intellectualpropertyan.module.carport.presenter;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.bean.Vehicle;
import com.renbeno.ytb.intellectualpropertyan.ibiz.IVehicleBiz;
import com.renbeno.ytb.intellectualpropertyan.ibiz.biz.VehicleBiz;
import com.renbeno.ytb.intellectualpropertyan.module.carport.adapter.CarListAdapter;
import com.renbeno.ytb.intellectualpropertyan.module.carport.view.ICarsListByHouseIdView;
import com.renbeno.ytb.lib_common.base.BasePresenter;
import com.renbeno.ytb.lib_common.base.InfoCallback;
import com.renbeno.ytb.lib_common.model.Page;

import java.util.ArrayList;
import java.util.List;

public class CarsListByHouseIdPresenter implements BasePresenter {

    private ICarsListByHouseIdView mCarsListByHouseIdView;

    private CarListAdapter mHaveCarAdapter;
    /**
     * The adapter holds this same list, so every update clears and refills it in place before
     * notifyDataSetChanged.
     */
    private List<Vehicle> dataList = new ArrayList<>();
    private IVehicleBiz mVehicleBiz;

    public CarsListByHouseIdPresenter(ICarsListByHouseIdView mCarsListByHouseIdView) {
        this.mCarsListByHouseIdView = mCarsListByHouseIdView;
        this.mCarsListByHouseIdView.setPresenter(this);
        mVehicleBiz=new VehicleBiz();
    }

    @Override
    public void start() {
        mCarsListByHouseIdView.initView();
        mHaveCarAdapter = new CarListAdapter(mCarsListByHouseIdView.getMe(), R.layout.recyclerview_item_cars, dataList);
        mCarsListByHouseIdView.setAdapter(mHaveCarAdapter);
        initData();
    }

    /**
     * Needs start() to have run first, since the callback uses mHaveCarAdapter, which start()
     * creates.
     */
    public void initData() {
        Vehicle vehicle = new Vehicle();
        vehicle.setHouseId(mCarsListByHouseIdView.getHouseId());
        mVehicleBiz.findAll(vehicle, new InfoCallback<Page<Vehicle>>() {
            @Override
            public void onSuccess(Page<Vehicle> vehiclePage) {
                List<Vehicle> vehicleList = vehiclePage.getRecords();
                // Zero records do not clear dataList; only the no-data state is shown and both
                // indicators get false.
                if (vehicleList.size() > 0) {
                    dataList.clear();
                    dataList.addAll(vehicleList);
                    mHaveCarAdapter.notifyDataSetChanged();
                    mCarsListByHouseIdView.hideNoData();
                    mCarsListByHouseIdView.hideRefresh(true);
                    mCarsListByHouseIdView.hideLoadMore(true);
                } else {
                    mCarsListByHouseIdView.showNoData();
                    mCarsListByHouseIdView.hideRefresh(false);
                    mCarsListByHouseIdView.hideLoadMore(false);
                }
            }

            @Override
            public void onError(int errCode, String msg) {
                // On failure the message reaches the empty state, and the previous rows stay in
                // dataList.
                mCarsListByHouseIdView.showNoData(msg);
                mCarsListByHouseIdView.hideRefresh(false);
                mCarsListByHouseIdView.hideLoadMore(false);
            }
        });
    }

}
