/*
 * Shows one house's carport list in a pull-to-refresh RecyclerView as the view side of
 * CarportListByHouseIdPresenter. The constructor builds the presenter with this fragment, and
 * start() in onCreateView uses the field that only setPresenter fills. The layout is inflated
 * before start(), since initView looks up the list, empty-state stub and refresh layout inside it.
 * Both refresh gestures call initData, and results come back through setAdapter, the no-data
 * methods and hideRefresh/hideLoadMore.
 */
package com.renbeno.ytb.intellectualpropertyan.module.carport.ui;

import android.app.Activity;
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

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.module.carport.presenter.CarportListByHouseIdPresenter;
import com.renbeno.ytb.intellectualpropertyan.module.carport.view.ICarportListByHouseIdView;
import com.renbeno.ytb.lib_common.base.BaseFragment;
import com.renbeno.ytb.lib_common.utils.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.CommonAdapter;

public class CarportListByHouseIdFragment extends BaseFragment implements ICarportListByHouseIdView{

    /**
     * Null until setPresenter runs; onCreateView dereferences it.
     */
    private CarportListByHouseIdPresenter mCarportListByHouseIdPresenter;

    /**
     * Root from onCreateView; initView searches it, so initView must run after inflation.
     */
    private View mContainerView;
    private RecyclerView mRecyclerView;
    /**
     * Null until initView; after its first inflation the stub has left the view hierarchy.
     */
    private ViewStub noDataVs;
    private TextView promptVsTv;
    private SmartRefreshLayout mSmartRefreshLayout;

    public CarportListByHouseIdFragment() {
        new CarportListByHouseIdPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        mContainerView = inflater.inflate(R.layout.layout_list, container, false);

        mCarportListByHouseIdPresenter.start();

        return mContainerView;
    }

    @Override
    public String getHouseId() {
        // No arguments gives an empty id; arguments without a "houseId" key give null from
        // Bundle.getString.
        if(getArguments() == null)
            return "";
        return getArguments().getString("houseId");
    }

    @Override
    public Activity getMe() {
        return getHoldingActivity();
    }

    @Override
    public void setAdapter(CommonAdapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void showNoData(String hintText) {
        // ViewStub.inflate succeeds only once and then throws, so later calls land in the catch,
        // where making the stub visible shows the view it inflated; promptVsTv keeps the TextView
        // from that first inflation.
        try {
            // 未加载：加载、显示
            View noDataView = noDataVs.inflate();
            promptVsTv = noDataView.findViewById(R.id.prompt_vs_tv);
        } catch (Exception e) {
            // 已经加载：显示
            noDataVs.setVisibility(View.VISIBLE);
            e.printStackTrace();
        } finally {
            // Runs on both paths: the prompt changes only if isNotSpace accepts hintText, and the
            // list is hidden either way.
            if (StringUtils.isNotSpace(hintText))
                promptVsTv.setText(hintText);
            mRecyclerView.setVisibility(View.GONE);
        }
    }
    @Override
    public void showNoData() {
        showNoData("");
    }
    @Override
    public void hideNoData() {
        // The null check covers calls before initView; setting GONE on an uninflated stub does not
        // inflate it.
        if(noDataVs != null)
            noDataVs.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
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
    public void initView() {
        mRecyclerView = mContainerView.findViewById(R.id.recycler_view);
        noDataVs = mContainerView.findViewById(R.id.no_data_vs);
        mSmartRefreshLayout = mContainerView.findViewById(R.id.smartRefreshLayout);

        // Vertical list with dividers between rows and default item animations.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getHoldingActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getHoldingActivity(), DividerItemDecoration.VERTICAL));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // Refresh and load-more both call the same initData, with nothing passed to tell them
        // apart.
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mCarportListByHouseIdPresenter.initData();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mCarportListByHouseIdPresenter.initData();
            }
        });
    }

    @Override
    public void setPresenter(CarportListByHouseIdPresenter carportListByHouseIdPresenter) {
        mCarportListByHouseIdPresenter = carportListByHouseIdPresenter;
    }

    /**
     * These BaseView callbacks have empty bodies, so loading, success, warning and error messages
     * show nothing here.
     */
    @Override
    public void showLoading(String loadingText) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showSuccess(String successText) {

    }

    @Override
    public void showWarning(String warningText) {

    }

    @Override
    public void showErr(String errText) {

    }
}
