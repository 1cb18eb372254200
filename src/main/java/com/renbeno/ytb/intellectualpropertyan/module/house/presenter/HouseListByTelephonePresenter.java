/*
 * Lists the houses linked to a telephone number from the view and opens a house's detail when its
 * row is tapped. start creates the adapter over dataList and must run before initData, whose
 * callback notifies that adapter. initData sends the number to queryForAllByOne and swaps the
 * results into the shared list.
 */
package com.renbeno.ytb.intellectualpropertyan.module.house.presenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.bean.House;
import com.renbeno.ytb.intellectualpropertyan.ibiz.IHouseBiz;
import com.renbeno.ytb.intellectualpropertyan.ibiz.biz.HouseBiz;
import com.renbeno.ytb.intellectualpropertyan.module.house.adapter.recyclerview.HouseByTelephoneAdapter;
import com.renbeno.ytb.intellectualpropertyan.module.house.view.IHouseListBytelephoneView;
import com.renbeno.ytb.lib_common.base.BasePresenter;
import com.renbeno.ytb.lib_common.base.InfoCallback;
import com.renbeno.ytb.lib_common.utils.AppUtils;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class HouseListByTelephonePresenter implements BasePresenter {
    private IHouseListBytelephoneView mHouseListBytelephoneView;
    private HouseByTelephoneAdapter mHaveHouseAdapter;
    private IHouseBiz mHouseBiz;
    private List<House> dataList = new ArrayList<>();
    public HouseListByTelephonePresenter(IHouseListBytelephoneView mHouseListBytelephoneView) {
        this.mHouseListBytelephoneView = mHouseListBytelephoneView;
        this.mHouseListBytelephoneView.setPresenter(this);
        mHouseBiz = new HouseBiz();
    }

    @Override
    public void start() {
        mHouseListBytelephoneView.initView();
        mHaveHouseAdapter = new HouseByTelephoneAdapter(mHouseListBytelephoneView.getMe(), R.layout.recyclerview_item_house_by_telephone, dataList);
        mHouseListBytelephoneView.setAdapter(mHaveHouseAdapter);
        mHaveHouseAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (AppUtils.isFastClick()) {
                    return;
                }
                // position indexes dataList, the same list the adapter displays, so the tapped row
                // and the house passed on match.
                mHouseListBytelephoneView.toShowDetail(dataList.get(position));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });

    }
    public void initData(){
        House request=new House();
        request.setTel(mHouseListBytelephoneView.getTelphone());
        mHouseBiz.queryForAllByOne(request, new InfoCallback<List<House>>() {
            @Override
            public void onSuccess(List<House> data) {
                // A non-empty result replaces the list and hides the empty state; an empty one
                // shows the empty state but leaves dataList and the adapter as they were.
                if (data.size() > 0) {
                    dataList.clear();
                    dataList.addAll(data);
                    mHaveHouseAdapter.notifyDataSetChanged();
                    mHouseListBytelephoneView.hideNoData();
                } else {
                    mHouseListBytelephoneView.showNoData();
                }
            }


            @Override
            public void onError(int httpCode, String msg) {
                // Errors show the empty state together with the server message.
                mHouseListBytelephoneView.showNoData(msg);
            }
        });
    }
}
