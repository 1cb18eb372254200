/*
 * Loads the parking spaces tied to one house and lists them. The constructor registers the
 * presenter with its view; start() then sets up the view, wraps dataList in a CarportListAdapter,
 * hands it to the view and calls initData. initData queries CarPortBiz with a CarPort carrying
 * only the house id, and the callback refills dataList and sets the empty-state and loading
 * indicators.
 */
package com.renbeno.ytb.intellectualpropertyan.module.carport.presenter;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.bean.CarPort;
import com.renbeno.ytb.intellectualpropertyan.ibiz.ICarPortBiz;
import com.renbeno.ytb.intellectualpropertyan.ibiz.biz.CarPortBiz;
import com.renbeno.ytb.intellectualpropertyan.module.carport.adapter.CarportListAdapter;
import com.renbeno.ytb.intellectualpropertyan.module.carport.view.ICarportListByHouseIdView;
import com.renbeno.ytb.lib_common.base.BasePresenter;
import com.renbeno.ytb.lib_common.base.InfoCallback;
import com.renbeno.ytb.lib_common.model.Page;

import java.util.ArrayList;
import java.util.List;

public class CarportListByHouseIdPresenter implements BasePresenter {
    private ICarportListByHouseIdView mCarportListByHouseIdView;

    private CarportListAdapter mHaveCarportAdapter;
    /**
     * Shared with the adapter by reference, so it is changed in place and followed by
     * notifyDataSetChanged rather than reassigned.
     */
    private List<CarPort> dataList = new ArrayList<>();
    private ICarPortBiz mCarportBiz;


    public CarportListByHouseIdPresenter(ICarportListByHouseIdView mCarportListByHouseIdView) {
        this.mCarportListByHouseIdView = mCarportListByHouseIdView;
        this.mCarportListByHouseIdView.setPresenter(this);
        mCarportBiz=new CarPortBiz();
    }

    @Override
    public void start() {
        mCarportListByHouseIdView.initView();
        mHaveCarportAdapter = new CarportListAdapter(mCarportListByHouseIdView.getMe(), R.layout.recyclerview_item_carport_by_house_id, dataList);
        mCarportListByHouseIdView.setAdapter(mHaveCarportAdapter);
        initData();
    }

    /**
     * Reads only getRecords of the returned Page, so refresh and load-more are always stopped
     * together with the same flag.
     */
    public void initData() {
        CarPort carPort = new CarPort();
        carPort.setHouseId(mCarportListByHouseIdView.getHouseId());
        mCarportBiz.findAll(carPort, new InfoCallback<Page<CarPort>>() {
            @Override
            public void onSuccess(Page<CarPort> carPortPage) {
                List<CarPort> carPortList = carPortPage.getRecords();
                // An empty result leaves dataList untouched; e.g. a reload returning 0 records
                // after 3 keeps those 3 items in the list while the no-data state is shown.
                if (carPortList.size() > 0) {
                    dataList.clear();
                    dataList.addAll(carPortList);
                    mHaveCarportAdapter.notifyDataSetChanged();
                    mCarportListByHouseIdView.hideNoData();
                    mCarportListByHouseIdView.hideRefresh(true);
                    mCarportListByHouseIdView.hideLoadMore(true);
                } else {
                    mCarportListByHouseIdView.showNoData();
                    mCarportListByHouseIdView.hideRefresh(false);
                    mCarportListByHouseIdView.hideLoadMore(false);
                }
            }

            @Override
            public void onError(int errCode, String msg) {
                // The biz layer's error message is passed to the empty state and dataList keeps
                // its old contents.
                mCarportListByHouseIdView.showNoData(msg);
                mCarportListByHouseIdView.hideRefresh(false);
                mCarportListByHouseIdView.hideLoadMore(false);
            }
        });
    }


}
