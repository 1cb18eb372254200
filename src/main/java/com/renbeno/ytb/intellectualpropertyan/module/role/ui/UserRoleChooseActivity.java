/*
 * Lists the user's roles with pull-to-refresh and paging, and links to adding a role and to the
 * roles awaiting review. The presenter created in the constructor is started in onCreate, and
 * every user action goes to it: pull, load more, back, both add controls and the review banner. It
 * answers through the view callbacks, filling the list and toggling the empty-state stub, the
 * no-community panel and the review-count banner. It also registers push tags and opens the add
 * and review screens. Each onResume reloads the list and the review count.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.application.AppBaseActivity;
import com.renbeno.ytb.intellectualpropertyan.bean.Msg;
import com.renbeno.ytb.intellectualpropertyan.module.role.presenter.UserRoleChoosePresenter;
import com.renbeno.ytb.intellectualpropertyan.module.role.view.IUserRoleChooseView;
import com.renbeno.ytb.lib_common.base.ViewManager;
import com.renbeno.ytb.lib_common.model.Page;
import com.renbeno.ytb.lib_common.utils.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.CommonAdapter;

import es.dmoral.toasty.Toasty;

import java.util.Set;

public class UserRoleChooseActivity extends AppBaseActivity implements IUserRoleChooseView {
    private                      UserRoleChooseActivity                      _this;
    /**
     * Set only by setPresenter; listeners and lifecycle methods call it without null checks.
     */
    private UserRoleChoosePresenter                     mUserRoleListPresenter;
    private RecyclerView                            mRecyclerView;
    private ViewStub noDataVs;
    private TextView promptVsTv;
    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Panel toggled by showNoCommunityChoose and hideNoCommunityChoose.
     */
    private RelativeLayout noCommunityChooseRl;
    private TextView ImmediatelyAddTv;
    /**
     * Banner around countTv; showNotification makes it visible with the count, and tapping it asks
     * the presenter for the review screen.
     */
    private LinearLayout notificationLl;
    private TextView countTv;

    public UserRoleChooseActivity() {
        // the presenter hands itself back through setPresenter
        new UserRoleChoosePresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_role_list);
        _this = this;
        // Runs after setContentView and after _this is set, since initView needs the inflated
        // layout and passes _this to the list's layout manager and divider.
        mUserRoleListPresenter.start();
    }



    @Override
    public void initView() {
        ImageButton back_ib = $(R.id.back_ib);
        ImageButton add_ib = $(R.id.add_ib);
        mRecyclerView = $(R.id.recycler_view);
        noDataVs = $(R.id.no_data_vs);
        noCommunityChooseRl = $(R.id.no_community_choose_rl);
        ImmediatelyAddTv = $(R.id.Immediately_add_tv);
        notificationLl = $(R.id.notification_ll);
        countTv = $(R.id.count_tv);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(_this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(_this, DividerItemDecoration.VERTICAL));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mSmartRefreshLayout = $(R.id.smartRefreshLayout);

        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mUserRoleListPresenter.refresh();
            }
        });


        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mUserRoleListPresenter.loadMore();
            }
        });

        back_ib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mUserRoleListPresenter.toBack();
            }
        });

        // The toolbar add button and the ImmediatelyAddTv prompt both route to the same presenter
        // action.
        add_ib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mUserRoleListPresenter.toAddRole();
            }
        });

        ImmediatelyAddTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mUserRoleListPresenter.toAddRole();
            }
        });

        notificationLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mUserRoleListPresenter.toRoleInReview();
            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both run on every return to the screen, including the first start, so the list and the
        // pending-review count are reloaded each time.
        mUserRoleListPresenter.refresh();
        mUserRoleListPresenter.getRoleCount();
    }

    @Override
    public void setPresenter(UserRoleChoosePresenter presenter) {
        mUserRoleListPresenter = presenter;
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
        showNoData("");
    }

    @Override
    public void hideNoData() {
        // noDataVs is null only before initView runs.
        if (noDataVs != null) {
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
    public void setJPushTag(Set<String> tag) {
        // The 1 is the sequence number JPush echoes back in its tag callback to match the reply to
        // this request; the given set replaces the tags registered for this device.
        JPushInterface.setTags(getApplicationContext(), 1, tag);

    }

    @Override
    public void showNotification(String count) {
        notificationLl.setVisibility(View.VISIBLE);
        countTv.setText(count);
    }

    @Override
    public void hideNotification() {
        notificationLl.setVisibility(View.GONE);
    }

    @Override
    public void showNoCommunityChoose() {
        noCommunityChooseRl.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNoCommunityChoose() {
        noCommunityChooseRl.setVisibility(View.GONE);

    }

    @Override
    public void toAddUserRole() {
        // The inherited launchAnimation always gets ImmediatelyAddTv as its view, whichever of the
        // two add controls was tapped.
        Intent intent = new Intent(_this, RoleAddActivity.class);
        launchAnimation(intent, ImmediatelyAddTv);
    }

    @Override
    public void toRoleInReview(Page<Msg> msgPage) {
        Intent intent = new Intent(_this, RoleInReviewActivity.class);

        // The page travels under the extra key "role", which RoleInReviewActivity.getRoleList
        // reads back and casts to Page<Msg>.
        intent.putExtra("role", msgPage);
        launchAnimation(intent, notificationLl);
    }

    @Override
    public void toBack() {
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
        // The toasts use _this as their context, so they need onCreate to have run.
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
