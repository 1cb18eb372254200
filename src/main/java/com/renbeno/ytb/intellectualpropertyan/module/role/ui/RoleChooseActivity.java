/*
 * Screen that lists roles in a pull-to-refresh, pageable list and hands a picked role back to the
 * activity that launched it. The presenter built in the constructor drives it: onCreate starts it,
 * and it answers through the view callbacks below with an adapter, empty-state, loading and finish
 * signals. The pull, load-more and back gestures are forwarded to it. The list reloads on every
 * onResume. A chosen role goes back through setResult under the extra key "role".
 */
package com.renbeno.ytb.intellectualpropertyan.module.role.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.application.AppBaseActivity;
import com.renbeno.ytb.intellectualpropertyan.bean.Role;
import com.renbeno.ytb.intellectualpropertyan.module.role.presenter.RoleChoosePresenter;
import com.renbeno.ytb.intellectualpropertyan.module.role.view.IRoleChooseView;
import com.renbeno.ytb.lib_common.base.ViewManager;
import com.renbeno.ytb.lib_common.utils.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.CommonAdapter;

import es.dmoral.toasty.Toasty;

public class RoleChooseActivity extends AppBaseActivity implements IRoleChooseView {
    /**
     * Holds the activity itself for the anonymous listeners, layout helpers and toasts; it is null
     * until onCreate assigns it, so a callback that runs earlier would pass null.
     */
    private RoleChooseActivity                      _this;
    /**
     * Assigned only through setPresenter, yet every lifecycle method and listener dereferences it
     * without a null check.
     */
    private RoleChoosePresenter                     mRoleChoosePresenter;
    private RecyclerView                            mRecyclerView;
    private ViewStub noDataVs;
    private TextView promptVsTv;
    private SmartRefreshLayout mSmartRefreshLayout;

    public RoleChooseActivity() {
        // the presenter hands itself back through setPresenter
        new RoleChoosePresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_role_choose);
        _this = this;
        // Runs after setContentView and after _this is set, because initView looks up views in the
        // inflated layout and hands _this to the layout manager and divider.
        mRoleChoosePresenter.start();
    }



    @Override
    public void initView() {
        ImageButton back_ib = $(R.id.back_ib);
        mRecyclerView = $(R.id.recycler_view);
        noDataVs = $(R.id.no_data_vs);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(_this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(_this, DividerItemDecoration.VERTICAL));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mSmartRefreshLayout = $(R.id.smartRefreshLayout);

        // The spinner a pull or load-more starts keeps running until hideRefresh or hideLoadMore
        // calls finishRefresh or finishLoadMore.
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mRoleChoosePresenter.refresh();
            }
        });

        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mRoleChoosePresenter.loadMore();
            }
        });

        back_ib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRoleChoosePresenter.toBack();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, including the first start right after onCreate.
        mRoleChoosePresenter.refresh();
    }

    @Override
    public void setPresenter(RoleChoosePresenter presenter) {
        mRoleChoosePresenter = presenter;
    }

    @Override
    public void toReslut(Role role) {
        Intent resultIntent = new Intent();

        resultIntent.putExtra("role",role);

        setResult(RESULT_OK, resultIntent);
    }

    @Override
    public void setAdapter(CommonAdapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void showNoData(String prompt) {

        try {
            View view = noDataVs.inflate();
            promptVsTv = view.findViewById(R.id.prompt_vs_tv);
        } catch (Exception e) {
            noDataVs.setVisibility(View.VISIBLE);
            e.printStackTrace();
        } finally {
            if (StringUtils.isNotSpace(prompt))
                promptVsTv.setText(prompt);
        }
        mRecyclerView.setVisibility(View.GONE);



    }

    @Override
    public void showNoData() {
       // Delegates with an empty prompt, leaving any label change to the isNotSpace check in the
       // finally block.
       showNoData("");
    }

    @Override
    public void hideNoData() {
        // noDataVs is null only before initView; after inflation, the stub's setVisibility still
        // hides the inflated layout.
        if (noDataVs != null) {
            noDataVs.setVisibility(View.GONE);
        }
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideRefresh(boolean isSuccess) {
        // isSuccess tells the refresh layout whether the finished refresh counts as succeeded or
        // failed.
        mSmartRefreshLayout.finishRefresh(isSuccess);
    }

    @Override
    public void hideLoadMore(boolean isSuccess) {
        mSmartRefreshLayout.finishLoadMore(isSuccess);
    }


    @Override
    public void toBack() {
        // Closes the screen through the shared ViewManager rather than a direct finish call.
        ViewManager.getInstance().finishActivity();
    }

    @Override
    public void showLoading(String msg) {
        super.showKLoading(msg);
    }

    @Override
    public void hideLoading() {
        super.hideKLoading();
    }

    @Override
    public void showErr(String msg) {
        Toasty.error(_this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showSuccess(String msg) {
        Toasty.success(_this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showWarning(String msg) {
        Toasty.warning(_this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public Activity getMe() {
        return this;
    }
}
