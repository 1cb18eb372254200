/*
 * Shows the houses of a building unit in a vertical list that supports pull-to-refresh and
 * load-more. The constructor creates the presenter, which is stored only through setPresenter.
 * onCreateView inflates the list layout and calls start, and because onResume follows onCreateView
 * in the fragment lifecycle, every resume calls refresh after start. Refresh and load-more
 * gestures from the SmartRefreshLayout are forwarded to the presenter, which ends them with
 * hideRefresh or hideLoadMore. The presenter takes its unit from getUnit, sets the adapter and
 * switches the empty placeholder. It reports status through the holding activity's loading dialog
 * and Toasty messages, and opens a house through toShowDetail.
 */
package com.renbeno.ytb.intellectualpropertyan.module.house.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;
import android.widget.Toast;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.bean.BuildingUnit;
import com.renbeno.ytb.intellectualpropertyan.bean.House;
import com.renbeno.ytb.intellectualpropertyan.module.house.presenter.HouseListPresenter;
import com.renbeno.ytb.intellectualpropertyan.module.house.ui.HouseDetailActivity;
import com.renbeno.ytb.intellectualpropertyan.module.house.view.IHouseListView;
import com.renbeno.ytb.intellectualpropertyan.module.inhabitant.adapter.recyclerview.SelectorAdapter;
import com.renbeno.ytb.lib_common.base.BaseFragment;
import com.renbeno.ytb.lib_common.utils.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.CommonAdapter;

import es.dmoral.toasty.Toasty;

public class HouseListFragment extends BaseFragment implements IHouseListView {
    private HouseListPresenter mHouseListPresenter;
    private RecyclerView mRecyclerView;
    private View mContainerView;
    /**
     * Hosts the list. Its refresh and load-more indicators stay active until the matching finish
     * call arrives.
     */
    private SmartRefreshLayout mSmartRefreshLayout;
    private ViewStub noDataVs;
    private TextView promptVsTv;

    public HouseListFragment(){
        new HouseListPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContainerView = inflater.inflate(R.layout.layout_list,container,false);
        mHouseListPresenter.start();
        return mContainerView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every resume, including the first, so the list is reloaded after returning
        // from a detail screen.
        mHouseListPresenter.refresh();
    }

    @Override
    public void initView() {
        mRecyclerView = mContainerView.findViewById(R.id.recycler_view);
        noDataVs = mContainerView.findViewById(R.id.no_data_vs);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getHoldingActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getHoldingActivity(),DividerItemDecoration.VERTICAL));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The refresh layout is looked up here, so hideRefresh and hideLoadMore need initView to
        // have run first.
        mSmartRefreshLayout = mContainerView.findViewById(R.id.smartRefreshLayout);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull gesture and onResume both go through refresh, so both reload the list the
                // same way.
                mHouseListPresenter.refresh();
            }
        });


        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more is forwarded to loadMore. The footer indicator keeps spinning until
                // hideLoadMore is called.
                mHouseListPresenter.loadMore();
            }
        });
    }

    @Override
    public void back() {

    }

    @Override
    public BuildingUnit getUnit() {
        if(getArguments()== null){
            return null;
        }
        return (BuildingUnit) getArguments().getSerializable("buildingUnit");
    }

    @Override
    public String getKeyword() {
        return null;
    }

    @Override
    public Activity getMe() {
        return getHoldingActivity();
    }

    @Override
    public void toShowDetail(House house) {
        Intent intent = new Intent(getHoldingActivity(),HouseDetailActivity.class);
        intent.putExtra("house",house);
        getHoldingActivity().launchAnimation(intent,mRecyclerView);
    }

    @Override
    public void toAddHouse() {

    }

    @Override
    public void setAdapter(CommonAdapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void showNoData(String msg) {
        try{
            promptVsTv = noDataVs.inflate().findViewById(R.id.prompt_vs_tv);
        }catch (Exception e){
            noDataVs.setVisibility(View.VISIBLE);
            e.printStackTrace();
        }finally {
            if(StringUtils.isNotSpace(msg)){
                promptVsTv.setText(msg);
            }
        }
        mRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void showNoData() {
        showNoData("");
    }

    @Override
    public void hideNoData() {
        // Null before initView. Hiding a stub that was never inflated leaves it gone.
        if(noDataVs != null){
            noDataVs.setVisibility(View.GONE);
        }
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * The selector and navigation callbacks do nothing in this fragment.
     */
    @Override
    public void hideSelector() {

    }

    @Override
    public void initSelector(SelectorAdapter adapter1, SelectorAdapter adapter2) {

    }

    @Override
    public void setSelectorDef(String def, int index) {

    }

    @Override
    public void setSelectorChoose(String text) {

    }

    @Override
    public void toBack() {

    }

    @Override
    public void hideRefresh(boolean success) {
        mSmartRefreshLayout.finishRefresh(success);
    }

    @Override
    public void hideLoadMore(boolean success) {
        mSmartRefreshLayout.finishLoadMore(success);
    }


    @Override
    public void setPresenter(HouseListPresenter presenter) {
        this.mHouseListPresenter = presenter;
    }

    @Override
    public void showLoading(String loadingTip) {
        getHoldingActivity().showKLoading(loadingTip);
    }

    @Override
    public void hideLoading() {
        getHoldingActivity().hideKLoading();
    }

    @Override
    public void showErr(String errMsg) {
        Toasty.error(getHoldingActivity(),errMsg,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showSuccess(String errMsg) {
        Toasty.success(getHoldingActivity(),errMsg,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showWarning(String errMsg) {
        Toasty.warning(getHoldingActivity(),errMsg,Toast.LENGTH_SHORT).show();
    }
}
