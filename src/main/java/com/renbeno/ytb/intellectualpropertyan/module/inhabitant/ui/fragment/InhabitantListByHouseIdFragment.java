/*
 * Fragment that lists the owners of one house, taking the house id from its "houseId" argument, as
 * the view of InhabitantListByHouseIdPresenter. onCreateView inflates layout_list before calling
 * start, so initView can bind the recycler view, empty-state stub and refresh layout from it. The
 * presenter supplies the adapter and toggles the empty state through the view methods. The list
 * reloads on each resume and on pull-down and pages through loadMore, and toShowDetail opens
 * InhabitantDetailActivity for an owner. Loading dialogs, toasts and navigation go through the
 * holding activity, so these calls need the fragment to be attached.
 */
package com.renbeno.ytb.intellectualpropertyan.module.inhabitant.ui.fragment;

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
import com.renbeno.ytb.intellectualpropertyan.bean.PropertyOwner;
import com.renbeno.ytb.intellectualpropertyan.module.inhabitant.presenter.InhabitantListByHouseIdPresenter;
import com.renbeno.ytb.intellectualpropertyan.module.inhabitant.ui.InhabitantDetailActivity;
import com.renbeno.ytb.intellectualpropertyan.module.inhabitant.view.IInhabitantListByHouseIdView;
import com.renbeno.ytb.lib_common.base.BaseFragment;
import com.renbeno.ytb.lib_common.utils.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.CommonAdapter;

import es.dmoral.toasty.Toasty;

public class InhabitantListByHouseIdFragment extends BaseFragment implements IInhabitantListByHouseIdView {
    private View mContainerView;
    private InhabitantListByHouseIdPresenter mInhabitantListPresenter;
    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecyclerView;
    private ViewStub noDataVs;
    private TextView promptVsTv;

    public InhabitantListByHouseIdFragment() {
        // The presenter is created with this view but reaches mInhabitantListPresenter only
        // through setPresenter, which must run before onCreateView uses the field.
        new InhabitantListByHouseIdPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContainerView = inflater.inflate(R.layout.layout_list, container, false);
        mInhabitantListPresenter.start();
        return mContainerView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refresh runs on every resume, with no skip flag like the list activity's isRefresh, so
        // returning from the detail screen always reloads.
        mInhabitantListPresenter.refresh();
    }

    @Override
    public void initView() {
        mRecyclerView = mContainerView.findViewById(R.id.recycler_view);
        noDataVs=mContainerView.findViewById(R.id.no_data_vs);
        //布局管理器
        LinearLayoutManager manager = new LinearLayoutManager(getHoldingActivity());
        //设置未线性布局
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getHoldingActivity(),
                DividerItemDecoration.VERTICAL));//分割线
        //设置动画
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Its spinners stay until hideRefresh or hideLoadMore finishes them.
        mSmartRefreshLayout=mContainerView.findViewById(R.id.smartRefreshLayout);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mInhabitantListPresenter.refresh();
            }
        });
        //加载更多
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mInhabitantListPresenter.loadMore();
            }
        });
    }

    @Override
    public String getHouseId() {
        // Falls back to an empty id when no arguments were set; a Bundle that lacks the "houseId"
        // key returns null instead, so callers can get either.
        if (getArguments()==null){
            return "";
        }
        return getArguments().getString("houseId");
    }

    @Override
    public void toShowDetail(PropertyOwner propertyOwner) {
        Intent intent = new Intent(getHoldingActivity(), InhabitantDetailActivity.class);
        intent.putExtra("inhabitant", propertyOwner);
        // No request code is given, so the detail screen's result is not read here; mRecyclerView
        // is passed where the list activity passes a button.
        getHoldingActivity().launchAnimation(intent, mRecyclerView);
    }

    @Override
    public Activity getMe() {
        return getHoldingActivity();
    }

    @Override
    public void setAdapter(CommonAdapter Adapter) {
        mRecyclerView.setAdapter(Adapter);
    }

    @Override
    public void showNoData(String content) {
        try {
            // inflate throws once the stub has already been inflated, so later calls land in the
            // catch, which re-shows the inflated layout, while promptVsTv keeps the view from the
            // first call.
            promptVsTv=noDataVs.inflate().findViewById(R.id.prompt_vs_tv);
        }catch (Exception e){
            noDataVs.setVisibility(View.VISIBLE);
            e.printStackTrace();
        }finally {
            // The prompt text changes only when StringUtils.isNotSpace accepts content.
            if (StringUtils.isNotSpace(content)){
                promptVsTv.setText(content);
            }
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNoData() {
        showNoData("");
    }

    @Override
    public void hideNoData() {
        // Until showNoData first runs this hides the stub itself; after that, setVisibility on the
        // stub reaches the inflated layout.
        if (noDataVs!=null){
            noDataVs.setVisibility(View.GONE);
        }
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideRefresh(boolean isSuccess) {
        mSmartRefreshLayout.finishRefresh(isSuccess);
    }

    @Override
    public void hideLoadMore(boolean isSuccess) {
        mSmartRefreshLayout.finishLoadMore(isSuccess);
    }

    @Override
    public void setPresenter(InhabitantListByHouseIdPresenter Presenter) {
        this.mInhabitantListPresenter=Presenter;
    }

    @Override
    public void showLoading(String msg) {
        getHoldingActivity().showKLoading(msg);
    }

    @Override
    public void hideLoading() {
        getHoldingActivity().hideKLoading();
    }

    @Override
    public void showErr(String msg) {
        Toasty.error(getHoldingActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showSuccess(String msg) {
        Toasty.success(getHoldingActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showWarning(String msg) {
        Toasty.warning(getHoldingActivity(), msg, Toast.LENGTH_SHORT).show();
    }
}
