/*
 * Shows a list of complaints whose status comes from the fragment's arguments, as a passive MVP
 * view. The constructor creates the presenter, onCreateView starts it once the layout exists, and
 * each resume or pull-down calls refresh while each pull-up calls loadMore. The presenter calls
 * back through IComplaintListView to install the adapter, switch between the list and a lazily
 * inflated empty-state stub, end the refresh or load-more animation, and open a complaint's detail
 * screen.
 */
package com.renbeno.ytb.intellectualpropertyan.module.complaint.ui.fragment;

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
import com.renbeno.ytb.intellectualpropertyan.bean.Complaint;
import com.renbeno.ytb.intellectualpropertyan.module.complaint.presenter.ComplaintListPresenter;
import com.renbeno.ytb.intellectualpropertyan.module.complaint.ui.ComplaintProcessedActivity;
import com.renbeno.ytb.intellectualpropertyan.module.complaint.ui.ComplaintUnprocessActivity;
import com.renbeno.ytb.intellectualpropertyan.module.complaint.view.IComplaintListView;
import com.renbeno.ytb.lib_common.base.BaseFragment;
import com.renbeno.ytb.lib_common.utils.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.CommonAdapter;

import es.dmoral.toasty.Toasty;

/**
 * 投诉列表
 */
public class ComplaintListFragment extends BaseFragment implements IComplaintListView {
    /**
     * Root of layout_list, inflated in onCreateView; initView looks up every child view from it.
     */
    private View mContainerView;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Empty-state stub; it is inflated on the first showNoData, and later calls only change its
     * visibility.
     */
    private ViewStub noDataVs;
    /**
     * Prompt text inside the inflated stub; the first inflate captures it and later calls reuse
     * it.
     */
    private TextView promptVsTv;

    /**
     * Only setPresenter assigns this field, and onCreateView and onResume call it, so it must be
     * set before the fragment's view is created.
     */
    private ComplaintListPresenter mComplaintListPresenter;

    public ComplaintListFragment() {
        // Presenter 通过 setPresenter 与本 View 绑定
        new ComplaintListPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is inflated before start() runs because initView reads mContainerView, so any
        // view setup reached from there needs it in place.
        mContainerView = inflater.inflate(R.layout.layout_list, container, false);
        //开始执行回调
        mComplaintListPresenter.start();
        return mContainerView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the list each time the fragment returns to the front, for example after coming
        // back from a detail screen.
        mComplaintListPresenter.refresh();
    }

    @Override
    public void initView() {
        mRecyclerView = mContainerView.findViewById(R.id.recycler_view);
        noDataVs = mContainerView.findViewById(R.id.no_data_vs);

        //设置布局样式
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getHoldingActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        //设置增加或删除条目的动画
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        //下拉刷新
        mSmartRefreshLayout = mContainerView.findViewById(R.id.smartRefreshLayout);
        // The layout keeps its spinner running until the presenter calls hideRefresh or
        // hideLoadMore.
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mComplaintListPresenter.refresh();
            }
        });
        //加载更多
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mComplaintListPresenter.loadMore();
            }
        });
    }

    @Override
    public void setPresenter(ComplaintListPresenter presenter) {
        mComplaintListPresenter = presenter;
    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showWarning(String msg) {
        // Shown as a short Toasty warning on the hosting activity.
        Toasty.warning(getHoldingActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showSuccess(String msg) {

    }

    @Override
    public void showErr(String msg) {

    }

    @Override
    public void toDetailActivity(Complaint complaint) {
        Intent intent = new Intent();
        // Status "0" opens the unprocessed screen. Any other value opens the processed one,
        // including null, because the literal is on the left. For example, "1" leads to
        // ComplaintProcessedActivity. The Complaint travels as the "complaint" extra.
        if ("0".equals(complaint.getStatus())) {
            intent.setClass(getHoldingActivity(), ComplaintUnprocessActivity.class);
        } else {
            intent.setClass(getHoldingActivity(), ComplaintProcessedActivity.class);
        }
        intent.putExtra("complaint", complaint);
        getHoldingActivity().launchAnimation(intent, mRecyclerView);
    }

    @Override
    public String getStatus() {
        // Returns an empty string when there are no arguments. If the arguments lack a "status"
        // key, Bundle.getString yields null.
        if (getArguments() == null) {
            return "";
        }
        return getArguments().getString("status");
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
        try {
            // The first call inflates the stub and keeps its prompt TextView. A second inflate
            // throws because the stub has left its parent, so the catch sets the stub visible
            // instead, which a ViewStub forwards to the view it inflated.
            promptVsTv = noDataVs.inflate().findViewById(R.id.prompt_vs_tv);
        } catch (Exception e) {
            // 已经 inflate 过，直接显示
            noDataVs.setVisibility(View.VISIBLE);
            e.printStackTrace();
        } finally {
            // The prompt text is replaced only for a message that passes isNotSpace; otherwise the
            // earlier text stays.
            if (StringUtils.isNotSpace(msg)) {
                promptVsTv.setText(msg);
            }
        }
        // The list is hidden so the empty-state view takes its place; hideNoData reverses both
        // steps.
        mRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void showNoData() {
        showNoData("");
    }

    @Override
    public void hideNoData() {
        // Before inflation this hides the stub itself; after inflation the call is forwarded to
        // the inflated layout.
        if (noDataVs != null) {
            noDataVs.setVisibility(View.GONE);
        }
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideRefresh(boolean success) {
        // Ends the pull-down animation, and success tells the layout whether the reload worked.
        mSmartRefreshLayout.finishRefresh(success);
    }

    @Override
    public void hideLoadMore(boolean success) {
        // Ends the pull-up animation in the same way for a load-more request.
        mSmartRefreshLayout.finishLoadMore(success);
    }
}
