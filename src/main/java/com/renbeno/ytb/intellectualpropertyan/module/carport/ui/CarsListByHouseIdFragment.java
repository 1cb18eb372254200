/*
 * Lists the cars for one house in a divided vertical RecyclerView, serving as the view side of
 * CarsListByHouseIdPresenter. The constructor hands this fragment to a new presenter, while the
 * field that start() uses in onCreateView is filled only by setPresenter. The layout is inflated
 * before start() because initView finds its views in it. No refresh or load-more listener is
 * registered here, so hideRefresh and hideLoadMore only end animations on the SmartRefreshLayout.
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
import com.renbeno.ytb.intellectualpropertyan.module.carport.presenter.CarsListByHouseIdPresenter;
import com.renbeno.ytb.intellectualpropertyan.module.carport.view.ICarsListByHouseIdView;
import com.renbeno.ytb.lib_common.base.BaseFragment;
import com.renbeno.ytb.lib_common.utils.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;

public class CarsListByHouseIdFragment extends BaseFragment implements ICarsListByHouseIdView{
    /**
     * Assigned only in setPresenter; onCreateView calls start() on it.
     */
    private CarsListByHouseIdPresenter mCarsListByHouseIdPresenter;

    private View mContainerView;
    private RecyclerView mRecyclerView;
    private ViewStub noDataVs;
    private TextView promptVsTv;
    /**
     * Looked up in initView; the finish calls below need initView to have run.
     */
    private SmartRefreshLayout mSmartRefreshLayout;

    public CarsListByHouseIdFragment() {
        // The reference is dropped here; mCarsListByHouseIdPresenter is set only through
        // setPresenter.
        new CarsListByHouseIdPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        mContainerView = inflater.inflate(R.layout.layout_list, container, false);

        mCarsListByHouseIdPresenter.start();

        return mContainerView;
    }

    @Override
    public String getHouseId() {
        // An empty id without arguments; null from Bundle.getString when the arguments lack
        // "houseId".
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
        // The first call inflates the stub and keeps its prompt TextView; inflate throws on later
        // calls, and the catch makes the stub visible instead, which shows the already inflated
        // view.
        try {
            // 未加载：加载、显示
            View noDataView = noDataVs.inflate();
            promptVsTv = noDataView.findViewById(R.id.prompt_vs_tv);
        } catch (Exception e) {
            // 已经加载：显示
            noDataVs.setVisibility(View.VISIBLE);
            e.printStackTrace();
        } finally {
            // Reached after either path; a hint failing isNotSpace leaves the prompt unchanged,
            // and the list is hidden regardless.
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
        // The null check skips the stub before initView; GONE does not inflate a stub that was
        // never shown.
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

        LinearLayoutManager layoutManager = new LinearLayoutManager(getHoldingActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // Vertical list, divider lines between rows, default item animations; no refresh listeners
        // are set after this.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getHoldingActivity(),
                DividerItemDecoration.VERTICAL));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void setPresenter(CarsListByHouseIdPresenter carsListByHouseIdPresenter) {
        mCarsListByHouseIdPresenter = carsListByHouseIdPresenter;
    }

    /**
     * Empty bodies: loading, success, warning and error callbacks show nothing in this fragment.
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
