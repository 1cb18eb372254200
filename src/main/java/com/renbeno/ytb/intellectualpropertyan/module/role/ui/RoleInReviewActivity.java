/*
 * Shows a list of role messages handed in by the screen that opened it. The presenter created in
 * the constructor is started in onCreate; it can read the incoming Page<Msg> through getRoleList
 * and supply a list adapter through setAdapter. The back button is the only control wired to it,
 * and the loading and message callbacks do nothing on this screen.
 */
package com.renbeno.ytb.intellectualpropertyan.module.role.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.application.AppBaseActivity;
import com.renbeno.ytb.intellectualpropertyan.bean.Msg;
import com.renbeno.ytb.intellectualpropertyan.module.role.presenter.RoleInReviewPresenter;
import com.renbeno.ytb.intellectualpropertyan.module.role.view.IRoleInReviewView;
import com.renbeno.ytb.lib_common.base.ViewManager;
import com.renbeno.ytb.lib_common.model.Page;
import com.zhy.adapter.recyclerview.CommonAdapter;

public class RoleInReviewActivity extends AppBaseActivity implements IRoleInReviewView {
    private                      Activity                      _this;
    /**
     * Set only by setPresenter; onCreate and the back listener use it without a null check.
     */
    private RoleInReviewPresenter mRoleInReviewPresenter;
    private RecyclerView mRecyclerView;

    public RoleInReviewActivity() {
        // the presenter hands itself back through setPresenter
        new RoleInReviewPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_role_in_review);
        _this = this;


        // Started after setContentView and after _this is set, since initView uses the layout and
        // passes _this to the layout manager and divider.
        mRoleInReviewPresenter.start();

    }

    @Override
    public void initView() {
        mRecyclerView = $(R.id.recycler_view);
        ImageButton back_ib = $(R.id.back_ib);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(_this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(_this, DividerItemDecoration.VERTICAL));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        back_ib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRoleInReviewPresenter.toBack();
            }
        });
    }
    @Override
    public Page<Msg> getRoleList() {
        return (Page<Msg>) getIntent().getSerializableExtra("role");
    }

    @Override
    public void toBack() {
        ViewManager.getInstance().finishActivity();
    }

    @Override
    public void setAdapter(CommonAdapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void setPresenter(RoleInReviewPresenter presenter) {
        mRoleInReviewPresenter = presenter;
    }

    @Override
    public Activity getMe() {
        return this;
    }

    @Override
    public void hideLoading() {}

    @Override
    public void showErr(String msg) {}

    @Override
    public void showLoading(String msg) {}

    @Override
    public void showSuccess(String msg) {}

    @Override
    public void showWarning(String msg) {}
}
