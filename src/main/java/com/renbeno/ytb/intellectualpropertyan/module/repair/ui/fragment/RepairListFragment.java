/*
 * Displays the repair orders of one maintenance status as a pull-to-refresh, load-more list and
 * leaves all data work to a RepairListPresenter, which answers through the IRepairListView
 * methods. onCreateView inflates the layout and calls start(), while onResume, the pull-down
 * gesture and the pull-up gesture call refresh() or loadMore(). The presenter then fills the list
 * with setAdapter, toggles the empty layout with showNoData or hideNoData, and stops the
 * indicators with hideRefresh or hideLoadMore. A tapped order reaches toShowDetail, which opens
 * the detail activity for that order's status.
 */
package com.renbeno.ytb.intellectualpropertyan.module.repair.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;
import android.widget.Toast;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.bean.PropertyMaintenance;
import com.renbeno.ytb.intellectualpropertyan.module.repair.presenter.RepairListPresenter;
import com.renbeno.ytb.intellectualpropertyan.module.repair.ui.RepairsFinishedActivity;
import com.renbeno.ytb.intellectualpropertyan.module.repair.ui.RepairsRepairingActivity;
import com.renbeno.ytb.intellectualpropertyan.module.repair.ui.RepairsWaitingForRepairActivity;
import com.renbeno.ytb.intellectualpropertyan.module.repair.ui.RepairsWaitingSendOrdersActivity;
import com.renbeno.ytb.intellectualpropertyan.module.repair.view.IRepairListView;
import com.renbeno.ytb.lib_common.base.BaseFragment;
import com.renbeno.ytb.lib_common.utils.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.CommonAdapter;

import es.dmoral.toasty.Toasty;

/**
 * Lists repair orders for the one maintenance status passed to the constructor, kept in the
 * fragment's arguments so that a fragment the system re-creates through the no-argument
 * constructor keeps it. The lint check is suppressed for the constructor that takes the status.
 */
@SuppressLint("ValidFragment")
public class RepairListFragment extends BaseFragment implements IRepairListView {

    /**
     * Root of the inflated layout. initView looks up every child view in it, so initView must run
     * only after onCreateView has assigned this field.
     */
    private View mContainerView;
    private RecyclerView mRecyclerView;
    /**
     * A ViewStub inflates only once. After that, setVisibility on the stub applies to the inflated
     * layout, which the catch in showNoData and the hiding in hideNoData rely on.
     */
    private ViewStub noDataVs;
    /**
     * Set only by the first successful inflate in showNoData and reused by every later call.
     */
    private TextView promptVsTv;
    private SmartRefreshLayout mSmartRefreshLayout;
    private RepairListPresenter mRepairListPresenter;

    public RepairListFragment() {
        // The presenter is not kept here. mRepairListPresenter is assigned only in setPresenter,
        // and that must happen before onCreateView calls start() on it.
        new RepairListPresenter(this);
    }

    public RepairListFragment(int status) {
        this();
        Bundle arguments = new Bundle();
        arguments.putInt("status", status);
        setArguments(arguments);
    }

    @Override
    public int getStatus() {
        return getArguments().getInt("status");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContainerView = inflater.inflate(R.layout.layout_list, container, false);
        mRepairListPresenter.start();
        return mContainerView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every return to the foreground, so the list shows current data after a detail
        // screen opened by toShowDetail closes.
        mRepairListPresenter.refresh();
    }


    @Override
    public void initView() {
        mRecyclerView = mContainerView.findViewById(R.id.recycler_view);
        noDataVs = mContainerView.findViewById(R.id.no_data_vs);
        LinearLayoutManager manager = new LinearLayoutManager(getHoldingActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        mSmartRefreshLayout = mContainerView.findViewById(R.id.smartRefreshLayout);
        //刷新
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mRepairListPresenter.refresh();
            }
        });
        //加载更多
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mRepairListPresenter.loadMore();
            }
        });
    }

    @Override
    public void toShowDetail(int status, PropertyMaintenance propertyMaintenance) {
        Intent intent = new Intent();
        // Each detail activity gets the order under the extra key "propertyMaintenance", so this
        // key must match the one those activities read.
        intent.putExtra("propertyMaintenance", propertyMaintenance);
        // Opens the detail screen matching the maintenance status; other statuses do nothing
        switch (status) {
            case 0:
                intent.setClass(getHoldingActivity(), RepairsWaitingSendOrdersActivity.class);
                getHoldingActivity().launchAnimation(intent, mRecyclerView);
                break;
            case 1:
                intent.setClass(getHoldingActivity(), RepairsWaitingForRepairActivity.class);
                getHoldingActivity().launchAnimation(intent, mRecyclerView);
                break;
            case 2:
                intent.setClass(getHoldingActivity(), RepairsRepairingActivity.class);
                getHoldingActivity().launchAnimation(intent, mRecyclerView);
                break;
            case 4:
                intent.setClass(getHoldingActivity(), RepairsFinishedActivity.class);
                getHoldingActivity().launchAnimation(intent, mRecyclerView);
                break;
            default:
                break;
        }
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
    public void showNoData(String msg) {
        // The first call inflates the stub and keeps its prompt view. A later call makes inflate
        // throw, because an inflated stub is no longer in the layout, and the catch then shows the
        // already inflated layout through the stub. The finally block runs either way: it replaces
        // the prompt only for a message that isNotSpace accepts, and it hides the list.
        try {
            promptVsTv = noDataVs.inflate().findViewById(R.id.prompt_vs_tv);
        } catch (Exception e) {
            noDataVs.setVisibility(View.VISIBLE);
            e.printStackTrace();
        } finally {
            if (StringUtils.isNotSpace(msg)) {
                promptVsTv.setText(msg);
            }
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNoData() {
        // Passes an empty message, so the isNotSpace check in showNoData decides whether the
        // layout's own prompt is kept.
        showNoData("");
    }

    @Override
    public void hideNoData() {
        // noDataVs is null only before initView runs. Before the first showNoData, hiding the stub
        // leaves it uninflated.
        if (noDataVs != null) {
            noDataVs.setVisibility(View.GONE);
        }
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideRefresh(boolean isSuccess) {
        // isSuccess goes to SmartRefreshLayout, which shows the refresh as succeeded or failed
        // accordingly.
        mSmartRefreshLayout.finishRefresh(isSuccess);
    }

    @Override
    public void hideLoadMore(boolean isSuccess) {
        mSmartRefreshLayout.finishLoadMore(isSuccess);
    }

    @Override
    public void setPresenter(RepairListPresenter presenter) {
        this.mRepairListPresenter = presenter;
    }

    @Override
    public void showWarning(String warning) {
        Toasty.warning(getHoldingActivity(), warning, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showErr(String errMsg) {

    }

    @Override
    public void showSuccess(String successMsg) {

    }

    @Override
    public void showLoading(String loadingMsg) {

    }

    @Override
    public void hideLoading() {

    }
}
