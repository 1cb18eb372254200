/*
 * Lists buildings in a RecyclerView wrapped in a SmartRefreshLayout, with a keyword search box.
 * Pull-to-refresh, every keyword edit and each return to the foreground call the presenter's
 * onRefresh. Pulling up calls onLoadMore, and the presenter ends either gesture through
 * hideRefresh or hideLoadMore. The presenter supplies the adapter via setAdapter, and toShowDetail
 * opens BuildingDetailActivity with a Building as the "building" extra.
 */
package com.renbeno.ytb.intellectualpropertyan.module.building.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.application.AppBaseActivity;
import com.renbeno.ytb.intellectualpropertyan.bean.Building;
import com.renbeno.ytb.intellectualpropertyan.module.building.Presenter.BuildingListPresenter;
import com.renbeno.ytb.intellectualpropertyan.module.building.view.IBuildingListView;
import com.renbeno.ytb.lib_common.base.ViewManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.CommonAdapter;

import es.dmoral.toasty.Toasty;

public class BuildingListActivity extends AppBaseActivity implements IBuildingListView {
    /**
     * Set in onCreate before the presenter starts. Toasts and intents use it as their Context.
     */
    private BuildingListActivity _this;
    private BuildingListPresenter mBuildingListPresenter;
    private ImageButton backIb;
    private ImageButton addIb;
    private EditText keywordEt;
    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Filled by initView. The presenter's adapter is attached through setAdapter.
     */
    private RecyclerView mRecyclerView;

    public BuildingListActivity() {
        new BuildingListPresenter(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_building_list);
        _this = this;
        // start runs once here. The first onRefresh call comes from onResume, which follows
        // onCreate.
        mBuildingListPresenter.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on each resume reloads the list after returning from another screen, such as
        // BuildingDetailActivity, so changes made there show up.
        mBuildingListPresenter.onRefresh();
    }

    @Override
    public void initView() {
        backIb = this.$(R.id.back_ib);
        addIb = this.$(R.id.add_ib);
        keywordEt = this.$(R.id.keyword_et);
        mSmartRefreshLayout = this.$(R.id.smartRefreshLayout);
        mRecyclerView = this.$(R.id.recycler_view);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(_this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        //添加分割线
        mRecyclerView.addItemDecoration(new DividerItemDecoration(_this,
                DividerItemDecoration.VERTICAL));
        //设置动画
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Both gestures only forward to the presenter. The indicator stays up until the presenter
        // calls hideRefresh or hideLoadMore.
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                mBuildingListPresenter.onRefresh();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                mBuildingListPresenter.onLoadMore();
            }
        });
        keywordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Each change to the text, including every typed character, starts a new refresh.
            // getKeyword lets the presenter read the current text.
            @Override
            public void afterTextChanged(Editable s) {
                mBuildingListPresenter.onRefresh();
            }
        });
        backIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBuildingListPresenter.back();
            }
        });
        addIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBuildingListPresenter.addBuilding();
            }
        });
    }

    @Override
    public String getKeyword() {
        // Returns the raw text, which is an empty string when the box is empty.
        return keywordEt.getText().toString();
    }

    @Override
    public void setAdapter(CommonAdapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void hideRefresh(boolean success) {
        // success tells SmartRefreshLayout whether to end the gesture as succeeded or failed.
        mSmartRefreshLayout.finishRefresh(success);
    }

    @Override
    public void hideLoadMore(boolean success) {
        mSmartRefreshLayout.finishLoadMore(success);
    }

    @Override
    public void back() {
        ViewManager.getInstance().finishActivity();
    }

    @Override
    public void toShowDetail(Building building) {
        Intent buildingDetailIntent = new Intent(_this, BuildingDetailActivity.class);
        // The key must match the one BuildingDetailActivity.getBuilding reads. Building travels as
        // a Serializable extra.
        buildingDetailIntent.putExtra("building", building);
        // launchAnimation is given backIb as the view the transition starts from.
        launchAnimation(buildingDetailIntent,backIb);
    }

    @Override
    public void setPresenter(BuildingListPresenter buildingListPresenter) {
        this.mBuildingListPresenter = buildingListPresenter;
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
