/*
 * Lists the units of one building in a RecyclerView with pull-to-refresh and load-more, and opens
 * UnitDetailActivity for a chosen unit. The constructor pairs the fragment with a
 * UnitListPresenter. onCreateView inflates the list layout and calls start(), and onResume asks
 * for a refresh each time the fragment comes back. The presenter reads the building from the
 * arguments, supplies the adapter, ends the gestures through hideRefresh and hideLoadMore, and
 * switches between the list and a no-data prompt held in a ViewStub. Loading and toast calls go to
 * the holding activity.
 */
package com.renbeno.ytb.intellectualpropertyan.module.building.ui.fragment;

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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.bean.Building;
import com.renbeno.ytb.intellectualpropertyan.bean.BuildingUnit;
import com.renbeno.ytb.intellectualpropertyan.module.building.Presenter.UnitListPresenter;
import com.renbeno.ytb.intellectualpropertyan.module.building.ui.UnitDetailActivity;
import com.renbeno.ytb.intellectualpropertyan.module.building.view.IUnitListView;
import com.renbeno.ytb.lib_common.base.BaseFragment;
import com.renbeno.ytb.lib_common.utils.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.CommonAdapter;

import es.dmoral.toasty.Toasty;

public class UnitListFragment extends BaseFragment implements IUnitListView {
    //---------------------------------------------------------变量区域---------------------------------------------------------
    private UnitListPresenter mUnitListPresenter; //逻辑层

    //组件 View
    private View mContainerView;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Inflated lazily by showNoData; a ViewStub can be inflated only once, which is why showNoData
     * catches the second attempt.
     */
    private ViewStub noDataVs;
    /**
     * Set only by the first successful inflation of noDataVs and reused afterwards whenever the
     * prompt text changes.
     */
    private TextView promptVsTv;

    public UnitListFragment() {
        // the presenter registers itself through setPresenter
        new UnitListPresenter(this);
    }

    //---------------------------------------------------------Life Cycle---------------------------------------------------------
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContainerView = inflater.inflate(R.layout.layout_list, container, false);
        mUnitListPresenter.start();
        return mContainerView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume reloads the list when the user returns, for example after
        // UnitDetailActivity closes; it also runs right after the fragment is first shown.
        mUnitListPresenter.refresh();
    }

    //---------------------------------------------------------初始化函数---------------------------------------------------------

    /**
     * 进行findViewById各种控件操作
     */
    @Override
    public void initView() {
        mRecyclerView = mContainerView.findViewById(R.id.recycler_view);
        noDataVs = mContainerView.findViewById(R.id.no_data_vs);
        // Rows are laid out vertically with a divider between them; the adapter itself is attached
        // later through setAdapter.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getHoldingActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getHoldingActivity(), LinearLayout.VERTICAL));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        mSmartRefreshLayout = mContainerView.findViewById(R.id.smartRefreshLayout);
        // Both gestures only forward to the presenter; the indicators keep showing until it calls
        // hideRefresh or hideLoadMore.
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                mUnitListPresenter.refresh();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                mUnitListPresenter.loadMore();
            }
        });
    }

    //---------------------------------------------------------接口实现---------------------------------------------------------

    @Override
    public void setPresenter(UnitListPresenter unitListPresenter) {
        mUnitListPresenter = unitListPresenter;
    }

    @Override
    public void showLoading(String msg) {
        // Loading goes through the holding activity, so the indicator belongs to the activity
        // rather than to this fragment.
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

    @Override
    public Building getBuilding() {
        if (getArguments() == null){
            return null;
        }else {
            // Reads the "building" argument; returns null if no arguments were given, and the cast
            // fails if the value is not a Building.
            return (Building) getArguments().getSerializable("building");
        }
    }

    @Override
    public void toShowDetail(BuildingUnit buildingUnit) {
        // The unit goes in as a Serializable extra under "buildingUnit", the key
        // UnitDetailActivity.getUnit reads back.
        Intent intent = new Intent(getHoldingActivity(), UnitDetailActivity.class);
        intent.putExtra("buildingUnit", buildingUnit);
        getHoldingActivity().launchAnimation(intent, mRecyclerView);
    }

    @Override
    public Activity getMe() {
        return getHoldingActivity();
    }

    @Override
    public void setAdapter(CommonAdapter adapter) {
        // The presenter builds the CommonAdapter and passes it in; this method only attaches it to
        // the list.
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void showNoData(String noDataStr) {
        try {
            // The first call replaces the stub with its layout and keeps the prompt TextView.
            // Later calls throw, because an inflated ViewStub has no parent left.
            View view = noDataVs.inflate();
            promptVsTv = view.findViewById(R.id.prompt_vs_tv);
        } catch (Exception e) {
            // the stub was already inflated before, so just show it again
            noDataVs.setVisibility(View.VISIBLE);
            e.printStackTrace();
        } finally {
            // Runs on both paths; the prompt text changes only when noDataStr passes isNotSpace,
            // and otherwise the current prompt stays.
            if (StringUtils.isNotSpace(noDataStr)){
                promptVsTv.setText(noDataStr);
            }
        }
        // The list is hidden so the prompt takes its place; hideNoData reverses both steps.
        mRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void showNoData() {
        // Passes an empty string, leaving the choice of prompt text to the isNotSpace check in the
        // overload.
        showNoData("");
    }

    @Override
    public void hideNoData() {
        // noDataVs is null only before initView; after inflation, ViewStub forwards setVisibility
        // to the inflated prompt view.
        if (noDataVs != null) {
            noDataVs.setVisibility(View.GONE);
        }
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideRefresh(boolean success) {
        // Stops the refresh animation; success tells the layout whether the refresh worked.
        mSmartRefreshLayout.finishRefresh(success);
    }

    @Override
    public void hideLoadMore(boolean success) {
        // Stops the load-more animation in the same way; the presenter calls it once a page
        // request finishes.
        mSmartRefreshLayout.finishLoadMore(success);
    }
}
